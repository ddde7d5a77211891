package com.kuaishou.dfp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.kuaishou.dfp.cloudid.CloudIdManager;
import com.kuaishou.dfp.util.PermissionUtil2;
import com.kuaishou.dfp.util.StorageUtil;

/**
 * Registered while offline: when the network comes back (after start) it asks for a did check.
 * enabled tells whether the network was last seen up.
 */
public class NetworkReceiver extends BroadcastReceiver {
    private volatile boolean enabled;
    private volatile boolean started;

    public void setEnabled(boolean networkUp) {
        enabled = networkUp;
    }

    public void start() {
        started = true;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean up = PermissionUtil2.isNetConnected(context);
        if (started && up && !enabled && PermissionUtil2.needCheckDid) {
            StorageUtil.sendCheck(context, CloudIdManager.CHECK_ACTION, false);
        }
        enabled = up;
    }
}
