/*
 * Reuses YoutubePlayerActivity's embed address unchanged; tapping watch-live opens it.
 */
package com.caldador.fanatvlive.Activities;

public class YoutubeLiveStreamPlayerActivity extends YoutubePlayerActivity {
}
