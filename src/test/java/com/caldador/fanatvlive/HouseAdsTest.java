/*
 * Runs a local AdServer on port 8089 that serves a temp JSON file, launches the app and checks the
 * house-ad panels of LiveFragment and VideosFragment. The checks cover the panel text and button,
 * what a tap opens, the click count the server records, and how the panel hides when the ad or
 * server is unusable. Each test gets its own file and server.
 */
package com.caldador.fanatvlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.caldador.fanatvlive.Activities.MainActivity;
import com.caldador.fanatvlive.Activities.MyWebView;
import com.caldador.fanatvlive.Activities.VideoPlayerWebView;
import com.caldador.fanatvlive.Fragments.LiveFragment;
import com.caldador.fanatvlive.Fragments.VideosFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class HouseAdsTest {
    private File ads;
    private AdServer adServer;

    @Before
    public void startAdServer() throws Exception {
        ads = File.createTempFile("ads", ".json");
        adServer = new AdServer(8089, ads.getPath());
    }

    @After
    public void stopAdServer() {
        // Stopping frees port 8089 for the next test's server.
        adServer.stop();
        ads.delete();
    }

    private void serve(String type, String title) throws Exception {
        Files.writeString(ads.toPath(), "{\"unit_1\": {\"id\": \"ad" + type + "\", \"title\": \"" + title
                + "\", \"description\": \"About it\", " + (type == null ? "" : "\"type\": \"" + type + "\", ") + "\"link_url\": \"https://app.example\","
                + " \"gallery\": {\"thumbnail_url\": \"file:stubs/ad.png\"}}}");
    }

    /** Launches the app, waits for the Live tab's panel to fill and taps it; returns what opened. */
    private Intent tapLiveAd(String type, String buttonText) throws Exception {
        serve(type, "An app");
        Support.launch();
        // The fetch and the image load are both asynchronous, so the test waits for the panel and
        // its drawable.
        Support.waitFor(() -> LiveFragment.adsLinearLayout.isShown() && LiveFragment.iv_ads.getDrawable() != null);
        assertEquals(buttonText, LiveFragment.btn_install.getText().toString());
        assertEquals("An app", LiveFragment.ads_title.getText().toString());
        assertEquals("About it", LiveFragment.ads_description.getText().toString());
        // The description view must be in the selected state.
        assertTrue(LiveFragment.ads_description.isSelected());

        LiveFragment.adsLinearLayout.performClick();
        // The click is logged by a separate asynchronous POST, so the test waits for the server's
        // count for this ad's id. started then returns what the tap launched, or null.
        Support.waitFor(() -> adServer.clicks("ad" + type) == 1);
        return Support.started();
    }

    @Test
    public void panelShowsTheAdOfEachTypeAndATapIsCounted() throws Exception {
        // Each call relaunches with a newly served ad. Type 0 gives "Install now" and an
        // ACTION_VIEW of the link, type 1 gives "Open now" and MyWebView with url and title
        // extras, and type 2 gives an empty button and starts nothing, though its click is still
        // counted.
        Intent install = tapLiveAd("0", "Install now");
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("https://app.example", install.getDataString());

        Intent open = tapLiveAd("1", "Open now");
        assertEquals(MyWebView.class.getName(), open.getComponent().getClassName());
        assertEquals("https://app.example", open.getStringExtra("url"));
        assertEquals("An app", open.getStringExtra("title"));

        assertNull(tapLiveAd("2", ""));
    }

    @Test
    public void videosTabOpensAnAdInItsOwnWebView() throws Exception {
        serve("1", "An app");
        Support.launch();
        MainActivity.setCurrentTab(1);
        Support.waitFor(() -> VideosFragment.adsLinearLayout.isShown());
        VideosFragment.adsLinearLayout.performClick();
        // The same type-1 ad opens VideoPlayerWebView from the Videos tab. The check runs before
        // waiting for the click count, so the activity starts right on the tap.
        assertEquals(VideoPlayerWebView.class.getName(), Support.started().getComponent().getClassName());
        Support.waitFor(() -> adServer.clicks("ad1") == 1);
    }

    @Test
    public void anAdWithoutTitleOrTypeOrAServerThatIsDownHidesThePanel() throws Exception {
        serve("1", "");
        Support.launch();
        // An empty title collapses the panel to height 0.
        Support.waitFor(() -> LiveFragment.adsLinearLayout.getLayoutParams().height == 0);

        serve(null, "An app");
        Support.launch();
        // The wait on both titles makes sure the response has arrived before the panels are found
        // hidden when the type is missing.
        Support.waitFor(() -> LiveFragment.ads_title.getText().toString().equals("An app")
                && VideosFragment.ads_title.getText().toString().equals("An app"));
        assertFalse(LiveFragment.adsLinearLayout.isShown() || VideosFragment.adsLinearLayout.isShown());

        adServer.stop();
        Support.launch();
        // With the server down, the panel collapses to height 0 and turns GONE.
        Support.waitFor(() -> VideosFragment.adsLinearLayout.getLayoutParams().height == 0);
        assertEquals(View.GONE, VideosFragment.adsLinearLayout.getVisibility());
    }
}
