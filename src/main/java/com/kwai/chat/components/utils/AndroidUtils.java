package com.kwai.chat.components.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

public final class AndroidUtils {
    private AndroidUtils() {
    }

    /** Registers the receiver; a failure is swallowed and gives null. */
    public static Intent registerReceiverWithoutException(Context context, BroadcastReceiver receiver,
                                                         IntentFilter filter) {
        try {
            return context.registerReceiver(receiver, filter);
        } catch (Throwable e) {
            return null;
        }
    }

    /** The app's version name, or "" when it can't be read. */
    public static String getCurrentVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
