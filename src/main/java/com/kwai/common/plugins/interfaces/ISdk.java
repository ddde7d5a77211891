package com.kwai.common.plugins.interfaces;

import android.app.Application;

import com.kwai.common.AllInExitListener;

/**
 * The channel SDK plugin (one per build).
 */
public interface ISdk {
    void initSDK(Application application);

    String getChannel();

    String getVersion();

    boolean needHostingAddictionByAllIn();

    /**
     * @return true when the channel shows its own exit flow and answers the listener itself
     */
    boolean onExit(AllInExitListener listener);

    void onInit();
}
