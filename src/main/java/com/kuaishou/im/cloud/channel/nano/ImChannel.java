/*
 * Defines the wire messages for a channel subscription protocol: subscribe and unsubscribe
 * requests with empty replies, a heartbeat request and response that carry lists of channel ids,
 * lookups for a channel's basic info and its subscribers, and a notification that pairs a user's
 * join, quit or offline action with channel info. Each message extends MessageNano. It serializes
 * with writeTo, sizes itself with computeSerializedSize, and parses with mergeFrom, which loops
 * over tags until input ends. Fields that hold their default value (null message, empty string,
 * zero, false) are left off the wire. The size and write methods test the same conditions, so the
 * cached size matches the bytes written. ChannelBasicInfoNotify and ChannelBasicInfoGetResponse
 * embed ChannelBasicInfo, and UserActionInfo carries an ImBasic.User and a UserAction code.
 */
package com.kuaishou.im.cloud.channel.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic;

import java.io.IOException;

/**
 * Serves only as a namespace: members of an interface are implicitly public and static, so callers
 * refer to ImChannel.ChannelSubscribeRequest and the like without an outer instance.
 */
public interface ImChannel {

    /**
     * Action codes stored in UserActionInfo.action. UserActionInfo.mergeFrom keeps only these four
     * values, 0 to 3, and ignores any other number read from the wire.
     */
    interface UserAction {
        int USER_ACTION_UNKNOWN = 0;
        int USER_JOIN_CHANNEL = 1;
        int USER_QUIT_CHANNEL = 2;
        int USER_OFFLINE = 3;
    }

    /**
     * Notice combining one user's action with the ChannelBasicInfo of the affected channel. Both
     * fields are optional sub-messages and stay null when absent from the parsed bytes.
     */
    final class ChannelBasicInfoNotify extends MessageNano {
        /**
         * Shared zero-length array, created on the first emptyArray call and reused afterwards.
         * The volatile modifier plus the second null check under the library lock make concurrent
         * first calls publish a single instance.
         */
        private static volatile ChannelBasicInfoNotify[] _emptyArray;
        public UserActionInfo userActionInfo;
        public ChannelBasicInfo basicInfo;

        public static ChannelBasicInfoNotify[] emptyArray() {
            // The unsynchronized test lets every call after the first skip the lock entirely.
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChannelBasicInfoNotify[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ChannelBasicInfoNotify() {
            this.clear();
        }

        /**
         * Resets both fields to null and sets cachedSize to -1, so the next getSerializedSize
         * recomputes instead of reusing a stale byte count. Returns this for chaining.
         */
        public ChannelBasicInfoNotify clear() {
            this.userActionInfo = null;
            this.basicInfo = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Adds the tagged, length-prefixed size of each non-null sub-message to the base count.
         * The null checks mirror writeTo, so the computed size equals the bytes actually written.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.userActionInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.userActionInfo);
            }

            if (this.basicInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.basicInfo);
            }

            return size;
        }

