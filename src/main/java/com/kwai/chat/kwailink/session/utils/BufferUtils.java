package com.kwai.chat.kwailink.session.utils;

/**
 * The link frame: bytes 0-1 tag, 2-3 version, 4-7 header length, 8-11 payload length (big-endian),
 * then the ImBasic.PacketHeader, then the Upstream/DownstreamPayload.
 */
public class BufferUtils {
    public static final byte TAG_0 = (byte) 0xAB;
    public static final byte TAG_1 = (byte) 0xCD;
    public static final int VERSION = 1;
    public static final int FRAME_HEADER_LENGTH = 12;

    public static boolean isKwaiLinkPacketTag(byte[] buffer) {
        return buffer != null && buffer.length >= 2 && buffer[0] == TAG_0 && buffer[1] == TAG_1;
    }
}
