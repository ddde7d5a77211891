// Stand-in API of the Arya RTC engine (native, not available here): call state callbacks.
package com.kwai.video.arya.observers;

public interface AryaCallObserver {
    /** 13 call started, 14 call stopped, 5 network poor, 9 active speakers changed, 20 participants updated. */
    void onNotify(String peer, int notify);

    void onMediaServerInfo(String mediaServerIP, String region, int rtt, boolean isLocal);

    default void onVideoSendParamChanged(int width, int height, int fps, boolean startEncoder) {
    }
}
