/*
 * Tests LiveFragment inside a freshly launched MainActivity. Tests change database values through
 * Support.ref, tap the watch-live, website and previous-videos areas, and check which activity,
 * dialog or toast follows. Robolectric shadows stand in for the network state, the dialogs and the
 * passage of time.
 */
package com.caldador.fanatvlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.caldador.fanatvlive.Activities.LiveStreamVideoPlayer;
import com.caldador.fanatvlive.Activities.MainActivity;
import com.caldador.fanatvlive.Activities.MyWebView;
import com.caldador.fanatvlive.Activities.MyWebView2;
import com.caldador.fanatvlive.Activities.YoutubeLiveStreamPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LiveFragmentTest {
    private MainActivity activity;

    @Before
    public void launch() {
        activity = Support.launch();
    }

    /**
     * Taps watch-live, runs pending work and returns the intent it started, or null when it
     * started nothing.
     */
    private Intent watchLive() {
        activity.findViewById(R.id.layout_live_start).performClick();
        Support.idle();
        return Support.started();
    }

    @Test
    public void watchLiveOpensThePlayerOfTheType() {
        // With the seeded liveurl the YouTube player opens with video_url "LiveStream1" and
        // prgLoading shows. Setting type 1 switches to MyWebView2 with the url extra, and type 3
        // to LiveStreamVideoPlayer.
        Intent intent = watchLive();
        assertEquals(YoutubeLiveStreamPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("LiveStream1", intent.getStringExtra("video_url"));
        assertTrue(activity.findViewById(R.id.prgLoading).isShown());

        Support.ref("liveurl").setValue(Map.of("url", "https://stream.example/live", "type", 1));
        Support.idle();
        intent = watchLive();
        assertEquals(MyWebView2.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://stream.example/live", intent.getStringExtra("url"));

        Support.ref("liveurl/type").setValue(3);
        Support.idle();
        intent = watchLive();
        assertEquals(LiveStreamVideoPlayer.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://stream.example/live", intent.getStringExtra("url"));
    }

    @Test
    public void aMissingTypeFallsBackToTheWebView() {
        // With no type at all, the tap opens the same web view as type 1.
        Support.ref("liveurl/type").setValue(null);
        Support.idle();
        assertEquals(MyWebView2.class.getName(), watchLive().getComponent().getClassName());
    }

    @Test
    public void anUnknownTypeConnectsThenShowsTheLoadError() {
        // Type 9 starts nothing and shows a "Connecting" dialog. After three seconds of
        // main-looper time that dialog closes and an alert starting "Live Stream currently not
        // available" appears.
        Support.ref("liveurl/type").setValue(9);
        Support.idle();
        assertNull(watchLive());
        Dialog connecting = ShadowDialog.getLatestDialog();
        assertEquals("Connecting", shadowOf(connecting).getTitle());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(connecting.isShowing());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .startsWith("Live Stream currently not available"));
    }

    @Test
    public void watchLiveWithoutNetworkShowsTheNoConnectionDialog() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, Utils.isNetworkAvailable is false, so the tap only shows the
        // no_connection_found alert.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertNull(watchLive());
        assertEquals(activity.getString(R.string.no_connection_found),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void watchLiveBeforeTheServerInfoToastsAndResyncs() {
        // Without liveurl the tap only toasts. Once liveurl is written with type 3, the next tap
        // opens the stream player without a relaunch.
        Support.ref("liveurl").setValue(null);
        Support.idle();
        assertNull(watchLive());
        assertEquals("Loading Server Info. Please click again.", ShadowToast.getTextOfLatestToast());

        Support.ref("liveurl").setValue(Map.of("url", "https://stream.example/live", "type", 3));
        Support.idle();
        assertEquals(LiveStreamVideoPlayer.class.getName(), watchLive().getComponent().getClassName());
    }

    @Test
    public void mainLayoutShowsOnlyWhileTheSystemIsOn() {
        View main = activity.findViewById(R.id.layout_main_live);
        assertEquals(View.VISIBLE, main.getVisibility());
        // is_on set to 0 makes layout_main_live GONE and set to 2 makes it visible again.
        Support.ref("is_on_3/is_on").setValue(0);
        Support.idle();
        assertEquals(View.GONE, main.getVisibility());
        Support.ref("is_on_3/is_on").setValue(2);
        Support.idle();
        assertEquals(View.VISIBLE, main.getVisibility());
    }

    @Test
    public void aDestroyedLiveTabStopsFollowingTheSwitch() {
        // A second activity is built and destroyed. Its layout staying visible after is_on turns 0
        // shows that the destroyed fragment no longer reacts to the value.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View main = controller.get().findViewById(R.id.layout_main_live);
        controller.destroy();
        Support.ref("is_on_3/is_on").setValue(0);
        Support.idle();
        assertEquals(View.VISIBLE, main.getVisibility());
    }

    @Test
    public void websiteOpensTheBroadcasterAndPreviousVideosTheVideosTab() {
        // Website opens MyWebView with the broadcaster address. Previous videos switches to the
        // Videos tab, so its list becomes visible.
        activity.findViewById(R.id.layout_website).performClick();
        Intent intent = Support.started();
        assertEquals(MyWebView.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://www.broadcaster.example", intent.getStringExtra("url"));

        activity.findViewById(R.id.layout_previous_videos).performClick();
        Support.idle();
        assertTrue(activity.findViewById(R.id.my_recycler_view).isShown());
    }
}
