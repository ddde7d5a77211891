/*
 * Download operations: clear the cache, test whether a URL is fully cached, and start a task.
 */
package com.kwai.opensdk.download;

/**
 * 下载模块接口，由 KwaiGameDownloaderImpl 实现
 */
public interface IKwaiDownloadClient {

    void clearCache();

    boolean isFullyCached(String url);

    void start(KwaiGameDownloadTask downloadTask, KwaiGameDownloadListener listener);
}
