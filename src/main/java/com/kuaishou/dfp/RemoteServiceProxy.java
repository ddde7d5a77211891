/*
 * Turns each RemoteService call into one binder transaction through the shared call helper. The
 * transaction carries the interface token, then either the message string for send or a single
 * binder for the other four codes. Any exception written by the service side is then rethrown
 * here. The codes and the field order must match what RemoteServiceStub reads.
 */
package com.kuaishou.dfp;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of RemoteService for a binder of another process.
 */
class RemoteServiceProxy implements RemoteService {
    private final IBinder remote;

    RemoteServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void registerToken(IBinder token) throws RemoteException {
        call(TRANSACTION_REGISTER_TOKEN, token, null);
    }

    @Override
    public void unregisterToken(IBinder token) throws RemoteException {
        call(TRANSACTION_UNREGISTER_TOKEN, token, null);
    }

    @Override
    public void registerCallback(IReceiverAidlInterface callback) throws RemoteException {
        // A null callback is sent as a null binder rather than failing here.
        call(TRANSACTION_REGISTER_CALLBACK, callback == null ? null : callback.asBinder(), null);
    }

    @Override
    public void unregisterCallback(IReceiverAidlInterface callback) throws RemoteException {
        call(TRANSACTION_UNREGISTER_CALLBACK, callback == null ? null : callback.asBinder(), null);
    }

    @Override
    public void send(String message) throws RemoteException {
        call(TRANSACTION_SEND, null, message);
    }

    private void call(int code, IBinder binder, String message) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(RemoteServiceHelper.DESCRIPTOR);
            if (code == TRANSACTION_SEND) {
                data.writeString(message);
            } else {
                data.writeStrongBinder(binder);
            }
            // readException rethrows an exception the service wrote into the reply; otherwise the
            // call returns nothing.
            remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
