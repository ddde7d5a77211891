/*
 * Collects bytes from the connection and cuts them into complete protocol packets. append copies
 * data in, growing the buffer if needed, then parsePacket calls parseNormalPacket until no whole
 * packet remains. Each whole packet goes to the ReceiveBufferSink, and the leftover bytes shift to
 * the front. A malformed prefix throws InvalidPacketExecption out of append, while a partial
 * packet stays buffered. mPosition counts valid bytes, and reset zeroes it but keeps the array.
 */
package com.kwai.chat.kwailink.session;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.kwailink.config.ConfigManager;
import com.kwai.chat.kwailink.debug.KwaiLinkLog;
import com.kwai.chat.kwailink.session.utils.BufferUtils;
import com.kwai.chat.kwailink.utils.ByteConvertUtils;

import java.io.UnsupportedEncodingException;

public class ReceiveBuffer {
    private static String TAG = "RecvBuf";
    private static final int INTEGER_LENGTH = 4;
    private static final int SHORT_LENGTH = 2;
    /**
     * Fixed prefix: packet tag at the start, header length as a 4-byte int at offset 4, payload
     * length at offset 8, header bytes from offset 12, then payload.
     */
    private static final int MIN_TCP_PACKAGE_HEADER_LENGTH = 12;
    private static final int PACKET_HEADER_POS = 12;    // 包头开始位置
    private static final int PACKET_HEADER_LENGTH_POS = 4;
    private static final int PACKET_PAYLOAD_LENGTH_POS = 8;
    private static final int VERSION_POS = 2;


    private byte[] mBuffer = null;
    private int mPosition = 0; // 当前buffer存储的byte字节数

    private ReceiveBufferSink mSink;


    /**
     * If the requested size cannot be allocated, a 2 KB buffer is used; append grows it later.
     */
    public ReceiveBuffer(ReceiveBufferSink sink, int buffSize) {
        this.mSink = sink;
        try {
            mBuffer = new byte[buffSize];
        } catch (OutOfMemoryError oom) {
            KwaiLinkLog.e(TAG, "RecvBuf init failed", oom);
            mBuffer = new byte[2048]; // 申请2k
        }
    }

