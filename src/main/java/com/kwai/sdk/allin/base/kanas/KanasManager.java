/*
 * Wraps the Kanas analytics SDK in a lazily created singleton that sets it up once and then turns
 * KanasLogData objects into Kanas events. init resolves a parameter config and an agent, reads
 * upload hosts from an asset file, builds a KanasConfig and starts Kanas. reportData then
 * dispatches on the data's log type to one send method per kind, and the page, element and task
 * kinds share one lazily built CommonParams. init must run before reportData, since reportData
 * drops data until init has finished. The logger used for diagnostics can be swapped with
 * setLogger at any time.
 */
package com.kwai.sdk.allin.base.kanas;

import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.kuaishou.protobuf.log.stat.nano.ClientStat;
import com.kwai.common.utils.AllInSdkUtil;
import com.kwai.kanas.Kanas;
import com.kwai.kanas.interfaces.CommonParams;
import com.kwai.kanas.interfaces.Element;
import com.kwai.kanas.interfaces.KanasAgent;
import com.kwai.kanas.interfaces.KanasConfig;
import com.kwai.kanas.interfaces.Page;
import com.kwai.kanas.interfaces.Supplier;
import com.kwai.kanas.interfaces.Task;
import com.kwai.kanas.location.Location;
import com.kwai.middleware.azeroth.Azeroth;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class KanasManager {
    private static final String TAG = "KanasManager";
    private static final String KEY_HOSTS = "key_hosts";
    private static final String PROPERTIES_FILE = "kanas.properties";
    private KanasParamConfig kanasParamConfig;
    private KanasAgent defaultAgent;
    private IKanasLogger defaultLogger;
    /**
     * Cleared by the first reportData call after Kanas returns a non-null config; it only gates a
     * one-time log line.
     */
    private boolean isFirst = true;

    /**
     * Set as the last step of init. Once true, later init calls do nothing and reportData starts
     * forwarding data.
     */
    private boolean haveInit = false;

    /**
     * Built on first use by getParams and reused for every page, element and task event.
     */
    private CommonParams mCommon;

    private static volatile KanasManager instance;

    /**
     * Double-checked locking: the volatile field lets other threads see a fully built instance,
     * and the inner null check stops two threads from each creating one.
     */
    public static KanasManager getInstance() {
        if (instance == null) {
            synchronized (KanasManager.class) {
                if (instance == null) {
                    instance = new KanasManager();
                }
            }
        }
        return instance;
    }

    /**
     * Installs a default agent and logger up front, so getDefaultAgent and logging work before any
     * init call.
     */
    private KanasManager() {
        initDefaultAgent();
        initDefaultLogger();
    }

    /**
     * Splits a comma-separated host list, e.g. "a.com,b.com" becomes ["a.com", "b.com"]. Spaces
     * are not trimmed, so "a, b" yields " b". A null input gives the two built-in hosts.
     */
    private String[] createHost(String host) {
        if (host != null) {
            return host.split(",");
        } else {
            return new String[]{"ulog-sdk.gifshow.com", "ulog-sdk.ksapisrv.com"};
        }
    }

    /**
     * Flattens a stack trace to one line by turning each newline and tab into '#', e.g. "X:
     * msg\n\tat A.b" becomes "X: msg##at A.b". A null throwable gives "".
     */
    private static String getCrashDetails(Throwable e) {
        if (e == null) {
            return "";
        }
        StringWriter stringWriter = null;
        String dst = "";
        try {
            stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            e.printStackTrace(printWriter);
            dst = stringWriter.toString();
            dst = dst.replace('\n', '#');
            dst = dst.replace('\t', '#');
        } finally {
            if (stringWriter != null) {
                try {
                    stringWriter.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return dst;
    }

    /**
     * The fallback agent reports no location and an empty A/B test map; an agent passed to init
     * replaces it.
     */
    private void initDefaultAgent() {
        defaultAgent = new KanasAgent() {
            @Override
            public Location location() {
                return null;
            }

            @Override
            public Map<String, String> abTestConfig() {
                return new HashMap<>();
            }

        };
    }

    /**
     * The default logger forwards each level straight to android.util.Log with the caller's tag.
     */
    private void initDefaultLogger() {
        defaultLogger = new IKanasLogger() {

            @Override
            public void v(String tag, String msg) {
                Log.v(tag, msg);
            }

            @Override
            public void d(String tag, String msg) {
                Log.d(tag, msg);
            }

            @Override
            public void i(String tag, String msg) {
                Log.i(tag, msg);
            }

            @Override
            public void w(String tag, String msg) {
                Log.w(tag, msg);
            }

            @Override
            public void e(String tag, String msg) {
                Log.e(tag, msg);
            }

        };
    }

    /**
     * Each bundle entry becomes its own custom stat event, with the value turned into text by
     * String.valueOf, so a null value is sent as "null". A null or empty bundle sends nothing.
     */
    private void sendCustom(KanasLogData params) {
        Bundle bundle = params.getParams();
        if (bundle != null && bundle.size() > 0) {
            for (String key : bundle.keySet()) {
                String value = String.valueOf(bundle.get(key));

                Kanas.get().addCustomStatEvent(key, value);
            }
        }
        defaultLogger.d("Kanas", "键值对：");
    }

    private void sendElement(KanasLogData params) {
        Element.Builder builder = Element.builder();
        builder.commonParams(getParams())
                .action(params.getAction())
                .details(params.getDetails())
                .realtime(params.isRealTime())
                .params(params.getParams());
        // Sent as an element show event, carrying the shared common params.
        Kanas.get().addElementShowEvent(builder.build());
        defaultLogger.d("Kanas", "元素事件：");
    }

    /**
     * Builds the launch protobuf directly from the data's detail, mode and source, with no common
     * params.
     */
    private void sendLaunch(KanasLogData data) {
        ClientStat.LaunchEvent launchEvent = new ClientStat.LaunchEvent();
        launchEvent.detail = data.getDetails();
        launchEvent.mode = data.getMode();
        launchEvent.source = data.getSource();
        Kanas.get().addAppLaunchEvent(launchEvent);
        defaultLogger.d("Kanas", "启动事件：");
    }

    private void sendPage(KanasLogData params) {
        Page.Builder builder = Page.builder();
        builder.commonParams(getParams())
                .actionType(params.getActionType())
                .name(params.getName())
                .status(params.getStatus())
                .createDuration(params.getCreateTime())
                .params(params.getParams())
                .details(params.getDetails());
        // Pages go to setCurrentPage rather than an add-event call, so each call replaces the page
        // Kanas treats as current.
        Kanas.get().setCurrentPage(builder.build());
        defaultLogger.d("Kanas", "页面事件：");
    }

    private void sendTask(KanasLogData params) {
        Task.Builder builder = Task.builder();
        builder.commonParams(getParams())
                .action(params.getAction())
                .details(params.getDetails())
                .realtime(params.isRealTime())
                .params(params.getParams())
                .operationType(params.getOperationType())
                .sessionId(params.getSessionId())
                .status(params.getStatus())
                .type(params.getType());
        Kanas.get().addTaskEvent(builder.build());
        defaultLogger.d("Kanas", "任务事件------：");
    }

    /**
     * Before init, kanasParamConfig is null and this only logs. The stored flag decides consent
     * only when the config has no privacy listener.
     */
    private void setPrivacyState(boolean agreePrivacy) {
        defaultLogger.d(TAG, "setPrivacyState:" + agreePrivacy);
        if (kanasParamConfig != null) {
            kanasParamConfig.setAgreePrivacy(agreePrivacy);
        }
    }

    public KanasAgent getDefaultAgent() {
        return defaultAgent;
    }

    /**
     * Created once with the fixed SDK name and sub-business "ZT_GAME" and realtime on; later calls
     * return the same object.
     */
    public CommonParams getParams() {
        if (mCommon == null) {
            mCommon = CommonParams.builder()
                    .sdkName("ZT_GAME")
                    .subBiz("ZT_GAME")
                    .realtime(true)
                    .build();
        }
        return mCommon;
    }

    /**
     * Uses a fresh default config and the current default agent.
     */
    public void init(Application application) {
        init(application, KanasParamConfig.getDefault(), defaultAgent);
    }

    public void init(Application application, KanasParamConfig kanasParamConfig) {
        init(application, kanasParamConfig, defaultAgent);

    }

    /**
     * Runs at most once. A null config falls back to getDefault, and a null agent keeps the
     * current default agent.
     */
    public void init(Application context, KanasParamConfig kanasParamConfig, KanasAgent agent) {
        defaultLogger.d(TAG, "kanas start init ......");
        if (haveInit) {
            defaultLogger.d(TAG, "kanas have init");
            return;
        }
        if (kanasParamConfig == null) {
            this.kanasParamConfig = KanasParamConfig.getDefault();
        } else {
            this.kanasParamConfig = kanasParamConfig;
        }
        // Azeroth is set up with the resolved config before Kanas is started.
        AzerothInit.init(context, this.kanasParamConfig);
        if (agent != null) {
            this.defaultAgent = agent;
        }
        // key_hosts comes from the kanas.properties asset; without it the properties are empty.
        Properties properties = AllInSdkUtil.getAssetConfigLines(context, PROPERTIES_FILE);
        // A missing key_hosts property passes null, which selects the built-in hosts.
        String[] host = createHost(properties.getProperty(KEY_HOSTS));
        // The debug QR logger is on only when the config's log tag is loggable at DEBUG. The two
        // Suppliers read kanasParamConfig each time they are called, so a later change to the
        // device ID or consent takes effect without a second init. Automatic launch, device,
        // app-list and Wi-Fi events are off, and logs are reported every 10000 ms.
        KanasConfig config = KanasConfig.builder(context)
                .enableQrDebugLogger(Log.isLoggable(this.kanasParamConfig.getLogTag(), Log.DEBUG))
                .showPageInfoView(false)
                .encryptLog(false)
                .deviceId(new Supplier<String>() {
                    @Override
                    public String get() {
                        return KanasManager.this.kanasParamConfig.getDeviceId();
                    }
                })
                .isAgreePrivacy(new Supplier<Boolean>() {
                    @Override
                    public Boolean get() {
                        return KanasManager.this.kanasParamConfig.isAgreePrivacy();
                    }
                })
                .autoLaunchEvent(false)
                .platform(1)
                .hosts(Arrays.asList(host))
                .agent(defaultAgent)
                .logReportIntervalMs(10000L)
                .autoDeviceStatEvent(false)
                .autoAppListStatEvent(false)
                .autoWifiStatEvent(false)
                .build();
        Kanas.get().startWithConfig(context, config);
        // Replaces Azeroth's logger only after Kanas has started.
        Azeroth.get().setLogger(new KanasKwaiLogger());
        defaultLogger.d(TAG, "kanas init success ......");
        // Set last, so if any earlier step throws, haveInit stays false and init can be called
        // again.
        haveInit = true;
    }


    /**
     * Drops the data with only a log line when init has not completed or the log type is null.
     */
    public void reportData(KanasLogData params) {
        if (!haveInit) {
            defaultLogger.d("Kanas", "kanas not init...");
            return;
        }
        if (isFirst) {
            //防止kanas没有初始化
            if (Kanas.get().getConfig() != null) {
                defaultLogger.d("Kanas", "初始化完成：");
                isFirst = false;
            }
        }
        KanasLogType logType = params.getKanasLogType();
        if (logType == null) {
            defaultLogger.d("Kanas", "kanas log type is null...");
            return;
        }
        // Each type goes to its own sender. A type with no case here is ignored.
        switch (logType) {
            case PAGE:
                sendPage(params);
                break;
            case Element:
                sendElement(params);
                break;
            case CUSTOM:
                sendCustom(params);
                break;
            case TASK:
                sendTask(params);
                break;
            case LAUNCH:
                sendLaunch(params);
                break;
            default:
                break;
        }
    }

    /**
     * A null logger is ignored, so defaultLogger is never null.
     */
    public void setLogger(IKanasLogger logger) {
        if (logger != null) {
            defaultLogger = logger;
        }
    }

    /**
     * The thread argument is not used; only the flattened trace is sent as the exception event.
     */
    public void unCaughtException(Thread t, Throwable e) {
        Kanas.get().addExceptionEvent(getCrashDetails(e), 1);
    }


}
