/*
 * Stand-in for the channel host's splash screen (the host program that loads this plug-in is not available
 * here): it shows nothing; once it is shown (resumed, in front) it ends the splash and hands on to the plug-in
 * through onSplashEnd().
 */
package com.netease.yofun.external;

import android.app.Activity;

public abstract class BaseSplashActivity extends Activity {

    @Override
    protected void onResume() {
        super.onResume();
        onSplashEnd();
        finish();
    }

    public abstract void onSplashEnd();
}
