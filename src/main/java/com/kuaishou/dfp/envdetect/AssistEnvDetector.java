/*
 * Starts and binds DfpAssistService by its component, asks it once over the binder whether it is
 * available, and keeps the answer in assistAvailable. The connection is dropped right after that
 * one query, and a later disconnect resets the flag to false.
 */
package com.kuaishou.dfp.envdetect;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.kuaishou.dfp.AssistInterfaceStub;
import com.kuaishou.dfp.DfpAssistService;
import com.kuaishou.dfp.util.Logger;

/**
 * Starts the assist process (DfpAssistService, with the one action it accepts) and asks it
 * whether it is available. KDfp.shutDownAssistProcess switches this off.
 */
public class AssistEnvDetector {
    public static final String ACTION_ASSIST = "com.dfp.mttassist";
    public static boolean assistProcessEnabled = true;
    /**
     * Written from the connection callbacks and read by other code, hence volatile.
     */
    static volatile boolean assistAvailable;

    static void start(final Context context) {
        Intent intent = new Intent(ACTION_ASSIST).setComponent(new ComponentName(context, DfpAssistService.class));
        context.startService(intent);
        context.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                try {
                    // If the binder call throws, assistAvailable keeps its earlier value.
                    assistAvailable = AssistInterfaceStub.asInterface(service).isAvailable();
                    Logger.info("assist available " + assistAvailable);
                } catch (Throwable t) {
                    Logger.error(t);
                }
                // Unbinds after success or failure alike, so the connection lives only for this
                // one query.
                context.unbindService(this);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                assistAvailable = false;
            }
        }, Context.BIND_AUTO_CREATE);
    }
}
