/*
 * Gates video playback behind full-screen interstitial ads and sends stream URLs to the player
 * activity that matches their type. getAdIfVisibile keeps a call counter in PrefManager: below the
 * threshold it opens the video at once, and otherwise newInterstitialAd loads an ad and opens the
 * video once the ad fails or is dismissed. liveAdImmediately does the same for live streams but
 * has no counter, and hands off to startLive, which picks an activity from a type string or falls
 * back to loadError. Both ad methods build a fresh InterstitialAd and destroy it after an error or
 * a dismissal.
 */
package com.caldador.fanatvlive;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.caldador.fanatvlive.Activities.LiveStreamVideoPlayer;
import com.caldador.fanatvlive.Activities.MyWebView2;
import com.caldador.fanatvlive.Activities.YoutubeLiveStreamPlayerActivity;
import com.caldador.fanatvlive.Activities.YoutubePlayerActivity;
import com.caldador.fanatvlive.Resource.PrefManager;
import com.caldador.fanatvlive.Resource.Utils;

public class AdService {
    public static String TAG = "MyAdsTesting";
    Context context;
    PrefManager prefManager;

    public AdService(Context context) {
        this.context = context;
        this.prefManager = new PrefManager(context);
    }

    /**
     * The counter moves only on the direct path. With a stored count of 0 it becomes 1 and the
     * video starts, and 1 becomes 2 the same way. From 2 on, every call goes to newInterstitialAd
     * without incrementing here. With a null url below the threshold, only the counter changes.
     */
    public static void getAdIfVisibile(Context context, String url) {
        PrefManager prefManager = new PrefManager(context);
        int adCount = prefManager.getAdCount();
        // The count is read once, so the threshold check and the increment use the same value.
        if (adCount >= 2) {
            newInterstitialAd(context, url);
            return;
        }
        prefManager.setAdCount(adCount + 1);
        if (url != null) {
            startVideo(context, url);
        }
    }

    /**
     * There is no counter check, so every call loads an ad before the stream opens.
     */
    public static void liveAdImmediately(final Context context, final String url, final String type) {
        // A new InterstitialAd is built on each call, and the listener below keeps the only
        // reference to it; the ad is destroyed once it fails or is dismissed.
        final InterstitialAd mInterstitialAd = new InterstitialAd(context, context.getString(R.string.interstitial_ad_unit_id));
        InterstitialAdListener adListener = new InterstitialAdListener() {
            public void onError(Ad ad, AdError adError) {
                Log.e(AdService.TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
                if (url != null) {
                    AdService.startLive(context, url, type);
                }
                mInterstitialAd.destroy();
            }

            public void onAdLoaded(Ad ad) {
                Log.d(AdService.TAG, "Interstitial ad is loaded and ready to be displayed!");
                mInterstitialAd.show();
            }

            public void onAdClicked(Ad ad) {
                Log.d(AdService.TAG, "Interstitial ad clicked!");
            }

            public void onLoggingImpression(Ad ad) {
                Log.d(AdService.TAG, "Interstitial ad impression logged!");
            }

            public void onInterstitialDisplayed(Ad ad) {
                Log.e(AdService.TAG, "Interstitial ad displayed.");
            }

            public void onInterstitialDismissed(Ad ad) {
                Log.e(AdService.TAG, "Interstitial ad dismissed.");
                if (url != null) {
                    AdService.startLive(context, url, type);
                }
                mInterstitialAd.destroy();
            }
        };
        mInterstitialAd.loadAd(mInterstitialAd.buildLoadAdConfig().withAdListener(adListener).build());
    }

    /**
     * The Handler is bound to the calling thread's looper. After 3000 ms the progress dialog is
     * cancelled and Utils.showDialog shows the unavailable message with the same context. Both
     * dialogs need a context that can host a window.
     */
    public static void loadError(final Context context) {
        final ProgressDialog progress = new ProgressDialog(context);
        progress.setTitle("Connecting");
        progress.setMessage("Trying to load live stream. \nቀጥታ ስርጭት ለማስተላለፍ እየተሞከረ ነው ...");
        progress.show();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                progress.cancel();
                Utils.showDialog("Live Stream currently not available. Please try again later. \nየቀጥታ ስርጭት ለጊዜው እየተላለፈ አይደለም እባክዎን ትንሽ ቆይተው ይሞክሩ::", context);
            }
        }, 3000);
    }

    /**
     * A load failure increments the stored count, so it stays at or above 2 and the next
     * getAdIfVisibile call tries an ad again. A successful load calls
     * prefManager.clearPreference() right after show(). Direct playback resumes only once
     * getAdCount() reads below 2.
     */
    public static void newInterstitialAd(final Context context, final String url) {
        final PrefManager prefManager = new PrefManager(context);
        final InterstitialAd mInterstitialAd = new InterstitialAd(context, context.getString(R.string.interstitial_ad_unit_id));
        InterstitialAdListener adListener = new InterstitialAdListener() {
            public void onError(Ad ad, AdError adError) {
                Log.e(AdService.TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
                prefManager.setAdCount(prefManager.getAdCount() + 1);
                if (url != null) {
                    AdService.startVideo(context, url);
                }
                mInterstitialAd.destroy();
            }

            public void onAdLoaded(Ad ad) {
                Log.d(AdService.TAG, "Interstitial ad is loaded and ready to be displayed!");
                // The video is not started here. It opens from onInterstitialDismissed, so a shown
                // ad that is never dismissed never opens it.
                mInterstitialAd.show();
                prefManager.clearPreference();
            }

            public void onAdClicked(Ad ad) {
                Log.d(AdService.TAG, "Interstitial ad clicked!");
            }

            public void onLoggingImpression(Ad ad) {
                Log.d(AdService.TAG, "Interstitial ad impression logged!");
            }

            public void onInterstitialDisplayed(Ad ad) {
                Log.e(AdService.TAG, "Interstitial ad displayed.");
            }

            public void onInterstitialDismissed(Ad ad) {
                Log.e(AdService.TAG, "Interstitial ad dismissed.");
                if (url != null) {
                    AdService.startVideo(context, url);
                }
                mInterstitialAd.destroy();
            }
        };
        mInterstitialAd.loadAd(mInterstitialAd.buildLoadAdConfig().withAdListener(adListener).build());
    }

    /**
     * Type "1" opens MyWebView2 and type "3" opens LiveStreamVideoPlayer, both with the raw URL
     * under "url". Type "2" opens the YouTube live activity with only Utils.getVideoId(url) under
     * "video_url". Any other string shows loadError and starts nothing. A null type throws from
     * equals.
     */
    public static void startLive(Context context, String url, String type) {
        Intent intent;
        if (type.equals("1")) {
            intent = new Intent(context, MyWebView2.class);
            intent.putExtra("url", url);
        } else if (type.equals("2")) {
            intent = new Intent(context, YoutubeLiveStreamPlayerActivity.class);
            Bundle extras = new Bundle();
            extras.putString("video_url", Utils.getVideoId(url));
            intent.putExtras(extras);
        } else if (type.equals("3")) {
            intent = new Intent(context, LiveStreamVideoPlayer.class);
            intent.putExtra("url", url);
        } else {
            loadError(context);
            return;
        }
        context.startActivity(intent);
    }

    /**
     * The url is passed unchanged under "video_url", unlike type "2" in startLive, which extracts
     * an ID first.
     */
    public static void startVideo(Context context, String url) {
        Intent intent = new Intent(context, YoutubePlayerActivity.class);
        Bundle extras = new Bundle();
        extras.putString("video_url", url);
        intent.putExtras(extras);
        context.startActivity(intent);
    }
}
