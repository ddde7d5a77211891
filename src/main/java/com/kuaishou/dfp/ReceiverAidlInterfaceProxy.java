/*
 * Client side of the IReceiverAidlInterface Binder link. sendMessage writes the descriptor token
 * and the message into a parcel, sends it to the remote binder as transaction 1 and waits for the
 * reply. If the remote side does not handle the code, the call goes to the default implementation
 * registered through ReceiverAidlInterfaceStub.
 */
package com.kuaishou.dfp;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class ReceiverAidlInterfaceProxy implements IReceiverAidlInterface {
  /**
   * Shared by every proxy instance; ReceiverAidlInterfaceStub.setDefaultImpl is the only code here
   * that assigns it.
   */
  public static IReceiverAidlInterface sDefaultImpl;
  private IBinder mRemote;

  ReceiverAidlInterfaceProxy(IBinder remote) {
    this.mRemote = remote;
  }

  public String getInterfaceDescriptor() {
    return "com.kuaishou.dfp.IReceiverAidlInterface";
  }

  @Override
  public void sendMessage(String message) throws RemoteException {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();

    try {
      data.writeInterfaceToken("com.kuaishou.dfp.IReceiverAidlInterface");
      data.writeString(message);
      // Flags 0 makes this a two-way call that blocks until the stub has written its reply.
      boolean handled = this.mRemote.transact(ReceiverAidlInterfaceStub.TRANSACTION_SEND_MESSAGE, data, reply, 0);
      // With no handler and no default implementation, the code goes on to read the reply header.
      if (!handled && ReceiverAidlInterfaceStub.getDefaultImpl() != null) {
        ReceiverAidlInterfaceStub.getDefaultImpl().sendMessage(message);
        return;
      }

      // Rethrows any exception the remote side recorded in the reply.
      reply.readException();
    } finally {
      // Both parcels are recycled on every path, including the early return to the default
      // implementation.
      reply.recycle();
      data.recycle();
    }

  }

  @Override
  public IBinder asBinder() {
    return this.mRemote;
  }
}
