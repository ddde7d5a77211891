/*
 * Opens a plain TCP socket to the server and reads it on a daemon thread, which passes each
 * received chunk and the final disconnect notice to a HandlerThread through runOnConnThread.
 * start() must come before any posted work, because with no Handler every post is dropped. stop()
 * sets mStopped, and from then on connect discards its socket and the reader posts nothing.
 * mSocket holds the latest connected socket, and mDisconnectNotified is reset on each successful
 * connect.
 */
package com.kwai.chat.kwailink.connect;

import android.os.Handler;
import android.os.HandlerThread;

import com.kwai.chat.kwailink.debug.KwaiLinkLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A TCP connection. Its message thread runs posted messages, the connect and every send; a reader
 * thread hands each received chunk back to the message thread, so the callback sees one thread.
 * onDisconnect comes once per connection, whether the peer closed or disconnect() was called;
 * stop() ends both threads without callbacks.
 */
public class TcpConnection implements IConnection {
    private static final String TAG = "TcpConn";
    /**
     * Codes passed to onConnect and onError: ERROR_TIMEOUT comes only from a connect time-out, and
     * ERROR_SEND only from a failed write.
     */
    public static final int ERROR_CONNECT = 1;
    public static final int ERROR_SEND = 2;
    public static final int ERROR_TIMEOUT = 3;
    /**
     * Size of the reader's buffer; one read yields at most this many bytes, so a larger server
     * message reaches onRecv as several chunks.
     */
    private static final int READ_BUFFER_SIZE = 16 * 1024;

    private final IConnectionCallback mCallback;
    private final int mSessionNumber;
    private HandlerThread mThread;
    /**
     * Volatile because the reader thread and callers read it without the lock that start and stop
     * hold.
     */
    private volatile Handler mHandler;
    /**
     * The socket of the latest successful connect; notifyDisconnect compares against it, so a
     * notice from an older socket's reader is ignored.
     */
    private volatile Socket mSocket;
    /**
     * Set by stop() and cleared by start(); while set, connect drops its socket and
     * runOnConnThread posts nothing.
     */
    private volatile boolean mStopped;
    /**
     * Limits onDisconnect to one call per connected socket; it is reset only when connect
     * succeeds.
     */
    private final AtomicBoolean mDisconnectNotified = new AtomicBoolean(false);

    public TcpConnection(IConnectionCallback callback, int sessionNumber) {
        mCallback = callback;
        mSessionNumber = sessionNumber;
    }

    @Override
    public synchronized boolean start() {
        // A second start returns true without making a new thread or calling onStart again.
        if (mThread != null) {
            return true;
        }
        mStopped = false;
        mThread = new HandlerThread("KwaiLinkTcp-" + mSessionNumber);
        mThread.start();
        // The Handler needs the thread's Looper, so the thread must already be running.
        mHandler = new Handler(mThread.getLooper());
        mCallback.onStart();
        return true;
    }

    @Override
    public synchronized boolean stop() {
        // Set before the socket is closed, so the reader that wakes up on the close finds the
        // connection stopped and posts no disconnect notice.
        mStopped = true;
        closeSocket();
        if (mThread != null) {
            // Messages already due still run; later posts fail because mHandler is cleared below.
            mThread.quitSafely();
            mThread = null;
        }
        mHandler = null;
        return true;
    }

