/*
 * Hooks that mirror the Application lifecycle: base-context attach, create, terminate and
 * configuration change.
 */
package com.kwai.common;

import android.app.Application;
import android.content.res.Configuration;

public interface IApplicationListener {
    void onProxyAttachBaseContext(Application application);

    void onProxyCreate(Application application);

    void onProxyTerminate();

    void onProxyConfigurationChanged(Configuration configuration);
}
