/*
 * Wraps one private SharedPreferences file that holds only strings. Numbers are kept as text and
 * parsed back with a default. Policy switches are small JSON objects read leniently, so anything
 * missing or unreadable counts as on.
 */
package com.kuaishou.dfp.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * The SDK's settings (preferences "dfp_config"): the app id, the policy switches handlePolicy
 * stores as "plc" + name = {"1": 0|1} (missing means on), and the values the env server sends.
 */
public class ConfigReader {
    public static final String KEY_ENV_DELAY = "env_delay";
    public static final String KEY_INTERVAL_DAYS = "interval_days";
    private static final long DEFAULT_INTERVAL_DAYS = 7;
    private final SharedPreferences prefs;

    public ConfigReader(Context context) {
        // Uses the application context so the reader holds no activity.
        prefs = context.getApplicationContext().getSharedPreferences("dfp_config", Context.MODE_PRIVATE);
    }

    public void saveAppId(String appId) {
        putValue("app_id", appId);
    }

    public String getAppId() {
        return prefs.getString("app_id", "");
    }

    public void putValue(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    public String getValue(String key) {
        return prefs.getString(key, "");
    }

    public boolean isPolicyOpen(String name) {
        try {
            // Example: "plcdfp" = {"1":0} gives false. With no key, "{}" is read and optInt falls
            // back to 1, giving true. A value that is not JSON throws and also gives true.
            return new JSONObject(prefs.getString("plc" + name, "{}")).optInt("1", 1) == 1;
        } catch (Throwable t) {
            return true;
        }
    }

    public boolean isDfpOpen() {
        return isPolicyOpen("dfp");
    }

    public boolean isReportOpen() {
        return isPolicyOpen("rp");
    }

    public long getEnvDelay() {
        return readLong(KEY_ENV_DELAY, 0);
    }

    public long getIntervalDays() {
        return readLong(KEY_INTERVAL_DAYS, DEFAULT_INTERVAL_DAYS);
    }

    private long readLong(String key, long def) {
        try {
            // A missing key parses the default's own text. A stored "" or "abc" throws and also
            // yields def, e.g. 7 for the interval days.
            return Long.parseLong(prefs.getString(key, Long.toString(def)));
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
