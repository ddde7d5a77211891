/*
 * An Android Service that reports its creation to the client's listener, if one is set, and
 * returns the single process-wide binder on every bind.
 */
package com.kwai.chat.kwailink.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.kwai.chat.kwailink.client.KwaiLinkClient;
import com.kwai.chat.kwailink.client.ServiceCreatedListener;

/**
 * Hosts the link: KwaiLinkServiceConnector binds here and gets the IService binder.
 */
public class KwaiLinkService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        // The listener is optional; with none set, creation proceeds silently.
        ServiceCreatedListener listener = KwaiLinkClient.getServiceCreatedListener();
        if (listener != null) {
            listener.onServiceCreated();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets the same instance, so all clients share its callbacks.
        return KwaiLinkServiceBinder.getInstance();
    }
}
