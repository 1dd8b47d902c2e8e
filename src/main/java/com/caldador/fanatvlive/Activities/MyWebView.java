package com.caldador.fanatvlive.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.caldador.fanatvlive.R;

/**
 * Shows the page at the "url" extra with JavaScript on; the "title" extra, when given, is the title.
 */
public class MyWebView extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setTitle(title);
        }
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this view rather than handing it to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(pageUrl());
    }

    /**
     * Subclasses override this to build the address from other extras; the layout, title and
     * settings stay shared.
     */
    protected String pageUrl() {
        return getIntent().getStringExtra("url");
    }
}
