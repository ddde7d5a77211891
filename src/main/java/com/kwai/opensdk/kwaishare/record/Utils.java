/*
 * Static Android helpers for the share and record code. They cover runtime permission checks,
 * byte-for-byte file copying, free-space queries, app version lookup, resource id lookup by name,
 * checking whether the Kwai package is installed, and media-scanner broadcasts. The helpers are
 * independent of one another. Most failures become a default return value, such as true, false, an
 * empty string or null, with a log line rather than an exception.
 */
package com.kwai.opensdk.kwaishare.record;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Utils {

    private static final String TAG = "Utils";

    /**
     * Defaults to granted: below API 23, with a null context, or if the check throws, the result
     * stays true. Only an explicit denial returns false.
     */
    public static boolean checkPermission(Context context, String permission) {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= 23 && context != null) {
            try {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    result = false;
                }
            } catch (Exception localException) {
            }
        }
        return result;
    }

    public static boolean copyFile(String oldPathStr, String newPathStr) {
        // Opening the output on the same path would truncate the source, so identical path strings
        // return false.
        if (oldPathStr.equals(newPathStr)) {
            return false;
        }
        InputStream inStream = null;
        FileOutputStream fs = null;
        try {
            inStream = new FileInputStream(oldPathStr); //read
            fs = new FileOutputStream(newPathStr); //write
            byte[] buffer = new byte[1024];
            int byteRead;
            // Loops until read returns -1, writing exactly the bytes read each pass; for example,
            // a 2500-byte file goes out as 1024, 1024 and 452 bytes.
            while ((byteRead = inStream.read(buffer)) >= 0) {
                fs.write(buffer, 0, byteRead);  //write
            }
            return true;
        } catch (IOException e) {
            Log.e("copyFile", e.getMessage());
            return false;
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    Log.e("copyFile", e.getMessage());
                }
            }
            if (fs != null) {
                try {
                    fs.close();
                } catch (IOException e) {
                    Log.e("copyFile", e.getMessage());
                }
            }
        }
    }

    /**
     * Returns the id unchanged; name and defType are ignored.
     */
    private static int filterIdentifier(String name, String defType, int id) {
        return id;
    }

    public static String getAppVersionName(Context context) {
        // Stays empty when package info cannot be read.
        String versionName = "";
        PackageInfo pi = getPackageInfo(context);
        if (pi != null) {
            versionName = pi.versionName;
        }
        return versionName;
    }

    public static long getFreeSpaceBytes(String pathStr) {
        StatFs statFs = new StatFs(pathStr);
        long freeSpace;
        // getAvailableBytes exists from API 18. Older versions multiply available blocks by block
        // size after a cast to long, so 3,000,000 blocks of 4096 bytes gives 12,288,000,000
        // without int overflow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            freeSpace = statFs.getAvailableBytes();
        } else {
            freeSpace = ((long) statFs.getAvailableBlocks()) * statFs.getBlockSize();
        }
        return freeSpace;
    }

    private static int getIdentifier(Context context, String name, String defType) {
        // Looks the name up in the app's own package; Resources.getIdentifier gives 0 when no such
        // resource exists.
        return filterIdentifier(
                name,
                defType,
                context.getResources().getIdentifier(
                        name,
                        defType,
                        context.getPackageName()
                )
        );
    }

    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            // Flags 0 asks for basic package info only; a lookup failure is logged and null is
            // returned.
            pi = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "获取PackageInfo 信息错误" + e.getMessage());
        }
        return pi;
    }

    /**
     * Returns the string resource's id, not its text, or 0 if no resource has that name.
     */
    public static int getString(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    public static boolean isKwaiAppInstalled(Context context) {
        PackageInfo packageInfo = null;
        try {
            // Only whether package info can be fetched is tested; NameNotFoundException leaves it
            // null, so the result is false.
            packageInfo = context.getPackageManager().getPackageInfo("com.smile.gifmaker", 0);
        } catch (PackageManager.NameNotFoundException e) {
            //认为应用没有安装
        }
        return packageInfo != null;
    }

    public static void notifyscanMediaFile(Context context, File file) {
        // A null file is ignored, but context is used unchecked and must be non-null.
        if (file == null) return;
        Uri uri = Uri.fromFile(file);
        // Asks the media scanner to index this one file so it shows up in gallery apps.
        Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
        context.sendBroadcast(scanFileIntent);
    }

}
