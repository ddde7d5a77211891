/*
 * Hooks for activity events that Application.ActivityLifecycleCallbacks does not deliver: new
 * intents, restarts, configuration changes, permission results and activity results.
 * GlobalData.addActivityLifeCycleListener keeps registered instances.
 */
package com.kwai.common;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

public interface ActivityLifeCycleListener {
    void onNewIntent(Activity activity, Intent intent);

    void onRestart(Activity activity);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
