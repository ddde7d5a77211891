/*
 * Tells when the app moves from background to foreground by counting activities that have started
 * and not yet stopped. On each such move it broadcasts a did check, while
 * PermissionUtil2.needCheckDid is set and the check budget lasts. The other lifecycle callbacks do
 * nothing.
 */
package com.kuaishou.dfp.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.kuaishou.dfp.cloudid.CloudIdManager;

/**
 * Each time the app comes to the foreground while the did still needs a check, asks for one, at
 * most maxChecks times.
 */
public class ForegroundCallback implements Application.ActivityLifecycleCallbacks {
    private final Application app;
    private final int maxChecks;
    private int started;
    private int checks;

    public ForegroundCallback(Application app, int maxChecks) {
        this.app = app;
        this.maxChecks = maxChecks;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Only the step of started from 0 to 1 counts. With maxChecks 2, the third foreground
        // sends nothing, and checks never resets.
        if (started++ == 0 && PermissionUtil2.needCheckDid && checks < maxChecks) {
            checks++;
            StorageUtil.sendCheck(app, CloudIdManager.CHECK_ACTION, false);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Clamped at zero, so a stop whose start came before registration cannot push the count
        // negative and hide the next foreground.
        started = Math.max(0, started - 1);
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
