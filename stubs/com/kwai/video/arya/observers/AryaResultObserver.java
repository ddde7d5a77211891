// Stand-in API of the Arya RTC engine (native, not available here): result of an async request,
// 0 for success.
package com.kwai.video.arya.observers;

public interface AryaResultObserver {
    void onResult(int resultCode, String resultDesc);
}
