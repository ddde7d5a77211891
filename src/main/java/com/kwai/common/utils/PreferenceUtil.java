/*
 * Saves the last user info as JSON under one key in SharedPreferencesUtil's store, not DataUtil's,
 * and reads it back as a User.
 */
package com.kwai.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.kwai.common.GlobalData;
import com.kwai.common.user.User;

/**
 * Keeps the last user info fetched from the server, as JSON.
 */
public class PreferenceUtil {
    private static final String KEY_USER_INFO = "key_user_info";

    public static User getUserInfo() {
        Context context = GlobalData.getContext();
        if (context == null) {
            return null;
        }
        // A missing key defaults to null, so a missing or empty value both give no user.
        String json = SharedPreferencesUtil.getString(context, KEY_USER_INFO, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // A stored value that does not parse also reads as no user.
            return new Gson().fromJson(json, User.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static void saveUserInfo(User user) {
        Context context = GlobalData.getContext();
        if (context != null) {
            // A null user is saved as null; for SharedPreferences this removes the key, so
            // getUserInfo then returns null.
            SharedPreferencesUtil.saveString(context, KEY_USER_INFO, user == null ? null : new Gson().toJson(user));
        }
    }
}
