package com.kwai.chat.kwailink.data;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * One link packet: a command, its sequence number and payload, and for a down packet the error
 * code, message and sub-business the server set. The id is unique per packet and lets a sender
 * cancel what it queued.
 */
public class PacketData {
    private static final AtomicInteger ID_GENERATOR = new AtomicInteger(1);

    private final int mId = ID_GENERATOR.getAndIncrement();
    private String mCommand;
    private byte[] mData;
    private long mSeqNo;
    private int mErrorCode;
    private String mErrorMsg;
    private String mSubBiz;
    private boolean mIsPushPacket;
    private int mAverageRTT;

    public int getID() {
        return mId;
    }

    public String getCommand() {
        return mCommand;
    }

    public void setCommand(String command) {
        mCommand = command;
    }

    public byte[] getData() {
        return mData;
    }

    public void setData(byte[] data) {
        mData = data;
    }

    public long getSeqNo() {
        return mSeqNo;
    }

    public void setSeqNo(long seqNo) {
        mSeqNo = seqNo;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        mErrorMsg = errorMsg;
    }

    public String getSubBiz() {
        return mSubBiz;
    }

    public void setSubBiz(String subBiz) {
        mSubBiz = subBiz;
    }

    public boolean isPushPacket() {
        return mIsPushPacket;
    }

    public void setPushPacket(boolean pushPacket) {
        mIsPushPacket = pushPacket;
    }

    public int getAverageRTT() {
        return mAverageRTT;
    }

    public void setAverageRTT(int averageRTT) {
        mAverageRTT = averageRTT;
    }
}
