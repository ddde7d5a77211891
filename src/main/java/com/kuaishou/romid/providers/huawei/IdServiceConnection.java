/*
 * Stores a proxy for the connected service's binder in the client's mService, then opens the
 * client's connect latch, so a thread waiting on that latch finds mService already set.
 */
package com.kuaishou.romid.providers.huawei;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Hands the open id service's binder to the waiting AdvertisingIdClient.
 */
class IdServiceConnection implements ServiceConnection {
    private final AdvertisingIdClient client;

    IdServiceConnection(AdvertisingIdClient client) {
        this.client = client;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        client.mService = new OpenIdServiceProxy(service);
        client.mConnectLatch.countDown();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Clears mService only; the latch stays open.
        client.mService = null;
    }
}
