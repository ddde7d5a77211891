/*
 * Holds a CPU-side video frame buffer with its width, height, format code and color space for the
 * KSRtcVideoFrame getters. The buffer is either shared with the caller or copied at construction,
 * and setFrameData can later swap the buffer and size.
 */
package com.kwai.video.ksrtckit.frame;

import com.kwai.video.ksrtckit.KSRtcVideoFrame;

import java.nio.ByteBuffer;

public class VideoFrame implements KSRtcVideoFrame {

    ByteBuffer cpuData;
    int width;
    int height;
    int frameFormat = 0;
    int colorSpace;

    /**
     * Shares the caller's buffer rather than copying it.
     */
    public VideoFrame(ByteBuffer data, int width, int height, int frameFormat, int colorSpace) {
        this(data, width, height, frameFormat, colorSpace, false);
    }

    public VideoFrame(ByteBuffer data, int width, int height, int frameFormat, int colorSpace, boolean copy) {
        this.width = width;
        this.height = height;
        this.frameFormat = frameFormat;
        this.colorSpace = colorSpace;
        // Copying reads from position 0 up to the source limit into a heap buffer sized to the
        // source capacity, then rewinds the copy so readers start at byte 0.
        if (copy) {
            data.position(0);
            cpuData = ByteBuffer.allocate(data.capacity()).put(data);
            cpuData.position(0);
        } else {
            cpuData = data;
        }
    }

    /**
     * Swaps in the new buffer without copying; format and color space stay as they were.
     */
    public void setFrameData(ByteBuffer data, int width, int height) {
        this.cpuData = data;
        this.width = width;
        this.height = height;
    }

    @Override
    public int getColorSpace() {
        return colorSpace;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public ByteBuffer getVideoCpuData() {
        return cpuData;
    }

    @Override
    public int getVideoFrameFormat() {
        return frameFormat;
    }

    @Override
    public int getWidth() {
        return width;
    }
}
