/*
 * Stores the Activity passed in; getList has an empty body and does nothing.
 */
package com.ixnevio.gamecenter;

import android.app.Activity;

public class KuaishouWatchLive extends BaseMainActivity {

    private final Activity activity;

    public KuaishouWatchLive(Activity activity) {
        this.activity = activity;
    }


    public void getList() {
    }

}
