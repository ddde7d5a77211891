package com.kuaishou.im.cloud.group.event.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic.User;

import java.io.IOException;

/**
 * Group event messages in the protobuf wire format, read and written through the nano runtime.
 * Tags and field numbers in each class must match the peer that produces or consumes the bytes.
 */
public interface ImGroupEvent {

    // 需要被邀请人同意的群聊邀请
    final class GroupInviteNeedUserAgreeEvent extends MessageNano {
        /**
         * Shared zero-length array, created once under the library lock. volatile lets the
         * unlocked first check see a fully built array.
         */
        private static volatile GroupInviteNeedUserAgreeEvent[] _emptyArray;
        // 邀请者
        public User inviter;
        // 被邀请者
        public User[] invitee;
        public int inviterRole;
        // 群组id
        public String groupId;
        public int inviteStatus;

        public GroupInviteNeedUserAgreeEvent() {
            clear();
        }

        /**
         * Double-checked: the second null test stops two threads that both saw null from each
         * creating an array.
         */
        public static GroupInviteNeedUserAgreeEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GroupInviteNeedUserAgreeEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static GroupInviteNeedUserAgreeEvent parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Merges into a fresh instance, so fields absent from the input keep the defaults set
            // by clear.
            return new GroupInviteNeedUserAgreeEvent().mergeFrom(input);
        }

        public static GroupInviteNeedUserAgreeEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GroupInviteNeedUserAgreeEvent(), data);
        }

        public GroupInviteNeedUserAgreeEvent clear() {
            inviter = null;
            invitee = User.emptyArray();
            inviterRole = 0;
            groupId = "";
            inviteStatus = 0;
            // -1 marks the cached size as stale, so the next size request recomputes it.
            cachedSize = -1;
            return this;
        }

        /**
         * Must test the same conditions as writeTo. Fields left at 0, "" or null are neither
         * counted nor written, so a reader sees its default for them.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (inviter != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, inviter);
            }
            // Null entries in invitee are skipped both here and in writeTo. They never reach the
            // wire, and the parsed list comes back shorter.
            if (invitee != null && invitee.length > 0) {
                for (int i = 0; i < invitee.length; i++) {
                    User element = invitee[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            if (inviterRole != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, inviterRole);
            }
            // groupId must not be null here or in writeTo, since equals is called on it. clear
            // sets it to "" rather than null.
            if (!groupId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, groupId);
            }
            if (inviteStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, inviteStatus);
            }
            return size;
        }

        @Override
        public GroupInviteNeedUserAgreeEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // A tag is the field number shifted left three bits plus the wire type. For
                // example, 10 is field 1 length-delimited, 24 is field 3 varint and 40 is field 5
                // varint. Tag 0 means the input is exhausted.
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Unrecognised fields are skipped. A false result ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // A repeated inviter field merges into the existing User instead of
                        // replacing it.
                        if (inviter == null) {
                            inviter = new User();
                        }
                        input.readMessage(inviter);
                        break;
                    }
                    case 18: {
                        // Counts how many tag-18 entries follow back to back, including the one
                        // just read, so the array grows only once. For example, 2 existing
                        // invitees and 3 consecutive entries give an array of 5, with the first 2
                        // copied over.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = invitee == null ? 0 : invitee.length;
                        User[] newArray = new User[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(invitee, 0, newArray, 0, i);
                        }
                        // Every element but the last is followed by another copy of the same tag.
                        // readTag consumes that tag so the next readMessage starts at the element
                        // body.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new User();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new User();
                        input.readMessage(newArray[i]);
                        invitee = newArray;
                        break;
                    }
                    case 24: {
                        int value = input.readInt32();
                        // Only 0 to 4 are accepted. Any other number is dropped, and inviterRole
                        // keeps its previous value, which is 0 after clear.
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                inviterRole = value;
                                break;
                        }
                        break;
                    }
                    case 34: {
                        groupId = input.readString();
                        break;
                    }
                    case 40: {
                        int value = input.readInt32();
                        // Only 0 to 2 are accepted. Other numbers leave inviteStatus unchanged
                        // rather than storing an unknown value.
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                inviteStatus = value;
                                break;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields are written in field-number order, the same order and conditions
            // computeSerializedSize uses.
            if (inviter != null) {
                output.writeMessage(1, inviter);
            }
            if (invitee != null && invitee.length > 0) {
                for (int i = 0; i < invitee.length; i++) {
                    User element = invitee[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (inviterRole != 0) {
                output.writeInt32(3, inviterRole);
            }
            if (!groupId.equals("")) {
                output.writeString(4, groupId);
            }
            if (inviteStatus != 0) {
                output.writeInt32(5, inviteStatus);
            }
            super.writeTo(output);
        }
    }

    // 群聊被邀请的群事件
    final class GroupInvitedEvent extends MessageNano {
        /**
         * These numbers are the values getInvitationResultCase returns for each result, and the
         * field numbers they are written under.
         */
        public static final int INVITATION_NEED_PERMISSION_FIELD_NUMBER = 3;
        public static final int INVITATION_PASS_PERMISSION_FIELD_NUMBER = 4;
        public static final int INVATATION_REJECT_PERMISSION_FIELD_NUMBER = 5;
        private static volatile GroupInvitedEvent[] _emptyArray;

        public User[] invitee;

        public int groupJoinOpType;

        // invitationResult 的当前字段号：0 为未设置，3/4/5 对应三种结果
        private int invitationResultCase_ = 0;
        private Object invitationResult_;

        public GroupInvitedEvent() {
            clear();
        }

        public static GroupInvitedEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GroupInvitedEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static GroupInvitedEvent parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new GroupInvitedEvent().mergeFrom(input);
        }

        public static GroupInvitedEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GroupInvitedEvent(), data);
        }

        public GroupInvitedEvent clear() {
            invitee = User.emptyArray();
            groupJoinOpType = 0;
            // Also drops any held result, leaving getInvitationResultCase at 0.
            clearInvitationResult();
            cachedSize = -1;
            return this;
        }

        public GroupInvitedEvent clearInvitationResult() {
            invitationResultCase_ = 0;
            invitationResult_ = null;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (invitee != null && invitee.length > 0) {
                for (int i = 0; i < invitee.length; i++) {
                    User element = invitee[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (groupJoinOpType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, groupJoinOpType);
            }
            // At most one of these three branches matches, so at most one result field is counted.
            // writeTo must follow the same rule, or the size will not match the bytes written.
            if (invitationResultCase_ == 3) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, (MessageNano) invitationResult_);
            }
            if (invitationResultCase_ == 4) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, (MessageNano) invitationResult_);
            }
            if (invitationResultCase_ == 5) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, (MessageNano) invitationResult_);
            }
            return size;
        }

        /**
         * Returns null whenever another result is set, or none is.
         */
        public InvitationRejectPermission getInvatationRejectPermission() {
            if (invitationResultCase_ == 5) {
                return (InvitationRejectPermission) invitationResult_;
            }
            return null;
        }

        public InvitationNeedPermission getInvitationNeedPermission() {
            if (invitationResultCase_ == 3) {
                return (InvitationNeedPermission) invitationResult_;
            }
            return null;
        }

        public InvitationPassPermission getInvitationPassPermission() {
            if (invitationResultCase_ == 4) {
                return (InvitationPassPermission) invitationResult_;
            }
            return null;
        }

        /**
         * Returns 0 when no result is set, otherwise 3, 4 or 5, equal to the matching field-number
         * constant.
         */
        public int getInvitationResultCase() {
            return this.invitationResultCase_;
        }

        public boolean hasInvatationRejectPermission() {
            return invitationResultCase_ == 5;
        }

        public boolean hasInvitationNeedPermission() {
            return invitationResultCase_ == 3;
        }

        public boolean hasInvitationPassPermission() {
            return invitationResultCase_ == 4;
        }

        @Override
        public GroupInvitedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = invitee == null ? 0 : invitee.length;
                        User[] newArray = new User[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(invitee, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new User();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new User();
                        input.readMessage(newArray[i]);
                        invitee = newArray;
                        break;
                    }
                    case 16: {
                        int value = input.readInt32();
                        // Values outside 0 to 4 are ignored, so groupJoinOpType keeps whatever it
                        // held before.
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                groupJoinOpType = value;
                                break;
                        }
                        break;
                    }
                    // If the oneof already holds field 3, the new bytes merge into the existing
                    // message. Any other case is replaced, so the last result field on the wire
                    // wins.
                    case 26: {
                        if (invitationResultCase_ != 3) {
                            invitationResult_ = new InvitationNeedPermission();
                        }
                        input.readMessage((MessageNano) invitationResult_);
                        invitationResultCase_ = 3;
                        break;
                    }
                    case 34: {
                        if (invitationResultCase_ != 4) {
                            invitationResult_ = new InvitationPassPermission();
                        }
                        input.readMessage((MessageNano) invitationResult_);
                        invitationResultCase_ = 4;
                        break;
                    }
                    case 42: {
                        if (invitationResultCase_ != 5) {
                            invitationResult_ = new InvitationRejectPermission();
                        }
                        input.readMessage((MessageNano) invitationResult_);
                        invitationResultCase_ = 5;
                        break;
                    }
                }
            }
        }

        /**
         * Setting one result replaces whichever of the other two was held. Null is rejected so
         * that a non-zero case always points at a message.
         */
        public GroupInvitedEvent setInvatationRejectPermission(InvitationRejectPermission value) {
            if (value == null) {
                throw new NullPointerException();
            }
            invitationResultCase_ = 5;
            invitationResult_ = value;
            return this;
        }

        public GroupInvitedEvent setInvitationNeedPermission(InvitationNeedPermission value) {
            if (value == null) {
                throw new NullPointerException();
            }
            invitationResultCase_ = 3;
            invitationResult_ = value;
            return this;
        }

        public GroupInvitedEvent setInvitationPassPermission(InvitationPassPermission value) {
            if (value == null) {
                throw new NullPointerException();
            }
            invitationResultCase_ = 4;
            invitationResult_ = value;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (invitee != null && invitee.length > 0) {
                for (int i = 0; i < invitee.length; i++) {
                    User element = invitee[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (groupJoinOpType != 0) {
                output.writeInt32(2, groupJoinOpType);
            }
            if (invitationResultCase_ == 3) {
                output.writeMessage(3, (MessageNano) invitationResult_);
            }
            if (invitationResultCase_ == 4) {
                output.writeMessage(4, (MessageNano) invitationResult_);
            }
            if (invitationResultCase_ == 5) {
                output.writeMessage(5, (MessageNano) invitationResult_);
            }
            super.writeTo(output);
        }
    }

    // 群聊拒绝加群权限
    final class JoinRejectPermission extends MessageNano {
        private static volatile JoinRejectPermission[] _emptyArray;

        public User[] groupMember;

        public JoinRejectPermission() {
            clear();
        }

        public static JoinRejectPermission[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new JoinRejectPermission[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static JoinRejectPermission parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new JoinRejectPermission().mergeFrom(input);
        }

        public static JoinRejectPermission parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new JoinRejectPermission(), data);
        }

        public JoinRejectPermission clear() {
            groupMember = User.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (groupMember != null && groupMember.length > 0) {
                for (int i = 0; i < groupMember.length; i++) {
                    User element = groupMember[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public JoinRejectPermission mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // Merging again appends to groupMember rather than replacing it. Call
                        // clear first to start from an empty list.
                        int i = groupMember == null ? 0 : groupMember.length;
                        User[] newArray = new User[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(groupMember, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new User();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new User();
                        input.readMessage(newArray[i]);
                        groupMember = newArray;
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (groupMember != null && groupMember.length > 0) {
                for (int i = 0; i < groupMember.length; i++) {
                    User element = groupMember[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }
    }

    // 群聊允许加群权限
    final class JoinPassPermission extends MessageNano {
        private static volatile JoinPassPermission[] _emptyArray;

        public User[] groupMember;
        public User adminMember;

        public JoinPassPermission() {
            clear();
        }

        public static JoinPassPermission[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new JoinPassPermission[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static JoinPassPermission parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new JoinPassPermission().mergeFrom(input);
        }

        public static JoinPassPermission parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new JoinPassPermission(), data);
        }

        public JoinPassPermission clear() {
            groupMember = User.emptyArray();
            adminMember = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (groupMember != null && groupMember.length > 0) {
                for (int i = 0; i < groupMember.length; i++) {
                    User element = groupMember[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (adminMember != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, adminMember);
            }
            return size;
        }

        @Override
        public JoinPassPermission mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = groupMember == null ? 0 : groupMember.length;
                        User[] newArray = new User[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(groupMember, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new User();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new User();
                        input.readMessage(newArray[i]);
                        groupMember = newArray;
                        break;
                    }
                    case 18: {
                        // A repeated adminMember field merges into the existing User instead of
                        // replacing it.
                        if (adminMember == null) {
                            adminMember = new User();
                        }
                        input.readMessage(adminMember);
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (groupMember != null && groupMember.length > 0) {
                for (int i = 0; i < groupMember.length; i++) {
                    User element = groupMember[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (adminMember != null) {
                output.writeMessage(2, adminMember);
            }
            super.writeTo(output);
        }
    }

}
