package com.kwai.logger.utils;

import android.text.TextUtils;
import android.util.Log;

import com.kwai.middleware.azeroth.Azeroth;

public final class DataUtils {
  private DataUtils() {
  }

  /**
   * Like PreConditions: a missing (null or empty) argument throws in debug mode and is only
   * logged otherwise.
   */
  public static void argNonNullCheck(String value, String name) {
    if (TextUtils.isEmpty(value)) {
      if (Azeroth.get().isDebugMode()) {
        throw new IllegalArgumentException(name + KwaiLogConstant.ARG_NULL);
      }
      Log.e("DataUtils", name + KwaiLogConstant.ARG_NULL);
    }
  }

  /** Both arrays in order; a null array counts as empty, and two nulls give null. */
  public static String[] concat(String[] first, String[] second) {
    if (first == null) {
      return second;
    }
    if (second == null) {
      return first;
    }
    String[] result = new String[first.length + second.length];
    System.arraycopy(first, 0, result, 0, first.length);
    System.arraycopy(second, 0, result, first.length, second.length);
    return result;
  }
}
