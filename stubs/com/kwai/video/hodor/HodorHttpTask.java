/*
 * Part of the stand-in for the native Hodor engine (not served): the HTTP download shared by
 * ResourceDownloadTask and ExportMediaCacheTask. A task fetches its URL with its headers into
 * "<target>.part" (resuming with Range after a pause), renames it to the target when done, and
 * reports each state change and, at the end, a CDN report.
 */
package com.kwai.video.hodor;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

abstract class HodorHttpTask<T extends BaseTaskInfo> implements IHodorTask {
    static final int STATE_RUNNING = 0;
    static final int STATE_DONE = 1;
    static final int STATE_CANCELLED = 2;
    static final int STATE_FAILED = 3;
    static final int STATE_PAUSED = 4;
    static final int ERROR_NETWORK = -1;
    static final int ERROR_NO_SPACE = -1151;

    final String mUrl;
    final Map<String, String> mHeaders;
    int mReadTimeoutSec = 10;
    int mProgressIntervalMs = 200;
    boolean mDeleteCacheOnCancel;
    String mBizType;
    int mQosClass = 1;
    private final AtomicBoolean mRunning = new AtomicBoolean(false);
    private volatile boolean mPauseRequested;
    private volatile boolean mCancelRequested;

    HodorHttpTask(String url, Map<String, String> headers) {
        mUrl = url;
        mHeaders = headers;
    }

    /** Where the finished bytes go. */
    abstract File targetFile();

    /** Whether an existing target file may be taken as the result without a download. */
    abstract boolean mayLoadFromCache();

    abstract T newTaskInfo(File target);

    abstract void onStatus(T info);

    abstract void onCdnReport(T info);

    /** Runs once the target is complete, before the task reports done. */
    void onDownloaded(File target) throws IOException {
    }

    @Override
    public void submit() {
        if (mRunning.compareAndSet(false, true)) {
            mPauseRequested = false;
            Hodor.instance().execute(this::run);
        }
    }

    @Override
    public void pause() {
        mPauseRequested = true;
    }

    @Override
    public void resume() {
        submit();
    }

    @Override
    public void cancel() {
        mCancelRequested = true;
        if (mRunning.compareAndSet(false, true)) {
            File part = partFile(targetFile());
            T info = newTaskInfo(targetFile());
            info.progressBytes = part.length();
            finishCancelled(info, part);
            mRunning.set(false);
        }
    }

    @Override
    public void setBizType(String bizType) {
        mBizType = bizType;
    }

    @Override
    public void setTaskQosClass(int qosClass) {
        mQosClass = qosClass;
    }

    private static File partFile(File target) {
        return new File(target.getPath() + ".part");
    }

    private void run() {
        File target = targetFile();
        File part = partFile(target);
        T info = newTaskInfo(target);
        long startTime = System.currentTimeMillis();
        try {
            if (mayLoadFromCache() && target.isFile()) {
                info.loadFromCache = true;
                info.totalBytes = info.progressBytes = target.length();
                onDownloaded(target);
                info.taskState = STATE_DONE;
                return;
            }
            long have = part.isFile() ? part.length() : 0;
            Request.Builder request = new Request.Builder().url(mUrl);
            if (mHeaders != null) {
                for (Map.Entry<String, String> header : mHeaders.entrySet()) {
                    request.header(header.getKey(), header.getValue());
                }
            }
            if (have > 0) {
                request.header("Range", "bytes=" + have + "-");
            }
            OkHttpClient client = Hodor.instance().client().newBuilder()
                    .readTimeout(mReadTimeoutSec, TimeUnit.SECONDS).build();
            try (Response response = client.newCall(request.build()).execute()) {
                info.stopReason = response.code();
                if (!response.isSuccessful()) {
                    info.errorCode = -response.code();
                    info.taskState = STATE_FAILED;
                    return;
                }
                if (response.code() != 206) {
                    have = 0;
                }
                long length = response.body().contentLength();
                info.totalBytes = length < 0 ? -1 : have + length;
                info.progressBytes = have;
                File dir = target.getAbsoluteFile().getParentFile();
                dir.mkdirs();
                if (length > 0 && dir.getUsableSpace() < length) {
                    info.errorCode = ERROR_NO_SPACE;
                    info.taskState = STATE_FAILED;
                    return;
                }
                info.taskState = STATE_RUNNING;
                onStatus(info);
                long lastReport = System.currentTimeMillis();
                try (InputStream in = response.body().byteStream();
                     OutputStream out = new FileOutputStream(part, have > 0)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        info.progressBytes += read;
                        if (mCancelRequested || mPauseRequested) {
                            break;
                        }
                        if (System.currentTimeMillis() - lastReport >= mProgressIntervalMs) {
                            lastReport = System.currentTimeMillis();
                            onStatus(info);
                        }
                    }
                }
            }
            if (mCancelRequested) {
                info.taskState = STATE_CANCELLED;
                return;
            }
            if (mPauseRequested) {
                info.taskState = STATE_PAUSED;
                return;
            }
            if (target.exists()) {
                target.delete();
            }
            if (!part.renameTo(target)) {
                throw new IOException("cannot move the download to " + target);
            }
            info.totalBytes = info.progressBytes = target.length();
            onDownloaded(target);
            info.taskState = STATE_DONE;
        } catch (IOException e) {
            String message = String.valueOf(e.getMessage());
            info.errorCode = message.contains("No space") || message.contains("ENOSPC") ? ERROR_NO_SPACE : ERROR_NETWORK;
            info.taskState = STATE_FAILED;
        } finally {
            mRunning.set(false);
            if (info.taskState == STATE_CANCELLED) {
                finishCancelled(info, part);
            } else {
                if (info.taskState != STATE_PAUSED) {
                    info.cdnStatJson = cdnStat(info, System.currentTimeMillis() - startTime);
                    onCdnReport(info);
                }
                onStatus(info);
            }
        }
    }

    private void finishCancelled(T info, File part) {
        info.taskState = STATE_CANCELLED;
        if (mDeleteCacheOnCancel) {
            part.delete();
        }
        onStatus(info);
    }

    private String cdnStat(T info, long costMs) {
        JSONObject stat = new JSONObject();
        try {
            stat.put("url", mUrl);
            stat.put("host", mHeaders != null ? mHeaders.get("Host") : null);
            stat.put("http_code", info.stopReason);
            stat.put("error_code", info.errorCode);
            stat.put("downloaded_bytes", info.progressBytes);
            stat.put("total_bytes", info.totalBytes);
            stat.put("cost_ms", costMs);
            stat.put("from_cache", info.loadFromCache);
        } catch (JSONException e) {
            // values are plain
        }
        return stat.toString();
    }
}
