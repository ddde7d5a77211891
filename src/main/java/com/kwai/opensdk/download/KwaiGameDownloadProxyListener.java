/*
 * Lets download code fire callbacks without null checks. Each of the five methods forwards its
 * arguments unchanged when a listener was given and does nothing otherwise.
 */
package com.kwai.opensdk.download;

/**
 * Hands the download module's callbacks on to the caller's listener, which may be null.
 */
public class KwaiGameDownloadProxyListener implements KwaiGameDownloadListener {

    /**
     * Fixed at construction; when it is null, every callback becomes a no-op.
     */
    private final KwaiGameDownloadListener mListener;

    /**
     * null is accepted here, and the listener is stored as given without wrapping.
     */
    public KwaiGameDownloadProxyListener(KwaiGameDownloadListener listener) {
        mListener = listener;
    }

    /**
     * The wrapped listener runs on the calling thread, and any exception it throws is not caught
     * here.
     */
    @Override
    public void onStart(KwaiGameDownloadTask task, long soFarBytes) {
        if (mListener != null) {
            mListener.onStart(task, soFarBytes);
        }
    }

    @Override
    public void onProgress(KwaiGameDownloadTask task, long soFarBytes, long totalBytes, float speedBytes) {
        if (mListener != null) {
            mListener.onProgress(task, soFarBytes, totalBytes, speedBytes);
        }
    }

    @Override
    public void onCompleted(KwaiGameDownloadTask task, String filePath, String downloadUrl) {
        if (mListener != null) {
            mListener.onCompleted(task, filePath, downloadUrl);
        }
    }

    @Override
    public void onFailed(KwaiGameDownloadTask task, String reason, int httpCode, int connectErrorCode, String extra) {
        if (mListener != null) {
            mListener.onFailed(task, reason, httpCode, connectErrorCode, extra);
        }
    }

    @Override
    public void onCancel(KwaiGameDownloadTask task, String reason) {
        if (mListener != null) {
            mListener.onCancel(task, reason);
        }
    }
}
