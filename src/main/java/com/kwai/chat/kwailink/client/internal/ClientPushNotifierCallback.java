/*
 * Relays the two push-notifier callbacks, log-upload requests and other keyed data, to the
 * client's listeners. Both go through targets(), which prefers the listeners added here and uses a
 * locked copy of the client's fallback set only while none was added.
 */
package com.kwai.chat.kwailink.client.internal;

import com.kwai.chat.kwailink.client.KwaiLinkClient;
import com.kwai.chat.kwailink.client.PushNotifierListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The service's handle on the client's push-notifier listeners; with none added, the client's
 * IPC fallback listeners.
 */
public class ClientPushNotifierCallback {
    private final CopyOnWriteArraySet<PushNotifierListener> mListeners = new CopyOnWriteArraySet<>();

    /**
     * A null listener is skipped.
     */
    public ClientPushNotifierCallback(PushNotifierListener listener) {
        addListener(listener);
    }

    public void addListener(PushNotifierListener listener) {
        if (listener != null) {
            mListeners.add(listener);
        }
    }

    /**
     * Builds a fresh list on each call, so each callback picks its targets when it runs; an empty
     * list means the event reaches no one.
     */
    private List<PushNotifierListener> targets() {
        if (!mListeners.isEmpty()) {
            return new ArrayList<>(mListeners);
        }
        synchronized (KwaiLinkClient.getIPCFallbackPushNotifierListenerSet()) {
            return new ArrayList<>(KwaiLinkClient.getIPCFallbackPushNotifierListenerSet());
        }
    }

    public void onUploadLog(String logId) {
        for (PushNotifierListener l : targets()) {
            l.onUploadLog(logId);
        }
    }

    public void onOtherPushNotifierData(String key, String data) {
        for (PushNotifierListener l : targets()) {
            l.onOtherPushNotifierData(key, data);
        }
    }
}
