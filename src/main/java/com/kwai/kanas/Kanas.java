/*
 * Process-wide analytics entry point, reached through get() as a lazily created singleton.
 * startWithConfig stores the config and context, measures the cold launch time and creates the
 * uploader over a SQLite store. It also registers the activity callbacks that track pages and
 * sessions, re-queues any saved usage event and starts uploading. Each public add method checks
 * isStarted and fills its own event or stat package. newReportEvent then stamps the session id,
 * client time, event id and common package, and addReportEvent hands the event to the uploader
 * with a realtime flag. Page helpers resolve a PageTag through the lifecycle callbacks and return
 * null before start.
 */
package com.kwai.kanas;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;
import android.util.Log;

import com.kuaishou.protobuf.log.event.nano.ClientEvent;
import com.kuaishou.protobuf.log.nano.ClientLog;
import com.kuaishou.protobuf.log.stat.nano.ClientStat;
import com.kwai.kanas.interfaces.CommonParams;
import com.kwai.kanas.interfaces.CustomProtoEvent;
import com.kwai.kanas.interfaces.CustomStatEvent;
import com.kwai.kanas.interfaces.Element;
import com.kwai.kanas.interfaces.ExceptionEvent;
import com.kwai.kanas.interfaces.KanasConfig;
import com.kwai.kanas.interfaces.Page;
import com.kwai.kanas.interfaces.PageTag;
import com.kwai.kanas.interfaces.Task;
import com.kwai.kanas.page.PageRecord;
import com.kwai.kanas.storage.SqliteLogStorage;
import com.kwai.kanas.storage.UsageTracker;
import com.kwai.middleware.azeroth.utils.TextUtils;

/**
 * The analytics client. startWithConfig opens the event database, starts the uploader and tracks
 * the app's activities as pages. Each add method turns its event into a ClientLog.ReportEvent,
 * with the session, the time and the common package, and stores it for upload. Events given
 * before the start are dropped.
 */
public class Kanas {
    private static final String TAG = "Kanas";
    static final String DB_NAME = "kanas_log.db";

    /**
     * volatile, so the double-checked locking in get publishes a fully built instance.
     */
    private static volatile Kanas sInstance;

    /**
     * startWithConfig sets this first, so a non-null config means a start has begun and blocks a
     * second one.
     */
    private volatile KanasConfig config;
    private Context context;
    /**
     * Assigned after the uploader and read through a volatile field, so a non-null value means the
     * uploader is visible too; isStarted relies on this.
     */
    private volatile LifecycleCallbacks lifecycleCallbacks;
    private LogUploader uploader;
    /**
     * At least 1 from start until onAppBackground sets it to 0.
     */
    private volatile long coldLaunchTime;

    public static Kanas get() {
        // Double-checked, so the lock is taken only while no instance exists.
        if (sInstance == null) {
            synchronized (Kanas.class) {
                if (sInstance == null) {
                    sInstance = new Kanas();
                }
            }
        }
        return sInstance;
    }

