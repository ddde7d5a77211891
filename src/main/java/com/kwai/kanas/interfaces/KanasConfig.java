/*
 * An immutable settings object assembled by a builder that starts from defaults and takes
 * overrides; build then snapshots every field. The Context is read once, in the builder's
 * constructor, to pick the page info default, and the config keeps no reference to it. Device id
 * and privacy consent are held as suppliers, and the config itself never calls them.
 */
package com.kwai.kanas.interfaces;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Kanas settings: where events go and how often, which events Kanas adds by itself, and the
 * suppliers it reads per event. Intervals are in milliseconds.
 */
public class KanasConfig {
    private final List<String> hosts;
    private final long logReportIntervalMs;
    private final int platform;
    private final KanasAgent agent;
    private final Supplier<String> deviceId;
    private final Supplier<Boolean> isAgreePrivacy;
    private final boolean encryptLog;
    private final boolean enableQrDebugLogger;
    /**
     * Boxed, but the builder assigns it in its constructor and its setter takes a primitive, so a
     * config built this way always holds true or false here, never null.
     */
    private final Boolean showPageInfoView;
    private final boolean autoLaunchEvent;
    private final long hotLaunchBkgIntervalMs;
    private final long newSessionBkgIntervalMs;
    private final boolean autoAddAppUsageEvent;
    private final long appUsageSaveInterval;
    private final boolean autoWifiStatEvent;
    private final long wifiStatIntervalMs;
    private final boolean autoDeviceStatEvent;
    private final boolean autoAppListStatEvent;
    private final OnAddLaunchEventListener onAddLaunchEventListener;
    private final KanasLogger logger;

    private KanasConfig(Builder b) {
        // Copies the builder's list before wrapping it, so later changes to the list passed to
        // hosts() do not reach the config, and callers cannot modify hosts(). A null list from
        // hosts(null) makes build throw NullPointerException.
        hosts = Collections.unmodifiableList(new ArrayList<>(b.hosts));
        logReportIntervalMs = b.logReportIntervalMs;
        platform = b.platform;
        agent = b.agent;
        deviceId = b.deviceId;
        isAgreePrivacy = b.isAgreePrivacy;
        encryptLog = b.encryptLog;
        enableQrDebugLogger = b.enableQrDebugLogger;
        showPageInfoView = b.showPageInfoView;
        autoLaunchEvent = b.autoLaunchEvent;
        hotLaunchBkgIntervalMs = b.hotLaunchBkgIntervalMs;
        newSessionBkgIntervalMs = b.newSessionBkgIntervalMs;
        autoAddAppUsageEvent = b.autoAddAppUsageEvent;
        appUsageSaveInterval = b.appUsageSaveInterval;
        autoWifiStatEvent = b.autoWifiStatEvent;
        wifiStatIntervalMs = b.wifiStatIntervalMs;
        autoDeviceStatEvent = b.autoDeviceStatEvent;
        autoAppListStatEvent = b.autoAppListStatEvent;
        onAddLaunchEventListener = b.onAddLaunchEventListener;
        logger = b.logger;
    }

    /**
     * The page info view defaults to shown on debuggable builds of the app.
     */
    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public List<String> hosts() {
        return hosts;
    }

    public long logReportIntervalMs() {
        return logReportIntervalMs;
    }

    public int platform() {
        return platform;
    }

    public KanasAgent agent() {
        return agent;
    }

    public Supplier<String> deviceId() {
        return deviceId;
    }

    public Supplier<Boolean> isAgreePrivacy() {
        return isAgreePrivacy;
    }

    public boolean encryptLog() {
        return encryptLog;
    }

    public boolean enableQrDebugLogger() {
        return enableQrDebugLogger;
    }

    public Boolean showPageInfoView() {
        return showPageInfoView;
    }

    public boolean autoLaunchEvent() {
        return autoLaunchEvent;
    }

    public long hotLaunchBkgIntervalMs() {
        return hotLaunchBkgIntervalMs;
    }

    public long newSessionBkgIntervalMs() {
        return newSessionBkgIntervalMs;
    }

    public boolean autoAddAppUsageEvent() {
        return autoAddAppUsageEvent;
    }

    public long appUsageSaveInterval() {
        return appUsageSaveInterval;
    }

    public boolean autoWifiStatEvent() {
        return autoWifiStatEvent;
    }

    public long wifiStatIntervalMs() {
        return wifiStatIntervalMs;
    }

    public boolean autoDeviceStatEvent() {
        return autoDeviceStatEvent;
    }

