/*
 * Server side of the IReceiverAidlInterface Binder link, the counterpart of
 * ReceiverAidlInterfaceProxy. The constructor registers the object under its descriptor,
 * asInterface chooses between this local object and a new proxy, and onTransact turns transaction
 * 1 into a sendMessage call on the subclass. The default implementation lives in a static field of
 * the proxy class and is reached through getDefaultImpl and setDefaultImpl.
 */
package com.kuaishou.dfp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ReceiverAidlInterfaceStub extends Binder implements IReceiverAidlInterface {
  /**
   * Must match the code the proxy passes to transact, or calls fall through to Binder's default
   * handling.
   */
  static final int TRANSACTION_SEND_MESSAGE = 1;
  private static final String DESCRIPTOR = "com.kuaishou.dfp.IReceiverAidlInterface";

  public ReceiverAidlInterfaceStub() {
    this.attachInterface(this, "com.kuaishou.dfp.IReceiverAidlInterface");
  }

  public static IReceiverAidlInterface getDefaultImpl() {
    return ReceiverAidlInterfaceProxy.sDefaultImpl;
  }

  /**
   * A null binder gives null; a binder registered locally in this process is returned directly,
   * and any other binder is wrapped in a new proxy.
   */
  public static IReceiverAidlInterface asInterface(IBinder binder) {
    if (binder == null) {
      return null;
    } else {
      IInterface localInterface = binder.queryLocalInterface("com.kuaishou.dfp.IReceiverAidlInterface");
      return localInterface != null && localInterface instanceof IReceiverAidlInterface ? (IReceiverAidlInterface) localInterface : new ReceiverAidlInterfaceProxy(binder);
    }
  }

  /**
   * Only the first non-null implementation is stored; any later call, or a null argument, returns
   * false and changes nothing.
   */
  public static boolean setDefaultImpl(IReceiverAidlInterface impl) {
    if (ReceiverAidlInterfaceProxy.sDefaultImpl == null && impl != null) {
      ReceiverAidlInterfaceProxy.sDefaultImpl = impl;
      return true;
    } else {
      return false;
    }
  }

  @Override
  public IBinder asBinder() {
    return this;
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    switch (code) {
      case TRANSACTION_SEND_MESSAGE:
        // Rejects a parcel whose leading token differs from this descriptor before any data is
        // read.
        data.enforceInterface("com.kuaishou.dfp.IReceiverAidlInterface");
        String message = data.readString();
        // The message string read from the parcel is passed unchanged to the subclass's
        // sendMessage.
        this.sendMessage(message);
        // The success header is written only after sendMessage returns, so the proxy's
        // readException sees a normal result.
        reply.writeNoException();
        return true;
      // interface descriptor query
      case INTERFACE_TRANSACTION:
        reply.writeString("com.kuaishou.dfp.IReceiverAidlInterface");
        return true;
      default:
        return super.onTransact(code, data, reply, flags);
    }
  }
}
