/*
 * Initializes the Azeroth middleware once per process, unless the app manager reports all-in mode.
 * It passes Azeroth an anonymous InitParams whose nested callbacks supply common app and device
 * values and the settings for its API requester. The application and KanasParamConfig are captured
 * by these callbacks and read each time one is invoked, so values such as privacy consent and app
 * id are looked up when Azeroth asks rather than when init runs.
 */
package com.kwai.sdk.allin.base.kanas;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.Log;

import com.kwai.baseapi.AppManager;
import com.kwai.baseapi.util.AppUtil;
import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.middleware.azeroth.configs.InitCameraSdkParams;
import com.kwai.middleware.azeroth.configs.InitCommonParams;
import com.kwai.middleware.azeroth.configs.InitParams;
import com.kwai.middleware.azeroth.network.BaseApiParams;
import com.kwai.middleware.azeroth.network.InitApiRequesterParams;
import com.kwai.middleware.azeroth.utils.ArrayUtils;
import com.kwai.middleware.azeroth.utils.DeviceIDUtil;

import java.util.List;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class AzerothInit {
    /**
     * Becomes true on the first call that passes the all-in check and is never reset, so only that
     * one call reaches Azeroth.
     */
    private static boolean isAzerothInit;

    /**
     * The all-in check runs before the guard, so in all-in mode the flag stays false and every
     * call returns early at the first check.
     */
    public static void init(final Application application, final KanasParamConfig paramConfig) {
        if (AppManager.getInstance().isAllIn()) {
            Log.d("AzerothInit", "is allin ......");
            return;
        }
        if (isAzerothInit) {
            Log.d("AzerothInit", "Azeroth has init");
            return;
        }
        // The flag is set before Azeroth.get().init is entered, so a later call to this method is
        // turned away even while that first init is still running.
        isAzerothInit = true;
        Azeroth.get().init(new InitParams() {

            @Nullable
            @Override
            public InitCameraSdkParams getCameraSdkParams() {
                // No camera SDK settings are supplied; the @Nullable contract allows null here.
                return null;
            }

            @Override
            public InitCommonParams getCommonParams() {
                return new InitCommonParams() {
                    @Override
                    public boolean enableSyncConfig() {
                        // Remote config sync is switched off for this setup.
                        return false;
                    }

                    @Override
                    public String getAppVersion() {
                        // The human-readable version name goes here, while getVersion below
                        // supplies the numeric version code as text.
                        return AppUtil.getAppVersionName(application);
                    }

                    @Override
                    public String getChannel() {
                        return null;
                    }

                    @Override
                    public Application getContext() {
                        return application;
                    }

                    @Override
                    public String getCountryIso() {
                        // Country code of the default JVM locale, for example "US" for en_US, or
                        // an empty string when the locale has no country.
                        return Locale.getDefault().getCountry();
                    }

                    @Override
                    public String getDeviceId() {
                        // Consent is checked on every call, so consent given after init applies to
                        // the next read. Without consent an empty string is returned rather than
                        // null.
                        if (paramConfig.getAgreePrivacy()){
                            Log.d("KanasManager", "AzerothInit:同意获取设备ID");
                            return DeviceIDUtil.getDeviceId(application);
                        } else {
                            Log.d("KanasManager", "AzerothInit:不同意获取设备ID");
                            return "";
                        }
                    }

                    @Override
                    public String getGlobalId() {
                        return null;
                    }

                    @Override
                    public String getHotFixPatchVersion() {
                        return null;
                    }

                    @Override
                    public String getLanguage() {
                        Locale locale = Locale.getDefault();
                        // Joins language and country with a hyphen, so en_US gives "en-US". A
                        // locale with no country yields "en-", with a trailing hyphen.
                        return locale.getLanguage() + "-" + locale.getCountry();
                    }

                    @Override
                    public double getLatitude() {
                        // Location is not reported; both latitude and longitude come back as 0.
                        return 0;
                    }

                    @Override
                    public double getLongitude() {
                        return 0;
                    }

                    @Override
                    public String getManufacturerAndModel() {
                        return null;
                    }

                    // This getter and the three passport getters after it all return null, so
                    // Azeroth receives no passport credentials.
                    @Override
                    public String getPassportPassToken() {
                        return null;
                    }

                    @Override
                    public String getPassportServiceID() {
                        return null;
                    }

                    @Override
                    public String getPassportServiceSecurity() {
                        return null;
                    }

                    @Override
                    public String getPassportServiceToken() {
                        return null;
                    }

                    @Override
                    public String getPlatform() {
                        return "android";
                    }

                    @Override
                    public String getProductName() {
                        // The configured app id doubles as the product name reported to Azeroth.
                        return paramConfig.getAppId();
                    }

                    @Override
                    public SharedPreferences getSharedPreferences(String name, int mode) {
                        // Preferences that Azeroth requests by name and mode are opened on the
                        // application, so they live in the app's own preference storage.
                        return application.getSharedPreferences(name, mode);
                    }

                    @Override
                    public String getSysRelease() {
                        return null;
                    }

                    @Override
                    public String getUserId() {
                        // The same fixed literal is returned as the user id on every call.
                        return "123456789";
                    }

                    @Override
                    public String getVersion() {
                        // Concatenating with an empty string turns the int version code into text,
                        // so a code of 42 becomes "42".
                        return "" + AppUtil.getAppVersionCode(application);
                    }

                    // This flag and the three after it (login, sensitive-param encryption, test
                    // mode) all report false.
                    @Override
                    public boolean isDebugMode() {
                        return false;
                    }

                    @Override
                    public boolean isLogined() {
                        return false;
                    }

                    @Override
                    public boolean isSensitiveParamsEncrypted() {
                        return false;
                    }

                    @Override
                    public boolean isTestMode() {
                        return false;
                    }

                    @Nullable
                    @Override
                    public Intent createIntentWithAnyUri(Context context, Uri uri) {
                        // Neither overload builds an intent for a URI; both return null, which
                        // @Nullable permits.
                        return null;
                    }

                    @Nullable
                    @Override
                    public Intent createIntentWithAnyUri(Context context, Uri uri,
                                                         boolean notTopCheckLogin,
                                                         boolean notTopSaveHistory) {
                        return null;
                    }
                };
            }

            @Override
            public InitApiRequesterParams getApiRequesterParams() {
                return new InitApiRequesterParams() {
                    @Override
                    public boolean useHttps() {
                        // API requests are made over HTTPS.
                        return true;
                    }

                    @Override
                    public List<String> getHosts() {
                        // Two fixed hosts are returned, in this order, converted from an array to
                        // a list by ArrayUtils.asArrayList.
                        return ArrayUtils.asArrayList(new String[]{"api.primary.example", "api.backup.example"});
                    }

                    @Override
                    public boolean useStandardSSLSocketFactory() {
                        // Azeroth's debug state is read each time this is called, so the standard
                        // SSL socket factory is used whenever Azeroth reports that it is not in
                        // debug mode.
                        return !Azeroth.get().isDebugMode();
                    }

                    @Override
                    public void reprocessOkHttpClientBuilder(OkHttpClient.Builder builder) {

                    }

                    @Override
                    public List<Interceptor> getCustomApiInterceptors() {
                        // No extra OkHttp interceptors are added.
                        return null;
                    }

                    @Override
                    public BaseApiParams getApiParams() {
                        // Each call hands back a fresh BaseApiParams built with its no-argument
                        // constructor.
                        return new BaseApiParams();
                    }
                };
            }

            @Override
            public long sdkConfigRequestBkgIntervalMs() {
                // The background interval for SDK config requests is given as 0 ms.
                return 0L;
            }
        });
    }
}
