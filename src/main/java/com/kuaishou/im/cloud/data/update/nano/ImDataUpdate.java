/*
 * Protocol-buffer nano message classes for data-update pushes. Each one pairs writeTo and
 * computeSerializedSize, which both skip any field still at its default value, with a tag-driven
 * mergeFrom loop and static parseFrom helpers. Two envelope messages hold an int type plus a byte
 * array that this code never decodes. On read, the type is kept only when it matches a constant in
 * KsImDataUpdateType or SixinCustomPushType. The other messages carry identifiers, sequence
 * numbers, nested chat messages from ImMessage, or repeated folder entries from ImSessionFolder.
 * Every class resets itself through clear(), which its constructor calls and which sets cachedSize
 * to -1 so MessageNano recomputes the size before the next write.
 */
package com.kuaishou.im.cloud.data.update.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.cloud.sessionFolder.nano.ImSessionFolder;
import com.kuaishou.im.nano.ImMessage;

import java.util.Arrays;

/**
 * Acts only as a namespace: it declares no methods of its own, just nested message classes and int
 * constant groups, so callers refer to types as ImDataUpdate.Name.
 */
public interface ImDataUpdate {
  /**
   * Envelope with an int type in field 1 and raw bytes in field 2; the bytes are stored and
   * written back as they are, with no parsing in this class.
   */
  public static final class KsImDataUpdatePushPayload extends
      MessageNano {
    /**
     * Holds one shared zero-length array, created on first demand; volatile makes the
     * double-checked locking in emptyArray publish a fully built array to other threads.
     */
    private static volatile ImDataUpdate.KsImDataUpdatePushPayload[] _emptyArray;
    public int type;
    public byte[] content;

    public KsImDataUpdatePushPayload() {
      // Calling clear here means a new instance starts with content set to the empty byte array
      // rather than null, and writeTo and computeSerializedSize compare against that value.
      clear();
    }

    /**
     * Returns the same zero-length KsImDataUpdatePushPayload[] on every call once it exists, so
     * callers needing an empty array do not allocate a new one each time.
     */
    public static ImDataUpdate.KsImDataUpdatePushPayload[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        // The lock is InternalNano.LAZY_INIT_LOCK, shared by nano messages; the second null check
        // inside it stops two threads that both saw null from each assigning a different array.
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ImDataUpdate.KsImDataUpdatePushPayload[0];
          }
        }
      }
      return _emptyArray;
    }

    public ImDataUpdate.KsImDataUpdatePushPayload clear() {
      type = 0;
      content = WireFormatNano.EMPTY_BYTES;
      // Setting cachedSize to -1 marks the size as unknown, so MessageNano.getSerializedSize calls
      // computeSerializedSize again instead of returning a size from before the reset.
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Fields at their default are not written, so a type of 0 and an absent type produce
      // identical bytes and both read back as 0.
      if (this.type != 0) {
        output.writeInt32(1, this.type);
      }
      // Arrays.equals compares contents, so any zero-length array is skipped, not only the
      // EMPTY_BYTES instance itself.
      if (!Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(2, this.content);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // This must count exactly what writeTo writes. For example, type 6 adds computeInt32Size(1,
      // 6) = 2 (one tag byte, one varint byte), and 3 content bytes add computeBytesSize = 1 tag +
      // 1 length + 3 = 5, giving 7 more than the base size.
      int size = super.computeSerializedSize();
      if (this.type != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
      }
      if (!Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(2, this.content);
      }
      return size;
    }

    @Override
    public ImDataUpdate.KsImDataUpdatePushPayload mergeFrom(
            CodedInputByteBufferNano input) throws java.io.IOException {
      // Reads one tag per pass; readTag yields 0 at the end of the input or at a pushed limit,
      // which ends the loop and returns the merged object.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // parseUnknownField skips the body of a field this class does not know; a false
            // result, as for an end-group tag, stops parsing and keeps what was read so far.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tag 8 is field 1 with wire type 0 (1 << 3 | 0). Values outside the listed constants
          // are consumed but dropped, so the field keeps its previous value, for example 0 after
          // clear when 9 arrives.
          case 8: {
            int value = input.readInt32();
            switch (value) {
              case ImDataUpdate.KsImDataUpdateType.INVALID:
              case ImDataUpdate.KsImDataUpdateType.GROUP_INFO_UPDATE:
              case ImDataUpdate.KsImDataUpdateType.GROUP_MEMBER_LIST_UPDATE:
              case ImDataUpdate.KsImDataUpdateType.YOU_BE_KICKED:
              case ImDataUpdate.KsImDataUpdateType.MESSAGE_READ_EVENT:
              case ImDataUpdate.KsImDataUpdateType.MESSAGE_RECEIPT_EVENT:
              case ImDataUpdate.KsImDataUpdateType.SESSION_UPDATE:
              case ImDataUpdate.KsImDataUpdateType.SESSION_FOLDER_UPDATE:
                this.type = value;
                break;
            }
            break;
          }
          // Tag 18 is field 2 with wire type 2 (length-delimited); when field 2 appears more than
          // once, the last occurrence replaces the earlier bytes.
          case 18: {
            this.content = input.readBytes();
            break;
          }
        }
      }
    }

    /**
     * Builds a fresh instance and merges the whole array into it; MessageNano.mergeFrom reports
     * malformed bytes as InvalidProtocolBufferNanoException.
     */
    public static ImDataUpdate.KsImDataUpdatePushPayload parseFrom(
        byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ImDataUpdate.KsImDataUpdatePushPayload(), data);
    }

    /**
     * Reads from the stream's current position until readTag yields 0, so for an embedded message
     * the caller must bound the input with a limit first.
     */
    public static ImDataUpdate.KsImDataUpdatePushPayload parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new ImDataUpdate.KsImDataUpdatePushPayload().mergeFrom(input);
    }
  }
  /**
   * Same wire layout as KsImDataUpdatePushPayload, with type in field 1 and bytes in field 2; the
   * only difference in behaviour is which type values mergeFrom keeps.
   */
  public static final class SixinCustomPushPayload extends
      MessageNano {
    private static volatile ImDataUpdate.SixinCustomPushPayload[] _emptyArray;
    public int type;
    public byte[] content;

    public SixinCustomPushPayload() {
      clear();
    }

    public static ImDataUpdate.SixinCustomPushPayload[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ImDataUpdate.SixinCustomPushPayload[0];
          }
        }
      }
      return _emptyArray;
    }

    public ImDataUpdate.SixinCustomPushPayload clear() {
      type = 0;
      content = WireFormatNano.EMPTY_BYTES;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.type != 0) {
        output.writeInt32(1, this.type);
      }
      if (!Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(2, this.content);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.type != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
      }
      if (!Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(2, this.content);
      }
      return size;
    }

    @Override
    public ImDataUpdate.SixinCustomPushPayload mergeFrom(
            CodedInputByteBufferNano input) throws java.io.IOException {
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
            int value = input.readInt32();
            // Only 0 and 1 are kept here; a value such as 2 from the wire is read and discarded,
            // leaving type as it was.
            switch (value) {
              case ImDataUpdate.SixinCustomPushType.INVALID_PUSH_TYPE:
              case ImDataUpdate.SixinCustomPushType.RELATION_EVENT:
                this.type = value;
                break;
            }
            break;
          }
          case 18: {
            this.content = input.readBytes();
            break;
          }
        }
      }
    }

    public static ImDataUpdate.SixinCustomPushPayload parseFrom(
        byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ImDataUpdate.SixinCustomPushPayload(), data);
    }

    public static ImDataUpdate.SixinCustomPushPayload parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new ImDataUpdate.SixinCustomPushPayload().mergeFrom(input);
    }
  }
  /**
   * Carries an event type in field 1 and two int64 ids in fields 2 and 3, each omitted on write
   * when zero.
   */
  public static final class RelationEvent extends
      MessageNano {
    private static volatile ImDataUpdate.RelationEvent[] _emptyArray;
    public int relationEventType;
    public long fromId;
    /**
     * Both ids are encoded as int64 varints, so a negative id costs the full 10 bytes on the wire.
     */
    public long targetId;

    public RelationEvent() {
      clear();
    }

    public static ImDataUpdate.RelationEvent[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ImDataUpdate.RelationEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    public ImDataUpdate.RelationEvent clear() {
      relationEventType = 0;
      fromId = 0L;
      targetId = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.relationEventType != 0) {
        output.writeInt32(1, this.relationEventType);
      }
      if (this.fromId != 0L) {
        // Int64 varints grow with magnitude: a fromId of 300 takes 2 varint bytes, so
        // computeInt64Size(2, 300) is 3 once the tag byte is added.
        output.writeInt64(2, this.fromId);
      }
      if (this.targetId != 0L) {
        output.writeInt64(3, this.targetId);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.relationEventType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.relationEventType);
      }
      if (this.fromId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(2, this.fromId);
      }
      if (this.targetId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(3, this.targetId);
      }
      return size;
    }

    @Override
    public ImDataUpdate.RelationEvent mergeFrom(
            CodedInputByteBufferNano input) throws java.io.IOException {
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
          // Tag 8 is the varint form of field 1; only 0, 1 and 2 from RelationEventType are
          // stored, and tags 16 and 24 below are the varint forms of fields 2 and 3.
          case 8: {
            int value = input.readInt32();
            switch (value) {
              case ImDataUpdate.RelationEvent.RelationEventType.UNKNOWN:
              case ImDataUpdate.RelationEvent.RelationEventType.FOLLOWED:
              case ImDataUpdate.RelationEvent.RelationEventType.UNFOLLOWED:
                this.relationEventType = value;
                break;
            }
            break;
          }
          case 16: {
            this.fromId = input.readInt64();
            break;
          }
          case 24: {
            this.targetId = input.readInt64();
            break;
          }
        }
      }
    }

    public static ImDataUpdate.RelationEvent parseFrom(
        byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ImDataUpdate.RelationEvent(), data);
    }

    public static ImDataUpdate.RelationEvent parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new ImDataUpdate.RelationEvent().mergeFrom(input);
    }

    /**
     * These three values are the full set that RelationEvent.mergeFrom accepts for
     * relationEventType.
     */
    public interface RelationEventType {
      int UNKNOWN = 0;
      int FOLLOWED = 1;
      int UNFOLLOWED = 2;
    }
  }
  /**
   * Holds a string target id in field 1, a read sequence number in field 2 and a chat target type
   * in field 3.
   */
  public static final class MessageRead extends
      MessageNano {
    private static volatile ImDataUpdate.MessageRead[] _emptyArray;
    /**
     * clear sets this to "" rather than null, and writeTo and computeSerializedSize call equals on
     * it directly.
     */
    public String strTargetId;
    public long readSeq;
    public int chatTargetType;
    public MessageRead() {
      clear();
    }

    public static ImDataUpdate.MessageRead[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ImDataUpdate.MessageRead[0];
          }
        }
      }
      return _emptyArray;
    }

    public ImDataUpdate.MessageRead clear() {
      strTargetId = "";
      readSeq = 0L;
      chatTargetType = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // An empty string is treated as the default and not written, so it reads back the same as an
      // absent field.
      if (!this.strTargetId.equals("")) {
        output.writeString(1, this.strTargetId);
      }
      if (this.readSeq != 0L) {
        output.writeInt64(2, this.readSeq);
      }
      if (this.chatTargetType != 0) {
        output.writeInt32(3, this.chatTargetType);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.strTargetId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.strTargetId);
      }
      if (this.readSeq != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(2, this.readSeq);
      }
      if (this.chatTargetType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.chatTargetType);
      }
      return size;
    }

    @Override
    public ImDataUpdate.MessageRead mergeFrom(
            CodedInputByteBufferNano input) throws java.io.IOException {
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
          // Tag 10 is field 1 as a length-delimited record; readString decodes the bytes as UTF-8.
          case 10: {
            this.strTargetId = input.readString();
            break;
          }
          case 16: {
            this.readSeq = input.readInt64();
            break;
          }
          // Tag 24 is field 3 as a varint. Value 1 is not in the accepted set, so if
          // chatTargetType is already 3 and a 1 arrives, the field stays 3.
          case 24: {
            int value = input.readInt32();
            // Known chat target types; unknown values are ignored
            switch (value) {
              case 0:
              case 2:
              case 3:
              case 4:
              case 5:
              case 6:
              case 7:
              case 8:
                this.chatTargetType = value;
                break;
            }
            break;
          }
        }
      }
    }

    public static ImDataUpdate.MessageRead parseFrom(
        byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ImDataUpdate.MessageRead(), data);
    }

    public static ImDataUpdate.MessageRead parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new ImDataUpdate.MessageRead().mergeFrom(input);
    }
  }
  /**
   * Wraps two nested messages from ImMessage; a null reference means the field is absent, and both
   * start as null after clear.
   */
  public static final class MessageReceipt extends
      MessageNano {
    private static volatile ImDataUpdate.MessageReceipt[] _emptyArray;
    // 消息目标
    public ImMessage.ChatTarget chatTarget;
    // 消息接收状态
    public ImMessage.MessageReceiptStatus receiptStatus;

    public MessageReceipt() {
      clear();
    }

    public static ImDataUpdate.MessageReceipt[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ImDataUpdate.MessageReceipt[0];
          }
        }
      }
      return _emptyArray;
    }

    public ImDataUpdate.MessageReceipt clear() {
      // clear drops references instead of allocating empty sub-messages, so objects are created
      // only when mergeFrom meets their tag.
      chatTarget = null;
      receiptStatus = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.chatTarget != null) {
        output.writeMessage(1, this.chatTarget);
      }
      if (this.receiptStatus != null) {
        output.writeMessage(2, this.receiptStatus);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.chatTarget != null) {
        // computeMessageSize covers the tag, the length prefix and the nested message's own
        // serialized size, matching what writeMessage emits.
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.chatTarget);
      }
      if (this.receiptStatus != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.receiptStatus);
      }
      return size;
    }

    @Override
    public ImDataUpdate.MessageReceipt mergeFrom(
            CodedInputByteBufferNano input) throws java.io.IOException {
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
          // If chatTarget already exists, because the instance is reused or field 1 repeats,
          // readMessage merges into that object instead of replacing it, so later values overwrite
          // only the fields they carry.
          case 10: {
            if (this.chatTarget == null) {
              this.chatTarget = new ImMessage.ChatTarget();
            }
            input.readMessage(this.chatTarget);
            break;
          }
          case 18: {
            if (this.receiptStatus == null) {
              this.receiptStatus = new ImMessage.MessageReceiptStatus();
            }
            input.readMessage(this.receiptStatus);
            break;
          }
        }
      }
    }

    public static ImDataUpdate.MessageReceipt parseFrom(
        byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ImDataUpdate.MessageReceipt(), data);
    }

    public static ImDataUpdate.MessageReceipt parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new ImDataUpdate.MessageReceipt().mergeFrom(input);
    }
  }
  /**
   * Wraps a single ImMessage.ChatSession in field 1; null after clear, and written only when set.
   */
  public static final class SessionDataUpdate extends
      MessageNano {
    private static volatile ImDataUpdate.SessionDataUpdate[] _emptyArray;
    public ImMessage.ChatSession chatSession;

    public SessionDataUpdate() {
      clear();
    }

    public static ImDataUpdate.SessionDataUpdate[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ImDataUpdate.SessionDataUpdate[0];
          }
        }
      }
      return _emptyArray;
    }

    public ImDataUpdate.SessionDataUpdate clear() {
      chatSession = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.chatSession != null) {
        output.writeMessage(1, this.chatSession);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.chatSession != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.chatSession);
      }
      return size;
    }

    @Override
    public ImDataUpdate.SessionDataUpdate mergeFrom(
            CodedInputByteBufferNano input) throws java.io.IOException {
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
          // Allocates the ChatSession on first sight of tag 10 and merges into it on any later
          // occurrence.
          case 10: {
            if (this.chatSession == null) {
              this.chatSession = new ImMessage.ChatSession();
            }
            input.readMessage(this.chatSession);
            break;
          }
        }
      }
    }

    public static ImDataUpdate.SessionDataUpdate parseFrom(
        byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ImDataUpdate.SessionDataUpdate(), data);
    }

    public static ImDataUpdate.SessionDataUpdate parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new ImDataUpdate.SessionDataUpdate().mergeFrom(input);
    }
  }
  /**
   * Carries three repeated message fields: folder entries in field 1, and added and removed
   * reference items in fields 2 and 3.
   */
  public static final class SessionFolderDataUpdate extends
      MessageNano {
    private static volatile ImDataUpdate.SessionFolderDataUpdate[] _emptyArray;
    public ImSessionFolder.SessionFolderBasic[] sessionFolerBasic;
    public ImSessionFolder.SessionReferenceUpdateItem[] added;
    public ImSessionFolder.SessionReferenceUpdateItem[] removed;

    public SessionFolderDataUpdate() {
      clear();
    }

    public static ImDataUpdate.SessionFolderDataUpdate[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ImDataUpdate.SessionFolderDataUpdate[0];
          }
        }
      }
      return _emptyArray;
    }

    public ImDataUpdate.SessionFolderDataUpdate clear() {
      // Each field resets to the element type's shared empty array, so after clear none of the
      // three is null, though writeTo still guards against null set by callers.
      sessionFolerBasic = ImSessionFolder.SessionFolderBasic.emptyArray();
      added = ImSessionFolder.SessionReferenceUpdateItem.emptyArray();
      removed = ImSessionFolder.SessionReferenceUpdateItem.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Null elements are skipped both here and in computeSerializedSize, so the number of records
      // written can be lower than the array length.
      if (this.sessionFolerBasic != null && this.sessionFolerBasic.length > 0) {
        for (int i = 0; i < this.sessionFolerBasic.length; i++) {
          ImSessionFolder.SessionFolderBasic element = this.sessionFolerBasic[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      if (this.added != null && this.added.length > 0) {
        for (int i = 0; i < this.added.length; i++) {
          ImSessionFolder.SessionReferenceUpdateItem element = this.added[i];
          if (element != null) {
            output.writeMessage(2, element);
          }
        }
      }
      if (this.removed != null && this.removed.length > 0) {
        for (int i = 0; i < this.removed.length; i++) {
          ImSessionFolder.SessionReferenceUpdateItem element = this.removed[i];
          if (element != null) {
            output.writeMessage(3, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.sessionFolerBasic != null && this.sessionFolerBasic.length > 0) {
        for (int i = 0; i < this.sessionFolerBasic.length; i++) {
          ImSessionFolder.SessionFolderBasic element = this.sessionFolerBasic[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      if (this.added != null && this.added.length > 0) {
        for (int i = 0; i < this.added.length; i++) {
          ImSessionFolder.SessionReferenceUpdateItem element = this.added[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, element);
          }
        }
      }
      if (this.removed != null && this.removed.length > 0) {
        for (int i = 0; i < this.removed.length; i++) {
          ImSessionFolder.SessionReferenceUpdateItem element = this.removed[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, element);
          }
        }
      }
      return size;
    }

    @Override
    public ImDataUpdate.SessionFolderDataUpdate mergeFrom(
            CodedInputByteBufferNano input) throws java.io.IOException {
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
            // getRepeatedFieldArrayLength looks ahead and counts consecutive tag-10 records
            // starting with the current one, then rewinds the input, so the count is at least 1.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            // Existing entries are kept and new ones appended: with 2 entries already present and
            // 3 incoming, newArray has length 5 and indexes 2 to 4 are filled.
            int i = this.sessionFolerBasic == null ? 0 : this.sessionFolerBasic.length;
            ImSessionFolder.SessionFolderBasic[] newArray = new ImSessionFolder.SessionFolderBasic[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.sessionFolerBasic, 0, newArray, 0, i);
            }
            // Each pass reads one element and then the next tag, which the look-ahead already
            // showed to be another tag 10; the final element is read after the loop so the outer
            // readTag sees the field that follows.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ImSessionFolder.SessionFolderBasic();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new ImSessionFolder.SessionFolderBasic();
            input.readMessage(newArray[i]);
            // The field is replaced only after every element has been read, so if readMessage
            // throws partway, the previous array stays in place.
            this.sessionFolerBasic = newArray;
            break;
          }
          case 18: {
            // Same append-and-read pattern as field 1, counting consecutive tag-18 records (field
            // 2, length-delimited) into added.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
            int i = this.added == null ? 0 : this.added.length;
            ImSessionFolder.SessionReferenceUpdateItem[] newArray = new ImSessionFolder.SessionReferenceUpdateItem[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.added, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ImSessionFolder.SessionReferenceUpdateItem();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new ImSessionFolder.SessionReferenceUpdateItem();
            input.readMessage(newArray[i]);
            this.added = newArray;
            break;
          }
          case 26: {
            // Tag 26 is field 3 as a length-delimited record; the same pattern appends to removed.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
            int i = this.removed == null ? 0 : this.removed.length;
            ImSessionFolder.SessionReferenceUpdateItem[] newArray = new ImSessionFolder.SessionReferenceUpdateItem[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.removed, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ImSessionFolder.SessionReferenceUpdateItem();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new ImSessionFolder.SessionReferenceUpdateItem();
            input.readMessage(newArray[i]);
            this.removed = newArray;
            break;
          }
        }
      }
    }

    public static ImDataUpdate.SessionFolderDataUpdate parseFrom(
        byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ImDataUpdate.SessionFolderDataUpdate(), data);
    }

    public static ImDataUpdate.SessionFolderDataUpdate parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new ImDataUpdate.SessionFolderDataUpdate().mergeFrom(input);
    }
  }
  /**
   * Holds a single string groupId in field 1; GroupMemberListUpdate and YouBeKicked share this
   * exact wire layout, so bytes from any of the three parse into any other.
   */
  public static final class GroupInfoDataUpdate extends
      MessageNano {
    private static volatile ImDataUpdate.GroupInfoDataUpdate[] _emptyArray;
    public String groupId;

    public GroupInfoDataUpdate() {
      clear();
    }

    public static ImDataUpdate.GroupInfoDataUpdate[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ImDataUpdate.GroupInfoDataUpdate[0];
          }
        }
      }
      return _emptyArray;
    }

    public ImDataUpdate.GroupInfoDataUpdate clear() {
      groupId = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // An empty groupId is not written; a groupId of "abc" costs computeStringSize(1, "abc") = 1
      // tag + 1 length + 3 = 5 bytes.
      if (!this.groupId.equals("")) {
        output.writeString(1, this.groupId);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.groupId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.groupId);
      }
      return size;
    }

    @Override
    public ImDataUpdate.GroupInfoDataUpdate mergeFrom(
            CodedInputByteBufferNano input) throws java.io.IOException {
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
            // A repeated field 1 overwrites the earlier value, so the last groupId on the wire
            // wins.
            this.groupId = input.readString();
            break;
          }
        }
      }
    }

    public static ImDataUpdate.GroupInfoDataUpdate parseFrom(
        byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ImDataUpdate.GroupInfoDataUpdate(), data);
    }

    public static ImDataUpdate.GroupInfoDataUpdate parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new ImDataUpdate.GroupInfoDataUpdate().mergeFrom(input);
    }
  }
  /**
   * Same single-string layout as GroupInfoDataUpdate, with groupId in field 1 and skipped when
   * empty.
   */
  public static final class GroupMemberListUpdate extends
      MessageNano {
    private static volatile ImDataUpdate.GroupMemberListUpdate[] _emptyArray;
    public String groupId;

    public GroupMemberListUpdate() {
      clear();
    }

    public static ImDataUpdate.GroupMemberListUpdate[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ImDataUpdate.GroupMemberListUpdate[0];
          }
        }
      }
      return _emptyArray;
    }

    public ImDataUpdate.GroupMemberListUpdate clear() {
      groupId = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!this.groupId.equals("")) {
        output.writeString(1, this.groupId);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.groupId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.groupId);
      }
      return size;
    }

    @Override
    public ImDataUpdate.GroupMemberListUpdate mergeFrom(
            CodedInputByteBufferNano input) throws java.io.IOException {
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
            // Tag 10 is field 1 as a length-delimited record; the last occurrence wins.
            this.groupId = input.readString();
            break;
          }
        }
      }
    }

    public static ImDataUpdate.GroupMemberListUpdate parseFrom(
        byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ImDataUpdate.GroupMemberListUpdate(), data);
    }

    public static ImDataUpdate.GroupMemberListUpdate parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new ImDataUpdate.GroupMemberListUpdate().mergeFrom(input);
    }
  }
  /**
   * Same single-string layout as GroupInfoDataUpdate; only the class type differs.
   */
  public static final class YouBeKicked extends
      MessageNano {
    private static volatile ImDataUpdate.YouBeKicked[] _emptyArray;
    public String groupId;

    public YouBeKicked() {
      clear();
    }

    public static ImDataUpdate.YouBeKicked[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ImDataUpdate.YouBeKicked[0];
          }
        }
      }
      return _emptyArray;
    }

    public ImDataUpdate.YouBeKicked clear() {
      groupId = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!this.groupId.equals("")) {
        output.writeString(1, this.groupId);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.groupId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.groupId);
      }
      return size;
    }

    @Override
    public ImDataUpdate.YouBeKicked mergeFrom(
            CodedInputByteBufferNano input) throws java.io.IOException {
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
            // Reads field 1 as UTF-8; any other tag goes through parseUnknownField and is skipped.
            this.groupId = input.readString();
            break;
          }
        }
      }
    }

    public static ImDataUpdate.YouBeKicked parseFrom(
        byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ImDataUpdate.YouBeKicked(), data);
    }

    public static ImDataUpdate.YouBeKicked parseFrom(
        CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new ImDataUpdate.YouBeKicked().mergeFrom(input);
    }
  }
  /**
   * Values 0 to 7 here are exactly the set that KsImDataUpdatePushPayload.mergeFrom keeps for
   * type; adding a constant without adding it to that switch would make the new value be dropped
   * on read.
   */
  public interface KsImDataUpdateType {

    /**
     * Because 0 is also the default, a payload of type INVALID is never written as a type field at
     * all.
     */
    int INVALID = 0;
    // 群组信息维度的数据更新
    int GROUP_INFO_UPDATE = 1;
    // 群成员列表信息的数据更新
    int GROUP_MEMBER_LIST_UPDATE = 2;
    // 你被踢出群
    int YOU_BE_KICKED = 3;
    // 消息已读
    int MESSAGE_READ_EVENT = 4;
    // 消息回执
    int MESSAGE_RECEIPT_EVENT = 5;
    // 会话变更
    int SESSION_UPDATE = 6;
    // 分组变更
    int SESSION_FOLDER_UPDATE = 7;
  }
  /**
   * These two values are the full set that SixinCustomPushPayload.mergeFrom keeps;
   * INVALID_PUSH_TYPE equals the default, so it is never written.
   */
  public interface SixinCustomPushType {

    // 无效推送类型
    int INVALID_PUSH_TYPE = 0;
    // 关注推送
    int RELATION_EVENT = 1;
  }
  }
