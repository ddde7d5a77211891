/*
 * Gives Unity a thin layer over the Kuaishou VoipClient singleton for voice rooms. Each method
 * logs its name and then delegates; queries send their answer back with sendMessageToUnityPlayer
 * under a fixed key instead of returning it. joinVoipRoom sets the room id and automatic mic and
 * speaker flags, and its callback turns room events into Unity messages, so join success or
 * failure, exit and speaker changes arrive asynchronously after the call.
 */
package com.ixnevio.gamecenter;

import com.kwai.opensdk.voip.ICallBack;
import com.kwai.opensdk.voip.VoipClient;
import com.kwai.opensdk.voip.VoipParam;
import com.ixnevio.gamecenter.utl.YKLog;

import java.util.List;

import org.json.JSONArray;

public class KuaishouVoipRoom extends BaseMainActivity {


    /**
     * Returns a new object on each call; all state lives in VoipClient, so separate instances act
     * on the same room.
     */
    public static KuaishouVoipRoom getInstance() {
        return new KuaishouVoipRoom();
    }

    public void closeMic() {
        YKLog.getInstance().ykLog("closeMic");
        VoipClient.getInstance().closeMic();
    }

    public void closeSpeaker() {
        YKLog.getInstance().ykLog("closeSpeaker");
        VoipClient.getInstance().closeSpeaker();
    }

    public void exitVoipRoom() {
        YKLog.getInstance().ykLog("exitVoipRoom");
        VoipClient.getInstance().exitRoom();
    }

    public void getActiveSpeaker() {
        YKLog.getInstance().ykLog("getActiveSpeaker");
        List<String> speakers = VoipClient.getInstance().getActiveSpeaker();

        // The speaker ids are sent as a JSON array string, such as ["a","b"], or [] when nobody is
        // speaking.
        JSONArray ja = new JSONArray();
        for (String speaker : speakers) {
            ja.put(speaker);
        }
        sendMessageToUnityPlayer("active_speaker", ja.toString());
    }


    public void getMicVolume(String uid) {
        YKLog.getInstance().ykLog("getMicVolume uid:" + uid);
        // The volume is sent as its string form under mic_volume.
        sendMessageToUnityPlayer("mic_volume", String.valueOf(VoipClient.getInstance().getMicVolume(uid)));
    }

    public void isActiveSpeaker(String uid) {
        YKLog.getInstance().ykLog("isActiveSpeaker uid:" + uid);
        boolean result = VoipClient.getInstance().isActiveSpeaker(uid);
        // Sent as the text true or false under is_activespeaker.
        sendMessageToUnityPlayer("is_activespeaker", String.valueOf(result));
    }

    public void joinVoipRoom(String roomId, boolean autoMic, boolean autoSpeaker) {
        YKLog.getInstance().ykLog("joinVoipRoom");
        VoipParam voipParam = new VoipParam();
        voipParam.setRoomId(roomId);
        voipParam.setAutoOpenMic(autoMic);
        voipParam.setAutoOpenSpeaker(autoSpeaker);
        VoipClient.getInstance().enterRoom(voipParam, new ICallBack() {
            @Override
            public void onEnterRoomError(int i, String s) {
                YKLog.getInstance().ykLog("ICallBack onEnterRoomError i: " + i + " s:" + s);
                sendMessageToUnityPlayer("joinVoipRoomFailed", s);
            }

            @Override
            public void onEnterRoomSuccess() {
                YKLog.getInstance().ykLog("ICallBack onEnterRoomSuccess");
                sendMessageToUnityPlayer("joinVoipRoomSucc", "");
            }

            @Override
            public void onExitRoom() {
                YKLog.getInstance().ykLog("ICallBack onExitRoom");
                sendMessageToUnityPlayer("exitRoom", "true");
            }

            // Only logged: network warnings and a disabled room send no message to Unity.
            @Override
            public void onNetworkNotGood() {
                YKLog.getInstance().ykLog("ICallBack onNetworkNotGood");
            }

            @Override
            public void onRoomDisable() {
                YKLog.getInstance().ykLog("ICallBack onRoomDisable");
            }

            @Override
            public void onSpeakerChange() {
                // Carries no details; Unity can call getActiveSpeaker to learn who is speaking
                // now.
                YKLog.getInstance().ykLog("ICallBack onSpeakerChange");
                sendMessageToUnityPlayer("speakerChange", "true");
            }
        });
    }

    public void openMic() {
        YKLog.getInstance().ykLog("openMic");
        VoipClient.getInstance().openMic();
    }

    public void openSpeaker() {
        YKLog.getInstance().ykLog("openSpeaker");
        VoipClient.getInstance().openSpeaker();
    }
}
