/*
 * Checks that the launcher first shows the Live tab's layout and not the videos list, and that
 * setCurrentTab(1) swaps which one is shown.
 */
package com.caldador.fanatvlive;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.caldador.fanatvlive.Activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherShowsTheLiveTabAndSwitchesToTheVideosTab() {
        MainActivity activity = Support.launch();
        View live = activity.findViewById(R.id.layout_main_live);
        View videos = activity.findViewById(R.id.my_recycler_view);
        assertTrue(live.isShown());
        assertFalse(videos.isShown());

        MainActivity.setCurrentTab(1);
        // The show and hide are in a committed transaction, so pending work must run before
        // visibility changes.
        Support.idle();
        assertFalse(live.isShown());
        assertTrue(videos.isShown());
    }
}
