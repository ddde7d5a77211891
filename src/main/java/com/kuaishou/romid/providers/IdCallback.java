package com.kuaishou.romid.providers;

/**
 * Result of a vendor id service request.
 */
public interface IdCallback {
    void onIdReceived(String id);

    void onIdFailed();
}
