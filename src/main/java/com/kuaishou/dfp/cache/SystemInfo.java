/*
 * Supplies fallback environment params from android.os.Build and the display metrics, each read
 * fresh on every call, plus a small brand, model and sdk JSON for reports.
 */
package com.kuaishou.dfp.cache;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import org.json.JSONObject;

/**
 * Build and system values sent with the environment params when the engine gives none.
 */
public class SystemInfo {

    /**
     * The engine's serial when it has one, else the build's (unreadable without a grant: KWE_PE).
     */
    static String resolveSerialN(Context context, String serial) {
        // Build.UNKNOWN counts as absent, just like null or empty, so the build's own serial is
        // tried.
        if (!TextUtils.isEmpty(serial) && !Build.UNKNOWN.equals(serial)) {
            return serial;
        }
        try {
            // Throws without the phone-state grant, and fails below API 26, where the method does
            // not exist; the catch turns both cases into KWE_PE.
            return Build.getSerial();
        } catch (Throwable t) {
            return "KWE_PE";
        }
    }

    static String defaultK8() {
        return Build.BRAND;
    }

    static String defaultK16() {
        return Build.MODEL;
    }

    static String defaultK19() {
        return Build.MANUFACTURER;
    }

    static String defaultK23() {
        return Build.FINGERPRINT;
    }

    static String defaultK27() {
        return Build.VERSION.RELEASE;
    }

    static String defaultK28() {
        // API level as a decimal string, e.g. "33".
        return Integer.toString(Build.VERSION.SDK_INT);
    }

    static String defaultK30() {
        return Build.BOARD;
    }

    static String defaultK37() {
        return Build.HARDWARE;
    }

    static String defaultK40() {
        return Build.DEVICE;
    }

    static String defaultK44() {
        return Build.PRODUCT;
    }

    static String defaultK47() {
        return Build.DISPLAY;
    }

    static String defaultK52() {
        return Build.HOST;
    }

    static String defaultK58() {
        return Build.TAGS;
    }

    static String defaultK60() {
        // Build time in epoch milliseconds, as a decimal string.
        return Long.toString(Build.TIME);
    }

    static String defaultK61() {
        return Build.TYPE;
    }

    static String defaultK63() {
        return Build.BOOTLOADER;
    }

    static String defaultK67(Context context) {
        // Uses the current display metrics, so width and height can swap with orientation, e.g.
        // 1080x2340 or 2340x1080.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    /**
     * Brand, model and API level, for reports.
     */
    static JSONObject getDetail() {
        // Never returns null: a failing put leaves a partial object.
        JSONObject detail = new JSONObject();
        try {
            detail.put("brand", Build.BRAND).put("model", Build.MODEL).put("sdk", Build.VERSION.SDK_INT);
        } catch (Throwable t) {
            // JSONObject.put throws only for bad numbers
        }
        return detail;
    }
}
