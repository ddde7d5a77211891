/*
 * Handles the server's answer to a did correction request. A did_tag of "7", or action 1 with a
 * valid did, saves that did, turns local mode off, flushes the lite report and notifies the caller
 * through the TaskExecutor. Action 2 without such a did switches CloudIdManager into local mode
 * instead. Invalid dids and exceptions go to onFailure, which records a lite failure event and
 * flushes the lite log.
 */
package com.kuaishou.dfp.cloudid.callback;

import android.content.Context;
import android.text.TextUtils;

import com.kuaishou.dfp.ResponseDidCallback;
import com.kuaishou.dfp.cache.MagicIdProvider;
import com.kuaishou.dfp.cache.ResponseCallBack;
import com.kuaishou.dfp.cloudid.CloudIdManager;
import com.kuaishou.dfp.cloudid.report.ReportEvent;
import com.kuaishou.dfp.cloudid.report.ReportManager;
import com.kuaishou.dfp.util.DfpExtra;
import com.kuaishou.dfp.util.Logger;
import com.kuaishou.dfp.util.PermissionUtil2;
import com.kuaishou.dfp.util.task.TaskExecutor;

import org.json.JSONObject;

public class CorrectCallBack implements ResponseCallBack {

    private static final int ACTION_CHECK_DID = 1;
    private static final int ACTION_USE_LOCAL = 2;
    ResponseDidCallback callback;
    private Context context;

    public CorrectCallBack(Context context, ResponseDidCallback callback, boolean isLimit,
                           DfpExtra dfpExtra, int op) {
        this.callback = callback;
        this.context = context;
    }

    /**
     * 请求失败处理
     */
    @Override
    public void onFailure(int responseCode, String errorMessage) {
        Logger.info("CorrectCallBack Failed " + errorMessage);
        // Only code -1 with a message, which is what onResponse itself passes, adds a failed
        // event; the buffered logs are flushed in every case.
        if (-1 == responseCode && !TextUtils.isEmpty(errorMessage)) {
            ReportManager.getInstance(context).addLiteEvent(ReportEvent.EVENT_FAILED, 0, errorMessage);
        }
        ReportManager.getInstance(context).flush(false);
    }

    @Override
    public void onResponse(JSONObject res) {
        try {
            // optInt returns 0 when action is missing, which matches neither branch, so nothing is
            // saved unless did_tag is "7".
            int action = res.optInt("action");
            //收到成功的响应，不需要再探查了
            PermissionUtil2.needCheckDid = false;
            String cloudDid = res.optString("cloud_did", "");
            String didTag = res.optString("did_tag", "");
            boolean save = false;
            // Tag "7" replaces the server's did with the cloud did already held by MagicIdProvider
            // and forces a save whatever the action is.
            if ("7".equals(didTag)) {
                cloudDid = MagicIdProvider.getInstance().getCloudDid();
                save = true;
            }
            if (ACTION_CHECK_DID == action) {
                if (PermissionUtil2.isValidDid(cloudDid, didTag)) {
                    save = true;
                } else {
                    Logger.info("DfpIdCorrect need check : " + res.toString());
                    onFailure(-1, res.toString());
                }
            } else if (ACTION_USE_LOCAL == action) {
                //使用本地id，odid
                if (!save) {
                    CloudIdManager.getInstance(context).setLocalMode(true);
                    Logger.debug("server handle id! client use odid now");
                    ReportManager.getInstance(context).flush(false);
                }
            }
            if (save) {
                //获取到正确的id
                Logger.info("success get correct id and need save: " + res.toString());
                // The caller is notified asynchronously, so the notification may run before or
                // after saveCloudDid and the mode change below finish on this thread.
                TaskExecutor.getInstance().execute(new CorrectDidTask(this,cloudDid,didTag));
                CloudIdManager.getInstance(context).saveCloudDid(cloudDid, didTag);
                CloudIdManager.getInstance(context).setLocalMode(false);
                ReportManager.getInstance(context).flush(false);
            }
        } catch (Throwable throwable) {
            Logger.error(throwable);
            onFailure(-1, throwable.toString());
        }
    }
}
