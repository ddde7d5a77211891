/*
 * Holds the settings for the link's trace files. The root folder and the master switch are fixed
 * when the object is built. Block count, block size and keep period have setters, and the
 * remaining values keep their defaults.
 */
package com.kwai.chat.kwailink.data;

import java.io.File;

/**
 * Where and how the link's own trace files are written.
 */
public class LinkLogConfig {
    private final File logFileRootFolder;
    private final boolean enableLinkLog;
    /**
     * By default at most 2 blocks of 4 * 1024 * 1024 = 4,194,304 bytes each.
     */
    private int maxFileBlockCount = 2;
    private int fileBlockSize = 4 * 1024 * 1024;
    /**
     * 8 * 1024 = 8,192 bytes.
     */
    private int flushBuffSize = 8 * 1024;
    private int flushTimeThreshold = 10 * 1000;
    private String fileExt = ".log";
    /**
     * 2 * 24 * 60 * 60 * 1000 = 172,800,000, which is two days in milliseconds; the L suffix makes
     * the last multiply long.
     */
    private long fileKeepPeriod = 2 * 24 * 60 * 60 * 1000L;
    private boolean enableFileTracer = true;
    private boolean enableLogcatTracer = true;

    public LinkLogConfig(File logFileRootFolder, boolean enableLinkLog) {
        this.logFileRootFolder = logFileRootFolder;
        this.enableLinkLog = enableLinkLog;
    }

    public File getLogFileRootFolder() {
        return logFileRootFolder;
    }

    public int getMaxFileBlockCount() {
        return maxFileBlockCount;
    }

    public void setMaxFileBlockCount(int maxFileBlockCount) {
        this.maxFileBlockCount = maxFileBlockCount;
    }

    public int getFileBlockSize() {
        return fileBlockSize;
    }

    public void setFileBlockSize(int fileBlockSize) {
        this.fileBlockSize = fileBlockSize;
    }

    public int getFlushBuffSize() {
        return flushBuffSize;
    }

    public int getFlushTimeThreshold() {
        return flushTimeThreshold;
    }

    public String getFileExt() {
        return fileExt;
    }

    public long getFileKeepPeriod() {
        return fileKeepPeriod;
    }

    public void setFileKeepPeriod(long fileKeepPeriod) {
        this.fileKeepPeriod = fileKeepPeriod;
    }

    public boolean isEnableLinkLog() {
        return enableLinkLog;
    }

    public boolean isEnableFileTracer() {
        // With no root folder the file tracer reports off, whatever the flag holds.
        return enableFileTracer && logFileRootFolder != null;
    }

    public boolean isEnableLogcatTracer() {
        return enableLogcatTracer;
    }
}
