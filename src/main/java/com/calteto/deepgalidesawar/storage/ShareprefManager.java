package com.calteto.deepgalidesawar.storage;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Keeps the session and the values the dashboard sends in the default shared preferences. A key
 * that was never stored reads as null.
 */
public class ShareprefManager {
    public static String getExamData(String key, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    public static void setExamData(String key, String value, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
