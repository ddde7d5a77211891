/*
 * Keeps one process-wide SharedPreferences for the kit, opened by init. Until init runs, setString
 * does nothing and getString returns the empty string.
 */
package com.kwai.video.ksrtckit.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The kit's own SharedPreferences file.
 */
public class PreferenceUtils {
  private static final String PREF_NAME = "ksrtckit";
  private static volatile SharedPreferences sPreferences;

  public static void init(Context context) {
    // The first call with a non-null context wins, and later calls change nothing.
    if (sPreferences == null && context != null) {
      // Uses the application context, so the static field never holds on to an Activity.
      sPreferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
  }

  public static void setString(String key, String value) {
    if (sPreferences != null) {
      sPreferences.edit().putString(key, value).apply();
    }
  }

  /** Empty when absent or before init. */
  public static String getString(String key) {
    return sPreferences == null ? "" : sPreferences.getString(key, "");
  }
}
