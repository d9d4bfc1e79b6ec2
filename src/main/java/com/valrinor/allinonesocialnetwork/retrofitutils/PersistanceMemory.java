package com.valrinor.allinonesocialnetwork.retrofitutils;

import android.content.Context;

/**
 * The app's saved values, as strings in its SharedPreferences.
 */
public class PersistanceMemory {
    private static final String NAME = "PersistanceMemory";

    public static void savePreferences(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * Returns null when nothing is saved under the key.
     */
    public static String getSavedPreferences(Context context, String key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, null);
    }
}
