/*
 * Downloads a resource file through Hodor's ResourceDownloadTask, from a primary URL plus optional
 * backups that the base class expands into HttpDns candidates. Each candidate gets a fresh task
 * configured from this object's fields and from DownloaderConfig, so settings that addTaskInternal
 * reads carry over when the base class switches URLs. Status and CDN callbacks go to the base
 * handlers, with stats tagged by the caller's resource type.
 */
package com.kwai.video.ksvodplayerkit.downloader;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.kwai.video.hodor.ResourceDownloadTask;
import com.kwai.video.ksvodplayerkit.Utils.NetworkUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FileDownloadTask extends BaseDownloadTask {
    private static final String TAG = "FileDownloadTask";
    private String mResourceType = ResourceType.UNKNOWN;
    private String mExpectSavePath = "";
    private boolean mDeleteCacheOnCancel = false;
    private boolean mEnableMd5sumVerify = false;

    public FileDownloadTask(@NonNull String downloadUrl, List<String> backupUrls, @Nullable String taskId,
                            Map<String, String> header, String exportPath, @NonNull String resourceType) {
        mDownloadUrl = downloadUrl;
        mTaskId = taskId;
        mExportFilePath = exportPath;
        mResourceType = resourceType;
        if (header != null) {
            mHeader.putAll(header);
        }
        // The primary URL comes first and backups follow in their given order, which sets the
        // candidate order in addTask.
        mUrlList.add(downloadUrl);
        if (backupUrls != null) {
            mUrlList.addAll(backupUrls);
        }
        // Not exclusive, so the built task gets QoS class 0.
        mIsExclusive = false;
        mEnableMd5sumVerify = false;
        addTask();
    }

    @Override
    protected void addTaskInternal(String downloadUrl, String host) {
        // A fresh map (the caller's headers) is built per candidate, so a Host entry goes only with
        // URLs whose host is an IP.
        Map<String, String> newHeader = new LinkedHashMap<>(mHeader);
        if (host != null && NetworkUtils.isIp(NetworkUtils.getHost(downloadUrl))) {
            newHeader.put("Host", host);
        }
        // The id is hashed from mDownloadUrl, not from the candidate URL. Switches leave
        // mDownloadUrl unchanged, so every task rebuilt after an error keeps the same id.
        String newTaskId = String.valueOf(DownloaderUtils.generateId(mDownloadUrl, mExportFilePath, false));
        mTask = new ResourceDownloadTask(downloadUrl, newHeader, newTaskId);
        if (!TextUtils.isEmpty(mBizType)) {
            mTask.setBizType(mBizType);
        }
        setExclusiveDownload(mIsExclusive);
        ((ResourceDownloadTask)mTask).setEvictStrategy(1);
        ((ResourceDownloadTask)mTask).setResourceDownloadCallback(mResourceDownloadCallback);
        ((ResourceDownloadTask)mTask).setSaveMode(1);
        // The export path is applied as the save path only when non-empty.
        if (!TextUtils.isEmpty(mExportFilePath)) {
            ((ResourceDownloadTask)mTask).setExpectSavePath(mExportFilePath);
        }
        ((ResourceDownloadTask)mTask).setDeleteCacheOnCancel(mDeleteCacheOnCancel);
        ((ResourceDownloadTask)mTask).setStepDownloadBytes(DownloaderConfig.getInstance().getStepDownloadBytes());
        ((ResourceDownloadTask)mTask).setReadTimeout(DownloaderConfig.getInstance().getReadTimeoutSec());
        ((ResourceDownloadTask)mTask).setProgressCallbackIntervalMs(mProgressCallbackIntervalMs);
    }

    /**
     * Casts mTask directly and relies on the constructor having built a ResourceDownloadTask.
     * addTaskInternal also reapplies the stored flag to rebuilt tasks.
     */
    public void setDeleteCacheOnCancel(boolean delete) {
        mDeleteCacheOnCancel = delete;
        ((ResourceDownloadTask)mTask).setDeleteCacheOnCancel(mDeleteCacheOnCancel);
    }

    /**
     * Applies to the current task only, because addTaskInternal does not read this flag.
     */
    public void setEnableMd5sumVerify(boolean verify) {
        mEnableMd5sumVerify = verify;
        if (mTask instanceof ResourceDownloadTask) {
            ((ResourceDownloadTask)mTask).setEnableMd5sumVerify(mEnableMd5sumVerify);
        }
    }

    /**
     * Applies to the current task only, because rebuilt tasks take their save path from
     * mExportFilePath.
     */
    public void setExpectSavePath(String path) {
        mExpectSavePath = path;
        ((ResourceDownloadTask)mTask).setExpectSavePath(mExpectSavePath);
    }

    public void setProgressCallbackIntervalMs(int ms) {
        // Stored in the base field that addTaskInternal reads, so rebuilt tasks keep this
        // interval.
        mProgressCallbackIntervalMs = ms;
        if (mTask instanceof ResourceDownloadTask) {
            ((ResourceDownloadTask)mTask).setProgressCallbackIntervalMs(ms);
        }
    }

    private ResourceDownloadTask.ResourceDownloadCallback mResourceDownloadCallback =
            new ResourceDownloadTask.ResourceDownloadCallback() {
        @Override
        public void onCdnReport(ResourceDownloadTask.TaskInfo taskInfo) {
            handleCdnReport(taskInfo, mResourceType,
                    taskInfo.isLoadFromCache() ? LoadSource.CACHE : LoadSource.NETWORK);
        }

        @Override
        public void onTaskStatusChanged(ResourceDownloadTask.TaskInfo taskInfo) {
            handleTaskStatusChange(taskInfo);
        }
    };
}
