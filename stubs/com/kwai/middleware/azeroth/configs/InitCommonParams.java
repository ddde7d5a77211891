// Stand-in for Azeroth's common parameters (maker's library): the app and user facts the SDKs read.
package com.kwai.middleware.azeroth.configs;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public interface InitCommonParams {
    boolean enableSyncConfig();

    String getAppVersion();

    String getChannel();

    Application getContext();

    String getCountryIso();

    String getDeviceId();

    String getGlobalId();

    /** The device's OAID, for the params that give one. */
    default String getOaid() {
        return "";
    }

    String getHotFixPatchVersion();

    String getLanguage();

    double getLatitude();

    double getLongitude();

    String getManufacturerAndModel();

    String getPassportPassToken();

    String getPassportServiceID();

    String getPassportServiceSecurity();

    String getPassportServiceToken();

    String getPlatform();

    String getProductName();

    SharedPreferences getSharedPreferences(String name, int mode);

    String getSysRelease();

    String getUserId();

    String getVersion();

    boolean isDebugMode();

    boolean isLogined();

    boolean isSensitiveParamsEncrypted();

    boolean isTestMode();

    Intent createIntentWithAnyUri(Context context, Uri uri);

    Intent createIntentWithAnyUri(Context context, Uri uri, boolean addFlagActivityNewTask,
            boolean addFlagNotIncludeHistory);
}
