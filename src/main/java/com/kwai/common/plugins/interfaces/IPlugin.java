/*
 * Optional feature plugin hooked into app creation and activity init.
 */
package com.kwai.common.plugins.interfaces;

import android.app.Application;

public interface IPlugin {
    void onAppCreate(Application application);

    void onInitWithActivity();

    boolean isRuning();
}