    @Override
    public boolean connect(String serverIP, int serverPort, String proxyIP, int proxyPort, int timeoutMs, int mss) {
        // Blocks the calling thread for up to timeoutMs (Socket.connect treats 0 as no limit).
        Socket socket = new Socket();
        boolean success;
        int errorCode = 0;
        try {
            socket.setTcpNoDelay(true);
            socket.connect(new InetSocketAddress(serverIP, serverPort), timeoutMs);
            success = true;
        } catch (SocketTimeoutException e) {
            errorCode = ERROR_TIMEOUT;
            success = false;
        } catch (IOException | IllegalArgumentException e) {
            errorCode = ERROR_CONNECT;
            success = false;
        }
        // stop() may have run while connect was blocked; the socket is then closed and onConnect
        // is not called.
        if (mStopped) {
            closeQuietly(socket);
            return false;
        }
        if (success) {
            // Published before the reader starts, so the reader's socket == mSocket check holds
            // for this socket.
            mSocket = socket;
            mDisconnectNotified.set(false);
            startReader(socket);
        } else {
            closeQuietly(socket);
            KwaiLinkLog.w(TAG, "connect " + serverIP + ":" + serverPort + " failed, code=" + errorCode);
        }
        // Called for both outcomes, on the thread that called connect.
        mCallback.onConnect(success, errorCode);
        return success;
    }

    private void startReader(final Socket socket) {
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                // One buffer is reused for every read, so each chunk is copied out before the next
                // read overwrites it.
                byte[] buffer = new byte[READ_BUFFER_SIZE];
                try {
                    InputStream in = socket.getInputStream();
                    int len;
                    // read returns -1 when the peer closes; a local close or a network failure
                    // ends the loop with an IOException instead.
                    while ((len = in.read(buffer)) != -1) {
                        final byte[] chunk = Arrays.copyOf(buffer, len);
                        runOnConnThread(new Runnable() {
                            @Override
                            public void run() {
                                mCallback.onRecv(chunk);
                            }
                        });
                    }
                } catch (IOException ignored) {
                    // closed by disconnect/stop or by the network
                }
                // Also closes the socket when the peer ended the stream but the socket was still
                // open locally.
                closeQuietly(socket);
                runOnConnThread(new Runnable() {
                    @Override
                    public void run() {
                        notifyDisconnect(socket);
                    }
                });
            }
        }, "KwaiLinkTcpReader-" + mSessionNumber);
        reader.setDaemon(true);
        reader.start();
    }

    private void notifyDisconnect(Socket socket) {
        // Drops the notice after stop(), and for a socket that a newer connect has replaced.
        if (mStopped || socket != mSocket) {
            return;
        }
        if (mDisconnectNotified.compareAndSet(false, true)) {
            mCallback.onDisconnect();
        }
    }

    @Override
    public boolean disconnect() {
        // Only closes the socket; onDisconnect comes later from the reader on the message thread,
        // and mSocket still points at the closed socket.
        closeSocket();
        return true;
    }

    @Override
    public boolean sendData(byte[] data, int seq, int timeoutMs) {
        // Local copy, so a connect that replaces mSocket cannot swap the socket partway through
        // this send.
        Socket socket = mSocket;
        if (socket == null || data == null) {
            return false;
        }
        // Not called when there is no socket or no data; the false return is then the only signal.
        mCallback.onSendBegin(seq);
        try {
            OutputStream out = socket.getOutputStream();
            out.write(data);
            out.flush();
        } catch (IOException e) {
            KwaiLinkLog.w(TAG, "send seq=" + seq + " failed: " + e.getMessage());
            mCallback.onError(ERROR_SEND);
            // Closing ends the reader, which then reports onDisconnect after this onError.
            closeSocket();
            return false;
        }
        mCallback.onSendEnd(seq);
        return true;
    }

    @Override
    public boolean postMessage(final int uMsg, final Object wPar, final int lPar, final MsgProcessor processor) {
        return runOnConnThread(new Runnable() {
            @Override
            public void run() {
                processor.onMsgProc(uMsg, wPar, lPar);
            }
        });
    }

    @Override
    public void wakeUp() {
    }

    private boolean runOnConnThread(Runnable r) {
        Handler handler = mHandler;
        // mStopped is checked as well as the handler because stop() sets it before it clears
        // mHandler.
        return handler != null && !mStopped && handler.post(r);
    }

    private void closeSocket() {
        Socket socket = mSocket;
        if (socket != null) {
            closeQuietly(socket);
        }
    }

    private static void closeQuietly(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }
}
