/*
 * Parses the "url" intent extra into a Uri, hands it to the layout's VideoView and calls start
 * straight away, so playback begins as soon as the activity is created.
 */
package com.caldador.fanatvlive.Activities;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import com.caldador.fanatvlive.R;

/**
 * Plays the stream at the "url" extra.
 */
public class LiveStreamVideoPlayer extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        VideoView videoView = findViewById(R.id.video_view);
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
        videoView.start();
    }
}
