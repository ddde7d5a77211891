/*
 * Holds process-wide downloader settings behind a lazily created singleton. The holder class
 * initialises on the first getInstance call, which the JVM does once and thread-safely. Tasks read
 * the retry budget, step size, read timeout and log sampling ratio from it when they build or
 * retry.
 */
package com.kwai.video.ksvodplayerkit.downloader;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

class DownloaderConfig {
    /**
     * These are Gson field names. The defaults below apply whenever nothing overwrites the fields.
     */
    @SerializedName("maxRetryCount")
    private int maxRetryCount = 3;
    @SerializedName("stepDownloadBytes")
    private int stepDownloadBytes = -1;
    @SerializedName("readTimeoutSec")
    private int readTimeoutSec = 10;
    /**
     * log report ratio.
     */
    @SerializedName("logReportRation")
    private float logReportRation = 1.0F;
    private Context mContext;

    private static class DownloaderConfigHolder {
        private static DownloaderConfig sKsDownloadConfig = new DownloaderConfig();
    }

    protected DownloaderConfig() {

    }

    protected static DownloaderConfig getInstance() {
        return DownloaderConfigHolder.sKsDownloadConfig;
    }

    public float getLogReportRation() {
        return logReportRation;
    }

    public int getMaxRetryCount() {
        return maxRetryCount;
    }

    public int getReadTimeoutSec() {
        return readTimeoutSec;
    }

    public int getStepDownloadBytes() {
        return stepDownloadBytes;
    }

    public void init(Context context) {
        mContext = context;
    }
}
