package com.kwai.chat.components.clogic.async;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/**
 * A started HandlerThread with its handler: subclasses post work to it and handle their messages
 * in processMessage, all on this one thread.
 */
public abstract class CustomHandlerThread {
    protected final HandlerThread mHandlerThread;
    protected final Handler mHandler;

    public CustomHandlerThread(String name) {
        mHandlerThread = new HandlerThread(name);
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                processMessage(msg);
            }
        };
    }

    protected abstract void processMessage(Message msg);

    public boolean post(Runnable runnable) {
        return mHandler.post(runnable);
    }
}
