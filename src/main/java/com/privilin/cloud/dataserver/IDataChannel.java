/*
 * Binder IPC contract for a data channel: one side sends byte arrays with sendData, which returns
 * an int, and registers an IDataChannelListener to receive data back. Stub is the service side and
 * turns incoming transactions into calls on its own sendData and setDataListener. Proxy is the
 * client side; it packs the same calls into Parcels and transacts them on a remote binder. Both
 * sides must agree on the transaction codes and on the descriptor string written as the interface
 * token.
 */
package com.privilin.cloud.dataserver;

import android.os.IBinder;

/**
 *  framework define dataChannel interface
 */

public interface IDataChannel extends android.os.IInterface {
    public abstract int sendData(byte[] data) throws android.os.RemoteException;

    public abstract void setDataListener(IDataChannelListener listener) throws android.os.RemoteException;

    /**
     *  IDataChannel stub
     */
    public static abstract class Stub extends android.os.Binder implements IDataChannel {

        /**
         * Stub.onTransact and Proxy must use the same codes, so changing one without the other
         * misroutes calls.
         */
        final static int TRANSACTION_sendData = 1;

        final static int TRANSACTION_setDataListener = 2;

        private final static String DESCRIPTOR = "com.privilin.cloud.dataserver.IDataChannel";

        public Stub() {
            // Registers this object under the descriptor, so asInterface on a binder in the same
            // process returns it directly instead of a Proxy.
            this.attachInterface(this, "com.privilin.cloud.dataserver.IDataChannel");
        }

        /**
         *  cast IBinder to this interface
         */
        public static IDataChannel asInterface(android.os.IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                android.os.IInterface iin = binder.queryLocalInterface("com.privilin.cloud.dataserver.IDataChannel");
                // A local object implementing IDataChannel is used as is; any other binder,
                // including one from another process, is wrapped in a Proxy.
                return iin != null && iin instanceof IDataChannel ? (IDataChannel) iin : new IDataChannel.Stub.Proxy(binder);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.privilin.cloud.dataserver.IDataChannel");
                    return true;
                case TRANSACTION_sendData:
                    // Rejects parcels whose interface token does not match the descriptor before
                    // any argument is read. The read order mirrors Proxy.sendData: token first,
                    // then the byte array.
                    data.enforceInterface("com.privilin.cloud.dataserver.IDataChannel");
                    byte[] _arg0 = data.createByteArray();
                    int result = this.sendData(_arg0);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                case TRANSACTION_setDataListener:
                    data.enforceInterface("com.privilin.cloud.dataserver.IDataChannel");
                    // The listener arrives as a binder and becomes a local stub or a Proxy; a null
                    // binder gives a null listener.
                    IDataChannelListener listener = IDataChannelListener.Stub.asInterface(data.readStrongBinder());
                    this.setDataListener(listener);
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IDataChannel {
            Proxy(android.os.IBinder remote) {
                this.mRemote = remote;
            }

            private android.os.IBinder mRemote;

            public android.os.IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.privilin.cloud.dataserver.IDataChannel";
            }

            public int sendData(byte[] data) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();

                int result;
                try {
                    _data.writeInterfaceToken("com.privilin.cloud.dataserver.IDataChannel");
                    _data.writeByteArray(data);
                    this.mRemote.transact(TRANSACTION_sendData, _data, _reply, 0);
                    // Rethrows any exception the service wrote into its reply before the int
                    // result is read.
                    _reply.readException();
                    result = _reply.readInt();
                } finally {
                    // Both Parcels go back to the pool even when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            public void setDataListener(IDataChannelListener listener) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.privilin.cloud.dataserver.IDataChannel");
                    android.os.IBinder listenerBinder;
                    // A null listener is sent as a null binder, which the service side turns back
                    // into null.
                    if (listener != null) {
                        listenerBinder = listener.asBinder();
                    } else {
                        listenerBinder = null;
                    }

                    _data.writeStrongBinder(listenerBinder);
                    this.mRemote.transact(TRANSACTION_setDataListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }
        }
    }

}
