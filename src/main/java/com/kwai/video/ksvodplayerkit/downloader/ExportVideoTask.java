/*
 * Exports a cached media URL to a given file path through Hodor's ExportMediaCacheTask, using the
 * base class's HttpDns fallback over its single URL. The constructor fills the base fields and
 * calls addTask. Hodor callbacks go to the base handlers, with CDN reports tagged VIDEO_DOWNLOAD.
 */
package com.kwai.video.ksvodplayerkit.downloader;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.kwai.video.hodor.ExportMediaCacheTask;
import com.kwai.video.ksvodplayerkit.Utils.NetworkUtils;
import com.kwai.video.ksvodplayerkit.Utils.VodPlayerUtils;

import java.util.Map;

public class ExportVideoTask extends BaseDownloadTask {
    private static final String TAG = "ExportVideoTask";

    public ExportVideoTask(@NonNull String url, Map<String, String> header, @Nullable String taskId,
                           @NonNull String exportPath) {
        mTaskId = taskId;
        mUrlList.add(url);
        mExportFilePath = exportPath;
        mDownloadUrl = url;
        if (header != null) {
            mHeader.putAll(header);
        }
        // Exclusive by default, so each built task gets QoS class 2.
        mIsExclusive = true;
        addTask();
    }

    @Override
    protected void addTaskInternal(String downloadUrl, String host) {
        // The Host header is written into mHeader itself, and only when the candidate URL's host
        // is an IP literal. It then stays in the map for later candidates.
        if (!TextUtils.isEmpty(host) && NetworkUtils.isIp(NetworkUtils.getHost(downloadUrl))) {
            mHeader.put("Host", host);
        }
        String cacheKey = VodPlayerUtils.getCacheKey(downloadUrl);
        mTask = new ExportMediaCacheTask(downloadUrl, mHeader, cacheKey, mExportFilePath);
        setExclusiveDownload(mIsExclusive);
        ((ExportMediaCacheTask)mTask).setExportMediaCacheTaskCallback(mExportMediaCacheTaskCallback);
    }

    /**
     * Field initializers run before the constructor body, so this callback already exists when
     * addTask builds the first task.
     */
    private ExportMediaCacheTask.ExportMediaCacheTaskCallback mExportMediaCacheTaskCallback =
            new ExportMediaCacheTask.ExportMediaCacheTaskCallback() {
        @Override
        public void onCdnReport(ExportMediaCacheTask.TaskInfo taskInfo) {
            handleCdnReport(taskInfo, ResourceType.VIDEO_DOWNLOAD,
                    taskInfo.isLoadFromCache() ? LoadSource.CACHE : LoadSource.NETWORK);
        }

        @Override
        public void onTaskStatusChanged(ExportMediaCacheTask.TaskInfo taskInfo) {
            handleTaskStatusChange(taskInfo);
        }
    };
}
