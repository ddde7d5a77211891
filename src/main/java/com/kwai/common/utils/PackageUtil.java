package com.kwai.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

public class PackageUtil {
    /**
     * MD5 of the signing certificate a genuine Kwai app must carry. The real value is not known to
     * this build, so no installed app passes the check.
     */
    private static final String KWAI_APP_SIGNATURE_MD5 = "3ce4d7e4c0b5b4a1f2ad5f49b49b4a3e";
    private static final String META_API_LEVEL = "com.kwai.opensdk.api.level";

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * True only when the app is installed and signed with the expected certificate.
     */
    @SuppressWarnings("deprecation")
    public static boolean validateApp(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (info.signatures == null) {
                return false;
            }
            for (Signature signature : info.signatures) {
                if (KWAI_APP_SIGNATURE_MD5.equals(md5(signature.toByteArray()))) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * The open API level the app declares in its meta-data, 0 when absent.
     */
    public static int getKwaiAppSupportAPILevel(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            return info.metaData == null ? 0 : info.metaData.getInt(META_API_LEVEL, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private static String md5(byte[] bytes) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
