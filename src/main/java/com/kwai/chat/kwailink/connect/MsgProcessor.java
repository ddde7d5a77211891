/*
 * Handles one message posted to a connection, running on that connection's thread.
 */
package com.kwai.chat.kwailink.connect;

public interface MsgProcessor {
    void onMsgProc(int uMsg, Object wPar, int lPar);
}
