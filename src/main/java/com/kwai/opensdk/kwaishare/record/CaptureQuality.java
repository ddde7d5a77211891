/*
 * Fixed recording presets, each holding an output size, a frame rate, and an initial, minimum and
 * maximum bit rate.
 */
package com.kwai.opensdk.kwaishare.record;

/**
 * Video size, frame rate and bit rates of a recording.
 */
public enum CaptureQuality {
    /**
     * Portrait 720x1280 at 30 fps, starting at 2000 kbps with a 1000 to 3000 kbps range. The
     * getters return these numbers as stored, with no scaling.
     */
    PORTRAIT_NORMAL(720, 1280, 30, 2000, 1000, 3000);

    private final int width;
    private final int height;
    private final int fps;
    private final int initBitrateKbps;
    private final int minBitrateKbps;
    private final int maxBitrateKbps;

    CaptureQuality(int width, int height, int fps, int initBitrateKbps, int minBitrateKbps, int maxBitrateKbps) {
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.initBitrateKbps = initBitrateKbps;
        this.minBitrateKbps = minBitrateKbps;
        this.maxBitrateKbps = maxBitrateKbps;
    }

    public int getVideoTargetWidth() {
        return width;
    }

    public int getVideoTargetHeight() {
        return height;
    }

    public int getVideoTargetFPS() {
        return fps;
    }

    public int getVideoInitBitrateKbps() {
        return initBitrateKbps;
    }

    public int getVideoMinBitrateKbps() {
        return minBitrateKbps;
    }

    public int getVideoMaxBitrateKbps() {
        return maxBitrateKbps;
    }
}
