/*
 * Reads properties-format assets and tells whether the app is running in its main process.
 */
package com.kwai.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.io.InputStream;
import java.util.Properties;

public class AllInSdkUtil {
    /**
     * Reads an asset in properties format; null when it is missing or unreadable.
     */
    public static Properties getProperties(Context context, String assetName) {
        // A null context gives the same null as a missing asset.
        if (context == null) {
            return null;
        }
        // The stream is closed on every path; any exception, including a parse error, returns
        // null.
        try (InputStream in = context.getAssets().open(assetName)) {
            Properties properties = new Properties();
            properties.load(in);
            return properties;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Like getProperties, but never null: a missing asset reads as empty.
     */
    public static Properties getAssetConfigLines(Context context, String assetName) {
        Properties properties = getProperties(context, assetName);
        return properties == null ? new Properties() : properties;
    }

    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // If the process list cannot be read, the process counts as the main one.
        if (am == null || am.getRunningAppProcesses() == null) {
            return true;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                // Main means the process name equals the package name; for example,
                // "com.game:push" is not main for package "com.game".
                return context.getPackageName().equals(info.processName);
            }
        }
        // If this pid is not found in the list, the process also counts as main.
        return true;
    }
}
