/*
 * Supplies app, device and SDK facts for reporting, plus a string store in the "all_in_sdk"
 * preferences. Methods that need the context from GlobalData return "" or 0 while it is null, and
 * writes are then dropped. getSDKLogDir instead takes its context from the caller.
 */
package com.kwai.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.kuaishou.dfp.KDfp;
import com.kwai.baseapi.AppManager;
import com.kwai.baseapi.util.AppUtil;
import com.kwai.common.GlobalData;
import com.kwai.common.internal.config.CommonConfig;
import com.kwai.opensdk.allin.client.AllInSDKClient;

import java.io.File;

/**
 * App and device facts the SDK reports, and its key-value store (preferences "all_in_sdk", shared
 * with the device id).
 */
public class DataUtil {
    /**
     * Returned as is by getSDKVersion.
     */
    public static final String SDK_VERSION = "1.27.9";
    private static final String SP_NAME = "all_in_sdk";
    private static final String KEY_GLOBAL_CONFIG = "global_config";
    /**
     * Only read here; it reads as "" until a value is saved under this key through saveSPValue.
     */
    private static final String KEY_GLOBAL_ID = "global_id";
    private static final String KEY_IMEI = "imei";
    /**
     * Held in memory only: it is 0 until setIMAppId is called and is not persisted.
     */
    private static int sIMAppId;

    public static String getSDKVersion() {
        return SDK_VERSION;
    }

    public static String getAppVersionName() {
        Context context = GlobalData.getContext();
        return context == null ? "" : AppUtil.getAppVersionName(context);
    }

    public static int getAppVersionCode() {
        Context context = GlobalData.getContext();
        return context == null ? 0 : AppUtil.getAppVersionCode(context);
    }

    public static String getDeviceId() {
        Context context = GlobalData.getContext();
        return context == null ? "" : AppManager.getInstance().getDeviceId(context);
    }

    /**
     * The device's OAID as the reader started at app creation got it (KDfp), "" until then.
     */
    public static String getOaId() {
        return KDfp.getOAID();
    }

    public static String getGlobalId() {
        return getSPValue(KEY_GLOBAL_ID);
    }

    /**
     * Stores the IMEI once READ_PHONE_STATE is granted.
     */
    public static void saveIMEI() {
        // The IMEI is read only if the permission is already granted; an empty result is not
        // stored, so an earlier saved value is kept.
        String imei = NetworkUtil.getIMEIWithoutRequestPermission();
        if (!TextUtils.isEmpty(imei)) {
            saveSPValue(KEY_IMEI, imei);
        }
    }

    public static String getSPValue(String key) {
        Context context = GlobalData.getContext();
        if (context == null) {
            return "";
        }
        // A missing key reads as "", the same as a missing context.
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void saveSPValue(String key, String value) {
        Context context = GlobalData.getContext();
        if (context != null) {
            // apply writes to disk in the background, but getSPValue sees the new value at once.
            context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
        }
    }

    /**
     * The SDK config last received from the server, "" before any.
     */
    public static String getGlobalConfig() {
        return getSPValue(KEY_GLOBAL_CONFIG);
    }

    public static String getChannel() {
        return AllInSDKClient.getChannel();
    }

    public static String getAppId() {
        return CommonConfig.getInstance().getAppId();
    }

    public static File getSDKLogDir(Context context) {
        // Placed under the app's internal files directory and created on first use; unlike the
        // other methods, it needs a non-null context.
        File dir = new File(context.getFilesDir(), "allin_sdk_log");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static int getIMAppId() {
        return sIMAppId;
    }

    public static void setIMAppId(int imAppId) {
        sIMAppId = imAppId;
    }
}
