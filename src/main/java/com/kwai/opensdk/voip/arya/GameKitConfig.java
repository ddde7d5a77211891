/*
 * Builds the parameters the RTC kit is created with and sets up the logger that the kit writes
 * into. getConfigParams combines the SDK's app identifiers, the app version name and a user id,
 * and the manager calls it whenever it creates the kit. initLog starts the logger in a directory
 * under the SDK log folder, then routes the kit's log lines and reports into it.
 */
package com.kwai.opensdk.voip.arya;

import android.content.Context;

import com.kwai.chat.components.utils.AndroidUtils;
import com.kwai.common.KwaiGameConstant;
import com.kwai.common.utils.DataUtil;
import com.kwai.logger.KwaiLog;
import com.kwai.logger.KwaiLogConfig;
import com.kwai.video.ksrtckit.KSRtcKit;
import com.kwai.video.ksrtckit.log.EventLogReporter;
import com.kwai.video.ksrtckit.log.KwaiLogProxy;
import com.kwai.video.ksrtckit.util.KSRtcLogReporter;
import com.kwai.video.ksrtckit.util.KSRtcLogUtils;

public class GameKitConfig {
    
    /**
     * appName takes the SDK app id string, while appId takes the numeric IM app id as text;
     * initLog passes the same two values to the logger.
     */
    public static KSRtcKit.KitConfigParam getConfigParams(String userId, Context context) {
        KSRtcKit.KitConfigParam param = new KSRtcKit.KitConfigParam();
        param.appName = DataUtil.getAppId();
        param.appVersion = AndroidUtils.getCurrentVersionName(context);
        param.appId = String.valueOf(DataUtil.getIMAppId());
        param.appUserId = userId;   
        return param;
    }

    public static void initLog(String userId, Context context) {
        String appId = String.valueOf(DataUtil.getIMAppId());
        String appName = DataUtil.getAppId();
        String logDir = DataUtil.getSDKLogDir(context).getAbsolutePath();
        KwaiLogConfig config = new KwaiLogConfig(appId, appName, userId, logDir);
        config.setLogLevel(63);
        // Logcat output is on only when the SDK's DEBUG flag is set; the log files are written
        // either way.
        config.setEnableLogcat(KwaiGameConstant.DEBUG);
        KwaiLog.init(context, config);
        // The kit's log lines and statistics events go to this logger and the SDK's event log.
        KSRtcLogUtils.setLogProxy(new KwaiLogProxy());
        KSRtcLogReporter.setLogReporter(new EventLogReporter());
    }

}
