/*
 * Turns each outbound message of type T into bytes with the subclass's toByteArray, then hands
 * those bytes to SocketMessageEncoderUtil.write, which fills Netty's output buffer.
 */
package com.kuaishou.common.netty;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

/**
 * Sharable lets one instance sit in many pipelines; this class keeps no fields between calls.
 */
@ChannelHandler.Sharable
public abstract class AbstractSocketMessageEncoder<T> extends MessageToByteEncoder<T> {

    protected void encode(ChannelHandlerContext ctx, T msg, ByteBuf out) throws Exception {
        byte[] raw = this.toByteArray(msg);
        SocketMessageEncoderUtil.write(raw, out);
    }

    public abstract byte[] toByteArray(T message);
}
