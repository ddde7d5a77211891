/*
 * Holds one outgoing packet with its listener, flags and timing state. Times come from
 * SystemClock.elapsedRealtime, so timeouts ignore wall-clock changes. Timeout lengths start from
 * ConfigManager values read at construction and can be changed later. toBytes encodes the packet
 * with its encoding type through StreamUtils for sending.
 */
package com.kwai.chat.kwailink.session;

import android.os.SystemClock;

import com.kwai.chat.kwailink.config.ConfigManager;
import com.kwai.chat.kwailink.constants.KwaiLinkCmd;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.session.utils.StreamUtils;

public class Request {
    private PacketData data = null;
    private ResponseListener listener = null;
    /**
     * 0 means not yet sent, and getTimeSpanAfterSent then returns -1; cachedStartTime below works
     * the same way for getTimeSpanAfterCached.
     */
    private long sentTime = 0; // 记录请求包的发送时间(相对时间)
    private long cachedStartTime = 0; // 延迟发送起始时间
    private int sentTimeOut = ConfigManager.getRequestTimeout(); // 请求超时时长
    private int cachedTimeOut = ConfigManager.getRequestCachedTimeOut();  // 缓存超时时间
    private byte encodeType = 0;
    private boolean isInternal = false; // 是否是内部的请求
    private boolean isAck = false;
    private boolean shouldCached = true;
    private int retryCount = 0; // 请求包重试次数
    private Object opaque = null; // 附加信息

    public Request(PacketData data, ResponseListener listener, boolean isInternal, byte mEncodeType,
                   boolean shouldCached) {
        this.data = data;
        this.listener = listener;
        this.isInternal = isInternal;
        this.encodeType = mEncodeType;
        this.shouldCached = shouldCached;
    }

    /**
     * 还可以用于ack包的请求
     */
    public Request(PacketData data, ResponseListener listener, boolean isInternal, byte mEncodeType,
                   boolean shouldCached, boolean isAck) {
        this.data = data;
        this.listener = listener;
        this.isInternal = isInternal;
        this.encodeType = mEncodeType;
        this.shouldCached = shouldCached;
        this.isAck = isAck;
    }

    public void addRetryCount() {
        retryCount++;
    }

    /**
     * Extends the current timeout instead of replacing it, and values of zero or below are
     * ignored, as in the setters. Example: 10000 ms plus 5000 gives 15000.
     */
    public void addSentTimeOut(int timeout) {
        if (timeout > 0) {
            sentTimeOut += timeout;
        }
    }

    public String getCommand() {
        return data.getCommand();
    }

    public PacketData getData() {
        return data;
    }

    public Object getOpaque() {
        return opaque;
    }

    /**
     * Returns -1 when there is no packet, whereas getCommand and getSeqNo read data without a
     * check.
     */
    public int getPacketDataID() {
        if (data != null) {
            return data.getID();
        } else {
            return -1;
        }
    }

    public ResponseListener getResponseListener() {
        return listener;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public long getSentTime() {
        return sentTime;
    }

    public int getSentTimeOut() {
        return sentTimeOut;
    }

    public long getSeqNo() {
        return data.getSeqNo();
    }

    public int getTimeSpanAfterCached() {
        if (cachedStartTime > 0)
            return (int) (SystemClock.elapsedRealtime() - cachedStartTime);
        else return -1;
    }

    public int getTimeSpanAfterSent() {
        if (sentTime > 0)
            return (int) (SystemClock.elapsedRealtime() - sentTime);
        else
            return -1;
    }

    public boolean isAckOfPush() {
        return isAck;
    }

    /**
     * Measures from cachedStartTime, so setCachedStartTimeInElapsedRealtime must run first for a
     * meaningful result.
     */
    public boolean isCachedTimeout() {
        return (SystemClock.elapsedRealtime() - cachedStartTime) > cachedTimeOut;
    }

    public boolean isInternalRequest() {
        return isInternal;
    }

    public boolean isPingRequest() {
        return data != null && KwaiLinkCmd.isPingCmd(data.getCommand());
    }

    /**
     * Same comparison against sentTime, which one of the setSentTime methods must set first.
     */
    public boolean isSentTimeout() {
        return (SystemClock.elapsedRealtime() - sentTime) > sentTimeOut;
    }

    public boolean requestShouldCached() {
        return shouldCached;
    }

    public void setCachedStartTimeInElapsedRealtime() {
        cachedStartTime = SystemClock.elapsedRealtime();
    }

    public void setCachedTimeOut(int timeout) {
        if (timeout > 0) {
            cachedTimeOut = timeout;
        }
    }

    public void setOpaque(Object opaque) {
        this.opaque = opaque;
    }

    public void setSentTimeInElapsedRealtime() {
        sentTime = SystemClock.elapsedRealtime(); // 设置为开机到现在的毫秒数
    }

    /**
     * Stores one millisecond before now, so an immediate getTimeSpanAfterSent already reports at
     * least 1.
     */
    public void setSentTimeInElapsedRealtimeForAck() {
        sentTime = SystemClock.elapsedRealtime() - 1;
    }

    public void setSentTimeOut(int timeout) {
        if (timeout > 0) {
            sentTimeOut = timeout;   //ms 采用SystemClock.elapsedRealtime,不受系统时间影响
        }
    }

    public byte[] toBytes() { // 对数据data进行封装，包括包头，即上行包
        return StreamUtils.toUpBytes(data, encodeType);
    }
}
