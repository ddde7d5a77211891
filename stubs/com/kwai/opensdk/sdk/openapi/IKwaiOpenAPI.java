// Stand-in for the video app's open SDK (the share API that other apps call).
package com.kwai.opensdk.sdk.openapi;

import android.app.Activity;

import com.kwai.opensdk.sdk.model.base.BaseReq;
import com.kwai.opensdk.sdk.model.base.OpenSdkConfig;

public interface IKwaiOpenAPI {
    String getOpenAPISessionId();

    void setShowDefaultLoading(boolean show);

    void addKwaiAPIEventListerer(IKwaiAPIEventListener listener);

    void removeKwaiAPIEventListerer();

    void updateKwaiAppId(String appId);

    void setOpenSdkConfig(OpenSdkConfig config);

    boolean sendReq(BaseReq req, Activity activity);
}
