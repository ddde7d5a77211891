// Stand-in API of the Arya RTC engine (native, not available here): background music and sound
// effect playback callbacks.
package com.kwai.video.arya.observers;

public interface BgmObserver {
    enum BgmErrorType {
        None, FileNotFound, DecodeError, Unknown
    }

    void onStart(String path);

    void onProgressed(String path, float progress, float duration);

    void onCompleted(String path);

    void onError(String path, BgmErrorType errorType);
}
