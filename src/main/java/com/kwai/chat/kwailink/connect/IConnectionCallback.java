/*
 * Receives a connection's events: its start, the connect outcome, disconnect, errors, time-outs,
 * received bytes, and each send's begin and end.
 */
package com.kwai.chat.kwailink.connect;

public interface IConnectionCallback {
    boolean onStart();

    boolean onConnect(boolean success, int errorCode);

    boolean onDisconnect();

    boolean onError(int errorCode);

    boolean onTimeOut(int reqId, int reason);

    boolean onRecv(byte[] data);

    boolean onSendBegin(int reqId);

    boolean onSendEnd(int reqId);
}
