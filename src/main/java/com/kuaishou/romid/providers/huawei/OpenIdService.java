package com.kuaishou.romid.providers.huawei;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The vendor's open device id service (com.uodis.opendevice.aidl.OpenDeviceIdentifierService).
 */
interface OpenIdService extends IInterface {
    String getOaid();

    boolean isTrackLimited() throws RemoteException;
}
