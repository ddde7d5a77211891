package com.kuaishou.common.netty;

import io.netty.buffer.ByteBuf;

/**
 * Frames one encoded message on a socket stream: a 4-byte big-endian length, then the bytes, so
 * the reader can cut the stream back into messages.
 */
public final class SocketMessageEncoderUtil {

    private SocketMessageEncoderUtil() {
    }

    public static void write(byte[] raw, ByteBuf out) {
        out.writeInt(raw.length);
        out.writeBytes(raw);
    }
}
