/*
 * Stand-in for com.kwai.video.hodor.BaseTaskInfo of the native Hodor engine (not served): a
 * snapshot of a task. States: 0 running, 1 done, 2 cancelled, 3 failed, 4 paused. On failure the
 * stop reason is the HTTP status (0 when no answer came) and the error code is -1 for a network
 * error, -1151 for too little space, or minus the HTTP status.
 */
package com.kwai.video.hodor;

public class BaseTaskInfo {
    long progressBytes;
    long totalBytes;
    int taskState;
    int stopReason;
    int errorCode;
    String cdnStatJson;
    boolean loadFromCache;

    public long getProgressBytes() {
        return progressBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public int getTaskState() {
        return taskState;
    }

    public boolean isComplete() {
        return taskState == 1;
    }

    public int getStopReason() {
        return stopReason;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getCdnStatJson() {
        return cdnStatJson;
    }
}
