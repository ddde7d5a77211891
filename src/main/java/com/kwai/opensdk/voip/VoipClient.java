/*
 * Serves as the voice-chat plugin: it initializes the signal manager once, logs a user onto the
 * link from an encoded config, and guards room entry before handing it to the KSRtcKitManager
 * singleton. Initialization waits for privacy agreement, reached through onAppCreate, onConfigSync
 * or onPrivacyAgree, and runs on the UI thread under the isInit flag. connect stores the user id,
 * the link app id and the listeners; enterRoom later needs that app id to be positive. Mic,
 * speaker, volume and exit calls go straight to the RTC kit, and a foreground listener passes app
 * visibility to the signal manager once a user is logged in.
 */
package com.kwai.opensdk.voip;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.kwai.chat.kwailink.config.KwaiLinkDefaultServerInfo;
import com.kwai.chat.sdk.client.KwaiLinkEventListener;
import com.kwai.chat.sdk.client.SendAvailableStateChangeListener;
import com.kwai.chat.sdk.signal.IMClientAppInfo;
import com.kwai.chat.sdk.signal.KwaiSignalManager;
import com.kwai.common.AppForegroundStatusManager;
import com.kwai.common.GlobalData;
import com.kwai.common.KwaiGameConstant;
import com.kwai.common.TaskDespatchManager;
import com.kwai.common.internal.config.ConfigTask;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.report.SDKReport;
import com.kwai.common.permission.PermissionRemindManager;
import com.kwai.common.plugins.PluginsManager;
import com.kwai.common.plugins.interfaces.IPlugin;
import com.kwai.common.utils.DataUtil;
import com.kwai.common.utils.ResUtil;
import com.kwai.common.utils.ThreadUtil;
import com.kwai.opensdk.allin.client.AllInSDKClient;
import com.kwai.opensdk.voip.arya.GameKitConfig;
import com.kwai.opensdk.voip.arya.KSRtcKitManager;
import com.kwai.opensdk.voip.link.KwaiGameLinkSignalConfig;
import com.kwai.opensdk.voip.model.CallBackProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VoipClient extends TaskDespatchManager.Task implements IPlugin {

    private static final String TAG = "VoipClient";
    /**
     * Checked and set inside the UI-thread runnable, so only the first of the queued init calls
     * does the setup, though three hooks can call init.
     */
    private boolean isInit;

    public VoipClient() {
        AppForegroundStatusManager.getInstance().registerForegroundChangeListener(new AppForegroundStatusManager.AppForegroundChangeListener() {
            @Override
            public void onForegroundChanged(boolean isForeground, int totalForegroundCount, long startUpTime, Activity topActivity) {
                // Foreground changes are ignored until connect has stored a user id.
                if (TextUtils.isEmpty(loginUserId)) return;
                KwaiSignalManager.getInstance().setAppForegroundStatus(isForeground);
            }

        });
        TaskDespatchManager.registerTask(this);
    }

    public static VoipClient getInstance() {
        // Returns the instance PluginsManager holds instead of a static of its own.
        return PluginsManager.getInstance().getPluginInstance(VoipClient.class);
    }

    /**
     * Set in onAppCreate; onConfigSync and onPrivacyAgree pass it to init, so they depend on
     * onAppCreate having run first.
     */
    private Context mContext;

    @Override
    public void onAppCreate(Application application) {
        mContext = application;

        // Initializes now only if privacy was already agreed; otherwise onConfigSync or
        // onPrivacyAgree does it.
        if (PermissionRemindManager.getInstance().getPrivacyAgreeState()) {
            init(application, KwaiGameConstant.isUserTest);
        }
    }


    @Override
    public void onInitWithActivity() {

    }

    @Override
    public void onConfigSync() {
        if (!ConfigTask.isShowPrivacyDialog()) {
            // When the synced config needs no privacy dialog, init runs without waiting for
            // agreement.
            init(mContext, KwaiGameConstant.isUserTest);
        }
    }

    @Override
    public void onPrivacyAgree() {
        init(mContext, KwaiGameConstant.isUserTest);
    }

    /**
     * isStaging picks the signal manager's test or online environment. Every caller here passes
     * KwaiGameConstant.isUserTest.
     */
    public void init(final Context context, final boolean isStaging) {
        //在UI线程中执行初始化
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isInit) {
                        Flog.d(TAG, "init repeat......");
                        return;
                    }
                    // The flag is set before any setup work begins.
                    isInit = true;
                    IMClientAppInfo.Builder builder = new IMClientAppInfo.Builder();
                    // Country first, then language: an English device in the US gives "US_en".
                    builder.setLocale(Locale.getDefault().getCountry() + "_"
                            + Locale.getDefault().getLanguage());
                    // The package name serves as both the app name and the package name.
                    builder.setAppName(context.getPackageName());
                    builder.setAppPackageName(context.getPackageName());
                    builder.setAppReleaseChannel(AllInSDKClient.getChannel());
                    builder.setAppVersionCode(DataUtil.getAppVersionCode());
                    builder.setAppVersionName(DataUtil.getAppVersionName());
                    builder.setDeviceId(DataUtil.getDeviceId());
                    // Link logs go to the same SDK log directory as the recorder plugin's
                    // arya.log.
                    builder.setLinkLogFileDir(DataUtil.getSDKLogDir(context).getAbsolutePath());
                    builder.setEnableCrashTracing(true);
                    builder.setEnableLinkLog(true);

                    IMClientAppInfo info = builder.build();
                    // The property "kwai.link.server" (host:port) names the link server for a run;
                    // without it the signal manager uses the built-in list of its environment.
                    String linkServer = System.getProperty("kwai.link.server");
                    if (!TextUtils.isEmpty(linkServer)) {
                        int colon = linkServer.lastIndexOf(':');
                        info.setLinkDefaultServerInfo(new KwaiLinkDefaultServerInfo()
                                .addDefaultBackupIp(linkServer.substring(0, colon))
                                .setPortArray(new int[]{Integer.parseInt(linkServer.substring(colon + 1))}));
                    }
                    KwaiSignalManager.getInstance().init(context, info, isStaging, false);
                    info.setAppId(DataUtil.getIMAppId());

                } catch (Exception e) {
                    // Any exception is printed and dropped, so callers of init get no failure
                    // signal.
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Kept so enterRoom can ask the caller for a service token when no link app id is stored.
     */
    private KwaiLinkEventListener mLinkEventListener;
    /**
     * The caller's own listener, called first by the wrapper below.
     */
    private SendAvailableStateChangeListener mCustemChangeListener;
    private String loginUserId;

    /**
     * This wrapper, not the caller's listener, goes to login: it forwards the state, then reports
     * allin_sdk_link with result "1" when sending is available and "2" when not.
     */
    private SendAvailableStateChangeListener sendAvailableStateChangeListener = new SendAvailableStateChangeListener() {
        @Override
        public void onSendAvailableStateChanged(boolean isSendAvailable) {
            if (mCustemChangeListener != null) {
                mCustemChangeListener.onSendAvailableStateChanged(isSendAvailable);
            }
            Map<String, String> p = new HashMap<>();
            p.put("login_user_id", loginUserId);
            p.put("link_appid", "" + DataUtil.getIMAppId());
            p.put("result", isSendAvailable ? "1" : "2");
            SDKReport.report("allin_sdk_link", p);
        }
    };

    public void connect(final String userId, String config, final KwaiLinkEventListener linkEventListener, SendAvailableStateChangeListener sendAvailableStateChangeListener) {

        // Empty config or user id returns silently, with nothing stored.
        if (TextUtils.isEmpty(config) || TextUtils.isEmpty(userId)) return;

        // The config is Base64 of JSON text, decoded with the platform's default charset.
        String result = new String(Base64.decode(config.getBytes(), Base64.DEFAULT));

        if (TextUtils.isEmpty(result)) return;
        try {
            JSONObject object = new JSONObject(result);

            // The parsed config supplies the link id, sid, token and security used below.
            final KwaiGameLinkSignalConfig linkSignalConfig = new KwaiGameLinkSignalConfig(object);

            // Stored only after the JSON parses, so a malformed config leaves any earlier user id
            // in place.
            this.loginUserId = userId;

            // init
            DataUtil.setIMAppId(linkSignalConfig.getLinkId());
            // The link registers with its client info's app id, which init set while none was stored.
            KwaiSignalManager.getInstance().getClientAppInfo().setAppId(linkSignalConfig.getLinkId());

            // Sets up the RTC kit's logging with the sid from the config.
            GameKitConfig.initLog(linkSignalConfig.getSid(), GlobalData.getContext());

            this.mCustemChangeListener = sendAvailableStateChangeListener;
            this.mLinkEventListener = linkEventListener;

            // Each of the three link events forwards to the caller's listener when one is given,
            // then reports result "3" with the user id captured from this call.
            KwaiSignalManager.getInstance().setKwaiLinkEventListener(new KwaiLinkEventListener() {
                @Override
                public void onLinkEventGetServiceToken() {
                    if (linkEventListener != null) {
                        linkEventListener.onLinkEventGetServiceToken();
                    }
                    report();
                }

                private void report() {
                    Map<String, String> p = new HashMap<>();
                    p.put("login_user_id", userId);
                    p.put("link_appid", "" + DataUtil.getIMAppId());
                    p.put("result", "3");
                    SDKReport.report("allin_sdk_link", p);
                }

                @Override
                public void onLinkEventInvalidServiceToken() {
                    if (linkEventListener != null) {
                        linkEventListener.onLinkEventInvalidServiceToken();
                    }
                    report();
                }

                @Override
                public void onLinkEventRelogin(int i, String s) {
                    if (linkEventListener != null) {
                        linkEventListener.onLinkEventRelogin(i, s);
                    }
                    report();
                }
            });
            // Token and security come from the decoded config; the wrapper listener ensures state
            // changes are reported.
            KwaiSignalManager.getInstance().login(userId, linkSignalConfig.getToken(), linkSignalConfig.getSecurity(), false, this.sendAvailableStateChangeListener);

            // When sending is already available, the wrapper fires once right away, so the caller
            // and the report get the "available" state at once.
            if (KwaiSignalManager.getInstance().isSendAvailableState()) {
                this.sendAvailableStateChangeListener.onSendAvailableStateChanged(true);
            }
        } catch (JSONException e) {
            // Only JSON parse errors are caught here; they are logged and connect ends.
            Flog.e(TAG, "connect error " + e.getMessage());
        }
    }

    public void enterRoom(VoipParam param, ICallBack iCallBack) {
        // Reported with the raw param, which may still be null.
        ReportHelp.reportCall(param);
        // From here on every result, errors included, goes through CallBackProxy, built with this
        // param.
        iCallBack = new CallBackProxy(param,iCallBack);
        if (param == null || TextUtils.isEmpty(param.getRoomId())) {
            Flog.w(TAG, " enterRoom cancel , param is null or roomid is null");
            // A null param or empty room id fails with 8001 before any plugin checks.
            iCallBack.onEnterRoomError(8001, "param error");
            return;
        }
        // 直播插件运行中
        if (PluginsManager.getInstance().getPlugin(4) != null
                && PluginsManager.getInstance().getPlugin(4).isRuning()) {
            Toast.makeText(GlobalData.getContext(),
                    ResUtil.getString(GlobalData.getContext(), "user_live_running"),
                    Toast.LENGTH_SHORT).show();
            // Another plugin already running fails with 8003, here and in the two checks below.
            iCallBack.onEnterRoomError(8003,
                    GlobalData.getContext().getResources().getString(ResUtil.getString(GlobalData.getContext(), "user_live_running")));
            return;
        }
        // 录屏插件运行中
        if (PluginsManager.getInstance().getPlugin(12) != null
                && PluginsManager.getInstance().getPlugin(12).isRuning()) {
            Toast.makeText(GlobalData.getContext(),
                    ResUtil.getString(GlobalData.getContext(), "user_videorecord_running"),
                    Toast.LENGTH_SHORT).show();
            iCallBack.onEnterRoomError(8003,
                    GlobalData.getContext().getResources().getString(ResUtil.getString(GlobalData.getContext(), "user_videorecord_running")));

            return;
        }

        // 系统录屏插件运行中
        if (PluginsManager.getInstance().getPlugin(13) != null
                && PluginsManager.getInstance().getPlugin(13).isRuning()) {
            Toast.makeText(GlobalData.getContext(),
                    ResUtil.getString(GlobalData.getContext(), "user_videorecord_running"),
                    Toast.LENGTH_SHORT).show();
            // Plugins 12 and 13 share the same video-record-running message.
            iCallBack.onEnterRoomError(8003,
                    GlobalData.getContext().getResources().getString(ResUtil.getString(GlobalData.getContext(), "user_videorecord_running")));

            return;
        }
        int linkId = DataUtil.getIMAppId();
        // Zero or below counts as no link app id; connect stores one from its config.
        if (linkId <= 0) {
            iCallBack.onEnterRoomError(8002, " you have no set  game im token");
            if (mLinkEventListener != null) {
                // Calls the caller's original listener directly, not the reporting wrapper, so no
                // allin_sdk_link event is sent.
                mLinkEventListener.onLinkEventGetServiceToken();
                return;
            }
            return;
        }
        // Reached only when the param is valid, no conflicting plugin runs, and a link app id is
        // stored.
        KSRtcKitManager.getInstance().enterRoom(param, iCallBack);
    }

    public void openSpeaker() {
        // The flag means close: false opens and true closes, as the paired close methods below
        // show.
        KSRtcKitManager.getInstance().openOrCloseSpeaker(false);
    }

    public void openMic() {
        // Same close-flag rule as the speaker: false opens the mic.
        KSRtcKitManager.getInstance().openOrCloseMic(false);
    }

    public void closeSpeaker() {
        KSRtcKitManager.getInstance().openOrCloseSpeaker(true);
    }

    public void closeMic() {
        KSRtcKitManager.getInstance().openOrCloseMic(true);
    }

    public boolean isSpeakerOpened() {
        return KSRtcKitManager.getInstance().isSpeakerOpened();
    }

    public boolean isMicOpened() {
        return KSRtcKitManager.getInstance().isMicOpened();
    }

    /**
     * Asks the kit whether the user with this open id currently has audio.
     */
    public boolean isActiveSpeaker(String openId) {
        return KSRtcKitManager.getInstance().hasAudio(openId);
    }

    public List<String> getActiveSpeaker() {
        return KSRtcKitManager.getInstance().getActiveSpeaker();
    }

    /**
     * Volume is read per open id from the kit.
     */
    public int getMicVolume(String openid) {
        return KSRtcKitManager.getInstance().getVolume(openid);
    }

    public void exitRoom() {
        KSRtcKitManager.getInstance().exitRoom();
    }


    private void playSoundEffect(String path){
        KSRtcKitManager.getInstance().playSoundEffect(path);
    }

    private void stopSoundEffect(){
        KSRtcKitManager.getInstance().stopSoundEffect();
    }

    @Override
    public boolean isRuning() {
        // Counts as running exactly while the RTC kit reports running.
        return KSRtcKitManager.getInstance().isRuning();
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go to the RTC kit, whatever their request code.
        KSRtcKitManager.getInstance().onRequestPermissionsResult(activity,requestCode,permissions,grantResults);
    }

    public String getLoginUserId() {
        // Null until connect gets past parsing its config.
        return loginUserId;
    }
}
