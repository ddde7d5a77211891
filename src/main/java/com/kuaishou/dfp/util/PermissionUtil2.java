package com.kuaishou.dfp.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.util.Base64;

import com.kuaishou.dfp.cache.DfpManager;
import com.kuaishou.dfp.cache.MagicIdProvider;

import java.io.FileInputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

/**
 * Device, process and permission checks of the SDK.
 */
public class PermissionUtil2 {
    /**
     * Set until the server has answered a did request once; while set, coming to the foreground
     * asks for another check.
     */
    public static volatile boolean needCheckDid = true;

    /**
     * Values sent to the id server: the UTF-8 text in Base64 (no wrap); null is sent as "".
     */
    public static String encode(String value) {
        if (value == null) {
            value = "";
        }
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (context.checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The process's own name from the application (API 28+) or the activity manager; another
     * pid's from /proc.
     */
    public static String processNameOf(int pid) {
        try {
            if (pid == Process.myPid()) {
                if (Build.VERSION.SDK_INT >= 28) {
                    return Application.getProcessName();
                }
                Context context = DfpManager.getInstance().getContext();
                if (context != null) {
                    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                        if (info.pid == pid) {
                            return info.processName;
                        }
                    }
                }
            }
            byte[] buffer = new byte[256];
            int length;
            try (FileInputStream in = new FileInputStream("/proc/" + pid + "/cmdline")) {
                length = in.read(buffer);
            }
            int end = 0;
            while (end < length && buffer[end] != 0) {
                end++;
            }
            return new String(buffer, 0, end, StandardCharsets.UTF_8);
        } catch (Throwable t) {
            Logger.error(t);
        }
        return "";
    }

    /**
     * A stable bucket 0..99 of this device, from its local dfp.
     */
    public static long getBucketNumber(Context context) {
        String dfp = MagicIdProvider.getInstance().getLocalDfp(context, false);
        return TextUtils.isEmpty(dfp) ? 0 : (dfp.hashCode() & 0x7fffffffL) % 100;
    }

    /**
     * A cloned (dual-app or app-cloner) copy runs with a data dir that is not the package's own:
     * another user's (999 is the dual-app user) or under another package.
     */
    public static boolean isCloneEnv(Context context) {
        String dataDir = context.getApplicationInfo().dataDir;
        return TextUtils.isEmpty(dataDir) || !dataDir.contains(context.getPackageName())
                || dataDir.contains("/999/");
    }

    /**
     * The device's id as computed now; the eGid cache is tied to it.
     */
    public static String getSdId(Context context) {
        return MagicIdProvider.getInstance().getLocalDfp(context, true);
    }

    public static boolean hasSdAuth(Context context) {
        return StorageUtil.canAccessWithoutPermission() || hasPermissions(context,
                new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});
    }

    public static boolean isNetConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Throwable t) {
            Logger.error(t);
        }
        return false;
    }

    /**
     * Policy "upd" (handlePolicy): 0 keeps a cached eGid whatever its age.
     */
    public static boolean isUpdateEnabled(Context context) {
        return new ConfigReader(context).isPolicyOpen("upd");
    }

    /**
     * A did the server gives must be non-empty with a numeric tag.
     */
    public static boolean isValidDid(String did, String tag) {
        if (TextUtils.isEmpty(did) || TextUtils.isEmpty(tag)) {
            return false;
        }
        try {
            Integer.parseInt(tag);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static String throwableToString(Throwable t) {
        StringWriter writer = new StringWriter();
        t.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
