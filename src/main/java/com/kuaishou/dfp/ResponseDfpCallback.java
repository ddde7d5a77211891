package com.kuaishou.dfp;

/**
 * Answers getEGidByCallback: the environment id, or an error code (DfpManager.ERROR_*).
 */
public interface ResponseDfpCallback {
    void onSuccess(String eGid);

    void onFailed(int code, String msg);
}
