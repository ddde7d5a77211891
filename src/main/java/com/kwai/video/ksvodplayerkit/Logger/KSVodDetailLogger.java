package com.kwai.video.ksvodplayerkit.Logger;

/**
 * Statistics events of the player kit (e.g. VP_CDN_RESOURCE after each download), written to the
 * kit's log.
 */
public class KSVodDetailLogger {
    private static final String TAG = "KSVodDetailLogger";

    public static void logVpStatEvent(String action, String json) {
        KSVodLogger.i(TAG, action + ": " + json);
    }
}
