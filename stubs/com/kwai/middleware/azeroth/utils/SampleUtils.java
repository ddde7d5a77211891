// Stand-in for Azeroth's sampling helper (maker's library).
package com.kwai.middleware.azeroth.utils;

import java.util.Random;

public final class SampleUtils {
    private static final Random RANDOM = new Random();

    private SampleUtils() {
    }

    /** True with probability ratio: 1 or more always keeps, 0 or less always drops. */
    public static boolean sample(float ratio) {
        if (ratio >= 1f) {
            return true;
        }
        if (ratio <= 0f) {
            return false;
        }
        return RANDOM.nextFloat() < ratio;
    }
}