    /**
     * Null until startWithConfig.
     */
    public KanasConfig getConfig() {
        return config;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Only the first call starts Kanas. It must come before the first activity is created.
     */
    public synchronized void startWithConfig(Application application, KanasConfig kanasConfig) {
        // A repeat call only logs a warning; the first config stays.
        if (config != null) {
            Log.w(TAG, "Kanas already started");
            return;
        }
        context = application;
        config = kanasConfig;
        // The process start time is only available from API 24 (N); older devices report 1.
        // Math.max keeps the value at least 1 so it is never mistaken for 0, the after-background
        // value. A process started 800 ms ago gives 800; one started in the same millisecond gives
        // 1.
        coldLaunchTime = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Math.max(1, SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime()) : 1;
        uploader = new LogUploader(new SqliteLogStorage(application, DB_NAME), kanasConfig);
        // The same callbacks object is registered directly and also wrapped in a
        // ProcessLifecycleDispatcher.
        lifecycleCallbacks = new LifecycleCallbacks(new EventLogger());
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        application.registerActivityLifecycleCallbacks(new ProcessLifecycleDispatcher(lifecycleCallbacks));
        // A usage event saved earlier is queued as non-realtime and then cleared from the tracker,
        // so it is not queued again by a later start.
        ClientLog.ReportEvent savedUsage = UsageTracker.get().getSavedUsageEvent();
        if (savedUsage != null) {
            uploader.add(savedUsage, false);
            UsageTracker.get().clearSavedUsage();
        }
        // Started last, so the saved usage insert is queued on the uploader thread before the
        // reset of uploading events and the first periodic upload.
        uploader.start();
    }

    /** Started once the uploader and the page callbacks exist, not when the config is set. */
    private boolean isStarted() {
        // Checks lifecycleCallbacks rather than config, because startWithConfig sets config first;
        // an event added in between is dropped with a warning.
        if (lifecycleCallbacks == null) {
            Log.w(TAG, "Kanas not started, event dropped");
            return false;
        }
        return true;
    }

    /**
     * How long the process had run when Kanas started, while the first launch is still to be
     * reported as cold; 0 once the app has been in the background.
     */
    public long getColdLaunchTime() {
        return coldLaunchTime;
    }

    public void onAppBackground() {
        // Later launches stop counting as cold, and pending events are uploaded at once.
        coldLaunchTime = 0;
        uploader.uploadNow();
    }

    public void onAppForeground(boolean newSession) {
        if (newSession) {
            // The flag only adds a log line here; the session id itself comes from the lifecycle
            // callbacks.
            Log.i(TAG, "new session " + lifecycleCallbacks.getSessionId());
        }
    }

    public String getSessionId() {
        // Empty before start.
        return lifecycleCallbacks == null ? "" : lifecycleCallbacks.getSessionId();
    }

    public PageRecord getCurrentPageRecord() {
        return lifecycleCallbacks == null ? null : lifecycleCallbacks.getCurrentPageRecord();
    }

    /**
     * The page becomes the current page of the current activity (queued until an activity is
     * there).
     */
    public void setCurrentPage(Page page) {
        if (isStarted()) {
            // Before start the page is dropped with a warning.
            lifecycleCallbacks.addPage(page);
        }
    }

    public ClientEvent.UrlPackage buildUrlPackage(PageTag pageTag) {
        // Null before start, or when the callbacks have no record for the tag.
        PageRecord record = pageRecord(pageTag);
        return record == null ? null : record.buildUrlPackage();
    }

    public ClientEvent.UrlPackage buildReferUrlPackage(PageTag pageTag) {
        PageRecord record = pageRecord(pageTag);
        // Also null when the page has no referrer.
        return record == null || record.getReferPageRecord() == null ? null
                : record.getReferPageRecord().buildUrlPackage();
    }

    public ClientEvent.ElementPackage buildReferElementPackage(PageTag pageTag) {
        PageRecord record = pageRecord(pageTag);
        return record == null ? null : record.getReferElementPackage();
    }

    private PageRecord pageRecord(PageTag pageTag) {
        return lifecycleCallbacks == null ? null : lifecycleCallbacks.getPageRecord(pageTag);
    }

    public void addElementShowEvent(Element element) {
        addElementShowEvent(element, null);
    }

    public void addElementShowEvent(Element element, PageTag pageTag) {
        if (!isStarted()) {
            return;
        }
        // A null record still gives an event, only without a url package.
        PageRecord record = pageRecord(pageTag);
        ClientEvent.ShowEvent showEvent = new ClientEvent.ShowEvent();
        showEvent.elementPackage = elementPackage(element.action(), element.params());
        showEvent.actionType = ClientEvent.ShowEvent.ActionType.ENTER;
        showEvent.details = TextUtils.emptyIfNull(element.details());
        if (record != null) {
            showEvent.urlPackage = record.buildUrlPackage();
            // The element is stored on the record only when the page is known.
            record.setLastElementPackage(showEvent.elementPackage);
        }
        ClientEvent.EventPackage eventPackage = new ClientEvent.EventPackage();
        eventPackage.showEvent = showEvent;
        // element.realtime() forces an immediate upload; otherwise commonParams.realtime can still
        // do so in addEventPackage.
        addEventPackage(eventPackage, element.eventId(), element.commonParams(), element.realtime());
    }

    public void addTaskEvent(Task task) {
        addTaskEvent(task, null);
    }

    public void addTaskEvent(Task task, PageTag pageTag) {
        if (!isStarted()) {
            return;
        }
        PageRecord record = pageRecord(pageTag);
        ClientEvent.TaskEvent taskEvent = new ClientEvent.TaskEvent();
        taskEvent.type = task.type();
        taskEvent.status = task.status();
        taskEvent.operationType = task.operationType();
        taskEvent.operationDirection = task.operationDirection();
        // Each string taken from the task becomes empty when null, as everywhere in this class, so
        // no string field of the event is null.
        taskEvent.sessionId = TextUtils.emptyIfNull(task.sessionId());
        taskEvent.elementPackage = elementPackage(task.action(), task.params());
        taskEvent.details = TextUtils.emptyIfNull(task.details());
        if (record != null) {
            taskEvent.urlPackage = record.buildUrlPackage();
        }
        ClientEvent.EventPackage eventPackage = new ClientEvent.EventPackage();
        eventPackage.taskEvent = taskEvent;
        addEventPackage(eventPackage, task.eventId(), task.commonParams(), task.realtime());
    }

    public void addCustomProtoEvent(CustomProtoEvent event) {
        if (!isStarted()) {
            return;
        }
        ClientEvent.CustomProtoEvent customProtoEvent = new ClientEvent.CustomProtoEvent();
        customProtoEvent.type = TextUtils.emptyIfNull(event.type());
        // The payload is set only when given, so a null never replaces the event's default.
        if (event.payload() != null) {
            customProtoEvent.payload = event.payload();
        }
        ClientEvent.EventPackage eventPackage = new ClientEvent.EventPackage();
        eventPackage.customProtoEvent = customProtoEvent;
        // Custom proto events become realtime only through their common params.
        addEventPackage(eventPackage, event.eventId(), event.commonParams(), false);
    }

    public void addCustomStatEvent(String key, String value) {
        // Builds the event with only key and value set.
        addCustomStatEvent(CustomStatEvent.builder().key(key).value(value).build());
    }

    public void addCustomStatEvent(CustomStatEvent event) {
        if (!isStarted()) {
            return;
        }
        ClientStat.StatPackage statPackage = new ClientStat.StatPackage();
        statPackage.customStatEvent = new ClientStat.CustomStatEvent();
        statPackage.customStatEvent.key = TextUtils.emptyIfNull(event.key());
        statPackage.customStatEvent.value = TextUtils.emptyIfNull(event.value());
        addStatPackage(statPackage, event.eventId(), event.commonParams());
    }

    public void addExceptionEvent(String message, int type) {
        addExceptionEvent(ExceptionEvent.builder().message(message).type(type).build());
    }

    public void addExceptionEvent(ExceptionEvent event) {
        if (!isStarted()) {
            return;
        }
        ClientStat.StatPackage statPackage = new ClientStat.StatPackage();
        statPackage.exceptionEvent = new ClientStat.ExceptionEvent();
        statPackage.exceptionEvent.type = event.type();
        statPackage.exceptionEvent.message = TextUtils.emptyIfNull(event.message());
        addStatPackage(statPackage, event.eventId(), event.commonParams());
    }

    public void addAppLaunchEvent(ClientStat.LaunchEvent launchEvent) {
        if (!isStarted()) {
            return;
        }
        launchEvent.detail = TextUtils.emptyIfNull(launchEvent.detail);
        ClientStat.StatPackage statPackage = new ClientStat.StatPackage();
        statPackage.launchEvent = launchEvent;
        // Launch events have no event id or common params. They are never realtime, and their
        // common package holds only the platform and, with consent, the device id.
        addStatPackage(statPackage, null, null);
    }

    /**
     * The usage event for the given time in the foreground, on the given page; built, not stored.
     */
    public ClientLog.ReportEvent buildAppUsageEvent(long duration, PageRecord pageRecord) {
        // Skips isStarted but still reads config through newReportEvent, so startWithConfig must
        // have run.
        ClientStat.StatPackage statPackage = new ClientStat.StatPackage();
        statPackage.appUsageStatEvent = new ClientStat.AppUsageStatEvent();
        statPackage.appUsageStatEvent.duration = duration;
        if (pageRecord != null) {
            statPackage.appUsageStatEvent.urlPackage = pageRecord.buildUrlPackage();
        }
        // The session id and timestamp are taken now, at build time, not when the event is later
        // stored.
        ClientLog.ReportEvent reportEvent = newReportEvent(null, null);
        reportEvent.statPackage = statPackage;
        return reportEvent;
    }

    public void addAppUsageEvent(long duration, PageRecord pageRecord) {
        if (isStarted()) {
            addReportEvent(buildAppUsageEvent(duration, pageRecord), false);
        }
    }

    /**
     * The Wi-Fi network the device is on, if any. Reading it needs ACCESS_WIFI_STATE; without it
     * nothing is reported.
     */
    public void reportWifiStat() {
        if (!isStarted()) {
            return;
        }
        WifiInfo info;
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // A missing Wi-Fi service is treated like having no connection.
            info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        } catch (SecurityException e) {
            return;
        }
        // getNetworkId is -1 when the device is on no configured network, so nothing is reported.
        if (info == null || info.getNetworkId() == -1) {
            return;
        }
        ClientStat.StatPackage statPackage = new ClientStat.StatPackage();
        statPackage.wifiStatEvent = new ClientStat.WifiStatEvent();
        // The SSID and BSSID are stored exactly as the platform returns them, or empty when null.
        statPackage.wifiStatEvent.ssid = TextUtils.emptyIfNull(info.getSSID());
        statPackage.wifiStatEvent.bssid = TextUtils.emptyIfNull(info.getBSSID());
        statPackage.wifiStatEvent.rssi = info.getRssi();
        addStatPackage(statPackage, null, null);
    }

