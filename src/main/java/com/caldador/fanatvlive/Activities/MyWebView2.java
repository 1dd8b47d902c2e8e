/*
 * Inherits MyWebView unchanged, so it loads the "url" extra likewise.
 */
package com.caldador.fanatvlive.Activities;

public class MyWebView2 extends MyWebView {
}
