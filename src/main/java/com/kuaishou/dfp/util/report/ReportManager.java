/*
 * Keeps the queue as one JSON array string under the key "queue", each entry holding id, data and
 * time. enqueue and upload both rewrite that whole string on the instance's monitor, so a report
 * queued during an upload waits instead of being overwritten. scheduleReport and flushReports only
 * hand upload to TaskExecutor.
 */
package com.kuaishou.dfp.util.report;

import android.content.Context;
import android.content.SharedPreferences;

import com.kuaishou.dfp.cache.ResponseCallBack;
import com.kuaishou.dfp.util.HttpClientHelper;
import com.kuaishou.dfp.util.Logger;
import com.kuaishou.dfp.util.task.BaseTask;
import com.kuaishou.dfp.util.task.TaskExecutor;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The offline report queue (preferences "dfp_report"): StorageUtil.sendMessage queues a report,
 * and flushReports posts the queue to the report server once startUpload has allowed it. A report
 * the server refuses stays queued.
 */
public class ReportManager {
    private static final long SCHEDULE_DELAY_MS = 30_000L;
    private static volatile ReportManager instance;
    private final SharedPreferences prefs;
    /**
     * False until startUpload. Uploads called before then do nothing, and the queue only grows.
     */
    private volatile boolean uploadEnabled;

    private ReportManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("dfp_report", Context.MODE_PRIVATE);
    }

    public static ReportManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager(context);
                }
            }
        }
        return instance;
    }

    public synchronized void enqueue(String id, String data) {
        try {
            // If the stored text is not a JSON array, the new report is logged and dropped and the
            // stored text stays as it was.
            JSONArray queue = new JSONArray(prefs.getString("queue", "[]"));
            queue.put(new JSONObject().put("id", id).put("data", data).put("time", System.currentTimeMillis()));
            prefs.edit().putString("queue", queue.toString()).commit();
        } catch (Throwable t) {
            Logger.error(t);
        }
    }

    /**
     * Flushes the queue a while after init.
     */
    public void scheduleReport() {
        TaskExecutor.getInstance().executeDelayed(new BaseTask() {
            @Override
            public void run() {
                // Runs 30 s later on a worker thread, and does nothing if startUpload has not yet
                // run.
                upload();
            }
        }, SCHEDULE_DELAY_MS);
    }

    public void startUpload() {
        uploadEnabled = true;
    }

    /**
     * Posts the queue off the calling thread.
     */
    public void flushReports() {
        TaskExecutor.getInstance().execute(this::upload);
    }

    private synchronized void upload() {
        if (!uploadEnabled) {
            return;
        }
        try {
            JSONArray queue = new JSONArray(prefs.getString("queue", "[]"));
            JSONArray kept = new JSONArray();
            for (int i = 0; i < queue.length(); i++) {
                final JSONObject item = queue.getJSONObject(i);
                // HttpClientHelper.post runs the request synchronously and calls back before
                // returning, so this one-element array can be read right after.
                final boolean[] sent = new boolean[1];
                HttpClientHelper.post(HttpClientHelper.URL_REPORT, item, new ResponseCallBack() {
                    @Override
                    public void onResponse(JSONObject res) {
                        sent[0] = true;
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Logger.info("report failed " + code);
                    }
                });
                // Example: with three queued reports where only the second fails, kept ends up
                // holding just the second.
                if (!sent[0]) {
                    kept.put(item);
                }
            }
            // If anything above throws, this write is skipped and the old queue stays whole.
            prefs.edit().putString("queue", kept.toString()).commit();
        } catch (Throwable t) {
            Logger.error(t);
        }
    }
}
