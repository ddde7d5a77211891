/*
 * Singleton that coordinates DFP initialisation, configuration and background work. init must run
 * first: it settles processState, builds DeviceInfo, StartInfo and ConfigReader, pushes ids into
 * DidStore and releases initLatch, which DidFetchTask and EnvFetchTask wait on. checkEnv and
 * getDid hand their callbacks to tasks on TaskExecutor. prepareEnvCheck registers an
 * EnvReadyListener whose onReady calls startReport, which opens reporting and schedules
 * environment detection. The static processState (-1 undecided, 0 not the main process, 1 allowed)
 * is shared and resolved lazily by init, prepareEnvCheck and EnvFetchTask.
 */
package com.kuaishou.dfp.cache;

import android.content.Context;
import android.text.TextUtils;

import com.kuaishou.dfp.KDfp;
import com.kuaishou.dfp.ResponseDfpCallback;
import com.kuaishou.dfp.ResponseDidCallback;
import com.kuaishou.dfp.env.EnvCallbackRegistry;
import com.kuaishou.dfp.cloudid.bridge.BridgeManager;
import com.kuaishou.dfp.util.ConfigReader;
import com.kuaishou.dfp.util.Logger;
import com.kuaishou.dfp.util.PermissionUtil2;
import com.kuaishou.dfp.util.StartInfo;
import com.kuaishou.dfp.util.StorageUtil;
import com.kuaishou.dfp.util.report.ReportManager;
import com.kuaishou.dfp.util.task.TaskExecutor;
import com.kuaishou.dfp.hostproxy.DfpDidProxy;
import com.kuaishou.dfp.hostproxy.DfpDidTagProxy;
import com.kuaishou.romid.inlet.OaidHelper;
import com.middleware.security.MXSec;

