package com.kwai.video.ksvodplayerkit.downloader;

/**
 * 下载状态监听器
 */
public interface DownloadListener {
    /**
     * Download success.
     * @param downloadTask the task.
     * @param filePath export file path.
     */
    void onCompleted(BaseDownloadTask downloadTask, String filePath, String url);

    /**
     * Download cancelled.
     * @param downloadTask the task.
     */
    void onCancel(BaseDownloadTask downloadTask, String url);

    /**
     * Download failed.
     * @param task the task.
     * @param url download url.
     * @param stopReason error stop reason.
     * @param errorCode error code.
     * @param cdnStatJson cdn status json.
     */
    void onFailed(BaseDownloadTask task, String url, int stopReason, int errorCode, String cdnStatJson);

    /**
     * Report the progress.
     * @param task the task.
     * @param progress progress downloaded byte.
     * @param total total bytes.
     */
    void onProgress(BaseDownloadTask task, Long progress, Long total);

    /**
     * Task started callback.
     * @param task the task.
     * @param taskSize the total bytes of the task.
     */
    void onStart(BaseDownloadTask task, Long taskSize);
}
