/*
 * Relays bridge messages between processes: clients register callbacks in a RemoteCallbackList,
 * which drops those whose process dies, and each send is delivered to them one by one. Tokens
 * track live clients separately; removing the last one stops the service, and onDestroy kills the
 * callback list.
 */
package com.kuaishou.dfp.cloudid.bridge.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.kuaishou.dfp.IReceiverAidlInterface;
import com.kuaishou.dfp.RemoteServiceStub;
import com.kuaishou.dfp.util.Logger;

import java.util.HashSet;
import java.util.Set;

/**
 * The hub of the message bridge: every message a client sends goes to every registered callback.
 * It is started as well as bound, and stops itself when its last client token is unregistered.
 */
public class DfpBridgeService extends Service {
    private final RemoteCallbackList<IReceiverAidlInterface> callbacks = new RemoteCallbackList<>();
    /**
     * A plain set guarded by its own lock, since binder calls arrive on several binder threads.
     */
    private final Set<IBinder> tokens = new HashSet<>();

    private final RemoteServiceStub binder = new RemoteServiceStub() {
        @Override
        public void registerToken(IBinder token) {
            synchronized (tokens) {
                tokens.add(token);
            }
        }

        @Override
        public void unregisterToken(IBinder token) {
            boolean last;
            synchronized (tokens) {
                // Stops only when this call removed a token and left the set empty. With {A,B},
                // removing A keeps B and the service running, and removing B stops it; an unknown
                // token does nothing.
                last = tokens.remove(token) && tokens.isEmpty();
            }
            if (last) {
                stopSelf();
            }
        }

        @Override
        public void registerCallback(IReceiverAidlInterface callback) {
            callbacks.register(callback);
        }

        @Override
        public void unregisterCallback(IReceiverAidlInterface callback) {
            callbacks.unregister(callback);
        }

        @Override
        public void send(String message) {
            // A broadcast on the list must not overlap another one, so concurrent sends wait on
            // the list's lock.
            synchronized (callbacks) {
                int count = callbacks.beginBroadcast();
                try {
                    for (int i = 0; i < count; i++) {
                        try {
                            callbacks.getBroadcastItem(i).sendMessage(message);
                        } catch (RemoteException e) {
                            Logger.error(e);
                        }
                    }
                } finally {
                    // In finally, so the list is released even if a callback throws an unchecked
                    // error.
                    callbacks.finishBroadcast();
                }
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // Unregisters every callback and refuses later registrations.
        callbacks.kill();
        super.onDestroy();
    }
}
