/*
 * Passes the "data" string extra of each received broadcast straight to AllinBridge.sendRequest;
 * an intent without that extra passes null.
 */
package com.kwai.opensdk.allin.gamebridge.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.kwai.opensdk.allin.gamebridge.AllinBridge;

public class AllinBridgeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String data = intent.getStringExtra("data");
        AllinBridge.getInstance().sendRequest(data);
    }
}
