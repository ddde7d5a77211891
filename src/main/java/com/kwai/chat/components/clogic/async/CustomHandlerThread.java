/*
 * Runs messages and runnables on one dedicated background looper thread, and a subclass's
 * processMessage receives every message on that thread. The shared handler is set to null by
 * destroy, after which post returns false, obtainMessage returns null, and the send and remove
 * helpers do nothing.
 */
package com.kwai.chat.components.clogic.async;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

public abstract class CustomHandlerThread {
    private HandlerThread mHandlerThread;
    protected Handler mHandler;

    /**
     * The name and priority are passed to HandlerThread as they are. The thread
     * starts immediately in the constructor.
     */
    public CustomHandlerThread(String name, int priority) {
        this.mHandlerThread = new HandlerThread(name, priority);
        // start() must come before getLooper(), which waits until the new thread has created its
        // looper.
        this.mHandlerThread.start();
        this.mHandler = new Handler(this.mHandlerThread.getLooper()) {
            public void handleMessage(Message msg) {
                CustomHandlerThread.this.processMessage(msg);
            }
        };
    }

    public CustomHandlerThread(String name) {
        this(name, Process.THREAD_PRIORITY_DEFAULT);
    }

    protected abstract void processMessage(Message message);

    public void destroy() {
        try {
            // quitSafely exists only from API 18, so older devices quit at once and drop pending
            // messages; newer ones first run messages already due.
            if (Build.VERSION.SDK_INT <= 17) {
                this.mHandlerThread.quit();
            } else {
                this.mHandlerThread.quitSafely();
            }
        } catch (Exception e) {
        }
        this.mHandler = null;
    }

    public boolean post(Runnable runnable) {
        // A local copy keeps a concurrent destroy from nulling the field between the check and the
        // call.
        Handler handler = this.mHandler;
        return handler != null && handler.post(runnable);
    }

    public boolean isAlive() {
        return this.mHandlerThread.isAlive();
    }

    public Message obtainMessage() {
        Handler handler = this.mHandler;
        return handler != null ? handler.obtainMessage() : null;
    }

    public void sendMessageDelayed(Message msg, long delayMillis) {
        Handler handler = this.mHandler;
        if (handler != null) {
            handler.sendMessageDelayed(msg, delayMillis);
        }
    }

    public void removeMessage(int what) {
        Handler handler = this.mHandler;
        if (handler != null) {
            handler.removeMessages(what);
        }
    }
}
