/*
 * Binds the link service lazily and caches its IService in a volatile field. getRemoteService
 * starts a bind under mLock only when none is pending. The ServiceConnection callbacks, which
 * Android delivers on the main thread, set or clear the cached interface, clear the pending flag
 * and wake waiting callers. A caller on another thread blocks up to five seconds for the
 * connection, while a main-thread caller returns at once, because waiting there would block the
 * very callback it waits for.
 */
package com.kwai.chat.kwailink.client.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;

import com.kwai.chat.kwailink.IService;
import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.base.LinkGlobalConfig;
import com.kwai.chat.kwailink.client.KwaiLinkServiceConnectedListener;
import com.kwai.chat.kwailink.client.KwaiLinkServiceDiedListener;
import com.kwai.chat.kwailink.service.KwaiLinkService;

/**
 * Binds the link service and hands out its IService. The first call binds; a call off the main
 * thread then waits a short while for the connection, since the answer comes on the main thread.
 */
public class KwaiLinkServiceConnector {
    private static final long BIND_WAIT_MS = 5000;

    private final Context mContext;
    private final KwaiLinkServiceConnectedListener mConnectedListener;
    private final KwaiLinkServiceDiedListener mDiedListener;
    private final Object mLock = new Object();
    /**
     * Volatile so the fast path in getRemoteService can read it without taking mLock.
     */
    private volatile IService mService;
    /**
     * True from a successful bindService until a connect or disconnect callback; read and written
     * only under mLock.
     */
    private boolean mBinding;

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            synchronized (mLock) {
                mService = IService.Stub.asInterface(binder);
                mBinding = false;
                // Wakes every thread waiting in getRemoteService.
                mLock.notifyAll();
            }
            // asInterface returns null for a null binder; then no connected notice is sent and
            // waiting callers get null.
            if (mService != null && mConnectedListener != null) {
                mConnectedListener.onKwaiLinkServiceConnected();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            synchronized (mLock) {
                // Clearing both the service and the flag makes the next getRemoteService call bind
                // again.
                mService = null;
                mBinding = false;
            }
            if (mDiedListener != null) {
                mDiedListener.onKwaiLinkServiceDied();
            }
        }
    };

    public KwaiLinkServiceConnector(Context context, KwaiLinkServiceConnectedListener connectedListener,
            KwaiLinkServiceDiedListener diedListener) {
        mContext = context;
        mConnectedListener = connectedListener;
        mDiedListener = diedListener;
    }

    public IService getRemoteService() {
        IService service = mService;
        // Without a context no bind is possible, so the caller gets null.
        if (service != null || mContext == null) {
            return service;
        }
        synchronized (mLock) {
            if (mService == null && !mBinding) {
                LinkGlobalConfig config = KwaiLinkGlobal.getLinkGlobalConfig();
                int flags = config != null ? config.getBindServiceFlag() : Context.BIND_AUTO_CREATE;
                Intent intent = new Intent(mContext, KwaiLinkService.class);
                // bindService returns false when the service cannot be bound; the flag then stays
                // false and the next call tries again. Whatever flags the config holds,
                // BIND_AUTO_CREATE is always added.
                mBinding = mContext.bindService(intent, mConnection, flags | Context.BIND_AUTO_CREATE);
            }
            // Only off the main thread: the connection callback runs on the main looper, so a wait
            // on the main thread would end in a time-out.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                // The deadline is in wall-clock time, and each wait uses only the time left, so a
                // wakeup without a service resumes waiting for the rest. Example: woken after 2000
                // ms with no service, the next wait lasts about 3000 ms.
                long deadline = System.currentTimeMillis() + BIND_WAIT_MS;
                while (mService == null && mBinding) {
                    long left = deadline - System.currentTimeMillis();
                    if (left <= 0) {
                        break;
                    }
                    try {
                        mLock.wait(left);
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag for the caller and stops waiting, returning
                        // whatever is cached.
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
            }
            // Null after a main-thread call, a failed bind, a time-out or an interrupt.
            return mService;
        }
    }
}
