/*
 * Wraps one Hodor download task (mTask) and keeps it alive across failures by cycling through
 * candidate URLs. A subclass constructor fills mUrlList and then calls addTask. addTask expands
 * each listed URL into its HttpDns IP variants plus the URL itself, takes the switcher's current
 * entry and hands it to addTaskInternal, which builds mTask. Hodor callbacks return through
 * handleTaskStatusChange and handleCdnReport. On an error state the next candidate is built and
 * submitted, and the listener hears onFailed only when no candidate or retry budget remains.
 * Pause, resume, cancel and start act on whichever mTask is current.
 */
package com.kwai.video.ksvodplayerkit.downloader;

import android.support.annotation.IntDef;
import android.support.annotation.StringDef;

import com.google.gson.JsonObject;
import com.kuaishou.aegon.httpdns.ResolvedIP;
import com.kwai.video.hodor.BaseTaskInfo;
import com.kwai.video.hodor.IHodorTask;
import com.kwai.video.hodor.ResourceDownloadTask;
import com.kwai.video.ksvodplayerkit.HttpDns.DnsResolvedUrl;
import com.kwai.video.ksvodplayerkit.HttpDns.Switcher;
import com.kwai.video.ksvodplayerkit.Logger.KSVodDetailLogger;
import com.kwai.video.ksvodplayerkit.Logger.KSVodLogger;
import com.kwai.video.ksvodplayerkit.Utils.NetworkUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 支持HttpDns容灾、url切换容灾的下载任务基类
 */
public abstract class BaseDownloadTask {
    protected String mTaskId;
    /**
     * addTask sets this to the first chosen candidate's URL, and later switches never change it.
     * Listener callbacks and FileDownloadTask's id therefore keep using that URL.
     */
    protected String mDownloadUrl;
    protected String mExportFilePath;
    protected String mBizType;
    /**
     * Counts calls to swtichToNext, including calls that return null. Its value is also reported
     * as the rank field in CDN stats.
     */
    protected AtomicInteger mRetryCount = new AtomicInteger(0);
    /**
     * Ordered candidates built by addTask. The current entry is the one the latest mTask was built
     * from.
     */
    protected Switcher<DnsResolvedUrl> mUrlSwitcher = new Switcher<>();
    protected List<String> mUrlList = new ArrayList<>();
    /**
     * Last Hodor task state seen by handleTaskStatusChange. It stays -1 until the first callback,
     * and getStatus maps -1 to invalid.
     */
    protected int mTaskState = -1;
    protected Random mLogReportRandom = new Random();
    protected DownloadListener mDownloadListener;
    protected IHodorTask mTask;
    /**
     * Insertion-ordered headers passed to the tasks that addTaskInternal builds.
     */
    protected Map<String, String> mHeader = new LinkedHashMap<>();
    protected int mProgressCallbackIntervalMs = 200;
    protected boolean mIsExclusive = false;
    /**
     * compareAndSet flips this once, so onStart fires only on the first status callback, even
     * across URL switches.
     */
    public AtomicBoolean mIsTaskStarted = new AtomicBoolean(false);
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({LoadSource.CACHE, LoadSource.NETWORK, LoadSource.UNKNOWN})
    public @interface LoadSource {
        String CACHE = "CACHE";
        String NETWORK = "NETWORK";
        String UNKNOWN = "UNKNOWN";
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({DownloadStatus.invalid, DownloadStatus.progress, DownloadStatus.completed,
            DownloadStatus.error, DownloadStatus.paused})
    public @interface DownloadStatus {
        int invalid = 0;
        int progress = 1;
        int completed = 2;
        int error = 3;
        int paused = 4;
    }

