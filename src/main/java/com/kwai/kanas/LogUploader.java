package com.kwai.kanas;

import android.util.Log;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.protobuf.log.nano.ClientLog;
import com.kwai.kanas.interfaces.KanasConfig;
import com.kwai.kanas.storage.LogStorage;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Stores events and uploads them, on one background thread. Every logReportIntervalMs, and at once
 * for a realtime event, up to BATCH_SIZE waiting or failed events are marked uploading and POSTed
 * as one ClientLog.BatchReportEvent to the first host, then the next. A 2xx answer of
 * {"result":1} deletes them; otherwise each is marked failed and retried at the next upload, until
 * it has failed MAX_RETRY_COUNT times or its first failure is MAX_FAILED_AGE_MS old.
 */
final class LogUploader {
    private static final String TAG = "KanasUploader";
    static final String PATH = "/rest/kanas/log/collect";
    private static final int BATCH_SIZE = 100;
    private static final int MAX_RETRY_COUNT = 100;
    private static final long MAX_FAILED_AGE_MS = TimeUnit.DAYS.toMillis(7);
    private static final int TIMEOUT_MS = 10000;

    private final LogStorage storage;
    private final KanasConfig config;
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "kanas-log");
        thread.setDaemon(true);
        return thread;
    });

    LogUploader(LogStorage storage, KanasConfig config) {
        this.storage = storage;
        this.config = config;
    }

    /**
     * Events left uploading by a process that died are waiting again.
     */
    void start() {
        executor.execute(storage::resetUploadingEvents);
        long interval = config.logReportIntervalMs();
        executor.scheduleWithFixedDelay(this::uploadSafely, interval, interval, TimeUnit.MILLISECONDS);
    }

    void add(ClientLog.ReportEvent event, boolean realtime) {
        executor.execute(() -> {
            storage.insertEvent(event, 0);
            if (realtime) {
                uploadSafely();
            }
        });
    }

    void uploadNow() {
        executor.execute(this::uploadSafely);
    }

    /**
     * An exception thrown out of a scheduled run would cancel the schedule.
     */
    private void uploadSafely() {
        try {
            upload();
        } catch (RuntimeException e) {
            config.logger().logErrors(e);
        }
    }

    private void upload() {
        if (config.hosts().isEmpty()) {
            return;
        }
        ClientLog.ReportEvent[] events = storage.getEventsForUpload(BATCH_SIZE);
        if (events.length == 0) {
            return;
        }
        storage.updateUploadStat(events, 1);
        ClientLog.BatchReportEvent batch = new ClientLog.BatchReportEvent();
        batch.event = events;
        byte[] body = MessageNano.toByteArray(batch);
        for (String host : config.hosts()) {
            if (post(host.trim(), body)) {
                storage.deleteEvents(events);
                return;
            }
        }
        long now = System.currentTimeMillis();
        for (ClientLog.ReportEvent event : events) {
            long id = event.clientIncrementId;
            storage.markEventFailed(id);
            if (storage.getRetryCount(id) >= MAX_RETRY_COUNT || now - storage.getEventTimestamp(id) > MAX_FAILED_AGE_MS) {
                storage.deleteEvent(id);
            }
        }
    }

    /**
     * A host without a scheme is reached over https.
     */
    private boolean post(String host, byte[] body) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL((host.contains("://") ? host : "https://" + host) + PATH);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-protobuf");
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            if (connection.getResponseCode() / 100 != 2) {
                Log.w(TAG, "upload to " + host + " answered " + connection.getResponseCode());
                return false;
            }
            return new JSONObject(readAll(connection.getInputStream())).optInt("result") == 1;
        } catch (IOException | JSONException e) {
            Log.w(TAG, "upload to " + host + " failed: " + e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
