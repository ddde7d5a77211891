/*
 * Receives a request's outcome: the packet, or an error code with it.
 */
package com.kwai.chat.kwailink.session;

import com.kwai.chat.kwailink.data.PacketData;

public interface ResponseListener {
    void onResponseFailed(int errCode, PacketData errPacket);

    void onResponseReceived(PacketData packetData);
}
