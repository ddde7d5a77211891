/*
 * Keeps per-activity page tracking, the session id, launch events, app-usage duration and periodic
 * wifi stats in step with activity callbacks and the process-level ON_START/ON_STOP events.
 * Activity callbacks store an ActivityPageHolder per Activity.hashCode() in pageRecords, move it
 * to destroyedPages on destroy, and point currentPage at the holder of the activity most recently
 * created, started or resumed. Pages added while no holder is accepting them wait in pendingPages
 * and are drained into currentPage by flushPendingPages; from then until the next
 * onActivityPaused, addPage writes straight to currentPage. The time spent in the background
 * decides whether a new session id and a hot launch event are produced, and foreground/background
 * also start and stop the usage and wifi timers. Usage time is measured with
 * SystemClock.elapsedRealtime() from lastUsageTimestamp, plus the duration saved in UsageTracker.
 */
package com.kwai.kanas;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.kuaishou.protobuf.log.nano.ClientLog;
import com.kuaishou.protobuf.log.stat.nano.ClientStat;
import com.kwai.kanas.storage.UsageTracker;
import com.kwai.kanas.utils.ForegroundChecker;
import com.kwai.kanas.debug.PageInfoView;
import com.kwai.kanas.interfaces.KanasConfig;
import com.kwai.kanas.interfaces.OnAddLaunchEventListener;
import com.kwai.kanas.interfaces.Page;
import com.kwai.kanas.interfaces.PageTag;
import com.kwai.kanas.page.PageRecord;
import com.kwai.kanas.page.ActivityPageHolder;
import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.middleware.azeroth.utils.CommonUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * Delay before the first wifi stat tick, in milliseconds.
     */
    private static final int INITIAL_DELAY_MS = 5000;

    /**
     * Passed to every ActivityPageHolder created in onActivityCreated.
     */
    private EventLogger eventLogger;

    /**
     * Holders of live activities, keyed by Activity.hashCode(); each activity callback looks its
     * activity up here.
     */
    private SparseArray<ActivityPageHolder> pageRecords = new SparseArray<>();

    /*
       页面销毁后（收到Activity#onDestroyed后）从pageRecords中移除，并移到[destroyedPages]中。
     */
    private LinkedHashMap<Integer, ActivityPageHolder> destroyedPages = new LinkedHashMap<>(20);

    /**
     * Holder that receives new pages and supplies the page record for usage events; null until the
     * first onActivityCreated.
     */
    private ActivityPageHolder currentPage;

    /**
     * When false, onForeground keeps the existing sessionId however long the app was in the
     * background.
     */
    private boolean newSessionEnabled = true;

    /**
     * elapsedRealtime values; -1 means not yet recorded, so the first onForeground sees a
     * background interval of 0.
     */
    private long backgroundTimestamp = -1;
    private long foregroundTimestamp = -1;
    private long lastUsageTimestamp = -1;

    /**
     * Periodic usage saver; replaced by startAppUsageTimer and disposed in onBackground before the
     * final usage event.
     */
    private Disposable appUsageTimer = null;

    /**
     * Held weakly, so it does not keep the activity reachable; get() can return null once the
     * activity is collected.
     */
    private WeakReference<Activity> currentActivityRef;

    /**
     * Set true in onForeground and false in onBackground.
     */
    private boolean inForeground = false;

    private SharedPreferences prefs;
    private Disposable wifiStatTimer = null;

    /**
     * 是否正在将PendingPage加入PageRecord
     */
    private boolean pageQueueing = false;

    /**
     * 未分配到具体PageRecords的Page
     */
    private Queue<Page> pendingPages = new LinkedBlockingQueue<>();

    /**
     * 当前ActivityPageRecord，最近一次的[ActivityAction]
     */
    private Integer lastActionType = null;

    /**
     * 当前APP的SessionId，APP在后台超过一定时间后切回前台时生成新的sessionId
     */
    private String sessionId = UUID.randomUUID().toString();

    /**
     * Created lazily by getMainHandler and bound to the main looper.
     */
    private Handler mainHandler;

    /**
     * Needs Azeroth to be initialised, because its context opens the preferences.
     */
    public LifecycleCallbacks(EventLogger eventLogger) {
        this.eventLogger = eventLogger;
        prefs = Azeroth.get().getContext().getSharedPreferences("KanasSharedPreference", Context.MODE_PRIVATE);
    }

    /**
     * A null showPageInfoView() counts as enabled, because only an explicit FALSE returns early.
     * The view is added on the main thread through the handler.
     */
    private void showPageInfo(final Activity activity) {
        if (Boolean.FALSE.equals(Kanas.get().getConfig().showPageInfoView())) {
            return;
        }
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                addPageInfoView(activity);
            }
        });
    }

    /**
     * Static target for the wifi interval; the tick count is ignored.
     */
    private static void onWifiStatTick(Long e) {
        Kanas.get().reportWifiStat();
    }

    /**
     * Swaps the reference only when the target differs or has been collected, so repeated
     * callbacks for one activity reuse the same WeakReference.
     */
    private void setCurrentActivity(Activity activity) {
        final Activity currentActivity = currentActivityRef == null ? null : currentActivityRef.get();
        if (currentActivity == null || currentActivity != activity) {
            currentActivityRef = new WeakReference<>(activity);
        }
    }

    /**
     * Total = time since lastUsageTimestamp + UsageTracker's saved duration. Example: last 10000,
     * now 70000, saved 30000 → 90000, which is stored together with an event for the current page
     * record. lastUsageTimestamp then moves to now, so the next tick measures only from here.
     */
    private void saveAppUsage(Long e) {
        long usageTimestamp = SystemClock.elapsedRealtime();
        long duration = usageTimestamp - lastUsageTimestamp + UsageTracker.get().getSavedDuration();
        lastUsageTimestamp = usageTimestamp;
        ClientLog.ReportEvent reportEvent = Kanas.get().buildAppUsageEvent(duration,
                currentPage.getCurrentPageRecord());
        UsageTracker.get().saveUsage(duration, reportEvent);
    }

    /**
     * Casts the decor view to ViewGroup to attach the debug overlay. The fixed id lets
     * updatePageInfoView find it again, and bringToFront keeps it above the content.
     */
    private static void addPageInfoView(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        final View decorView = activity.getWindow().getDecorView();
        if (decorView == null) {
            return;
        }

        final PageInfoView pageInfoView = new PageInfoView(activity);
        ((ViewGroup) decorView).addView(pageInfoView);
        pageInfoView.setId(R.id.kanas_debug_layout_page_info);
        pageInfoView.bringToFront();
    }

    /**
     * pageQueueing is set before draining, so from here until onActivityPaused addPage bypasses
     * the queue. Pages are moved in FIFO order, and currentPage must be non-null when the queue is
     * not empty.
     */
    private void flushPendingPages() {
        pageQueueing = true;
        while (pendingPages.size() > 0) {
            currentPage.addPage(pendingPages.remove());
        }
        refreshPageInfoView();
    }

    /**
     * Uses the same gate as showPageInfo; the refresh is posted to the main thread because the
     * overlay is a view.
     */
    private void refreshPageInfoView() {
        if (Boolean.FALSE.equals(Kanas.get().getConfig().showPageInfoView())) {
            return;
        }
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                updatePageInfoView();
            }
        });
    }

    private Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * Finds the overlay by its id in the current activity's window; does nothing if it was never
     * added or the activity is finishing.
     */
    private void updatePageInfoView() {
        Activity currentActivity = currentActivityRef == null ? null : currentActivityRef.get();
        if (currentActivity == null || currentActivity.isFinishing()) {
            return;
        }

        final View decorView = currentActivity.getWindow().getDecorView();
        if (decorView == null) {
            return;
        }

        PageInfoView pageInfoView = decorView.findViewById(R.id.kanas_debug_layout_page_info);
        if (pageInfoView != null) {
            pageInfoView.refresh();
        }
    }

    /**
     * Runs on the process ON_STOP event.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onBackground() {
        backgroundTimestamp = SystemClock.elapsedRealtime();
        // Reports the final usage only when usage events are enabled and ForegroundChecker passes,
        // after disposing the timer so that no further save runs.
        if (Kanas.get().getConfig().autoAddAppUsageEvent() && ForegroundChecker.check(Azeroth.get().getContext())) {
            if (appUsageTimer != null && !appUsageTimer.isDisposed()) {
                appUsageTimer.dispose();
            }

            // Example: foreground at 1000, nothing saved, background at 61000 → 60000 ms. The
            // saved usage is then cleared, so the next foreground period starts from zero.
            long dif = backgroundTimestamp - lastUsageTimestamp + UsageTracker.get().getSavedDuration();
            Kanas.get().addAppUsageEvent(dif, currentPage.getCurrentPageRecord());
            UsageTracker.get().clearSavedUsage();
        }

        inForeground = false;
        Kanas.get().onAppBackground();

        cancelWifiStatTimer();
    }

    /**
     * Runs on the process ON_START event.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void onForeground() {
        foregroundTimestamp = SystemClock.elapsedRealtime();
        // Reset first, so that startAppUsageTimer's lastUsageTimestamp >= 0 check passes and usage
        // is counted from now.
        lastUsageTimestamp = foregroundTimestamp;

        inForeground = true;

        long bkgInterval = 0;
        if (backgroundTimestamp >= 0) {
            bkgInterval = foregroundTimestamp - backgroundTimestamp;
        }
        boolean isNewSession = false;
        // Example: threshold 30000, background at 100000, foreground at 140000 → interval 40000 >
        // 30000, so a new UUID becomes the session id.
        if (newSessionEnabled && bkgInterval > Kanas.get().getConfig().newSessionBkgIntervalMs()) {
            isNewSession = true;
            sessionId = UUID.randomUUID().toString();
            foregroundTimestamp = SystemClock.elapsedRealtime();
        }

        // 统计热启 LaunchEvent
        if (Kanas.get().getConfig().autoLaunchEvent()
                && bkgInterval > Kanas.get().getConfig().hotLaunchBkgIntervalMs()
                && ForegroundChecker.check(Azeroth.get().getContext())) {
            // A hot launch uses cold=false and mode 2, the same values onActivityCreated uses when
            // there is no cold launch time.
            ClientStat.LaunchEvent launchEvent = new ClientStat.LaunchEvent();
            launchEvent.cold = false;
            launchEvent.mode = 2;
            Kanas.get().addAppLaunchEvent(launchEvent);
            OnAddLaunchEventListener listener = Kanas.get().getConfig().onAddLaunchEventListener();
            if (listener != null) {
                // The listener receives the current activity, which may be null, and no saved
                // state.
                listener.onAddLaunchEvent(launchEvent.cold,
                        (currentActivityRef == null ? null : currentActivityRef.get()), null);
            }
        }

        // Kanas is told whether a new session began before the timers restart.
        Kanas.get().onAppForeground(isNewSession);
        startAppUsageTimer();
        startWifiStatTimer();
    }

    @Nullable
    public PageRecord getCurrentPageRecord() {
        // Null before any activity has been created.
        return currentPage == null ? null : currentPage.getCurrentPageRecord();
    }

    /**
     * Looks in live holders first, then destroyed ones, so tags of destroyed activities still
     * resolve. A null tag or a tag with no match falls back to the current page record, with a
     * warning in debug mode.
     */
    public PageRecord getPageRecord(PageTag pageTag) {
        if (pageTag == null) {
            if (Azeroth.get().isDebugMode()) {
                Log.w("Kanas", "不建议设置pageTag为null", new IllegalArgumentException());
            }
            return getCurrentPageRecord();
        }
        ActivityPageHolder pageHolder = pageRecords.get(pageTag.activityHash());
        if (pageHolder == null) {
            pageHolder = destroyedPages.get(pageTag.activityHash());
        }

        PageRecord targetPageRecord = pageHolder == null ? null : pageHolder.findPageRecord(pageTag);
        if (targetPageRecord != null) {
            return targetPageRecord;
        } else {
            if (Azeroth.get().isDebugMode()) {
                Log.e("Kanas", "找不到pageTag对应的Page， pageTag: " + CommonUtils.GSON.toJson(pageTag), new IllegalArgumentException());
            }
            return getCurrentPageRecord();
        }
    }

    /**
     * Outside a flush window, pages wait in pendingPages until an activity callback makes a holder
     * current.
     */
    public void addPage(Page page) {
        if (!pageQueueing) {
            pendingPages.add(page);
        } else {
            currentPage.addPage(page);
            refreshPageInfoView();
        }
    }

    public void setNewSessionEnabled(boolean newSessionEnabled) {
        this.newSessionEnabled = newSessionEnabled;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * currentPage must already have been set by an activity callback.
     */
    public void clearPages() {
        currentPage.clearPages();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        setCurrentActivity(activity);
        if (pageRecords.size() == 0
                && Kanas.get().getConfig().autoLaunchEvent()
                && ForegroundChecker.check(activity)) {
            ClientStat.LaunchEvent launchEvent = new ClientStat.LaunchEvent();
            long t = Kanas.get().getColdLaunchTime();
            if (t > 0) {
                launchEvent.cold = true;
                launchEvent.mode = 1;
                Kanas.get().addAppLaunchEvent(launchEvent);
            } else {
                launchEvent.cold = false;
                launchEvent.mode = 2;
                Kanas.get().addAppLaunchEvent(launchEvent);
            }
            OnAddLaunchEventListener listener = Kanas.get().getConfig().onAddLaunchEventListener();
            if (listener != null) {
                listener.onAddLaunchEvent(launchEvent.cold, activity, savedInstanceState);
            }
        }
        // A new holder is linked to the previous page record only when the previous current holder
        // is still live. For a hash already present, the outgoing page's action type is kept
        // instead.
        int activityHashCode = activity.hashCode();
        if (pageRecords.get(activityHashCode) == null) {
            PageRecord lastPageRecord = null;
            if (currentPage != null && pageRecords.get(currentPage.activityHash) != null) {
                lastPageRecord = currentPage.getCurrentPageRecord();
            }
            ActivityPageHolder pageHolder = new ActivityPageHolder(activity, lastPageRecord, eventLogger);
            pageRecords.append(activityHashCode, pageHolder);
        } else {
            if (currentPage != null) {
                lastActionType = currentPage.getCurrentPageRecord().getActionType();
            }
        }
        // Makes this holder current before flushing, so queued pages land on the new activity.
        currentPage = pageRecords.get(activityHashCode);
        flushPendingPages();

        showPageInfo(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Keeps the holder in destroyedPages so that getPageRecord can still resolve its tags; a
        // later activity with the same hash overwrites the entry.
        final int activityHashCode = activity.hashCode();

        destroyedPages.put(activityHashCode, pageRecords.get(activityHashCode));
        pageRecords.remove(activityHashCode);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // The current page's action type is passed to onPause only when the activity is finishing;
        // otherwise null.
        final Integer finishingAction = !activity.isFinishing()? null
                : currentPage.getCurrentPageRecord().getActionType();
        pageRecords.get(activity.hashCode()).onPause(finishingAction);
        // Closes the flush window, so pages added between the pause and the next start/resume wait
        // in pendingPages.
        pageQueueing = false;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        setCurrentActivity(activity);
        ActivityPageHolder pageHolder = pageRecords.get(activity.hashCode());
        if (currentPage != pageHolder) {
            lastActionType = currentPage.getCurrentPageRecord().getActionType();
            currentPage = pageHolder;
        }
        flushPendingPages();

        pageRecords.get(activity.hashCode()).onResume(lastActionType);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        setCurrentActivity(activity);
        ActivityPageHolder pageHolder = pageRecords.get(activity.hashCode());
        if (currentPage != pageHolder) {
            lastActionType = currentPage.getCurrentPageRecord().getActionType();
            currentPage = pageHolder;
        }
        flushPendingPages();
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    public boolean isInForeground() {
        return inForeground;
    }

    /**
     * Safe to call repeatedly; a timer that is null or already disposed is skipped.
     */
    void cancelWifiStatTimer() {
        if (wifiStatTimer != null && !wifiStatTimer.isDisposed()) {
            wifiStatTimer.dispose();
        }
    }

    /**
     * The first tick comes after 5000 ms and later ticks every wifiStatIntervalMs. Errors go to an
     * empty consumer, so they end the timer silently.
     */
    void startWifiStatTimer() {
        KanasConfig kanasConfig = Kanas.get().getConfig();
        if (kanasConfig.autoWifiStatEvent() && ForegroundChecker.check(Azeroth.get().getContext())) {
            cancelWifiStatTimer();
            wifiStatTimer = Observable.interval(INITIAL_DELAY_MS, kanasConfig.wifiStatIntervalMs(), TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .subscribe(LifecycleCallbacks::onWifiStatTick, Functions.emptyConsumer());
        }
    }

    /**
     * Needs a positive appUsageSaveInterval and a recorded lastUsageTimestamp. Example: an
     * interval of 60000 calls saveAppUsage every minute, the first one a minute after start, with
     * errors ignored.
     */
    void startAppUsageTimer() {
        if (Kanas.get().getConfig().autoAddAppUsageEvent() && ForegroundChecker.check(Azeroth.get().getContext())) {
            if (Kanas.get().getConfig().appUsageSaveInterval() > 0 && lastUsageTimestamp >= 0) {
                if (appUsageTimer != null && !appUsageTimer.isDisposed()) {
                    appUsageTimer.dispose();
                }

                appUsageTimer = Observable.interval(Kanas.get().getConfig().appUsageSaveInterval(), TimeUnit.MILLISECONDS)
                        .doOnNext(this::saveAppUsage)
                        .subscribeOn(Schedulers.io())
                        .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
            }
        }
    }
}
