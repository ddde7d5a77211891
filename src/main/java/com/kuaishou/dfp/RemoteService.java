package com.kuaishou.dfp;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of DfpBridgeService (descriptor "com.kuaishou.dfp.RemoteService"): clients
 * register a token and a callback, and send messages every registered callback receives.
 */
public interface RemoteService extends IInterface {
    int TRANSACTION_REGISTER_TOKEN = 1;
    int TRANSACTION_UNREGISTER_TOKEN = 2;
    int TRANSACTION_REGISTER_CALLBACK = 3;
    int TRANSACTION_UNREGISTER_CALLBACK = 4;
    int TRANSACTION_SEND = 5;

    void registerToken(IBinder token) throws RemoteException;

    void unregisterToken(IBinder token) throws RemoteException;

    void registerCallback(IReceiverAidlInterface callback) throws RemoteException;

    void unregisterCallback(IReceiverAidlInterface callback) throws RemoteException;

    void send(String message) throws RemoteException;
}
