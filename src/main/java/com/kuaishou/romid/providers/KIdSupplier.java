package com.kuaishou.romid.providers;

import android.os.IInterface;

/**
 * A vendor's source of the advertising ids (OAID, VAID, AAID, UDID).
 */
public interface KIdSupplier extends IInterface {
    void startRequest(ProviderListener listener);

    boolean isSync();

    String getAAID();

    String getOAID();

    String getUDID();

    String getVAID();

    boolean isSupported();

    void releaseService();
}
