package com.kwai.chat.kwailink.connect;

/**
 * A connection to one server with its own message thread: posted messages, connect and send all
 * run there, and results come back through the IConnectionCallback it was made with.
 */
public interface IConnection {
    boolean start();

    boolean stop();

    boolean connect(String serverIP, int serverPort, String proxyIP, int proxyPort, int timeoutMs, int mss);

    boolean disconnect();

    boolean sendData(byte[] data, int seq, int timeoutMs);

    boolean postMessage(int uMsg, Object wPar, int lPar, MsgProcessor processor);

    void wakeUp();
}
