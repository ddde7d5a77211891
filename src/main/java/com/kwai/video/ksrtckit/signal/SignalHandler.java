/*
 * Bridges the SDK's signal channel to KwaiSignalManager: incoming pushes on "Push.Arya.Base" are
 * forwarded to the inherited signalListener, and outgoing bytes are sent asynchronously on a
 * command picked from their parsed payload type. Registration happens in the constructor and is
 * undone in destroy. Send results are only logged.
 */
package com.kwai.video.ksrtckit.signal;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kwai.chat.kwailink.client.SendPacketListener;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.sdk.signal.KwaiSignalListener;
import com.kwai.chat.sdk.signal.KwaiSignalManager;
import com.kwai.video.ksrtckit.SignalMessageHandlerDelegate;
import com.kwai.video.ksrtckit.protocol.SignalProto;
import com.kwai.video.ksrtckit.util.KSRtcLogUtils;

public class SignalHandler extends SignalMessageHandlerDelegate {
    public SignalHandler() {
        // signalListener2 is a field initializer, so it is already set when the constructor
        // registers it.
        KwaiSignalManager.getInstance().registerSignalListener(signalListener2, "Push.Arya.Base");
    }

    @Override
    public void destroy() {
        super.destroy();

        KwaiSignalManager.getInstance().unregisterSignalListener(signalListener2);
        // Clearing both listeners makes the forwarding callback drop anything still delivered.
        signalListener2 = null;
        signalListener = null;
    }

    private KwaiSignalListener signalListener2 = new KwaiSignalListener() {
        @Override
        public void onSignalReceive(String cmd, String subBiz, byte[] data) {
            // Pushes that arrive before a listener is set, or after destroy, are dropped.
            if(signalListener != null) {
                signalListener.onReceiveSignal(cmd, subBiz, data);
            }
        }
    };

    @Override
    public void sendSignalMessage(byte[] data){
        String cmd = "Global.Arya.PlatformLive";
        // The bytes are parsed only to pick the command: a payload of type 16 goes on
        // "Global.Arya.Heartbeat", while any other type, a missing payload or unparseable bytes go
        // on "Global.Arya.PlatformLive". The original bytes are sent unchanged either way.
        try{
            SignalProto.SignalMessage signalMessage = SignalProto.SignalMessage.parseFrom(data);
            if (signalMessage != null && signalMessage.payload != null) {
                if (signalMessage.payload.type == 16) {
                    cmd = "Global.Arya.Heartbeat";
                }
            }
        }catch (InvalidProtocolBufferNanoException e){

        }
        KwaiSignalManager.getInstance()
                .sendAsync(cmd, data,
                        new SendPacketListener() {
                            @Override
                            public void onFailed(int errorCode, String errMsg) {
                                KSRtcLogUtils.e("SignalMessageHandlerImp", "Signal send failed with error: "
                                        + errorCode + "(" + errMsg + ")");
                            }

                            @Override
                            public void onResponse(PacketData packetData) {
                                // An error code of 0 counts as success; any other code or a null
                                // packet is logged as an error.
                                if (packetData != null) {
                                    if (packetData.getErrorCode() == 0) {
                                        KSRtcLogUtils.i("SignalMessageHandlerImp", "Signal has been sent successfully, get response:."
                                                + packetData.getData().toString());
                                    } else {
                                        KSRtcLogUtils.e("SignalMessageHandlerImp", "Signal sent with error:"
                                                + packetData.getErrorCode() + "(" + packetData.getErrorMsg() + ")");
                                    }
                                } else {
                                    KSRtcLogUtils.e("SignalMessageHandlerImp", "Signal send error.");
                                }
                            }
                        });
    }
}
