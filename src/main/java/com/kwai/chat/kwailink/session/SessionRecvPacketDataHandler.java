package com.kwai.chat.kwailink.session;

import com.kwai.chat.kwailink.constants.KwaiLinkCode;
import com.kwai.chat.kwailink.data.PacketData;

/**
 * Routes one received packet: to the listener of the request it answers (success or failure by
 * its error code), else to the packet dispatcher. Token errors log the user off; being logged in
 * elsewhere asks for a relogin.
 */
class SessionRecvPacketDataHandler {
    private PacketData mPacketData;
    private Request mRequest;
    private Session mSession;

    void setData(PacketData packetData, Request request, Session session) {
        mPacketData = packetData;
        mRequest = request;
        mSession = session;
    }

    void handle() {
        PacketData packetData = mPacketData;
        Request request = mRequest;
        mPacketData = null;
        mRequest = null;
        mSession = null;
        if (packetData == null) {
            return;
        }
        int code = packetData.getErrorCode();
        if (KwaiLinkCode.isInvalidTokenCode(code)) {
            SessionManager.getInstance().onInvalidServiceToken();
        } else if (KwaiLinkCode.isReloginCode(code)) {
            SessionManager.getInstance().onRelogin(code, packetData.getErrorMsg());
        }
        if (packetData.isPushPacket()) {
            KwaiLinkPacketDispatcher.getInstance().dispatchPacket(packetData);
            return;
        }
        ResponseListener listener = request != null ? request.getResponseListener() : null;
        if (listener != null) {
            if (KwaiLinkCode.isSuccessCode(code)) {
                listener.onResponseReceived(packetData);
            } else {
                listener.onResponseFailed(code, packetData);
            }
        } else if (request == null || !request.isInternalRequest()) {
            KwaiLinkPacketDispatcher.getInstance().dispatchPacket(packetData);
        }
    }
}
