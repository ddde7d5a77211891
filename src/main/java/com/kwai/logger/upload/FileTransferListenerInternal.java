/*
 * Wraps an optional FileTransferListener and forwards progress, failure and success to it only
 * when it is non-null.
 */
package com.kwai.logger.upload;

public abstract class FileTransferListenerInternal {
    private final FileTransferListener mCallback;

    public FileTransferListenerInternal(FileTransferListener callback) {
        mCallback = callback;
    }

    public void onProgress(long currentBytes, long totalBytes) {
        if (mCallback != null) {
            mCallback.onProgress(currentBytes, totalBytes);
        }
    }

    public void onFailure(int code, String msg) {
        if (mCallback != null) {
            mCallback.onFailure(code, msg);
        }
    }

    /**
     * Has no forwarding and no body, so each subclass must supply its own retry handling.
     */
    public abstract void onNeedRetry();

    public void onSuccess(String result) {
        if (mCallback != null) {
            mCallback.onSuccess(result);
        }
    }
}
