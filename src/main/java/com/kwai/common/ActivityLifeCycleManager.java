/*
 * Singleton whose creation and destruction callbacks keep a list of weak activity references, and
 * whose resume callback records the last resumed activity. getLastActivity and exitApp read both
 * under the instance lock; every mutating callback takes the same lock.
 */
package com.kwai.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the app's live activities (registered on the Application in onAppAttachBaseContext), so
 * the SDK can find the one in front.
 */
public class ActivityLifeCycleManager implements Application.ActivityLifecycleCallbacks {
    private static final ActivityLifeCycleManager INSTANCE = new ActivityLifeCycleManager();
    /**
     * Weak references in creation order, so the list never keeps an activity alive; entries whose
     * activity was collected are pruned by remove.
     */
    private final List<WeakReference<Activity>> mActivities = new ArrayList<>();
    /**
     * Set on every resume; cleared when that activity is destroyed or on exit.
     */
    private WeakReference<Activity> mLastResumed;

    public static ActivityLifeCycleManager getInstance() {
        return INSTANCE;
    }

    /**
     * The last resumed activity that is still alive, else the newest live one, else null.
     */
    public synchronized Activity getLastActivity() {
        Activity resumed = mLastResumed == null ? null : mLastResumed.get();
        // A finishing activity is skipped even when it was the last one resumed.
        if (resumed != null && !resumed.isFinishing()) {
            return resumed;
        }
        // Scans newest first: if A and then B were created and B is finishing, A is returned.
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            Activity activity = mActivities.get(i).get();
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Finishes every live activity and ends the process.
     */
    public void exitApp() {
        List<WeakReference<Activity>> copy;
        // Copying and resetting under the lock lets the finish loop run without holding it, and
        // without iterating a list that lifecycle callbacks may change.
        synchronized (this) {
            copy = new ArrayList<>(mActivities);
            mActivities.clear();
            mLastResumed = null;
        }
        for (WeakReference<Activity> ref : copy) {
            Activity activity = ref.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // finish() only schedules destruction; exit(0) ends the process without waiting for it.
        System.exit(0);
    }

    /**
     * Only called from synchronized callbacks, so the caller already holds the lock. Walking
     * backwards keeps remove(i) from skipping the element that shifts into slot i.
     */
    private void remove(Activity activity) {
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            Activity a = mActivities.get(i).get();
            if (a == null || a == activity) {
                mActivities.remove(i);
            }
        }
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Removing first keeps a single entry per activity when the same instance is reported as
        // created twice.
        remove(activity);
        mActivities.add(new WeakReference<>(activity));
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        mLastResumed = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        remove(activity);
        // The pointer is cleared only if it still names this activity, so a newer resumed activity
        // survives.
        if (mLastResumed != null && mLastResumed.get() == activity) {
            mLastResumed = null;
        }
    }
}
