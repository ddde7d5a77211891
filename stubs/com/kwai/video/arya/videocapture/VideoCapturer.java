// Stand-in API of the Arya engine's capture layer (its jar is not available here).
package com.kwai.video.arya.videocapture;

public interface VideoCapturer {
    void dispose();

    void startCapture(int width, int height, int frameRate);

    void changeFormat(int width, int height, int frameRate);

    void switchCamera(boolean frontCamera);
}
