/*
 * Background task that prepares a CloudIdManager to react to later changes. When the device has no
 * network, it creates, starts and registers one NetworkReceiver for connectivity broadcasts. It
 * then reaches the running Application through reflection on ActivityThread and registers one
 * ForegroundCallback for activity lifecycle events. Both objects are stored on the owner and
 * created only while its field is still null, so repeated runs reuse them. The run ends by sending
 * CHECK_ACTION through StorageUtil, and any Throwable along the way is logged and ends the run
 * early.
 */
package com.kuaishou.dfp.cloudid;

import android.app.Application;
import android.content.IntentFilter;

import com.kuaishou.dfp.receiver.NetworkReceiver;
import com.kuaishou.dfp.util.ForegroundCallback;
import com.kuaishou.dfp.util.Logger;
import com.kuaishou.dfp.util.PermissionUtil2;
import com.kuaishou.dfp.util.StorageUtil;
import com.kuaishou.dfp.util.task.BaseTask;

import java.lang.reflect.Method;

class NetworkListenerTask extends BaseTask {
    final CloudIdManager owner;

    NetworkListenerTask(CloudIdManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            if (!PermissionUtil2.isNetConnected(owner.context)) {
                Logger.info("Did need check net");
                if (owner.networkReceiver == null) {
                    Logger.info("register did net!");
                    owner.networkReceiver = new NetworkReceiver();
                    owner.networkReceiver.setEnabled(false);
                    owner.networkReceiver.start();
                    IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
                    owner.context.registerReceiver(owner.networkReceiver, filter);
                }
            }
            // Register activity lifecycle callbacks on the current application
            Class<?> clazz = Class.forName("android.app.ActivityThread");
            Method method = clazz.getDeclaredMethod("currentActivityThread");
            Object activityThread = method.invoke(null);
            Method currentApplication = clazz.getDeclaredMethod("currentApplication");
            Object application = currentApplication.invoke(activityThread);
            if (application != null) {
                // Locking on the owner makes the null check and the assignment of
                // foregroundCallback one step, so concurrent runs register at most one callback
                // with the Application.
                synchronized (owner) {
                    if (owner.foregroundCallback == null) {
                        Logger.info("did register foreground listener");
                        owner.foregroundCallback = new ForegroundCallback((Application) application, 3);
                        ((Application) application).registerActivityLifecycleCallbacks(owner.foregroundCallback);
                    }
                }
            }
            StorageUtil.sendCheck(owner.context, CloudIdManager.CHECK_ACTION, false);
        } catch (Throwable t) {
            Logger.error(t);
        }

    }
}
