/*
 * String helpers that treat placeholder values as missing and parse integers leniently.
 */
package com.kwai.chat.kwailink.utils;

import android.text.TextUtils;

public class Utils {

    /**
     * Empty, blank, or a placeholder such as "null", "0" or "unknown".
     */
    public static boolean isInvalidStr(String s) {
        if (TextUtils.isEmpty(s) || s.trim().isEmpty()) {
            return true;
        }
        String t = s.trim();
        return "null".equalsIgnoreCase(t) || "0".equals(t) || "unknown".equalsIgnoreCase(t);
    }

    public static int parseIntWithDefault(String s, int defaultValue) {
        try {
            // Surrounding spaces are trimmed, so " 42 " gives 42; null, empty or non-numeric input
            // returns defaultValue.
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