    /**
     * Returns true after delivering one packet, and false when under 12 bytes or only part of a
     * packet is buffered. Throws code 1 for a missing tag, 2 for negative or too-short lengths,
     * and 3 above ConfigManager's maximum.
     */
    private boolean parseNormalPacket() throws InvalidPacketExecption {
        int maxPacketSize = ConfigManager.getMaxPacketSize();
        long fullLength = -1;
        int packetHeaderLen = 0;
        int packetPayloadLen = 0;
        if (mPosition < MIN_TCP_PACKAGE_HEADER_LENGTH) {
            if (mPosition != 0) {
                KwaiLinkLog.i(TAG, "getPacketLen [position=" + mPosition + "] < TCP_PACKAGE_HEADER_LENGTH("
                        + MIN_TCP_PACKAGE_HEADER_LENGTH + ")");
            }
        } else {
            // 判断是否以kwailink协议头开始
            if (!BufferUtils.isKwaiLinkPacketTag(mBuffer)) {
                // Under 10240 bytes the data is logged as hex and UTF-8 text; larger buffers log
                // only their length.
                if (mPosition < 10240) {
                    KwaiLinkLog.i(TAG, "no kwailink packet tag: length=" + mPosition + "; "
                                          + ByteConvertUtils.bytesToHexStr(mBuffer, mPosition));
                    try {
                        KwaiLinkLog.w(TAG, "no packet tag, try to get string : " + new String(mBuffer, 0, mPosition, "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                    }
                } else {
                    KwaiLinkLog.i(TAG, "no kwailink packet tag: length=" + mBuffer.length);
                }
                throw new InvalidPacketExecption("wrong packet，no packet tag", 1);
            }
            packetHeaderLen = ByteConvertUtils.bytesToInt(mBuffer, PACKET_HEADER_LENGTH_POS);
            packetPayloadLen = ByteConvertUtils.bytesToInt(mBuffer, PACKET_PAYLOAD_LENGTH_POS);
            if (packetHeaderLen < 0 || packetPayloadLen < 0) {
                throw new InvalidPacketExecption("[wrong headLen = " + packetHeaderLen
                        + ", payloadLen = " + packetPayloadLen + "]", 2);
            }
            // Summed as a long so two large lengths cannot wrap. Example: header 20 and payload
            // 100 give 12 + 20 + 100 = 132.
            fullLength = (long) MIN_TCP_PACKAGE_HEADER_LENGTH + packetHeaderLen + packetPayloadLen; // 获得包长度
        }
        KwaiLinkLog.i(TAG, "parseNPckt, pLen = " + fullLength + ", mPos=" + mPosition
                + ", headLen=" + packetHeaderLen + ", payloadLen=" + packetPayloadLen);

        if (fullLength == -1) {
            return false;
        } else if (fullLength < MIN_TCP_PACKAGE_HEADER_LENGTH) {
            throw new InvalidPacketExecption("[wrong packetlen = " + fullLength + "]", 2);
        } else if (fullLength > maxPacketSize) { // 协议包不能大于最大包
            throw new InvalidPacketExecption("[wrong packetlen = " + fullLength + "]", 3);
        }

        if (fullLength > mPosition) { // 协议包大于当前接收字节数，不可解析


            // 单包耗时统计
            if (mPosition >= PACKET_HEADER_LENGTH_POS && fullLength > 100 * 1024 && mPosition >= PACKET_HEADER_POS + packetHeaderLen) {
                long seqNo = -1;
                byte[] headerData = new byte[packetHeaderLen];
                System.arraycopy(mBuffer, PACKET_HEADER_POS, headerData, 0, packetHeaderLen);
                try {
                    ImBasic.PacketHeader header = ImBasic.PacketHeader.parseFrom(headerData);
                    if (header != null) {
                        seqNo = header.seqId;
                    }
                } catch (InvalidProtocolBufferNanoException e) {
                    KwaiLinkLog.w(TAG, "get seq but parser packet header error");
                }
                if (mSink != null) {
                    mSink.onAddTimeout(seqNo);
                }
            }
            return false;
        }

        byte[] packet = new byte[(int) fullLength];
        System.arraycopy(mBuffer, 0, packet, 0, (int) fullLength);
        // 从总数据中去除已解析出的数据包
        removeToBegin((int) fullLength);

        if (mSink != null) {
            mSink.onRecvDownStream(packet);
        }
        return true;
    }

    private void parsePacket() throws InvalidPacketExecption {
        KwaiLinkLog.v(TAG, "parsePckt");
        boolean parsed = parseNormalPacket();
        while (parsed) {
            parsed = parseNormalPacket();
        }
    }

    /**
     * 从总数据中去除已解析的数据包
     *
     * @param downStreams 已解析的字节数
     */
    private void removeToBegin(int downStreams) {
        if (mBuffer == null) {
            return;
        }
        // Example: 150 bytes buffered minus a 132-byte packet leaves 18 bytes at positions 0 to
        // 17; copying forward is correct because the target precedes the source.
        int count = mPosition - downStreams;
        mPosition = 0;
        for (int i = 0; i < count; i++) {
            mBuffer[mPosition++] = mBuffer[downStreams + i];
        }
    }

    public void append(byte[] data) throws InvalidPacketExecption { // 数据添加到buffer中
        if (mBuffer == null) {
            return;
        }
        int addLen = data.length;
        int bufferLength = mBuffer.length;
        // Example: 1000 of 1024 bytes used plus 100 arriving gives a 1200-byte buffer. If
        // allocation fails, the sink is told and the new bytes are dropped unparsed.
        if (bufferLength - mPosition < addLen) {
            KwaiLinkLog.v(TAG, "buffer need to be increased");
            try {
                byte[] newBuffer = new byte[mPosition + addLen * 2];
                System.arraycopy(mBuffer, 0, newBuffer, 0, mPosition);
                System.arraycopy(data, 0, newBuffer, mPosition, addLen);
                mBuffer = newBuffer;
                mPosition += addLen;
            } catch (OutOfMemoryError e) {
                KwaiLinkLog.w(TAG, "append new byte fail OOM");
                if (mSink != null) {
                    mSink.onBufferIncreasedFail();
                }
                return;
            }
        } else {
            System.arraycopy(data, 0, mBuffer, mPosition, addLen);
            mPosition += addLen;
        }
        parsePacket();
    }

    public void reset() { // 重置buffer
        mPosition = 0;
    }

    /**
     * Called on the thread running append; onRecvDownStream gets the whole packet including its
     * prefix, and its result is ignored here.
     */
    public interface ReceiveBufferSink {
        // 收到协议包
        boolean onRecvDownStream(byte[] payload);

        // 扩容buffer失败
        void onBufferIncreasedFail();

        // 超时监控
        void onAddTimeout(long seqNo);
    }
}
