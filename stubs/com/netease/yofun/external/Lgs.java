/*
 * Stand-in for the channel host's log helper (the host program that loads this plug-in is not available here).
 */
package com.netease.yofun.external;

import android.util.Log;

public class Lgs {
    private static final String TAG = "yofun";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
