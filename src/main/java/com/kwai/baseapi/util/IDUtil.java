/*
 * Produces a lasting device ID and keeps the GAID in the "all_in_sdk" SharedPreferences file.
 * getDeviceId tries three sources in order: the saved value, then the Android ID prefixed with
 * "ANDROID_" if it is 16 hex digits, then a random soft ID carrying the build serial. The first
 * source that yields a value is saved, so later calls return it from the preferences.
 */
package com.kwai.baseapi.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;
import java.util.regex.Pattern;

public class IDUtil {

    /**
     * Matches a 16-digit hexadecimal Android ID.
     */
    private static final Pattern ANDROID_ID_PATTERN = Pattern.compile("^[0-9a-fA-F]{16}$");
    /**
     * Gives "ANDROID_<hex>_<serial>"; with no serial available it becomes "ANDROID_<hex>_NA".
     */
    private static final String SOFT_DID_FORMAT = "ANDROID_%1$s_%2$s";
    private static final String KEY_DEVICE_ID = "DeviceId";
    private static final String KEY_GAID = "gaid";
    private static final String ID_SP_NAME = "all_in_sdk";

    private static String generateSoftDeviceId() {
        String serial = Build.SERIAL;
        if (TextUtils.isEmpty(serial)) {
            serial = "NA";
        }
        try {
            // The offset is 2^60 and the random part is non-negative, so rand is at least 2^60 and
            // below 2^64, and its hex form always has 16 digits.
            long rand =  1152921504606846976L + randomLong(8070450532247928831L);
            return String.format(SOFT_DID_FORMAT, Long.toHexString(rand), serial);
        } catch (Throwable th) {
            // If random generation throws, the ID uses "NA" plus the current time in milliseconds
            // as hex instead.
            return String.format(SOFT_DID_FORMAT, "NA" + Long.toHexString(System.currentTimeMillis()), serial);
        }
    }

    private static long randomLong(long bound) {
        // ThreadLocalRandom needs API 21; older devices scale a double from java.util.Random
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return ThreadLocalRandom.current().nextLong(bound);
        } else {
            Random random = new Random();
            return (long) (random.nextDouble() * (bound - 1));
        }
    }

    private static String getAndroidIdAsDeviceId(Context context) {
        String androidId = Settings.Secure.getString(
                context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if (isLegalAndroidId(androidId, true)) {
            return "ANDROID_" + androidId;
        }
        return null;
    }

    private static boolean isLegalAndroidId(String aid, boolean including16) {
        if (including16) {
            // The pattern is anchored at both ends, so find acts as a full match:
            // "0123456789abcdef" passes and "12345" fails.
            return !TextUtils.isEmpty(aid) && ANDROID_ID_PATTERN.matcher(aid).find();
        } else {
            return !TextUtils.isEmpty(aid) && ANDROID_ID_PATTERN.matcher(aid).find();
        }
    }

    private static String getSPValue(Context context, String key) {
        // A missing key returns "", which callers treat the same as absent.
        return context.getSharedPreferences(ID_SP_NAME, Context.MODE_PRIVATE)
                .getString(key, "");
    }

    private static void saveSPValue(Context context, String key, String value) {
        context.getSharedPreferences(ID_SP_NAME, Context.MODE_PRIVATE)
                .edit().putString(key, value).apply();
    }

    public static String getDeviceId(Context context) {
        String sdid = getSPValue(context, KEY_DEVICE_ID);
        if (!TextUtils.isEmpty(sdid)) {
            return sdid;
        }
        sdid = getAndroidIdAsDeviceId(context);
        if (!TextUtils.isEmpty(sdid)) {
            // Saving here makes later calls stop at the first step, even if the Android ID changes
            // afterwards.
            saveSPValue(context, KEY_DEVICE_ID, sdid);
            return sdid;
        }
        sdid = generateSoftDeviceId();
        if (!TextUtils.isEmpty(sdid)) {
            // apply writes to disk asynchronously, but the in-memory preferences see the value at
            // once.
            saveSPValue(context, KEY_DEVICE_ID, sdid);
        }
        return sdid;
    }

    public static String getGaId(Context context) {
        return getSPValue(context, KEY_GAID);
    }

    public static void saveGaId(Context context, String gaId) {
        saveSPValue(context, KEY_GAID, gaId);
    }
}
