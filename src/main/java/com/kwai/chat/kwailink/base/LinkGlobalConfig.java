/*
 * A plain holder for settings passed to KwaiLinkGlobal.init. The context and process name are
 * fixed at construction, and the other options are set before the config is handed over. init
 * reads the heartbeat interval and pushes it into ConfigManager, and the service connector reads
 * the bind flag each time it binds.
 */
package com.kwai.chat.kwailink.base;

import android.content.Context;

/**
 * Process-wide link settings the app gives at init.
 */
public class LinkGlobalConfig {
    private final Context mContext;
    private final String mProcessName;
    /**
     * 75 * 18 * 200 is 270000, which ConfigManager reads as milliseconds; it matches
     * ConfigManager's own default. ConfigManager ignores a value of zero or less set here.
     */
    private int mHeartBeatInterval = 75 * 18 * 200;
    private boolean mEnableCrashTracing;
    private int mRunHorseServerIpLimitCount;
    private boolean mEnablePreloadResourceClear;
    /**
     * The connector always ORs in BIND_AUTO_CREATE, so clearing it here does not stop the service
     * from being created.
     */
    private int mBindServiceFlag = Context.BIND_AUTO_CREATE;

    public LinkGlobalConfig(Context context, String processName) {
        mContext = context;
        mProcessName = processName;
    }

    public Context getContext() {
        return mContext;
    }

    public String getProcessName() {
        return mProcessName;
    }

    public int getHeartBeatInterval() {
        return mHeartBeatInterval;
    }

    public void setHeartBeatInterval(int heartBeatIntervalInMillis) {
        mHeartBeatInterval = heartBeatIntervalInMillis;
    }

    public boolean isEnableCrashTracing() {
        return mEnableCrashTracing;
    }

    public void setEnableCrashTracing(boolean enableCrashTracing) {
        mEnableCrashTracing = enableCrashTracing;
    }

    public int getRunHorseServerIpLimitCount() {
        return mRunHorseServerIpLimitCount;
    }

    public void setRunHorseServerIpLimitCount(int count) {
        mRunHorseServerIpLimitCount = count;
    }

    public boolean isEnablePreloadResourceClear() {
        return mEnablePreloadResourceClear;
    }

    public void setEnablePreloadResourceClear(boolean enable) {
        mEnablePreloadResourceClear = enable;
    }

    public int getBindServiceFlag() {
        return mBindServiceFlag;
    }

    public void setBindServiceFlag(int bindServiceFlag) {
        mBindServiceFlag = bindServiceFlag;
    }
}
