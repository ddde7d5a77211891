/*
 * Round-trips protobuf-nano IM messages through MessageNano.toByteArray and parseFrom, and checks
 * the netty encoder's framing together with CompressionUtil's gzip. The GroupSettingUpdatedEvent
 * checks show that the chosen kind of update value survives with its case number and the plain
 * fields beside it. The Reference check shows that a message nesting an ImMessage.Message and raw
 * bytes still decodes. No Android runtime is involved, so it runs as plain JUnit.
 */
package com.kuaishou.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.common.netty.AbstractSocketMessageEncoder;
import com.kuaishou.common.netty.CompressionUtil;
import com.kuaishou.im.cloud.group.event.nano.ImGroupEvent;
import com.kuaishou.im.nano.ImBasic;
import com.kuaishou.im.nano.ImMessage;
import com.kuaishou.im.nano.MessageProto;

import io.netty.buffer.ByteBuf;
import io.netty.channel.embedded.EmbeddedChannel;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

/**
 * The IM messages (protobuf-nano) encode and decode, ImGroupEvent as one merged file included;
 * and the netty helpers frame and gzip.
 */
public class ImMessagesTest {

    @Test
    public void groupSettingUpdateRoundTripsEachKindOfValue() throws Exception {
        // Setting a group name selects value case 3, and the plain fields set next to it must
        // survive the same round trip.
        ImGroupEvent.GroupSettingUpdatedEvent named = new ImGroupEvent.GroupSettingUpdatedEvent().setGroupName("team");
        named.groupInfoChangeType = 3;
        named.locale = "en";
        ImGroupEvent.GroupSettingUpdatedEvent back =
                ImGroupEvent.GroupSettingUpdatedEvent.parseFrom(MessageNano.toByteArray(named));
        assertEquals(3, back.getUpdateDataValueCase());
        assertEquals("team", back.getGroupName());
        assertEquals(3, back.groupInfoChangeType);
        assertEquals("en", back.locale);

        ImGroupEvent.GroupTempSilenceUserUpdated silence = new ImGroupEvent.GroupTempSilenceUserUpdated();
        silence.mute = true;
        silence.silenceSeconds = 60;
        silence.silenceUser = new ImBasic.User();
        silence.silenceUser.uid = 42;
        // Setting the silence update selects case 15, and the nested user message inside it comes
        // back intact.
        ImGroupEvent.GroupSettingUpdatedEvent muted = new ImGroupEvent.GroupSettingUpdatedEvent()
                .setGroupTempSilenceUserUpdated(silence);
        back = ImGroupEvent.GroupSettingUpdatedEvent.parseFrom(MessageNano.toByteArray(muted));
        assertEquals(15, back.getUpdateDataValueCase());
        assertEquals(60, back.getGroupTempSilenceUserUpdated().silenceSeconds);
        assertEquals(42, back.getGroupTempSilenceUserUpdated().silenceUser.uid);
    }

    @Test
    public void messagesCarryingOpaqueImMessagesStillDecode() throws Exception {
        MessageProto.Reference reference = new MessageProto.Reference();
        // Even an empty nested Message is written as a present field, so the decoded originMsg is
        // not null.
        reference.originMsg = new ImMessage.Message();
        reference.referenceMsg = new MessageProto.Reference.ReferenceMessage();
        reference.referenceMsg.contentType = 5;
        reference.referenceMsg.content = new byte[]{1, 2};
        MessageProto.Reference back = MessageProto.Reference.parseFrom(MessageNano.toByteArray(reference));
        assertTrue(back.originMsg != null);
        assertEquals(5, back.referenceMsg.contentType);
        assertEquals(2, back.referenceMsg.content.length);
    }

    @Test
    public void encoderFramesBytesAndGzipRoundTrips() {
        // The subclass only supplies gzipped bytes; the base encoder writes the frame around them.
        EmbeddedChannel channel = new EmbeddedChannel(new AbstractSocketMessageEncoder<String>() {
            @Override
            public byte[] toByteArray(String message) {
                return CompressionUtil.gzip(message.getBytes(StandardCharsets.UTF_8));
            }
        });
        channel.writeOutbound("hello netty");
        ByteBuf out = channel.readOutbound();
        // The frame is a 4-byte length from readInt followed by that many body bytes; no readable
        // bytes remaining proves there is one frame and nothing after it.
        byte[] body = new byte[out.readInt()];
        out.readBytes(body);
        assertEquals(0, out.readableBytes());
        assertEquals("hello netty", new String(CompressionUtil.ungzip(body), StandardCharsets.UTF_8));
        // The outbound ByteBuf is reference-counted, so the test releases it.
        out.release();
    }
}
