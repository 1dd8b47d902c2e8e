/*
 * Starts each player activity directly with an intent carrying its extras and checks, through
 * Robolectric shadows, what its WebView or VideoView was given. A last test checks
 * Utils.getVideoId on a watch address and a short address.
 */
package com.caldador.fanatvlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.VideoView;

import com.caldador.fanatvlive.Activities.LiveStreamVideoPlayer;
import com.caldador.fanatvlive.Activities.MyWebView;
import com.caldador.fanatvlive.Activities.YoutubeLiveStreamPlayerActivity;
import com.caldador.fanatvlive.Resource.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class PlayersTest {

    /**
     * Targets the player class with the given extras and runs the activity through setup, so
     * onCreate has already loaded or started its content when the activity is returned.
     */
    private static <T extends Activity> T start(Class<T> player, Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), player).putExtras(extras);
        return Robolectric.buildActivity(player, intent).setup().get();
    }

    @Test
    public void webViewLoadsTheAddressWithJavaScriptOn() {
        // The shadow records the last address loadUrl received, and the title extra becomes the
        // activity title.
        MyWebView activity = start(MyWebView.class,
                new Intent().putExtra("url", "https://page.example").putExtra("title", "A page"));
        WebView webView = activity.findViewById(R.id.web_view);
        assertEquals("https://page.example", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals("A page", activity.getTitle().toString());
    }

    @Test
    public void youtubePlayerEmbedsTheVideoId() {
        // The subclass inherits YoutubePlayerActivity's pageUrl, so the id is appended to the
        // embed prefix.
        Activity activity = start(YoutubeLiveStreamPlayerActivity.class, new Intent().putExtra("video_url", "AbCdEfGhIjK"));
        WebView webView = activity.findViewById(R.id.web_view);
        assertEquals("https://www.youtube.com/embed/AbCdEfGhIjK", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void streamPlayerPlaysTheAddress() {
        Activity activity = start(LiveStreamVideoPlayer.class, new Intent().putExtra("url", "https://stream.example/live.m3u8"));
        ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.video_view));
        assertEquals("https://stream.example/live.m3u8", video.getVideoURIString());
        // START shows that onCreate both set the address and called start.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void videoIdComesFromWatchAndShortAddresses() {
        // The &v= marker is found after another query parameter, and in the short address the
        // match stops at 11 characters, before ?t=42.
        assertEquals("AbCdEfGhIjK", Utils.getVideoId("https://www.youtube.com/watch?feature=share&v=AbCdEfGhIjK"));
        assertEquals("AbCdEfGhIjK", Utils.getVideoId("https://youtu.be/AbCdEfGhIjK?t=42"));
    }
}
