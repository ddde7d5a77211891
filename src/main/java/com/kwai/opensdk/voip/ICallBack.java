/*
 * Voice-room callbacks: entry success or error code, exit, speaker change, weak network, disabled
 * room.
 */
package com.kwai.opensdk.voip;

public interface ICallBack {
    public void onEnterRoomSuccess();

    public void onEnterRoomError(int code, String msg);

    public void onExitRoom();

    public void onSpeakerChange();

    public void onNetworkNotGood();

    public void onRoomDisable();
}
