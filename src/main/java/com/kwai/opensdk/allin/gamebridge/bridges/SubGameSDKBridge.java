/*
 * Switches the SDK between a sub-game's app id and the host configuration's app id, answering each
 * switch with an empty result. login can also switch games before handing the call to the shared
 * account listener.
 */
package com.kwai.opensdk.allin.gamebridge.bridges;

import android.text.TextUtils;

import com.kwai.common.internal.config.CommonConfig;
import com.kwai.common.internal.log.Flog;
import com.kwai.opensdk.MultiGame;
import com.kwai.opensdk.allin.client.AllInSDKClient;
import com.kwai.opensdk.allin.gamebridge.AllinBridge;

import org.json.JSONObject;

public class SubGameSDKBridge {
    private String TAG = SubGameSDKBridge.class.getSimpleName();

    private SubGameSDKBridge() {

    }

    private static class SubGameSDKBridgeHolder {
        private static SubGameSDKBridge INSTANCE = new SubGameSDKBridge();
    }

    public static SubGameSDKBridge getInstance() {
        return SubGameSDKBridgeHolder.INSTANCE;
    }

    public void setup(JSONObject jsonObject) {
        Flog.d(TAG, "setup: " + jsonObject.toString());
        JSONObject requestObject = jsonObject.optJSONObject("request");
        JSONObject requestDataJson = requestObject.optJSONObject("data");
        String appId = requestDataJson.optString("appId", "");
        // A missing appId is passed to switchGame as an empty string.
        MultiGame.getInstance().switchGame(appId);
        AllinBridge.getInstance().sendAllinResponse(jsonObject, null, new JSONObject());

    }

    public void setdown(JSONObject jsonObject) {
        Flog.d(TAG, "setdown: " + jsonObject.toString());
        // Switches back to the app id held in CommonConfig, whatever appId was set up before.
        MultiGame.getInstance().switchGame(CommonConfig.getInstance().getAppId());
        AllinBridge.getInstance().sendAllinResponse(jsonObject, null, new JSONObject());
    }

    public void login(JSONObject jsonObject) {
        Flog.d(TAG, "login: " + jsonObject.toString());
        JSONObject requestObject = jsonObject.optJSONObject("request");
        JSONObject requestDataJson = requestObject.optJSONObject("data");
        String appId = requestDataJson.optString("appId", "");
        // The switch is skipped when appId is missing or empty, so login then runs for the game
        // already selected.
        if (!TextUtils.isEmpty(appId)) {
            MultiGame.getInstance().switchGame(appId);
        }
        // The request is stored under "login" before login is called, so any lookup under that key
        // during or after the call finds it.
        AccountBridge.getInstance().getUserListenerMap().put("login", jsonObject);
        AllInSDKClient.login(AccountBridge.getInstance().getUserListener());
    }
}
