/*
 * Binder client for the remote identifier service, built by hand. Each call writes the interface
 * token, runs one synchronous transaction with a fixed code, reads the reply, and recycles both
 * parcels in finally. Code 1 returns the OAID string and code 2 returns a track-limit flag as an
 * int.
 */
package com.kuaishou.romid.providers.huawei;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.kuaishou.dfp.util.Logger;

class OpenIdServiceProxy implements OpenIdService {
  private IBinder binder;

  OpenIdServiceProxy(IBinder binder) {
    this.binder = binder;
  }

  @Override
  public boolean isTrackLimited() throws RemoteException {
    boolean limited = false;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();

    try {
      data.writeInterfaceToken(this.getInterfaceDescriptor());
      // Any nonzero int in the reply means limited. RemoteException and remote exceptions rethrown
      // by readException propagate to the caller.
      this.binder.transact(2, data, reply, 0);
      reply.readException();
      if (reply.readInt() != 0) {
        limited = true;
      }

      return limited;
    } finally {
      reply.recycle();
      data.recycle();
    }


  }

  @Override
  public IBinder asBinder() {
    return this.binder;
  }

  @Override
  public String getOaid() {
    String oaid;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try {
      data.writeInterfaceToken(this.getInterfaceDescriptor());
      this.binder.transact(1, data, reply, 0);
      reply.readException();
      oaid = reply.readString();
    } catch (Throwable t) {
      Logger.logException(t);
      oaid = "";
    } finally {
      reply.recycle();
      data.recycle();
    }
    return oaid;
  }

  /**
   * Written first in every request as the interface token.
   */
  public String getInterfaceDescriptor() {
    return "com.uodis.opendevice.aidl.OpenDeviceIdentifierService";
  }
}
