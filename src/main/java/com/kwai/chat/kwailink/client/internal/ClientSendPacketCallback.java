/*
 * Wraps a single send listener so the service can report that send's outcome. Both methods do
 * nothing when the listener is null, so a send made without a listener completes without any
 * callback.
 */
package com.kwai.chat.kwailink.client.internal;

import com.kwai.chat.kwailink.client.SendPacketListener;
import com.kwai.chat.kwailink.data.PacketData;

/**
 * The service's handle on one send's listener.
 */
public class ClientSendPacketCallback {
    private final SendPacketListener mListener;

    public ClientSendPacketCallback(SendPacketListener listener) {
        mListener = listener;
    }

    public void onResponse(PacketData response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    /**
     * The code and message reach the listener unchanged.
     */
    public void onFailed(int errorCode, String errorMsg) {
        if (mListener != null) {
            mListener.onFailed(errorCode, errorMsg);
        }
    }
}
