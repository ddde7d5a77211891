package com.kuaishou.dfp.envdetect;

import android.content.Context;

import com.kuaishou.dfp.cache.LocalCache;
import com.kuaishou.dfp.cache.MagicIdProvider;
import com.kuaishou.dfp.util.Logger;
import com.kuaishou.dfp.util.PermissionUtil2;
import com.kuaishou.dfp.util.StorageUtil;

import org.json.JSONObject;

/**
 * Checks the run environment (clone, process, network) and reports it as "100101"; from the main
 * process it also starts the assist process while that is enabled.
 */
public class EnvDetector {
    public static final String REPORT_ID = "100101";

    /**
     * withIds adds the did and eGid; now sends the report at once instead of queueing it.
     */
    public static void detect(Context context, boolean withIds, boolean inAssist, boolean now) {
        try {
            if (!inAssist && AssistEnvDetector.assistProcessEnabled) {
                AssistEnvDetector.start(context);
            }
            JSONObject env = new JSONObject();
            env.put("clone", PermissionUtil2.isCloneEnv(context));
            env.put("assist", inAssist);
            env.put("net", StorageUtil.getNetType(context));
            env.put("bucket", PermissionUtil2.getBucketNumber(context));
            if (withIds) {
                env.put("did", MagicIdProvider.getInstance().getDid());
                env.put("egid", LocalCache.getInstance(context).getCachedE());
            }
            StorageUtil.sendMessage(context, REPORT_ID, env.toString(), now);
        } catch (Throwable t) {
            Logger.error(t);
        }
    }
}
