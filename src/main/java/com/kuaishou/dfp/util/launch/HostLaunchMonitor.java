/*
 * Holds one process-wide monitor whose onLaunched lets queued reports go out. It enables upload in
 * ReportManager, then flushes the queue on a worker thread.
 */
package com.kuaishou.dfp.util.launch;

import android.content.Context;

import com.kuaishou.dfp.util.report.ReportManager;

/**
 * Once the host has launched, the queued reports may go out: it starts the upload.
 */
public class HostLaunchMonitor {
    private static volatile HostLaunchMonitor instance;
    private final Context context;

    private HostLaunchMonitor(Context context) {
        // Keeps the application context so no activity is held by the singleton.
        this.context = context.getApplicationContext();
    }

    public static HostLaunchMonitor getInstance(Context context) {
        if (instance == null) {
            synchronized (HostLaunchMonitor.class) {
                if (instance == null) {
                    instance = new HostLaunchMonitor(context);
                }
            }
        }
        return instance;
    }

    public void onLaunched() {
        // Must come before flushReports: upload returns at once while uploading is not enabled.
        ReportManager.getInstance(context).startUpload();
        ReportManager.getInstance(context).flushReports();
    }
}