import java.util.Iterator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class DfpManager
{
    ConfigReader envConfig;
    Context appContext;

    /**
     * Makes prepareEnvCheck register its listener at most once; never reset.
     */
    private AtomicBoolean envCheckStarted = new AtomicBoolean(false);
    /**
     * Makes checkEnv run at most once; never reset.
     */
    private AtomicBoolean didRequested = new AtomicBoolean(false);
    /**
     * Count of one, released by init either at its normal end or on the non-main-process return;
     * if init throws before either point, waiting tasks time out after 3 or 5 seconds.
     */
    CountDownLatch initLatch = new CountDownLatch(1);
    private DeviceInfo deviceInfo;
    /**
     * Null until init passes the process check; isDidReady treats null as not ready.
     */
    StartInfo startInfo = null;
    boolean isOldUser = false;
    private String customDid;
    boolean newDidEnabled = true;

    public static boolean debugEnabled;

    public static final int RESULT_OK = 0;
    public static final int ERROR_REQUEST_FAILED = -1;
    public static final int ERROR_EXCEPTION = -2;
    public static final int ERROR_DUPLICATE_CALL = -3;
    public static final int ERROR_BAD_RESPONSE = -5;
    public static final int ERROR_LIMITED_MAIN_PROCESS = -6;
    public static final int ERROR_CODE_NEG7 = -7;
    public static final int ERROR_CODE_NEG8 = -8;
    public static final int ERROR_NOT_INITIALIZED = -9;
    public static final int ERROR_CODE_NEG10 = -10;
    public static final int ERROR_CODE_NEG15 = -15;
    public static final int ERROR_CODE_NEG32 = -32;
    public static final int ERROR_CODE_NEG33 = -33;



    /**
     * Set by the first init call and never reset here, so a repeated init returns at once even if
     * the first one failed partway.
     */
    static AtomicBoolean initialized = new AtomicBoolean(false);

    static int processState = -1;
    public static final int STATE_ENABLED = 1;

    DfpManager()
    {

    }


    public static final DfpManager getInstance()
    {
        return DfpManagerHolder.instance;
    }


    public static void setLogEnabled(boolean enabled)
    {
        Logger.setEnabled(enabled);
    }


    public void init(Context context, String appId, DfpDidProxy didProxy, DfpDidTagProxy dtProxy, String oldDid, boolean isOldUser)
    {
        try
        {
            // Only the first caller proceeds; concurrent and later calls return without touching
            // any state.
            if (!initialized.compareAndSet(false, true))
            {
                return;
            }

            long nowTime = System.currentTimeMillis();

            appContext = context.getApplicationContext();
            String packageName = appContext.getPackageName();
            // These two package names are allowed without comparing the process name.
            if ("com.smile.gifmaker".equals(packageName) || "com.kuaishou.nebula".equals(packageName))
            {
                processState = 1;
            }
            else
            {
                // Any other package compares the current process name with the package name; a
                // mismatch marks state 0, releases initLatch so waiting tasks fail fast with
                // ERROR_LIMITED_MAIN_PROCESS, and skips all setup.
                if (processState == -1)
                {
                    if (appContext.getPackageName().equals(
                            PermissionUtil2.processNameOf(android.os.Process.myPid())))
                    {
                        processState = 1;
                    }
                    else
                    {
                        processState = 0;
                        Logger.debug("init limit in main process!");

                        initLatch.countDown();
                        return;
                    }
                }
            }

            deviceInfo = new DeviceInfo(appContext);

            startInfo = new StartInfo();
            // Zero means no app start time was recorded, so the StartInfo default is kept.
            if (KDfp.APP_START_TIME != 0)
            {
                startInfo.appStartTime = KDfp.APP_START_TIME;
            }

            startInfo.startTime = nowTime;
            startInfo.didReady = deviceInfo.isInitReady();
            this.isOldUser = isOldUser;

            if (envConfig == null)
            {
                envConfig = new ConfigReader(context);
            }

            if (this.isOldUser)
            {
                Logger.info("old user old did: " + oldDid);
                // The old-user flag is sent only with a non-empty old did, but setOldDid below
                // receives oldDid even when it is null or empty.
                if (!TextUtils.isEmpty(oldDid))
                {
                    DidStore.getInstance().sendOldUserFlag("1");
                }
            }
            DidStore.getInstance().setOldDid(oldDid);
            if (didProxy != null)
            {
                DidStore.getInstance().setDidProxy(didProxy);
            }
            if (dtProxy != null)
            {
                DidStore.getInstance().setDidTagProxy(dtProxy);
            }

            // A null or empty appId is stored as the literal "unknow" in both the config and
            // DidStore.
            if (!TextUtils.isEmpty(appId))
            {
                envConfig.saveAppId(appId);
                DidStore.getInstance().setAppId(appId);
            }
            else
            {
                envConfig.saveAppId("unknow");
                DidStore.getInstance().setAppId("unknow");
            }

            if (startInfo != null)
            {
                startInfo.initTime = System.currentTimeMillis();
            }

            // Released before OAID setup, report scheduling and the dfpCall hand-off, so a failure
            // in those steps still lets waiting fetch tasks proceed.
            initLatch.countDown();


            OaidHelper.getSingletonInstance().initOAIDImpl(appContext);
            ReportManager.getInstance(appContext).scheduleReport();


            MXSec.get().getWrapper().dfpCall(1114114, new DfpCallHandler(appContext));


            Logger.info("dfp init end");

        }
        catch (Throwable e)
        {
            Logger.error(e);
            e.printStackTrace();
        }
    }


    /**
     * Stores each key as "plc"+key mapped to {"1":value}, only for values 0 or 1; optInt turns a
     * non-numeric value into 1, so {"a":"x"} stores plca={"1":1}, while {"b":5} is skipped.
     */
    public void updateConfig(Context ctx, JSONObject jsonObject)
    {
        try
        {
            if (envConfig == null)
            {
                envConfig = new ConfigReader(ctx);
            }

            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext())
            {
                String key = iterator.next();
                int value = jsonObject.optInt(key, 1);
                if (value == 1 || value == 0)
                {
                    envConfig.putValue("plc" + key, new JSONObject().put("1", value).toString());
                }
            }
        }
        catch (Throwable e)
        {
            Logger.error(e);
        }
    }




    public void checkEnv(ResponseDfpCallback callback)
    {
        try
        {
            // The flag is set before the task is queued, so even a failed submission uses up the
            // single call; the second caller gets ERROR_DUPLICATE_CALL.
            if (!didRequested.compareAndSet(false, true))
            {
                callback.onFailed(ERROR_DUPLICATE_CALL, "duplicate invoke!");
                return;
            }
            TaskExecutor.getInstance().execute(new EnvFetchTask(this, callback));
        }
        catch (Throwable e)
        {
            String error = PermissionUtil2.throwableToString(e);
            if(callback != null) {
                callback.onFailed(ERROR_EXCEPTION, error);
            }
        }
    }


    public void setCustomDid(String did)
    {
        // A null or empty did is ignored and any earlier value is kept.
        if (!TextUtils.isEmpty(did))
        {
            this.customDid = did;
        }
    }


    public void getDid(final boolean force, final ResponseDidCallback callback)
    {
        try
        {
            // For an old user with a cached did, the stored did is returned at once with code 6
            // and "1"; execution continues, so DidFetchTask is still queued and the callback can
            // fire a second time.
            if (isOldUser && deviceInfo != null && deviceInfo.hasCachedDid())
            {
                String oldDid = DidStore.getInstance().getDid();
                callback.onGetDid(oldDid, Integer.parseInt("6"), "1");
                Logger.info("quick return odid!");
                BridgeManager.getInstance().send("new_did");
            }
            if (deviceInfo != null)
            {
                deviceInfo.refresh(false);
            }

            TaskExecutor.getInstance().execute(new DidFetchTask(this, callback));

        }
        catch (Throwable e)
        {
            String error = PermissionUtil2.throwableToString(e);
            if(callback != null) {
                callback.onError(ERROR_EXCEPTION, error);
            }
        }
    }





    public Context getContext()
    {
        return appContext;
    }

    public boolean isOldUserFlag()
    {
        return this.isOldUser;
    }

    public boolean isNewDidEnabled()
    {
        return newDidEnabled;
    }


    public void startReport()
    {
        try
        {
            // envConfig is null until init or updateConfig creates it; in that case this throws,
            // and the catch below logs the error.
            if (envConfig.isDfpOpen())
            {
                long delayMillis = envConfig.getEnvDelay();
                // enable the report
                if (envConfig.isReportOpen())
                {
                    Logger.info("dfp rp start");
                    // whether execute report or not
                    ReportManager.getInstance(appContext).startUpload();
                    ReportManager.getInstance(appContext).flushReports();
                }
                else
                {
                    Logger.debug("rp closed!");
                }

                // A positive delay defers detection; zero or negative runs it right away.
                if (delayMillis > 0)
                {
                    TaskExecutor.getInstance().executeDelayed(new DelayedEnvDetectTask(this), delayMillis);
                }
                else
                {
                    Logger.debug("no delay in Env!");
                    TaskExecutor.getInstance().execute(new ImmediateEnvDetectTask(this));
                }

                // The config is saved after detection is scheduled, whether or not reporting is
                // open.
                StorageUtil.saveConfig(appContext, envConfig);
            }
            else
            {
                Logger.debug("DFP closed");
            }
        }
        catch (Throwable e)
        {
            Logger.error(e);
        }

    }


    public void markOldUser()
    {
        this.isOldUser = true;
    }

    public void prepareEnvCheck(){
        try {
            // A null appContext means init never got past its first steps, so nothing is done.
            if(appContext == null){
                return;
            }

            if (processState == -1)
            {
                if (appContext.getPackageName().equals(
                        PermissionUtil2.processNameOf(android.os.Process.myPid())))
                {
                    processState = 1;
                }
                else
                {
                    processState = 0;
                }
            }
            // Non-main processes return before the flag below is consumed, so they never use up
            // the single registration.
            if(processState == 0){
                Logger.debug("env only in main");
                return;
            }
            // The flag is consumed before the initialized check, so a call that fails that check
            // blocks all later attempts.
            if (!envCheckStarted.compareAndSet(false, true))
            {
                return;
            }
            if (!initialized.get())
            {
                Logger.debug("ENV CHECK init failed");
                return;
            }
            EnvCallbackRegistry.getInstance(appContext).addListener(new EnvReadyListener(this));
        }catch(Throwable th){
            Logger.error(th);
        }
    }


    public void setOldUserFlag()
    {
        isOldUser = true;
    }

    public boolean isDidReady()
    {
        // Reads the field once, so a concurrent reassignment cannot make the null check and the
        // read disagree.
        StartInfo startInfo = this.startInfo;
        if (startInfo != null)
        {
            return startInfo.didReady;
        }
        return false;
    }


}
