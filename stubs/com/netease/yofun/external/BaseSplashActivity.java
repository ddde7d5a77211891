/*
 * Stand-in for the channel host's splash screen (the host program that loads this plug-in is not available
 * here): it shows nothing, ends the splash at once and hands on to the plug-in through onSplashEnd().
 */
package com.netease.yofun.external;

import android.app.Activity;
import android.os.Bundle;

public abstract class BaseSplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onSplashEnd();
        finish();
    }

    public abstract void onSplashEnd();
}
