/*
 * Adds nothing to MyWebView; the Videos tab's ad opens it.
 */
package com.caldador.fanatvlive.Activities;

public class VideoPlayerWebView extends MyWebView {
}
