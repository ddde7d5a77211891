/*
 * Fans each link event out to the listeners the service side holds for the client. Every event
 * method first takes a snapshot of its targets: this object's own listeners when any were added,
 * otherwise a copy of the client's fallback set taken under that set's lock. It then calls each
 * target outside any lock. A listener that throws stops delivery to the rest of that snapshot.
 */
package com.kwai.chat.kwailink.client.internal;

import com.kwai.chat.kwailink.client.KwaiLinkClient;
import com.kwai.chat.kwailink.client.LinkEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The service's handle on the client's link-event listeners. With none added, events go to the
 * client's IPC fallback listeners.
 */
public class ClientLinkEventCallback {
    /**
     * Copy-on-write, so an add during a fan-out does not disturb iteration, and adding the same
     * listener twice keeps one entry.
     */
    private final CopyOnWriteArraySet<LinkEventListener> mListeners = new CopyOnWriteArraySet<>();

    /**
     * A null listener leaves the set empty, so events go to the fallback set until a listener is
     * added.
     */
    public ClientLinkEventCallback(LinkEventListener listener) {
        addListener(listener);
    }

    public void addListener(LinkEventListener listener) {
        if (listener != null) {
            mListeners.add(listener);
        }
    }

    /**
     * The fallback set is used only while this object has no listener of its own; after the first
     * add, fallback listeners get no more events from here. Copying the set while holding its
     * monitor lets the loop run after the lock is released.
     */
    private List<LinkEventListener> targets() {
        if (!mListeners.isEmpty()) {
            return new ArrayList<>(mListeners);
        }
        synchronized (KwaiLinkClient.getIPCFallbackLinkEventListenerSet()) {
            return new ArrayList<>(KwaiLinkClient.getIPCFallbackLinkEventListenerSet());
        }
    }

    public void onLinkEventConnectStateChanged(int oldState, int newState) {
        for (LinkEventListener l : targets()) {
            l.onLinkEventConnectStateChanged(oldState, newState);
        }
    }

    public void onLinkEventIgnoreActionDueToLogoff() {
        for (LinkEventListener l : targets()) {
            l.onLinkEventIgnoreActionDueToLogoff();
        }
    }

    public void onLinkEventGetServiceToken() {
        for (LinkEventListener l : targets()) {
            l.onLinkEventGetServiceToken();
        }
    }

    public void onLinkEventInvalidServiceToken() {
        for (LinkEventListener l : targets()) {
            l.onLinkEventInvalidServiceToken();
        }
    }

    public void onLinkEventAppIdUpdated(int appId) {
        for (LinkEventListener l : targets()) {
            l.onLinkEventAppIdUpdated(appId);
        }
    }

    public void onLinkEventRelogin(int clientType, String extraData) {
        for (LinkEventListener l : targets()) {
            l.onLinkEventRelogin(clientType, extraData);
        }
    }

    public void onLinkEventLogoff() {
        for (LinkEventListener l : targets()) {
            l.onLinkEventLogoff();
        }
    }

    public void onLinkEventInvalidPacket() {
        for (LinkEventListener l : targets()) {
            l.onLinkEventInvalidPacket();
        }
    }
}
