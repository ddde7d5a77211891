/*
 * Process-wide singleton that holds app settings for the SDK. attachBaseContext must run first. It
 * stores the application context and app ID and checks by reflection whether the AllIn client
 * class is present. The device ID and GAID are fetched lazily through IDUtil and cached. getGaId
 * and setGaId use mContext, so they need attachBaseContext or setContext to have run. The
 * remaining fields are plain holders set by callers.
 */
package com.kwai.baseapi;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.kwai.baseapi.util.IDUtil;

public class AppManager {
    private static final String TAG = "All_" + AppManager.class.getSimpleName();
    private static volatile AppManager instance;
    private static final String ALLIN_IMPL_NAME = "com.kwai.opensdk.AllInSDKClientImpl";
    private Context mContext;
    /**
     * Starts true, so isAllIn and getAppType report AllIn until checkAllIn has run.
     */
    private volatile boolean isAllIn = true;
    private String publishAppMarket;
    private String channel;
    private String deviceId;
    private String gaId;
    private String appId;
    private boolean isOverseaEnv;
    private String overseaEnv;

    /**
     * 检测是否是融合项目
     */
    private void checkAllIn() {
        try {
            // Loading by name only tests whether the class is present. ClassNotFoundException
            // turns the flag off, while linkage errors propagate out of attachBaseContext.
            Class.forName(ALLIN_IMPL_NAME);
            isAllIn = true;
        } catch (ClassNotFoundException e) {
            isAllIn = false;
            e.printStackTrace();
        }

        Log.e(TAG, "当前项目是否是融合项目：" + isAllIn);
    }

    private AppManager() {
    }

    /**
     * instance is volatile, so a thread passing the unlocked check sees a fully built object.
     */
    public static AppManager getInstance() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

    public void attachBaseContext(Application application, String appId, String publishAppMarket) {
        setContext(application);
        checkAllIn();
        this.appId = appId;
        this.publishAppMarket = publishAppMarket;
    }

    public Context getContext() {
        return mContext;
    }

    public boolean isAllIn() {
        return isAllIn;
    }

    public String getAppType() {
        return isAllIn ? "Allin" : "GAd";
    }

    public void setContext(Application application) {
        // Prefers the application context and falls back on the Application itself when that is
        // null.
        mContext = application.getApplicationContext() != null ? application.getApplicationContext() : application;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getDeviceId(Context context) {
        // Only a non-empty result is cached; an empty one makes the next call ask IDUtil again.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = IDUtil.getDeviceId(context);
        }
        return deviceId;
    }

    public String getPublishAppMarket() {
        return publishAppMarket;
    }

    public String getGaId() {
        if (TextUtils.isEmpty(gaId)) {
            // With nothing saved, IDUtil returns "", so each call rereads SharedPreferences until
            // setGaId stores a value.
            gaId = IDUtil.getGaId(mContext);
        }
        return gaId;
    }

    public void setGaId(String gaId) {
        this.gaId = gaId;
        // An empty value clears the in-memory copy but is not persisted, so the next getGaId
        // reloads the previously stored GAID.
        if (!TextUtils.isEmpty(gaId)) {
            IDUtil.saveGaId(mContext, gaId);
        }
    }

    public String getAppId() {
        return appId;
    }

    public boolean isOverseaEnv() {
        return isOverseaEnv;
    }

    public void setIsOverseaEnv(boolean isOverseaEnv) {
        this.isOverseaEnv = isOverseaEnv;
    }

    public String getOverseaEnv() {
        return overseaEnv;
    }

    public void setOverseaEnv(String overseaEnv) {
        this.overseaEnv = overseaEnv;
    }

}
