/*
 * Static facade the game calls for lifecycle hooks, init, login and account actions, reporting,
 * exit, feedback, the float button and activity callbacks. Each method except getGameId calls
 * getClient and forwards its arguments unchanged, returning the client's answer where there is
 * one. The client is chosen once per process and cached, so the first forwarding call decides
 * which implementation every later call reaches.
 */
package com.kwai.opensdk.allin.client;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;

import com.kwai.baseapi.util.JavaUtil;
import com.kwai.common.AllInExitListener;
import com.kwai.common.FeaturesListType;
import com.kwai.common.antiaddict.AllInRealNameListener;
import com.kwai.common.internal.config.AllInInitListener;
import com.kwai.common.internal.report.model.ReportModel;
import com.kwai.common.mock.MockSDKClient;
import com.kwai.common.plugins.router.KwaiUserDispatcher;
import com.kwai.common.user.AllInUserListener;
import com.kwai.common.user.UserType;

import java.util.Map;

/**
 * The game's static entry to the AllIn SDK. Every call goes to the one ISDKClient of the build:
 * com.kwai.opensdk.AllInSDKClientImpl when present, else MockSDKClient.
 */
public class AllInSDKClient {
    /**
     * Null until the first getClient call; after that it is never reset or replaced.
     */
    private static ISDKClient sClient;

    /**
     * synchronized so that concurrent first calls still build only one client. Whether the
     * reflective lookup throws any Throwable or returns null, the mock is used instead, so callers
     * never receive a null client.
     */
    public static synchronized ISDKClient getClient() {
        if (sClient == null) {
            ISDKClient client = null;
            try {
                client = JavaUtil.getInstance("com.kwai.opensdk.AllInSDKClientImpl", ISDKClient.class, null);
            } catch (Throwable ignored) {
            }
            sClient = client != null ? client : new MockSDKClient();
        }
        return sClient;
    }

    /**
     * AllInApplication calls this first in attachBaseContext, so with that application this is the
     * call that selects the client.
     */
    public static void onAppAttachBaseContext(Application app) {
        getClient().onAppAttachBaseContext(app);
    }

    public static void onAppCreate(Application app) {
        getClient().onAppCreate(app);
    }

    public static void onAppConfigurationChanged(Configuration configuration) {
        getClient().onAppConfigurationChanged(configuration);
    }

    public static void onAppTerminate() {
        getClient().onAppTerminate();
    }

    /**
     * The debug flag, listener, app key and classLockArray all pass through untouched; init itself
     * returns nothing.
     */
    public static void init(boolean isDebug, AllInInitListener listener, String appKey, int[] classLockArray) {
        getClient().init(isDebug, listener, appKey, classLockArray);
    }

    public static String getChannel() {
        return getClient().getChannel();
    }

    /**
     * Unlike the other methods, this bypasses the client and reads the id from KwaiUserDispatcher,
     * so it never triggers client selection.
     */
    public static String getGameId() {
        return KwaiUserDispatcher.getInstance().getGameId();
    }

    public static void login(AllInUserListener listener) {
        getClient().login(listener);
    }

    /**
     * The boolean comes straight from the client for the requested login type.
     */
    public static boolean login(AllInUserListener listener, UserType.Login login) {
        return getClient().login(listener, login);
    }

    public static void logoff(AllInUserListener listener) {
        getClient().logoff(listener);
    }

    public static void switchLogin() {
        getClient().switchLogin();
    }

    public static void switchLogin(UserType.Login login) {
        getClient().switchLogin(login);
    }

    public static boolean bind() {
        return getClient().bind();
    }

    public static void bindUserAccount(UserType.Login login) {
        getClient().bindUserAccount(login);
    }

    public static void showAccountManager() {
        getClient().showAccountManager();
    }

    public static void realNameRegister(AllInRealNameListener listener) {
        getClient().realNameRegister(listener);
    }

    public static void reportExtraData(ReportModel reportModel) {
        getClient().reportExtraData(reportModel);
    }

    /**
     * Returns the client's answer unchanged; this class adds no default of its own.
     */
    public static boolean exitApp(AllInExitListener listener) {
        return getClient().exitApp(listener);
    }

    public static boolean showFeedBackActivity(Activity activity) {
        return getClient().showFeedBackActivity(activity);
    }

    public static void registerFeatures(FeaturesListType listType, Map<String, String> domains) {
        getClient().registerFeatures(listType, domains);
    }

    public static void showFloat(Activity activity) {
        getClient().showFloat(activity);
    }

    public static void hideFloat(Activity activity) {
        getClient().hideFloat(activity);
    }

    public static void closeFloat() {
        getClient().closeFloat();
    }

    /**
     * This and the next three activity callbacks pass the activity and the raw request codes,
     * intents and permission arrays through unchanged.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        getClient().onActivityResult(activity, requestCode, resultCode, data);
    }

    public static void onConfigurationChanged(Activity activity, Configuration configuration) {
        getClient().onConfigurationChanged(activity, configuration);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        getClient().onNewIntent(activity, intent);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        getClient().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }
}
