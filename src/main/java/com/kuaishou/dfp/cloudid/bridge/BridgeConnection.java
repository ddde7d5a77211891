/*
 * ServiceConnection that links a BridgeManager to its bound service. On connect it turns the
 * binder into a RemoteService, stores it on the manager and registers the manager's token and
 * message stub. On disconnect it clears that reference, so send and unbind only warn.
 */
package com.kuaishou.dfp.cloudid.bridge;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.kuaishou.dfp.RemoteServiceHelper;
import com.kuaishou.dfp.util.Logger;

class BridgeConnection implements ServiceConnection {
    final BridgeManager owner;
    BridgeConnection(BridgeManager owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
            owner.remote = RemoteServiceHelper.asRemoteService(service);
            // A failed conversion leaves remote null, so nothing is registered and later sends
            // just log a warning.
            if (owner.remote == null) {
                Logger.warn("error: ipc process not started，please make sure ipc process is alive");
                return;
            }

        try {
            owner.remote.registerToken(owner.binderToken);
            owner.remote.registerCallback(owner.stub);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        owner.remote = null;
    }
}
