// Stand-in API of the Arya engine's capture layer (its jar is not available here): where captured
// frames go.
package com.kwai.video.arya.videocapture;

import com.kwai.video.arya.GL.TextureBuffer;

public interface FrameSink {
    void onTextureFrame(TextureBuffer texture);

    void onByteArrayFrame(byte[] frame, int width, int height, long ts, int isPlane, int rotation);
}
