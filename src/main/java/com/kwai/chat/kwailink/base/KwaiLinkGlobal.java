/*
 * Holds static, volatile settings that init fills and the rest of the link reads through getters.
 * init stores the app settings, keeps the current app info and common info when null is passed,
 * and pushes the heartbeat interval, log config, power-save flag and default servers into their
 * managers. The client IP and sample ratios are replaced at run time, and the packet sequence is
 * advanced per packet and reseeded per user.
 */
package com.kwai.chat.kwailink.base;

import android.content.Context;
import android.text.TextUtils;

import com.kwai.chat.kwailink.config.ConfigManager;
import com.kwai.chat.kwailink.config.KwaiLinkDefaultServerInfo;
import com.kwai.chat.kwailink.config.KwaiLinkIpInfoManager;
import com.kwai.chat.kwailink.data.ClientAppInfo;
import com.kwai.chat.kwailink.data.LinkLogConfig;
import com.kwai.chat.kwailink.debug.KwaiLinkLog;
import com.kwai.chat.sdk.IMZtCommonInfo;

import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The link's process-wide state: the app's settings given at init, the client IP the server saw,
 * sample ratios, and the packet sequence. Sequence numbers stay below 2^31, since sessions carry
 * them as int.
 */
public class KwaiLinkGlobal {
    private static final String KWAI_LINK_VERSION = "3.2.5.3";

    private static volatile LinkGlobalConfig sLinkGlobalConfig;
    private static volatile ClientAppInfo sClientAppInfo = new ClientAppInfo();
    private static volatile IMZtCommonInfo sZtCommonInfo = new IMZtCommonInfo();
    private static volatile String sClientIp = "";
    /**
     * Defaults until set at run time: every command sampled at 1.0, no flow-cost sampling at 0.0.
     */
    private static volatile float sCommandSampleRatio = 1.0f;
    private static volatile float sNetworkFlowCostSampleRate = 0.0f;
    /**
     * Starts at 1, so the first getSequence call returns 2.
     */
    private static final AtomicInteger SEQUENCE = new AtomicInteger(1);

    /**
     * Synchronized so two init calls cannot interleave their pushes into the other managers. A
     * null globalConfig still replaces the stored one, making getContext return null, and leaves
     * the heartbeat interval unchanged; a null runtimeConfig turns power save off.
     */
    public static synchronized void init(LinkGlobalConfig globalConfig, ClientAppInfo appInfo,
            IMZtCommonInfo ztCommonInfo, KwaiLinkDefaultServerInfo defaultServerInfo,
            LinkLogConfig logConfig, RuntimeConfig runtimeConfig) {
        sLinkGlobalConfig = globalConfig;
        if (appInfo != null) {
            sClientAppInfo = appInfo;
        }
        if (ztCommonInfo != null) {
            sZtCommonInfo = ztCommonInfo;
        }
        KwaiLinkLog.setLinkLogConfig(logConfig);
        if (globalConfig != null) {
            ConfigManager.setHeartBeatIntervalInMillis(globalConfig.getHeartBeatInterval());
        }
        RuntimeManager.setEnablePowerSave(runtimeConfig != null && runtimeConfig.isEnablePowerSave());
        KwaiLinkIpInfoManager.getInstance().setKwaiLinkDefaultServerInfo(defaultServerInfo);
    }

    public static LinkGlobalConfig getLinkGlobalConfig() {
        return sLinkGlobalConfig;
    }

    /**
     * Null before init, or after an init given a null config.
     */
    public static Context getContext() {
        return sLinkGlobalConfig != null ? sLinkGlobalConfig.getContext() : null;
    }

    public static ClientAppInfo getClientAppInfo() {
        return sClientAppInfo;
    }

    public static void setClientAppInfo(ClientAppInfo appInfo) {
        if (appInfo != null) {
            sClientAppInfo = appInfo;
        }
    }

    public static int getAppId() {
        return sClientAppInfo.getAppId();
    }

    public static IMZtCommonInfo getZtCommonInfo() {
        return sZtCommonInfo;
    }

    public static String getClientIp() {
        return sClientIp;
    }

    public static void setClientIp(String clientIp) {
        // Null is stored as an empty string, so readers never get null.
        sClientIp = clientIp == null ? "" : clientIp;
    }

    public static float getCommandSampleRatio() {
        return sCommandSampleRatio;
    }

    public static void setCommandSampleRatio(float ratio) {
        sCommandSampleRatio = ratio;
    }

    public static float getNetworkFlowCostSampleRate() {
        return sNetworkFlowCostSampleRate;
    }

    public static void setNetworkFlowCostSampleRate(float rate) {
        sNetworkFlowCostSampleRate = rate;
    }

    public static String getKwaiLinkVersion() {
        return KWAI_LINK_VERSION;
    }

    /**
     * With no context or config the process counts as the main one, and likewise when no process
     * name was given. Otherwise the name must equal the package name exactly, so a name such as
     * the package name plus ":link" compares unequal.
     */
    public static boolean isMainProcess() {
        Context context = getContext();
        if (context == null || sLinkGlobalConfig == null) {
            return true;
        }
        String processName = sLinkGlobalConfig.getProcessName();
        return TextUtils.isEmpty(processName) || processName.equals(context.getPackageName());
    }

    /**
     * Advances atomically by one and wraps to 1 once the current value reaches Integer.MAX_VALUE -
     * 1, so every result lies in 1..Integer.MAX_VALUE - 1 and fits an int. Example: from
     * Integer.MAX_VALUE - 2 the next result is Integer.MAX_VALUE - 1, and the one after that is 1.
     */
    public static long getSequence() {
        return SEQUENCE.updateAndGet(s -> s >= Integer.MAX_VALUE - 1 ? 1 : s + 1);
    }

    /**
     * A new user starts from a fresh random base, so its sequence numbers do not repeat those an
     * earlier login may still have in flight.
     */
    public static void updateBaseUniqueSeqNo(String uid) {
        // The uid does not affect the new base. The base lies in 1..2^24, and the next getSequence
        // returns one more, so a fresh user's first sequence lies between 2 and 2^24 + 1.
        SEQUENCE.set(1 + new Random().nextInt(1 << 24));
    }
}
