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
     * Change kinds are plain ints; 0 is the unknown kind, matching the 0 an unset int field holds.
     */
    public interface GroupInfoChangeType {
        int UNKNOWN_CHANGE_TYPE = 0;
        int RENAME = 1;
        int UPDATE_DESC = 2;
        int INVITATION_PERMISSION = 3;
        int JOIN_NEED_PERMISSION = 4;
        int DEFAULT_NAME_CHANGE = 5;
        int BATCH_UPDATE = 6;
        int MULTI_FORBIDDEN_STATE_UPDATE = 7;
        int GROUP_ADMIN_CHANGE = 8;
        int GROUP_MEMBER_SILENCE = 9;
        int MAX_MEMBER_COUNT_UPDATE = 10;
        int GROUP_MEMBER_TEMP_SILENCE = 11;
        int GROUP_EXTRA_DATA_UPDATE = 12; // 群扩展字段修改
        int GROUP_HEAD_URL_UPDATE = 13;
        int FORBIDDEN_STATE_UPDATE = 14;
    }

    /**
     * Join operations are plain ints; 0 is the unknown type, matching the 0 an unset int field
     * holds.
     */
    public interface GroupJoinOpType {
        int UNKNOWN_TYPE = 0;
        int JOIN_REQUEST = 1;
        int JOIN_AGREE = 2;
        int JOIN_REFUSE = 3;
        int JOIN_IGNORE = 4;
    }

    /**
     * One group management event: header fields 1 to 6 plus at most one sub-event in fields 10 to
     * 20, held as a oneof.
     */
    public static final class GroupManagementEvent extends
            MessageNano {

        private static volatile GroupManagementEvent[] _emptyArray;

        public String eventId;

        public String groupId;

        public long createTime;

        public ImBasic.User user;

        public String subBiz;

        public int groupType;

        /**
         * subEventCase_ holds the field number (10 to 20) of the single active sub-event, or 0
         * when none; subEvent_ holds the matching message object.
         */
        private int subEventCase_ = 0;
        private Object subEvent_;

        /**
         * These constants equal the values subEventCase_ takes and that getSubEventCase returns.
         */
        public static final int GROUP_CREATED_EVENT_FIELD_NUMBER = 10;
        public static final int GROUP_DELETED_EVENT_FIELD_NUMBER = 11;
        public static final int GROUP_INVITED_EVENT_FIELD_NUMBER = 12;
        public static final int GROUP_KICKED_EVENT_FIELD_NUMBER = 13;
        public static final int GROUP_QUITTED_EVENT_FIELD_NUMBER = 14;
        public static final int GROUP_SETTING_UPDATED_EVENT_FIELD_NUMBER = 15;
        public static final int GROUP_JOINED_EVENT_FIELD_NUMBER = 16;
        public static final int GROUP_MEMBER_SETTING_FIELD_NUMBER = 17;
        public static final int GROUP_DEFAULT_NAME_CHANGE_ENENT_FIELD_NUMBER = 18;
        public static final int GROUP_MANAGER_CHANGE_EVENT_FIELD_NUMBER = 19;
        public static final int GROUP_INVITE_NEED_USER_AGREE_EVENT_FIELD_NUMBER = 20;

        /**
         * Double-checked locking: the volatile field lets later callers skip the lock once the
         * shared zero-length array exists.
         */
        public static GroupManagementEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GroupManagementEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Starting from clear() makes every string field "" rather than null, which writeTo and
         * computeSerializedSize rely on.
         */
        public GroupManagementEvent() {
            clear();
        }

        public GroupManagementEvent clear() {
            eventId = "";
            groupId = "";
            createTime = 0L;
            user = null;
            subBiz = "";
            groupType = 0;
            // Clearing drops any sub-event along with the header fields.
            clearSubEvent();
            // -1 marks the cached serialized size as stale, so the next size query recomputes it
            // after the reset.
            cachedSize = -1;
            return this;
        }

        public GroupManagementEvent clearSubEvent() {
            subEventCase_ = 0;
            subEvent_ = null;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Fields equal to their default (empty string, 0, null) are omitted, so a reader sees
            // them as unset; assigning null to a string field makes this throw
            // NullPointerException.
            if (!this.eventId.equals("")) {
                output.writeString(1, this.eventId);
            }
            if (!this.groupId.equals("")) {
                output.writeString(2, this.groupId);
            }
            if (this.createTime != 0L) {
                output.writeInt64(3, this.createTime);
            }
            if (this.user != null) {
                output.writeMessage(4, this.user);
            }
            if (!this.subBiz.equals("")) {
                output.writeString(5, this.subBiz);
            }
            if (this.groupType != 0) {
                output.writeInt32(6, this.groupType);
            }
            // Only the field matching subEventCase_ is written, so at most one sub-event goes on
            // the wire; subEventCase_ and subEvent_ must always change together or this cast
            // fails.
            if (subEventCase_ == 10) {
                output.writeMessage(10, (MessageNano) subEvent_);
            }
            if (subEventCase_ == 11) {
                output.writeMessage(11, (MessageNano) subEvent_);
            }
            if (subEventCase_ == 12) {
                output.writeMessage(12, (MessageNano) subEvent_);
            }
            if (subEventCase_ == 13) {
                output.writeMessage(13, (MessageNano) subEvent_);
            }
            if (subEventCase_ == 14) {
                output.writeMessage(14, (MessageNano) subEvent_);
            }
            if (subEventCase_ == 15) {
                output.writeMessage(15, (MessageNano) subEvent_);
            }
            if (subEventCase_ == 16) {
                output.writeMessage(16, (MessageNano) subEvent_);
            }
            if (subEventCase_ == 17) {
                output.writeMessage(17, (MessageNano) subEvent_);
            }
            if (subEventCase_ == 18) {
                output.writeMessage(18, (MessageNano) subEvent_);
            }
            if (subEventCase_ == 19) {
                output.writeMessage(19, (MessageNano) subEvent_);
            }
            if (subEventCase_ == 20) {
                output.writeMessage(20, (MessageNano) subEvent_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must apply exactly the same conditions as writeTo, because the length written ahead
            // of this message when it is nested comes from this size.
            int size = super.computeSerializedSize();
            if (!this.eventId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.eventId);
            }
            if (!this.groupId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.groupId);
            }
            if (this.createTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.createTime);
            }
            if (this.user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.user);
            }
            if (!this.subBiz.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.subBiz);
            }
            if (this.groupType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.groupType);
            }
            if (subEventCase_ == 10) {
                size += CodedOutputByteBufferNano.computeMessageSize(10, (MessageNano)subEvent_);
            }
            if (subEventCase_ == 11) {
                size += CodedOutputByteBufferNano.computeMessageSize(11, (MessageNano)subEvent_);
            }
            if (subEventCase_ == 12) {
                size += CodedOutputByteBufferNano.computeMessageSize(12, (MessageNano)subEvent_);
            }
            if (subEventCase_ == 13) {
                size += CodedOutputByteBufferNano.computeMessageSize(13, (MessageNano)subEvent_);
            }
            if (subEventCase_ == 14) {
                size += CodedOutputByteBufferNano.computeMessageSize(14, (MessageNano)subEvent_);
            }
            if (subEventCase_ == 15) {
                size += CodedOutputByteBufferNano.computeMessageSize(15, (MessageNano)subEvent_);
            }
            if (subEventCase_ == 16) {
                size += CodedOutputByteBufferNano.computeMessageSize(16, (MessageNano)subEvent_);
            }
            if (subEventCase_ == 17) {
                size += CodedOutputByteBufferNano.computeMessageSize(17, (MessageNano)subEvent_);
            }
            if (subEventCase_ == 18) {
                size += CodedOutputByteBufferNano.computeMessageSize(18, (MessageNano)subEvent_);
            }
            if (subEventCase_ == 19) {
                size += CodedOutputByteBufferNano.computeMessageSize(19, (MessageNano)subEvent_);
            }
            if (subEventCase_ == 20) {
                size += CodedOutputByteBufferNano.computeMessageSize(20, (MessageNano)subEvent_);
            }
            return size;
        }

        @Override
        public GroupManagementEvent mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Each tag packs the field number and wire type as (number << 3) | type, so 10 is
                // field 1 length-delimited (1 << 3 | 2), 24 is field 3 as a varint (3 << 3 | 0),
                // and 82 is field 10 length-delimited (10 << 3 | 2).
                switch (tag) {
                    // A zero tag means the input is exhausted, so parsing stops and returns the
                    // message as filled so far.
                    case 0:
                        return this;
                    // Fields with unrecognized tags are skipped, so data with extra fields still
                    // parses; parseUnknownField returns false on an end-group tag, which also ends
                    // this message.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // A repeated scalar or string field simply overwrites the earlier value,
                        // so the last occurrence wins.
                        this.eventId = input.readString();
                        break;
                    }
                    case 18: {
                        this.groupId = input.readString();
                        break;
                    }
                    case 24: {
                        this.createTime = input.readInt64();
                        break;
                    }
                    case 34: {
                        // An existing user object is merged into rather than replaced, so repeated
                        // field 4 data combines into one user.
                        if (this.user == null) {
                            this.user = new ImBasic.User();
                        }
                        input.readMessage(this.user);
                        break;
                    }
                    case 42: {
                        this.subBiz = input.readString();
                        break;
                    }
                    case 48: {
                        // A value other than 0, 3 or 4 is read and dropped, leaving groupType at
                        // whatever it held before rather than resetting it to 0.
                        int value = input.readInt32();
                        // only known group types are accepted
                        switch (value) {
                            case 0:
                            case 3:
                            case 4:
                                this.groupType = value;
                                break;
                        }
                        break;
                    }
                    // The existing object is reused when this case is already active, so a
                    // repeated field 10 merges into it; any other active sub-event is discarded
                    // and replaced.
                    case 82: {
                        if (subEventCase_ != 10) {
                            subEvent_ = new GroupCreatedEvent();
                        }
                        input.readMessage((MessageNano)subEvent_);
                        subEventCase_ = 10;
                        break;
                    }
                    case 90: {
                        if (subEventCase_ != 11) {
                            subEvent_ = new GroupDeletedEvent();
                        }
                        input.readMessage((MessageNano)subEvent_);
                        subEventCase_ = 11;
                        break;
                    }
                    case 98: {
                        if (subEventCase_ != 12) {
                            subEvent_ = new GroupInvitedEvent();
                        }
                        input.readMessage((MessageNano)subEvent_);
                        subEventCase_ = 12;
                        break;
                    }
                    case 106: {
                        if (subEventCase_ != 13) {
                            subEvent_ = new GroupKickedEvent();
                        }
                        input.readMessage((MessageNano)subEvent_);
                        subEventCase_ = 13;
                        break;
                    }
                    case 114: {
                        if (subEventCase_ != 14) {
                            subEvent_ = new GroupQuittedEvent();
                        }
                        input.readMessage((MessageNano)subEvent_);
                        subEventCase_ = 14;
                        break;
                    }
                    case 122: {
                        if (subEventCase_ != 15) {
                            subEvent_ = new GroupSettingUpdatedEvent();
                        }
                        input.readMessage((MessageNano)subEvent_);
                        subEventCase_ = 15;
                        break;
                    }
                    // From field 16 on, the tag needs two varint bytes: 16 << 3 | 2 = 130, and
                    // field 20 gives 20 << 3 | 2 = 162.
                    case 130: {
                        if (subEventCase_ != 16) {
                            subEvent_ = new GroupJoinedEvent();
                        }
                        input.readMessage((MessageNano)subEvent_);
                        subEventCase_ = 16;
                        break;
                    }
                    case 138: {
                        if (subEventCase_ != 17) {
                            subEvent_ = new GroupMemberSettingEvent();
                        }
                        input.readMessage((MessageNano)subEvent_);
                        subEventCase_ = 17;
                        break;
                    }
                    case 146: {
                        if (subEventCase_ != 18) {
                            subEvent_ = new GroupDefaultNameChangeEvent();
                        }
                        input.readMessage((MessageNano)subEvent_);
                        subEventCase_ = 18;
                        break;
                    }
                    case 154: {
                        if (subEventCase_ != 19) {
                            subEvent_ = new GroupManagerChangeEvent();
                        }
                        input.readMessage((MessageNano)subEvent_);
                        subEventCase_ = 19;
                        break;
                    }
                    case 162: {
                        if (subEventCase_ != 20) {
                            subEvent_ = new GroupInviteNeedUserAgreeEvent();
                        }
                        input.readMessage((MessageNano)subEvent_);
                        subEventCase_ = 20;
                        break;
                    }
                }
            }
        }

        public static GroupManagementEvent parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Malformed bytes raise InvalidProtocolBufferNanoException instead of returning a
            // partial message.
            return MessageNano.mergeFrom(new GroupManagementEvent(), data);
        }

        public static GroupManagementEvent parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new GroupManagementEvent().mergeFrom(input);
        }
        /**
         * Returns 0 when no sub-event is set, otherwise one of the *_FIELD_NUMBER values.
         */
        public int getSubEventCase() {
            return this.subEventCase_;
        }

        /**
         * Returns null whenever another sub-event, or none, is active, so a null result does not
         * tell which case is set.
         */
        public GroupCreatedEvent getGroupCreatedEvent() {
            if (subEventCase_ == 10) {
                return (GroupCreatedEvent) subEvent_;
            }
            return null;
        }

        /**
         * Setting any sub-event replaces whichever one was active; null is rejected because an
         * active case with a null object would break writeTo.
         */
        public GroupManagementEvent setGroupCreatedEvent(GroupCreatedEvent value) {
            if (value == null) {
                throw new NullPointerException();
            }
            subEventCase_ = 10;
            subEvent_ = value;
            return this;
        }
        public boolean hasGroupCreatedEvent() {
            return subEventCase_ == 10;
        }

        public GroupDeletedEvent getGroupDeletedEvent() {
            if (subEventCase_ == 11) {
                return (GroupDeletedEvent) subEvent_;
            }
            return null;
        }

        public GroupManagementEvent setGroupDeletedEvent(GroupDeletedEvent value) {
            if (value == null) {
                throw new NullPointerException();
            }
            subEventCase_ = 11;
            subEvent_ = value;
            return this;
        }
        public boolean hasGroupDeletedEvent() {
            return subEventCase_ == 11;
        }

        public GroupInvitedEvent getGroupInvitedEvent() {
            if (subEventCase_ == 12) {
                return (GroupInvitedEvent) subEvent_;
            }
            return null;
        }

        public GroupManagementEvent setGroupInvitedEvent(GroupInvitedEvent value) {
            if (value == null) {
                throw new NullPointerException();
            }
            subEventCase_ = 12;
            subEvent_ = value;
            return this;
        }
        public boolean hasGroupInvitedEvent() {
            return subEventCase_ == 12;
        }

        public GroupKickedEvent getGroupKickedEvent() {
            if (subEventCase_ == 13) {
                return (GroupKickedEvent) subEvent_;
            }
            return null;
        }

        public GroupManagementEvent setGroupKickedEvent(GroupKickedEvent value) {
            if (value == null) {
                throw new NullPointerException();
            }
            subEventCase_ = 13;
            subEvent_ = value;
            return this;
        }
        public boolean hasGroupKickedEvent() {
            return subEventCase_ == 13;
        }

        public GroupQuittedEvent getGroupQuittedEvent() {
            if (subEventCase_ == 14) {
                return (GroupQuittedEvent) subEvent_;
            }
            return null;
        }

        public GroupManagementEvent setGroupQuittedEvent(GroupQuittedEvent value) {
            if (value == null) {
                throw new NullPointerException();
            }
            subEventCase_ = 14;
            subEvent_ = value;
            return this;
        }
        public boolean hasGroupQuittedEvent() {
            return subEventCase_ == 14;
        }

        public GroupSettingUpdatedEvent getGroupSettingUpdatedEvent() {
            if (subEventCase_ == 15) {
                return (GroupSettingUpdatedEvent) subEvent_;
            }
            return null;
        }

        public GroupManagementEvent setGroupSettingUpdatedEvent(GroupSettingUpdatedEvent value) {
            if (value == null) {
                throw new NullPointerException();
            }
            subEventCase_ = 15;
            subEvent_ = value;
            return this;
        }
        public boolean hasGroupSettingUpdatedEvent() {
            return subEventCase_ == 15;
        }

        public GroupJoinedEvent getGroupJoinedEvent() {
            if (subEventCase_ == 16) {
                return (GroupJoinedEvent) subEvent_;
            }
            return null;
        }

        public GroupManagementEvent setGroupJoinedEvent(GroupJoinedEvent value) {
            if (value == null) {
                throw new NullPointerException();
            }
            subEventCase_ = 16;
            subEvent_ = value;
            return this;
        }
        public boolean hasGroupJoinedEvent() {
            return subEventCase_ == 16;
        }

        public GroupMemberSettingEvent getGroupMemberSetting() {
            if (subEventCase_ == 17) {
                return (GroupMemberSettingEvent) subEvent_;
            }
            return null;
        }

        public GroupManagementEvent setGroupMemberSetting(GroupMemberSettingEvent value) {
            if (value == null) {
                throw new NullPointerException();
            }
            subEventCase_ = 17;
            subEvent_ = value;
            return this;
        }
        public boolean hasGroupMemberSetting() {
            return subEventCase_ == 17;
        }

        public GroupDefaultNameChangeEvent getGroupDefaultNameChangeEnent() {
            if (subEventCase_ == 18) {
                return (GroupDefaultNameChangeEvent) subEvent_;
            }
            return null;
        }

        public GroupManagementEvent setGroupDefaultNameChangeEnent(GroupDefaultNameChangeEvent value) {
            if (value == null) {
                throw new NullPointerException();
            }
            subEventCase_ = 18;
            subEvent_ = value;
            return this;
        }
        public boolean hasGroupDefaultNameChangeEnent() {
            return subEventCase_ == 18;
        }

        public GroupManagerChangeEvent getGroupManagerChangeEvent() {
            if (subEventCase_ == 19) {
                return (GroupManagerChangeEvent) subEvent_;
            }
            return null;
        }

        public GroupManagementEvent setGroupManagerChangeEvent(GroupManagerChangeEvent value) {
            if (value == null) {
                throw new NullPointerException();
            }
            subEventCase_ = 19;
            subEvent_ = value;
            return this;
        }
        public boolean hasGroupManagerChangeEvent() {
            return subEventCase_ == 19;
        }

        public GroupInviteNeedUserAgreeEvent getGroupInviteNeedUserAgreeEvent() {
            if (subEventCase_ == 20) {
                return (GroupInviteNeedUserAgreeEvent) subEvent_;
            }
            return null;
        }

        public GroupManagementEvent setGroupInviteNeedUserAgreeEvent(GroupInviteNeedUserAgreeEvent value) {
            if (value == null) {
                throw new NullPointerException();
            }
            subEventCase_ = 20;
            subEvent_ = value;
            return this;
        }
        public boolean hasGroupInviteNeedUserAgreeEvent() {
            return subEventCase_ == 20;
        }
    }
}
