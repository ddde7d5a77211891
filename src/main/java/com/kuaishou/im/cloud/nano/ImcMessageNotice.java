/*
 * Holds protobuf nano message classes for IM notices: a notice with text, placeholder entries and
 * a typed byte payload; two confirm-request payloads; a list of linked user ids; and an invitation
 * record with its operator. Every class follows the same cycle. clear() sets the defaults, and
 * writeTo emits only fields that differ from them. computeSerializedSize counts the same bytes as
 * writeTo, because the library uses that cached size as the length prefix when a message is
 * nested. mergeFrom loops over wire tags until the input ends. The int constant interfaces
 * NoticeMetaType and OperatorRole supply the codes stored in int fields.
 */
package com.kuaishou.im.cloud.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic;

import java.io.IOException;
import java.util.Arrays;

/**
 * Has no members of its own; nested classes of an interface are implicitly public and static, so
 * callers reach them as ImcMessageNotice.Invitation and so on.
 */
public interface ImcMessageNotice {

    /**
     * Carries a string id and two int32 values; nothing here ties startIndex or length to any
     * text, so they are kept exactly as read.
     */
    public static final class NoticePlaceholderMeta extends
            MessageNano {
        /**
         * Shared zero-length array handed out by emptyArray(); volatile so that a thread passing
         * the unsynchronized null check sees the array fully written by the thread that held the
         * lock.
         */
        private static volatile NoticePlaceholderMeta[] _emptyArray;
        public String targetId;
        public int startIndex;
        public int length;

        public static NoticePlaceholderMeta[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                // The second null check inside the lock stops two threads that both saw null from
                // each assigning a different array.
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NoticePlaceholderMeta[0];
                    }
                }
            }
            return _emptyArray;
        }

        public NoticePlaceholderMeta() {
            // Delegates to clear() so defaults are set in one place and a new message equals a
            // cleared one.
            clear();
        }

        public NoticePlaceholderMeta clear() {
            targetId = "";
            startIndex = 0;
            length = 0;
            // -1 marks the serialized size as not computed, so the next size request recomputes it
            // rather than reusing a size from before the reset.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Default values are skipped, so an empty targetId or a zero int is never written, and
            // on reading an absent field keeps the default from clear(); zero and missing are
            // therefore the same. equals is called on targetId, so it must not be null.
            if (!this.targetId.equals("")) {
                output.writeString(1, this.targetId);
            }
            if (this.startIndex != 0) {
                output.writeInt32(2, this.startIndex);
            }
            if (this.length != 0) {
                output.writeInt32(3, this.length);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Each branch mirrors a branch of writeTo with the same condition. Example: targetId
            // "ab", startIndex 5, length 0 gives 1 tag + 1 length + 2 bytes = 4, plus 1 tag + 1
            // varint = 2, total 6.
            int size = super.computeSerializedSize();
            if (!this.targetId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.targetId);
            }
            if (this.startIndex != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.startIndex);
            }
            if (this.length != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.length);
            }
            return size;
        }

        @Override
        public NoticePlaceholderMeta mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Runs until readTag yields 0 or parseUnknownField reports an end-group tag; each case
            // handles one tag and breaks back here for the next.
            while (true) {
                // Tags are (field << 3) | wire type: 10 is field 1 length-delimited, 16 is field 2
                // varint, 24 is field 3 varint. readTag returns 0 at the end of the input or of
                // the current limit.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Unrecognized tags, including a known field number sent with a different
                        // wire type, are skipped; false means an end-group tag, which closes this
                        // message when it is read as a group.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // A field seen twice is overwritten, so the last occurrence wins.
                        this.targetId = input.readString();
                        break;
                    }
                    case 16: {
                        this.startIndex = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.length = input.readInt32();
                        break;
                    }
                }
            }
        }

        /**
         * Reads the whole array into a fresh instance through the library helper. The stream
         * overload below reads from the current position and stops at tag 0 or an end-group tag.
         */
        public static NoticePlaceholderMeta parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NoticePlaceholderMeta(), data);
        }

        public static NoticePlaceholderMeta parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new NoticePlaceholderMeta().mergeFrom(input);
        }
    }

    /**
     * noticeMetaType holds a code from NoticeMetaType and noticeMetaInfo holds raw bytes. This
     * class neither checks the code nor parses the bytes.
     */
    public static final class ImcNoticeMessage extends
            MessageNano {
        private static volatile ImcNoticeMessage[] _emptyArray;
        public String text;
        public NoticePlaceholderMeta[] noticePlaceholderMeta;
        public int noticeMetaType;
        public byte[] noticeMetaInfo;

        public static ImcNoticeMessage[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImcNoticeMessage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ImcNoticeMessage() {
            clear();
        }
        public ImcNoticeMessage clear() {
            text = "";
            
            // Uses NoticePlaceholderMeta's shared zero-length array; mergeFrom replaces the array
            // rather than writing into it, so this class never modifies the shared instance.
            noticePlaceholderMeta = NoticePlaceholderMeta
                .emptyArray();
            // UNKNOWN_NOTICE_META_TYPE is 0, the value writeTo treats as absent.
            noticeMetaType = NoticeMetaType.UNKNOWN_NOTICE_META_TYPE;
            noticeMetaInfo = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!this.text.equals("")) {
                output.writeString(1, this.text);
            }
            // Each non-null element is written as its own field 2 record with tag and length, so
            // the list is not packed; null slots are skipped and leave no trace on the wire.
            if (this.noticePlaceholderMeta != null
                    && this.noticePlaceholderMeta.length > 0) {
                for (int i = 0; i < this.noticePlaceholderMeta.length; i++) {
                    NoticePlaceholderMeta element = this.noticePlaceholderMeta[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            // Any non-zero code is written as is, including codes not listed in NoticeMetaType.
            if (this.noticeMetaType != 0) {
                output.writeInt32(3, this.noticeMetaType);
            }
            // Arrays.equals compares content, so any zero-length array counts as empty, not only
            // the EMPTY_BYTES instance.
            if (!Arrays.equals(this.noticeMetaInfo, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(4, this.noticeMetaInfo);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.text.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.text);
            }
            // Same null-skipping loop as writeTo; computeMessageSize counts the tag, the length
            // varint and the element's own size. Example: one element with a 4-byte body adds 1 +
            // 1 + 4 = 6.
            if (this.noticePlaceholderMeta != null
                    && this.noticePlaceholderMeta.length > 0) {
                for (int i = 0; i < this.noticePlaceholderMeta.length; i++) {
                    NoticePlaceholderMeta element = this.noticePlaceholderMeta[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(2, element);
                    }
                }
            }
            if (this.noticeMetaType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.noticeMetaType);
            }
            if (!Arrays.equals(this.noticeMetaInfo, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(4, this.noticeMetaInfo);
            }
            return size;
        }

        @Override
        public ImcNoticeMessage mergeFrom(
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
                    case 10: {
                        this.text = input.readString();
                        break;
                    }
                    case 18: {
                        // getRepeatedFieldArrayLength counts how many tag 18 records follow back
                        // to back, including the current one, then returns the stream to where it
                        // was, so the array is sized once.
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 18);
                        // New elements are appended after any already present, so merging twice
                        // accumulates. Example: 1 existing element and 3 consecutive tag 18
                        // records give length 4; slot 0 is copied and slots 1 to 3 are read.
                        int i = this.noticePlaceholderMeta == null ? 0
                                : this.noticePlaceholderMeta.length;
                        NoticePlaceholderMeta[] newArray = new NoticePlaceholderMeta[i
                                + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.noticePlaceholderMeta, 0, newArray, 0, i);
                        }
                        // Inside the loop readTag consumes the next record's tag, known to be 18
                        // from the count; stopping one short leaves the tag after the run for the
                        // outer loop's readTag.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new NoticePlaceholderMeta();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new NoticePlaceholderMeta();
                        input.readMessage(newArray[i]);
                        // The field is replaced only after every element has been read, so an
                        // IOException partway through leaves the old array in place.
                        this.noticePlaceholderMeta = newArray;
                        break;
                    }
                    case 24: {
                        // Unlike the status fields elsewhere in this file, this code is stored
                        // without a range check, so codes outside NoticeMetaType survive a read
                        // and are written back.
                        this.noticeMetaType = input.readInt32();
                        break;
                    }
                    case 34: {
                        // A second occurrence replaces the bytes; they are not concatenated.
                        this.noticeMetaInfo = input.readBytes();
                        break;
                    }
                }
            }
        }

        public static ImcNoticeMessage parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Same contract as NoticePlaceholderMeta.parseFrom: a whole array into a new instance.
            return MessageNano.mergeFrom(new ImcNoticeMessage(), data);
        }

        public static ImcNoticeMessage parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new ImcNoticeMessage().mergeFrom(input);
        }
    }

    /**
     * A request id, a group id and a status code. Tags, defaults and the status filter are
     * identical to ConfirmJoinIntoGroupNoticeMetaInfo, but the two classes share no code, so a
     * change to one does not reach the other.
     */
    public static final class ConfirmInviteIntoGroupNoticeMetaInfo extends
            MessageNano {
        private static volatile ConfirmInviteIntoGroupNoticeMetaInfo[] _emptyArray;
        public long requestId;
        public String groupId;
        public int status;

        public static ConfirmInviteIntoGroupNoticeMetaInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ConfirmInviteIntoGroupNoticeMetaInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ConfirmInviteIntoGroupNoticeMetaInfo() {
            clear();
        }

        public ConfirmInviteIntoGroupNoticeMetaInfo clear() {
            requestId = 0L;
            groupId = "";
            status = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // requestId is a plain varint: values 1 to 127 take one byte and negative values take
            // ten.
            if (this.requestId != 0L) {
                output.writeInt64(1, this.requestId);
            }
            if (!this.groupId.equals("")) {
                output.writeString(2, this.groupId);
            }
            if (this.status != 0) {
                output.writeInt32(3, this.status);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.requestId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.requestId);
            }
            if (!this.groupId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.groupId);
            }
            if (this.status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.status);
            }
            return size;
        }

        @Override
        public ConfirmInviteIntoGroupNoticeMetaInfo mergeFrom(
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
                    case 8: {
                        this.requestId = input.readInt64();
                        break;
                    }
                    case 18: {
                        this.groupId = input.readString();
                        break;
                    }
                    case 24: {
                        // A value outside 0 to 4 is dropped without error. status keeps what it
                        // held before, which is 0 on a fresh instance, and the dropped value is
                        // not kept for writing back. Example: an incoming 7 leaves status at 0.
                        int value = input.readInt32();
                        // Only known status values are kept
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                this.status = value;
                                break;
                        }
                        break;
                    }
                }
            }
        }

        public static ConfirmInviteIntoGroupNoticeMetaInfo parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ConfirmInviteIntoGroupNoticeMetaInfo(), data);
        }

        public static ConfirmInviteIntoGroupNoticeMetaInfo parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new ConfirmInviteIntoGroupNoticeMetaInfo().mergeFrom(input);
        }
    }

    /**
     * Same fields, tags and defaults as ConfirmInviteIntoGroupNoticeMetaInfo.
     */
    public static final class ConfirmJoinIntoGroupNoticeMetaInfo extends
            MessageNano {
        private static volatile ConfirmJoinIntoGroupNoticeMetaInfo[] _emptyArray;
        public long requestId;
        public String groupId;
        public int status;

        public static ConfirmJoinIntoGroupNoticeMetaInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ConfirmJoinIntoGroupNoticeMetaInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ConfirmJoinIntoGroupNoticeMetaInfo() {
            clear();
        }

        public ConfirmJoinIntoGroupNoticeMetaInfo clear() {
            requestId = 0L;
            groupId = "";
            status = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.requestId != 0L) {
                output.writeInt64(1, this.requestId);
            }
            if (!this.groupId.equals("")) {
                output.writeString(2, this.groupId);
            }
            if (this.status != 0) {
                output.writeInt32(3, this.status);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.requestId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.requestId);
            }
            if (!this.groupId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.groupId);
            }
            if (this.status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.status);
            }
            return size;
        }

        @Override
        public ConfirmJoinIntoGroupNoticeMetaInfo mergeFrom(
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
                    case 8: {
                        this.requestId = input.readInt64();
                        break;
                    }
                    case 18: {
                        this.groupId = input.readString();
                        break;
                    }
                    case 24: {
                        // Same literal 0 to 4 list as the invite class; no named constants back
                        // these status values here.
                        int value = input.readInt32();
                        // Only known status values are kept
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                this.status = value;
                                break;
                        }
                        break;
                    }
                }
            }
        }

        public static ConfirmJoinIntoGroupNoticeMetaInfo parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ConfirmJoinIntoGroupNoticeMetaInfo(), data);
        }

        public static ConfirmJoinIntoGroupNoticeMetaInfo parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new ConfirmJoinIntoGroupNoticeMetaInfo().mergeFrom(input);
        }
    }

    /**
     * A single repeated int64 list. It writes elements unpacked, but reads both the unpacked and
     * the packed encoding of field 1.
     */
    public static final class LinkedProfileMetaInfo extends
            MessageNano {
        private static volatile LinkedProfileMetaInfo[] _emptyArray;
        public long[] userId;

        public static LinkedProfileMetaInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LinkedProfileMetaInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LinkedProfileMetaInfo() {
            clear();
        }

        public LinkedProfileMetaInfo clear() {
            // EMPTY_LONG_ARRAY is shared; both read paths in mergeFrom allocate a new array before
            // storing, so it is never written into.
            userId = WireFormatNano.EMPTY_LONG_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Each element gets its own tag and varint, zeros included; unlike the scalar fields,
            // zero elements are not dropped.
            if (this.userId != null && this.userId.length > 0) {
                for (int i = 0; i < this.userId.length; i++) {
                    output.writeInt64(1, this.userId[i]);
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.userId != null && this.userId.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.userId.length; i++) {
                    dataSize += CodedOutputByteBufferNano
                        .computeInt64SizeNoTag(this.userId[i]);
                }
                size += dataSize;
                // Each element's tag costs one byte, since field 1 with varint type encodes as 8.
                // Example: userId {1, 300} gives 1 + 2 = 3 data bytes and 2 tag bytes, total 5.
                size += 1 * this.userId.length;
            }
            return size;
        }

        @Override
        public LinkedProfileMetaInfo mergeFrom(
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
                    case 8: {
                        // Tag 8 is the unpacked form: a run of consecutive field 1 varints,
                        // counted and appended after the existing elements in the same way as the
                        // repeated message field of ImcNoticeMessage.
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 8);
                        int i = this.userId == null ? 0 : this.userId.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.userId, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt64();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readInt64();
                        // Assigned only after the whole run is read, so a failed read keeps the
                        // old list.
                        this.userId = newArray;
                        break;
                    }
                    case 10: {
                        // Tag 10 is the packed form: one length prefix, then raw varints.
                        // pushLimit makes reads and getBytesUntilLimit see only this payload, and
                        // the old limit it returns is restored by popLimit below.
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        // First pass to compute array length.
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        // Varints have no fixed width, so the count comes from decoding every
                        // value and then rewinding. Example: a 3-byte payload holding 1 and 300
                        // counts 2 elements.
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt64();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        // Second pass to read all repeated elements.
                        int i = this.userId == null ? 0 : this.userId.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.userId, 0, newArray, 0, i);
                        }
                        // No readTag here, since packed values carry no per-element tags; exactly
                        // the counted number of values is read.
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt64();
                        }
                        this.userId = newArray;
                        // Restoring the outer limit must follow the reads; without it, the rest of
                        // this message would look ended.
                        input.popLimit(limit);
                        break;
                    }
                }
            }
        }

        public static LinkedProfileMetaInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LinkedProfileMetaInfo(), data);
        }

        public static LinkedProfileMetaInfo parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new LinkedProfileMetaInfo().mergeFrom(input);
        }
    }

    /**
     * Codes for ImcNoticeMessage.noticeMetaType; 0 is the default that writeTo omits.
     */
    public interface NoticeMetaType {
        public static final int UNKNOWN_NOTICE_META_TYPE = 0;
        public static final int COMMON_NOTICE_META_TYPE = 1;
        public static final int CONFIRM_INVITE_INTO_GROUP_META = 2;
        public static final int CONFIRM_JOIN_INTO_GROUP_META = 3;
        public static final int LINKED_PROFILE_META_TYPE = 4;
    }

    /**
     * Pairs a nested ImBasic.User with a role code from OperatorRole.
     */
    public static final class InvitationOperator extends
            MessageNano {
        private static volatile InvitationOperator[] _emptyArray;
        public ImBasic.User operator;
        public int operatorRole;

        public static InvitationOperator[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InvitationOperator[0];
                    }
                }
            }
            return _emptyArray;
        }

        public InvitationOperator() {
            clear();
        }

        public InvitationOperator clear() {
            // operator starts null rather than as an empty message so writeTo can tell absent from
            // present; a non-null User is written even when all its fields hold defaults.
            operator = null;
            operatorRole = OperatorRole.UNKNOWN_ROLE;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.operator != null) {
                output.writeMessage(1, this.operator);
            }
            if (this.operatorRole != 0) {
                output.writeInt32(2, this.operatorRole);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.operator != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(1, this.operator);
            }
            if (this.operatorRole != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.operatorRole);
            }
            return size;
        }

        @Override
        public InvitationOperator mergeFrom(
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
                    case 10: {
                        // A second field 1 record merges into the existing User rather than
                        // replacing it, following the protobuf rule for embedded messages; a new
                        // User is created only on the first record.
                        if (this.operator == null) {
                            this.operator = new ImBasic.User();
                        }
                        input.readMessage(this.operator);
                        break;
                    }
                    case 16: {
                        // Only the four OperatorRole codes are accepted; any other value is
                        // ignored and the previous role stays.
                        int value = input.readInt32();
                        switch (value) {
                            case OperatorRole.UNKNOWN_ROLE:
                            case OperatorRole.COMMON:
                            case OperatorRole.ADMIN:
                            case OperatorRole.MANAGER:
                                this.operatorRole = value;
                                break;
                        }
                        break;
                    }
                }
            }
        }

        public static InvitationOperator parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InvitationOperator(), data);
        }

        public static InvitationOperator parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new InvitationOperator().mergeFrom(input);
        }

        /**
         * Role codes for operatorRole. mergeFrom's switch lists these names case by case, so a
         * role added here is dropped on read until a case is added there.
         */
        public interface OperatorRole {
            public static final int UNKNOWN_ROLE = 0;
            public static final int COMMON = 1;
            public static final int ADMIN = 2;
            public static final int MANAGER = 3;
        }
    }

    /**
     * An invitation record with eleven fields: a request sequence, group details, the requesting
     * User and an InvitationOperator, plus findType and status codes.
     */
    public static final class Invitation extends
            MessageNano {
        private static volatile Invitation[] _emptyArray;
        public long reqSeq;
        public String groupId;
        public ImBasic.User requestUser;
        public String groupName;
        public int findType;
        public String descContent;
        public String auditComments;
        public int status;
        public InvitationOperator operator;
        public String groupNumber;
        public String groupHeadUrl;

        public static Invitation[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Invitation[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Invitation() {
            clear();
        }

        public Invitation clear() {
            reqSeq = 0L;
            groupId = "";
            
            // requestUser and operator start null and are created by mergeFrom on first sight; the
            // string fields start empty so the equals checks in writeTo can run.
            requestUser = null;
            groupName = "";
            findType = 0;
            descContent = "";
            auditComments = "";
            status = 0;
            
            operator = null;
            groupNumber = "";
            groupHeadUrl = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Fields are emitted in field-number order, 1 through 11, each only when it differs
            // from its default.
            if (this.reqSeq != 0L) {
                output.writeInt64(1, this.reqSeq);
            }
            if (!this.groupId.equals("")) {
                output.writeString(2, this.groupId);
            }
            if (this.requestUser != null) {
                output.writeMessage(3, this.requestUser);
            }
            if (!this.groupName.equals("")) {
                output.writeString(4, this.groupName);
            }
            if (this.findType != 0) {
                output.writeInt32(5, this.findType);
            }
            if (!this.descContent.equals("")) {
                output.writeString(6, this.descContent);
            }
            if (!this.auditComments.equals("")) {
                output.writeString(7, this.auditComments);
            }
            if (this.status != 0) {
                output.writeInt32(8, this.status);
            }
            if (this.operator != null) {
                output.writeMessage(9, this.operator);
            }
            if (!this.groupNumber.equals("")) {
                output.writeString(10, this.groupNumber);
            }
            if (!this.groupHeadUrl.equals("")) {
                output.writeString(11, this.groupHeadUrl);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Every branch tracks a branch of writeTo. Nested messages add tag, length prefix and
            // their own size, which comes from their own computeSerializedSize.
            int size = super.computeSerializedSize();
            if (this.reqSeq != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.reqSeq);
            }
            if (!this.groupId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.groupId);
            }
            if (this.requestUser != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(3, this.requestUser);
            }
            if (!this.groupName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.groupName);
            }
            if (this.findType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.findType);
            }
            if (!this.descContent.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.descContent);
            }
            if (!this.auditComments.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.auditComments);
            }
            if (this.status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, this.status);
            }
            if (this.operator != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, this.operator);
            }
            if (!this.groupNumber.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, this.groupNumber);
            }
            if (!this.groupHeadUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, this.groupHeadUrl);
            }
            return size;
        }

        @Override
        public Invitation mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Varint fields 1, 5 and 8 give tags 8, 40 and 64. Length-delimited fields give
                // 18, 26, 34, 50, 58, 74, 82 and 90; for example, field 11 is 11 * 8 + 2 = 90.
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        this.reqSeq = input.readInt64();
                        break;
                    }
                    case 18: {
                        this.groupId = input.readString();
                        break;
                    }
                    case 26: {
                        if (this.requestUser == null) {
                            this.requestUser = new ImBasic.User();
                        }
                        input.readMessage(this.requestUser);
                        break;
                    }
                    case 34: {
                        this.groupName = input.readString();
                        break;
                    }
                    case 40: {
                        // findType is taken as read with no range check, unlike status below.
                        this.findType = input.readInt32();
                        break;
                    }
                    case 50: {
                        this.descContent = input.readString();
                        break;
                    }
                    case 58: {
                        this.auditComments = input.readString();
                        break;
                    }
                    case 64: {
                        // Same 0 to 4 filter as the confirm meta infos; an out-of-range value is
                        // dropped and the previous status stays.
                        int value = input.readInt32();
                        // Only known status values are kept
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                this.status = value;
                                break;
                        }
                        break;
                    }
                    case 74: {
                        // As with requestUser, the operator is created on the first record and
                        // later records merge into it.
                        if (this.operator == null) {
                            this.operator = new InvitationOperator();
                        }
                        input.readMessage(this.operator);
                        break;
                    }
                    case 82: {
                        this.groupNumber = input.readString();
                        break;
                    }
                    case 90: {
                        this.groupHeadUrl = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Reads a whole array into a new Invitation; nested messages are built as their tags
         * appear.
         */
        public static Invitation parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Invitation(), data);
        }

        public static Invitation parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new Invitation().mergeFrom(input);
        }
    }
}
