/*
 * Five callbacks, each given the task: onStart and onProgress carry byte counts and speed,
 * onCompleted the file path and URL, onFailed HTTP and connection codes, and onCancel a reason.
 */
package com.kwai.opensdk.download;

/**
 * 下载回调监听
 */
public interface KwaiGameDownloadListener {

    void onStart(KwaiGameDownloadTask task, long soFarBytes);

    void onProgress(KwaiGameDownloadTask task, long soFarBytes, long totalBytes, float speedBytes);

    void onCompleted(KwaiGameDownloadTask task, String filePath, String downloadUrl);

    void onFailed(KwaiGameDownloadTask task, String reason, int httpCode, int connectErrorCode, String extra);

    void onCancel(KwaiGameDownloadTask task, String reason);
}
