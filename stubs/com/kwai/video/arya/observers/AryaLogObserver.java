// Stand-in API of the Arya RTC engine (native, not available here): engine log lines.
package com.kwai.video.arya.observers;

public interface AryaLogObserver {
    void onLog(String log);
}
