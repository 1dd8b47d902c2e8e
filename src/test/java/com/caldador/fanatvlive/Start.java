/*
 * Runs the app once through both tabs and asserts nothing. The local ad server is started on port
 * 8089 before the launch and is stopped in a finally block, so a failed launch still frees the
 * port. For each tab, the main looper is given time to take in posted results, and then the decor
 * view is read twice: once as text and once as a bitmap.
 */
package com.caldador.fanatvlive;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldador.fanatvlive.Activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import adserver.AdServer;

/**
 * The start (not part of the test run): launches the app as its launcher would, with the data of
 * stubs/database.json and the house ads of stubs/ads.json, prints what each tab shows and saves
 * target/live.png and target/videos.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        AdServer adServer = new AdServer(8089, "stubs/ads.json");
        try {
            Activity activity = Support.launch();
            show(activity, "live");
            // The switch goes through a static method of MainActivity, and show then reads the
            // same activity instance again.
            MainActivity.setCurrentTab(1);
            show(activity, "videos");
        } finally {
            adServer.stop();
        }
    }

    private static void show(Activity activity, String tab) throws Exception {
        // 60 rounds of idling with 25 ms sleeps give background loads about 1.5 seconds to post
        // their results, but nothing checks that they finished.
        for (int i = 0; i < 60; i++) {
            Support.idle();
            Thread.sleep(25);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== The " + tab + " tab shows:");
        print(root);
        // createBitmap throws for a zero width or height, so the decor view must already have been
        // laid out by this point.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + tab + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved target/" + tab + ".png");
    }

    private static void print(View view) {
        // Hidden or empty TextViews are skipped, but the walk still descends into every ViewGroup,
        // including hidden ones.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
