/*
 * Declares a hand-written nano protobuf message whose only field, number 1, carries a
 * SignalPayload. Parsing goes through parseFrom or mergeFrom into readFrom, and serializing
 * through writeTo and computeSerializedSize, which leave the field out when the payload is null.
 */
package com.kwai.video.ksrtckit.protocol;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.protobuf.signal.nano.SignalPayload;

import java.io.IOException;

public interface SignalProto {
    final class SignalMessage extends MessageNano {

        public SignalPayload payload;

        public SignalMessage() {
            reset();
        }

        public SignalMessage reset() {
            payload = null;
            // A cachedSize of -1 marks the serialized size as not yet computed.
            cachedSize = -1;
            return this;
        }

        @Override
        public SignalMessage mergeFrom(final CodedInputByteBufferNano input)
                throws IOException {
            return readFrom(input);
        }

        public SignalMessage readFrom(final CodedInputByteBufferNano input)
                throws IOException {
            int tag;
            // readTag returns 0 at end of input, which ends the loop.
            while ((tag = input.readTag()) != 0) {
                switch (tag) {
                    // Tag 10 is field 1 with the length-delimited wire type (1 << 3 | 2); an
                    // existing payload is reused, so repeated occurrences merge into one.
                    case 10: {
                        if (payload == null) {
                            payload = new SignalPayload();
                        }
                        input.readMessage(payload);
                        break;
                    }
                    default:
                        // Unknown fields are skipped; parsing stops early when parseUnknownField
                        // reports an end-group tag.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
            return this;
        }

        public static SignalMessage parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SignalMessage(), data);
        }

        @Override
        public void writeTo(final CodedOutputByteBufferNano output)
                throws IOException {
            if (payload != null) {
                output.writeMessage(1, payload);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (payload != null) {
                // Counts the field tag, the length prefix and the payload bytes.
                size += CodedOutputByteBufferNano.computeMessageSize(1, payload);
            }
            return size;
        }
    }
}
