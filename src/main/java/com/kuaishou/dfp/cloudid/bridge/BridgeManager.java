/*
 * Process-wide singleton that links this process to DfpBridgeService over AIDL. init must run
 * first, because bind, unbind and the stub's message delivery use the stored context and
 * main-thread Handler. bind starts and binds the service, and BridgeConnection then fills remote
 * and registers the token and stub. After that, send forwards strings to the service, and incoming
 * messages reach each added DfpBridgeCallBack on the main thread. unbind unregisters both and
 * releases the binding.
 */
package com.kuaishou.dfp.cloudid.bridge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.kuaishou.dfp.IReceiverAidlInterface;
import com.kuaishou.dfp.RemoteService;
import com.kuaishou.dfp.cloudid.bridge.service.DfpBridgeService;
import com.kuaishou.dfp.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class BridgeManager {

    private static final String ACTION_AIDL = "android.intent.action.ICALL_AIDL_DFP";

    /**
     * Double-checked locking relies on volatile so other threads never see a partly constructed
     * instance.
     */
    private static volatile BridgeManager instance;
    private Context context;
    Handler handler;
    RemoteService remote;
    /**
     * Plain Binder object that identifies this client to the remote side through registerToken and
     * unregisterToken.
     */
    IBinder binderToken = new Binder();
    IReceiverAidlInterface stub = new BridgeStub(this);
    private ServiceConnection connection = new BridgeConnection(this);
    /**
     * MessageTask iterates over a copy of this list, so callbacks may add or remove entries while
     * a message is being delivered.
     */
    List<DfpBridgeCallBack> callbacks = new ArrayList<>();

    private BridgeManager() {
    }

    public static BridgeManager getInstance() {
        if (instance == null) {
            synchronized (BridgeManager.class) {
                if (instance == null) {
                    instance = new BridgeManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        this.handler = new Handler(this.context.getMainLooper());
    }

    public void addCallback(DfpBridgeCallBack bridgeCallBack) {
        if (callbacks != null) {
            this.callbacks.add(bridgeCallBack);
        }
    }

    public void removeCallback(DfpBridgeCallBack bridgeCallBack) {
        if (callbacks != null && bridgeCallBack != null) {
            this.callbacks.remove(bridgeCallBack);
        }
    }

    /**
     * Null or empty strings are dropped silently, and a RemoteException from the service is logged
     * rather than thrown.
     */
    public void send(String data) {
        if (remote == null) {
            Logger.warn("error: ipc process not started，please make sure ipc process is alive");
            return;
        }
        try {
            if (!TextUtils.isEmpty(data)) {
                this.remote.send(data);
            }
        } catch (RemoteException e) {
            Logger.error(e);
        }
    }

    public void bind() {
        try {
            Intent intent = new Intent();
            intent.setAction(ACTION_AIDL);
            intent.setComponent(new ComponentName(this.context.getPackageName(),
                    DfpBridgeService.class.getCanonicalName()));
            // The service is both started and bound, so it keeps running after unbindService until
            // it is stopped separately.
            this.context.startService(intent);
            this.context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE);
        } catch (Throwable t) {
            Logger.error(t);
        }
    }

    /**
     * When no connection exists this only warns, so unbindService is called only after a
     * connection was made; remote is cleared before unbinding even if unregistering throws.
     */
    public void unbind() {
        if (remote == null) {
            Logger.warn("error: ipc process not started，please make sure ipc process is alive");
            return;
        }
        try {
            this.remote.unregisterCallback(this.stub);
            this.remote.unregisterToken(this.binderToken);
        } catch (Throwable t) {
            Logger.error(t);
        }
        this.remote = null;
        this.context.unbindService(this.connection);
    }

}
