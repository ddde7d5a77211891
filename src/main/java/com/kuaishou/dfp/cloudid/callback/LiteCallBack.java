/*
 * Handles the answer to the lite did request and records the outcome in ReportManager's full log.
 * Action 2, or action 1 with did_tag "7", stores an empty did with the tag and reports result 1.
 * Action 1 with a valid did stores it plainly on the first request, or with code "8" on later
 * ones. Any other answer, an invalid did or an exception goes to onFailure. Every path ends in
 * flush(true), which sends and clears the buffered events.
 */
package com.kuaishou.dfp.cloudid.callback;

import android.content.Context;
import android.text.TextUtils;

import com.kuaishou.dfp.ResponseDidCallback;
import com.kuaishou.dfp.cache.ResponseCallBack;
import com.kuaishou.dfp.cloudid.CloudIdManager;
import com.kuaishou.dfp.cloudid.report.ReportEvent;
import com.kuaishou.dfp.cloudid.report.ReportManager;
import com.kuaishou.dfp.util.DfpExtra;
import com.kuaishou.dfp.util.Logger;
import com.kuaishou.dfp.util.PermissionUtil2;

import org.json.JSONObject;

public class LiteCallBack implements ResponseCallBack {

    private static final int ACTION_USE_CLOUD = 1;
    private static final int ACTION_USE_LOCAL = 2;
    private Context context;
    private boolean firstTime;
    /**
     * A mode of 1 also passes failures to reportResult, and a mode of 3 adds a detailed save when
     * a valid did arrives on a later request.
     */
    private int mode = 0;
    private ResponseDidCallback callback;

    public LiteCallBack(Context context, ResponseDidCallback callback, boolean firstTime,
                        DfpExtra dfpExtra, int mode) {
        this.context = context;
        // firstTime decides between a plain save and a save marked with code "8".
        this.firstTime = firstTime;
        this.mode = mode;
        this.callback = callback;
    }

    /**
     * 请求失败处理
     */
    @Override
    public void onFailure(int responseCode, String errorMessage) {
        // Failures inside this handler are only logged, so onFailure never throws back into
        // onResponse's catch.
        try {
            Logger.info("DFPCallBackLite Failed " + errorMessage);
            if (mode == 1) {
                CloudIdManager.getInstance(context).reportResult(responseCode, errorMessage);
            }
            // Only -1 with a non-empty message adds a failed event; each failure raised from
            // onResponse uses -1.
            if (-1 == responseCode && !TextUtils.isEmpty(errorMessage)) {
                ReportManager.getInstance(context).addEvent(ReportEvent.EVENT_FAILED, 0, errorMessage);
            }
            ReportManager.getInstance(context).flush(true);
        } catch (Throwable t) {
            Logger.error(t);
        }
    }

    /**
     * 请求成功处理
     *
     * @param res 请求返回的结果
     */
    @Override
    public void onResponse(JSONObject res) {
        try {
            Logger.debug("DfpLiteCallBackImpl:" + res.toString());
            // A missing action reads as 0 and falls through to the final else, where it counts as
            // a failure.
            int action = res.optInt("action");
            String didTag = res.optString("did_tag", "");
            //使用本地id
            if (ACTION_USE_LOCAL == action) {
                Logger.debug("Server told use local id!!");
                CloudIdManager.getInstance(context).saveDid("", didTag);
                CloudIdManager.getInstance(context).reportResult(1, "");
                ReportManager.getInstance(context).flush(true);
                return;
            }
            if (ACTION_USE_CLOUD == action) {
                String cloudDid = res.optString("cloud_did", "");
                // For example, {"action":1,"cloud_did":"abc","did_tag":"7"} ignores "abc" and
                // stores an empty did with tag "7", exactly as action 2 does.
                if ("7".equals(didTag)) {
                    Logger.debug("Server told use local id with 7!!");
                    CloudIdManager.getInstance(context).saveDid("", didTag);
                    CloudIdManager.getInstance(context).reportResult(1, "");
                    ReportManager.getInstance(context).flush(true);
                    return;
                }
                if (PermissionUtil2.isValidDid(cloudDid, didTag)) {
                    Logger.debug("success get hgid " + cloudDid + " didtag " + didTag);
                    if (firstTime) {
                        CloudIdManager.getInstance(context).saveDid(cloudDid, didTag);
                        Logger.debug("hgid first time here");
                    } else {
                        // A valid did on a later request is saved with code "8" and logged as a
                        // warning; in mode 3, saveDidDetail is called as well, with the mode
                        // passed through.
                        Logger.warn("error : DfpLiteCall need check here!");
                        CloudIdManager.getInstance(context).saveDidWithCode(cloudDid, didTag, "8");
                        if (mode == 3) {
                            CloudIdManager.getInstance(context).saveDidDetail(cloudDid, didTag, false, false, null, mode, false);
                        }
                    }
                    ReportManager.getInstance(context).flush(true);
                } else {
                    Logger.info("Did Error Format");
                    onFailure(-1, res.toString());
                }
            } else {
                //server return action neither 1 nor 2
                onFailure(-1, res.toString());
            }
        } catch (Throwable throwable) {
            // getMessage may be null, and then no failed event is added, although the log is still
            // flushed.
            onFailure(-1, throwable.getMessage());
        }
    }
}
