// Stand-in API of the Arya RTC engine (a native library that cannot be had here): the sink through
// which the engine hands its outgoing signalling messages to the app.
package com.kwai.video.arya;

public interface SignalMessageHandler {
    void sendSignalMessage(byte[] message);
}
