package com.kuaishou.im.cloud.group.event.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface ImGroupEvent {
  /**
   * 群成员被踢出群通知
   */
  final class GroupKickedEvent extends
      MessageNano {
    private static volatile GroupKickedEvent[] _emptyArray;
    public static GroupKickedEvent[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GroupKickedEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    // 被成功踢出群聊成员
    public com.kuaishou.im.nano.ImBasic.User[] succKickedMember;
    public com.kuaishou.im.nano.ImBasic.User[] targetMember;
    // 群成员
    public com.kuaishou.im.nano.ImBasic.User[] groupMember;
    // 群类型，二级群：3，k群：4
    public int groupType;

    /**
     * Starts from cleared state: empty arrays and groupType 0.
     */
    public GroupKickedEvent() {
      clear();
    }

    /**
     * Arrays are reset to the shared empty array rather than null. writeTo and mergeFrom still
     * accept null arrays.
     */
    public GroupKickedEvent clear() {
      succKickedMember = com.kuaishou.im.nano.ImBasic.User.emptyArray();
      targetMember = com.kuaishou.im.nano.ImBasic.User.emptyArray();
      groupMember = com.kuaishou.im.nano.ImBasic.User.emptyArray();
      groupType = 0;
      // -1 marks the cached serialized size as stale, so it is recomputed before the next use.
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      // Null elements are skipped. computeSerializedSize skips the same elements, so the size it
      // reports matches what is written here.
      if (this.succKickedMember != null && this.succKickedMember.length > 0) {
        for (int i = 0; i < this.succKickedMember.length; i++) {
          com.kuaishou.im.nano.ImBasic.User element = this.succKickedMember[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      if (this.targetMember != null && this.targetMember.length > 0) {
        for (int i = 0; i < this.targetMember.length; i++) {
          com.kuaishou.im.nano.ImBasic.User element = this.targetMember[i];
          if (element != null) {
            output.writeMessage(2, element);
          }
        }
      }
      if (this.groupMember != null && this.groupMember.length > 0) {
        for (int i = 0; i < this.groupMember.length; i++) {
          com.kuaishou.im.nano.ImBasic.User element = this.groupMember[i];
          if (element != null) {
            output.writeMessage(3, element);
          }
        }
      }
      // Zero is never written, so a groupType of 0 and an unset groupType read back the same.
      if (this.groupType != 0) {
        output.writeInt32(4, this.groupType);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Mirrors writeTo field by field. A field added to one method must be added to the other.
      if (this.succKickedMember != null && this.succKickedMember.length > 0) {
        for (int i = 0; i < this.succKickedMember.length; i++) {
          com.kuaishou.im.nano.ImBasic.User element = this.succKickedMember[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      if (this.targetMember != null && this.targetMember.length > 0) {
        for (int i = 0; i < this.targetMember.length; i++) {
          com.kuaishou.im.nano.ImBasic.User element = this.targetMember[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, element);
          }
        }
      }
      if (this.groupMember != null && this.groupMember.length > 0) {
        for (int i = 0; i < this.groupMember.length; i++) {
          com.kuaishou.im.nano.ImBasic.User element = this.groupMember[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, element);
          }
        }
      }
      if (this.groupType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.groupType);
      }
      return size;
    }

    @Override
    public GroupKickedEvent mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        // readTag returns 0 at the end of input, which ends the merge normally.
        if (tag == 0) {
          return this;
        }
        switch (tag) {
          case 10: {
            // Tag 10 is field 1 with wire type 2 (1 << 3 | 2). Tags 18 and 26 are fields 2 and 3
            // in the same form.
            int arrayLength = WireFormatNano.
                getRepeatedFieldArrayLength(input, 10);
            // Parsed entries are appended after any members already present, so merging twice
            // concatenates the lists instead of replacing them.
            int i = this.succKickedMember == null ? 0 : this.succKickedMember.length;
            com.kuaishou.im.nano.ImBasic.User[] newArray =
                new com.kuaishou.im.nano.ImBasic.User[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.succKickedMember, 0, newArray, 0, i);
            }
            // getRepeatedFieldArrayLength counted the run of consecutive tag-10 entries, starting
            // with the one just read, and rewound the input. Each readTag here therefore consumes
            // the next tag 10 of that run. For example, with 2 existing members and a run of 3,
            // newArray has 5 slots: the loop fills slots 2 and 3, and slot 4 is filled below.
            for (; i < newArray.length - 1; ++i) {
              newArray[i] = new com.kuaishou.im.nano.ImBasic.User();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new com.kuaishou.im.nano.ImBasic.User();
            input.readMessage(newArray[i]);
            this.succKickedMember = newArray;
            break;
          }
          case 18: {
            int arrayLength = WireFormatNano.
                getRepeatedFieldArrayLength(input, 18);
            int i = this.targetMember == null ? 0 : this.targetMember.length;
            com.kuaishou.im.nano.ImBasic.User[] newArray =
                new com.kuaishou.im.nano.ImBasic.User[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.targetMember, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; ++i) {
              newArray[i] = new com.kuaishou.im.nano.ImBasic.User();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new com.kuaishou.im.nano.ImBasic.User();
            input.readMessage(newArray[i]);
            this.targetMember = newArray;
            break;
          }
          case 26: {
            int arrayLength = WireFormatNano.
                getRepeatedFieldArrayLength(input, 26);
            int i = this.groupMember == null ? 0 : this.groupMember.length;
            com.kuaishou.im.nano.ImBasic.User[] newArray =
                new com.kuaishou.im.nano.ImBasic.User[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.groupMember, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; ++i) {
              newArray[i] = new com.kuaishou.im.nano.ImBasic.User();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new com.kuaishou.im.nano.ImBasic.User();
            input.readMessage(newArray[i]);
            this.groupMember = newArray;
            break;
          }
          case 32: {
            int value = input.readInt32();
            // Only 0, 3 and 4 are kept. Any other value is read and dropped, which leaves
            // groupType at its previous value.
            switch (value) {
              case 0:
              case 3:
              case 4:
                this.groupType = value;
                break;
            }
            break;
          }
          default: {
            // parseUnknownField skips fields this message does not know. It returns false on an
            // end-group tag, and reading stops there.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    /**
     * Parses into a fresh instance. Malformed input surfaces as
     * InvalidProtocolBufferNanoException.
     */
    public static GroupKickedEvent parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GroupKickedEvent(), data);
    }

    /**
     * Reads until the input ends or an end-group tag is met, not just one message length.
     */
    public static GroupKickedEvent parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new GroupKickedEvent().mergeFrom(input);
    }
  }

  /**
   * Holds the current member list and the members that joined. It is carried as member 7 of the
   * join result in GroupJoinedEvent.
   */
  final class BatchJoinPassPermission extends
      MessageNano {
    private static volatile BatchJoinPassPermission[] _emptyArray;
    public static BatchJoinPassPermission[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new BatchJoinPassPermission[0];
          }
        }
      }
      return _emptyArray;
    }

    // 当前群成员信息
    public com.kuaishou.im.nano.ImBasic.User[] groupMember;
    // 所有成功加入群聊的成员
    public com.kuaishou.im.nano.ImBasic.User[] succJoiner;

    public BatchJoinPassPermission() {
      clear();
    }

    public BatchJoinPassPermission clear() {
      groupMember = com.kuaishou.im.nano.ImBasic.User.emptyArray();
      succJoiner = com.kuaishou.im.nano.ImBasic.User.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.groupMember != null && this.groupMember.length > 0) {
        for (int i = 0; i < this.groupMember.length; i++) {
          com.kuaishou.im.nano.ImBasic.User element = this.groupMember[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      if (this.succJoiner != null && this.succJoiner.length > 0) {
        for (int i = 0; i < this.succJoiner.length; i++) {
          com.kuaishou.im.nano.ImBasic.User element = this.succJoiner[i];
          if (element != null) {
            output.writeMessage(2, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.groupMember != null && this.groupMember.length > 0) {
        for (int i = 0; i < this.groupMember.length; i++) {
          com.kuaishou.im.nano.ImBasic.User element = this.groupMember[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      if (this.succJoiner != null && this.succJoiner.length > 0) {
        for (int i = 0; i < this.succJoiner.length; i++) {
          com.kuaishou.im.nano.ImBasic.User element = this.succJoiner[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, element);
          }
        }
      }
      return size;
    }

    @Override
    public BatchJoinPassPermission mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        if (tag == 0) {
          return this;
        }
        switch (tag) {
          case 10: {
            int arrayLength = WireFormatNano.
                getRepeatedFieldArrayLength(input, 10);
            // Appends to existing members, so repeated merges grow the list.
            int i = this.groupMember == null ? 0 : this.groupMember.length;
            com.kuaishou.im.nano.ImBasic.User[] newArray =
                new com.kuaishou.im.nano.ImBasic.User[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.groupMember, 0, newArray, 0, i);
            }
            // Same run-reading scheme as in GroupKickedEvent: the loop reads all but the last
            // entry of the run and consumes each following tag.
            for (; i < newArray.length - 1; ++i) {
              newArray[i] = new com.kuaishou.im.nano.ImBasic.User();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new com.kuaishou.im.nano.ImBasic.User();
            input.readMessage(newArray[i]);
            this.groupMember = newArray;
            break;
          }
          case 18: {
            int arrayLength = WireFormatNano.
                getRepeatedFieldArrayLength(input, 18);
            int i = this.succJoiner == null ? 0 : this.succJoiner.length;
            com.kuaishou.im.nano.ImBasic.User[] newArray =
                new com.kuaishou.im.nano.ImBasic.User[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.succJoiner, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; ++i) {
              newArray[i] = new com.kuaishou.im.nano.ImBasic.User();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new com.kuaishou.im.nano.ImBasic.User();
            input.readMessage(newArray[i]);
            this.succJoiner = newArray;
            break;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public static BatchJoinPassPermission parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new BatchJoinPassPermission(), data);
    }

    public static BatchJoinPassPermission parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new BatchJoinPassPermission().mergeFrom(input);
    }
  }

  /**
   * 进群成功事件
   */
  final class GroupJoinedEvent extends
      MessageNano {
    /**
     * These constants equal the joinResultCase_ values used for each member of the join result.
     */
    public static final int JOIN_NEED_PERMISSION_FIELD_NUMBER = 4;
    public static final int JOIN_PASS_PERMISSION_FIELD_NUMBER = 5;
    public static final int JOIN_REJECT_PERMISSION_FIELD_NUMBER = 6;
    public static final int BATCH_JOIN_PASS_PERMISSION_FIELD_NUMBER = 7;
    // 加入群聊的动作
    public int groupJoinOpType;
    // 加群渠道
    public int groupFindType;
    // 邀请人
    public com.kuaishou.im.nano.ImBasic.User inviter;
    // 群类型
    public int groupType;

    /**
     * Holds the object for the current joinResultCase_ only. It is null when the case is 0.
     */
    private Object joinResult_;
    /**
     * 0 means no join result is set. Values 4 to 7 match the field numbers of the four members.
     */
    private int joinResultCase_ = 0;
    public static GroupJoinedEvent[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GroupJoinedEvent[0];
          }
        }
      }
      return _emptyArray;
    }
    private static volatile GroupJoinedEvent[] _emptyArray;

    /**
     * Starts with no inviter and no join result set.
     */
    public GroupJoinedEvent() {
      clear();
    }

    public GroupJoinedEvent clear() {
      groupJoinOpType = 0;
      groupFindType = 0;
      inviter = null;
      groupType = 0;
      // Also resets the join result, so clear leaves case 0 and a null object.
      clearJoinResult();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.groupJoinOpType != 0) {
        output.writeInt32(1, this.groupJoinOpType);
      }
      if (this.groupFindType != 0) {
        output.writeInt32(2, this.groupFindType);
      }
      // Written only when present. An inviter of null means the field is absent on the wire.
      if (this.inviter != null) {
        output.writeMessage(3, this.inviter);
      }
      // joinResultCase_ holds a single value, so at most one of these four branches writes. For
      // cases 4 to 7, the setters and mergeFrom store only the matching message type, so the cast
      // holds.
      if (this.joinResultCase_ == 4) {
        output.writeMessage(4, (MessageNano) this.joinResult_);
      }
      if (this.joinResultCase_ == 5) {
        output.writeMessage(5, (MessageNano) this.joinResult_);
      }
      if (this.joinResultCase_ == 6) {
        output.writeMessage(6, (MessageNano) this.joinResult_);
      }
      if (this.joinResultCase_ == 7) {
        output.writeMessage(7, (MessageNano) this.joinResult_);
      }
      // Field 20 is written last because output follows field-number order, not declaration order.
      if (this.groupType != 0) {
        output.writeInt32(20, this.groupType);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.groupJoinOpType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.groupJoinOpType);
      }
      if (this.groupFindType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.groupFindType);
      }
      if (this.inviter != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, this.inviter);
      }
      if (this.joinResultCase_ == 4) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, (MessageNano) this.joinResult_);
      }
      if (this.joinResultCase_ == 5) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, (MessageNano) this.joinResult_);
      }
      if (this.joinResultCase_ == 6) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, (MessageNano) this.joinResult_);
      }
      if (this.joinResultCase_ == 7) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, (MessageNano) this.joinResult_);
      }
      // Must check the same conditions, in the same way, as writeTo, or the cached size will not
      // match the bytes written.
      if (this.groupType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(20, this.groupType);
      }
      return size;
    }

    @Override
    public GroupJoinedEvent mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        if (tag == 0) {
          return this;
        }
        switch (tag) {
          case 8: {
            int value = input.readInt32();
            // groupJoinOpType keeps only 0 to 4. Other values are consumed and ignored.
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
                this.groupJoinOpType = value;
                break;
            }
            break;
          }
          case 16: {
            // groupFindType is stored as read, with no range check.
            this.groupFindType = input.readInt32();
            break;
          }
          case 26: {
            // Repeated inviter entries merge into one object rather than replacing it.
            if (this.inviter == null) {
              this.inviter = new com.kuaishou.im.nano.ImBasic.User();
            }
            input.readMessage(this.inviter);
            break;
          }
          case 34: {
            // Reading a different member of the join result replaces the previous object. Reading
            // the same member again merges into the existing one. If tags 34, 42, 50 and 58 all
            // appear, the last one read decides the case.
            if (this.joinResultCase_ != 4) {
              this.joinResult_ = new JoinNeedPermission();
            }
            input.readMessage((MessageNano) this.joinResult_);
            this.joinResultCase_ = 4;
            break;
          }
          case 42: {
            if (this.joinResultCase_ != 5) {
              this.joinResult_ = new JoinPassPermission();
            }
            input.readMessage((MessageNano) this.joinResult_);
            this.joinResultCase_ = 5;
            break;
          }
          case 50: {
            if (this.joinResultCase_ != 6) {
              this.joinResult_ = new JoinRejectPermission();
            }
            input.readMessage((MessageNano) this.joinResult_);
            this.joinResultCase_ = 6;
            break;
          }
          case 58: {
            if (this.joinResultCase_ != 7) {
              this.joinResult_ = new BatchJoinPassPermission();
            }
            input.readMessage((MessageNano) this.joinResult_);
            this.joinResultCase_ = 7;
            break;
          }
          // Tag 160 is field 20 with varint wire type 0 (20 << 3). As in GroupKickedEvent, only 0,
          // 3 and 4 are kept.
          case 160: {
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 3:
              case 4:
                this.groupType = value;
                break;
            }
            break;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public static GroupJoinedEvent parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GroupJoinedEvent(), data);
    }

    public static GroupJoinedEvent parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new GroupJoinedEvent().mergeFrom(input);
    }
    public int getJoinResultCase() {
      return this.joinResultCase_;
    }

    /**
     * Resets both the case and the object together, so they never disagree.
     */
    public GroupJoinedEvent clearJoinResult() {
      this.joinResultCase_ = 0;
      this.joinResult_ = null;
      return this;
    }

    public boolean hasJoinNeedPermission() {
      return joinResultCase_ == 4;
    }
    /**
     * Returns null when another member or no member is set, not an empty message.
     */
    public JoinNeedPermission getJoinNeedPermission() {
      if (joinResultCase_ == 4) {
        return (JoinNeedPermission) this.joinResult_;
      }
      return null;
    }

    public GroupJoinedEvent setJoinNeedPermission(JoinNeedPermission value) {
      // Null is rejected, so a nonzero case is never paired with a null object that writeTo would
      // then pass on.
      if (value == null) {
        throw new NullPointerException();
      }
      // Setting any member replaces whichever member was set before.
      this.joinResultCase_ = 4;
      this.joinResult_ = value;
      return this;
    }

    public boolean hasJoinPassPermission() {
      return joinResultCase_ == 5;
    }
    
    public JoinPassPermission getJoinPassPermission() {
      if (joinResultCase_ == 5) {
        return (JoinPassPermission) this.joinResult_;
      }
      return null;
    }

    public GroupJoinedEvent setJoinPassPermission(JoinPassPermission value) {
      if (value == null) {
        throw new NullPointerException();
      }
      this.joinResultCase_ = 5;
      this.joinResult_ = value;
      return this;
    }

    public boolean hasJoinRejectPermission() {
      return joinResultCase_ == 6;
    }
    
    public JoinRejectPermission getJoinRejectPermission() {
      if (joinResultCase_ == 6) {
        return (JoinRejectPermission) this.joinResult_;
      }
      return null;
    }

    public GroupJoinedEvent setJoinRejectPermission(JoinRejectPermission value) {
      if (value == null) {
        throw new NullPointerException();
      }
      this.joinResultCase_ = 6;
      this.joinResult_ = value;
      return this;
    }

    public boolean hasBatchJoinPassPermission() {
      return joinResultCase_ == 7;
    }
    
    public BatchJoinPassPermission getBatchJoinPassPermission() {
      if (joinResultCase_ == 7) {
        return (BatchJoinPassPermission) this.joinResult_;
      }
      return null;
    }

    public GroupJoinedEvent setBatchJoinPassPermission(BatchJoinPassPermission value) {
      if (value == null) {
        throw new NullPointerException();
      }
      this.joinResultCase_ = 7;
      this.joinResult_ = value;
      return this;
    }
  }
}
