package com.kwai.logger.upload;

/**
 * Outcome of one file transfer: progress in bytes, a failure code, or the server's JSON answer.
 */
public interface FileTransferListener {
    void onProgress(long currentBytes, long totalBytes);

    void onFailure(int code, String msg);

    void onSuccess(String json);
}
