/*
 * Asks PackageUtil about two packages, always PACKAGE_NAME_KWAI first and PACKAGE_NAME_NEBULA
 * second, to learn whether either is installed or valid and what API level it reports. The two
 * level-checking methods also write the static mOauthScheme with the APP_SCHEME_* of the first
 * package whose level reaches KWAI_OAUTH_MIN_LEVEL. getOauthScheme therefore returns null until
 * one of them has found a qualifying package.
 */
package com.kwai.opensdk.manager;

import android.content.Context;

import com.kwai.common.utils.PackageUtil;

/**
 * 快手app授权管理类
 */
public class KwaiOauthManager {
    // kwai oauth level
    public static final int KWAI_OAUTH_MIN_LEVEL = 2;

    // kwai
    public static final String PACKAGE_NAME_KWAI = "com.smile.gifmaker";
    // nebula
    public static final String PACKAGE_NAME_NEBULA = "com.kuaishou.nebula";
    public static final String APP_SCHEME_KWAI = "kwai://authorization";
    public static final String APP_SCHEME_NEBULA = "ksnebula://authorization";
    // oauth scheme
    private static String mOauthScheme;

    /**
     * After a successful check this holds the scheme of the package that last qualified; a later
     * check that finds no qualifying package leaves it unchanged.
     */
    public static String getOauthScheme() {
        return mOauthScheme;
    }

    /**
     * True when either package is installed; the second lookup runs only if the first one fails.
     */
    public static boolean isKwaiAppInstalled(Context context) {
        return PackageUtil.isAppInstalled(context, PACKAGE_NAME_KWAI) ||
                PackageUtil.isAppInstalled(context, PACKAGE_NAME_NEBULA);
    }

    public static boolean validateApp(Context context) {
        return PackageUtil.validateApp(context, PACKAGE_NAME_KWAI) ||
                PackageUtil.validateApp(context, PACKAGE_NAME_NEBULA);
    }

    public static int getKwaiAppSupportAPILevel(Context context, String pkgName) {
        return PackageUtil.getKwaiAppSupportAPILevel(context, pkgName);
    }

    /**
     * 获取快手app内部开放的api版本
     *
     * @param context
     * @return 返回API等级
     */
    public static int getKwaiAppSupportAPILevel(Context context) {
        // 判断快手
        int mgoAPi = getKwaiAppSupportAPILevel(context, PACKAGE_NAME_KWAI);
        // A level equal to the minimum of 2 already qualifies; a level of 1 for the first package
        // falls through to the second package.
        if (mgoAPi >= KWAI_OAUTH_MIN_LEVEL) {
            mOauthScheme = APP_SCHEME_KWAI;
            return mgoAPi;
        }
        // 判断nebula
        int neuAPi = getKwaiAppSupportAPILevel(context, PACKAGE_NAME_NEBULA);
        if (neuAPi >= KWAI_OAUTH_MIN_LEVEL) {
            mOauthScheme = APP_SCHEME_NEBULA;
            return neuAPi;
        }
        // Zero means neither package reached the minimum; mOauthScheme is not cleared, so it may
        // still hold a scheme from an earlier call.
        return 0;
    }

    /**
     * 判断用户手机中快手app是否支持授权功能
     *
     * @param context {@link Context}
     * @return 是否支持
     */
    public static boolean isKwaiAppSupportAPI(Context context) {
        // 判断快手
        int mgoAPi = getKwaiAppSupportAPILevel(context, PACKAGE_NAME_KWAI);
        // Runs the same ordered check as getKwaiAppSupportAPILevel(Context), with the same write
        // to mOauthScheme, but returns only whether a package qualified.
        if (mgoAPi >= KWAI_OAUTH_MIN_LEVEL) {
            mOauthScheme = APP_SCHEME_KWAI;
            return true;
        }
        // 判断nebula
        int neuAPi = getKwaiAppSupportAPILevel(context, PACKAGE_NAME_NEBULA);
        if (neuAPi >= KWAI_OAUTH_MIN_LEVEL) {
            mOauthScheme = APP_SCHEME_NEBULA;
            return true;
        }
        return false;
    }
}
