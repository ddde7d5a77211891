// Stand-in for Azeroth's general helpers (maker's library).
package com.kwai.middleware.azeroth.utils;

public final class Utils {
    private Utils() {
    }

    public static <T> T defaultIfNull(T value, T defaultValue) {
        return value != null ? value : defaultValue;
    }
}
