/*
 * Holds a single int field, type, and reads and writes it as protobuf field 1, skipping every
 * other field on input.
 */
package com.kuaishou.protobuf.signal.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Payload of an Arya signalling message: field 1 (varint) is its type, 16 for a heartbeat.
 */
public final class SignalPayload extends MessageNano {
    public int type;

    public SignalPayload() {
        clear();
    }

    public SignalPayload clear() {
        type = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public SignalPayload mergeFrom(CodedInputByteBufferNano input) throws IOException {
        int tag;
        while ((tag = input.readTag()) != 0) {
            // Tag 8 is field 1 with the varint wire type (1 << 3 | 0). Any other tag is skipped,
            // and an end-group tag stops parsing.
            if (tag == 8) {
                type = input.readInt32();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Zero is the default and is not written, so a type of 0 and an absent field parse back
        // the same.
        if (type != 0) {
            output.writeInt32(1, type);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (type != 0) {
            // For type 16 this adds one tag byte plus one varint byte, 2 bytes in all; a negative
            // type takes 10 value bytes as a sign-extended varint.
            size += CodedOutputByteBufferNano.computeInt32Size(1, type);
        }
        return size;
    }
}
