package com.kuaishou.im.cloud.group.event.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.nano.ImBasic;

import java.io.IOException;

/**
 * Wire-format message classes for group events. Each field is written only when it differs from
 * its default, so a reader cannot tell a default value from an absent field.
 */
public interface ImGroupEvent {

    /**
     * Carries a mute flag and the users it applies to. Field 1 is a bool and field 2 is a repeated
     * User message.
     */
    final class GroupSilenceUserUpdated extends MessageNano {
        /**
         * Shared zero-length array, created lazily. It is volatile so the double-checked
         * initialisation below publishes a fully built array to other threads.
         */
        private static volatile GroupSilenceUserUpdated[] _emptyArray;
        public boolean mute;
        public ImBasic.User[] silenceUser;

        public GroupSilenceUserUpdated() {
            clear();
        }

        /**
         * Returns the same empty instance on every call, so callers must never write into it.
         * Being zero-length, it has nothing to write into anyway.
         */
        public static GroupSilenceUserUpdated[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GroupSilenceUserUpdated[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Reads until end of input or an end-group tag, starting from a freshly cleared instance.
         */
        public static GroupSilenceUserUpdated parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new GroupSilenceUserUpdated().mergeFrom(input);
        }

        /**
         * Parse failures come back as InvalidProtocolBufferNanoException rather than a plain
         * IOException.
         */
        public static GroupSilenceUserUpdated parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GroupSilenceUserUpdated(), data);
        }

