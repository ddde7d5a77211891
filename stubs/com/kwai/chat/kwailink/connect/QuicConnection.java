// Stand-in for the link's native QUIC connection (a native library that cannot be had here).
// start() fails, which the session reports as OPEN_FAIL_REASON_NATIVE_ERROR and moves on.
package com.kwai.chat.kwailink.connect;

public class QuicConnection implements IConnection {

    public QuicConnection(IConnectionCallback callback, int sessionNumber) {
    }

    @Override
    public boolean start() {
        return false;
    }

    @Override
    public boolean stop() {
        return true;
    }

    @Override
    public boolean connect(String serverIP, int serverPort, String proxyIP, int proxyPort, int timeoutMs, int mss) {
        return false;
    }

    @Override
    public boolean disconnect() {
        return true;
    }

    @Override
    public boolean sendData(byte[] data, int seq, int timeoutMs) {
        return false;
    }

    @Override
    public boolean postMessage(int uMsg, Object wPar, int lPar, MsgProcessor processor) {
        return false;
    }

    @Override
    public void wakeUp() {
    }
}
