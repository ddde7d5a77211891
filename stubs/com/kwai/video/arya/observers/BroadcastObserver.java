// Stand-in API of the Arya RTC engine (native, not available here): data passed through the call
// and peers' mute changes.
package com.kwai.video.arya.observers;

public interface BroadcastObserver {
    void onPassThroughDataReceived(byte[] data);

    void onPeerMuteStatusUpdated(String peerId, boolean audioMuted, boolean videoMuted);
}
