// Stand-in API of the Arya RTC engine (native, not available here): raw media frames. Flags for
// Arya.setMediaFrameObserver: 8 decoded video, 256 local audio before encoding.
package com.kwai.video.arya.observers;

import java.nio.ByteBuffer;

public interface MediaFrameObserver {
    void onAudioPreDecode(String peerId, ByteBuffer buffer);

    void onAudioDecoded(String peerId, ByteBuffer buffer, int sampleRate, int channels);

    void onAudioPreEncode(String userId, ByteBuffer buffer, int sampleRate, int channels);

    void onAudioEncoded(String userId, ByteBuffer buffer);

    void onVideoPreDecode(String peerId, ByteBuffer buffer);

    void onVideoDecoded(String peerId, int videoSourceType, int sessionId, ByteBuffer frame, int width,
            int height, int rotateAngle, int colorSpace, int timestamp);

    void onVideoPreEncodeTexture(String userId, int textureId, int textureType, float[] transformMatrix,
            int width, int height);

    void onVideoPreEncodeByteBuffer(String userId, ByteBuffer buffer, int width, int height, int format);

    void onVideoEncoded(String userId, ByteBuffer buffer);
}
