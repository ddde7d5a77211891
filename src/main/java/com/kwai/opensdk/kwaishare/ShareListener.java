package com.kwai.opensdk.kwaishare;

public interface ShareListener {
    /**
     * A video to append after the shared ones (e.g. a closing clip); empty for none.
     */
    String getLastFrameVideo();

    void onResult(String sessionId, int errorCode, String errorMsg);
}
