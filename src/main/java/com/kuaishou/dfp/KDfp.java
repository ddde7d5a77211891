/*
 * Static entry point that forwards each call to a singleton: DfpManager for ids, configuration and
 * environment checks, MagicIdProvider for local values, OaidHelper for device ids, BridgeManager
 * for the message bridge and CloudIdManager for user consent. State shared between calls lives in
 * static fields: APP_START_TIME here, and DfpManager.debugEnabled and
 * AssistEnvDetector.assistProcessEnabled elsewhere. The message bridge must be set up with
 * initMessageBridge before callbacks or sends can reach it, and recycleMessageBridge unbinds it.
 */
package com.kuaishou.dfp;

import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.support.annotation.NonNull;

import com.kuaishou.dfp.cache.DfpManager;
import com.kuaishou.dfp.cache.MagicIdProvider;
import com.kuaishou.dfp.cloudid.CloudIdManager;
import com.kuaishou.dfp.cloudid.bridge.DfpBridgeCallBack;
import com.kuaishou.dfp.cloudid.bridge.BridgeManager;
import com.kuaishou.dfp.envdetect.AssistEnvDetector;
import com.kuaishou.dfp.hostproxy.DfpDidProxy;
import com.kuaishou.dfp.hostproxy.DfpDidTagProxy;
import com.kuaishou.dfp.hostproxy.DfpODidProxy;
import com.kuaishou.dfp.util.HttpClientHelper;
import com.kuaishou.dfp.util.Logger;
import com.kuaishou.dfp.util.PermissionUtil2;
import com.kuaishou.dfp.util.launch.HostLaunchMonitor;
import com.kuaishou.romid.inlet.OaidHelper;

import okhttp3.Interceptor;

import org.json.JSONObject;

public class KDfp {
    /**
     * Public and mutable; it stays 0 until setAppStartTime is called.
     */
    public static long APP_START_TIME = 0;
    
    /**
     * The config argument is not used; the call only prepares the environment check.
     */
    public static void doEGidEnv(JSONObject config) {
        DfpManager.getInstance().prepareEnvCheck();
    }
    
    /**
     * The three id getters differ only in the selector passed: 3 here, 1 for getOAID and 2 for
     * getVAID.
     */
    public static String getAAID() {
        return OaidHelper.getSingletonInstance().getIdImpl(3);
    }
    
    public static long getBucketNumber(Context context) {
        return PermissionUtil2.getBucketNumber(context);
    }
    
    public static boolean getCloneStatus(Context context) {
        return PermissionUtil2.isCloneEnv(context);
    }
    
    public static String getDIStatus() {
        // Builds the status by appending the provider's state to the KWE_ prefix.
        return "KWE_" + MagicIdProvider.getInstance().getIdState();
    }
    
    public static void getDidByCallback(boolean forceUpdate, final ResponseDidCallback callback) {
        DfpManager.getInstance().getDid(forceUpdate, callback);
    }
    
    public static void getEGidByCallback(ResponseDfpCallback callback) {
        DfpManager.getInstance().checkEnv(callback);
    }
    
    /**
     * Checks run in order, so a clone environment reports KWE_CLONE even when the did is ready;
     * any exception, or neither case, yields KWE_OTHER.
     */
    public static String getInnerCheckInfo(Context context) {
        try {
            if (PermissionUtil2.isCloneEnv(context)) {
                return "KWE_CLONE";
            }
            
            if (DfpManager.getInstance().isDidReady()) {
                return "KWE_FIRST";
            }
        } catch (Throwable throwable) {
            Logger.error(throwable);
        }
        
        return "KWE_OTHER";
    }
    
    public static String getLocalDfp(Context context, boolean bForceGenerate) {
        return MagicIdProvider.getInstance().getLocalDfp(context, bForceGenerate);
    }
    
    public static String getOAID() {
        return OaidHelper.getSingletonInstance().getIdImpl(1);
    }
    
    public static String getVAID() {
        return OaidHelper.getSingletonInstance().getIdImpl(2);
    }
    
    public static void handlePolicy(Context context, JSONObject config) {
        DfpManager.getInstance().updateConfig(context, config);
    }
    
    public static void handleUserAgreeDfp() {
        DfpManager.getInstance().setOldUserFlag();
    }
    
