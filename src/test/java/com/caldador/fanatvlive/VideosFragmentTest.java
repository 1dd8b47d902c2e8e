/*
 * Checks MainActivity's video grid in several ways: the titles it lists from the test database,
 * how it follows later writes, and that it fills after a failed sign-in. It also checks that the
 * loading spinner and banner wait for the first video. Finally, it checks that taps start
 * YoutubePlayerActivity either at once or only after an interstitial, depending on the stored ad
 * count. Each test launches its own activity, and writes reach the views only after the main
 * looper is idled.
 */
package com.caldador.fanatvlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.caldador.fanatvlive.Activities.MainActivity;
import com.caldador.fanatvlive.Activities.YoutubePlayerActivity;
import com.caldador.fanatvlive.Resource.PrefManager;
import com.facebook.ads.InterstitialAd;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VideosFragmentTest {

    /**
     * Every TextView under the grid counts, so an item layout with more texts would change every
     * expected list.
     */
    private static List<String> titles(MainActivity activity) {
        return Support.texts(activity.findViewById(R.id.my_recycler_view));
    }

    @Test
    public void gridListsTheValidVideosAndFollowsChanges() {
        MainActivity activity = Support.launch();
        assertEquals(List.of("Evening news", "Weekly sports", "Music hour"), titles(activity));

        // A field rename and a whole-node delete must both show after a single idle; going by the
        // expected lists, Video000002 is the Weekly sports entry.
        Support.ref("videos/Video000001/title").setValue("Late news");
        Support.ref("videos/Video000002").setValue(null);
        Support.idle();
        assertEquals(List.of("Late news", "Music hour"), titles(activity));
    }

    @Test
    public void aFailedSignInFillsTheGridAfterAPause() {
        // Signing out first means the launch has to sign in, and that single attempt is made to
        // fail, so the grid starts empty.
        FirebaseAuth.getInstance().signOut();
        FirebaseAuth.getInstance().failNextSignIns(1);
        MainActivity activity = Support.launch();
        assertEquals(List.of(), titles(activity));

        // Five seconds of looper time must be enough for the retry that follows the failure to run
        // and fill the grid.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(List.of("Evening news", "Weekly sports", "Music hour"), titles(activity));
    }

    @Test
    public void spinnerAndBannerWaitForTheFirstVideo() {
        // With the whole videos node deleted, the grid has nothing to show, so the spinner stays
        // up and the banner stays gone until a first video is written.
        Support.ref("videos").setValue(null);
        MainActivity activity = Support.launch();
        View spinner = ((View) activity.findViewById(R.id.my_recycler_view).getParent()).findViewById(R.id.prgLoading);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        assertEquals(View.GONE, MainActivity.mAdViewBanner.getVisibility());

        Support.ref("videos/Video000009").setValue(Map.of("title", "First", "imageURL", "file:stubs/video.png"));
        Support.idle();
        assertEquals(View.GONE, spinner.getVisibility());
        assertEquals(View.VISIBLE, MainActivity.mAdViewBanner.getVisibility());
        assertEquals(List.of("First"), titles(activity));
    }

    @Test
    public void tapsPlayAtOnceTwiceThenAfterAnInterstitial() {
        MainActivity activity = Support.launch();
        PrefManager prefManager = new PrefManager(activity);
        // The grid holds rows of items, so the first child of its first child is the item for
        // Video000001.
        View item = ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.my_recycler_view)).getChildAt(0)).getChildAt(0);
        // The first two taps start the player at once, passing the video's key as the video_url
        // extra.
        for (int tap = 1; tap <= 2; tap++) {
            item.performClick();
            Intent intent = Support.started();
            assertEquals(YoutubePlayerActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("Video000001", intent.getStringExtra("video_url"));
        }

        // The third tap starts nothing by itself; the interstitial's load, display and dismissal
        // are posts that run on idle, and after them the player starts and the count is 0 again.
        item.performClick();
        assertNull(Support.started());
        Support.idle();
        assertEquals(0, prefManager.getAdCount());
        assertEquals("Video000001", Support.started().getStringExtra("video_url"));

        // With the count at 2 and the next load failing, the tap still starts the player after
        // idling, and the count becomes 3 instead of being reset.
        prefManager.setAdCount(2);
        InterstitialAd.failNextLoad();
        item.performClick();
        Support.idle();
        assertEquals(3, prefManager.getAdCount());
        assertEquals("Video000001", Support.started().getStringExtra("video_url"));
    }
}