        /**
         * Reads tags until readTag returns 0 at end of input. A tag is the field number shifted
         * left three bits ORed with the wire type, so 10 is field 1 and 18 is field 2, both
         * length-delimited (wire type 2).
         */
        public ChannelBasicInfoNotify mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }

                switch (tag) {
                    case 10:
                        // An existing sub-message is reused, so readMessage merges the new bytes
                        // into it rather than replacing it. Repeated occurrences of field 1
                        // therefore combine under protobuf merge rules.
                        if (this.userActionInfo == null) {
                            this.userActionInfo = new UserActionInfo();
                        }
                        input.readMessage(this.userActionInfo);
                        break;
                    case 18:
                        if (this.basicInfo == null) {
                            this.basicInfo = new ChannelBasicInfo();
                        }
                        input.readMessage(this.basicInfo);
                        break;
                    default:
                        // Any other tag is skipped. parseUnknownField returns false for a tag it
                        // will not skip, such as an end-group tag, and parsing then stops with the
                        // fields read so far.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Parses the whole array into a fresh instance. Malformed bytes surface as
         * InvalidProtocolBufferNanoException.
         */
        public static ChannelBasicInfoNotify parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChannelBasicInfoNotify(), data);
        }

        /**
         * Reads from a stream the caller already positioned, stopping at end of input or at a tag
         * that cannot be skipped.
         */
        public static ChannelBasicInfoNotify parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ChannelBasicInfoNotify().mergeFrom(input);
        }

        /**
         * Writes fields in field-number order, under the same null conditions that
         * computeSerializedSize counts.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.userActionInfo != null) {
                output.writeMessage(1, this.userActionInfo);
            }

            if (this.basicInfo != null) {
                output.writeMessage(2, this.basicInfo);
            }

            super.writeTo(output);
        }
    }

    /**
     * Heartbeat reply listing the channel ids the server reports as absent. The list is empty, not
     * null, after construction or clear.
     */
    final class ChannelHeartbeatResponse extends MessageNano {
        private static volatile ChannelHeartbeatResponse[] _emptyArray;
        /**
         * Repeated field 1. Null elements are tolerated and skipped when sizing and writing.
         */
        public String[] notExistChannelId;

        public static ChannelHeartbeatResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChannelHeartbeatResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ChannelHeartbeatResponse() {
            this.clear();
        }

        public ChannelHeartbeatResponse clear() {
            // Uses the library's shared empty String array instead of null, so callers can iterate
            // without a null check. mergeFrom allocates a new array rather than writing into this
            // one.
            this.notExistChannelId = WireFormatNano.EMPTY_STRING_ARRAY;
            this.cachedSize = -1;
            return this;
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            int dataCount;
            // Each non-null string costs its length-prefixed UTF-8 size plus one tag byte, because
            // tag 10 fits in a single varint byte. Example: {"a", null, "bc"} gives dataCount
            // (1+1)+(1+2)=5 and valueCount 2, for 7 bytes in total.
            if (this.notExistChannelId != null && this.notExistChannelId.length > 0) {
                dataCount = 0;
                int valueCount = 0;

                for (int i = 0; i < this.notExistChannelId.length; ++i) {
                    String element = this.notExistChannelId[i];
                    if (element != null) {
                        ++valueCount;
                        dataCount += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }

                size += dataCount;
                size += 1 * valueCount;
            }

            return size;
        }

        public ChannelHeartbeatResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Only tag 10 (field 1, length-delimited) is recognized. Every other field is
                // skipped.
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }

                switch (tag) {
                    case 10:
                        // getRepeatedFieldArrayLength counts how many consecutive field-1 entries
                        // follow, starting with the one whose tag was just read, without consuming
                        // them. The array therefore grows once per run rather than once per
                        // element.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i;
                        if (this.notExistChannelId == null) {
                            i = 0;
                        } else {
                            i = this.notExistChannelId.length;
                        }

                        // Parsed strings are appended after any existing ids, giving merge
                        // semantics. Example: 2 existing ids and a run of 3 entries make a 5-slot
                        // array; slots 0 and 1 are copied, slots 2 and 3 are read in the loop, and
                        // slot 4 after it.
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.notExistChannelId, 0, newArray, 0, i);
                        }

                        // Between elements, the repeated tag is consumed with readTag. Its value
                        // is already known to be 10 from the count.
                        while (i < newArray.length - 1) {
                            newArray[i] = input.readString();
                            input.readTag();
                            ++i;
                        }

                        // The last element is read without consuming a following tag, so the outer
                        // loop's readTag sees whatever field comes next. arrayLength is at least 1
                        // because the tag just read counts, so i stays in range.
                        newArray[i] = input.readString();
                        this.notExistChannelId = newArray;
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static ChannelHeartbeatResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChannelHeartbeatResponse(), data);
        }

        public static ChannelHeartbeatResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ChannelHeartbeatResponse().mergeFrom(input);
        }

        /**
         * Each non-null id becomes its own tag-10 entry. The run-counting parser reads these back
         * in order.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.notExistChannelId != null && this.notExistChannelId.length > 0) {
                for (int i = 0; i < this.notExistChannelId.length; ++i) {
                    String element = this.notExistChannelId[i];
                    if (element != null) {
                        output.writeString(1, element);
                    }
                }
            }

            super.writeTo(output);
        }
    }

    /**
     * Heartbeat naming the listed channel ids. Its wire layout is the same as
     * ChannelHeartbeatResponse: field 1 as repeated strings.
     */
    final class ChannelHeartbeatRequest extends MessageNano {
        private static volatile ChannelHeartbeatRequest[] _emptyArray;
        public String[] channelId;

        public static ChannelHeartbeatRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChannelHeartbeatRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ChannelHeartbeatRequest() {
            this.clear();
        }

        public ChannelHeartbeatRequest clear() {
            this.channelId = WireFormatNano.EMPTY_STRING_ARRAY;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Same sizing as the heartbeat response: one tag byte per non-null id plus each id's
         * length-prefixed bytes. An empty or null array adds nothing beyond the base size.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            int dataCount;
            if (this.channelId != null && this.channelId.length > 0) {
                dataCount = 0;
                int valueCount = 0;

                for (int i = 0; i < this.channelId.length; ++i) {
                    String element = this.channelId[i];
                    if (element != null) {
                        ++valueCount;
                        dataCount += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }

                size += dataCount;
                size += 1 * valueCount;
            }

            return size;
        }

        public ChannelHeartbeatRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }

                switch (tag) {
                    case 10:
                        // Appends a run of consecutive field-1 strings to the current array. It
                        // reads the tag between elements but not after the last, as the response
                        // parser does.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i;
                        if (this.channelId == null) {
                            i = 0;
                        } else {
                            i = this.channelId.length;
                        }

                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.channelId, 0, newArray, 0, i);
                        }

                        while (i < newArray.length - 1) {
                            newArray[i] = input.readString();
                            input.readTag();
                            ++i;
                        }

                        newArray[i] = input.readString();
                        this.channelId = newArray;
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static ChannelHeartbeatRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChannelHeartbeatRequest(), data);
        }

        public static ChannelHeartbeatRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ChannelHeartbeatRequest().mergeFrom(input);
        }

        /**
         * Null entries are dropped, so parsing the output yields an array without those slots; a
         * round trip of {"x", null} gives {"x"}.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.channelId != null && this.channelId.length > 0) {
                for (int i = 0; i < this.channelId.length; ++i) {
                    String element = this.channelId[i];
                    if (element != null) {
                        output.writeString(1, element);
                    }
                }
            }

            super.writeTo(output);
        }
    }

    /**
     * Reply holding one ChannelBasicInfo per field-1 entry. After clear it holds the shared
     * zero-length array from ChannelBasicInfo.emptyArray, so an unparsed reply reports no entries
     * rather than null.
     */
    final class ChannelBasicInfoGetResponse extends MessageNano {
        private static volatile ChannelBasicInfoGetResponse[] _emptyArray;
        public ChannelBasicInfo[] basicInfo;

        public static ChannelBasicInfoGetResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChannelBasicInfoGetResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ChannelBasicInfoGetResponse() {
            this.clear();
        }

        public ChannelBasicInfoGetResponse clear() {
            this.basicInfo = ChannelBasicInfo.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Unlike the string lists, each element is sized with computeMessageSize, which covers
            // the tag, the length prefix and the nested message's own serialized size.
            if (this.basicInfo != null && this.basicInfo.length > 0) {
                for (int i = 0; i < this.basicInfo.length; ++i) {
                    ChannelBasicInfo element = this.basicInfo[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }

            return size;
        }

        public ChannelBasicInfoGetResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }

                switch (tag) {
                    case 10:
                        // Counts the run of consecutive field-1 entries ahead, so all of them land
                        // in one newly sized array appended after the existing entries.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i;
                        if (this.basicInfo == null) {
                            i = 0;
                        } else {
                            i = this.basicInfo.length;
                        }

                        ChannelBasicInfo[] newArray = new ChannelBasicInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.basicInfo, 0, newArray, 0, i);
                        }

                        while (i < newArray.length - 1) {
                            // Each slot gets a fresh ChannelBasicInfo, and readMessage fills it
                            // from exactly the number of bytes named by its length prefix.
                            newArray[i] = new ChannelBasicInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            ++i;
                        }

                        // Final element of the run. The tag after it is left for the outer
                        // readTag.
                        newArray[i] = new ChannelBasicInfo();
                        input.readMessage(newArray[i]);
                        this.basicInfo = newArray;
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static ChannelBasicInfoGetResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChannelBasicInfoGetResponse(), data);
        }

        public static ChannelBasicInfoGetResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ChannelBasicInfoGetResponse().mergeFrom(input);
        }

        /**
         * Null elements are skipped, so the number of entries written can be lower than
         * basicInfo.length.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.basicInfo != null && this.basicInfo.length > 0) {
                for (int i = 0; i < this.basicInfo.length; ++i) {
                    ChannelBasicInfo element = this.basicInfo[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }

            super.writeTo(output);
        }
    }

    /**
     * Requests basic info for the listed channel ids. It is serialized exactly like the heartbeat
     * request.
     */
    final class ChannelBasicInfoGetRequest extends MessageNano {
        private static volatile ChannelBasicInfoGetRequest[] _emptyArray;
        public String[] channelId;

        public static ChannelBasicInfoGetRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChannelBasicInfoGetRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ChannelBasicInfoGetRequest() {
            this.clear();
        }

        public ChannelBasicInfoGetRequest clear() {
            this.channelId = WireFormatNano.EMPTY_STRING_ARRAY;
            this.cachedSize = -1;
            return this;
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            int dataCount;
            // A null or empty channelId array contributes nothing, so a request with no ids has
            // only the base size.
            if (this.channelId != null && this.channelId.length > 0) {
                dataCount = 0;
                int valueCount = 0;

                for (int i = 0; i < this.channelId.length; ++i) {
                    String element = this.channelId[i];
                    if (element != null) {
                        ++valueCount;
                        dataCount += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }

                size += dataCount;
                size += 1 * valueCount;
            }

            return size;
        }

        public ChannelBasicInfoGetRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }

                switch (tag) {
                    case 10:
                        // Counts the run of tag-10 entries ahead. The loop below fills all but the
                        // last, reading the separating tag after each.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i;
                        if (this.channelId == null) {
                            i = 0;
                        } else {
                            i = this.channelId.length;
                        }

                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.channelId, 0, newArray, 0, i);
                        }

                        while (i < newArray.length - 1) {
                            newArray[i] = input.readString();
                            input.readTag();
                            ++i;
                        }

                        newArray[i] = input.readString();
                        // The field is replaced only after the whole run is read, so an
                        // IOException thrown mid-run leaves the previous array in place.
                        this.channelId = newArray;
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static ChannelBasicInfoGetRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChannelBasicInfoGetRequest(), data);
        }

        public static ChannelBasicInfoGetRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ChannelBasicInfoGetRequest().mergeFrom(input);
        }

        /**
         * Writes ids in array order, which is the order the parser appends them back.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.channelId != null && this.channelId.length > 0) {
                for (int i = 0; i < this.channelId.length; ++i) {
                    String element = this.channelId[i];
                    if (element != null) {
                        output.writeString(1, element);
                    }
                }
            }

            super.writeTo(output);
        }
    }

    /**
     * One user's action on a channel with a time value. action holds a UserAction code, and
     * timestamp is a raw 64-bit number whose unit the code does not fix.
     */
    final class UserActionInfo extends MessageNano {
        private static volatile UserActionInfo[] _emptyArray;
        public ImBasic.User user;
        /**
         * Field 2, a varint. Only 0 to 3 are kept when parsing.
         */
        public int action;
        public long timestamp;

        public static UserActionInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserActionInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserActionInfo() {
            this.clear();
        }

        public UserActionInfo clear() {
            this.user = null;
            this.action = 0;
            this.timestamp = 0L;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Each field is counted only when it differs from its default, matching writeTo.
         * computeInt32Size counts a negative value as a tag plus ten varint bytes.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
            }

            if (this.action != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.action);
            }

            if (this.timestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.timestamp);
            }

            return size;
        }

        public UserActionInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }

                switch (tag) {
                    case 10:
                        if (this.user == null) {
                            this.user = new ImBasic.User();
                        }
                        // Merges into the existing user when one is present, so repeated field-1
                        // entries combine instead of replacing each other.
                        input.readMessage(this.user);
                        break;
                    // Tag 16 is field 2 as a varint. A value outside the four UserAction codes is
                    // read and dropped, leaving action unchanged; a stream value of 7 after clear
                    // leaves action at 0.
                    case 16:
                        int value = input.readInt32();
                        if(value == 0 || value == 1 || value == 2 || value == 3) {
                            this.action = value;
                        }
                        break;
                    // Tag 24 is field 3 as a varint. A later occurrence overwrites an earlier one.
                    case 24:
                        this.timestamp = input.readInt64();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static UserActionInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserActionInfo(), data);
        }

        public static UserActionInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserActionInfo().mergeFrom(input);
        }

        /**
         * A zero action or timestamp is not written, so the receiver cannot tell it from an absent
         * field. USER_ACTION_UNKNOWN therefore never appears on the wire.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.user != null) {
                output.writeMessage(1, this.user);
            }

            if (this.action != 0) {
                output.writeInt32(2, this.action);
            }

            if (this.timestamp != 0L) {
                output.writeInt64(3, this.timestamp);
            }

            super.writeTo(output);
        }
    }

    /**
     * Channel id with its subscriber count. It is used inside ChannelBasicInfoNotify and as the
     * element type of ChannelBasicInfoGetResponse.
     */
    final class ChannelBasicInfo extends MessageNano {
        private static volatile ChannelBasicInfo[] _emptyArray;
        /**
         * Must stay non-null: computeSerializedSize and writeTo call equals on it, so a null value
         * throws NullPointerException when serializing.
         */
        public String channelId;
        public int subscriberCount;

        public static ChannelBasicInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChannelBasicInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ChannelBasicInfo() {
            this.clear();
        }

        public ChannelBasicInfo clear() {
            this.channelId = "";
            this.subscriberCount = 0;
            this.cachedSize = -1;
            return this;
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // An empty id and a zero count are omitted. Example: channelId "ab" with
            // subscriberCount 5 costs tag 1 + length 1 + bytes 2 + tag 1 + varint 1 = 6 bytes.
            if (!this.channelId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.channelId);
            }

            if (this.subscriberCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.subscriberCount);
            }

            return size;
        }

        public ChannelBasicInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }

                switch (tag) {
                    case 10:
                        // A repeated field 1 replaces the id, so the last occurrence wins.
                        // Sub-message fields elsewhere in this namespace merge instead.
                        this.channelId = input.readString();
                        break;
                    case 16:
                        // Tag 16 is field 2, a varint read as a signed 32-bit count.
                        this.subscriberCount = input.readInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static ChannelBasicInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChannelBasicInfo(), data);
        }

        public static ChannelBasicInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ChannelBasicInfo().mergeFrom(input);
        }

        /**
         * Order and conditions match computeSerializedSize, so getSerializedSize predicts the
         * output exactly.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.channelId.equals("")) {
                output.writeString(1, this.channelId);
            }

            if (this.subscriberCount != 0) {
                output.writeInt32(2, this.subscriberCount);
            }

            super.writeTo(output);
        }
    }

    /**
     * Reply listing subscribers, with one ImBasic.User per field-1 entry.
     */
    final class ChannelSubscribersGetResponse extends MessageNano {
        private static volatile ChannelSubscribersGetResponse[] _emptyArray;
        public ImBasic.User[] subscriber;

        public static ChannelSubscribersGetResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChannelSubscribersGetResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ChannelSubscribersGetResponse() {
            this.clear();
        }

        public ChannelSubscribersGetResponse clear() {
            // Starts from ImBasic.User's shared empty array, so the field is null only if a caller
            // assigns null.
            this.subscriber = ImBasic.User.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.subscriber != null && this.subscriber.length > 0) {
                for (int i = 0; i < this.subscriber.length; ++i) {
                    ImBasic.User element = this.subscriber[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }

            return size;
        }

        public ChannelSubscribersGetResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }

                switch (tag) {
                    case 10:
                        // Same run-based append as in ChannelBasicInfoGetResponse, except each
                        // slot holds a new ImBasic.User parsed from its length-delimited bytes.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i;
                        if (this.subscriber == null) {
                            i = 0;
                        } else {
                            i = this.subscriber.length;
                        }

                        ImBasic.User[] newArray = new ImBasic.User[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.subscriber, 0, newArray, 0, i);
                        }

                        while (i < newArray.length - 1) {
                            newArray[i] = new ImBasic.User();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            ++i;
                        }

                        // Last user of the run. Reading stops before the tag that follows it.
                        newArray[i] = new ImBasic.User();
                        input.readMessage(newArray[i]);
                        this.subscriber = newArray;
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static ChannelSubscribersGetResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChannelSubscribersGetResponse(), data);
        }

        public static ChannelSubscribersGetResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ChannelSubscribersGetResponse().mergeFrom(input);
        }

        /**
         * Users are emitted in array order, with null slots skipped.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.subscriber != null && this.subscriber.length > 0) {
                for (int i = 0; i < this.subscriber.length; ++i) {
                    ImBasic.User element = this.subscriber[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }

            super.writeTo(output);
        }
    }

    /**
     * Names the single channel whose subscribers are requested. Field 1 is one string, not a list.
     */
    final class ChannelSubscribersGetRequest extends MessageNano {
        private static volatile ChannelSubscribersGetRequest[] _emptyArray;
        public String channelId;

        public static ChannelSubscribersGetRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChannelSubscribersGetRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ChannelSubscribersGetRequest() {
            this.clear();
        }

        public ChannelSubscribersGetRequest clear() {
            this.channelId = "";
            this.cachedSize = -1;
            return this;
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Only a non-empty id adds bytes, so a request with an empty id serializes to zero
            // bytes.
            if (!this.channelId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.channelId);
            }

            return size;
        }

        public ChannelSubscribersGetRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }

                switch (tag) {
                    case 10:
                        // A later field-1 value replaces an earlier one.
                        this.channelId = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static ChannelSubscribersGetRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChannelSubscribersGetRequest(), data);
        }

        public static ChannelSubscribersGetRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ChannelSubscribersGetRequest().mergeFrom(input);
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.channelId.equals("")) {
                output.writeString(1, this.channelId);
            }

            super.writeTo(output);
        }
    }

    /**
     * Carries no fields. With no computeSerializedSize or writeTo override, it sizes and writes
     * through the base class, which produces an empty body.
     */
    final class ChannelUnsubscribeResponse extends MessageNano {
        private static volatile ChannelUnsubscribeResponse[] _emptyArray;

        public static ChannelUnsubscribeResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChannelUnsubscribeResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ChannelUnsubscribeResponse() {
            this.clear();
        }

        public ChannelUnsubscribeResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        public ChannelUnsubscribeResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Skips every field until end of input. The combined test stops on tag 0 or on a
                // tag parseUnknownField refuses, such as an end-group tag.
                if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static ChannelUnsubscribeResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChannelUnsubscribeResponse(), data);
        }

        public static ChannelUnsubscribeResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ChannelUnsubscribeResponse().mergeFrom(input);
        }
    }

    /**
     * Names the channel to leave in its single string field 1.
     */
    final class ChannelUnsubscribeRequest extends MessageNano {
        private static volatile ChannelUnsubscribeRequest[] _emptyArray;
        public String channelId;

        public static ChannelUnsubscribeRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChannelUnsubscribeRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ChannelUnsubscribeRequest() {
            this.clear();
        }

        public ChannelUnsubscribeRequest clear() {
            this.channelId = "";
            this.cachedSize = -1;
            return this;
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // The size is the tag, the length prefix and the UTF-8 bytes when the id is non-empty,
            // and zero otherwise.
            if (!this.channelId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.channelId);
            }

            return size;
        }

        public ChannelUnsubscribeRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }

                switch (tag) {
                    case 10:
                        // The last field-1 value read is the one kept.
                        this.channelId = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static ChannelUnsubscribeRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChannelUnsubscribeRequest(), data);
        }

        public static ChannelUnsubscribeRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ChannelUnsubscribeRequest().mergeFrom(input);
        }

        /**
         * An empty id writes nothing, so it parses back as the default empty string.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.channelId.equals("")) {
                output.writeString(1, this.channelId);
            }

            super.writeTo(output);
        }
    }

    /**
     * Empty acknowledgement of a subscribe, handled the same way as ChannelUnsubscribeResponse.
     */
    final class ChannelSubscribeResponse extends MessageNano {
        private static volatile ChannelSubscribeResponse[] _emptyArray;

        public static ChannelSubscribeResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChannelSubscribeResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ChannelSubscribeResponse() {
            this.clear();
        }

        public ChannelSubscribeResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        public ChannelSubscribeResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Any tags present are skipped, since the message defines no fields of its own.
                if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static ChannelSubscribeResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChannelSubscribeResponse(), data);
        }

        public static ChannelSubscribeResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ChannelSubscribeResponse().mergeFrom(input);
        }
    }

    /**
     * Requests joining the channel named by channelId. setBarrier is a flag sent as field 2 only
     * when true.
     */
    final class ChannelSubscribeRequest extends MessageNano {
        private static volatile ChannelSubscribeRequest[] _emptyArray;
        public String channelId;
        public boolean setBarrier;

        public static ChannelSubscribeRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChannelSubscribeRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ChannelSubscribeRequest() {
            this.clear();
        }

        public ChannelSubscribeRequest clear() {
            this.channelId = "";
            this.setBarrier = false;
            this.cachedSize = -1;
            return this;
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.channelId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.channelId);
            }
            // A true flag adds two bytes, one tag byte and one varint byte. False adds nothing, so
            // false and absent look the same on the wire.
            if(this.setBarrier) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, this.setBarrier);
            }
            return size;
        }

        public ChannelSubscribeRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }

                switch (tag) {
                    case 10:
                        this.channelId = input.readString();
                        break;
                    case 16:
                        // Tag 16 is field 2 as a varint, and readBool treats any nonzero value as
                        // true.
                        this.setBarrier = input.readBool();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static ChannelSubscribeRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChannelSubscribeRequest(), data);
        }

        public static ChannelSubscribeRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ChannelSubscribeRequest().mergeFrom(input);
        }

        /**
         * Writes the id and then the flag, in the same order and under the same conditions as
         * computeSerializedSize.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.channelId.equals("")) {
                output.writeString(1, this.channelId);
            }
            if(this.setBarrier) {
                output.writeBool(2, this.setBarrier);
            }

            super.writeTo(output);
        }
    }
}
