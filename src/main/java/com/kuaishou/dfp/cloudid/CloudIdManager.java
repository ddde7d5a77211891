package com.kuaishou.dfp.cloudid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.kuaishou.dfp.ResponseDidCallback;
import com.kuaishou.dfp.cache.DfpManager;
import com.kuaishou.dfp.cache.DidStore;
import com.kuaishou.dfp.cache.LocalCache;
import com.kuaishou.dfp.cache.MagicIdProvider;
import com.kuaishou.dfp.cloudid.bridge.BridgeManager;
import com.kuaishou.dfp.receiver.NetworkReceiver;
import com.kuaishou.dfp.util.ForegroundCallback;
import com.kuaishou.dfp.util.Logger;
import com.kuaishou.dfp.util.PermissionUtil2;
import com.kuaishou.dfp.util.task.TaskExecutor;

/**
 * Keeps the cloud did: saves what the server's replies give (an empty did means the local id, in
 * local mode), hands it to the host and to the pending did request, and after the user agrees
 * waits for the network to check the did again.
 */
public class CloudIdManager {
    public static final String CHECK_ACTION = "com.kuaishou.dfp.action.CHECK_DID";
    private static volatile CloudIdManager instance;
    final Context context;
    NetworkReceiver networkReceiver;
    ForegroundCallback foregroundCallback;
    private volatile boolean localMode;
    private volatile ResponseDidCallback pending;
    private BroadcastReceiver checkReceiver;

    private CloudIdManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static CloudIdManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CloudIdManager.class) {
                if (instance == null) {
                    instance = new CloudIdManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * The request whose answer the next save or failure gives.
     */
    void setPending(ResponseDidCallback callback) {
        pending = callback;
    }

    /**
     * From now on a did check (CHECK_ACTION) asks for the did again while it still needs a check.
     */
    public void onUserAgree() {
        PermissionUtil2.needCheckDid = true;
        synchronized (this) {
            if (checkReceiver == null) {
                checkReceiver = new CheckReceiver();
                context.registerReceiver(checkReceiver, new IntentFilter(CHECK_ACTION));
            }
        }
        TaskExecutor.getInstance().execute(new NetworkListenerTask(this));
    }

    public void setLocalMode(boolean local) {
        localMode = local;
    }

    public boolean isLocalMode() {
        return localMode;
    }

    /**
     * A corrected did: saved and given to the host; CorrectDidTask answers the request.
     */
    public void saveCloudDid(String did, String didTag) {
        saveDidDetail(did, didTag, false, false, null, 2, false);
    }

    /**
     * The outcome of a did request: 1 is success, anything else (an HTTP code, or -1 on the
     * client side) fails the pending request with that code.
     */
    public void reportResult(int result, String msg) {
        ResponseDidCallback callback = pending;
        if (result != 1 && callback != null) {
            pending = null;
            callback.onError(result, msg);
        }
    }

    public void saveDid(String did, String didTag) {
        saveDidWithCode(did, didTag, "10");
    }

    public void saveDidWithCode(String did, String didTag, String code) {
        saveDidDetail(did, didTag, true, true, code, 1, false);
    }

    /**
     * Saves a cloud did in the cache, and a did (the local id when did is empty) in the provider
     * and the host's hooks; answer gives it to the pending request with code, broadcast tells the bridge.
     */
    public void saveDidDetail(String did, String didTag, boolean answer, boolean broadcast, String code, int mode, boolean local) {
        boolean cloud = !TextUtils.isEmpty(did) && !local;
        if (!cloud) {
            did = MagicIdProvider.getInstance().getLocalDfp(context, false);
        }
        setLocalMode(!cloud);
        Logger.info("save did mode " + mode + " cloud " + cloud);
        if (cloud) {
            LocalCache.getInstance(context).saveDid(did, didTag, MagicIdProvider.getInstance().getMagicId());
        }
        MagicIdProvider.getInstance().update(did, didTag, cloud);
        DidStore.getInstance().publish(did, didTag);
        ResponseDidCallback callback = pending;
        if (answer && callback != null) {
            pending = null;
            int tag = 0;
            try {
                tag = Integer.parseInt(didTag);
            } catch (NumberFormatException e) {
                Logger.info("tag " + didTag);
            }
            callback.onGetDid(did, tag, code);
        }
        if (broadcast) {
            BridgeManager.getInstance().send("new_did");
        }
    }

    private static class CheckReceiver extends BroadcastReceiver implements ResponseDidCallback {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (PermissionUtil2.needCheckDid) {
                DfpManager.getInstance().getDid(false, this);
            }
        }

        @Override
        public void onGetDid(String did, int didTag, String code) {
            Logger.info("checked did " + did + " tag " + didTag + " code " + code);
        }

        @Override
        public void onError(int code, String msg) {
            Logger.info("did check failed " + code + " " + msg);
        }
    }
}
