/*
 * Stand-in for com.kwai.video.hodor.IHodorTask of the native Hodor engine (not served): a download
 * task that can be submitted, paused, resumed and cancelled.
 */
package com.kwai.video.hodor;

public interface IHodorTask {
    void submit();

    void cancel();

    void pause();

    void resume();

    void setBizType(String bizType);

    /**
     * 0 file download, 1 default, 2 exclusive.
     */
    void setTaskQosClass(int qosClass);
}
