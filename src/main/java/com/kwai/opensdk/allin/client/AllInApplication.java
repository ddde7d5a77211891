package com.kwai.opensdk.allin.client;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.kuaishou.dfp.KDfp;
import com.kwai.baseapi.AppManager;
import com.kwai.common.GlobalData;
import com.kwai.opensdk.allin.gamebridge.IniUtil;
import com.kwai.opensdk.allin.internal.task.AzerothInit;

/**
 * The app's Application: hands its lifecycle to the AllIn SDK. The game's settings from the asset
 * KwaiGameSDK.ini are read as soon as the SDK has the context.
 */
public class AllInApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AllInSDKClient.onAppAttachBaseContext(this);
        IniUtil.setProperties(this);
        // AppManager finds the mode here, before the manifest's providers (KanasProvider) start.
        AppManager.getInstance().attachBaseContext(this, GlobalData.getProperties().getProperty("kwai_app_id"),
                GlobalData.getPublishAppMarket());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // the OAID reader starts with the SDK; the SDK's DataUtil.getOaId gives what it read
        KDfp.initOAID(this);
        AllInSDKClient.onAppCreate(this);
        AzerothInit.onAppCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AllInSDKClient.onAppConfigurationChanged(newConfig);
    }

    @Override
    public void onTerminate() {
        AllInSDKClient.onAppTerminate();
        super.onTerminate();
    }
}
