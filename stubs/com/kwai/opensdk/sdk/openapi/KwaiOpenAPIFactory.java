// Stand-in for the video app's open SDK (the share API that other apps call).
package com.kwai.opensdk.sdk.openapi;

import android.content.Context;

public class KwaiOpenAPIFactory {
    public static IKwaiOpenAPI createKwaiOpenAPI(Context context, String appId) {
        KwaiOpenAPI api = new KwaiOpenAPI(context);
        api.updateKwaiAppId(appId);
        return api;
    }
}
