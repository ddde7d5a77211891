/*
 * Thin wrappers over one preferences file. Every call needs a non-null context, and writes are
 * applied in the background.
 */
package com.kwai.common.utils;

import android.content.Context;

/**
 * The SDK's own preferences ("kwai_all_in_sp").
 */
public class SharedPreferencesUtil {
    /**
     * A separate file from DataUtil's "all_in_sdk", so a key saved in one is not visible in the
     * other.
     */
    private static final String SP_NAME = "kwai_all_in_sp";

    public static void setBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    public static void saveString(Context context, String key, String value) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
    }
}
