// Stand-in for Azeroth's init parameters (maker's library): what the app hands to Azeroth.init.
package com.kwai.middleware.azeroth.configs;

import android.support.annotation.Nullable;

import com.kwai.middleware.azeroth.network.InitApiRequesterParams;

public interface InitParams {
    @Nullable
    InitCameraSdkParams getCameraSdkParams();

    InitCommonParams getCommonParams();

    InitApiRequesterParams getApiRequesterParams();

    long sdkConfigRequestBkgIntervalMs();
}
