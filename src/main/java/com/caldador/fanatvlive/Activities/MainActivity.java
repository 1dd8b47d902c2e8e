/*
 * Builds the launcher screen and then switches between its two tabs. A banner view is created
 * hidden and placed in banner_container. The Live and Videos fragments are both added to
 * tab_content and never replaced, so switching only shows one and hides the other, and each keeps
 * its state while hidden. setCurrentTab is static and works through mInstance, so it needs
 * onCreate to have run and acts on the most recently created activity.
 */
package com.caldador.fanatvlive.Activities;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.caldador.fanatvlive.Fragments.LiveFragment;
import com.caldador.fanatvlive.Fragments.VideosFragment;
import com.caldador.fanatvlive.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

/**
 * The launcher: a Live tab and a Videos tab above a banner ad, which stays hidden until the videos
 * list fills.
 */
public class MainActivity extends Activity {
    /**
     * Public and static, so other classes can reach the banner without holding this activity.
     */
    public static AdView mAdViewBanner;
    private static MainActivity mInstance;
    /**
     * tabs[i] pairs with tabButtons[i]; setCurrentTab walks both by one index, so both arrays must
     * keep the same length and order.
     */
    private Fragment[] tabs;
    private Button[] tabButtons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mInstance = this;
        mAdViewBanner = new AdView(this, getString(R.string.banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);
        mAdViewBanner.setVisibility(View.GONE);
        ((ViewGroup) findViewById(R.id.banner_container)).addView(mAdViewBanner);

        tabs = new Fragment[]{LiveFragment.getInstance(), VideosFragment.getInstance("videos")};
        tabButtons = new Button[]{findViewById(R.id.tab_live), findViewById(R.id.tab_videos)};
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            // A copy for each pass, because the anonymous listener can only capture an effectively
            // final local, and i keeps changing.
            final int tab = i;
            transaction.add(R.id.tab_content, tabs[i]);
            tabButtons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTab(tab);
                }
            });
        }
        // The add is committed before setCurrentTab queues its show and hide, so those act on
        // fragments that are already added; position 0 is Live.
        transaction.commit();
        setCurrentTab(0);
    }

    /**
     * Shows the tab at position and hides the other; the shown tab's button is disabled.
     */
    public static void setCurrentTab(int position) {
        FragmentTransaction transaction = mInstance.getFragmentManager().beginTransaction();
        for (int i = 0; i < mInstance.tabs.length; i++) {
            // For position 1, button 0 is enabled and button 1 disabled, tab 0 is hidden and tab 1
            // shown. A position outside the array hides every tab and enables every button.
            mInstance.tabButtons[i].setEnabled(i != position);
            if (i == position) {
                transaction.show(mInstance.tabs[i]);
            } else {
                transaction.hide(mInstance.tabs[i]);
            }
        }
        transaction.commit();
    }
}
