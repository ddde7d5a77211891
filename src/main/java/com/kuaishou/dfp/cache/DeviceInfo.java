package com.kuaishou.dfp.cache;

import android.content.Context;

/**
 * Whether this device has a did in the local cache: as at init (isInitReady) and now.
 */
public class DeviceInfo {
    private final Context context;
    private final boolean initReady;
    private volatile boolean cachedDid;

    public DeviceInfo(Context context) {
        this.context = context;
        refresh(true);
        initReady = cachedDid;
    }

    public boolean isInitReady() {
        return initReady;
    }

    public boolean hasCachedDid() {
        return cachedDid;
    }

    /**
     * Reads the cache again; without force only while no did was found.
     */
    public void refresh(boolean force) {
        if (force || !cachedDid) {
            cachedDid = LocalCache.getInstance(context).getDid().second != null;
        }
    }
}
