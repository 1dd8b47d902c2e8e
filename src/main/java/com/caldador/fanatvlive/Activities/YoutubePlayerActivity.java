package com.caldador.fanatvlive.Activities;

/**
 * Plays the YouTube video whose id is the "video_url" extra, in YouTube's embedded player.
 */
public class YoutubePlayerActivity extends MyWebView {

    @Override
    protected String pageUrl() {
        // The extra must be a bare id, not an address; a missing extra yields "embed/null".
        return "https://www.youtube.com/embed/" + getIntent().getStringExtra("video_url");
    }
}
