/*
 * Initialises the Azeroth middleware once per process and supplies its configuration through
 * anonymous callback objects. Most callbacks read live state each time they are called: device and
 * app data from DataUtil, the channel and game id from AllInSDKClient, the parasitic-game state
 * from MultiGame, and the optional LiveInfo set by setAccountInfo. When a LiveInfo is present it
 * overrides the product name, service token, service id and user id; otherwise these fall back to
 * game ids or empty strings. The user id logic also keeps the last seen game id in memory and in
 * shared preferences, so it can still answer before a game id is known.
 */
package com.kwai.opensdk.allin.internal.task;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.kwai.common.GlobalData;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.live.LiveInfo;
import com.kwai.common.permission.PermissionRemindManager;
import com.kwai.common.utils.AllInSdkUtil;
import com.kwai.common.utils.DataUtil;
import com.kwai.common.utils.NoneUtil;
import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.middleware.azeroth.configs.InitCameraSdkParams;
import com.kwai.middleware.azeroth.configs.InitCommonParams;
import com.kwai.middleware.azeroth.configs.InitParams;
import com.kwai.middleware.azeroth.network.BaseApiParams;
import com.kwai.middleware.azeroth.network.InitApiRequesterParams;
import com.kwai.middleware.azeroth.utils.ArrayUtils;
import com.kwai.opensdk.MultiGame;
import com.kwai.opensdk.allin.client.AllInSDKClient;

