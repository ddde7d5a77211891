// Stand-in for the vendor's open device id system service (action
// com.uodis.opendevice.OPENIDS_SERVICE in package com.huawei.hwid), a device service that isn't
// here. It answers the two calls the SDK makes: code 1 the OAID (one random id per instance, as a
// device keeps one until reset) and code 2 whether ad tracking is limited (no).
package com.kuaishou.romid.standin;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.UUID;

public class OpenIdServiceStandIn extends Binder {
    public static final String DESCRIPTOR = "com.uodis.opendevice.aidl.OpenDeviceIdentifierService";
    public final String oaid = UUID.randomUUID().toString();

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1 && code != 2) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        reply.writeNoException();
        if (code == 1) {
            reply.writeString(oaid);
        } else {
            reply.writeInt(0);
        }
        return true;
    }
}