    /**
     * For each listed URL, its resolved IP URLs come first and the URL unchanged follows. For list
     * [a, b] where a resolves to two IPs, this gives a@ip1, a@ip2, a, then b's entries.
     * mDownloadUrl and host are then replaced by the switcher's current entry.
     */
    protected void addTask() {
        String host = NetworkUtils.getHost(mDownloadUrl);
        try {
            for (String item : mUrlList) {
                List<ResolvedIP> ips = DownloaderUtils.resolveHostForNewResolver(NetworkUtils.getHost(item));
                for (ResolvedIP ip : ips) {
                    DnsResolvedUrl resolvedIp = new DnsResolvedUrl(ip.mHost, item,
                            item.replace(ip.mHost, ip.mIP), null);
                    mUrlSwitcher.mElements.add(resolvedIp);
                }
                DnsResolvedUrl originUrl = new DnsResolvedUrl(NetworkUtils.getHost(item), item, item, null);
                mUrlSwitcher.mElements.add(originUrl);
            }
            if (mUrlSwitcher.size() > 0) {
                DnsResolvedUrl resolvedUrl = mUrlSwitcher.getCurrent();
                if (resolvedUrl != null) {
                    host = resolvedUrl.mHost;
                    mDownloadUrl = resolvedUrl.mUrl;
                }
            }
        } catch (Exception e) {
            KSVodLogger.e("", "addTask, getHost failed, exception:" + e.getMessage());
        }
        // Runs whether or not resolution succeeded, so a task exists after construction. After an
        // exception it uses the constructor's URL and its host, and any entries added before the
        // failure stay in the switcher.
        addTaskInternal(mDownloadUrl, host);
    }

    protected abstract void addTaskInternal(String downloadUrl, String host);

    public void cancel() {
        if (mTask != null) {
            mTask.cancel();
        }
    }

    public String getCurrentUrl() {
        // Prefers the current candidate's original URL, without IP substitution, and falls back to
        // mDownloadUrl.
        if (mUrlSwitcher.getCurrent() != null && mUrlSwitcher.getCurrent().mOriginalUrl != null) {
            return mUrlSwitcher.getCurrent().mOriginalUrl;
        } else {
            return mDownloadUrl;
        }
    }

    /**
     * Get the download status through hodor status value.
     * @return {@link com.kwai.video.ksvodplayerkit.downloader.BaseDownloadTask.DownloadStatus}
     */
    public @DownloadStatus
    byte getStatus() {
        int status = DownloadStatus.invalid;
        // Hodor states map as 0 to progress, 1 to completed, 3 to error and 4 to paused. State 2
        // (cancel in handleTaskStatusChange) and the initial -1 fall through to invalid.
        switch (mTaskState) {
            case 0:
                status = DownloadStatus.progress;
                break;
            case 1:
                status = DownloadStatus.completed;
                break;
            case 3:
                status = DownloadStatus.error;
                break;
            case 4:
                status = DownloadStatus.paused;
                break;
        }
        return (byte) status;
    }

    protected void handleCdnReport(BaseTaskInfo taskInfo, String resourceType, String fromSource) {
        //log report ratio control.
        if (mLogReportRandom.nextFloat() > DownloaderConfig.getInstance().getLogReportRation()) {
            return;
        }
        if (taskInfo == null) {
            return;
        }
        // Nothing is logged without CDN stat JSON. "qos" carries that JSON and "stats" a
        // serialized object, both as strings.
        if (taskInfo.getCdnStatJson() != null) {
            JsonObject statInfo = new JsonObject();
            String vpQosInfos = taskInfo.getCdnStatJson();
            statInfo.addProperty("qos", vpQosInfos);
            JsonObject stats = new JsonObject();
            stats.addProperty("resource_type", resourceType);
            stats.addProperty("rank", mRetryCount.get());
            stats.addProperty("resource_id", mTaskId);
            stats.addProperty("load_source", fromSource);
            stats.addProperty("ratio", DownloaderConfig.getInstance().getLogReportRation());
            statInfo.addProperty("stats", stats.toString());
            KSVodDetailLogger.logVpStatEvent("VP_CDN_RESOURCE", statInfo.toString());
        }
    }

