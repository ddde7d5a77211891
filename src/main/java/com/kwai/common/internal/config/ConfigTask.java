/*
 * Runs the config fetch on a worker thread once init has succeeded. The body is saved as
 * global_config only if it parses as a JSON object. The code then switches to the UI thread to set
 * the privacy flags and notify the tasks. Each static getter parses the stored text afresh and
 * falls back to an empty object, so a missing option reads its default.
 */
package com.kwai.common.internal.config;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.kwai.common.TaskDespatchManager;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.option.GameJumpConfigBean;
import com.kwai.common.permission.PermissionRemindManager;
import com.kwai.common.utils.DataUtil;
import com.kwai.common.utils.ThreadUtil;

import org.json.JSONObject;

/**
 * The SDK config: fetched from the SDK server once init has succeeded and kept
 * (DataUtil.getGlobalConfig), so the last one received holds when the server can't be reached.
 * Once it is known the privacy consent is set up from it and the tasks hear onConfigSync.
 */
public class ConfigTask extends TaskDespatchManager.Task {
    private static final String TAG = "ConfigTask";
    private static final String KEY_GLOBAL_CONFIG = "global_config";
    private static final ConfigTask INSTANCE = new ConfigTask();

    public static ConfigTask getInstance() {
        return INSTANCE;
    }

    @Override
    public void onInitSuccess() {
        // Set before the network call, so the SDK counts as initialised even if the config never
        // arrives.
        PermissionRemindManager.getInstance().setSdkIsInit(true);
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                String text = null;
                try {
                    text = KwaiHttp.ins().create(ConfigRequest.class).requestConfig(DataUtil.getAppId(),
                            DataUtil.getChannel(), DataUtil.getAppVersionName(), DataUtil.getSDKVersion()).execute();
                    // Parsed only to reject a body that is not a JSON object; the result is
                    // discarded, and a failure drops to the catch so nothing is saved.
                    new JSONObject(text);
                } catch (Exception e) {
                    Flog.w(TAG, "config not received, the last one holds: " + e.getMessage());
                    // Cleared so that a body failing the JSON check is not saved over the previous
                    // config.
                    text = null;
                }
                if (text != null) {
                    DataUtil.saveSPValue(KEY_GLOBAL_CONFIG, text);
                }
                // Posted in both the success and the failure case, so onConfigSync is sent even
                // when the fetch failed and the stored config is used.
                ThreadUtil.executeUI(new Runnable() {
                    @Override
                    public void run() {
                        onConfig();
                    }
                });
            }
        });
    }

    private void onConfig() {
        // Both flags get the same value: show_privacy_dialog false turns off both the dialog and
        // the reminder, and a missing key leaves both on.
        boolean showPrivacyDialog = isShowPrivacyDialog();
        PermissionRemindManager.getInstance().setShowPrivacyDialog(showPrivacyDialog);
        PermissionRemindManager.getInstance().setPrivacyRemind(showPrivacyDialog);
        TaskDespatchManager.onConfigSync();
    }

    /**
     * Reads and parses the stored text on every call. Empty or unparsable text yields an empty
     * object, so each opt call returns its default.
     */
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

    /**
     * The consent dialog is due unless the config turns it off.
     */
    public static boolean isShowPrivacyDialog() {
        return config().optBoolean("show_privacy_dialog", true);
    }

    public static boolean enableAutoAppendLastFrameVideo() {
        return config().optBoolean("auto_append_last_frame_video", false);
    }

    /**
     * The quick-jump entries ("game_jump_conf"), or null when the config has none.
     */
    public static GameJumpConfigBean getGameJumpConfig() {
        JSONObject config = config();
        // Checked first, so a config without a game_jump_conf array yields null rather than a bean
        // with empty fields.
        if (config.optJSONArray("game_jump_conf") == null) {
            return null;
        }
        try {
            // The bean is filled from the whole config object, not from the array alone. A type
            // mismatch from Gson arrives as a RuntimeException and yields null.
            return new Gson().fromJson(config.toString(), GameJumpConfigBean.class);
        } catch (RuntimeException e) {
            Flog.w(TAG, "bad game_jump_conf: " + e.getMessage());
            return null;
        }
    }
}
