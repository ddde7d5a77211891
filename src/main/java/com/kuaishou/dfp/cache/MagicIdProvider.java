package com.kuaishou.dfp.cache;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.kuaishou.dfp.hostproxy.DfpODidProxy;
import com.kuaishou.dfp.util.ConfigReader;
import com.kuaishou.dfp.util.Logger;

import java.security.MessageDigest;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The device's local id (local dfp: a hash of ANDROID_ID and the build, kept in the config; the
 * magic id that keys the shared id files) and the did in use with its tag and state.
 */
public class MagicIdProvider {
    public static final int STATE_NONE = 0;
    public static final int STATE_LOCAL = 1;
    public static final int STATE_CLOUD = 2;
    private static final MagicIdProvider INSTANCE = new MagicIdProvider();
    private DfpODidProxy oDidProxy;
    private volatile String did;
    private volatile String didTag = "";
    private volatile String cloudDid;
    private volatile int idState = STATE_NONE;

    public static MagicIdProvider getInstance() {
        return INSTANCE;
    }

    public void setODidProxy(DfpODidProxy proxy) {
        oDidProxy = proxy;
    }

    public String getMagicId() {
        Context context = DfpManager.getInstance().getContext();
        return context == null ? "" : getLocalDfp(context, false);
    }

    /**
     * The stored local dfp; force computes it anew from the device and stores it when it changed.
     */
    public String getLocalDfp(Context context, boolean force) {
        try {
            ConfigReader config = new ConfigReader(context);
            String stored = config.getValue("local_dfp");
            if (!force && !TextUtils.isEmpty(stored)) {
                return stored;
            }
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            byte[] hash = MessageDigest.getInstance("SHA-256").digest((androidId + "|" + Build.MANUFACTURER + "|"
                    + Build.MODEL + "|" + Build.FINGERPRINT).getBytes("UTF-8"));
            StringBuilder dfp = new StringBuilder("DFP");
            for (int i = 0; i < 16; i++) {
                dfp.append(String.format(Locale.US, "%02X", hash[i]));
            }
            if (!dfp.toString().equals(stored)) {
                config.putValue("local_dfp", dfp.toString());
            }
            return dfp.toString();
        } catch (Throwable t) {
            Logger.error(t);
        }
        return "";
    }

    /**
     * Called when a did is saved: a cloud did, or (cloud empty) the local id in local mode.
     */
    public void update(String newDid, String tag, boolean cloud) {
        did = newDid;
        didTag = tag == null ? "" : tag;
        idState = cloud ? STATE_CLOUD : STATE_LOCAL;
        if (cloud) {
            cloudDid = newDid;
        }
    }

    /**
     * The last cloud did, this run's or the cached one.
     */
    public String getCloudDid() {
        if (TextUtils.isEmpty(cloudDid)) {
            Context context = DfpManager.getInstance().getContext();
            ConcurrentHashMap<String, String> cached = context == null ? null : LocalCache.getInstance(context).getDid().second;
            if (cached != null) {
                cloudDid = cached.get(LocalCache.KEY_DID);
            }
        }
        return cloudDid == null ? "" : cloudDid;
    }

    /**
     * The did in use: the saved one, else the cached did, else the host's old did.
     */
    public String getDid() {
        if (TextUtils.isEmpty(did)) {
            String cached = getCloudDid();
            if (!TextUtils.isEmpty(cached)) {
                return cached;
            }
            if (oDidProxy != null) {
                try {
                    return oDidProxy.getODid();
                } catch (Throwable t) {
                    Logger.error(t);
                }
            }
            return "";
        }
        return did;
    }

    public String getDidTag() {
        return didTag;
    }

    public int getIdState() {
        return idState;
    }
}
