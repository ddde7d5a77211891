/*
 * Stand-in for com.kwai.video.hodor.ResourceDownloadTask of the native Hodor engine (not served):
 * downloads one resource over HTTP (see HodorHttpTask) to the expected save path, or else to the
 * Hodor cache file named by the task id, which a later task with the same id takes from the cache.
 */
package com.kwai.video.hodor;

import java.io.File;
import java.util.Map;

public class ResourceDownloadTask extends HodorHttpTask<ResourceDownloadTask.TaskInfo> {
    private final String mTaskId;
    private String mExpectSavePath;
    private int mEvictStrategy;
    private int mSaveMode;
    private int mStepDownloadBytes = -1;
    private boolean mEnableMd5sumVerify;
    private ResourceDownloadCallback mCallback;

    public ResourceDownloadTask(String url, Map<String, String> headers, String taskId) {
        super(url, headers);
        mTaskId = taskId;
    }

    public interface ResourceDownloadCallback {
        void onCdnReport(TaskInfo taskInfo);

        void onTaskStatusChanged(TaskInfo taskInfo);
    }

    public static class TaskInfo extends BaseTaskInfo {
        private final String mCacheFilePath;

        TaskInfo(String cacheFilePath) {
            mCacheFilePath = cacheFilePath;
        }

        public String getCacheFilePath() {
            return mCacheFilePath;
        }

        public boolean isLoadFromCache() {
            return loadFromCache;
        }
    }

    public void setEvictStrategy(int evictStrategy) {
        mEvictStrategy = evictStrategy;
    }

    public void setSaveMode(int saveMode) {
        mSaveMode = saveMode;
    }

    public void setExpectSavePath(String path) {
        mExpectSavePath = path;
    }

    public void setDeleteCacheOnCancel(boolean delete) {
        mDeleteCacheOnCancel = delete;
    }

    public void setStepDownloadBytes(int bytes) {
        mStepDownloadBytes = bytes;
    }

    public void setReadTimeout(int seconds) {
        if (seconds > 0) {
            mReadTimeoutSec = seconds;
        }
    }

    public void setProgressCallbackIntervalMs(int ms) {
        mProgressIntervalMs = ms;
    }

    public void setEnableMd5sumVerify(boolean verify) {
        mEnableMd5sumVerify = verify;
    }

    public void setResourceDownloadCallback(ResourceDownloadCallback callback) {
        mCallback = callback;
    }

    @Override
    File targetFile() {
        return mExpectSavePath != null && !mExpectSavePath.isEmpty()
                ? new File(mExpectSavePath) : Hodor.instance().getCacheFile(mTaskId);
    }

    @Override
    boolean mayLoadFromCache() {
        return mExpectSavePath == null || mExpectSavePath.isEmpty();
    }

    @Override
    TaskInfo newTaskInfo(File target) {
        return new TaskInfo(target.getPath());
    }

    @Override
    void onStatus(TaskInfo info) {
        if (mCallback != null) {
            mCallback.onTaskStatusChanged(info);
        }
    }

    @Override
    void onCdnReport(TaskInfo info) {
        if (mCallback != null) {
            mCallback.onCdnReport(info);
        }
    }
}
