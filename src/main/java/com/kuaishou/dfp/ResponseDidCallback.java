package com.kuaishou.dfp;

/**
 * Answers getDidByCallback: the did with its numeric tag and the code of the path that gave it,
 * or an error code (DfpManager.ERROR_*).
 */
public interface ResponseDidCallback {
    void onGetDid(String did, int didTag, String code);

    void onError(int code, String msg);
}
