/*
 * Reads the app's own package info and returns its version name or code, with "" or 0 when it
 * can't be read.
 */
package com.kwai.baseapi.util;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * The app's own version, as its package declares it.
 */
public class AppUtil {
    /**
     * Any exception from the package manager gives null, which both getters turn into their
     * fallback value.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }
}
