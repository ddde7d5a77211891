package com.kwai.chat.kwailink.session;

import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.service.KwaiLinkServiceBinder;

/**
 * Hands packets no request listener takes (pushes, answers to listener-less sends, their
 * failures) to the client's packet listeners.
 */
public class KwaiLinkPacketDispatcher {
    private static final KwaiLinkPacketDispatcher INSTANCE = new KwaiLinkPacketDispatcher();

    public static KwaiLinkPacketDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatchPacket(PacketData packetData) {
        if (packetData != null) {
            KwaiLinkServiceBinder.getInstance().callbackPacketReceived(packetData);
        }
    }
}
