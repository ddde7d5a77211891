package com.kuaishou.dfp;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Turns DfpBridgeService's binder into a RemoteService: the service object itself in the same
 * process, a RemoteServiceProxy across processes.
 */
public class RemoteServiceHelper {
    public static final String DESCRIPTOR = "com.kuaishou.dfp.RemoteService";

    public static RemoteService asRemoteService(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof RemoteService ? (RemoteService) local : new RemoteServiceProxy(binder);
    }
}
