/*
 * Runs one environment-id lookup per fetchEnv call on a lazily built singleton. The cache is
 * checked first, and only a stale or missing entry leads to a blocking parameter collection and an
 * HTTP post, whose reply is handled on the callback. A cached or fetched eGid goes through answer,
 * which marks the environment ready before the caller hears of it. Failures reach only the caller.
 */
package com.kuaishou.dfp.cache;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.kuaishou.dfp.ResponseDfpCallback;
import com.kuaishou.dfp.env.EnvCallbackRegistry;
import com.kuaishou.dfp.util.ConfigReader;
import com.kuaishou.dfp.util.HttpClientHelper;
import com.kuaishou.dfp.util.Logger;
import com.kuaishou.dfp.util.PermissionUtil2;
import com.kuaishou.dfp.util.StartInfo;

import org.json.JSONObject;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Gets the environment id (eGid): the cached one while LocalCache finds it fresh, else from the
 * env server, which answers {"result":1,"egid":..} (optional "interval_days", "env_delay") to the
 * collected device params. A fresh eGid is cached under the device's id and makes the environment
 * ready.
 */
public class DidRequester {
    private static volatile DidRequester instance;
    private final Context context;

    private DidRequester(Context context) {
        // Keeps the application context, so the static instance does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    public static DidRequester getInstance(Context context) {
        // Double-checked locking; because instance is volatile, the second read sees a fully built
        // object.
        if (instance == null) {
            synchronized (DidRequester.class) {
                if (instance == null) {
                    instance = new DidRequester(context);
                }
            }
        }
        return instance;
    }

    public void fetchEnv(boolean didReady, final ConfigReader config, StartInfo info, final ResponseDfpCallback callback) throws InterruptedException {
        // first.first set means the entry is not fresh, and first.second is its reason, which is
        // sent to the server; second holds the stored values, or null.
        Pair<Pair<Boolean, String>, ConcurrentHashMap<String, String>> cached = LocalCache.getInstance(context).getEGid();
        if (!cached.first.first && cached.second != null) {
            Logger.info("eGid cached");
            answer(callback, cached.second.get(LocalCache.KEY_E));
            return;
        }
        // Blocks this thread for up to 15 s while IdCollector gathers the params, and may throw
        // InterruptedException to the caller.
        JSONObject body = new JSONObject(new IdCollector(context).collect(info));
        // A failed put is only logged, so the request still goes out with the fields added so far.
        try {
            body.put("appId", config.getAppId()).put("reason", cached.first.second).put("didReady", didReady)
                    .put("cost", info.costMs);
        } catch (Throwable t) {
            Logger.error(t);
        }
        HttpClientHelper.post(HttpClientHelper.URL_ENV, body, new ResponseCallBack() {
            @Override
            public void onResponse(JSONObject res) {
                String eGid = res.optString("egid", "");
                // A result other than 1, or a missing egid, counts as a bad response, with the raw
                // body as the message.
                if (res.optInt("result") != 1 || TextUtils.isEmpty(eGid)) {
                    onFailure(DfpManager.ERROR_BAD_RESPONSE, res.toString());
                    return;
                }
                // Server-sent interval_days and env_delay overwrite the config values; a key the
                // reply lacks leaves the old value.
                for (String key : new String[]{ConfigReader.KEY_INTERVAL_DAYS, ConfigReader.KEY_ENV_DELAY}) {
                    if (res.has(key)) {
                        config.putValue(key, res.optString(key));
                    }
                }
                LocalCache.getInstance(context).saveCache(eGid, PermissionUtil2.getSdId(context));
                answer(callback, eGid);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    // Only ERROR_BAD_RESPONSE passes through. Any other code, such as an HTTP 404
                    // or a client-side -1, becomes ERROR_REQUEST_FAILED, and the original is kept
                    // at the front of the message, e.g. "404 ...".
                    callback.onFailed(code == DfpManager.ERROR_BAD_RESPONSE ? code : DfpManager.ERROR_REQUEST_FAILED, code + " " + msg);
                }
            }
        });
    }

    private void answer(ResponseDfpCallback callback, String eGid) {
        EnvCallbackRegistry.getInstance(context).notifyReady();
        if (callback != null) {
            callback.onSuccess(eGid);
        }
    }
}
