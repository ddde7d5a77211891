/*
 * Server side of the IAssistInterface Binder link. The constructor registers the object under its
 * descriptor, so asInterface returns it directly within the same process and wraps a remote binder
 * in AssistInterfaceProxy otherwise. onTransact decodes code 1 into a call to isAvailable and
 * writes the answer back. A fallback implementation is kept in a static field of
 * AssistInterfaceProxy and read through setDefaultImpl and getDefaultImpl.
 */
package com.kuaishou.dfp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AssistInterfaceStub extends Binder implements IAssistInterface {
    static final int TRANSACTION_CODE = 1;
    private static final String DESCRIPTOR = "com.kuaishou.dfp.IAssistInterface";

    public AssistInterfaceStub() {
        // attachInterface is what makes queryLocalInterface on this binder return this object,
        // skipping parcel marshalling for callers in the same process.
        this.attachInterface(this, "com.kuaishou.dfp.IAssistInterface");
    }

    public static IAssistInterface asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        } else {
            IInterface localInterface = binder.queryLocalInterface("com.kuaishou.dfp.IAssistInterface");
            // A null or foreign local interface means the binder lives elsewhere, so calls must go
            // through a proxy that writes parcels.
            return localInterface != null && localInterface instanceof IAssistInterface ? (IAssistInterface) localInterface : new AssistInterfaceProxy(binder);
        }
    }

    public static boolean setDefaultImpl(IAssistInterface impl) {
        // Only the first non-null implementation is kept; any later call, or a null argument,
        // leaves it unchanged and returns false.
        if (AssistInterfaceProxy.sDefaultImpl == null && impl != null) {
            AssistInterfaceProxy.sDefaultImpl = impl;
            return true;
        } else {
            return false;
        }
    }

    public static IAssistInterface getDefaultImpl() {
        return AssistInterfaceProxy.sDefaultImpl;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch (code) {
        case TRANSACTION_CODE:
          // Checks that the caller wrote the same interface token first; a mismatch throws instead
          // of reading the parcel.
          data.enforceInterface("com.kuaishou.dfp.IAssistInterface");
          boolean result = this.isAvailable();
          reply.writeNoException();
          // The boolean travels as an int, 1 or 0, after the no-exception header, so the reading
          // side must read in that same order.
          reply.writeInt(result ? 1 : 0);
          return true;
        // interface descriptor query
        case INTERFACE_TRANSACTION:
          reply.writeString("com.kuaishou.dfp.IAssistInterface");
          return true;
        default:
          // Unknown codes fall back to Binder's own handling.
          return super.onTransact(code, data, reply, flags);
      }
    }
}
