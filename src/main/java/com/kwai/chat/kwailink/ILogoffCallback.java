/*
 * Binder interface with one completion call; its Stub registers itself under the interface
 * descriptor.
 */
package com.kwai.chat.kwailink;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Told once the link service has logged off.
 */
public interface ILogoffCallback extends IInterface {

    void onComplete() throws RemoteException;

    abstract class Stub extends Binder implements ILogoffCallback {
        private static final String DESCRIPTOR = "com.kwai.chat.kwailink.ILogoffCallback";

        public Stub() {
            // Attaching lets queryLocalInterface on this binder return the object itself within
            // the same process.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
