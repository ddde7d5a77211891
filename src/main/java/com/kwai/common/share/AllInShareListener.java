package com.kwai.common.share;

/**
 * Result of a share: 0 done, 6001 failed, 6002 cancelled, 6003 bad share data, 6004 channel not
 * supported (its app is not on the device).
 */
public interface AllInShareListener {
    void onResult(int code, String msg);
}
