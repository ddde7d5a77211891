/*
 * Default upload listener that only records each callback through KwaiLog.d. uploadAction uses it
 * as it is, and uploadTask extends it to restart the dispatcher timer.
 */
package com.kwai.logger;

public class KwaiUploadLogListener implements KwaiUploadListener {

    private static final String TAG = "KwaiUploadLogListener";

    @Override
    public void onFailure(int errCode, String msg) {
        KwaiLog.d(TAG, String.format("push upload log failed: %d: %s", errCode, msg));
    }

    @Override
    public void onProgress(long total, long curTotal) {
        KwaiLog.d(TAG, String.format("push upload log: %d/%d", curTotal, total));
    }

    @Override
    public void onSuccess() {
        KwaiLog.d(TAG, "push upload log success!");
    }
}
