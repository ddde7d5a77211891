/*
 * Describes one download and carries its live state. A Builder fills a private instance with the
 * URL, backup URLs, target path, headers and policy, and build returns that same instance. Each
 * task gets a random UUID id when it is created, with status starting at PENDING and policy at
 * DEFAULT. The status and the TaskExtra counters are volatile, so one thread can update them while
 * others read them without locking.
 */
package com.kwai.opensdk.download;

import com.kwai.video.ksvodplayerkit.downloader.ResourceType;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * 下载任务：地址、备用地址、保存路径、请求头与下载策略，以及下载中的状态与进度
 */
public class KwaiGameDownloadTask {

    /**
     * No transitions are enforced; setDownloadStatus accepts any value in any order.
     */
    public enum KwaiGameDownloadStatus {
        PENDING, DOWNLOADING, DONE, FAILED
    }

    public enum KwaiGameDownloadPolicy {
        DEFAULT, WIFI_ONLY
    }

    /**
     * Random per task and never changed, so two tasks with the same URL still have distinct ids.
     */
    private final String taskId = UUID.randomUUID().toString();
    private String downloadUrl;
    private String filePath;
    /**
     * Stored by reference without a copy, so later changes to the caller's list show through.
     */
    private List<String> backupUrls;
    /**
     * Stored by reference without a copy, so later changes to the caller's map show through.
     */
    private HashMap<String, String> headers;
    private KwaiGameDownloadPolicy downloadPolicy = KwaiGameDownloadPolicy.DEFAULT;
    private volatile KwaiGameDownloadStatus downloadStatus = KwaiGameDownloadStatus.PENDING;
    private final TaskExtra taskExtra = new TaskExtra();

    private KwaiGameDownloadTask() {
    }

    public String getTaskId() {
        return taskId;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public List<String> getBackupUrls() {
        return backupUrls;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    /**
     * Always ResourceType.UNKNOWN; the Builder has no setter for a type.
     */
    public String getResourceType() {
        return ResourceType.UNKNOWN;
    }

    public KwaiGameDownloadPolicy getDownloadPolicy() {
        return downloadPolicy;
    }

    public KwaiGameDownloadStatus getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(KwaiGameDownloadStatus downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public TaskExtra getTaskExtra() {
        return taskExtra;
    }

    /**
     * Leaves out the headers and the TaskExtra progress values.
     */
    @Override
    public String toString() {
        return "KwaiGameDownloadTask{taskId=" + taskId + ", url=" + downloadUrl + ", backupUrls=" + backupUrls
                + ", filePath=" + filePath + ", policy=" + downloadPolicy + ", status=" + downloadStatus + "}";
    }

    /**
     * Bytes and speed of the running download.
     */
    public static class TaskExtra {
        private volatile long totalBytes;
        private volatile long soFarBytes;
        private volatile float speed;

        public long getTotalBytes() {
            return totalBytes;
        }

        public void setTotalBytes(long totalBytes) {
            this.totalBytes = totalBytes;
        }

        public long getSoFarBytes() {
            return soFarBytes;
        }

        public void setSoFarBytes(long soFarBytes) {
            this.soFarBytes = soFarBytes;
        }

        public float getSpeed() {
            return speed;
        }

        public void setSpeed(float speed) {
            this.speed = speed;
        }

        /**
         * Percent done, 0 while the size is unknown.
         */
        public float getProgress() {
            // The long is multiplied by 100f before dividing, so no integer division truncates:
            // 512 of 2048 bytes gives 25.0. The result is not clamped, so soFarBytes above
            // totalBytes yields more than 100.
            return totalBytes > 0 ? soFarBytes * 100f / totalBytes : 0f;
        }
    }

    /**
     * Each Builder owns a single task, and build returns that same object every time, so a setter
     * called after build still changes the returned task.
     */
    public static class Builder {
        private final KwaiGameDownloadTask task = new KwaiGameDownloadTask();

        public Builder setDownloadUrl(String downloadUrl) {
            task.downloadUrl = downloadUrl;
            return this;
        }

        public Builder setFilePath(String filePath) {
            task.filePath = filePath;
            return this;
        }

        public Builder setBackupUrls(List<String> backupUrls) {
            task.backupUrls = backupUrls;
            return this;
        }

        public Builder setHeaders(HashMap<String, String> headers) {
            task.headers = headers;
            return this;
        }

        public Builder setDownloadPolicy(KwaiGameDownloadPolicy policy) {
            task.downloadPolicy = policy;
            return this;
        }

        public KwaiGameDownloadTask build() {
            return task;
        }
    }
}
