/*
 * Defines protocol buffer nano message classes for a friend feature: friend records, friend
 * requests, and the add, acknowledge, delete, alias, verify-setting and list calls, most of them
 * as request and response pairs. Every message follows the same cycle. clear resets fields to
 * their wire defaults. computeSerializedSize and writeTo emit only non-default fields, in
 * ascending field number. mergeFrom reads tags until tag 0, overwriting scalars, merging into
 * nested messages and appending to repeated arrays. Messages nest: list responses hold Friend or
 * FriendRequest entries, which in turn hold User, FriendFindWay and NewFriendRequest values, and
 * each class keeps one shared zero-length array for use as an empty default.
 */
package com.kuaishou.im.cloud.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic.SyncCookie;
import com.kuaishou.im.nano.ImBasic.User;

import java.io.IOException;

/**
 * Only a namespace for the nested message classes and constant groups; it declares no methods of
 * its own, and its member types are implicitly public and static.
 */
public interface ImFriend {
    /**
     * Message with no declared fields. It serializes to zero bytes, and parsing accepts any
     * well-formed input by skipping every field it meets.
     */
    public static final class FriendRequestDeleteResponse extends MessageNano {
        /**
         * Lazily created zero-length array shared by every caller of emptyArray. It is volatile so
         * that a thread which sees it non-null also sees the fully built array under the
         * double-checked locking below.
         */
        private static volatile FriendRequestDeleteResponse[] _emptyArray;

        /**
         * The first check runs without the lock and returns at once after initialisation. The
         * second check inside the lock stops two racing threads from both assigning. One instance
         * can be shared because a zero-length array has no slots to change.
         */
        public static FriendRequestDeleteResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FriendRequestDeleteResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * The constructor delegates to clear, so a new instance and a reset instance start in
         * exactly the same state.
         */
        public FriendRequestDeleteResponse() {
            clear();
        }

        public FriendRequestDeleteResponse clear() {
            // Setting cachedSize to -1 marks the memoized serialized size as stale, so the next
            // size query recomputes it instead of reusing a value from before the reset.
            this.cachedSize = -1;
            return this;
        }

