/*
 * Singleton lifecycle callback that counts activities between onStart and onStop. The 0 to 1 step
 * counts as a return to the foreground and bumps a counter; the 1 to 0 step counts as going to the
 * background. Each change goes to a snapshot of the registered listeners.
 */
package com.kwai.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

/**
 * Counts started activities and tells listeners when the app goes to or comes back from the
 * background.
 */
public class AppForegroundStatusManager implements Application.ActivityLifecycleCallbacks {
    private static final AppForegroundStatusManager INSTANCE = new AppForegroundStatusManager();
    private final List<AppForegroundChangeListener> mListeners = new ArrayList<>();
    /**
     * Taken when the singleton is created and passed unchanged to every listener as startUpTime,
     * in elapsedRealtime milliseconds.
     */
    private final long mStartUpTime = SystemClock.elapsedRealtime();
    /**
     * Activities currently started and not yet stopped.
     */
    private int mStarted;
    /**
     * How often the app has come to the foreground: launch, background, return gives 2.
     */
    private int mForegroundCount;

    public interface AppForegroundChangeListener {
        /**
         * totalForegroundCount already includes the current entry; topActivity is the activity
         * whose start or stop caused the change.
         */
        void onForegroundChanged(boolean isForeground, int totalForegroundCount, long startUpTime, Activity topActivity);
    }

    public static AppForegroundStatusManager getInstance() {
        return INSTANCE;
    }

    public synchronized void registerForegroundChangeListener(AppForegroundChangeListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    /**
     * True between the first start and the last matching stop.
     */
    public boolean isForeground() {
        return mStarted > 0;
    }

    private void notifyChange(boolean foreground, Activity activity) {
        List<AppForegroundChangeListener> copy;
        synchronized (this) {
            // Listeners run on a copy, outside the lock, so one listener may register another
            // while the loop runs.
            copy = new ArrayList<>(mListeners);
        }
        for (AppForegroundChangeListener listener : copy) {
            listener.onForegroundChanged(foreground, mForegroundCount, mStartUpTime, activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment tests the old value, so only the first start after zero counts as
        // entering the foreground.
        if (mStarted++ == 0) {
            mForegroundCount++;
            notifyChange(true, activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Never lets the count go below zero when a stop arrives without a counted start, for
        // example for an activity started before this callback was registered.
        if (mStarted > 0 && --mStarted == 0) {
            notifyChange(false, activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
