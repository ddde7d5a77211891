// Stand-in for Azeroth's device id helper (maker's library): the Android id, prefixed "ANDROID_".
package com.kwai.middleware.azeroth.utils;

import android.content.Context;
import android.provider.Settings;

public final class DeviceIDUtil {
    private DeviceIDUtil() {
    }

    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return "ANDROID_" + (androidId == null ? "" : androidId);
    }
}
