package com.kuaishou.dfp.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;

import com.kuaishou.dfp.cache.ResponseCallBack;
import com.kuaishou.dfp.util.report.ReportManager;

import org.json.JSONObject;

import java.io.File;
import java.util.UUID;

/**
 * Where the id files live, the network type, and the way out for reports: queued (sent later by
 * util.report.ReportManager) or sent at once.
 */
public class StorageUtil {

    /**
     * The shared external storage, so that the id files outlive a reinstall; internal storage when
     * internal is set.
     */
    public static File getStorageDir(Context context, boolean internal) {
        return internal ? context.getFilesDir() : Environment.getExternalStorageDirectory();
    }

    /**
     * Before runtime permissions (API 23) external storage needs no grant.
     */
    public static boolean canAccessWithoutPermission() {
        return Build.VERSION.SDK_INT < 23;
    }

    public static String getStorageState() {
        return Environment.getExternalStorageState();
    }

    public static void report(Context context, String id, String json) {
        sendMessage(context, id, json);
    }

    /**
     * Records when the environment was last checked.
     */
    public static void saveConfig(Context context, ConfigReader config) {
        config.putValue("env_time", Long.toString(System.currentTimeMillis()));
    }

    public static String generateId() {
        return UUID.randomUUID().toString();
    }

    public static String getNetType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "none";
            }
            return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
        } catch (Throwable t) {
            return "unknown";
        }
    }

    public static void sendMessage(Context context, String id, String json) {
        ReportManager.getInstance(context).enqueue(id, json);
    }

    /**
     * now posts the report at once and queues it only if that fails.
     */
    public static void sendMessage(final Context context, final String id, final String json, boolean now) {
        if (!now) {
            sendMessage(context, id, json);
            return;
        }
        try {
            JSONObject item = new JSONObject().put("id", id).put("data", json).put("time", System.currentTimeMillis());
            HttpClientHelper.post(HttpClientHelper.URL_REPORT, item, new ResponseCallBack() {
                @Override
                public void onResponse(JSONObject res) {
                }

                @Override
                public void onFailure(int code, String msg) {
                    sendMessage(context, id, json);
                }
            });
        } catch (Throwable t) {
            Logger.error(t);
        }
    }

    /**
     * Asks the app's own process to check its did again (the action CloudIdManager listens to).
     */
    public static void sendCheck(Context context, String action, boolean force) {
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()).putExtra("force", force));
    }
}
