// Stand-in API of the Arya RTC engine (native, not available here): QoS reports as JSON,
// type 1 real-time, 2 summary.
package com.kwai.video.arya.observers;

public interface AryaQosObserver {
    void onQosEventUpdated(int type, String qosJson);
}