    public boolean autoAppListStatEvent() {
        return autoAppListStatEvent;
    }

    public OnAddLaunchEventListener onAddLaunchEventListener() {
        return onAddLaunchEventListener;
    }

    public KanasLogger logger() {
        return logger;
    }

    public static class Builder {
        private List<String> hosts = new ArrayList<>();
        /**
         * 10000 ms, i.e. a report every 10 seconds unless overridden.
         */
        private long logReportIntervalMs = 10000L;
        private int platform = 1;
        /**
         * No default agent; it stays null until agent() is called.
         */
        private KanasAgent agent;
        /**
         * Defaults that need no host code: an empty device id and no privacy consent.
         */
        private Supplier<String> deviceId = () -> "";
        private Supplier<Boolean> isAgreePrivacy = () -> false;
        private boolean encryptLog;
        private boolean enableQrDebugLogger;
        /**
         * Boxed only to match the outer field; the constructor below always assigns it.
         */
        private Boolean showPageInfoView;
        /**
         * Launch, app usage and Wi-Fi events are on by default; device and app list stats are off.
         */
        private boolean autoLaunchEvent = true;
        /**
         * Both background intervals default to 30000 ms, i.e. 30 seconds.
         */
        private long hotLaunchBkgIntervalMs = 30000L;
        private long newSessionBkgIntervalMs = 30000L;
        private boolean autoAddAppUsageEvent = true;
        private long appUsageSaveInterval = 30000L;
        private boolean autoWifiStatEvent = true;
        /**
         * 600000 ms, i.e. 10 minutes between Wi-Fi stat events.
         */
        private long wifiStatIntervalMs = 600000L;
        private boolean autoDeviceStatEvent;
        private boolean autoAppListStatEvent;
        /**
         * Null by default.
         */
        private OnAddLaunchEventListener onAddLaunchEventListener;
        /**
         * Sends caught errors to the Android log under the tag Kanas, with the throwable's stack
         * trace.
         */
        private KanasLogger logger = e -> Log.e("Kanas", "Kanas error", e);

        Builder(Context context) {
            // Tests the FLAG_DEBUGGABLE bit of the app's flags: a build marked debuggable gives
            // true and a release build gives false. The constructor runs before any setter, so
            // showPageInfoView(boolean) always overrides this default.
            showPageInfoView = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }

        public Builder hosts(List<String> hosts) {
            // Keeps the caller's list itself; it is copied only when build runs, so edits made
            // before build are seen.
            this.hosts = hosts;
            return this;
        }

        public Builder logReportIntervalMs(long logReportIntervalMs) {
            this.logReportIntervalMs = logReportIntervalMs;
            return this;
        }

        public Builder platform(int platform) {
            this.platform = platform;
            return this;
        }

        public Builder agent(KanasAgent agent) {
            this.agent = agent;
            return this;
        }

        public Builder deviceId(Supplier<String> deviceId) {
            // Stored without being called; a null supplier is accepted here.
            this.deviceId = deviceId;
            return this;
        }

        public Builder isAgreePrivacy(Supplier<Boolean> isAgreePrivacy) {
            this.isAgreePrivacy = isAgreePrivacy;
            return this;
        }

        public Builder encryptLog(boolean encryptLog) {
            this.encryptLog = encryptLog;
            return this;
        }

        public Builder enableQrDebugLogger(boolean enableQrDebugLogger) {
            this.enableQrDebugLogger = enableQrDebugLogger;
            return this;
        }

        public Builder showPageInfoView(boolean showPageInfoView) {
            this.showPageInfoView = showPageInfoView;
            return this;
        }

        public Builder autoLaunchEvent(boolean autoLaunchEvent) {
            this.autoLaunchEvent = autoLaunchEvent;
            return this;
        }

        public Builder autoWifiStatEvent(boolean autoWifiStatEvent) {
            this.autoWifiStatEvent = autoWifiStatEvent;
            return this;
        }

        public Builder autoDeviceStatEvent(boolean autoDeviceStatEvent) {
            this.autoDeviceStatEvent = autoDeviceStatEvent;
            return this;
        }

        public Builder autoAppListStatEvent(boolean autoAppListStatEvent) {
            this.autoAppListStatEvent = autoAppListStatEvent;
            return this;
        }

        public KanasConfig build() {
            // Each call snapshots the builder as it is now, so one builder can produce configs
            // that differ.
            return new KanasConfig(this);
        }
    }
}
