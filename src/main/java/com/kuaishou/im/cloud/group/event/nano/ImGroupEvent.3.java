package com.kuaishou.im.cloud.group.event.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.cloud.nano.ImGroup;
import com.kuaishou.im.nano.ImBasic;

import java.io.IOException;

public interface ImGroupEvent {

    final class GroupSettingUpdatedEvent extends MessageNano {

        public ImBasic.User[] groupMember;

        public int groupInfoChangeType;
        /**
         * The value of whichever field number updateDataValueCase_ names. Each setter overwrites
         * both, so at most one of these fields is ever held at a time.
         */
        private Object updateDataValue_;
        /**
         * 0 means no update value is set, and writeTo then writes none of fields 3 to 18. The held
         * value's type must match the case: String for 3 and 4, Integer for 5 and 6, User or
         * another MessageNano for 7 and 11 to 18, Boolean for 8 to 10. Otherwise the casts in
         * writeTo throw ClassCastException.
         */
        private int updateDataValueCase_ = 0;
        public String locale;

        public GroupSettingUpdatedEvent setGroupName(String value) {
            this.updateDataValueCase_ = 3;
            this.updateDataValue_ = value;
            return this;
        }
        
        public GroupSettingUpdatedEvent setGroupHeadUrlUpdated(GroupHeadUrlUpdated value) {
            // Message-typed members reject null eagerly. writeTo would otherwise cast and write a
            // null value under field 17.
            if (value == null) {
                throw new NullPointerException();
            }
            this.updateDataValueCase_ = 17;
            this.updateDataValue_ = value;
            return this;
        }

        public GroupSettingUpdatedEvent setGroupRemindAllOnlyAdmin(boolean value) {
            this.updateDataValueCase_ = 8;
            this.updateDataValue_ = value;
            return this;
        }

        public GroupSettingUpdatedEvent setGroupSettingUpdateOnlyAdmin(boolean value) {
            this.updateDataValueCase_ = 9;
            this.updateDataValue_ = value;
            return this;
        }

        public GroupSettingUpdatedEvent setGroupSilenceSettingUpdated(boolean value) {
            this.updateDataValueCase_ = 10;
            this.updateDataValue_ = value;
            return this;
        }

        public GroupSettingUpdatedEvent setJoinNeedPermissionType(int value) {
            this.updateDataValueCase_ = 5;
            this.updateDataValue_ = value;
            return this;
        }

        public GroupSettingUpdatedEvent setInvitePermissionType(int value) {
            this.updateDataValueCase_ = 6;
            this.updateDataValue_ = value;
            return this;
        }

        public GroupSettingUpdatedEvent setNewAdmin(ImBasic.User value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.updateDataValueCase_ = 7;
            this.updateDataValue_ = value;
            return this;
        }

        public GroupSettingUpdatedEvent setGroupSilenceUserUpdated(GroupSilenceUserUpdated value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.updateDataValueCase_ = 11;
            this.updateDataValue_ = value;
            return this;
        }

        public GroupSettingUpdatedEvent setGroupTempSilenceUserUpdated(GroupTempSilenceUserUpdated value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.updateDataValueCase_ = 15;
            this.updateDataValue_ = value;
            return this;
        }

