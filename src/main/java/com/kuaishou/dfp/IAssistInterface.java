package com.kuaishou.dfp;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of DfpAssistService (descriptor "com.kuaishou.dfp.IAssistInterface", code 1).
 */
public interface IAssistInterface extends IInterface {
    boolean isAvailable() throws RemoteException;
}
