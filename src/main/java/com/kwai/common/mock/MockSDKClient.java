/*
 * Serves as the client for the mock build. It forwards app and activity lifecycle callbacks to
 * registered listeners, and it hands user, pay, cash, privacy and quick-jump calls to dispatcher
 * and manager singletons. Startup happens in three steps, in order. onAppAttachBaseContext builds
 * the mock registry and global context. onAppCreate sets up logging, the channel SDK plugin and
 * the downloader. The four-argument init checks the app id, initialises the dispatchers and
 * plugins, and reports success with the channel. The only state the class holds itself is
 * mChannel. It is filled by instantiateThirdSDK or lazily by getChannel. Many interface methods
 * have empty bodies or return false or null.
 */
package com.kwai.common.mock;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.kwai.common.ActivityLifeCycleListener;
import com.kwai.common.ActivityLifeCycleManager;
import com.kwai.common.AllInExitListener;
import com.kwai.common.AppForegroundStatusManager;
import com.kwai.common.FeaturesListType;
import com.kwai.common.GlobalData;
import com.kwai.common.IApplicationListener;
import com.kwai.common.ICallback;
import com.kwai.common.KwaiGameConstant;
import com.kwai.common.KwaiGameSDK;
import com.kwai.common.TaskDespatchManager;
import com.kwai.common.antiaddict.AddictionInfo;
import com.kwai.common.antiaddict.AllInRealNameListener;
import com.kwai.common.antiaddict.KwaiAntiAddictionDispatcher;
import com.kwai.common.internal.config.AllInInitListener;
import com.kwai.common.internal.config.CommonConfig;
import com.kwai.common.internal.config.ConfigTask;
import com.kwai.common.internal.download.model.DownloadResourceType;
import com.kwai.common.internal.download.model.DownloadStatusType;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.log.KwaiCrashReportParamsListener;
import com.kwai.common.internal.manager.CheckManager;
import com.kwai.common.internal.manager.LogReportManager;
import com.kwai.common.internal.manager.ToastManager;
import com.kwai.common.internal.monitor.MonitorHelper;
import com.kwai.common.internal.report.model.Report;
import com.kwai.common.internal.report.model.ReportModel;
import com.kwai.common.internal.router.KwaiRouter;
import com.kwai.common.internal.router.KwaiRouterCatalog;
import com.kwai.common.pay.AllInCashListener;
import com.kwai.common.pay.AllInPayListener;
import com.kwai.common.pay.model.PayModel;
import com.kwai.common.permission.PermissionLimitManager;
import com.kwai.common.permission.PermissionRemindManager;
import com.kwai.common.plugins.IKwaiShareCallback;
import com.kwai.common.plugins.PluginsManager;
import com.kwai.common.plugins.SdkDataLoader;
import com.kwai.common.plugins.interfaces.IPlugin;
import com.kwai.common.plugins.interfaces.ISdk;
import com.kwai.common.plugins.router.KwaiCashDispatcher;
import com.kwai.common.plugins.router.KwaiPayDispatcher;
import com.kwai.common.plugins.router.KwaiUpgradeDispatcher;
import com.kwai.common.plugins.router.KwaiUserDispatcher;
import com.kwai.common.push.Push;
import com.kwai.common.quickjump.GameJumpManager;
import com.kwai.common.quickjump.QuickJumpListener;
import com.kwai.common.user.AllInExtendListener;
import com.kwai.common.user.AllInUserListener;
import com.kwai.common.user.AllinScanQRCodeListener;
import com.kwai.common.user.TimeConvertListener;
import com.kwai.common.user.UserType;
import com.kwai.common.user.gift.KwaiGameBindInfo;
import com.kwai.common.user.gift.KwaiGameCertInfo;
import com.kwai.common.user.gift.KwaiGameCertListener;
import com.kwai.common.user.gift.KwaiGameGiftActivityType;
import com.kwai.common.user.gift.KwaiGameGiftActivityTypeListener;
import com.kwai.common.utils.DataUtil;
import com.kwai.common.utils.PermissionUtil;
import com.kwai.common.utils.ThreadUtil;
import com.kwai.opensdk.allin.client.ISDKClient;
import com.kwai.opensdk.allin.client.listener.AllInCloudRunModeListener;
import com.kwai.opensdk.autorenewal.AutoRenewalApi;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadLog;