        public GroupSettingUpdatedEvent setMultiForbiddenStateUpdate(MultiForbiddenStateUpdate value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.updateDataValueCase_ = 13;
            this.updateDataValue_ = value;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            ImBasic.User[] groupMember = this.groupMember;
            // Null slots in the array are skipped, so the count written can be smaller than the
            // array length.
            if (groupMember != null && groupMember.length > 0) {
                for (int i = 0; i < this.groupMember.length; i++) {
                    ImBasic.User element = this.groupMember[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            int groupInfoChangeType = this.groupInfoChangeType;
            // Zero is the proto3 default and is not written. A reader sees a missing field 2 as 0.
            if (groupInfoChangeType != 0) {
                output.writeInt32(2, groupInfoChangeType);
            }
            // Only the branch matching updateDataValueCase_ writes, so exactly one of fields 3 to
            // 18 appears, or none when the case is 0.
            if (this.updateDataValueCase_ == 3) {
                output.writeString(3, (String) this.updateDataValue_);
            }
            if (this.updateDataValueCase_ == 4) {
                output.writeString(4, (String) this.updateDataValue_);
            }
            if (this.updateDataValueCase_ == 5) {
                // Enum fields are stored boxed as Integer. writeEnum uses the same varint encoding
                // as int32.
                output.writeEnum(5, (Integer) this.updateDataValue_);
            }
            if (this.updateDataValueCase_ == 6) {
                output.writeEnum(6, (Integer) this.updateDataValue_);
            }
            if (this.updateDataValueCase_ == 7) {
                output.writeMessage(7, (MessageNano) this.updateDataValue_);
            }
            if (this.updateDataValueCase_ == 8) {
                output.writeBool(8, (Boolean) this.updateDataValue_);
            }
            if (this.updateDataValueCase_ == 9) {
                output.writeBool(9, (Boolean) this.updateDataValue_);
            }
            if (this.updateDataValueCase_ == 10) {
                output.writeBool(10, (Boolean) this.updateDataValue_);
            }
            if (this.updateDataValueCase_ == 11) {
                output.writeMessage(11, (MessageNano) this.updateDataValue_);
            }
            if (this.updateDataValueCase_ == 12) {
                output.writeMessage(12, (MessageNano) this.updateDataValue_);
            }
            if (this.updateDataValueCase_ == 13) {
                output.writeMessage(13, (MessageNano) this.updateDataValue_);
            }
            if (this.updateDataValueCase_ == 14) {
                output.writeMessage(14, (MessageNano) this.updateDataValue_);
            }
            if (this.updateDataValueCase_ == 15) {
                output.writeMessage(15, (MessageNano) this.updateDataValue_);
            }
            if (this.updateDataValueCase_ == 16) {
                output.writeMessage(16, (MessageNano) this.updateDataValue_);
            }
            if (this.updateDataValueCase_ == 17) {
                output.writeMessage(17, (MessageNano) this.updateDataValue_);
            }
            if (this.updateDataValueCase_ == 18) {
                output.writeMessage(18, (MessageNano) this.updateDataValue_);
            }
            // locale must be non-null before writeTo, because equals is called on it. An empty
            // string is left off the wire, and it is written as field 20.
            if (!this.locale.equals("")) {
                output.writeString(20, this.locale);
            }
            super.writeTo(output);
        }

    }

    final class GroupManagerChangeEvent extends MessageNano {

        /**
         * Shared zero-length array, created lazily under the library's init lock. volatile makes
         * the double-checked null test see a fully built array.
         */
        private static volatile GroupManagerChangeEvent[] _emptyArray;

        public ImBasic.User[] changedMember;

        public ImBasic.User[] groupMember;

        /**
         * @see Operation
         */
        public int operation;

        /**
         * clear sets every field to its default, and cachedSize to -1.
         */
        public GroupManagerChangeEvent() {
            clear();
        }

        public static GroupManagerChangeEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GroupManagerChangeEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static GroupManagerChangeEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GroupManagerChangeEvent().mergeFrom(input);
        }

        public static GroupManagerChangeEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // Malformed bytes surface as InvalidProtocolBufferNanoException rather than as a plain
            // IOException.
            return MessageNano.mergeFrom(new GroupManagerChangeEvent(), data);
        }

        public GroupManagerChangeEvent clear() {
            this.changedMember = ImBasic.User.emptyArray();
            this.groupMember = ImBasic.User.emptyArray();
            this.operation = 0;
            // -1 marks the cached serialized size as stale, so the next size query recomputes it.
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // Each field's size must mirror writeTo exactly: the same field numbers, the same skip
            // rules for null elements and for zero, and the same order. The byte counts then
            // agree.
            int size = super.computeSerializedSize();
            ImBasic.User[] changedMember = this.changedMember;
            if (changedMember != null && changedMember.length > 0) {
                for (int i = 0; i < this.changedMember.length; i++) {
                    ImBasic.User element = this.changedMember[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            ImBasic.User[] groupMember = this.groupMember;
            if (groupMember != null && groupMember.length > 0) {
                for (int i = 0; i < this.groupMember.length; i++) {
                    ImBasic.User element = this.groupMember[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            int operation = this.operation;
            // Field 3 costs nothing when operation is 0, matching writeTo.
            if (operation != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, operation);
            }
            return size;
        }

        @Override
        public GroupManagerChangeEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // Tag 0 means the end of the input, so parsing stops with whatever has been
                    // merged so far.
                    case 0: {
                        return this;
                    }
                    default: {
                        // Unrecognised fields are skipped. A false return (an end-group tag) ends
                        // this message's parse.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 10 is field 1 with the length-delimited wire type: (1 << 3) | 2.
                    case 10: {
                        // The wire can hold several field-1 entries one after another. This
                        // returns how many consecutive entries carry tag 10 without consuming
                        // them, so the array is grown once for the whole run. It is at least 1,
                        // because the tag that got us here is one of them.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // Merging appends rather than replaces. For example, with 2 members
                        // already held and 3 on the wire, the new array has 5 slots and slots 2 to
                        // 4 are filled.
                        int i = this.changedMember == null ? 0 : this.changedMember.length;
                        ImBasic.User[] newArray = new ImBasic.User[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.changedMember, 0, newArray, 0, i);
                        }
                        // Every element but the last is followed by reading the next tag, which is
                        // the next entry of the same run. The last element is read without it, so
                        // the outer loop's readTag picks up whatever field follows.
                        while (i < newArray.length - 1) {
                            newArray[i] = new ImBasic.User();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new ImBasic.User();
                        input.readMessage(newArray[i]);
                        this.changedMember = newArray;
                        break;
                    }
                    case 18: {
                        // Same run-counting and append as for changedMember, for field 2 (tag 18
                        // is field 2, length-delimited).
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.groupMember == null ? 0 : this.groupMember.length;
                        ImBasic.User[] newArray = new ImBasic.User[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.groupMember, 0, newArray, 0, i);
                        }
                        while (i < newArray.length - 1) {
                            newArray[i] = new ImBasic.User();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new ImBasic.User();
                        input.readMessage(newArray[i]);
                        this.groupMember = newArray;
                        break;
                    }
                    // Tag 24 is field 3 as a varint: (3 << 3) | 0.
                    case 24: {
                        int value = input.readInt32();
                        // Only 0, 1 and 2 (the Operation constants) are accepted. Any other number
                        // is consumed and dropped, and operation keeps its previous value.
                        switch (value) {
                            case 0:
                            case 1:
                            case 2: {
                                this.operation = value;
                                break;
                            }
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            ImBasic.User[] changedMember = this.changedMember;
            if (changedMember != null && changedMember.length > 0) {
                for (int i = 0; i < this.changedMember.length; i++) {
                    ImBasic.User element = this.changedMember[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            ImBasic.User[] groupMember = this.groupMember;
            if (groupMember != null && groupMember.length > 0) {
                for (int i = 0; i < this.groupMember.length; i++) {
                    ImBasic.User element = this.groupMember[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            int operation = this.operation;
            if (operation != 0) {
                output.writeInt32(3, operation);
            }
            // The base write runs after all of this message's own fields.
            super.writeTo(output);
        }

        /**
         * Allowed values of operation. mergeFrom accepts exactly these three numbers.
         */
        public interface Operation {

            int UNKNOWN_OPERATION = 0;

            int ADD = 1;

            int DEL = 2;

        }

    }

    final class ForbiddenStateUpdate extends MessageNano {

        private static volatile ForbiddenStateUpdate[] _emptyArray;

        public int forbiddenState;

        public ForbiddenStateUpdate() {
            clear();
        }

        public static ForbiddenStateUpdate[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ForbiddenStateUpdate[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static ForbiddenStateUpdate parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ForbiddenStateUpdate().mergeFrom(input);
        }

        public static ForbiddenStateUpdate parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ForbiddenStateUpdate(), data);
        }

        public ForbiddenStateUpdate clear() {
            this.forbiddenState = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            int forbiddenState = this.forbiddenState;
            if (forbiddenState != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, forbiddenState);
            }
            return size;
        }

        @Override
        public ForbiddenStateUpdate mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 8 is field 1 as a varint.
                    case 8: {
                        int value = input.readInt32();
                        // Values other than 0, 1 and 2 are consumed and ignored, so forbiddenState
                        // keeps what it held before.
                        switch (value) {
                            case 0:
                            case 1:
                            case 2: {
                                this.forbiddenState = value;
                                break;
                            }
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            int forbiddenState = this.forbiddenState;
            if (forbiddenState != 0) {
                output.writeInt32(1, forbiddenState);
            }
            super.writeTo(output);
        }

    }

    /**
     * Has no fields of its own. mergeFrom skips every tag it meets, and clear only resets the size
     * cache.
     */
    final class MultiForbiddenStateUpdate extends MessageNano {

        private static volatile MultiForbiddenStateUpdate[] _emptyArray;

        public MultiForbiddenStateUpdate() {
            clear();
        }

        public static MultiForbiddenStateUpdate[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiForbiddenStateUpdate[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static MultiForbiddenStateUpdate parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MultiForbiddenStateUpdate().mergeFrom(input);
        }

        public static MultiForbiddenStateUpdate parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiForbiddenStateUpdate(), data);
        }

        public MultiForbiddenStateUpdate clear() {
            this.cachedSize = -1;
            return this;
        }

        @Override
        public MultiForbiddenStateUpdate mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    default: {
                        // Every non-zero tag goes through the unknown-field path, since this
                        // message defines no fields.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

    }

    final class BatchUpdate extends MessageNano {

        private static volatile BatchUpdate[] _emptyArray;

        public ImGroup.GroupSettingBatchUpdate groupSettingBatchUpdate;

        public BatchUpdate() {
            clear();
        }

        public static BatchUpdate[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BatchUpdate[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static BatchUpdate parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BatchUpdate().mergeFrom(input);
        }

        public static BatchUpdate parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BatchUpdate(), data);
        }

        public BatchUpdate clear() {
            this.groupSettingBatchUpdate = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            ImGroup.GroupSettingBatchUpdate groupSettingBatchUpdate = this.groupSettingBatchUpdate;
            if (groupSettingBatchUpdate != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, groupSettingBatchUpdate);
            }
            return size;
        }

        @Override
        public BatchUpdate mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // If field 1 occurs more than once, the later occurrences merge into the same
                    // nested instance instead of replacing it.
                    case 10: {
                        // The nested message is created only on first sight, so a message that
                        // never carries field 1 keeps it null and never writes it.
                        if (this.groupSettingBatchUpdate == null) {
                            this.groupSettingBatchUpdate = new ImGroup.GroupSettingBatchUpdate();
                        }
                        input.readMessage(this.groupSettingBatchUpdate);
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            ImGroup.GroupSettingBatchUpdate groupSettingBatchUpdate = this.groupSettingBatchUpdate;
            // A null groupSettingBatchUpdate is simply left off the wire.
            if (groupSettingBatchUpdate != null) {
                output.writeMessage(1, groupSettingBatchUpdate);
            }
            super.writeTo(output);
        }

    }

    final class GroupQuittedEvent extends MessageNano {

        private static volatile GroupQuittedEvent[] _emptyArray;

        public ImBasic.User[] groupMember;

        public int groupType;

        public GroupQuittedEvent() {
            clear();
        }

        public static GroupQuittedEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GroupQuittedEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static GroupQuittedEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GroupQuittedEvent().mergeFrom(input);
        }

        public static GroupQuittedEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GroupQuittedEvent(), data);
        }

        public GroupQuittedEvent clear() {
            // Starts from the shared empty array, not null, so the write and size loops see zero
            // elements.
            this.groupMember = ImBasic.User.emptyArray();
            this.groupType = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            ImBasic.User[] groupMember = this.groupMember;
            if (groupMember != null && groupMember.length > 0) {
                for (int i = 0; i < this.groupMember.length; i++) {
                    ImBasic.User element = this.groupMember[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            int groupType = this.groupType;
            if (groupType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, groupType);
            }
            return size;
        }

        @Override
        public GroupQuittedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // Same run-counting and append as in GroupManagerChangeEvent, for field 1.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.groupMember == null ? 0 : this.groupMember.length;
                        ImBasic.User[] newArray = new ImBasic.User[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.groupMember, 0, newArray, 0, i);
                        }
                        while (i < newArray.length - 1) {
                            newArray[i] = new ImBasic.User();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new ImBasic.User();
                        input.readMessage(newArray[i]);
                        this.groupMember = newArray;
                        break;
                    }
                    // Tag 16 is field 2 as a varint.
                    case 16: {
                        int value = input.readInt32();
                        // Only 0, 3 and 4 are accepted. Any other number is read and discarded,
                        // and groupType keeps its prior value.
                        switch (value) {
                            case 0:
                            case 3:
                            case 4: {
                                this.groupType = value;
                                break;
                            }
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            ImBasic.User[] groupMember = this.groupMember;
            if (groupMember != null && groupMember.length > 0) {
                for (int i = 0; i < this.groupMember.length; i++) {
                    ImBasic.User element = this.groupMember[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            int groupType = this.groupType;
            if (groupType != 0) {
                output.writeInt32(2, groupType);
            }
            super.writeTo(output);
        }

    }

}
