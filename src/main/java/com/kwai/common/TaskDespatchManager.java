/*
 * Static fan-out hub: Task subclasses register once, and each stage method snapshots the list and
 * calls the matching hook on every task. The app-start stage is remembered in a flag so that later
 * registrants get it replayed. A connectivity receiver, registered at most once, fires the network
 * hook whenever a change broadcast finds a network.
 */
package com.kwai.common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.kwai.common.utils.AllInSdkUtil;
import com.kwai.common.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the SDK's stages (app start, config, init, privacy consent, login, network) to the
 * registered tasks, in registration order.
 */
public class TaskDespatchManager {
    /**
     * Guarded by the class lock; stages read it only through tasks() snapshots, so a hook may
     * register further tasks.
     */
    private static final List<Task> sTasks = new ArrayList<>();
    private static BroadcastReceiver sNetworkReceiver;
    /**
     * Volatile because onAppStart writes it without the class lock while registerTask reads it
     * under the lock.
     */
    private static volatile boolean sAppStarted;

    /**
     * A unit of work that reacts to some of the SDK's stages; each hook is empty by default.
     */
    public abstract static class Task {
        public void onAppStartMainProcess() {
        }

        public void onConfigSync() {
        }

        public void onInitSuccess() {
        }

        public void onPrivacyAgree() {
        }

        public void onLoginSuccess() {
        }

        public void onLoginFail(int errorCode, String errorMsg) {
        }

        public void onNetworkConnectMaiProcess() {
        }

        public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        }
    }

    public static synchronized void registerTask(Task task) {
        // Duplicates by equals are ignored, so double registration never makes a task run a stage
        // twice.
        if (task != null && !sTasks.contains(task)) {
            sTasks.add(task);
            // a task registered after the app's start (e.g. at SDK init) still gets it
            if (sAppStarted) {
                // Runs while the class lock is held, so this hook blocks other registrations and
                // snapshots until it returns.
                task.onAppStartMainProcess();
            }
        }
    }

    private static synchronized List<Task> tasks() {
        return new ArrayList<>(sTasks);
    }

    public static void onAppStart() {
        Context context = GlobalData.getContext();
        // A null context counts as the main process; only a known secondary process skips the
        // stage and leaves the flag false.
        if (context != null && !AllInSdkUtil.isMainProcess(context)) {
            return;
        }
        // Set before the loop, so a task registered from inside a hook gets the stage from
        // registerTask and is absent from this snapshot, receiving it once.
        sAppStarted = true;
        for (Task task : tasks()) {
            task.onAppStartMainProcess();
        }
    }

    public static void onConfigSync() {
        for (Task task : tasks()) {
            task.onConfigSync();
        }
    }

    public static void onInitSuccess() {
        for (Task task : tasks()) {
            task.onInitSuccess();
        }
    }

    public static void onPrivacyAgree() {
        for (Task task : tasks()) {
            task.onPrivacyAgree();
        }
    }

    public static void onLoginSuccess() {
        for (Task task : tasks()) {
            task.onLoginSuccess();
        }
    }

    /**
     * AllInServer.onLoginFail also lands here, after the user dispatcher has been told.
     */
    public static void onLoginFail(int errorCode, String errorMsg) {
        for (Task task : tasks()) {
            task.onLoginFail(errorCode, errorMsg);
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        for (Task task : tasks()) {
            task.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    /**
     * Tells the tasks each time the network comes back (main process only).
     */
    public static synchronized void registerNetworkStateReceiver(Context context) {
        // A second call does nothing while a receiver exists, and secondary processes never
        // register one.
        if (sNetworkReceiver != null || !AllInSdkUtil.isMainProcess(context)) {
            return;
        }
        sNetworkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // The connectivity broadcast also arrives on loss; only deliveries where a network
                // is present reach the tasks.
                if (NetworkUtil.hasNetwork(c)) {
                    for (Task task : tasks()) {
                        task.onNetworkConnectMaiProcess();
                    }
                }
            }
        };
        // The connectivity broadcast is sticky, so registering can trigger an immediate delivery
        // for the current state.
        context.registerReceiver(sNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
