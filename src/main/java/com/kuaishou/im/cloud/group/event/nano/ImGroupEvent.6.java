package com.kuaishou.im.cloud.group.event.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic;

import java.io.IOException;

public interface ImGroupEvent {

    /**
     * Wire layout: field 1 is the join request id as int64, and field 2 is a repeated User for the
     * admins.
     */
    public static final class JoinNeedPermission extends
            MessageNano {

        /**
         * The field is volatile so that a thread seeing a non-null value outside the lock also
         * sees a fully built array.
         */
        private static volatile JoinNeedPermission[] _emptyArray;

        public static JoinNeedPermission[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                // Double-checked locking on the library's shared lock means only one empty array
                // is ever created. Every caller gets the same zero-length instance.
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new JoinNeedPermission[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * 入群请求id。
         */
        public long joinReqId;
        /**
         * 管理员
         */
        public ImBasic.User[] groupAdmin;

        /**
         * The constructor delegates to clear so that a new object and a cleared one start from the
         * same defaults.
         */
        public JoinNeedPermission() {
            clear();
        }

        public JoinNeedPermission clear() {
            // Clearing resets every field to its wire default: 0 for the id and a shared empty
            // array for the list, never null.
            joinReqId = 0L;
            groupAdmin = ImBasic.User.emptyArray();
            // Setting cachedSize to -1 marks the cached size as stale, so the next size query
            // recomputes it from the cleared fields.
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A zero id is neither counted nor written, so a value of 0 reads back the same as a
            // missing field. This check must stay the same as the one in writeTo.
            if (joinReqId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, joinReqId);
            }
            // Null entries are skipped both here and in writeTo. If either side stopped skipping
            // them, the computed size would no longer match the bytes written.
            if (groupAdmin != null && groupAdmin.length > 0) {
                for (int i = 0; i < groupAdmin.length; i++) {
                    ImBasic.User element = groupAdmin[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public JoinNeedPermission mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // The loop reads one field per pass. It returns only at the end of input or on an
            // end-group tag; a read error propagates as IOException.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // A tag of 0 means the input has run out, so this is the normal way the loop
                    // ends.
                    case 0:
                        return this;
                    default: {
                        // Unknown tags are skipped so that senders with newer fields can still be
                        // parsed. A false result ends the parse at an end-group tag, leaving the
                        // remaining input to the caller.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 8 is field 1 with varint wire type (1 << 3 | 0). A later occurrence
                    // overwrites an earlier one.
                    case 8: {
                        joinReqId = input.readInt64();
                        break;
                    }
                    // Tag 18 is field 2 with length-delimited wire type (2 << 3 | 2).
                    case 18: {
                        // getRepeatedFieldArrayLength counts how many fields with tag 18 follow
                        // one after another, starting with the one just read, then rewinds the
                        // input. That lets the array be sized once for the whole run instead of
                        // growing one element at a time.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = groupAdmin == null ? 0 : groupAdmin.length;
                        // New elements are appended after any already held, so merging into an
                        // object that already has admins keeps them. For example, 2 existing
                        // admins plus a run of 3 gives an array of 5, filled at indices 2 to 4.
                        ImBasic.User[] newArray = new ImBasic.User[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(groupAdmin, 0, newArray, 0, i);
                        }
                        // Every element but the last reads the next tag afterwards, which consumes
                        // the repeated tag 18 that precedes the next element. The last element
                        // skips this so that the outer loop's readTag sees whichever tag follows
                        // the run.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ImBasic.User();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new ImBasic.User();
                        // The run holds at least one element, since tag 18 was just read, so index
                        // i is always in range here.
                        input.readMessage(newArray[i]);
                        groupAdmin = newArray;
                        break;
                    }
                }
            }
        }

        public static JoinNeedPermission parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            // A new instance is filled from the whole byte array. Malformed data surfaces as
            // InvalidProtocolBufferNanoException rather than a plain IOException.
            return MessageNano.mergeFrom(new JoinNeedPermission(), data);
        }

        public static JoinNeedPermission parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Parsing starts from a cleared instance, so nothing from earlier messages carries
            // over.
            return new JoinNeedPermission().mergeFrom(input);
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields are written in field-number order to match computeSerializedSize. The zero
            // check mirrors the one made there.
            if (joinReqId != 0L) {
                output.writeInt64(1, joinReqId);
            }
            if (groupAdmin != null && groupAdmin.length > 0) {
                for (int i = 0; i < groupAdmin.length; i++) {
                    ImBasic.User element = groupAdmin[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            // Unknown fields kept by the base class are written last, after the known fields in
            // ascending field number.
            super.writeTo(output);
        }
    }

    /**
     * Wire layout: field 1 is a repeated User for succInvitee, and field 2 is a repeated User for
     * groupMember.
     */
    public static final class InvitationRejectPermission extends
            MessageNano {

        private static volatile InvitationRejectPermission[] _emptyArray;

        public static InvitationRejectPermission[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InvitationRejectPermission[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * 已成功邀请的用户
         */
        public ImBasic.User[] succInvitee;
        /**
         * 群成员
         */
        public ImBasic.User[] groupMember;

        public InvitationRejectPermission() {
            clear();
        }

        public InvitationRejectPermission clear() {
            succInvitee = ImBasic.User.emptyArray();
            groupMember = ImBasic.User.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (succInvitee != null && succInvitee.length > 0) {
                for (int i = 0; i < succInvitee.length; i++) {
                    ImBasic.User element = succInvitee[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (groupMember != null && groupMember.length > 0) {
                for (int i = 0; i < groupMember.length; i++) {
                    ImBasic.User element = groupMember[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public InvitationRejectPermission mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 10 is field 1 with length-delimited wire type (1 << 3 | 2). It is parsed
                    // the same way as the groupAdmin run in JoinNeedPermission.
                    case 10: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = succInvitee == null ? 0 : succInvitee.length;
                        ImBasic.User[] newArray = new ImBasic.User[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(succInvitee, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ImBasic.User();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new ImBasic.User();
                        input.readMessage(newArray[i]);
                        succInvitee = newArray;
                        break;
                    }
                    // Tag 18 is field 2. This run appends to groupMember independently of
                    // succInvitee, so the two fields may be interleaved on the wire.
                    case 18: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = groupMember == null ? 0 : groupMember.length;
                        ImBasic.User[] newArray = new ImBasic.User[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(groupMember, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ImBasic.User();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new ImBasic.User();
                        input.readMessage(newArray[i]);
                        groupMember = newArray;
                        break;
                    }
                }
            }
        }

        public static InvitationRejectPermission parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InvitationRejectPermission(), data);
        }

        public static InvitationRejectPermission parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new InvitationRejectPermission().mergeFrom(input);
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (succInvitee != null && succInvitee.length > 0) {
                for (int i = 0; i < succInvitee.length; i++) {
                    ImBasic.User element = succInvitee[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (groupMember != null && groupMember.length > 0) {
                for (int i = 0; i < groupMember.length; i++) {
                    ImBasic.User element = groupMember[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }
    }

    /**
     * Wire layout: fields 1 and 2 are as in InvitationRejectPermission, and field 3 is a single
     * User for the approving admin.
     */
    public static final class InvitationPassPermission extends
            MessageNano {

        private static volatile InvitationPassPermission[] _emptyArray;

        public static InvitationPassPermission[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InvitationPassPermission[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * 已成功邀请的用户
         */
        public ImBasic.User[] succInvitee;
        /**
         * 群成员
         */
        public ImBasic.User[] groupMember;
        /**
         * 同意用户入群的管理
         */
        public ImBasic.User adminMember;

        public InvitationPassPermission() {
            clear();
        }

        public InvitationPassPermission clear() {
            succInvitee = ImBasic.User.emptyArray();
            groupMember = ImBasic.User.emptyArray();
            // adminMember has no empty form, so null stands for "not present". While it is null,
            // neither the size nor the output includes field 3.
            adminMember = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (succInvitee != null && succInvitee.length > 0) {
                for (int i = 0; i < succInvitee.length; i++) {
                    ImBasic.User element = succInvitee[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (groupMember != null && groupMember.length > 0) {
                for (int i = 0; i < groupMember.length; i++) {
                    ImBasic.User element = groupMember[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            // Field 3 is counted only when set. The same condition guards the write in writeTo,
            // keeping size and output in step.
            if (adminMember != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, adminMember);
            }
            return size;
        }

        @Override
        public InvitationPassPermission mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 10 is field 1. Existing succInvitee entries are kept, and the run of new
                    // ones is added after them.
                    case 10: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = succInvitee == null ? 0 : succInvitee.length;
                        ImBasic.User[] newArray = new ImBasic.User[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(succInvitee, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ImBasic.User();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new ImBasic.User();
                        input.readMessage(newArray[i]);
                        succInvitee = newArray;
                        break;
                    }
                    case 18: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = groupMember == null ? 0 : groupMember.length;
                        ImBasic.User[] newArray = new ImBasic.User[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(groupMember, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ImBasic.User();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new ImBasic.User();
                        input.readMessage(newArray[i]);
                        groupMember = newArray;
                        break;
                    }
                    case 26: {
                        // A repeated field 3 is merged into the existing User, not replaced by a
                        // new one. Field 3 uses tag 26, which is 3 << 3 | 2.
                        if (adminMember == null) {
                            adminMember = new ImBasic.User();
                        }
                        input.readMessage(adminMember);
                        break;
                    }
                }
            }
        }

        public static InvitationPassPermission parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InvitationPassPermission(), data);
        }

        public static InvitationPassPermission parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new InvitationPassPermission().mergeFrom(input);
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (succInvitee != null && succInvitee.length > 0) {
                for (int i = 0; i < succInvitee.length; i++) {
                    ImBasic.User element = succInvitee[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (groupMember != null && groupMember.length > 0) {
                for (int i = 0; i < groupMember.length; i++) {
                    ImBasic.User element = groupMember[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (adminMember != null) {
                output.writeMessage(3, adminMember);
            }
            super.writeTo(output);
        }
    }

    /**
     * Wire layout: field 1 is the invite request id as int64, and field 2 is a repeated User for
     * the admins.
     */
    public static final class InvitationNeedPermission extends
            MessageNano {

        private static volatile InvitationNeedPermission[] _emptyArray;

        public static InvitationNeedPermission[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InvitationNeedPermission[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * 入群邀请请求id。
         */
        public long joinInviteReqId;
        /**
         * 管理员
         */
        public ImBasic.User[] groupAdmin;

        public InvitationNeedPermission() {
            clear();
        }

        public InvitationNeedPermission clear() {
            joinInviteReqId = 0L;
            groupAdmin = ImBasic.User.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (joinInviteReqId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, joinInviteReqId);
            }
            if (groupAdmin != null && groupAdmin.length > 0) {
                for (int i = 0; i < groupAdmin.length; i++) {
                    ImBasic.User element = groupAdmin[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public InvitationNeedPermission mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 8 is field 1 as a varint, holding joinInviteReqId.
                    case 8: {
                        joinInviteReqId = input.readInt64();
                        break;
                    }
                    // Each run of tag 18 appends to groupAdmin. Several runs separated by other
                    // fields therefore all end up in one array.
                    case 18: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = groupAdmin == null ? 0 : groupAdmin.length;
                        ImBasic.User[] newArray = new ImBasic.User[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(groupAdmin, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ImBasic.User();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new ImBasic.User();
                        input.readMessage(newArray[i]);
                        groupAdmin = newArray;
                        break;
                    }
                }
            }
        }

        public static InvitationNeedPermission parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InvitationNeedPermission(), data);
        }

        public static InvitationNeedPermission parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new InvitationNeedPermission().mergeFrom(input);
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (joinInviteReqId != 0L) {
                output.writeInt64(1, joinInviteReqId);
            }
            if (groupAdmin != null && groupAdmin.length > 0) {
                for (int i = 0; i < groupAdmin.length; i++) {
                    ImBasic.User element = groupAdmin[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }
    }

}
