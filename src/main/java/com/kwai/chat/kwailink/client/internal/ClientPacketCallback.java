/*
 * Delivers each received packet batch to the listeners the service side holds for the client. When
 * none was added, it delivers to a copy of the client's fallback packet listeners, taken under
 * that set's lock. Every target gets the same list object, in the copied set's iteration order.
 */
package com.kwai.chat.kwailink.client.internal;

import com.kwai.chat.kwailink.client.KwaiLinkClient;
import com.kwai.chat.kwailink.client.PacketReceiveListener;
import com.kwai.chat.kwailink.data.PacketData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The service's handle on the client's packet listeners (pushes and answers nobody waits for).
 * With none added, packets go to the client's IPC fallback listeners.
 */
public class ClientPacketCallback {
    private final CopyOnWriteArraySet<PacketReceiveListener> mListeners = new CopyOnWriteArraySet<>();

    public ClientPacketCallback(PacketReceiveListener listener) {
        addListener(listener);
    }

    public void addListener(PacketReceiveListener listener) {
        if (listener != null) {
            mListeners.add(listener);
        }
    }

    /**
     * The targets are copied first, so listeners run outside the lock and an add during delivery
     * does not change who gets this batch.
     */
    public void onReceive(List<PacketData> packetDataList) {
        List<PacketReceiveListener> targets;
        if (!mListeners.isEmpty()) {
            targets = new ArrayList<>(mListeners);
        } else {
            synchronized (KwaiLinkClient.getIPCFallbackPacketReceiveListenerSet()) {
                targets = new ArrayList<>(KwaiLinkClient.getIPCFallbackPacketReceiveListenerSet());
            }
        }
        for (PacketReceiveListener l : targets) {
            l.onReceive(packetDataList);
        }
    }
}
