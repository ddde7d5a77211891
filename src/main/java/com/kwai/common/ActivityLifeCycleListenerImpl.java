/*
 * Gives every ActivityLifeCycleListener callback an empty body, so a subclass overrides only the
 * hooks it needs. Each method here ignores its arguments and returns at once, and a plain instance
 * reacts to nothing.
 */
package com.kwai.common;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

public class ActivityLifeCycleListenerImpl implements ActivityLifeCycleListener {
    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
