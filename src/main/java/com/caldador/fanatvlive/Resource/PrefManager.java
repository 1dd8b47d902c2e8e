package com.caldador.fanatvlive.Resource;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one SharedPreferences file; it holds the count of videos opened since the last ad.
 */
public class PrefManager {
    private static final String PREF_NAME = "fanatvlive";
    private static final String AD_COUNT = "ad_count";
    private SharedPreferences pref;

    public PrefManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public int getAdCount() {
        return pref.getInt(AD_COUNT, 0);
    }

    public void setAdCount(int count) {
        // apply writes to disk in the background, but the new count can be read at once through
        // this file.
        pref.edit().putInt(AD_COUNT, count).apply();
    }

    public void clearPreference() {
        // Removes every key of the file, the ad count included.
        pref.edit().clear().apply();
    }
}