        /**
         * Resets every field to its default and returns this for chaining. A cachedSize of -1
         * marks the cached serialized size as stale.
         */
        public GroupSilenceUserUpdated clear() {
            mute = false;
            silenceUser = ImBasic.User.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // Any size contributed by the base class is included first.
            int size = super.computeSerializedSize();
            // A false mute is omitted, matching writeTo, so the sizes agree byte for byte.
            if (mute) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeBoolSize(1, mute);
            }
            // Null slots in the array are skipped here and in writeTo alike. Otherwise the
            // computed size would not match what is written.
            if (silenceUser != null && silenceUser.length > 0) {
                for (int i = 0; i < silenceUser.length; i++) {
                    ImBasic.User element = silenceUser[i];
                    if (element != null) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                                .computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public GroupSilenceUserUpdated mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws IOException {
            // Each tag packs field number and wire type as (field << 3) | type. So 8 is field 1 as
            // a varint, and 18 is field 2 length-delimited.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag yields 0 at the end of the input, which ends the merge.
                    case 0:
                        return this;
                    case 8: {
                        mute = input.readBool();
                        break;
                    }
                    case 18: {
                        // Counts this and any directly following field-2 entries without consuming
                        // them, so the result is at least 1.
                        int arrayLength = com.google.protobuf.nano.WireFormatNano.
                                getRepeatedFieldArrayLength(input, 18);
                        // Merging appends to users already present rather than replacing them.
                        // With 2 existing users and 3 incoming, the new array holds 5.
                        int i = silenceUser == null ? 0 : silenceUser.length;
                        ImBasic.User[] newArray =
                                new ImBasic.User[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(silenceUser, 0, newArray, 0, i);
                        }
                        // Every element except the last is followed by a tag for the next field-2
                        // entry, already counted above. That tag is consumed here so the next
                        // readMessage starts at the payload.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ImBasic.User();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new ImBasic.User();
                        input.readMessage(newArray[i]);
                        // The field is replaced only after every element has been read, so a
                        // failed read leaves the previous array in place.
                        silenceUser = newArray;
                        break;
                    }
                    default: {
                        // Unrecognised fields are skipped. A false result means an end-group tag
                        // was reached, which ends this message.
                        if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws IOException {
            if (mute) {
                output.writeBool(1, mute);
            }
            if (silenceUser != null && silenceUser.length > 0) {
                for (int i = 0; i < silenceUser.length; i++) {
                    ImBasic.User element = silenceUser[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            // Called after the fields, so any base-class output follows field 2.
            super.writeTo(output);
        }
    }

    /**
     * A group setting change. It holds members, a change type, a locale, and at most one update
     * value chosen from fields 3 to 18.
     */
    final class GroupSettingUpdatedEvent extends MessageNano {
        private static volatile GroupSettingUpdatedEvent[] _emptyArray;
        public ImBasic.User[] groupMember;
        public int groupInfoChangeType;
        public String locale;

        // oneof updateDataValue
        public static final int GROUP_NAME_FIELD_NUMBER = 3;
        public static final int GROUP_DESC_FIELD_NUMBER = 4;
        public static final int JOIN_NEED_PERMISSION_TYPE_FIELD_NUMBER = 5;
        public static final int INVITE_PERMISSION_TYPE_FIELD_NUMBER = 6;
        public static final int NEW_ADMIN_FIELD_NUMBER = 7;
        public static final int GROUP_REMIND_ALL_ONLY_ADMIN_FIELD_NUMBER = 8;
        public static final int GROUP_SETTING_UPDATE_ONLY_ADMIN_FIELD_NUMBER = 9;
        public static final int GROUP_SILENCE_SETTING_UPDATED_FIELD_NUMBER = 10;
        public static final int GROUP_SILENCE_USER_UPDATED_FIELD_NUMBER = 11;
        public static final int BATCH_UPDATE_FIELD_NUMBER = 12;
        public static final int MULTI_FORBIDDEN_STATE_UPDATE_FIELD_NUMBER = 13;
        public static final int GROUP_DESC_UPDATED_FIELD_NUMBER = 14;
        public static final int GROUP_TEMP_SILENCE_USER_UPDATED_FIELD_NUMBER = 15;
        public static final int GROUP_EXTRA_DATA_UPDATED_FIELD_NUMBER = 16;
        public static final int GROUP_HEAD_URL_UPDATED_FIELD_NUMBER = 17;
        public static final int FORBIDDEN_STATE_UPDATE_FIELD_NUMBER = 18;

        /**
         * 0 means no update value is set. Otherwise it names the field number whose value sits in
         * updateDataValue_.
         */
        private int updateDataValueCase_ = 0;
        /**
         * Holds a String, Integer, Boolean or message object, depending on the case above. Every
         * getter casts by that case.
         */
        private Object updateDataValue_;

        public GroupSettingUpdatedEvent() {
            clear();
        }

        public static GroupSettingUpdatedEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GroupSettingUpdatedEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static GroupSettingUpdatedEvent parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws IOException {
            return new GroupSettingUpdatedEvent().mergeFrom(input);
        }

        public static GroupSettingUpdatedEvent parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GroupSettingUpdatedEvent(), data);
        }

        public GroupSettingUpdatedEvent clear() {
            groupMember = ImBasic.User.emptyArray();
            groupInfoChangeType = 0;
            locale = "";
            // Clearing drops whichever update value was set, together with its case.
            clearUpdateDataValue();
            cachedSize = -1;
            return this;
        }

        public int getUpdateDataValueCase() {
            return updateDataValueCase_;
        }

        /**
         * Resets the case to 0 and drops the held value. It leaves the other fields untouched.
         */
        public GroupSettingUpdatedEvent clearUpdateDataValue() {
            updateDataValueCase_ = 0;
            updateDataValue_ = null;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (groupMember != null && groupMember.length > 0) {
                for (int i = 0; i < groupMember.length; i++) {
                    ImBasic.User element = groupMember[i];
                    if (element != null) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                                .computeMessageSize(1, element);
                    }
                }
            }
            if (groupInfoChangeType != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(2, groupInfoChangeType);
            }
            // Only the branch matching the current case adds anything, so at most one update value
            // is counted.
            if (updateDataValueCase_ == 3) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(
                                3, (String) updateDataValue_);
            }
            if (updateDataValueCase_ == 4) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(
                                4, (String) updateDataValue_);
            }
            if (updateDataValueCase_ == 5) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeEnumSize(
                                5, (Integer) updateDataValue_);
            }
            if (updateDataValueCase_ == 6) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeEnumSize(
                                6, (Integer) updateDataValue_);
            }
            if (updateDataValueCase_ == 7) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(
                                7, (ImBasic.User) updateDataValue_);
            }
            if (updateDataValueCase_ == 8) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeBoolSize(
                                8, (Boolean) updateDataValue_);
            }
            if (updateDataValueCase_ == 9) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeBoolSize(
                                9, (Boolean) updateDataValue_);
            }
            if (updateDataValueCase_ == 10) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeBoolSize(
                                10, (Boolean) updateDataValue_);
            }
            if (updateDataValueCase_ == 11) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(
                                11, (GroupSilenceUserUpdated) updateDataValue_);
            }
            if (updateDataValueCase_ == 12) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(
                                12, (BatchUpdate) updateDataValue_);
            }
            if (updateDataValueCase_ == 13) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(
                                13, (MultiForbiddenStateUpdate) updateDataValue_);
            }
            if (updateDataValueCase_ == 14) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(
                                14, (GroupDescUpdated) updateDataValue_);
            }
            if (updateDataValueCase_ == 15) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(
                                15, (GroupTempSilenceUserUpdated) updateDataValue_);
            }
            if (updateDataValueCase_ == 16) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(
                                16, (GroupExtraDataUpdated) updateDataValue_);
            }
            if (updateDataValueCase_ == 17) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(
                                17, (GroupHeadUrlUpdated) updateDataValue_);
            }
            if (updateDataValueCase_ == 18) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(
                                18, (ForbiddenStateUpdate) updateDataValue_);
            }
            // An empty locale is omitted. Field 20 is the highest number here, and as a
            // length-delimited field its tag is 20*8+2 = 162.
            if (!this.locale.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(20, locale);
            }
            return size;
        }

        @Override
        public GroupSettingUpdatedEvent mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        int arrayLength = com.google.protobuf.nano.WireFormatNano.
                                getRepeatedFieldArrayLength(input, 10);
                        // As with silenceUser, repeated members from several field-1 chunks are
                        // appended in the order they arrive.
                        int i = groupMember == null ? 0 : groupMember.length;
                        ImBasic.User[] newArray =
                                new ImBasic.User[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(groupMember, 0, newArray, 0, i);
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
                    case 16: {
                        int value = input.readInt32();
                        // Only values 0 to 14 are accepted. Any other number is read and dropped,
                        // leaving the previous groupInfoChangeType as it was.
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 13:
                            case 14:
                                groupInfoChangeType = value;
                                break;
                        }
                        break;
                    }
                    // Scalar update values overwrite whatever the update slot held before,
                    // including a value of another case. If several appear in one input, the last
                    // one read wins.
                    case 26: {
                        updateDataValue_ = input.readString();
                        updateDataValueCase_ = 3;
                        break;
                    }
                    case 34: {
                        updateDataValue_ = input.readString();
                        updateDataValueCase_ = 4;
                        break;
                    }
                    case 40: {
                        // readEnum returns an int that is stored boxed as an Integer, which the
                        // Integer casts in the getters and size code rely on.
                        updateDataValue_ = input.readEnum();
                        updateDataValueCase_ = 5;
                        break;
                    }
                    case 48: {
                        updateDataValue_ = input.readEnum();
                        updateDataValueCase_ = 6;
                        break;
                    }
                    case 58: {
                        // A repeated field 7 merges into the existing User. Switching from another
                        // case starts from a new instance instead, so the old case's object is
                        // never cast to User.
                        if (updateDataValueCase_ != 7) {
                            updateDataValue_ = new ImBasic.User();
                        }
                        input.readMessage((ImBasic.User) updateDataValue_);
                        updateDataValueCase_ = 7;
                        break;
                    }
                    case 64: {
                        updateDataValue_ = input.readBool();
                        updateDataValueCase_ = 8;
                        break;
                    }
                    case 72: {
                        updateDataValue_ = input.readBool();
                        updateDataValueCase_ = 9;
                        break;
                    }
                    case 80: {
                        updateDataValue_ = input.readBool();
                        updateDataValueCase_ = 10;
                        break;
                    }
                    // Message cases from 11 to 18 follow the same rule: they merge into the held
                    // object only when the case already matches, and otherwise start fresh.
                    case 90: {
                        if (updateDataValueCase_ != 11) {
                            updateDataValue_ = new GroupSilenceUserUpdated();
                        }
                        input.readMessage((GroupSilenceUserUpdated) updateDataValue_);
                        updateDataValueCase_ = 11;
                        break;
                    }
                    case 98: {
                        if (updateDataValueCase_ != 12) {
                            updateDataValue_ = new BatchUpdate();
                        }
                        input.readMessage((BatchUpdate) updateDataValue_);
                        updateDataValueCase_ = 12;
                        break;
                    }
                    case 106: {
                        if (updateDataValueCase_ != 13) {
                            updateDataValue_ = new MultiForbiddenStateUpdate();
                        }
                        input.readMessage((MultiForbiddenStateUpdate) updateDataValue_);
                        updateDataValueCase_ = 13;
                        break;
                    }
                    case 114: {
                        if (updateDataValueCase_ != 14) {
                            updateDataValue_ = new GroupDescUpdated();
                        }
                        input.readMessage((GroupDescUpdated) updateDataValue_);
                        updateDataValueCase_ = 14;
                        break;
                    }
                    case 122: {
                        if (updateDataValueCase_ != 15) {
                            updateDataValue_ = new GroupTempSilenceUserUpdated();
                        }
                        input.readMessage((GroupTempSilenceUserUpdated) updateDataValue_);
                        updateDataValueCase_ = 15;
                        break;
                    }
                    // Field 16 is the first tag needing two varint bytes, since 16*8+2 = 130 is
                    // above 127.
                    case 130: {
                        if (updateDataValueCase_ != 16) {
                            updateDataValue_ = new GroupExtraDataUpdated();
                        }
                        input.readMessage((GroupExtraDataUpdated) updateDataValue_);
                        updateDataValueCase_ = 16;
                        break;
                    }
                    case 138: {
                        if (updateDataValueCase_ != 17) {
                            updateDataValue_ = new GroupHeadUrlUpdated();
                        }
                        input.readMessage((GroupHeadUrlUpdated) updateDataValue_);
                        updateDataValueCase_ = 17;
                        break;
                    }
                    case 146: {
                        if (updateDataValueCase_ != 18) {
                            updateDataValue_ = new ForbiddenStateUpdate();
                        }
                        input.readMessage((ForbiddenStateUpdate) updateDataValue_);
                        updateDataValueCase_ = 18;
                        break;
                    }
                    case 162: {
                        locale = input.readString();
                        break;
                    }
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Returns "" whenever another case, or none, is set, so an empty name cannot be told from
         * an absent one without hasGroupName.
         */
        public String getGroupName() {
            if (updateDataValueCase_ == 3) {
                return (String) updateDataValue_;
            }
            return "";
        }

        public boolean hasGroupName() {
            return updateDataValueCase_ == 3;
        }

        public String getGroupDesc() {
            if (updateDataValueCase_ == 4) {
                return (String) updateDataValue_;
            }
            return "";
        }

        public boolean hasGroupDesc() {
            return updateDataValueCase_ == 4;
        }

        /**
         * Replaces any update value of another case. No null check is made here, unlike the
         * message setters.
         */
        public GroupSettingUpdatedEvent setGroupDesc(String value) {
            updateDataValueCase_ = 4;
            updateDataValue_ = value;
            return this;
        }

        /**
         * Returns 0 when another case is set. That matches the default, so use
         * hasJoinNeedPermissionType to tell the two apart.
         */
        public int getJoinNeedPermissionType() {
            if (updateDataValueCase_ == 5) {
                return (Integer) updateDataValue_;
            }
            return 0;
        }

        public boolean hasJoinNeedPermissionType() {
            return updateDataValueCase_ == 5;
        }

        public int getInvitePermissionType() {
            if (updateDataValueCase_ == 6) {
                return (Integer) updateDataValue_;
            }
            return 0;
        }

        public boolean hasInvitePermissionType() {
            return updateDataValueCase_ == 6;
        }

        /**
         * Returns null rather than a default instance when another case is set. Callers should
         * check hasNewAdmin first.
         */
        public ImBasic.User getNewAdmin() {
            if (updateDataValueCase_ == 7) {
                return (ImBasic.User) updateDataValue_;
            }
            return null;
        }

        public boolean hasNewAdmin() {
            return updateDataValueCase_ == 7;
        }

        /**
         * Returns false both when the flag is false and when another case is set.
         */
        public boolean getGroupRemindAllOnlyAdmin() {
            if (updateDataValueCase_ == 8) {
                return (Boolean) updateDataValue_;
            }
            return false;
        }

        public boolean hasGroupRemindAllOnlyAdmin() {
            return updateDataValueCase_ == 8;
        }

        public boolean getGroupSettingUpdateOnlyAdmin() {
            if (updateDataValueCase_ == 9) {
                return (Boolean) updateDataValue_;
            }
            return false;
        }

        public boolean hasGroupSettingUpdateOnlyAdmin() {
            return updateDataValueCase_ == 9;
        }

        public boolean getGroupSilenceSettingUpdated() {
            if (updateDataValueCase_ == 10) {
                return (Boolean) updateDataValue_;
            }
            return false;
        }

        public boolean hasGroupSilenceSettingUpdated() {
            return updateDataValueCase_ == 10;
        }

        /**
         * Returns null unless case 11 is set. The object returned is the held instance itself, so
         * changes to it change this event.
         */
        public GroupSilenceUserUpdated getGroupSilenceUserUpdated() {
            if (updateDataValueCase_ == 11) {
                return (GroupSilenceUserUpdated) updateDataValue_;
            }
            return null;
        }

        public boolean hasGroupSilenceUserUpdated() {
            return updateDataValueCase_ == 11;
        }

        public BatchUpdate getBatchUpdate() {
            if (updateDataValueCase_ == 12) {
                return (BatchUpdate) updateDataValue_;
            }
            return null;
        }

        public boolean hasBatchUpdate() {
            return updateDataValueCase_ == 12;
        }

        /**
         * Rejects null so the case is never set while the value is missing. Any previous update
         * value of another case is discarded.
         */
        public GroupSettingUpdatedEvent setBatchUpdate(BatchUpdate value) {
            if (value == null) {
                throw new NullPointerException();
            }
            updateDataValueCase_ = 12;
            updateDataValue_ = value;
            return this;
        }

        public MultiForbiddenStateUpdate getMultiForbiddenStateUpdate() {
            if (updateDataValueCase_ == 13) {
                return (MultiForbiddenStateUpdate) updateDataValue_;
            }
            return null;
        }

        public boolean hasMultiForbiddenStateUpdate() {
            return updateDataValueCase_ == 13;
        }

        public GroupDescUpdated getGroupDescUpdated() {
            if (updateDataValueCase_ == 14) {
                return (GroupDescUpdated) updateDataValue_;
            }
            return null;
        }

        public boolean hasGroupDescUpdated() {
            return updateDataValueCase_ == 14;
        }

        /**
         * Rejects null. Setting case 14 replaces a plain groupDesc string set through case 4.
         */
        public GroupSettingUpdatedEvent setGroupDescUpdated(GroupDescUpdated value) {
            if (value == null) {
                throw new NullPointerException();
            }
            updateDataValueCase_ = 14;
            updateDataValue_ = value;
            return this;
        }

        public GroupTempSilenceUserUpdated getGroupTempSilenceUserUpdated() {
            if (updateDataValueCase_ == 15) {
                return (GroupTempSilenceUserUpdated) updateDataValue_;
            }
            return null;
        }

        public boolean hasGroupTempSilenceUserUpdated() {
            return updateDataValueCase_ == 15;
        }

        public GroupExtraDataUpdated getGroupExtraDataUpdated() {
            if (updateDataValueCase_ == 16) {
                return (GroupExtraDataUpdated) updateDataValue_;
            }
            return null;
        }

        public boolean hasGroupExtraDataUpdated() {
            return updateDataValueCase_ == 16;
        }

        public GroupSettingUpdatedEvent setGroupExtraDataUpdated(GroupExtraDataUpdated value) {
            if (value == null) {
                throw new NullPointerException();
            }
            updateDataValueCase_ = 16;
            updateDataValue_ = value;
            return this;
        }

        public GroupHeadUrlUpdated getGroupHeadUrlUpdated() {
            if (updateDataValueCase_ == 17) {
                return (GroupHeadUrlUpdated) updateDataValue_;
            }
            return null;
        }

        public boolean hasGroupHeadUrlUpdated() {
            return updateDataValueCase_ == 17;
        }

        public ForbiddenStateUpdate getForbiddenStateUpdate() {
            if (updateDataValueCase_ == 18) {
                return (ForbiddenStateUpdate) updateDataValue_;
            }
            return null;
        }

        public boolean hasForbiddenStateUpdate() {
            return updateDataValueCase_ == 18;
        }

        /**
         * Rejects null and replaces any update value of another case, including a
         * MultiForbiddenStateUpdate held under case 13.
         */
        public GroupSettingUpdatedEvent setForbiddenStateUpdate(ForbiddenStateUpdate value) {
            if (value == null) {
                throw new NullPointerException();
            }
            updateDataValueCase_ = 18;
            updateDataValue_ = value;
            return this;
        }
    }

}
