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

/**
 * Each nested class is one message type; its field numbers and wire tags fix the encoded format,
 * so they cannot be renumbered without breaking peers that read the bytes.
 */
public interface ImGroupEvent {

  public static final class GroupCreatedEvent extends
      MessageNano {

    /**
     * Volatile makes the double-checked lazy initialization in emptyArray() publish the shared
     * zero-length array correctly across threads.
     */
    private static volatile GroupCreatedEvent[] _emptyArray;
    public ImBasic.User[] targetMember;

    public String groupName;
    public String introduction;
    public String groupHeadUrl;
    public int groupType;
    public ImGroup.Location location;
    public String tag;
    public String originalTarget;
    public ImGroup.GroupLabel[] label;
    public String extra;

    public static GroupCreatedEvent[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GroupCreatedEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    public GroupCreatedEvent() {
      clear();
    }

    public static GroupCreatedEvent parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new GroupCreatedEvent().mergeFrom(input);
    }

    public static GroupCreatedEvent parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GroupCreatedEvent(), data);
    }

    /**
     * String fields must stay non-null because serialization calls equals("") on them; resetting
     * cachedSize to -1 forces the next size query to recompute.
     */
    public GroupCreatedEvent clear() {
      targetMember = ImBasic.User.emptyArray();
      groupName = "";
      introduction = "";
      groupHeadUrl = "";
      groupType = 0;
      location = null;
      tag = "";
      originalTarget = "";
      label = ImGroup.GroupLabel.emptyArray();
      extra = "";
      cachedSize = -1;
      return this;
    }

    @Override
    protected int computeSerializedSize() {
      // This must test exactly the fields and conditions writeTo uses, or the length prefix
      // written for this message will not match its bytes.
      int size = super.computeSerializedSize();
      if (targetMember != null && targetMember.length > 0) {
        for (int i = 0; i < targetMember.length; i++) {
          ImBasic.User element = targetMember[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      if (!this.groupName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.groupName);
      }
      if (!this.introduction.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.introduction);
      }
      if (!this.groupHeadUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.groupHeadUrl);
      }
      if (this.groupType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.groupType);
      }
      if (this.location != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, this.location);
      }
      if (!this.tag.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(7, this.tag);
      }
      if (!this.originalTarget.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(8, this.originalTarget);
      }
      if (this.label != null && this.label.length > 0) {
        for (int i = 0; i < this.label.length; i++) {
          ImGroup.GroupLabel element = this.label[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(9, element);
          }
        }
      }
      if (!this.extra.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(10, this.extra);
      }
      return size;
    }

    @Override
    public GroupCreatedEvent mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      // A tag is (fieldNumber << 3) | wireType, so 10 is field 1 length-delimited ((1 << 3) | 2),
      // 40 is field 5 varint and 82 is field 10.
      while (true) {
        // This local hides the tag field, which is why case 58 writes this.tag.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // Unknown fields are skipped; a false result means an end-group tag, which ends this
            // message.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            // Counts the run of consecutive tag-10 entries, so the array grows once per run;
            // elements are appended after any already present, so repeated merges concatenate.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.targetMember == null ? 0 : this.targetMember.length;
            ImBasic.User[] newArray =
                new ImBasic.User[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.targetMember, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ImBasic.User();
              input.readMessage(newArray[i]);
              // Consumes the repeated tag-10 before the next element; the last element skips this
              // so the outer loop reads whatever tag follows the run.
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new ImBasic.User();
            input.readMessage(newArray[i]);
            this.targetMember = newArray;
            break;
          }
          case 18: {
            this.groupName = input.readString();
            break;
          }
          case 26: {
            this.introduction = input.readString();
            break;
          }
          case 34: {
            this.groupHeadUrl = input.readString();
            break;
          }
          case 40: {
            int value = input.readInt32();
            // Only 0, 3 and 4 are accepted; any other value is dropped and groupType keeps its
            // previous value. writeTo does not apply this filter.
            switch (value) {
              case 0:
              case 3:
              case 4:
                this.groupType = value;
                break;
             }
             break;
          }
          case 50: {
            // An existing location is merged into rather than replaced, so a repeated field 6
            // combines both occurrences.
            if (this.location == null) {
              this.location = new ImGroup.Location();
            }
            input.readMessage(this.location);
            break;
          }
          case 58: {
            this.tag = input.readString();
            break;
          }
          case 66: {
            this.originalTarget = input.readString();
            break;
          }
          case 74: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
            int i = this.label == null ? 0 : this.label.length;
            ImGroup.GroupLabel[] newArray =
                new ImGroup.GroupLabel[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.label, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ImGroup.GroupLabel();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new ImGroup.GroupLabel();
            input.readMessage(newArray[i]);
            this.label = newArray;
            break;
          }
          case 82: {
            this.extra = input.readString();
            break;
          }
        }
      }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      // Null elements are skipped here and in computeSerializedSize alike, keeping the two in
      // step.
      if (this.targetMember != null && this.targetMember.length > 0) {
        for (int i = 0; i < this.targetMember.length; i++) {
          ImBasic.User element = this.targetMember[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      if (!this.groupName.equals("")) {
        output.writeString(2, this.groupName);
      }
      if (!this.introduction.equals("")) {
        output.writeString(3, this.introduction);
      }
      if (!this.groupHeadUrl.equals("")) {
        output.writeString(4, this.groupHeadUrl);
      }
      // Zero is the default and is not written, so a reader cannot tell an explicit 0 from an
      // absent field.
      if (this.groupType != 0) {
        output.writeInt32(5, this.groupType);
      }
      if (this.location != null) {
        output.writeMessage(6, this.location);
      }
      if (!this.tag.equals("")) {
        output.writeString(7, this.tag);
      }
      if (!this.originalTarget.equals("")) {
        output.writeString(8, this.originalTarget);
      }
      if (this.label != null && this.label.length > 0) {
        for (int i = 0; i < this.label.length; i++) {
          ImGroup.GroupLabel element = this.label[i];
          if (element != null) {
            output.writeMessage(9, element);
          }
        }
      }
      if (!this.extra.equals("")) {
        output.writeString(10, this.extra);
      }
      // Runs after the known fields, which are written in ascending field-number order.
      super.writeTo(output);
    }
  }
  public static final class GroupDeletedEvent extends
      MessageNano {

    private static volatile GroupDeletedEvent[] _emptyArray;
    public ImBasic.User[] groupMember;

    public int groupType;

    public static GroupDeletedEvent[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GroupDeletedEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    public GroupDeletedEvent() {
      clear();
    }

    public static GroupDeletedEvent parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new GroupDeletedEvent().mergeFrom(input);
    }

    public static GroupDeletedEvent parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GroupDeletedEvent(), data);
    }

    public GroupDeletedEvent clear() {
      groupMember = ImBasic.User.emptyArray();
      groupType = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (groupMember != null && groupMember.length > 0) {
        for (int i = 0; i < groupMember.length; i++) {
          ImBasic.User element = groupMember[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      if (this.groupType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.groupType);
      }
      return size;
    }

    @Override
    public GroupDeletedEvent mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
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
            // Same run-at-a-time append as in GroupCreatedEvent: field 1 length-delimited gives
            // tag (1 << 3) | 2 = 10.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.groupMember == null ? 0 : this.groupMember.length;
            ImBasic.User[] newArray =
                new ImBasic.User[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.groupMember, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ImBasic.User();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new ImBasic.User();
            input.readMessage(newArray[i]);
            this.groupMember = newArray;
            break;
          }
          // Field 2 varint gives tag (2 << 3) | 0 = 16; as in GroupCreatedEvent, only 0, 3 and 4
          // are stored.
          case 16: {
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
        }
      }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.groupMember != null && this.groupMember.length > 0) {
        for (int i = 0; i < this.groupMember.length; i++) {
          ImBasic.User element = this.groupMember[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      if (this.groupType != 0) {
        output.writeInt32(2, this.groupType);
      }
      super.writeTo(output);
    }
  }
}
