// Stand-in for the video app's open SDK (the share API that other apps call). The video apps are
// apps on the device: a request goes, as an explicit intent, to the first app of its platform list
// that is installed (kwai_app = com.smile.gifmaker, nebula_app = com.kuaishou.nebula), and the
// listener hears ERR_SENT; then the app's own answer to a share it took follows: it publishes a
// share whose media files all exist and hold bytes (ERR_PUBLISHED), and fails any other one
// (ERR_SEND_FAILED); a profile shown has no further answer. With none installed the
// listener hears ERR_NOT_INSTALLED (after the store page is opened when the config asks for it).
package com.kwai.opensdk.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.kwai.opensdk.sdk.model.base.BaseReq;
import com.kwai.opensdk.sdk.model.base.BaseResp;
import com.kwai.opensdk.sdk.model.base.OpenSdkConfig;
import com.kwai.opensdk.sdk.model.postshare.SingleVideoClip;
import com.kwai.opensdk.sdk.model.socialshare.ShowProfile;

import java.io.File;
import java.util.UUID;

public class KwaiOpenAPI implements IKwaiOpenAPI {
    public static final String ACTION_OPEN_SDK = "com.kwai.opensdk.action.REQUEST";
    public static final int ERR_SENT = 1;
    public static final int ERR_PUBLISHED = 100;
    public static final int ERR_NOT_INSTALLED = -1005;
    public static final int ERR_SEND_FAILED = -1006;

    private final Context mContext;
    private final String mSessionId = UUID.randomUUID().toString();
    private String mAppId;
    private OpenSdkConfig mConfig = new OpenSdkConfig.Builder().build();
    private IKwaiAPIEventListener mListener;

    public KwaiOpenAPI(Context context) {
        mContext = context;
    }

    public static String packageOf(String platform) {
        if ("kwai_app".equals(platform)) {
            return "com.smile.gifmaker";
        }
        if ("nebula_app".equals(platform)) {
            return "com.kuaishou.nebula";
        }
        return null;
    }

    @Override
    public String getOpenAPISessionId() {
        return mSessionId;
    }

    @Override
    public void setShowDefaultLoading(boolean show) {
        mConfig.showDefaultLoading = show;
    }

    @Override
    public void addKwaiAPIEventListerer(IKwaiAPIEventListener listener) {
        mListener = listener;
    }

    @Override
    public void removeKwaiAPIEventListerer() {
        mListener = null;
    }

    @Override
    public void updateKwaiAppId(String appId) {
        mAppId = appId;
    }

    @Override
    public void setOpenSdkConfig(OpenSdkConfig config) {
        mConfig = config;
    }

    @Override
    public boolean sendReq(BaseReq req, Activity activity) {
        Context context = activity != null ? activity : mContext;
        PackageManager pm = context.getPackageManager();
        for (String platform : req.getPlatformArray()) {
            String pkg = packageOf(platform);
            if (pkg == null || !isInstalled(pm, pkg)) {
                continue;
            }
            Intent intent = new Intent(ACTION_OPEN_SDK).setPackage(pkg);
            intent.putExtra("kwai_app_id", mAppId);
            intent.putExtra("calling_package", context.getPackageName());
            req.toIntent(intent);
            if (activity == null || mConfig.setNewTaskFlag) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
            } catch (RuntimeException e) {
                answer(req, ERR_SEND_FAILED, String.valueOf(e));
                return false;
            }
            answer(req, ERR_SENT, pkg);
            if (!(req instanceof ShowProfile.Req)) {
                if (mediaHoldBytes(req)) {
                    answer(req, ERR_PUBLISHED, "published");
                } else {
                    answer(req, ERR_SEND_FAILED, "media missing or empty");
                }
            }
            return true;
        }
        if (mConfig.goToMargetAppNotInstall) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + packageOf("kwai_app"))).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (RuntimeException ignored) {
            }
        }
        answer(req, ERR_NOT_INSTALLED, "kwai app not installed");
        return false;
    }

    /** A clip's media files must exist and hold bytes; a message carries none. */
    private static boolean mediaHoldBytes(BaseReq req) {
        if (req instanceof SingleVideoClip.Req) {
            for (String path : ((SingleVideoClip.Req) req).mediaInfo.mMultiMediaAssets) {
                if (new File(path).length() == 0) {
                    return false;
                }
            }
        }
        return true;
    }

    private static boolean isInstalled(PackageManager pm, String pkg) {
        try {
            pm.getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void answer(BaseReq req, int code, String msg) {
        BaseResp resp = new BaseResp();
        resp.sessionId = req.sessionId;
        resp.transaction = req.transaction;
        resp.errorCode = code;
        resp.errorMsg = msg;
        IKwaiAPIEventListener listener = mListener;
        if (listener != null) {
            listener.onRespResult(resp);
        }
    }
}
