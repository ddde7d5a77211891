/*
 * Receives messages from the remote service on a binder thread and posts each one to the manager's
 * main-thread Handler as a MessageTask, so the callbacks always run on the main thread.
 */
package com.kuaishou.dfp.cloudid.bridge;

import android.os.RemoteException;

import com.kuaishou.dfp.ReceiverAidlInterfaceStub;

class BridgeStub extends ReceiverAidlInterfaceStub {
    final BridgeManager manager;

    BridgeStub(BridgeManager manager) {
        this.manager = manager;
    }

    @Override
    public void sendMessage(String message) throws RemoteException {
        manager.handler.post(new MessageTask(this, message));
    }
}
