/*
 * Each fetchDid builds one request body from the cache, DidStore and MagicIdProvider, stores it
 * with ReportManager and registers the caller as CloudIdManager's pending request before posting.
 * The reply is handled later by LiteCallBack or CorrectCallBack, not in this method. Registering
 * first lets a save or failure coming from that reply answer the caller.
 */
package com.kuaishou.dfp.cloudid;

import android.content.Context;
import android.text.TextUtils;

import com.kuaishou.dfp.DfpConfig;
import com.kuaishou.dfp.ResponseDidCallback;
import com.kuaishou.dfp.cache.DidStore;
import com.kuaishou.dfp.cache.LocalCache;
import com.kuaishou.dfp.cache.MagicIdProvider;
import com.kuaishou.dfp.cloudid.callback.CorrectCallBack;
import com.kuaishou.dfp.cloudid.callback.LiteCallBack;
import com.kuaishou.dfp.cloudid.report.ReportManager;
import com.kuaishou.dfp.util.DfpExtra;
import com.kuaishou.dfp.util.HttpClientHelper;
import com.kuaishou.dfp.util.Logger;
import com.kuaishou.dfp.util.StartInfo;
import com.kuaishou.dfp.util.StorageUtil;

import org.json.JSONObject;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Asks the id server for the cloud did. A new did (needNew) goes through the lite request and
 * LiteCallBack; an old user's did is checked through the repair request and CorrectCallBack. Both
 * send the app id, the magic id, the cached or old did and its tag; the server answers
 * {"action":1|2,"cloud_did":..,"did_tag":".."}.
 */
public class CloudIdFetcher {
    private static volatile CloudIdFetcher instance;
    private final Context context;

    private CloudIdFetcher(Context context) {
        // Keeps the application context, so the static instance does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    public static CloudIdFetcher getInstance(Context context) {
        if (instance == null) {
            synchronized (CloudIdFetcher.class) {
                if (instance == null) {
                    instance = new CloudIdFetcher(context);
                }
            }
        }
        return instance;
    }

    public void fetchDid(boolean needNew, boolean newDidEnabled, ResponseDidCallback callback, StartInfo info) {
        // null when nothing is cached; then the tag goes out empty and the did falls back to
        // DidStore.
        ConcurrentHashMap<String, String> cached = LocalCache.getInstance(context).getDid().second;
        String cachedDid = cached == null ? "" : cached.get(LocalCache.KEY_DID);
        JSONObject body = new JSONObject();
        try {
            body.put("appId", DidStore.getInstance().getAppId())
                    .put("magic", MagicIdProvider.getInstance().getMagicId())
                    .put("did", TextUtils.isEmpty(cachedDid) ? DidStore.getInstance().getDid() : cachedDid)
                    .put("didTag", cached == null ? "" : cached.get(LocalCache.KEY_TAG_DID))
                    .put("oldUser", DidStore.getInstance().getOldUserFlag())
                    .put("newDid", newDidEnabled)
                    .put("appStartTime", info.appStartTime)
                    .put("net", StorageUtil.getNetType(context));
        } catch (Throwable t) {
            // A failed put is only logged; the request is still sent with the fields added so far.
            Logger.error(t);
        }
        // The same body is kept as both the full and the lite report device info.
        ReportManager.getInstance(context).setDeviceInfo(body.toString());
        ReportManager.getInstance(context).setLiteDeviceInfo(body.toString());
        // Overwrites any earlier pending callback, so the latest caller is the one CloudIdManager
        // answers.
        CloudIdManager.getInstance(context).setPending(callback);
        if (needNew) {
            HttpClientHelper.post(HttpClientHelper.URL_DID, body,
                    new LiteCallBack(context, callback, TextUtils.isEmpty(cachedDid), new DfpExtra(), 1));
        } else {
            // The repair path posts to the configured repair URL instead of URL_DID.
            HttpClientHelper.post(DfpConfig.UNIFIED_ID_REPAIR_URL, body,
                    new CorrectCallBack(context, callback, false, new DfpExtra(), 2));
        }
    }
}
