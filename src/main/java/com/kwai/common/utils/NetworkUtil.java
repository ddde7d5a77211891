/*
 * Answers connectivity questions from the active network and reads the IMEI without asking for
 * permission.
 */
package com.kwai.common.utils;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.kwai.common.GlobalData;

public class NetworkUtil {
    /**
     * A null context or a missing ConnectivityManager gives null, which both callers treat as no
     * network.
     */
    private static NetworkInfo activeInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean hasNetwork(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isWIFIConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        // Only a connected Wi-Fi network counts; a connected mobile network gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The device IMEI when READ_PHONE_STATE is already granted, else "" (never asks for it).
     */
    public static String getIMEIWithoutRequestPermission() {
        Context context = GlobalData.getContext();
        // Returns "" instead of asking for the permission, so no prompt is shown.
        if (context == null || !PermissionUtil.checkPermission(Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Any exception from the telephony lookup is caught below and read as "".
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }
}
