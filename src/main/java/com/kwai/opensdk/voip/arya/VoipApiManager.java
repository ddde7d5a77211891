/*
 * Sends the join, heartbeat and leave requests of the voice room session to the voip server. Each
 * request posts a JSON body with the room id and game user id to the voip base URL plus the
 * endpoint name, and adds the configured app id as a query parameter. Join and heartbeat block the
 * calling thread and parse the reply with Gson, while leave is sent asynchronously and its reply
 * is discarded.
 */
package com.kwai.opensdk.voip.arya;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.kwai.common.GlobalData;
import com.kwai.common.KwaiGameConstant;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.net.KwaiOKHttpManager;
import com.kwai.opensdk.voip.model.EnterRoomResponse;
import com.kwai.opensdk.voip.model.HeartBeatResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class VoipApiManager {

    private static final String TAG = "RtcKit-Voip";

    /**
     * An empty room id returns a fresh EnterRoomResponse and sends no request. A non-2xx status, a
     * missing body or an exception returns one that carries the message "request join chat room
     * fail".
     */
    public static final EnterRoomResponse joinChatRoom(String ztRoomId, String userId, boolean isMixVideoStream) {
        EnterRoomResponse responseData = new EnterRoomResponse();
        if (TextUtils.isEmpty(ztRoomId)) {
            return responseData;
        }
        JsonObject json = new JsonObject();
        json.addProperty("room_id", ztRoomId);
        json.addProperty("game_uid", userId);
        json.addProperty("mix_stream", isMixVideoStream);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
        Request request = new Request.Builder()
                .post(body).url(KwaiGameConstant.getVoipUrl() + "join?app_id=" + GlobalData.getPropertieByKey("kwai_app_id", ""))
                .build();
        try {
            Response response = KwaiOKHttpManager.ins().getDefaultOKHttpClient().newCall(request).execute();
            if (response != null && response.isSuccessful() && response.body() != null) {
                // string() reads the body and also closes it, so the close below is needed only on
                // the unsuccessful path.
                String joinResult = response.body().string();
                return new Gson().fromJson(joinResult, EnterRoomResponse.class);
            }
            if (response != null && response.body() != null) {
                response.body().close();
            }
        } catch (Exception e) {
            Flog.e(TAG, "" + e.getMessage());
        }
        responseData.setMessage("request join chat room fail");
        return responseData;
    }

    /**
     * Sends nothing for an empty room id. A failure is ignored, and a reply is only closed so that
     * its connection is released.
     */
    public static final void leaveChatRoom(String ztRoomId, String userId) {
        if (TextUtils.isEmpty(ztRoomId)) {
            return;
        }
        JsonObject json = new JsonObject();
        json.addProperty("room_id", ztRoomId);
        json.addProperty("game_uid", userId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
        Request request = new Request.Builder()
                .post(body).url(KwaiGameConstant.getVoipUrl() + "leave?app_id=" + GlobalData.getPropertieByKey("kwai_app_id", ""))
                .build();
        KwaiOKHttpManager.ins().getDefaultOKHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.body() != null) {
                    response.body().close();
                }
            }
        });
    }

    /**
     * link_mic_success carries whether the caller's status is IN. Returns null for an empty room
     * id, a non-2xx reply, a missing body or an exception; the heartbeat task retries a null reply
     * once and then keeps the session going.
     */
    public static final HeartBeatResponse sendHeartBeat(String ztRoomId, String userId, boolean isInRoom) {
        if (TextUtils.isEmpty(ztRoomId)) {
            return null;
        }
        JsonObject json = new JsonObject();
        json.addProperty("room_id", ztRoomId);
        json.addProperty("game_uid", userId);
        json.addProperty("link_mic_success", isInRoom);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
        Request request = new Request.Builder()
                .post(body).url(KwaiGameConstant.getVoipUrl() + "heartbeat?app_id=" + GlobalData.getPropertieByKey("kwai_app_id", ""))
                .build();
        try {
            Response response = KwaiOKHttpManager.ins().getDefaultOKHttpClient().newCall(request).execute();
            if (response != null && response.isSuccessful() && response.body() != null) {
                String joinResult = response.body().string();
                return new Gson().fromJson(joinResult, HeartBeatResponse.class);
            }
            if (response != null && response.body() != null) {
                response.body().close();
            }
        } catch (Exception e) {
            Flog.e(TAG, "" + e.getMessage());
        }
        return null;
    }

}
