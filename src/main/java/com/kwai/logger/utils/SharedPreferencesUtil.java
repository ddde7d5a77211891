/*
 * Reads and writes single int and string values in one private SharedPreferences file,
 * "kwai_logger_sp", which is opened afresh on each call.
 */
package com.kwai.logger.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {

  private static final String FILE_NAME = "kwai_logger_sp";

  public static int getInt(Context context, String key, int defaultValue) {
    SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    return sp.getInt(key, defaultValue);
  }

  public static String getString(Context context, String key, String defaultValue) {
    SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    return sp.getString(key, defaultValue);
  }

  /**
   * apply updates the in-memory values at once and writes to disk in the background, so a read
   * right after sees the value but no write error is reported.
   */
  public static void saveInt(Context context, String key, int value) {
    SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    sp.edit().putInt(key, value).apply();
  }

  public static void saveString(Context context, String key, String value) {
    SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    sp.edit().putString(key, value).apply();
  }
}
