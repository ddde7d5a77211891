/*
 * Implements IKwaiShare as a lazily created singleton that sends web-page, friend-message, video
 * and profile requests through one IKwaiOpenAPI object. Each public share method calls init first.
 * init builds the API object when it is absent, applies its OpenSdkConfig and app id, and
 * registers a listener. That listener reports result codes other than 1 and passes every result to
 * the callback set by addKwaiShareListener. removeListener drops both the API object and the
 * callback. The next share call then rebuilds the API object, but the callback stays null until it
 * is set again.
 */
package com.kwai.opensdk.share;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.kwai.common.GlobalData;
import com.kwai.common.internal.config.ConfigTask;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.report.SDKReport;
import com.kwai.common.internal.report.model.Report;
import com.kwai.common.plugins.IKwaiShareCallback;
import com.kwai.common.plugins.interfaces.IKwaiShare;
import com.kwai.common.utils.DataUtil;
import com.kwai.opensdk.sdk.model.base.BaseResp;
import com.kwai.opensdk.sdk.model.base.OpenSdkConfig;
import com.kwai.opensdk.sdk.model.postshare.PostShareMediaInfo;
import com.kwai.opensdk.sdk.model.postshare.SingleVideoClip;
import com.kwai.opensdk.sdk.model.socialshare.KwaiMediaMessage;
import com.kwai.opensdk.sdk.model.socialshare.KwaiWebpageObject;
import com.kwai.opensdk.sdk.model.socialshare.ShareMessage;
import com.kwai.opensdk.sdk.model.socialshare.ShareMessageToBuddy;
import com.kwai.opensdk.sdk.model.socialshare.ShowProfile;
import com.kwai.opensdk.sdk.openapi.IKwaiAPIEventListener;
import com.kwai.opensdk.sdk.openapi.IKwaiOpenAPI;
import com.kwai.opensdk.sdk.openapi.KwaiOpenAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShareManager implements IKwaiShare {

    private static final String TAG = "ShareVideoManager";

    /**
     * Receives every response forwarded by the listener from init; when null, responses are only
     * logged and reported.
     */
    private IKwaiShareCallback mCallback;

    /**
     * The share methods dereference this without a null check, so each of them must call init
     * before using it.
     */
    private IKwaiOpenAPI mKwaiOpenAPI;

    /**
     * Volatile, so a thread that skips the lock in getInstance still sees a fully constructed
     * instance.
     */
    private static volatile ShareManager INSTANCE = null;

    public static ShareManager getInstance() {

        // The first check avoids locking once the instance exists; the second check stops two
        // threads that both saw null from each creating one.
        if (INSTANCE == null) {
            synchronized (ShareManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ShareManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Result values for the share-result report; the listener in init maps response codes onto
     * them.
     */
    private static final String SHARE_SUCCESS = "1";
    private static final String SHARE_FAIL = "2";
    private static final String SHARE_CANCEL = "3";

    public static String getShareVideoLastFrame() {
        // Only when appending is enabled is the stored path returned; otherwise the empty string
        // tells shareVideoToApp to append nothing.
        if (ConfigTask.enableAutoAppendLastFrameVideo()) {
            return DataUtil.getSPValue("key_last_video_path");
        }
        return "";
    }

    private void init() {

        // 初始化分享
        if (mKwaiOpenAPI == null) {
            // The block runs once per API object, so config, app id and listener are applied again
            // only after removeListener has set it to null.
            mKwaiOpenAPI = new KwaiOpenAPI(GlobalData.getContext());
            //初始化Config, 在分享之前设置一次即可
            OpenSdkConfig openSdkConfig = new OpenSdkConfig.Builder()
                    .setGoToMargetAppNotInstall(true)//设置未安装快手后拉起应用商店安装
                    .setGoToMargetAppVersionNotSupport(true)//设置目标应用版本不支持直接使用的时候拉起应用商店升级
                    .setSetNewTaskFlag(true)//拉起不同进程的应用分享时，对intent设置FLAG_ACTIVITY_NEW_TASK的flag
                    .setSetClearTaskFlag(true)//拉起同进程的应用直接使用API的时候，对intent设置FLAG_ACTIVITY_CLEAR_TASK的flag
                    .setShowDefaultLoading(false)//是否显示默认的等待过度层
                    .build();
            // 添加APPId
            mKwaiOpenAPI.updateKwaiAppId((String) GlobalData.getProperties().get("kwai_app_id"));
            mKwaiOpenAPI.setOpenSdkConfig(openSdkConfig);

            //设置结果回掉
            mKwaiOpenAPI.addKwaiAPIEventListerer(new IKwaiAPIEventListener() {
                @Override
                public void onRespResult(BaseResp baseResp) {
                    Flog.d(TAG, "onRespResult: " + baseResp.errorCode + "=======" + baseResp.errorMsg);
                    // Code 1 is not reported. Code 100 is reported as success and -1 as cancel,
                    // and any other code as fail; errorCode -7, for example, gives result "2".
                    if (baseResp.errorCode != 1) {
                        Map<String, String> map = new HashMap<>();
                        // traceId is the current time in milliseconds, not a value taken from the
                        // response.
                        map.put("traceId", System.currentTimeMillis() + "");
                        if (baseResp.errorCode == 100) {
                            map.put("result", SHARE_SUCCESS);
                        } else if (baseResp.errorCode == -1) {
                            map.put("result", SHARE_CANCEL);
                        } else {
                            map.put("result", SHARE_FAIL);
                        }
                        Report.report("allin_sdk_kwai_share_result", map);
                    }
                    // Forwarded for every code, including 1, which the report above skips.
                    if (mCallback != null) {
                        mCallback.onShareResponse(baseResp.errorCode, baseResp.errorMsg);
                    }
                }
            });
        }
    }

    @Override
    public void addKwaiShareListener(IKwaiShareCallback callback) {
        // Replaces any earlier callback; only one is kept at a time.
        mCallback = callback;
    }

    @Override
    public void removeListener() {
        if (mKwaiOpenAPI != null) {
            // Unregisters the listener before dropping the object, so the next init registers a
            // new listener on a new object.
            mKwaiOpenAPI.removeKwaiAPIEventListerer();
            mKwaiOpenAPI = null;
        }
        if (mCallback != null) {
            mCallback = null;
        }
    }

    @Override
    public void shareMessage(Activity context, String openId, String targetOpenId, String webPageUrl, String title, String description, byte[] thumbData) {
        init();
        Flog.d(TAG, "shareMessage: " + openId + "--" + targetOpenId + "--" + thumbData);
        // An empty targetOpenId sends a general ShareMessage; otherwise a ShareMessageToBuddy goes
        // to that user. openId is used only in the buddy branch.
        if (TextUtils.isEmpty(targetOpenId)) {
            final ShareMessage.Req messageReq = new ShareMessage.Req();
            messageReq.sessionId = mKwaiOpenAPI.getOpenAPISessionId();//获取合法的sessionId
            messageReq.transaction = "sharemessage";//transaction字段用来区分请求
            messageReq.setPlatformArray(new String[]{"kwai_app", "nebula_app"});//设置分享平台的顺序
            // All four content fields are required; if any is missing, a toast is shown and
            // nothing is sent, so the callback never fires for this call.
            if (TextUtils.isEmpty(webPageUrl) || TextUtils.isEmpty(title) || TextUtils.isEmpty(description) || thumbData == null) {
                Toast.makeText(context, "参数不能为空，请先设置", Toast.LENGTH_SHORT).show();
                return;
            }
            messageReq.message = new KwaiMediaMessage();//设置要分享的网页信息
            messageReq.message.mediaObject = new KwaiWebpageObject();
            ((KwaiWebpageObject) messageReq.message.mediaObject).webpageUrl = webPageUrl;
            messageReq.message.title = title;
            messageReq.message.description = description;
            messageReq.message.thumbData = thumbData;
            mKwaiOpenAPI.sendReq(messageReq, context);
        } else {
            final ShareMessageToBuddy.Req messageToReq = new ShareMessageToBuddy.Req();
            messageToReq.openId = openId;
            messageToReq.sessionId = mKwaiOpenAPI.getOpenAPISessionId();//获取合法的sessionId
            messageToReq.transaction = "sharemessageToBuddy";//transaction字段用来区分请求
            messageToReq.setPlatformArray(new String[]{"kwai_app", "nebula_app"});//设置分享平台的顺序
            messageToReq.targetOpenId = targetOpenId;//设置要分享的好友openId
            messageToReq.message = new KwaiMediaMessage();//设置要分享给好友的网页信息
            messageToReq.message.mediaObject = new KwaiWebpageObject();
            // Same required-field check as the other branch; the partly built request is dropped
            // without being sent.
            if (TextUtils.isEmpty(webPageUrl) || TextUtils.isEmpty(title) || TextUtils.isEmpty(description) || thumbData == null) {
                Toast.makeText(context, "参数不能为空，请先设置", Toast.LENGTH_SHORT).show();
                return;
            }
            ((KwaiWebpageObject) messageToReq.message.mediaObject).webpageUrl = webPageUrl;
            messageToReq.message.title = title;
            messageToReq.message.description = description;
            messageToReq.message.thumbData = thumbData;
            mKwaiOpenAPI.sendReq(messageToReq, context);
        }

    }

    @Override
    public void shareVideoToApp(Activity context, File file, String thirdExtraInfo, String defaultTag) {
        init();
        SingleVideoClip.Req videoReq = new SingleVideoClip.Req();
        videoReq.sessionId = mKwaiOpenAPI.getOpenAPISessionId();
        videoReq.transaction = "SingleVideoClip";
        videoReq.setPlatformArray(new String[]{"kwai_app", "nebula_app"});
        videoReq.mediaInfo = new PostShareMediaInfo();
        // 视频路径，可追加最后一帧视频
        ArrayList<String> mediaPaths = new ArrayList<>();
        // file must be non-null; its absolute path is always the first asset.
        mediaPaths.add(file.getAbsolutePath());
        // The stored value is read on each call; when it is non-empty it becomes the second asset,
        // giving a list of clip path then last-frame path.
        if (!TextUtils.isEmpty(getShareVideoLastFrame())) {
            mediaPaths.add(getShareVideoLastFrame());
        }
        videoReq.mediaInfo.mMultiMediaAssets = mediaPaths;
        // thirdExtraInfo and the tag are set only when non-empty, leaving the request defaults
        // otherwise.
        if (!TextUtils.isEmpty(thirdExtraInfo)) {
            videoReq.thirdExtraInfo = thirdExtraInfo;
        }
        if (!TextUtils.isEmpty(defaultTag)) {
            // A leading '#' is added, so defaultTag "game" becomes "#game".
            videoReq.mediaInfo.mTag = "#" + defaultTag;
        }
        mKwaiOpenAPI.sendReq(videoReq, context);
        // Reported on every call right after sendReq, whatever the outcome, through SDKReport
        // rather than the Report used for results.
        Map<String, String> map = new HashMap<>();
        map.put("traceId", System.currentTimeMillis() + "");
        SDKReport.report("allin_sdk_kwai_share", map);
    }

    @Override
    public void showProfile(Activity context, String sTargetOpenId) {
        init();
        // The toast and early return happen only for an empty id with a live activity; with an
        // empty id and a null or finishing context, the request is still sent with that empty
        // targetOpenId.
        if (TextUtils.isEmpty(sTargetOpenId) && context != null && !context.isFinishing()) {
            Toast.makeText(context, "sTargetOpenId is null, 请先设置", Toast.LENGTH_SHORT).show();
            return;
        }
        Flog.d(TAG, "shareMessage: " + "--" + sTargetOpenId);
        ShowProfile.Req showProfile = new ShowProfile.Req();
        showProfile.sessionId = mKwaiOpenAPI.getOpenAPISessionId();
        showProfile.transaction = "showProfile";
        showProfile.setPlatformArray(new String[]{"kwai_app", "nebula_app"});
        showProfile.targetOpenId = sTargetOpenId;
        mKwaiOpenAPI.sendReq(showProfile, context);
    }
}
