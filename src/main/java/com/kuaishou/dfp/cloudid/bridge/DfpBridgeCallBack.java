package com.kuaishou.dfp.cloudid.bridge;

/**
 * Receives, on the main thread, each message sent over the bridge.
 */
public interface DfpBridgeCallBack {
    void receiveMessage(String message);
}