import java.util.List;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class AzerothInit {

    /**
     * Shared-preference key under which getUserId stores the last game id seen outside a parasitic
     * game.
     */
    private static final String ALLIN_GAME_ID = "ALLIN_GAME_ID";
    /**
     * Set only through setAccountInfo; while non-null, the callbacks below report its certificate
     * values and user id instead of the game-based ones.
     */
    private static LiveInfo liveInfo;
    private static Application mApplication;
    /**
     * Null means the debug flag has not been read yet; after the first read the value is kept for
     * the rest of the process.
     */
    private static Boolean mIsDebug;

    /**
     * Last game id returned by getUserId, used to tell when the id changed so the stored copy is
     * written only on a change.
     */
    private static String userId;

    /**
     * Null until onAppCreate has run.
     */
    public static Application getApplication() {
        return mApplication;
    }

    /**
     * Guard that makes onAppCreate run its body only on the first call; it is never reset.
     */
    private static boolean isAzerothInit = false;

    public static void onAppCreate(final Application application) {
        // A second call only logs and returns, so the Application passed to it is ignored and
        // mApplication keeps the first one.
        if (isAzerothInit) {
            Flog.d("AzerothInit", "Azeroth has init");
            return;
        }
        isAzerothInit = true;
        mApplication = application;
        // The params object is handed over once, but its getters read static fields at call time,
        // so a later setAccountInfo still changes what they return.
        Azeroth.get().init(new InitParams() {
            @Override
            public InitCommonParams getCommonParams() {
                return new InitCommonParams() {
                    public boolean isLowPhone() {
                        return false;
                    }

                    @Override
                    public Application getContext() {
                        return application;
                    }

                    @Override
                    public String getGlobalId() {
                        return DataUtil.getGlobalId();
                    }

                    @Override
                    public String getDeviceId() {
                        return DataUtil.getDeviceId();
                    }

                    public String getOaid() {
                        return DataUtil.getOaId();
                    }

                    @Override
                    public String getAppVersion() {
                        return DataUtil.getAppVersionName();
                    }

                    @Override
                    public String getVersion() {
                        // Concatenating with an empty string turns the integer version code into
                        // its decimal text, for example 37 becomes "37".
                        return "" + DataUtil.getAppVersionCode();
                    }

                    @Override
                    public String getChannel() {
                        return AllInSDKClient.getChannel();
                    }

                    @Override
                    public String getProductName() {
                        // A LiveInfo's certificate kpn wins; otherwise the current parasitic app
                        // id from MultiGame is used.
                        if (liveInfo != null) {
                            return liveInfo.getCertificateKpn();
                        }
                        return MultiGame.getInstance().getCurrentParasiticAppId();
                    }

                    @Override
                    public String getSysRelease() {
                        return "";
                    }

                    @Override
                    public String getLanguage() {
                        Locale locale = Locale.getDefault();
                        // Builds a language-country tag such as "en-US"; when the default locale
                        // has no country the result ends with a bare dash, as in "en-".
                        return locale.getLanguage() + "-" + locale.getCountry();
                    }

                    @Override
                    public String getPassportPassToken() {
                        return ""; // Passport pass token
                    }

                    @Override
                    public String getPassportServiceToken() {
                        // Without a LiveInfo the service token, like the pass token and security
                        // value, is an empty string.
                        if (liveInfo != null) {
                            return liveInfo.getCertificateToken();
                        }
                        return ""; // Passport ST(service token)
                    }

                    @Override
                    public String getPassportServiceSecurity() {
                        return "";
                    }

                    @Override
                    public String getPassportServiceID() {
                        if (liveInfo != null) {
                            return liveInfo.getCertificateSid();
                        }
                        return "";
                    }

                    public boolean isAgreePrivacy() {
                        return PermissionRemindManager.getInstance().getPrivacyAgreeState();
                    }

                    @Override
                    public boolean isTestMode() {
                        return false;
                    }

                    @Override
                    public boolean isDebugMode() {
                        // Debug mode can be true only when the "All_" log tag is loggable at
                        // DEBUG; otherwise the asset file is never read.
                        if (Log.isLoggable("All_", Log.DEBUG)) {
                            if (mIsDebug == null) {
                                // Reads key_debug_mode from the kanas.properties asset;
                                // Boolean.valueOf gives false for a missing key (null) and for any
                                // text other than "true" in any case.
                                mIsDebug = Boolean.valueOf((String) AllInSdkUtil.getAssetConfigLines(GlobalData.getContext(),
                                        "kanas.properties").get("key_debug_mode"));
                            }
                            return mIsDebug;
                        }
                        return false;
                    }

                    @Override
                    public String getUserId() {
                        // Order of sources: LiveInfo user id, then the current game id (the
                        // parasitic game id when inside one), then the id stored from an earlier
                        // call.
                        if (liveInfo != null) {
                            return liveInfo.getUserId();
                        }
                        String gameId = AllInSDKClient.getGameId();
                        if (MultiGame.getInstance().isInParasiticGame()) {
                            gameId = MultiGame.getInstance().getCurrentParasiticGameId();
                        }
                        if (NoneUtil.isValidString(gameId)) {
                            // The preference is written only when the id changes, and never for a
                            // parasitic game id, so the stored value is always a main game id; for
                            // example "123" then "123" again writes once.
                            if (!gameId.equals(userId)) {
                                userId = gameId;
                                if (!MultiGame.getInstance().isInParasiticGame()) {
                                    DataUtil.saveSPValue(ALLIN_GAME_ID, userId);
                                }
                            }
                            return gameId;
                        } else {
                            // No game id now and none remembered in memory, as on a fresh start,
                            // so the id stored in an earlier run is returned.
                            if (!NoneUtil.isValidString(userId)) {
                                return DataUtil.getSPValue(ALLIN_GAME_ID);
                            } else {
                                // A game id was remembered but is now gone, so memory and storage
                                // are both cleared; e.g. after "123" the call returns "", and the
                                // next call finds userId null and returns the cleared stored
                                // value.
                                userId = null;

                                DataUtil.saveSPValue(ALLIN_GAME_ID, "");
                                return "";
                            }
                        }
                    }

                    @Override
                    public boolean isLogined() {
                        // Checks only AllInSDKClient's game id, so a parasitic game id or a
                        // LiveInfo alone does not count as logged in.
                        return !TextUtils.isEmpty(AllInSDKClient.getGameId());
                    }

                    @Override
                    public SharedPreferences getSharedPreferences(String name, int mode) {
                        // Every preference file requested by the middleware is opened on
                        // GlobalData's context, not on the Application passed to onAppCreate.
                        return GlobalData.getContext().getSharedPreferences(name, mode);
                    }

                    @Override
                    public boolean enableSyncConfig() {
                        return false;
                    }

                    @Override
                    public double getLatitude() {
                        // Location is never supplied: latitude and longitude are always 0.
                        return 0D;
                    }

                    @Override
                    public double getLongitude() {
                        return 0D;
                    }

                    @Override
                    public String getHotFixPatchVersion() {
                        return "";
                    }

                    @Override
                    public String getCountryIso() {
                        return Locale.getDefault().getCountry();
                    }

                    @Override
                    public String getManufacturerAndModel() {
                        return "";
                    }

                    @Override
                    public String getPlatform() {
                        return "android";
                    }

                    @Override
                    public boolean isSensitiveParamsEncrypted() {
                        return false;
                    }

                    @Override
                    public Intent createIntentWithAnyUri(Context context, Uri uri) {
                        return null;
                    }

                    @Override
                    public Intent createIntentWithAnyUri(Context context, Uri uri, boolean addFlagActivityNewTask, boolean addFlagNotIncludeHistory) {
                        return null;
                    }
                };
            }

            @Override
            public InitApiRequesterParams getApiRequesterParams() {
                return new InitApiRequesterParams() {
                    @Override
                    public BaseApiParams getApiParams() {
                        return new BaseApiParams();
                    }

                    public boolean enableSecuritySig3() {
                        return false;
                    }

                    @Override
                    public List<Interceptor> getCustomApiInterceptors() {
                        // Returning null adds no custom OkHttp interceptors to the middleware's
                        // requests.
                        return null;
                    }

                    @Override
                    public List<String> getHosts() {
                        // The middleware gets these two hosts in this order.
                        return ArrayUtils.asArrayList(new String[]{"api-primary.example", "api-secondary.example"});
                    }

                    @Override
                    public boolean useHttps() {
                        return true;
                    }

                    @Override
                    public boolean useStandardSSLSocketFactory() {
                        // The standard SSL socket factory is used only when Azeroth reports it is
                        // not in debug mode.
                        return !Azeroth.get().isDebugMode();
                    }

                    @Override
                    public void reprocessOkHttpClientBuilder(OkHttpClient.Builder builder) {

                    }
                };
            }

            @Override
            public long sdkConfigRequestBkgIntervalMs() {
                return 0L;
            }

            @Override
            public InitCameraSdkParams getCameraSdkParams() {
                // Every device metric here is reported as 0 or null, so no hardware details reach
                // the camera SDK configuration.
                return new InitCameraSdkParams() {

                    @Override
                    public int getScreenWidth() {
                        return 0;
                    }

                    @Override
                    public int getScreenHeight() {
                        return 0;
                    }

                    @Override
                    public long getRomAvailableSize() {
                        return 0;
                    }

                    @Override
                    public long getRomTotalSize() {
                        return 0;
                    }

                    @Override
                    public long getMemoryAvailableSize() {
                        return 0;
                    }

                    @Override
                    public long getMemoryTotalSize() {
                        return 0;
                    }

                    @Override
                    public int getCpuCoreCount() {
                        return 0;
                    }

                    @Override
                    public int getCpuMaxFrequency() {
                        return 0;
                    }

                    @Override
                    public String getBoardPlatform() {
                        return null;
                    }

                    @Override
                    public Integer getHardwareEncodeTestSuccessResolution() {
                        return null;
                    }

                    @Override
                    public Long getHardwareEncodeTestSuccessAverageCostTime() {
                        return null;
                    }

                    @Override
                    public Boolean isHardwareEncodeTestResult() {
                        return null;
                    }

                    @Override
                    public Boolean isHardwareEncodeCrashHappened() {
                        return null;
                    }


                    @Override
                    public String getSocName() {
                        return null;
                    }
                };
            }
        });
    }

    /**
     * May be called before or after onAppCreate, since the callbacks read this field each time;
     * passing null returns them to the game-id based values.
     */
    public static void setAccountInfo(LiveInfo liveInfo) {
        AzerothInit.liveInfo = liveInfo;
    }
}
