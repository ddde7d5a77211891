/*
 * Callback that receives one signal as its cmd, its subBiz and a raw byte payload.
 */
package com.kwai.chat.sdk.signal;

public interface KwaiSignalListener {
    void onSignalReceive(String cmd, String subBiz, byte[] data);
}
