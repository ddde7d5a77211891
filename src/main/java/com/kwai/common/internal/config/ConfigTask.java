package com.kwai.common.internal.config;

import android.text.TextUtils;

import com.kwai.common.utils.DataUtil;

import org.json.JSONObject;

/**
 * Reads the SDK config the server last sent (DataUtil.getGlobalConfig).
 */
public class ConfigTask {
    private static JSONObject config() {
        String text = DataUtil.getGlobalConfig();
        if (TextUtils.isEmpty(text)) {
            return new JSONObject();
        }
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public static String getPrivacyRemindContent() {
        return config().optString("privacy_remind_content", "");
    }

    public static boolean isShowPrivacyDialog() {
        return config().optBoolean("show_privacy_dialog", true);
    }
}
