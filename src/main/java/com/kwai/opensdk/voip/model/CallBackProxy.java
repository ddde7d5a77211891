/*
 * Wraps a room callback so that entering and leaving a room are reported with the room's
 * parameters before the wrapped callback hears of it.
 */
package com.kwai.opensdk.voip.model;

import com.kwai.opensdk.voip.ICallBack;
import com.kwai.opensdk.voip.ReportHelp;
import com.kwai.opensdk.voip.VoipParam;

public class CallBackProxy implements ICallBack {

    private ICallBack callBack;

    private final VoipParam voipParam;

    /**
     * callback may be null; the reports still run and only the forwarding is skipped.
     */
    public CallBackProxy(VoipParam voipParam, ICallBack callback) {
        this.voipParam = voipParam;
        this.callBack = callback;
    }

    public void onEnterRoomError(int code, String msgAlert) {
        // Reporting comes before forwarding and uses the failure code as given, while success and
        // exit below both report 1.
        ReportHelp.reportEnter(code, voipParam);

        if (null != callBack) {
            callBack.onEnterRoomError(code, msgAlert);
        }
    }

    public void onEnterRoomSuccess() {
        ReportHelp.reportEnter(1, voipParam);

        if (null != callBack) {
            callBack.onEnterRoomSuccess();
        }
    }

    public void onExitRoom() {
        ReportHelp.reportExit(1, voipParam);

        if (null != callBack) {
            callBack.onExitRoom();
        }
    }

    /**
     * The network, disable and speaker events are only forwarded, with no report.
     */
    public void onNetworkNotGood() {
        if (null != callBack) {
            callBack.onNetworkNotGood();
        }
    }

    public void onRoomDisable() {
        if (null != callBack) {
            callBack.onRoomDisable();
        }
    }

    public void onSpeakerChange() {
        if (null != callBack) {
            callBack.onSpeakerChange();
        }
    }
}