    /**
     * oDid stays an empty string when callBack is null or getODid throws, and DfpManager.init
     * still runs with it.
     */
    public static void init(Context context, String appId, DfpDidProxy didCallback, DfpDidTagProxy didTagCallback, DfpODidProxy callBack, boolean isMagicDidEnable) {
        String oDid = "";
        
        try {
            if (callBack != null) {
                // The proxy is registered before getODid is called, so it stays set even if that
                // call throws.
                MagicIdProvider.getInstance().setODidProxy(callBack);
                oDid = callBack.getODid();
                Logger.debug("odid is " + oDid);
            }
        } catch (Throwable throwable) {
            Logger.error(throwable);
        }
        
        DfpManager.getInstance().init(context, appId, didCallback, didTagCallback, oDid, isMagicDidEnable);
    }
    
    public static void init(Context context, String appId, String productId, boolean isMagicDidEnable) {
        // productId fills the slot the other overload uses for oDid, and no did proxies are
        // passed.
        DfpManager.getInstance().init(context, appId, null, null, productId, isMagicDidEnable);
    }
    
    public static void initMessageBridge(@NonNull Context context) {
        // init must come before bind on the same BridgeManager instance.
        BridgeManager.getInstance().init(context);
        BridgeManager.getInstance().bind();
    }
    
    public static void initOAID(Context context) {
        try {
            OaidHelper.getSingletonInstance().initOAIDImpl(context);
        } catch (Throwable throwable) {
            Logger.error(throwable);
        }
        
    }
    
    /**
     * Matches the current process name against the package name plus ":DfpAssist"; for a package
     * com.example.app the expected name is com.example.app:DfpAssist.
     */
    public static boolean isDfpAssistProcess(Context context) {
        boolean isAssist = false;
        
        try {
            String currentProcessName = PermissionUtil2.processNameOf(Process.myPid());
            if ((context.getPackageName() + ":DfpAssist").equals(currentProcessName)) {
                isAssist = true;
                return isAssist;
            }
            
            // From API 29 the process name may also carry the service class name
            if (Build.VERSION.SDK_INT >= 29) {
                // On API 29 and above a second form is also accepted, with a colon and the
                // canonical name of DfpAssistService appended; below 29 only the first form
                // counts.
                isAssist = (context.getPackageName() + ":DfpAssist:" + DfpAssistService.class.getCanonicalName()).equals(currentProcessName);
            }
        } catch (Throwable throwable) {
            Logger.error(throwable);
        }
        
        return isAssist;
    }
    
    public static boolean isDfpClone(Context context) {
        // A null context returns false instead of reaching the clone check.
        return context != null ? PermissionUtil2.isCloneEnv(context) : false;
    }
    
    public static void notifyUserAgree(Context context) {
        // Consent is recorded with CloudIdManager first, then the new_did message goes out over
        // the bridge.
        CloudIdManager.getInstance(context).onUserAgree();
        BridgeManager.getInstance().send("new_did");
    }
    
    public static void onHostLaunched(Context context) {
        // Besides reporting the launch, this switches DfpManager.debugEnabled on as a side effect.
        DfpManager.debugEnabled = true;
        HostLaunchMonitor.getInstance(context).onLaunched();
    }
    
    public static void recycleMessageBridge() {
        BridgeManager.getInstance().unbind();
    }
    
    public static void registerAIDLCallBack(DfpBridgeCallBack callback) {
        BridgeManager.getInstance().addCallback(callback);
    }
    
    public static void setAppStartTime(long startTime) {
        APP_START_TIME = startTime;
    }
    
    public static void setHostInterceptor(Interceptor interceptor) {
        HttpClientHelper.setHostInterceptor(interceptor);
    }
    
    public static void setLog(boolean isDebug) {
        Logger.setEnabled(isDebug);
    }
    
    public static void setSpeedPackageName(String packageName) {
        DfpManager.getInstance().setCustomDid(packageName);
    }
    
    public static void shutDownAssistProcess() {
        // Only clears the flag; nothing here stops an assist process that is already running.
        AssistEnvDetector.assistProcessEnabled = false;
    }
    
    /**
     * The body is empty, so both arguments are ignored.
     */
    public static void updateDidAndTag(String did, String tag) {
    }
}
