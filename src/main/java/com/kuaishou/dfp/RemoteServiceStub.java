/*
 * Receives RemoteService transactions in the service process. It checks the interface token and
 * calls the matching abstract method with the binder or string that RemoteServiceProxy wrote.
 * attachInterface in the constructor lets queryLocalInterface return this object, so callers in
 * the same process skip parceling.
 */
package com.kuaishou.dfp;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Service side of RemoteService; reads what RemoteServiceProxy writes.
 */
public abstract class RemoteServiceStub extends Binder implements RemoteService {

    public RemoteServiceStub() {
        attachInterface(this, RemoteServiceHelper.DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes outside 1 to 5 go to Binder's own handling, which covers system transactions such
        // as interface queries.
        if (code < TRANSACTION_REGISTER_TOKEN || code > TRANSACTION_SEND) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(RemoteServiceHelper.DESCRIPTOR);
        switch (code) {
            case TRANSACTION_REGISTER_TOKEN:
                registerToken(data.readStrongBinder());
                break;
            case TRANSACTION_UNREGISTER_TOKEN:
                unregisterToken(data.readStrongBinder());
                break;
            case TRANSACTION_REGISTER_CALLBACK:
                registerCallback(ReceiverAidlInterfaceStub.asInterface(data.readStrongBinder()));
                break;
            case TRANSACTION_UNREGISTER_CALLBACK:
                unregisterCallback(ReceiverAidlInterfaceStub.asInterface(data.readStrongBinder()));
                break;
            // Only code 5, send, can reach here after the range check, so it reads a string
            // instead of a binder.
            default:
                send(data.readString());
                break;
        }
        reply.writeNoException();
        return true;
    }
}
