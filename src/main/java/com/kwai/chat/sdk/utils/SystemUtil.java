/*
 * Finds the current process's name. It tries the platform API first, then searches the running app
 * processes for this pid, and finally falls back to the package name.
 */
package com.kwai.chat.sdk.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

public class SystemUtil {

    public static String getProcessName(Context context) {
        // API level 28 added Application.getProcessName, which needs no system service.
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                // The match is by pid, because several processes of one app can be running at
                // once.
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        // Reached when the manager or its process list is null, or when no entry has this pid.
        return context.getPackageName();
    }
}
