/*
 * Static holder read across the SDK. Plain setters store the Application, main handler, app key
 * and init listener. Properties are merged from maps, and activity listeners are deduplicated and
 * handed out as copies. The front activity, app label, manifest meta-data and publish market are
 * derived from these values or delegated on request.
 */
package com.kwai.common;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.kwai.common.internal.config.AllInInitListener;
import com.kwai.common.internal.config.CommonConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Process-wide SDK state: the application, the main-thread handler, the channel properties (the
 * game's setChannelParams and KwaiGameSDK.ini) and the registered activity listeners.
 */
public class GlobalData {
    /**
     * Null until setContext runs; before then getAppName returns "" and getMetaDataByKey returns
     * null.
     */
    private static Application sContext;
    private static Handler sMainHandler;
    /**
     * getProperties returns this same instance, so callers can read and change it directly.
     */
    private static final Properties sProperties = new Properties();
    /**
     * Only ever handed out as copies, so callers can iterate while listeners are being added.
     */
    private static final List<ActivityLifeCycleListener> sActivityListeners = new ArrayList<>();
    private static AllInInitListener sAllInSdkListener;
    private static String sAppKey;

    public static Application getContext() {
        return sContext;
    }

    public static void setContext(Application context) {
        sContext = context;
    }

    public static Handler getMainThreadHandler() {
        return sMainHandler;
    }

    public static void setMainThreadHanlder(Handler handler) {
        sMainHandler = handler;
    }

    public static List<ActivityLifeCycleListener> getActivityLifeCycleListener() {
        return new ArrayList<>(sActivityListeners);
    }

    public static void addActivityLifeCycleListener(ActivityLifeCycleListener listener) {
        if (listener != null && !sActivityListeners.contains(listener)) {
            sActivityListeners.add(listener);
        }
    }

    /**
     * Returns defaultValue when the key was never set.
     */
    public static String getPropertieByKey(String key, String defaultValue) {
        return sProperties.getProperty(key, defaultValue);
    }

    public static Properties getProperties() {
        return sProperties;
    }

    /**
     * Merges into the existing properties, so a later map overwrites earlier values key by key. A
     * null map is ignored, and entries with a null key or value are skipped because Properties,
     * being a Hashtable, rejects null.
     */
    public static void setProperties(Map<String, String> extra) {
        if (extra == null) {
            return;
        }
        for (Map.Entry<String, String> entry : extra.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                sProperties.setProperty(entry.getKey(), entry.getValue());
            }
        }
    }

    public static void initMain(String appKey) {
        sAppKey = appKey;
    }

    public static String getAppKey() {
        return sAppKey;
    }

    public static void setAllInSdkListener(AllInInitListener listener) {
        sAllInSdkListener = listener;
    }

    public static AllInInitListener getAllInSdkListener() {
        return sAllInSdkListener;
    }

    /**
     * The game's activity in front, as ActivityLifeCycleManager last saw it.
     */
    public static Activity getMainActivity() {
        return ActivityLifeCycleManager.getInstance().getLastActivity();
    }

    public static String getAppName() {
        if (sContext == null) {
            return "";
        }
        ApplicationInfo info = sContext.getApplicationInfo();
        // The manifest label, resolved through the package manager; a null label becomes "".
        CharSequence label = sContext.getPackageManager().getApplicationLabel(info);
        return label == null ? "" : label.toString();
    }

    public static String getMetaDataByKey(String key) {
        if (sContext == null) {
            return null;
        }
        try {
            ApplicationInfo info = sContext.getPackageManager()
                    .getApplicationInfo(sContext.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // A missing meta-data bundle, a missing key and an unknown package all give null.
            if (metaData == null || !metaData.containsKey(key)) {
                return null;
            }
            Object value = metaData.get(key);
            // Non-string meta-data such as an integer is turned into text with String.valueOf: 123
            // becomes "123".
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getPublishAppMarket() {
        String market = CommonConfig.getInstance().getPublishAppMarket();
        // An empty or null market from CommonConfig falls back to the profile's market.
        return TextUtils.isEmpty(market) ? CommonConfig.getPublishAppMarketFromProfile() : market;
    }
}
