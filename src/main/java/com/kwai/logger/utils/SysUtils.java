/*
 * Builds device, OS, locale, app-version and process-name strings, caching the device, OS and
 * locale strings in static fields after the first call.
 */
package com.kwai.logger.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.kwai.middleware.azeroth.utils.SystemUtils;

import java.util.Locale;

public class SysUtils {
  private static String mLanguage;
  private static String sDeviceMod;
  private static String sSys;

  /**
   * Joins versionName and versionCode with no separator, e.g. "1.2" and 34 give "1.234"; on
   * failure it logs and returns "0".
   */
  public static String getAppVersion(Context context) {
    String ret = "";
    int code = 0;
    PackageManager pm = context.getPackageManager();
    try {
      PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
      if (pi != null) {
        ret = pi.versionName;
        code = pi.versionCode;
      }
    } catch (Throwable e) {
      Log.e("@", "fail to version", e);
    }
    return ret + code;
  }

  public static String getDeviceMod() {
    if (TextUtils.isEmpty(sDeviceMod)) {
      sDeviceMod = Build.MANUFACTURER + "(" + Build.MODEL + ")";
    }
    return sDeviceMod;
  }

  /**
   * The locale is cached from the first call, so later configuration changes are not reflected.
   */
  public static String getLocale(Context context) {
    if (mLanguage != null) {
      return mLanguage;
    }
    Locale locale = context.getResources().getConfiguration().locale;
    mLanguage = locale.getLanguage() + "_" + locale.getCountry();
    return mLanguage;
  }

  public static String getPrefixFromCurrentProcessName(Context context) {
    String ret = SystemUtils.getProcessName(context);
    if (TextUtils.isEmpty(ret)) {
      return ret;
    }

    // keep only the part after the process-name separator
    int p = ret.lastIndexOf(":");
    // For example, "com.app:push" gives "push"; a name with no colon is returned whole.
    if (p > -1) {
      ret = ret.substring(p + 1);
    }
    return ret;
  }

  public static String getSys() {
    if (TextUtils.isEmpty(sSys)) {
      sSys = "Android_" + Build.VERSION.RELEASE;
    }
    return sSys;
  }
}
