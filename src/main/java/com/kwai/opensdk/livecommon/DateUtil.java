/*
 * Formats a duration as HH:MM:SS; the argument is divided by 1000, so it is taken in milliseconds.
 */
package com.kwai.opensdk.livecommon;

public class DateUtil {

    public static String formatTime(long seconds) {
        if (seconds < 60 * 1000) {
            return String.format("00:00:%02d", (seconds / 1000) % 60);
        } else if (seconds < 3600 * 1000) {
            return String.format("00:%02d:%02d", (seconds / 1000) / 60,
                    (seconds / 1000) % 60);
        } else {
            // Hours are not wrapped, so 90,000,000 gives 25:00:00.
            return String.format("%02d:%02d:%02d", (seconds / 1000) / 3600,
                    ((seconds / 1000) % 3600) / 60, (seconds / 1000) % 60);
        }
    }
}
