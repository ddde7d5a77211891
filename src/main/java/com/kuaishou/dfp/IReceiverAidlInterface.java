package com.kuaishou.dfp;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Callback binder a bridge client registers with DfpBridgeService; the service calls sendMessage
 * for every message sent over the bridge.
 */
public interface IReceiverAidlInterface extends IInterface {
    void sendMessage(String message) throws RemoteException;
}
