/*
 * Sends isAvailable across processes as a transaction that carries only the interface token. It
 * reads back an int, where nonzero means true.
 */
package com.kuaishou.dfp;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of IAssistInterface for a binder of another process.
 */
class AssistInterfaceProxy implements IAssistInterface {
    public static IAssistInterface sDefaultImpl;
    private IBinder mRemote;

    AssistInterfaceProxy(IBinder remote) {
        this.mRemote = remote;
    }

    @Override
    public boolean isAvailable() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.kuaishou.dfp.IAssistInterface");
            // If transact returns false and sDefaultImpl is set, that object answers instead.
            if (!mRemote.transact(AssistInterfaceStub.TRANSACTION_CODE, data, reply, 0) && sDefaultImpl != null) {
                return sDefaultImpl.isAvailable();
            }
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            // Both pooled parcels are recycled in finally, even when readException rethrows a
            // remote exception.
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public IBinder asBinder() {
        return mRemote;
    }
}
