/*
 * Extends ClientAppInfo with signal-link settings. Builder fills the inherited identity fields and
 * the log options, while env and the server list are set on the built object through its own
 * setters.
 */
package com.kwai.chat.sdk.signal;

import com.kwai.chat.kwailink.config.KwaiLinkDefaultServerInfo;
import com.kwai.chat.kwailink.data.ClientAppInfo;

/**
 * The app's settings for the signal link: its identity, environment (KwaiSignalManager.Enviroment),
 * log directory and switches, and optionally its own server list, which wins over the
 * environment's built-in one.
 */
public class IMClientAppInfo extends ClientAppInfo {
    private int env;
    /**
     * This is an Integer, so null means no flag was given, and callers must check it before
     * unboxing.
     */
    private Integer bindServiceFlag;
    private KwaiLinkDefaultServerInfo linkDefaultServerInfo;
    private String linkLogFileDir;
    private int serverIpLimitCount;
    private boolean enableCrashTracing;
    private boolean enableLinkLog;
    private boolean enablePowerSave;
    private boolean enablePreloadResourceClear;

    public int getEnv() {
        return env;
    }

    /**
     * Builder has no method for this, so it must be set on the built object.
     */
    public void setEnv(int env) {
        this.env = env;
    }

    public Integer getBindServiceFlag() {
        return bindServiceFlag;
    }

    public KwaiLinkDefaultServerInfo getLinkDefaultServerInfo() {
        return linkDefaultServerInfo;
    }

    /**
     * Like env, this can only be set on the built object, not through Builder.
     */
    public void setLinkDefaultServerInfo(KwaiLinkDefaultServerInfo info) {
        this.linkDefaultServerInfo = info;
    }

    public String getLinkLogFileDir() {
        return linkLogFileDir;
    }

    public int getServerIpLimitCount() {
        return serverIpLimitCount;
    }

    public boolean isEnableCrashTracing() {
        return enableCrashTracing;
    }

    public boolean isEnableLinkLog() {
        return enableLinkLog;
    }

    public boolean isEnablePowerSave() {
        return enablePowerSave;
    }

    public boolean isEnablePreloadResourceClear() {
        return enablePreloadResourceClear;
    }

    public static class Builder {
        /**
         * The builder owns one instance from the start, and every setter writes into it directly.
         */
        private final IMClientAppInfo info = new IMClientAppInfo();

        /**
         * Writes the inherited ClientAppInfo field directly; the identity setters below do the
         * same.
         */
        public Builder setLocale(String locale) {
            info.locale = locale;
            return this;
        }

        public Builder setAppName(String appName) {
            info.appName = appName;
            return this;
        }

        public Builder setAppPackageName(String packageName) {
            info.appPackageName = packageName;
            return this;
        }

        public Builder setAppReleaseChannel(String channel) {
            info.appReleaseChannel = channel;
            return this;
        }

        public Builder setAppVersionCode(int versionCode) {
            info.appVersionCode = versionCode;
            return this;
        }

        public Builder setAppVersionName(String versionName) {
            info.appVersionName = versionName;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            info.deviceId = deviceId;
            return this;
        }

        public Builder setLinkLogFileDir(String dir) {
            info.linkLogFileDir = dir;
            return this;
        }

        public Builder setEnableCrashTracing(boolean enable) {
            info.enableCrashTracing = enable;
            return this;
        }

        public Builder setEnableLinkLog(boolean enable) {
            info.enableLinkLog = enable;
            return this;
        }

        /**
         * Returns that same instance rather than a copy, so calling build twice gives one object,
         * and builder calls made after build still change it.
         */
        public IMClientAppInfo build() {
            return info;
        }
    }
}