    protected void handleTaskStatusChange(BaseTaskInfo taskInfo) {
        DownloadListener listener = mDownloadListener;
        long progress = taskInfo.getProgressBytes();
        long total = taskInfo.getTotalBytes();
        // The state is recorded before the listener check, so getStatus stays current even when no
        // listener is set.
        mTaskState = taskInfo.getTaskState();
        if (listener == null) {
            return;
        }
        if (mIsTaskStarted.compareAndSet(false, true)) {
            listener.onStart(this, total);
        }
        if (taskInfo.getTaskState() == 2) {
            listener.onCancel(this, mDownloadUrl);
        } else if (taskInfo.getTaskState() == 3) {
            // On error, the next candidate replaces mTask and is submitted, and the listener sees
            // nothing while a candidate remains. With maxRetryCount 3, swtichToNext succeeds for
            // counts 0 to 3, so at most four switches happen before onFailed.
            DnsResolvedUrl resolved = swtichToNext();
            if (resolved != null) {
                addTaskInternal(resolved.mUrl, resolved.mHost);
                start();
            } else {
                listener.onFailed(this, mDownloadUrl, taskInfo.getStopReason(), taskInfo.getErrorCode(),
                        taskInfo.getCdnStatJson());
            }
        } else if (taskInfo.isComplete()) {
            String cacheFilePath = mExportFilePath;
            // With no export path, a ResourceDownloadTask reports its cache file. taskInfo is cast
            // on the assumption that it came from that task type.
            if (cacheFilePath == null && mTask instanceof ResourceDownloadTask) {
                cacheFilePath = ((ResourceDownloadTask.TaskInfo) taskInfo).getCacheFilePath();
            }
            listener.onCompleted(this, cacheFilePath, mDownloadUrl);
        } else {
            listener.onProgress(this, progress, total);
        }
    }

    /**
     * Pause the download task.
     */
    public void pause() {
        if (mTask != null) {
            mTask.pause();
        }
    }

    /**
     * Continue the download task after pause the task.
     */
    public void resume() {
        if (mTask != null) {
            mTask.resume();
        }
    }

    public void setBizType(String bizType) {
        mBizType = bizType;
        if (mTask != null) {
            mTask.setBizType(bizType);
        }
    }

    public void setDownloadListener(DownloadListener listener) {
        mDownloadListener = listener;
    }

    public void setExclusiveDownload(boolean isExclusive) {
        // Exclusive mode uses QoS class 2. Otherwise FileDownloadTask returns to class 0 and other
        // subclasses to class 1. The stored flag lets addTaskInternal reapply it when it rebuilds
        // mTask.
        mIsExclusive = isExclusive;
        if (mTask == null) {
            return;
        }
        if (isExclusive) {
            mTask.setTaskQosClass(2);
        } else {
            // reset the task priority to default value.
            if (this instanceof FileDownloadTask) {
                mTask.setTaskQosClass(0);
            } else {
                mTask.setTaskQosClass(1);
            }
        }
    }

    /**
     * Start a new task.
     */
    public void start() {
        // handleTaskStatusChange also calls this to submit a task rebuilt after a URL switch.
        if (mTask != null) {
            mTask.submit();
        }
    }

    protected DnsResolvedUrl swtichToNext() {
        // The counter is bumped before the check, so it grows even when the call fails. Null means
        // the budget is spent or there are no candidates, and the caller turns it into onFailed.
        // Otherwise this returns the switcher's entry after moveToNext.
        if (mRetryCount.getAndAdd(1) > DownloaderConfig.getInstance().getMaxRetryCount()) {
            return null;
        }
        if (mUrlSwitcher.size() <= 0) {
            return null;
        }
        mUrlSwitcher.moveToNext();
        return mUrlSwitcher.getCurrent();
    }
}