        public FriendRequestDeleteResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // readTag returns 0 at the end of the input or at the current length limit, which
                // is how a nested message knows where to stop.
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Every tag is unknown to this message. parseUnknownField skips the payload and
                // returns false only on an end-group tag, which also ends the parse. Nothing is
                // stored, so skipped fields do not survive a parse-and-write round trip.
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        /**
         * Parses one complete byte array into a fresh instance. Malformed or truncated bytes are
         * reported as InvalidProtocolBufferNanoException rather than as a partly filled object.
         */
        public static FriendRequestDeleteResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FriendRequestDeleteResponse(), data);
        }

        /**
         * Reads from a stream the caller already holds and consumes tags until readTag returns 0.
         * The stream must therefore end, or be limited, exactly where this message ends.
         */
        public static FriendRequestDeleteResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FriendRequestDeleteResponse().mergeFrom(input);
        }
    }

    /**
     * Two-field message: seqId as int64 field 1 and a nested User as field 2. Both are optional on
     * the wire.
     */
    public static final class FriendRequestDeleteRequest extends MessageNano {
        private static volatile FriendRequestDeleteRequest[] _emptyArray;
        /**
         * Zero means unset. It is neither counted nor written, so a zero id cannot be told apart
         * from an absent one after a round trip.
         */
        public long seqId;
        /**
         * Null when absent. mergeFrom creates the User on the first field-2 record and merges any
         * later field-2 records into that same instance.
         */
        public User user;

        public static FriendRequestDeleteRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FriendRequestDeleteRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FriendRequestDeleteRequest() {
            clear();
        }

        public FriendRequestDeleteRequest clear() {
            // Resets to the wire defaults, 0 and null, so an instance can be reused for a fresh
            // parse without carrying over values from the previous one.
            this.seqId = 0;
            this.user = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Must count exactly the fields that writeTo emits, under the same conditions. If the two
         * drift apart, the length prefix written for this message when it is nested inside another
         * no longer matches its body.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.seqId != 0) {
                // Worked size: seqId 300 costs one tag byte plus a two-byte varint, three bytes in
                // all. Values up to 127 need a single varint byte.
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.seqId);
            }
            if (this.user != null) {
                // A nested message's size covers its tag, its varint length prefix and the User's
                // own serialized size, which the User computes itself.
                return size + CodedOutputByteBufferNano.computeMessageSize(2, this.user);
            }
            return size;
        }

        /**
         * Writes the fields in ascending field number and skips defaults. The bytes produced must
         * total what computeSerializedSize returned.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.seqId != 0) {
                output.writeInt64(1, this.seqId);
            }
            if (this.user != null) {
                output.writeMessage(2, this.user);
            }
            super.writeTo(output);
        }

        public FriendRequestDeleteRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 8 is field 1 with the varint wire type (1 << 3 | 0). If the field appears
                // twice, the later value overwrites the earlier one.
                if (tag == 8) {
                    this.seqId = input.readInt64();
                } else if (tag == 18) {
                    // Reusing the existing User means repeated occurrences of field 2 merge field
                    // by field rather than replacing the whole object, which is the protobuf rule
                    // for embedded messages.
                    if (this.user == null) {
                        this.user = new User();
                    }
                    input.readMessage(this.user);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static FriendRequestDeleteRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FriendRequestDeleteRequest(), data);
        }

        public static FriendRequestDeleteRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FriendRequestDeleteRequest().mergeFrom(input);
        }
    }

    /**
     * One page of friend requests: repeated FriendRequest entries as field 1 and an int64
     * nextPageOffset as field 2.
     */
    public static final class FriendRequestListResponse extends MessageNano {
        private static volatile FriendRequestListResponse[] _emptyArray;
        public long nextPageOffset;
        /**
         * Never null straight after clear, which installs the shared empty array. If a caller
         * assigns null, size and write treat it as empty and mergeFrom treats it as length zero.
         */
        public FriendRequest[] requests;

        public static FriendRequestListResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FriendRequestListResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FriendRequestListResponse() {
            clear();
        }

        public FriendRequestListResponse clear() {
            // Defaults to the shared zero-length array rather than null, so callers can loop over
            // it without a null check.
            this.requests = FriendRequest.emptyArray();
            this.nextPageOffset = 0;
            this.cachedSize = -1;
            return this;
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A null array, an empty array and null elements all add nothing. Each non-null
            // element costs its own tag and length prefix, because repeated message fields are
            // written one record per element.
            if (this.requests != null && this.requests.length > 0) {
                for (int i = 0; i < this.requests.length; i++) {
                    FriendRequest element = this.requests[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (this.nextPageOffset != 0) {
                return size + CodedOutputByteBufferNano.computeInt64Size(2, this.nextPageOffset);
            }
            return size;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.requests != null && this.requests.length > 0) {
                for (int i = 0; i < this.requests.length; i++) {
                    FriendRequest element = this.requests[i];
                    if (element != null) {
                        // Each element is written as a separate field-1 record, so three entries
                        // produce three consecutive tag-10 records, and a null slot produces none.
                        output.writeMessage(1, element);
                    }
                }
            }
            if (this.nextPageOffset != 0) {
                output.writeInt64(2, this.nextPageOffset);
            }
            super.writeTo(output);
        }

        public FriendRequestListResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 10 is field 1, length-delimited. getRepeatedFieldArrayLength counts how many
                // consecutive tag-10 records start here without consuming them, so the array can
                // be allocated once at its final size.
                if (tag == 10) {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    // i starts at the current length, so new entries are appended after those
                    // already present. Merging is cumulative across mergeFrom calls and across
                    // separate runs of tag-10 records.
                    int i = this.requests == null ? 0 : this.requests.length;
                    // Example: with 2 existing requests and 3 consecutive tag-10 records, the new
                    // array has 5 slots. Slots 0 and 1 are copied, and slots 2 to 4 are parsed
                    // from the stream.
                    FriendRequest[] newArray = new FriendRequest[(arrayLength + i)];
                    if (i != 0) {
                        System.arraycopy(this.requests, 0, newArray, 0, i);
                    }
                    // Every record except the last is known to be followed by another tag-10
                    // record, so the loop reads a message and then consumes that next tag. The
                    // last record is read after the loop without touching the tag that follows,
                    // which the outer loop then reads.
                    while (i < newArray.length - 1) {
                        newArray[i] = new FriendRequest();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    // After the loop, i equals newArray.length - 1, the final slot. If exactly one
                    // record was counted and nothing existed, the loop body never runs and this
                    // line fills slot 0.
                    newArray[i] = new FriendRequest();
                    input.readMessage(newArray[i]);
                    // The field is replaced only after every record has parsed. An exception
                    // partway through leaves the previous array in place, and the half-built array
                    // is discarded.
                    this.requests = newArray;
                } else if (tag == 16) {
                    // Tag 16 is field 2 with the varint wire type. It may appear before or after
                    // the request records.
                    this.nextPageOffset = input.readInt64();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static FriendRequestListResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FriendRequestListResponse(), data);
        }

        public static FriendRequestListResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FriendRequestListResponse().mergeFrom(input);
        }
    }

    /**
     * Paging parameters: an int64 offset as field 1 and an int32 pageCount as field 2.
     */
    public static final class FriendRequestListRequest extends MessageNano {
        private static volatile FriendRequestListRequest[] _emptyArray;
        /**
         * Both fields default to zero, and zero values are omitted, so a request with offset 0 and
         * pageCount 0 serializes to zero bytes.
         */
        public long offset;
        public int pageCount;

        public static FriendRequestListRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FriendRequestListRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FriendRequestListRequest() {
            clear();
        }

        public FriendRequestListRequest clear() {
            this.offset = 0;
            this.pageCount = 0;
            this.cachedSize = -1;
            return this;
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.offset != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.offset);
            }
            if (this.pageCount != 0) {
                // pageCount uses int32 encoding. A negative value takes the tag byte plus ten
                // varint bytes, because int32 varints are sign-extended to 64 bits.
                return size + CodedOutputByteBufferNano.computeInt32Size(2, this.pageCount);
            }
            return size;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.offset != 0) {
                output.writeInt64(1, this.offset);
            }
            if (this.pageCount != 0) {
                output.writeInt32(2, this.pageCount);
            }
            super.writeTo(output);
        }

        public FriendRequestListRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // The branches are ordered differently from most parsers here: non-zero tags are
                // dispatched first, and tag 0 returns in the else branch. The behavior is the
                // same.
                if (tag != 0) {
                    if (tag == 8) {
                        this.offset = input.readInt64();
                    } else if (tag == 16) {
                        this.pageCount = input.readInt32();
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        public static FriendRequestListRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FriendRequestListRequest(), data);
        }

        public static FriendRequestListRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FriendRequestListRequest().mergeFrom(input);
        }
    }

    /**
     * One friend-request entry: a status code as field 1, the NewFriendRequest details as field 2,
     * and createTime and updateTime as int64 fields 3 and 4.
     */
    public static final class FriendRequest extends MessageNano {
        private static volatile FriendRequest[] _emptyArray;
        public long createTime;
        public NewFriendRequest request;
        /**
         * Holds one of the Status codes. mergeFrom stores only 0 through 7, although callers can
         * assign any int before writing.
         */
        public int status;
        public long updateTime;

        /**
         * Codes accepted in status. INVALID_S is 0, the default, and is never written.
         */
        public interface Status {
            public static final int ALREADY_FRIEND = 5;
            public static final int ALREADY_FRIEND_DEST = 4;
            public static final int ALREADY_FRIEND_SRC = 3;
            public static final int INVALID_S = 0;
            public static final int MY_REQUEST = 1;
            public static final int RECEIVED_REQUEST = 2;
            public static final int REFUSE_DEST = 7;
            public static final int REFUSE_SRC = 6;
        }

        public static FriendRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FriendRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FriendRequest() {
            clear();
        }

        public FriendRequest clear() {
            // Clears every field to its default: 0, null, 0 and 0.
            this.status = 0;
            this.request = null;
            this.createTime = 0;
            this.updateTime = 0;
            this.cachedSize = -1;
            return this;
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.status);
            }
            if (this.request != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.request);
            }
            if (this.createTime != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.createTime);
            }
            if (this.updateTime != 0) {
                // updateTime is the last field, so its size is added in the return statement
                // itself. When it is zero, the accumulated size is returned unchanged.
                return size + CodedOutputByteBufferNano.computeInt64Size(4, this.updateTime);
            }
            return size;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.status != 0) {
                output.writeInt32(1, this.status);
            }
            if (this.request != null) {
                output.writeMessage(2, this.request);
            }
            if (this.createTime != 0) {
                output.writeInt64(3, this.createTime);
            }
            if (this.updateTime != 0) {
                output.writeInt64(4, this.updateTime);
            }
            super.writeTo(output);
        }

        public FriendRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    // Tag 8 is status, field 1 varint. The value is always read from the stream,
                    // whether or not it is then kept.
                    if (tag == 8) {
                        int value = input.readInt32();
                        // Only values 0 through 7 are stored. Any other number is consumed but
                        // dropped, leaving status at its previous value: reading 9 after 2 keeps
                        // 2.
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                                this.status = value;
                                // continue jumps straight to the next readTag, so a valid status
                                // skips the unknown-field branch. The default case does the same,
                                // so a rejected value is kept nowhere.
                                continue;
                            default:
                                continue;
                        }
                    } else if (tag == 18) {
                        // The nested request is created only on first sight, so several field-2
                        // records merge into one NewFriendRequest.
                        if (this.request == null) {
                            this.request = new NewFriendRequest();
                        }
                        input.readMessage(this.request);
                    } else if (tag == 24) {
                        this.createTime = input.readInt64();
                    } else if (tag == 32) {
                        this.updateTime = input.readInt64();
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        public static FriendRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FriendRequest(), data);
        }

        public static FriendRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FriendRequest().mergeFrom(input);
        }
    }

    /**
     * Details of a friend request: an int64 seqId (field 1), a User (field 2), a FriendFindWay
     * (field 3) and a leaveMessage string (field 4).
     */
    public static final class NewFriendRequest extends MessageNano {
        private static volatile NewFriendRequest[] _emptyArray;
        public FriendFindWay findWay;
        /**
         * The empty string is the unset value. It must not be null when sizing or writing, because
         * equals is called on it directly.
         */
        public String leaveMessage;
        public long seqId;
        public User user;

        public static NewFriendRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NewFriendRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public NewFriendRequest() {
            clear();
        }

        public NewFriendRequest clear() {
            this.seqId = 0;
            this.user = null;
            this.findWay = null;
            // Strings default to empty rather than null, so the equals checks in
            // computeSerializedSize and writeTo work after a plain clear.
            this.leaveMessage = "";
            this.cachedSize = -1;
            return this;
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.seqId != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.seqId);
            }
            if (this.user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.user);
            }
            if (this.findWay != null) {
                // The FriendFindWay size includes its own nested findType and extra fields, plus
                // the tag and length prefix added here.
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.findWay);
            }
            if (!this.leaveMessage.equals("")) {
                // computeStringSize counts UTF-8 bytes, not chars. For example, three characters
                // that each take three bytes in UTF-8 cost 9 body bytes, plus one length byte and
                // one tag byte, 11 in all.
                return size + CodedOutputByteBufferNano.computeStringSize(4, this.leaveMessage);
            }
            return size;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.seqId != 0) {
                output.writeInt64(1, this.seqId);
            }
            if (this.user != null) {
                output.writeMessage(2, this.user);
            }
            if (this.findWay != null) {
                output.writeMessage(3, this.findWay);
            }
            if (!this.leaveMessage.equals("")) {
                output.writeString(4, this.leaveMessage);
            }
            super.writeTo(output);
        }

        public NewFriendRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.seqId = input.readInt64();
                } else if (tag == 18) {
                    if (this.user == null) {
                        this.user = new User();
                    }
                    input.readMessage(this.user);
                } else if (tag == 26) {
                    if (this.findWay == null) {
                        this.findWay = new FriendFindWay();
                    }
                    input.readMessage(this.findWay);
                } else if (tag == 34) {
                    this.leaveMessage = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static NewFriendRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NewFriendRequest(), data);
        }

        public static NewFriendRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new NewFriendRequest().mergeFrom(input);
        }
    }

    /**
     * Field-less message. It serializes to zero bytes, and its parser skips whatever it reads.
     */
    public static final class NewFriendRequestCountRequest extends MessageNano {
        private static volatile NewFriendRequestCountRequest[] _emptyArray;

        public static NewFriendRequestCountRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NewFriendRequestCountRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public NewFriendRequestCountRequest() {
            clear();
        }

        public NewFriendRequestCountRequest clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * Loops until end of input, discarding every field. An end-group tag also returns early.
         */
        public NewFriendRequestCountRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static NewFriendRequestCountRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NewFriendRequestCountRequest(), data);
        }

        public static NewFriendRequestCountRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new NewFriendRequestCountRequest().mergeFrom(input);
        }
    }

    /**
     * Carries a single int32 count as field 1.
     */
    public static final class NewFriendRequestCountResponse extends MessageNano {
        private static volatile NewFriendRequestCountResponse[] _emptyArray;
        /**
         * Zero is the default and is not written, so a count of zero and a missing count look the
         * same on the wire.
         */
        public int count;

        public static NewFriendRequestCountResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NewFriendRequestCountResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public NewFriendRequestCountResponse() {
            clear();
        }

        public NewFriendRequestCountResponse clear() {
            this.count = 0;
            this.cachedSize = -1;
            return this;
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Same omit-if-zero rule in ternary form. A count of 5 adds 2 bytes (a tag byte and a
            // one-byte varint); a count of 0 adds nothing.
            return this.count != 0 ? size + CodedOutputByteBufferNano.computeInt32Size(1, this.count) : size;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.count != 0) {
                output.writeInt32(1, this.count);
            }
            super.writeTo(output);
        }

        public NewFriendRequestCountResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    // The count is stored exactly as read, with no range check, and a later tag-8
                    // record overwrites an earlier one.
                    this.count = input.readInt32();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static NewFriendRequestCountResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NewFriendRequestCountResponse(), data);
        }

        public static NewFriendRequestCountResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new NewFriendRequestCountResponse().mergeFrom(input);
        }
    }

    /**
     * Field-less message; an instance is zero bytes on the wire.
     */
    public static final class ResetNewFriendRequestCountRequest extends MessageNano {
        private static volatile ResetNewFriendRequestCountRequest[] _emptyArray;

        public static ResetNewFriendRequestCountRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ResetNewFriendRequestCountRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ResetNewFriendRequestCountRequest() {
            clear();
        }

        public ResetNewFriendRequestCountRequest clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * Parsing only skips fields until tag 0 or an end-group tag, so any well-formed input
         * yields the same empty instance.
         */
        public ResetNewFriendRequestCountRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static ResetNewFriendRequestCountRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ResetNewFriendRequestCountRequest(), data);
        }

        public static ResetNewFriendRequestCountRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ResetNewFriendRequestCountRequest().mergeFrom(input);
        }
    }

    /**
     * Field-less message, encoded as zero bytes.
     */
    public static final class ResetNewFriendRequestCountResponse extends MessageNano {
        private static volatile ResetNewFriendRequestCountResponse[] _emptyArray;

        public static ResetNewFriendRequestCountResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ResetNewFriendRequestCountResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ResetNewFriendRequestCountResponse() {
            clear();
        }

        public ResetNewFriendRequestCountResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * Skips every field it reads and returns at tag 0 or at an end-group tag.
         */
        public ResetNewFriendRequestCountResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static ResetNewFriendRequestCountResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ResetNewFriendRequestCountResponse(), data);
        }

        public static ResetNewFriendRequestCountResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ResetNewFriendRequestCountResponse().mergeFrom(input);
        }
    }

    /**
     * A friend User (field 1), a FriendFindWay (field 2), a leaveMessage (field 3) and an
     * aliasName (field 4). Field numbering differs from NewFriendRequest, where FriendFindWay is
     * field 3, so the two cannot be read as each other.
     */
    public static final class FriendAddRequest extends MessageNano {
        private static volatile FriendAddRequest[] _emptyArray;
        public String aliasName;
        public FriendFindWay findWay;
        public User friend;
        public String leaveMessage;

        public static FriendAddRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FriendAddRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FriendAddRequest() {
            clear();
        }

        /**
         * Nested messages reset to null and strings to empty. Both strings must stay non-null for
         * size and write to work.
         */
        public FriendAddRequest clear() {
            this.friend = null;
            this.findWay = null;
            this.leaveMessage = "";
            this.aliasName = "";
            this.cachedSize = -1;
            return this;
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.friend != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.friend);
            }
            if (this.findWay != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.findWay);
            }
            if (!this.leaveMessage.equals("")) {
                // Every non-empty string is counted on its own, so an alias alone adds its tag, a
                // length prefix and its UTF-8 bytes.
                size += CodedOutputByteBufferNano.computeStringSize(3, this.leaveMessage);
            }
            if (!this.aliasName.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(4, this.aliasName);
            }
            return size;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.friend != null) {
                output.writeMessage(1, this.friend);
            }
            if (this.findWay != null) {
                output.writeMessage(2, this.findWay);
            }
            if (!this.leaveMessage.equals("")) {
                output.writeString(3, this.leaveMessage);
            }
            if (!this.aliasName.equals("")) {
                output.writeString(4, this.aliasName);
            }
            super.writeTo(output);
        }

        public FriendAddRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 10 is field 1 length-delimited, which in this message is the friend User,
                // not a varint.
                if (tag == 10) {
                    if (this.friend == null) {
                        this.friend = new User();
                    }
                    input.readMessage(this.friend);
                } else if (tag == 18) {
                    // Tag 18 here is the find way, field 2. In NewFriendRequest the same tag
                    // carries a User instead.
                    if (this.findWay == null) {
                        this.findWay = new FriendFindWay();
                    }
                    input.readMessage(this.findWay);
                } else if (tag == 26) {
                    this.leaveMessage = input.readString();
                } else if (tag == 34) {
                    // Tag 34 is aliasName, field 4. A later occurrence replaces any earlier value.
                    this.aliasName = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static FriendAddRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FriendAddRequest(), data);
        }

        public static FriendAddRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FriendAddRequest().mergeFrom(input);
        }
    }

    /**
     * A single verifyType as field 1. The parser limits it to the four FriendVerifyType codes.
     */
    public static final class FriendAddResponse extends MessageNano {
        private static volatile FriendAddResponse[] _emptyArray;
        public int verifyType;

        public static FriendAddResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FriendAddResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FriendAddResponse() {
            clear();
        }

        public FriendAddResponse clear() {
            this.verifyType = 0;
            this.cachedSize = -1;
            return this;
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // The size is 2 bytes for any stored code from 1 to 3, and 0 for the default 0.
            return this.verifyType != 0 ? size + CodedOutputByteBufferNano.computeInt32Size(1, this.verifyType) : size;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.verifyType != 0) {
                output.writeInt32(1, this.verifyType);
            }
            super.writeTo(output);
        }

        public FriendAddResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    int value = input.readInt32();
                    // Values outside 0 to 3 match no case and are dropped after being read. break
                    // only leaves the switch, and the while loop continues with the next tag.
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            this.verifyType = value;
                            break;
                    }
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static FriendAddResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FriendAddResponse(), data);
        }

        public static FriendAddResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FriendAddResponse().mergeFrom(input);
        }
    }

    /**
     * An acknowledgement: type (field 1), seqId (field 2), a friend User (field 3) and aliasName
     * (field 4).
     */
    public static final class FriendAckRequest extends MessageNano {
        private static volatile FriendAckRequest[] _emptyArray;
        public String aliasName;
        public User friend;
        public long seqId;
        /**
         * Holds a FriendAckType code. AGREE is 0 and zero is never written, so an agree is
         * indistinguishable on the wire from an unset type.
         */
        public int type;

        /**
         * Codes stored in type. The parser accepts exactly these three values, 0, 1 and 2.
         */
        public interface FriendAckType {
            public static final int AGREE = 0;
            public static final int IGNORE = 2;
            public static final int REFUSE = 1;
        }

        public static FriendAckRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FriendAckRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FriendAckRequest() {
            clear();
        }

        public FriendAckRequest clear() {
            // Resetting type to 0 means a cleared request already reads as AGREE.
            this.type = 0;
            this.seqId = 0;
            this.friend = null;
            this.aliasName = "";
            this.cachedSize = -1;
            return this;
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
            }
            if (this.seqId != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.seqId);
            }
            if (this.friend != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.friend);
            }
            if (!this.aliasName.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(4, this.aliasName);
            }
            return size;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.type != 0) {
                output.writeInt32(1, this.type);
            }
            if (this.seqId != 0) {
                output.writeInt64(2, this.seqId);
            }
            if (this.friend != null) {
                output.writeMessage(3, this.friend);
            }
            if (!this.aliasName.equals("")) {
                output.writeString(4, this.aliasName);
            }
            super.writeTo(output);
        }

        public FriendAckRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // The dispatch is turned around here: every tag except 8 is handled in the first
                // branch, and tag 8 (type) is handled in the else branch.
                if (tag != 8) {
                    if (tag == 16) {
                        this.seqId = input.readInt64();
                    } else if (tag == 26) {
                        if (this.friend == null) {
                            this.friend = new User();
                        }
                        input.readMessage(this.friend);
                    } else if (tag == 34) {
                        this.aliasName = input.readString();
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    int value = input.readInt32();
                    // Only 0, 1 and 2 are stored. Any other value is consumed and ignored, leaving
                    // type unchanged.
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                            this.type = value;
                            break;
                    }
                }
            }
        }

        public static FriendAckRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FriendAckRequest(), data);
        }

        public static FriendAckRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FriendAckRequest().mergeFrom(input);
        }
    }

    /**
     * Field-less message, zero bytes on the wire.
     */
    public static final class FriendAckResponse extends MessageNano {
        private static volatile FriendAckResponse[] _emptyArray;

        public static FriendAckResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FriendAckResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FriendAckResponse() {
            clear();
        }

        public FriendAckResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * Skips every field and returns at the end of input or at an end-group tag.
         */
        public FriendAckResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static FriendAckResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FriendAckResponse(), data);
        }

        public static FriendAckResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FriendAckResponse().mergeFrom(input);
        }
    }

    /**
     * A friend User as field 1 and an aliasName string as field 2.
     */
    public static final class FriendSetAliasRequest extends MessageNano {
        private static volatile FriendSetAliasRequest[] _emptyArray;
        public String aliasName;
        public User friend;

        public static FriendSetAliasRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FriendSetAliasRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FriendSetAliasRequest() {
            clear();
        }

        public FriendSetAliasRequest clear() {
            this.friend = null;
            this.aliasName = "";
            this.cachedSize = -1;
            return this;
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.friend != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.friend);
            }
            // An empty aliasName is omitted, so this message cannot carry an explicitly empty
            // alias distinct from an absent one.
            if (!this.aliasName.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(2, this.aliasName);
            }
            return size;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.friend != null) {
                output.writeMessage(1, this.friend);
            }
            if (!this.aliasName.equals("")) {
                output.writeString(2, this.aliasName);
            }
            super.writeTo(output);
        }

        public FriendSetAliasRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 10 is the friend User, field 1, created on first sight and then merged into.
                if (tag == 10) {
                    if (this.friend == null) {
                        this.friend = new User();
                    }
                    input.readMessage(this.friend);
                } else if (tag == 18) {
                    // Tag 18 is aliasName, field 2; the last occurrence wins.
                    this.aliasName = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static FriendSetAliasRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FriendSetAliasRequest(), data);
        }

        public static FriendSetAliasRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FriendSetAliasRequest().mergeFrom(input);
        }
    }

    /**
     * Field-less message; it encodes to nothing.
     */
    public static final class FriendSetAliasResponse extends MessageNano {
        private static volatile FriendSetAliasResponse[] _emptyArray;

        public static FriendSetAliasResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FriendSetAliasResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FriendSetAliasResponse() {
            clear();
        }

        public FriendSetAliasResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * Skips all fields and returns at tag 0 or at an end-group tag.
         */
        public FriendSetAliasResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static FriendSetAliasResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FriendSetAliasResponse(), data);
        }

        public static FriendSetAliasResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FriendSetAliasResponse().mergeFrom(input);
        }
    }

    /**
     * Constant group for the verifyType fields. The parsers of FriendAddResponse,
     * FriendVerifySettingRequest and FriendVerifySettingGetResponse accept exactly these four
     * values.
     */
    interface FriendVerifyType {
        /**
         * INVALID_FVT is 0, the default, so it is never serialized.
         */
        public static final int INVALID_FVT = 0;
        public static final int NEED = 2;
        public static final int NO_NEED = 1;
        public static final int REFUSE = 3;
    }

    /**
     * Carries one verifyType as field 1, restricted on parse to the FriendVerifyType codes.
     */
    public static final class FriendVerifySettingRequest extends MessageNano {
        private static volatile FriendVerifySettingRequest[] _emptyArray;
        public int verifyType;

        public static FriendVerifySettingRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FriendVerifySettingRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FriendVerifySettingRequest() {
            clear();
        }

        public FriendVerifySettingRequest clear() {
            this.verifyType = 0;
            this.cachedSize = -1;
            return this;
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A set code from 1 to 3 adds 2 bytes. INVALID_FVT adds nothing, because it is
            // omitted.
            return this.verifyType != 0 ? size + CodedOutputByteBufferNano.computeInt32Size(1, this.verifyType) : size;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.verifyType != 0) {
                output.writeInt32(1, this.verifyType);
            }
            super.writeTo(output);
        }

        public FriendVerifySettingRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    int value = input.readInt32();
                    // Values 0 to 3 are stored. Any other value is read and dropped, so the
                    // previous verifyType remains.
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            this.verifyType = value;
                            break;
                    }
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static FriendVerifySettingRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FriendVerifySettingRequest(), data);
        }

        public static FriendVerifySettingRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FriendVerifySettingRequest().mergeFrom(input);
        }
    }

    /**
     * Field-less message, zero bytes when written.
     */
    public static final class FriendVerifySettingResponse extends MessageNano {
        private static volatile FriendVerifySettingResponse[] _emptyArray;

        public static FriendVerifySettingResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FriendVerifySettingResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FriendVerifySettingResponse() {
            clear();
        }

        public FriendVerifySettingResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * Discards every field it reads until tag 0 or an end-group tag.
         */
        public FriendVerifySettingResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static FriendVerifySettingResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FriendVerifySettingResponse(), data);
        }

        public static FriendVerifySettingResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FriendVerifySettingResponse().mergeFrom(input);
        }
    }

    /**
     * Field-less message; the request itself carries no parameters.
     */
    public static final class FriendVerifySettingGetRequest extends MessageNano {
        private static volatile FriendVerifySettingGetRequest[] _emptyArray;

        public static FriendVerifySettingGetRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FriendVerifySettingGetRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FriendVerifySettingGetRequest() {
            clear();
        }

        public FriendVerifySettingGetRequest clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * Skips every field and returns at the end of input.
         */
        public FriendVerifySettingGetRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static FriendVerifySettingGetRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FriendVerifySettingGetRequest(), data);
        }

        public static FriendVerifySettingGetRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FriendVerifySettingGetRequest().mergeFrom(input);
        }
    }

    /**
     * Carries one verifyType as field 1, with the same 0 to 3 parse filter as the other
     * verify-type messages.
     */
    public static final class FriendVerifySettingGetResponse extends MessageNano {
        private static volatile FriendVerifySettingGetResponse[] _emptyArray;
        public int verifyType;

        public static FriendVerifySettingGetResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FriendVerifySettingGetResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FriendVerifySettingGetResponse() {
            clear();
        }

        public FriendVerifySettingGetResponse clear() {
            this.verifyType = 0;
            this.cachedSize = -1;
            return this;
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return this.verifyType != 0 ? size + CodedOutputByteBufferNano.computeInt32Size(1, this.verifyType) : size;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.verifyType != 0) {
                output.writeInt32(1, this.verifyType);
            }
            super.writeTo(output);
        }

        public FriendVerifySettingGetResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    int value = input.readInt32();
                    // Values 0 to 3 are stored. Out-of-range values are consumed and ignored,
                    // leaving the field unchanged.
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            this.verifyType = value;
                            break;
                    }
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static FriendVerifySettingGetResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FriendVerifySettingGetResponse(), data);
        }

        public static FriendVerifySettingGetResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FriendVerifySettingGetResponse().mergeFrom(input);
        }
    }

    /**
     * Carries a single friend User as field 1.
     */
    public static final class FriendDeleteRequest extends MessageNano {
        private static volatile FriendDeleteRequest[] _emptyArray;
        public User friend;

        public static FriendDeleteRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FriendDeleteRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FriendDeleteRequest() {
            clear();
        }

        public FriendDeleteRequest clear() {
            this.friend = null;
            this.cachedSize = -1;
            return this;
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.friend != null) {
                // With no friend set, the size is only the base-class size, and nothing of this
                // message's own is written.
                return size + CodedOutputByteBufferNano.computeMessageSize(1, this.friend);
            }
            return size;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.friend != null) {
                output.writeMessage(1, this.friend);
            }
            super.writeTo(output);
        }

        public FriendDeleteRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 10 is the friend User, field 1. Repeated records merge into one User.
                if (tag == 10) {
                    if (this.friend == null) {
                        this.friend = new User();
                    }
                    input.readMessage(this.friend);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static FriendDeleteRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FriendDeleteRequest(), data);
        }

        public static FriendDeleteRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FriendDeleteRequest().mergeFrom(input);
        }
    }

    /**
     * Field-less message; it serializes to zero bytes.
     */
    public static final class FriendDeleteResponse extends MessageNano {
        private static volatile FriendDeleteResponse[] _emptyArray;

        public static FriendDeleteResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FriendDeleteResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FriendDeleteResponse() {
            clear();
        }

        public FriendDeleteResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * Skips every field until tag 0 or an end-group tag.
         */
        public FriendDeleteResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static FriendDeleteResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FriendDeleteResponse(), data);
        }

        public static FriendDeleteResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FriendDeleteResponse().mergeFrom(input);
        }
    }

    /**
     * A friend record: user (1), aliasName (2), a deleted flag (3), findWay (4), and createTime
     * and updateTime as int64 fields 5 and 6.
     */
    public static final class Friend extends MessageNano {
        private static volatile Friend[] _emptyArray;
        public String aliasName;
        public long createTime;
        /**
         * false is the default and is not written, so only a true value appears on the wire.
         */
        public boolean deleted;
        public FriendFindWay findWay;
        public long updateTime;
        public User user;

        public static Friend[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Friend[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Friend() {
            clear();
        }

        public Friend clear() {
            this.user = null;
            // aliasName resets to the empty string so the equals checks in size and write work on
            // a cleared instance.
            this.aliasName = "";
            this.deleted = false;
            this.findWay = null;
            this.createTime = 0;
            this.updateTime = 0;
            this.cachedSize = -1;
            return this;
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
            }
            if (!this.aliasName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.aliasName);
            }
            if (this.deleted) {
                // A true bool costs two bytes, one tag byte and one value byte. A false value
                // costs none.
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.deleted);
            }
            if (this.findWay != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.findWay);
            }
            if (this.createTime != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.createTime);
            }
            if (this.updateTime != 0) {
                return size + CodedOutputByteBufferNano.computeInt64Size(6, this.updateTime);
            }
            return size;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.user != null) {
                output.writeMessage(1, this.user);
            }
            if (!this.aliasName.equals("")) {
                output.writeString(2, this.aliasName);
            }
            if (this.deleted) {
                output.writeBool(3, this.deleted);
            }
            if (this.findWay != null) {
                output.writeMessage(4, this.findWay);
            }
            if (this.createTime != 0) {
                output.writeInt64(5, this.createTime);
            }
            if (this.updateTime != 0) {
                output.writeInt64(6, this.updateTime);
            }
            super.writeTo(output);
        }

        public Friend mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // The tag-0 exit sits in the else branch here. Every non-zero tag is dispatched in
                // the first branch.
                if (tag != 0) {
                    if (tag == 10) {
                        if (this.user == null) {
                            this.user = new User();
                        }
                        input.readMessage(this.user);
                    } else if (tag == 18) {
                        this.aliasName = input.readString();
                    } else if (tag == 24) {
                        this.deleted = input.readBool();
                    } else if (tag == 34) {
                        // Tag 34 is field 4 length-delimited, the find way, created once and then
                        // merged into.
                        if (this.findWay == null) {
                            this.findWay = new FriendFindWay();
                        }
                        input.readMessage(this.findWay);
                    } else if (tag == 40) {
                        // Tags 40 and 48 are fields 5 and 6 with the varint wire type, holding
                        // createTime and updateTime.
                        this.createTime = input.readInt64();
                    } else if (tag == 48) {
                        this.updateTime = input.readInt64();
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        public static Friend parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Friend(), data);
        }

        public static Friend parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Friend().mergeFrom(input);
        }
    }

    /**
     * Carries a repeated Friend list as field 1 and nothing else.
     */
    public static final class FriendGetResponse extends MessageNano {
        private static volatile FriendGetResponse[] _emptyArray;
        /**
         * Defaults to Friend's shared empty array. A parsed instance holds a new array sized to
         * the records read.
         */
        public Friend[] friend;

        public static FriendGetResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FriendGetResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FriendGetResponse() {
            clear();
        }

        public FriendGetResponse clear() {
            this.friend = Friend.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each non-null Friend adds its own tag, length prefix and body. Null slots are
            // skipped in both size and write, so they do not shift the count.
            if (this.friend != null && this.friend.length > 0) {
                for (int i = 0; i < this.friend.length; i++) {
                    Friend element = this.friend[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.friend != null && this.friend.length > 0) {
                for (int i = 0; i < this.friend.length; i++) {
                    Friend element = this.friend[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        public FriendGetResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    // Example: starting from an empty array with a single tag-10 record, the new
                    // array has one slot. The while loop does not run, and the Friend is read
                    // after it.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.friend == null ? 0 : this.friend.length;
                    Friend[] newArray = new Friend[(arrayLength + i)];
                    if (i != 0) {
                        System.arraycopy(this.friend, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new Friend();
                        input.readMessage(newArray[i]);
                        // This readTag consumes the tag of the next record, which the earlier
                        // count guaranteed is tag 10 again.
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new Friend();
                    input.readMessage(newArray[i]);
                    // The array is assigned only after the last record parses, so a failure leaves
                    // the earlier list untouched.
                    this.friend = newArray;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static FriendGetResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FriendGetResponse(), data);
        }

        public static FriendGetResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FriendGetResponse().mergeFrom(input);
        }
    }

    /**
     * Carries a repeated User list as field 1.
     */
    public static final class FriendGetRequest extends MessageNano {
        private static volatile FriendGetRequest[] _emptyArray;
        public User[] user;

        public static FriendGetRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FriendGetRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FriendGetRequest() {
            clear();
        }

        public FriendGetRequest clear() {
            // Defaults to User's shared zero-length array rather than null.
            this.user = User.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A null or empty array adds nothing, and each non-null User adds tag, length prefix
            // and body.
            if (this.user != null && this.user.length > 0) {
                for (int i = 0; i < this.user.length; i++) {
                    User element = this.user[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.user != null && this.user.length > 0) {
                for (int i = 0; i < this.user.length; i++) {
                    User element = this.user[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        public FriendGetRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    // Counts the consecutive tag-10 records, then grows the array once. Example: 1
                    // existing User plus 4 records gives 5 slots.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.user == null ? 0 : this.user.length;
                    User[] newArray = new User[(arrayLength + i)];
                    if (i != 0) {
                        System.arraycopy(this.user, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new User();
                        input.readMessage(newArray[i]);
                        // Consumes the following tag-10 so the next iteration starts at that
                        // record's length prefix.
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new User();
                    input.readMessage(newArray[i]);
                    // The new array replaces the old one only after every record has been read.
                    this.user = newArray;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static FriendGetRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FriendGetRequest(), data);
        }

        public static FriendGetRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FriendGetRequest().mergeFrom(input);
        }
    }

    /**
     * Carries a single SyncCookie as field 1.
     */
    public static final class FriendListRequest extends MessageNano {
        private static volatile FriendListRequest[] _emptyArray;
        /**
         * Null when absent. Its contents are not examined here; it is only passed through as a
         * nested message.
         */
        public SyncCookie syncCookie;

        public static FriendListRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FriendListRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FriendListRequest() {
            clear();
        }

        public FriendListRequest clear() {
            this.syncCookie = null;
            this.cachedSize = -1;
            return this;
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.syncCookie != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(1, this.syncCookie);
            }
            return size;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.syncCookie != null) {
                output.writeMessage(1, this.syncCookie);
            }
            super.writeTo(output);
        }

        public FriendListRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 10 is the cookie, field 1, created once and then merged into.
                if (tag == 10) {
                    if (this.syncCookie == null) {
                        this.syncCookie = new SyncCookie();
                    }
                    input.readMessage(this.syncCookie);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static FriendListRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FriendListRequest(), data);
        }

        public static FriendListRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FriendListRequest().mergeFrom(input);
        }
    }

    /**
     * Carries a repeated Friend list as field 1 and a SyncCookie as field 2.
     */
    public static final class FriendListResponse extends MessageNano {
        private static volatile FriendListResponse[] _emptyArray;
        public Friend[] friend;
        public SyncCookie syncCookie;

        public static FriendListResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FriendListResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FriendListResponse() {
            clear();
        }

        public FriendListResponse clear() {
            // The list resets to the shared empty array and the cookie to null.
            this.friend = Friend.emptyArray();
            this.syncCookie = null;
            this.cachedSize = -1;
            return this;
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.friend != null && this.friend.length > 0) {
                for (int i = 0; i < this.friend.length; i++) {
                    Friend element = this.friend[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (this.syncCookie != null) {
                // The cookie is written after every friend record, matching the field-number order
                // used in writeTo.
                return size + CodedOutputByteBufferNano.computeMessageSize(2, this.syncCookie);
            }
            return size;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.friend != null && this.friend.length > 0) {
                for (int i = 0; i < this.friend.length; i++) {
                    Friend element = this.friend[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (this.syncCookie != null) {
                output.writeMessage(2, this.syncCookie);
            }
            super.writeTo(output);
        }

        public FriendListResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    // Each run of consecutive tag-10 records is appended as one block. Separate
                    // runs, for example friends, then the cookie, then more friends, are appended
                    // one after another.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.friend == null ? 0 : this.friend.length;
                    Friend[] newArray = new Friend[(arrayLength + i)];
                    if (i != 0) {
                        System.arraycopy(this.friend, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new Friend();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new Friend();
                    input.readMessage(newArray[i]);
                    this.friend = newArray;
                } else if (tag == 18) {
                    if (this.syncCookie == null) {
                        this.syncCookie = new SyncCookie();
                    }
                    input.readMessage(this.syncCookie);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static FriendListResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FriendListResponse(), data);
        }

        public static FriendListResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FriendListResponse().mergeFrom(input);
        }
    }

    /**
     * How a friend was found: an int32 findType as field 1 and a free-form extra string as field
     * 2.
     */
    public static final class FriendFindWay extends MessageNano {
        private static volatile FriendFindWay[] _emptyArray;
        public String extra;
        /**
         * Unlike the status and verifyType fields, findType has no constant group here, and the
         * parser does not check its range.
         */
        public int findType;

        public static FriendFindWay[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FriendFindWay[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FriendFindWay() {
            clear();
        }

        public FriendFindWay clear() {
            this.findType = 0;
            // extra resets to the empty string, which is also its unset value on the wire.
            this.extra = "";
            this.cachedSize = -1;
            return this;
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.findType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.findType);
            }
            if (!this.extra.equals("")) {
                // A non-empty extra adds its tag, length prefix and UTF-8 bytes. An empty one adds
                // nothing.
                return size + CodedOutputByteBufferNano.computeStringSize(2, this.extra);
            }
            return size;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.findType != 0) {
                output.writeInt32(1, this.findType);
            }
            if (!this.extra.equals("")) {
                output.writeString(2, this.extra);
            }
            super.writeTo(output);
        }

        public FriendFindWay mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    // Tag 8 is findType, field 1 varint. It is stored as read, negative values
                    // included.
                    this.findType = input.readInt32();
                } else if (tag == 18) {
                    // Tag 18 is extra, field 2 length-delimited; a later occurrence replaces the
                    // earlier string.
                    this.extra = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static FriendFindWay parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FriendFindWay(), data);
        }

        public static FriendFindWay parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FriendFindWay().mergeFrom(input);
        }
    }
}
