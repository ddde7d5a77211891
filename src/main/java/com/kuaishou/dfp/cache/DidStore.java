package com.kuaishou.dfp.cache;

import android.text.TextUtils;

import com.kuaishou.dfp.hostproxy.DfpDidProxy;
import com.kuaishou.dfp.hostproxy.DfpDidTagProxy;
import com.kuaishou.dfp.util.Logger;

/**
 * What the host gave at init (its old did, whether the user is an old one, the app id) and its
 * hooks that receive each saved did and tag.
 */
public class DidStore {
    private static final DidStore INSTANCE = new DidStore();
    private volatile String oldDid = "";
    private volatile String oldUserFlag = "0";
    private volatile String appId = "";
    private DfpDidProxy didProxy;
    private DfpDidTagProxy didTagProxy;

    public static DidStore getInstance() {
        return INSTANCE;
    }

    public void sendOldUserFlag(String flag) {
        oldUserFlag = flag;
    }

    public String getOldUserFlag() {
        return oldUserFlag;
    }

    public void setOldDid(String did) {
        oldDid = did == null ? "" : did;
    }

    public void setDidProxy(DfpDidProxy proxy) {
        didProxy = proxy;
    }

    public void setDidTagProxy(DfpDidTagProxy proxy) {
        didTagProxy = proxy;
    }

    public void setAppId(String id) {
        appId = id;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * The host's old did, else the did in use.
     */
    public String getDid() {
        return TextUtils.isEmpty(oldDid) ? MagicIdProvider.getInstance().getDid() : oldDid;
    }

    public void publish(String did, String tag) {
        try {
            if (didProxy != null) {
                didProxy.onDid(did);
            }
            if (didTagProxy != null) {
                didTagProxy.onDidTag(tag);
            }
        } catch (Throwable t) {
            Logger.error(t);
        }
    }
}