    void addEventPackage(ClientEvent.EventPackage eventPackage, String eventId, CommonParams commonParams,
            boolean realtime) {
        ClientLog.ReportEvent reportEvent = newReportEvent(eventId, commonParams);
        reportEvent.eventPackage = eventPackage;
        // The event is realtime when either the caller's flag or the common params' own flag says
        // so.
        addReportEvent(reportEvent, realtime || (commonParams != null && commonParams.realtime()));
    }

    private void addStatPackage(ClientStat.StatPackage statPackage, String eventId, CommonParams commonParams) {
        ClientLog.ReportEvent reportEvent = newReportEvent(eventId, commonParams);
        reportEvent.statPackage = statPackage;
        // Stat packages have no caller flag; only commonParams.realtime makes them realtime.
        addReportEvent(reportEvent, commonParams != null && commonParams.realtime());
    }

    private void addReportEvent(ClientLog.ReportEvent reportEvent, boolean realtime) {
        // The config switches debug logging of each event.
        if (config.enableQrDebugLogger()) {
            Log.d(TAG, "add event: " + reportEvent);
        }
        // Storing and uploading run on the uploader's own thread, so this call does not wait for
        // them.
        uploader.add(reportEvent, realtime);
    }

    /**
     * The device id is sent only while the user agrees to the privacy policy.
     */
    private ClientLog.ReportEvent newReportEvent(String eventId, CommonParams commonParams) {
        ClientLog.ReportEvent reportEvent = new ClientLog.ReportEvent();
        reportEvent.sessionId = getSessionId();
        reportEvent.clientTimestamp = System.currentTimeMillis();
        reportEvent.eventId = TextUtils.emptyIfNull(eventId);
        ClientLog.CommonPackage commonPackage = new ClientLog.CommonPackage();
        if (commonParams != null) {
            commonPackage.sdkName = TextUtils.emptyIfNull(commonParams.sdkName());
            commonPackage.subBiz = TextUtils.emptyIfNull(commonParams.subBiz());
        }
        commonPackage.platform = config.platform();
        // isAgreePrivacy().get() may give null; Boolean.TRUE.equals treats null like false and
        // leaves deviceId unset.
        if (Boolean.TRUE.equals(config.isAgreePrivacy().get())) {
            commonPackage.deviceId = TextUtils.emptyIfNull(config.deviceId().get());
        }
        reportEvent.commonPackage = commonPackage;
        return reportEvent;
    }

    private static ClientEvent.ElementPackage elementPackage(String action, String params) {
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        // Null action or params become empty strings.
        elementPackage.action = TextUtils.emptyIfNull(action);
        elementPackage.params = TextUtils.emptyIfNull(params);
        return elementPackage;
    }
}
