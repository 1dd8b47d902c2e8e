/*
 * Builds Volley StringRequests against the base address in R.string.my_ads_url and adds them to
 * App's shared queue. getAds sends a GET and hands the Gson-parsed MyAds or the error text to the
 * listener. logAdClick sends a POST and only logs the outcome. Volley delivers both callbacks on
 * the main thread.
 */
package com.caldador.fanatvlive.Managers;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.caldador.fanatvlive.App;
import com.caldador.fanatvlive.Model.MyAds;
import com.caldador.fanatvlive.R;
import com.google.gson.Gson;

/**
 * Talks to the house-ad server at R.string.my_ads_url through App's Volley queue.
 */
public class MyAdsManager {
    private static final String TAG = "MyAdsManager";
    private Context context;

    public MyAdsManager(Context context) {
        this.context = context;
    }

    /**
     * Fetches the ad of the unit. An empty answer maps to an ad without a title, which the callers
     * treat as no ad.
     */
    public void getAds(final MyAds.MyAdsListener listener, String unit) {
        // For unit "unit_1" the address is the base followed by "ads/unit_1". Gson fills MyAds by
        // field name, so the JSON keys must match link_url and gallery.thumbnail_url exactly.
        StringRequest request = new StringRequest(Request.Method.GET, context.getString(R.string.my_ads_url) + "ads/" + unit,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        listener.onAdLoaded(new Gson().fromJson(response, MyAds.class));
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The listener gets the error's text, never a partial ad.
                        listener.onFailed(String.valueOf(error));
                    }
                });
        App.getInstance().addToRequestQueue(request);
    }

    /**
     * id is final because the anonymous listeners capture it for their log lines.
     */
    public void logAdClick(final String id, String unit) {
        // For id "ad1" and unit "unit_1" the address is the base followed by
        // "ads/unit_1/clicks/ad1". No listener is told the outcome.
        StringRequest request = new StringRequest(Request.Method.POST, context.getString(R.string.my_ads_url) + "ads/" + unit + "/clicks/" + id,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, "Click logged: " + id);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d(TAG, "Click not logged: " + error);
                    }
                });
        App.getInstance().addToRequestQueue(request);
    }
}