import java.io.File;
import java.util.List;
import java.util.Map;

public class MockSDKClient implements ISDKClient {

    /**
     * Stays empty until the ISdk plugin reports a channel. getChannel treats empty or null as
     * unknown and asks the plugin again on each call until it gets a value.
     */
    private String mChannel = "";


    /**
     * This overload, which takes a run-mode listener, does nothing and never calls either
     * listener. Only the four-argument init below sets the SDK up.
     */
    @Override
    public void init(boolean isDebug, AllInInitListener listener, AllInCloudRunModeListener runModeListener, String appKey, int[] extra) {

    }

    /**
     * Sends termination to each application listener held by KwaiGameSDK, in list order.
     */
    @Override
    public void onAppTerminate() {
        for (IApplicationListener listener : KwaiGameSDK.getApplications()) {
            listener.onProxyTerminate();
        }
    }

    /**
     * Sends the intent on to every activity lifecycle listener in GlobalData, in list order. The
     * same fan-out pattern is used for restart, configuration change and activity result.
     */
    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        for (ActivityLifeCycleListener listener : GlobalData.getActivityLifeCycleListener()) {
            listener.onNewIntent(activity, intent);
        }
    }

    /**
     * Events are dropped here and nothing is recorded.
     */
    @Override
    public void trackEvent(int typeId, String typeName, Map<String, Object> extraParams) {

    }

    @Override
    public void onRestart(Activity activity) {
        for (ActivityLifeCycleListener listener : GlobalData.getActivityLifeCycleListener()) {
            listener.onRestart(activity);
        }
    }

    @Override
    public void onAppConfigurationChanged(Configuration newConfig) {
        for (IApplicationListener listener : KwaiGameSDK.getApplications()) {
            listener.onProxyConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        for (ActivityLifeCycleListener listener : GlobalData.getActivityLifeCycleListener()) {
            listener.onConfigurationChanged(activity, newConfig);
        }
    }

    @Override
    public void onCDNResourceDownloadReport(String business, String url, String path, String md5, DownloadStatusType status,
                                            String reason, long totalSize, DownloadResourceType type, long downloadedSize,
                                            long startTime, long currentTime, int speed, String cdnIp0, String cdnIp1, String ext) {

    }

    @Override
    public void showAccountManager() {

    }

    /**
     * Returns false without opening anything while the user dispatcher has no game id. Otherwise
     * it routes to the web activity with the feedback URL and returns true. The activity argument
     * is not handed to the router.
     */
    @Override
    public boolean showFeedBackActivity(Activity activity) {
        if (TextUtils.isEmpty(KwaiUserDispatcher.getInstance().getGameId())) {
            return false;
        }
        KwaiRouter.getInstance().get(KwaiRouterCatalog.ACTIVITY_WEB).with("webview_url", KwaiGameConstant.getUserFeedBackUrl())
                .request();
        return true;
    }

    /**
     * additionInfo is not read, so this behaves exactly like the single-argument overload.
     */
    @Override
    public boolean showFeedBackActivity(Activity activity, Map<String, String> additionInfo) {
        if (TextUtils.isEmpty(KwaiUserDispatcher.getInstance().getGameId())) {
            return false;
        }
        KwaiRouter.getInstance().get(KwaiRouterCatalog.ACTIVITY_WEB).with("webview_url", KwaiGameConstant.getUserFeedBackUrl())
                .request();
        return true;
    }

    @Override
    public void refreshToken(AllInUserListener listener) {
        KwaiUserDispatcher.getInstance().refreshToken(listener);
    }

    /**
     * Gives each registered IPlugin its onAppCreate hook. The size check only skips the loop on an
     * empty list.
     */
    private void initOtherSDK(Application application) {
        List<IPlugin> plugins = PluginsManager.getInstance().getPluginList(IPlugin.class);
        if (plugins.size() > 0) {
            for (IPlugin plugin : plugins) {
                plugin.onAppCreate(application);
            }
        }
    }

    /**
     * Initialises the single ISdk plugin, if one is registered, and caches its channel in
     * mChannel. A non-empty cached value makes later getChannel calls return early. The second log
     * line runs whether or not a plugin exists.
     */
    private void instantiateThirdSDK(Application application) {
        ISdk sdk = PluginsManager.getInstance().getPluginInstance(ISdk.class);
        if (sdk != null) {
            sdk.initSDK(application);
            mChannel = sdk.getChannel();
            Flog.d("init", "channel:" + mChannel);
        }
        Flog.d("init", "instantiateThirdSDK");
    }

    @Override
    public void onAppAttachBaseContext(Application app) {
        //首先生成注册表
        KwaiMockDataRegistry.inject();
        CheckManager.getInstance().consumeOnAppAttachBaseContext();
        // The context and a main-looper handler are stored in GlobalData before any of the
        // initialisers below run.
        GlobalData.setContext(app);
        GlobalData.setMainThreadHanlder(new Handler(Looper.getMainLooper()));
        Report.init(app);
        KwaiGameSDK.clean();
        SdkDataLoader.init();
        // Registered at attach time, so the lifecycle manager receives callbacks for every
        // activity created from here on.
        app.registerActivityLifecycleCallbacks(ActivityLifeCycleManager.getInstance());
        // The application listeners get the attach callback only after clean and the data loader
        // have run.
        for (IApplicationListener listener : KwaiGameSDK.getApplications()) {
            listener.onProxyAttachBaseContext(app);
        }
    }

    /**
     * The listener is stored in PermissionRemindManager as its privacy-agree click listener.
     */
    @Override
    public void setPermissionListener(PermissionRemindManager.PermissionAgreeClickListener listener) {
        PermissionRemindManager.getInstance().setAllinPrivacyAgreeListener(listener);
    }

    // 设置应用创建时通道
    @Override
    public void onAppCreate(Application app) {
        // Flog.initLog calls getChannel before instantiateThirdSDK runs. At that point mChannel is
        // normally still empty, so getChannel asks the ISdk plugin directly. If the plugin answers
        // with a non-empty value, that value is also stored as the publish market.
        CheckManager.getInstance().consumeOnAppCreate();
        Flog.init(app);
        Flog.initLog(app, getChannel());
        Flog.initCrash(app);
        MonitorHelper.init(app);
        // This initialises the plugin and rewrites mChannel with its channel. That happens before
        // the application listeners receive onProxyCreate.
        instantiateThirdSDK(app);
        for (IApplicationListener listener : KwaiGameSDK.getApplications()) {
            listener.onProxyCreate(app);
        }
        // The foreground-status tracker is registered in onCreate, after the application
        // listeners, unlike the lifecycle manager registered at attach time.
        app.registerActivityLifecycleCallbacks(AppForegroundStatusManager.getInstance());
        // Push is optional. Its app-create setup runs only when an implementation is present.
        if (Push.getImpl() != null) {
            Push.getImpl().initOnAppCreate(app);
        }
        initOtherSDK(app);
        // The downloader is set up with the application. Its library logging is then switched off
        // for the rest of the process.
        FileDownloader.setup(app);
        FileDownloadLog.NEED_LOG = false;
        // The task dispatcher is told the app started before it registers its network-state
        // receiver on the application.
        TaskDespatchManager.onAppStart();
        TaskDespatchManager.registerNetworkStateReceiver(app);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

        // The three request-code checks are independent ifs compared against PermissionType codes.
        // An init-permission answer re-runs the ISdk plugin's onInit.
        if (requestCode == PermissionUtil.PermissionType.INIT_PERMISSION.getRequestCode()) {
            ISdk sdk = PluginsManager.getInstance().getPluginInstance(ISdk.class);
            if (null != sdk) {
                sdk.onInit();
            }
        }
        // Only the storage-permission answer is passed to the user dispatcher.
        if (requestCode == PermissionUtil.PermissionType.READ_WRITE_EXTERNAL_STORAGE.getRequestCode()) {
            KwaiUserDispatcher.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
        if (requestCode == PermissionUtil.PermissionType.RECORD_AUDIO.getRequestCode()) {
            // the voice room waits for this answer to enter the room
            TaskDespatchManager.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
        // The answer closes the permission hint and starts the re-ask throttle for denials.
        PermissionRemindManager.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        // This call and the listener loop below run for every request code, whether or not a case
        // above matched.
        PermissionLimitManager.getInstance().savePermissionRequestTime(permissions, grantResults);


        for (ActivityLifeCycleListener listener : GlobalData.getActivityLifeCycleListener()) {
            listener.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    /**
     * Stops at once with error 3004 when the kwai_app_id property is empty. In that case nothing
     * else is initialised and onSuccess is never called. The numbers argument is not read.
     */
    @Override
    public void init(boolean isDebug, AllInInitListener listener, String appkey, int[] numbers) {
        String appId = GlobalData.getPropertieByKey("kwai_app_id", "");
        if (!TextUtils.isEmpty(appId)) {
            CommonConfig.getInstance().setAppId(appId);
        } else {
            listener.onError(3004, "AppId is empty");
            return;
        }
        // The debug flag and main data are set before the listener is stored and the config task
        // is registered. The dispatchers then initialise in a fixed order: user, pay, cash,
        // upgrade, auto-renewal, anti-addiction.
        KwaiGameConstant.DEBUG = isDebug;
        GlobalData.initMain(appkey);
        GlobalData.setAllInSdkListener(listener);
        TaskDespatchManager.registerTask(ConfigTask.getInstance());
        KwaiUserDispatcher.getInstance().init();
        KwaiPayDispatcher.getInstance().init();
        KwaiCashDispatcher.getInstance().init();
        KwaiUpgradeDispatcher.getInstance().init();
        AutoRenewalApi.getInstance().init();
        KwaiAntiAddictionDispatcher.getIns().init();
        // The ISdk plugin's onInit runs first, then each IPlugin's onInitWithActivity, and only
        // after that is the task dispatcher told init succeeded.
        ISdk sdk = PluginsManager.getInstance().getPluginInstance(ISdk.class);
        if (sdk != null) {
            sdk.onInit();
        }
        List<IPlugin> plugins = PluginsManager.getInstance().getPluginList(IPlugin.class);
        if (plugins.size() > 0) {
            for (IPlugin plugin : plugins) {
                plugin.onInitWithActivity();
            }
        }
        TaskDespatchManager.onInitSuccess();
        // The cached field is passed as is, not through getChannel. If no plugin supplied a
        // channel, the game receives whatever mChannel holds, empty or null.
        listener.onSuccess(mChannel);
    }

    /**
     * 渠道号
     *
     * @return the channel, resolved from the channel SDK plugin if not yet known
     */
    @Override
    public String getChannel() {
        if (!TextUtils.isEmpty(mChannel)) {
            return mChannel;
        }

        // Example: if mChannel is empty and the plugin returns "x", then "x" is cached and set as
        // the publish market, and later calls return at the top without touching CommonConfig
        // again. A null from the plugin is returned as is and retried next time, since isEmpty
        // counts null as empty.
        ISdk sdk = PluginsManager.getInstance().getPluginInstance(ISdk.class);
        if (sdk != null) {
            mChannel = sdk.getChannel();
        }
        // A channel cached by instantiateThirdSDK skips this step, so the publish market is
        // written only when this method resolves the value itself.
        if (!TextUtils.isEmpty(mChannel)) {
            CommonConfig.getInstance().setPublishAppMarket(mChannel);
        }
        return mChannel;
    }

    /**
     * The map is handed to GlobalData as its properties.
     */
    @Override
    public void setChannelParams(Map<String, String> extra) {
        GlobalData.setProperties(extra);
    }

    @Override
    public String getChannelSdkVersion() {
        return DataUtil.getSDKVersion();
    }

    @Override
    public void showPrivacyPolicy(Context context) {
        PermissionRemindManager.getInstance().showPrivacyPolicy(context);

    }

    /**
     * Always false; showAccountManager has an empty body.
     */
    @Override
    public boolean isAccountManagerSupport() {
        return false;
    }

    @Override
    public void login(AllInUserListener listener) {
        // A login with no type passes a null type and always sets the third flag to true.
        KwaiUserDispatcher.getInstance().login(listener, null, true);
    }

    @Override
    public boolean login(AllInUserListener listener, UserType.Login login) {
        // The flag is false only for STAND_ALONE. Because equals is called on the constant, a null
        // login is handled and gives true.
        return KwaiUserDispatcher.getInstance()
                .login(listener, login, !UserType.Login.STAND_ALONE.equals(login));
    }

    @Override
    public void scanQRCode(AllinScanQRCodeListener scanQrcodeLogoutListener) {
    }

    @Override
    public void logoff(AllInUserListener listener) {
        KwaiUserDispatcher.getInstance().logoff(listener);
    }

    @Override
    public void logoffAccount(AllInUserListener listener) {
    }

    @Override
    public boolean exitApp(AllInExitListener listener) {
        // The exit is logged first, then the ISdk plugin decides whether it handles the exit
        // itself.
        Flog.logCustom("APP_EXIT", null);
        boolean exitResult = false;
        ISdk sdk = PluginsManager.getInstance().getPluginInstance(ISdk.class);
        if (sdk != null) {
            exitResult = sdk.onExit(listener);
        }
        // exitResult is reassigned above, so the anonymous Runnable needs this effectively final
        // copy to capture it.
        final boolean finalFlag = exitResult;
        // When there is no plugin, or the plugin returns false, onExit(4001) is posted through
        // executeUIDelay with zero delay rather than called inline. The return value reaches the
        // caller either way.
        ThreadUtil.executeUIDelay(new Runnable() {
            @Override
            public void run() {
                if (!finalFlag) {
                    listener.onExit(4001);
                }
            }
        }, 0);
        return exitResult;
    }

    @Override
    public void switchLogin() {
        KwaiUserDispatcher.getInstance().switchLogin();
    }

    @Override
    public void switchLogin(UserType.Login login) {
        KwaiUserDispatcher.getInstance().switchLogin(login);
    }


    /**
     * The boolean returned by the dispatcher's bind is dropped here; the bind overloads below
     * return it.
     */
    @Override
    public void bindUserAccount(UserType.Login loginType) {
        KwaiUserDispatcher.getInstance().bind(loginType);
    }

    @Override
    public void showProfile(Activity activity, String openId) {
    }

    /**
     * The account center is shown by the user dispatcher with the given activity.
     */
    @Override
    public void showAccountCenter(Activity activity) {
        KwaiUserDispatcher.getInstance().showAccountCenter(activity);
    }

    @Override
    public void share(Activity activity, File file, String imageFile, String desc) {

    }

    @Override
    public boolean save(Activity activity, File file) {
        return false;
    }

    @Override
    public void removeShareListener() {

    }

    @Override
    public void addKwaiShareListener(IKwaiShareCallback shareCallback) {

    }

    @Override
    public void shareMessageToBuddy(Activity activity, String openId, String title, String desc, String url, String scope, byte[] thumbData) {

    }

    @Override
    public boolean bind() {
        return KwaiUserDispatcher.getInstance().bind();
    }

    @Override
    public boolean bind(UserType.Login login) {
        return KwaiUserDispatcher.getInstance().bind(login);
    }

    /**
     * Both real-name queries go through the user dispatcher, not the anti-addiction dispatcher.
     */
    @Override
    public void queryAntiAddiction(AllInRealNameListener listener) {
        KwaiUserDispatcher.getInstance().queryAntiAddiction(listener);
    }

    @Override
    public void realNameRegister(AllInRealNameListener listener) {
        KwaiUserDispatcher.getInstance().realNameRegister(listener);
    }

    @Override
    public AddictionInfo getAddictionInfo() {
        // Always null, so callers get no addiction info from this client.
        return null;
    }

    @Override
    public void gameExtend(String gameId, String sign, String data, AllInExtendListener listener) {
        KwaiUserDispatcher.getInstance().gameExtend(gameId, sign, data, listener);
    }

    @Override
    public void reportExtraData(ReportModel reportModel) {
        KwaiUserDispatcher.getInstance().reportExtraData(reportModel);
    }

    @Override
    public void pay(PayModel payModel, AllInPayListener listener) {
        // Payment and product queries both go through the pay dispatcher. The product type T is
        // chosen by the caller and passed through unchecked.
        KwaiPayDispatcher.getInstance().pay(payModel, listener);
    }

    @Override
    public <T> void queryProductDetails(List<String> productIds, boolean isSubscription, ICallback<List<T>> callback) {
        KwaiPayDispatcher.getInstance().queryProductDetails(productIds, isSubscription, callback);
    }

    @Override
    public void showUserAgreement(Context activity) {
        PermissionRemindManager.getInstance().showUserAgreement(activity);
    }

    @Override
    public void cash(Activity activity, String amount, int type, AllInCashListener listener) {
        // The amount stays a string here and is handed to the cash dispatcher unchanged.
        KwaiCashDispatcher.getInstance().cash(activity, amount, type, listener);
    }

    @Override
    public void showCashList(Activity activity, String code) {
        KwaiCashDispatcher.getInstance().showCashList(activity, code);
    }

    @Override
    public void crashLogReport(String sdkVersion, String exceptionName, String stackTrance, String crashSource) {
        //ignore
    }

    @Override
    public void getCurrentUTCTime(TimeConvertListener listener) {

    }


    @Override
    public void registerCustomCertUIListener(KwaiGameCertListener l) {
    }

    @Override
    public KwaiGameCertInfo getCertCustomUIInfo() {
        return null;
    }

    @Override
    public KwaiGameBindInfo getBindPhoneCustomUIInfo() {
        return null;
    }

    @Override
    public void checkGiftActivityStatus(final KwaiGameGiftActivityType type, final KwaiGameGiftActivityTypeListener l) {
        // Only logs the type; the listener is never called back.
        Flog.d("MockSDKClient", "checkGiftActivityStatus: " + type);
    }

    @Override
    public void setWelcomeMessage(String message) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (ActivityLifeCycleListener listener : GlobalData.getActivityLifeCycleListener()) {
            listener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }


    /**
     * The privacy-state reads and writes below are all handled by PermissionRemindManager with the
     * given context.
     */
    @Override
    public boolean getOverseaPrivacyState(Context context) {
        return PermissionRemindManager.getInstance().getOverseaPrivacyState(context);
    }

    @Override
    public void showFloat(Activity activity) {

    }

    @Override
    public void hideFloat(Activity activity) {

    }

    @Override
    public void closeFloat() {

    }

    @Override
    public void enableOverseaPrivacy() {
        PermissionRemindManager.getInstance().enableOverseaPrivacy();
    }

    @Override
    public void setOverseaPrivacyState(Context context, boolean isAgree) {
        PermissionRemindManager.getInstance().setOverseaPrivacyState(context, isAgree);
    }

    @Override
    public void registerCrashReportParamsListener(KwaiCrashReportParamsListener listener) {

    }

    @Override
    public void quickJump(String quickJumpTarget, boolean needCheckLogin, QuickJumpListener listener) {
        // Jump checks and jumps both go through GameJumpManager. needCheckLogin is passed through
        // without being inspected here.
        GameJumpManager.getInstance().quickJump(quickJumpTarget, needCheckLogin, listener);
    }

    @Override
    public boolean checkQuickJumpEnable(String target) {
        return GameJumpManager.getInstance().checkQuickJumpEnable(target);
    }

    /**
     * The log directory is ignored and the upload listener is never called.
     */
    @Override
    public void uploadLog(String logdir, LogReportManager.LogUploadListener listener) {

    }

    @Override
    public void registerFeatures(FeaturesListType listType, Map<String, String> domains) {

    }

    /**
     * The ratio is ignored; nothing is reported.
     */
    @Override
    public void reportGameConsumption(double ratio) {
    }
}
