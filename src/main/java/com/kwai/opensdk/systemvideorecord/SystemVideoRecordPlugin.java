/*
 * Gates screen recording and forwards it to the SystemVideoRecord singleton, and starts a
 * hardware-encoder compatibility check once privacy terms allow it. The constructor routes
 * permission results to the recorder and registers this instance as a dispatch task. startRecord
 * stamps the hardware-encode flag on the capture option, then refuses with a toast and error 8003
 * while either of two other plugins is running; otherwise it delegates. Three lifecycle hooks
 * (init with activity, privacy agree, config sync) can each call startCheck, and the isStartCheck
 * flag limits it to one run per instance.
 */
package com.kwai.opensdk.systemvideorecord;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.kwai.common.ActivityLifeCycleListenerImpl;
import com.kwai.common.GlobalData;
import com.kwai.common.TaskDespatchManager;
import com.kwai.common.internal.config.ConfigTask;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.permission.PermissionRemindManager;
import com.kwai.common.plugins.PluginsManager;
import com.kwai.common.plugins.interfaces.IPlugin;
import com.kwai.common.utils.AllInSdkUtil;
import com.kwai.common.utils.DataUtil;
import com.kwai.common.utils.ResUtil;
import com.kwai.opensdk.kwaishare.record.CaptureOption;
import com.kwai.opensdk.kwaishare.record.StartRecordListener;
import com.kwai.opensdk.kwaishare.record.StopRecordListener;
import com.kwai.opensdk.livecommon.compatibility.HardwareEncodeCompatibilityTool;
import com.kwai.opensdk.share.sysrecord.SystemVideoRecord;
import com.kwai.video.arya.AryaManager;

import java.io.File;

