/*
 * Builds string maps for three voice-room report events (call attempt, entry result, exit result)
 * and sends each through SDKReport. Each reads the login user id from the VoipClient plugin, adds
 * room fields only when a param is given, and adds the RTC kit's current zt room id only when it
 * is non-empty.
 */
package com.kwai.opensdk.voip;

import android.text.TextUtils;

import com.kwai.common.internal.report.SDKReport;
import com.kwai.opensdk.voip.arya.KSRtcKitManager;

import java.util.HashMap;
import java.util.Map;

public class ReportHelp {
    public static void reportCall(VoipParam param) {
        Map<String, String> params = new HashMap<>();
        // The user id is null until connect has stored one; HashMap accepts the null value.
        params.put("voip_user_id", VoipClient.getInstance().getLoginUserId());
        if (param != null) {
            params.put("voip_room_id", param.getRoomId());
        }
        // enterRoom sends this before it validates the param, so rejected attempts are reported
        // too.
        SDKReport.report("allin_sdk_voip_enter_call", params);
    }

    public static void reportEnter(int error, VoipParam param) {
        Map<String, String> params = new HashMap<>();
        // The error code becomes a decimal string; both account keys below get the same login user
        // id.
        params.put("result", String.valueOf(error));
        params.put("game_account_id", VoipClient.getInstance().getLoginUserId());
        params.put("voip_user_id", VoipClient.getInstance().getLoginUserId());
        if (param != null) {
            params.put("voip_room_id", param.getRoomId());
            // The two flags are written as "true" or "false".
            params.put("auto_open_mic", String.valueOf(param.isAutoOpenMic()));
            params.put("auto_open_speaker", String.valueOf(param.isAutoOpenSpeaker()));

        }
        if (!TextUtils.isEmpty(KSRtcKitManager.getInstance().getCurrentZtRoomId())){
            params.put("voip_zt_room_id", KSRtcKitManager.getInstance().getCurrentZtRoomId());

        }
        SDKReport.report("allin_sdk_voip_enter", params);
    }

    public static void reportExit(int error, VoipParam param) {
        Map<String, String> params = new HashMap<>();
        params.put("result",String.valueOf(error));
        params.put("game_account_id",VoipClient.getInstance().getLoginUserId());
        params.put("voip_user_id", VoipClient.getInstance().getLoginUserId());
        if (param != null) {
            params.put("voip_room_id", param.getRoomId());
        }
        if (!TextUtils.isEmpty(KSRtcKitManager.getInstance().getCurrentZtRoomId())){
            params.put("voip_zt_room_id", KSRtcKitManager.getInstance().getCurrentZtRoomId());

        }
        // Unlike reportEnter, the exit event carries no mic or speaker flags.
        SDKReport.report("allin_sdk_voip_exit", params);
    }
}
