/*
 * Binder callback through which data arrives as byte arrays; it is the counterpart passed to
 * IDataChannel.setDataListener. Stub receives transaction 1 and calls onReceiveData. Proxy packs
 * the bytes behind the descriptor token, transacts them on the remote binder and waits for a reply
 * rather than making a one-way call.
 */
package com.privilin.cloud.dataserver;

/**
 *  framework define dataChannel method interface listener
 */

public interface IDataChannelListener extends android.os.IInterface {
    public abstract void onReceiveData(byte[] data) throws android.os.RemoteException;

    /**
     *  IDataChannelListener stub
     */
    public static abstract class Stub extends android.os.Binder implements IDataChannelListener {

        public Stub() {
            // Attaching under the descriptor lets asInterface return this object itself when the
            // binder is local.
            this.attachInterface(this, "com.privilin.cloud.dataserver.IDataChannelListener");
        }

        final static int TRANSACTION_onReceiveData = 1;

        private final static String DESCRIPTOR = "com.privilin.cloud.dataserver.IDataChannelListener";

        public static IDataChannelListener asInterface(android.os.IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                android.os.IInterface iin = binder.queryLocalInterface("com.privilin.cloud.dataserver.IDataChannelListener");
                // Falls back to a Proxy for any binder whose local interface is missing or of
                // another type, so a cross-process listener is called over Binder.
                return iin != null && iin instanceof IDataChannelListener ? (IDataChannelListener) iin : new IDataChannelListener.Stub.Proxy(binder);
            }
        }

        public android.os.IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.privilin.cloud.dataserver.IDataChannelListener");
                    return true;
                case TRANSACTION_onReceiveData:
                    // Checks the token first and reads the bytes next, the same order in which
                    // Proxy.onReceiveData writes them.
                    data.enforceInterface("com.privilin.cloud.dataserver.IDataChannelListener");
                    byte[] _arg0 = data.createByteArray();
                    this.onReceiveData(_arg0);
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IDataChannelListener {
            Proxy(android.os.IBinder remote) {
                this.mRemote = remote;
            }

            private android.os.IBinder mRemote;

            public android.os.IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.privilin.cloud.dataserver.IDataChannelListener";
            }

            public void onReceiveData(byte[] data) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.privilin.cloud.dataserver.IDataChannelListener");
                    _data.writeByteArray(data);
                    // Flag 0 makes this a two-way call, so the caller blocks until the listener's
                    // onReceiveData has run and the reply arrives.
                    this.mRemote.transact(TRANSACTION_onReceiveData, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Recycling in finally returns both Parcels to the pool even if the
                    // transaction fails.
                    _reply.recycle();
                    _data.recycle();
                }

            }
        }
    }

}