public class SystemVideoRecordPlugin extends TaskDespatchManager.Task implements IPlugin {
    /**
     * Set by the first startCheck call, so later lifecycle hooks return early instead of starting
     * the compatibility check again.
     */
    private boolean isStartCheck = false;
    public SystemVideoRecordPlugin() {
        // 处理权限变成回调
        GlobalData.addActivityLifeCycleListener(new ActivityLifeCycleListenerImpl(){
            public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
                // Every permission result reaches the recorder singleton, whatever its request
                // code.
                SystemVideoRecord.getInstance().onRequestPermissionsResult(activity,requestCode,permissions,grantResults);
            }
        });
        // Registers this instance with the task dispatcher of the base class it extends.
        TaskDespatchManager.registerTask(this);
    }

    // 开始录制
    @TargetApi(21)
    public static void startRecord(Activity activity, String description, CaptureOption captureOption,
                                   final StartRecordListener startRecordListener) {
        // Overwrites any value the caller set with the compatibility tool's answer for this
        // device, before the log line below reads it back.
        captureOption.setSupportHardEncode(HardwareEncodeCompatibilityTool.isHardwareEncodeEnabled(GlobalData.getContext()));

        Flog.d("record","sys support hard "+captureOption.isSupportHardEncode()+"/ fps:"+captureOption.getCaptureQuality().getVideoTargetFPS()
        +" / Test isFinish:"+HardwareEncodeCompatibilityTool.isHardwareEncodeCompatible()
        +" use high:"+captureOption.isUseHighProfile());

        // 直播插件运行中
        if (PluginsManager.getInstance().getPlugin(4) != null
                && PluginsManager.getInstance().getPlugin(4).isRuning()) {
            // ResUtil.getString yields a resource id here: Toast takes the id directly, while the
            // listener gets the text through getResources().getString. The toast shows even when
            // no listener is given.
            Toast.makeText(GlobalData.getContext(),
                    ResUtil.getString(GlobalData.getContext(), "user_live_running"), Toast.LENGTH_SHORT).show();
            if (startRecordListener != null) {
                startRecordListener.onRecordError(8003,
                        activity.getResources().getString(ResUtil.getString(GlobalData.getContext(), "user_live_running")));
            }
            // Returns before the recorder is touched, so no recording starts while the live plugin
            // runs.
            return;
        }

        // 语音插件运行中
        if (PluginsManager.getInstance().getPlugin(5) != null
                && PluginsManager.getInstance().getPlugin(5).isRuning()) {
            Toast.makeText(GlobalData.getContext(),
                    ResUtil.getString(GlobalData.getContext(), "user_voip_running"), Toast.LENGTH_SHORT).show();
            if (startRecordListener != null) {
                startRecordListener.onRecordError(8003,
                        activity.getResources().getString(ResUtil.getString(GlobalData.getContext(), "user_voip_running")));
            }
            // Same refusal as above, with code 8003 and the voice-running message.
            return;
        }


        // Reached only when neither conflicting plugin reports running.
        SystemVideoRecord.getInstance().startRecord(activity, description, captureOption, startRecordListener);
    }

    // 停止录制
    public static void stopRecord(StopRecordListener stopRecordListener) {
        // Stop, resume and pause go straight to the recorder with no conflict checks.
        SystemVideoRecord.getInstance().stopRecord(stopRecordListener);
    }

    // 恢复录制
    public static void resume(){
        SystemVideoRecord.getInstance().resume();
    }
    // 暂停录制
    public static void pause() {
        SystemVideoRecord.getInstance().pause();
    }


    public static  void inputRawAudio(byte[] data, int length, int sampleRate, int channels, long timeStamp) {
    }


    private static void inputRawVideo(int wdith, byte[] data, int length, int UNKNOWN, long timeStamp, int angle) {
    }


    /**
     * Builds the Arya log settings: level 1, console and file output both on, written to arya.log
     * in the SDK log directory. The file is created when absent; a failed create is only logged,
     * and its path is still returned.
     */
    public static AryaManager.LogParam getAryaLogConfig(Context context) {
        AryaManager.LogParam aryaLogParam = new AryaManager.LogParam();
        aryaLogParam.logLevel = 1;
        aryaLogParam.isConsoleEnable = true;
        aryaLogParam.isFileEnable = true;
        File logDir = DataUtil.getSDKLogDir(context);
        File aryaLogFile = new File(logDir, "arya.log");
        if (!aryaLogFile.exists()) {
            try {
                aryaLogFile.createNewFile();
            } catch (Exception e) {
                Flog.e("SystemVideoRecord", e.getMessage());
            }
        }

        aryaLogParam.filePath = aryaLogFile.getAbsolutePath();
        return aryaLogParam;
    }
    @Override
    public void onAppCreate(Application application) {
        // Applies the Arya log settings when the application is created.
        AryaManager.setLogParam(getAryaLogConfig(application));
        AllInSdkUtil.isMainProcess(application);
    }

    @Override
    public void onInitWithActivity() {
        // Starts the check only when privacy was already agreed; otherwise onPrivacyAgree or
        // onConfigSync starts it later.
        if(PermissionRemindManager.getInstance().getPrivacyAgreeState()){
            startCheck();
        }
    }

    @Override
    public void onPrivacyAgree() {
        startCheck();
    }

    @Override
    public boolean isRuning() {
        // Counts as running whenever the recorder is not idle; this is what conflict checks like
        // those in startRecord query through PluginsManager.
        return !SystemVideoRecord.getInstance().isIdelStatus();
    }

    @Override
    public void onConfigSync() {
         // When the synced config needs no privacy dialog, the check starts without waiting for
         // agreement.
         if (!ConfigTask.isShowPrivacyDialog()) {
             startCheck();
         }
    }

    /**
     * Calls after the first return at once, so the three hooks can call this freely.
     */
    private void startCheck(){
        if (isStartCheck){
            return;
        }
        isStartCheck = true;
         HardwareEncodeCompatibilityTool.startCheck(GlobalData.getContext());
    }
}
