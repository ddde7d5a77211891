/*
 * Builds the security engine's dfp reply from the did and tag held by MagicIdProvider and the eGid
 * cached by LocalCache, whatever the command number.
 */
package com.kuaishou.dfp.cache;

import android.content.Context;

import com.middleware.security.MXSec;

import org.json.JSONObject;

/**
 * Answers the security engine's dfp call with this device's ids: {"did","didTag","egid"}.
 */
public class DfpCallHandler implements MXSec.DfpCallback {
    private final Context context;

    public DfpCallHandler(Context context) {
        this.context = context;
    }

    @Override
    public String onCall(int command) {
        JSONObject ids = new JSONObject();
        // If a put throws, the keys added before it stay, so the reply is partial JSON rather than
        // an error.
        try {
            ids.put("did", MagicIdProvider.getInstance().getDid())
                    .put("didTag", MagicIdProvider.getInstance().getDidTag())
                    .put("egid", LocalCache.getInstance(context).getCachedE());
        } catch (Throwable t) {
            // only for non-finite numbers
        }
        return ids.toString();
    }
}
