/*
 * Reads and writes values in three private SharedPreferences files. "com.ixnevio" holds booleans
 * and strings from putValue and putFirstInstallValue. getKeyValues also reads it in full,
 * removeKey prunes it and clear wipes it, so any value stored there meets NotifBroadCast's alarm
 * handling. "NUM" keeps one integer under "num", and "yklog" is only read. All writes except
 * putFirstInstallValue go through commit.
 */
package com.ixnevio.notification;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Three files are used: "com.ixnevio" for general values and alarm entries, "NUM" for a single
 * counter, and "yklog" for the log switch.
 */
public class SharePreferenceUtl {
    /**
     * Name of the shared file that holds general values and the time-keyed alarm entries.
     */
    private static String DB_name = "com.ixnevio";

    public static void putValue(Context context, String key, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DB_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        // commit writes synchronously and returns a success flag, which is ignored here.
        editor.commit();
    }

    public static void putValue(Context context, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DB_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void putFirstInstallValue(Context context, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DB_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // apply updates memory at once and writes to disk in the background, so the call returns
        // without waiting.
        editor.apply();
    }

    public static String getFirstInstallValue(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DB_name, Context.MODE_PRIVATE);
        
        // A key never written reads as the string "true".
        return sharedPreferences.getString(key, "true");
    }

    public static boolean showFirstDialog(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DB_name, Context.MODE_PRIVATE);
        // A key never written reads as false.
        return sharedPreferences.getBoolean(key, false);
    }

    public static void removeKey(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DB_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        editor.commit();
    }

    public static Map<String, String> getKeyValues(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DB_name, Context.MODE_PRIVATE);
        // getAll's map must not be modified by callers. The unchecked cast does not convert
        // values, so a Boolean from putValue only fails when a caller uses it as a String.
        return (Map<String, String>) sharedPreferences.getAll();
    }

    public static void clear(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DB_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Removes every key in "com.ixnevio", not just alarm entries.
        editor.clear();
        editor.commit();
    }

    public static void putNUMValue(Context context, int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("NUM", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("num", value);
        editor.commit();
    }

    public static int getNUMValue(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("NUM", Context.MODE_PRIVATE);
        // Reads 0 when "num" was never written or after clearNum.
        return sharedPreferences.getInt("num", 0);
    }

    /**
     * Clears only the "NUM" file; "com.ixnevio" is left as it is.
     */
    public static void clearNum(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("NUM", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }

    public static Boolean getLogValue(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("yklog", Context.MODE_PRIVATE);
        // Defaults to false when "log" is absent.
        return sharedPreferences.getBoolean("log", false);
    }
}
