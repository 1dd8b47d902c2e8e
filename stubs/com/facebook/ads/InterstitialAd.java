// Stand-in for Facebook Audience Network's InterstitialAd: it loads, shows nothing and is
// dismissed, on the main looper. Only a test's own call to failNextLoad makes a load fail.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private static boolean failNextLoad;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public static void failNextLoad() {
        failNextLoad = true;
    }

    public LoadAdConfig buildLoadAdConfig() {
        return new LoadAdConfig();
    }

    public void loadAd(final LoadAdConfig config) {
        listener = config.listener;
        final boolean fail = failNextLoad;
        failNextLoad = false;
        mainHandler.post(new Runnable() {
            public void run() {
                if (fail) {
                    listener.onError(InterstitialAd.this, new AdError("No fill"));
                } else {
                    listener.onAdLoaded(InterstitialAd.this);
                }
            }
        });
    }

    /**
     * Always true here, loaded or not; Audience Network returns false when no ad is loaded.
     */
    public boolean show() {
        mainHandler.post(new Runnable() {
            public void run() {
                listener.onInterstitialDisplayed(InterstitialAd.this);
                listener.onInterstitialDismissed(InterstitialAd.this);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }

    /** Serves as both the load config builder and the built config. */
    public static class LoadAdConfig {
        private InterstitialAdListener listener;

        public LoadAdConfig withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig build() {
            return this;
        }
    }
}
