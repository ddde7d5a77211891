/*
 * Defines chat search request and response messages as protobuf nano classes nested in one
 * interface. Requests carry query strings, sender and group filters, a TimeFilter range, offsets
 * and counts; responses carry lists of results that hold ImMessage Message and ImBasic User
 * objects. Each class runs the same cycle: the constructor calls clear() for defaults, writeTo()
 * emits non-default fields in field-number order, computeSerializedSize() must count exactly those
 * bytes, and mergeFrom() reads tags until end of input, appending to repeated arrays and merging
 * into nested messages already present. The static parseFrom overloads merge into a fresh
 * instance, and emptyArray() shares one zero-length array per class.
 */
package com.kuaishou.im.cloud.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Serves only as a namespace: classes nested in an interface are implicitly public and static, so
 * each message is built with new ImSearch.Name() and needs no outer instance.
 */
public interface ImSearch {
  /**
   * Request with repeated query strings (field 1), repeated User senders (2), one filtered int
   * (3), repeated group id strings (4), a TimeFilter (5), a string offset (6), an int count (7)
   * and repeated ints (8) that parse from either unpacked or packed encoding.
   */
  final class FlatMessageSearchRequest extends MessageNano {
    /**
     * Volatile so that a thread which sees a non-null value at the unlocked check in emptyArray()
     * also sees a fully built array.
     */
    private static volatile FlatMessageSearchRequest[] _emptyArray;
    /**
     * Repeated field 1; null elements may sit in the array and are skipped when writing and
     * sizing, so they vanish after a round trip.
     */
    public java.lang.String[] query;
    /**
     * Repeated User messages in field 2; parsing always allocates a fresh User per entry instead
     * of reusing objects already in the array.
     */
    public com.kuaishou.im.nano.ImBasic.User[] from;
    /**
     * Parsing keeps only the values listed under case 24 in mergeFrom, while writeTo sends any
     * nonzero value exactly as it is set.
     */
    public int msgType;
    public java.lang.String[] groupId;
    /**
     * Null means field 5 is absent; mergeFrom creates the instance on the first occurrence and
     * merges later occurrences into it.
     */
    public TimeFilter timeFilter;
    /**
     * Must never be null, since writeTo and computeSerializedSize call equals on it and would
     * throw NullPointerException; the empty string stands for absent.
     */
    public java.lang.String offset;
    /**
     * Field 7; zero is the default and is never written, so zero and absent read back the same.
     */
    public int msgCount;
    /**
     * Field 8 is parsed from one varint per tag (tag 64) or from one packed block (tag 66), but
     * writeTo only produces the one-per-tag form.
     */
    public int[] messageType;

    /**
     * Double-checked lazy creation under the library-wide InternalNano lock, so every caller
     * receives the same zero-length array and clear() allocates nothing for empty repeated
     * defaults.
     */
    public static FlatMessageSearchRequest[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          // Checked again inside the lock because another thread may have created the array
          // between the first check and acquiring the lock.
          if (_emptyArray == null) {
            _emptyArray = new FlatMessageSearchRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Delegates to clear() so a new instance and a cleared one hold identical defaults.
     */
    public FlatMessageSearchRequest() {
      clear();
    }

    /**
     * Resets all fields to their defaults and returns this for chaining; repeated fields get
     * shared empty arrays rather than null, and the single nested message is dropped, not cleared
     * in place.
     */
    public FlatMessageSearchRequest clear() {
      query = WireFormatNano.EMPTY_STRING_ARRAY;
      from = com.kuaishou.im.nano.ImBasic.User.emptyArray();
      msgType = 0;
      groupId = WireFormatNano.EMPTY_STRING_ARRAY;
      timeFilter = null;
      offset = "";
      msgCount = 0;
      messageType = WireFormatNano.EMPTY_INT_ARRAY;
      // Marks the cached size as unknown so the next size query recomputes it from the new field
      // values.
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Each non-null string becomes its own field-1 entry; the same null check appears in
      // computeSerializedSize, which keeps the byte count and the written bytes in step.
      if (this.query != null && this.query.length > 0) {
        for (int i = 0; i < this.query.length; i++) {
          java.lang.String element = this.query[i];
          if (element != null) {
            output.writeString(1, element);
          }
        }
      }
      // writeMessage writes the tag, the nested User's length and then its bytes, and that length
      // comes from the User's own size computation.
      if (this.from != null && this.from.length > 0) {
        for (int i = 0; i < this.from.length; i++) {
          com.kuaishou.im.nano.ImBasic.User element = this.from[i];
          if (element != null) {
            output.writeMessage(2, element);
          }
        }
      }
      // Zero is never written, so after a round trip a zero msgType cannot be told apart from an
      // absent one.
      if (this.msgType != 0) {
        output.writeInt32(3, this.msgType);
      }
      // Group ids go out as field 4, after the field-3 int, so the output stays ordered by field
      // number.
      if (this.groupId != null && this.groupId.length > 0) {
        for (int i = 0; i < this.groupId.length; i++) {
          java.lang.String element = this.groupId[i];
          if (element != null) {
            output.writeString(4, element);
          }
        }
      }
      if (this.timeFilter != null) {
        output.writeMessage(5, this.timeFilter);
      }
      // An empty offset is the default and is left out; a null offset would throw here.
      if (!this.offset.equals("")) {
        output.writeString(6, this.offset);
      }
      if (this.msgCount != 0) {
        output.writeInt32(7, this.msgCount);
      }
      // Written unpacked, one tag byte plus one varint per element, including zeros, which
      // mergeFrom reads back through case 64.
      if (this.messageType != null && this.messageType.length > 0) {
        for (int i = 0; i < this.messageType.length; i++) {
          output.writeInt32(8, this.messageType[i]);
        }
      }
      super.writeTo(output);
    }

    /**
     * Returns the exact byte count writeTo produces; the library relies on it to prefix nested
     * messages with their length, so any change to writeTo must be mirrored here the same way.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.query != null && this.query.length > 0) {
        // Each string costs a length varint plus its UTF-8 bytes, and each also costs one tag byte
        // because field numbers below 16 fit a one-byte tag; for query {"ab", null, "xyz"},
        // dataSize is 3 + 4 = 7 and dataCount is 2, adding 9 bytes.
        int dataCount = 0;
        int dataSize = 0;
        for (int i = 0; i < this.query.length; i++) {
          java.lang.String element = this.query[i];
          if (element != null) {
            dataCount++;
            dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
          }
        }
        size += dataSize;
        size += 1 * dataCount;
      }
      // computeMessageSize already includes the tag, the length varint and the nested message's
      // own size, so no separate tag count is kept here.
      if (this.from != null && this.from.length > 0) {
        for (int i = 0; i < this.from.length; i++) {
          com.kuaishou.im.nano.ImBasic.User element = this.from[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, element);
          }
        }
      }
      if (this.msgType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.msgType);
      }
      if (this.groupId != null && this.groupId.length > 0) {
        int dataCount = 0;
        int dataSize = 0;
        for (int i = 0; i < this.groupId.length; i++) {
          java.lang.String element = this.groupId[i];
          if (element != null) {
            dataCount++;
            dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
          }
        }
        size += dataSize;
        size += 1 * dataCount;
      }
      if (this.timeFilter != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, this.timeFilter);
      }
      // Same condition as in writeTo, so an empty offset adds nothing to the size.
      if (!this.offset.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(6, this.offset);
      }
      if (this.msgCount != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(7, this.msgCount);
      }
      // Unpacked ints pay one tag byte each plus their varint, and a negative int32 always takes
      // ten varint bytes; for {1, -1} this adds 1 + 10 + 2 = 13 bytes.
      if (this.messageType != null && this.messageType.length > 0) {
        int dataSize = 0;
        for (int i = 0; i < this.messageType.length; i++) {
          dataSize += CodedOutputByteBufferNano
              .computeInt32SizeNoTag(this.messageType[i]);
        }
        size += dataSize;
        size += 1 * this.messageType.length;
      }
      return size;
    }

    /**
     * Reads fields until readTag returns 0; repeated fields append to what is already present, the
     * nested TimeFilter merges into an existing instance, and scalar fields are overwritten by the
     * last value read.
     */
    @Override
    public FlatMessageSearchRequest mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        // A tag is field number shifted left by three plus the wire type, and readTag returns 0 at
        // the end of the input or of the current pushed limit, which ends the loop through case 0.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Unknown tags are skipped instead of rejected; parseUnknownField returns false on an
          // end-group tag, which ends this message as well.
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), a length-delimited string.
          case 10: {
            // getRepeatedFieldArrayLength counts the run of consecutive tag-10 entries and rewinds
            // to the first, so the array grows once per run; with 2 existing queries and a run of
            // 3, newArray has 5 slots and reading starts at index 2.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            // A null array counts as empty, so parsing into an instance whose field was set to
            // null still works.
            int i = this.query == null ? 0 : this.query.length;
            java.lang.String[] newArray = new java.lang.String[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.query, 0, newArray, 0, i);
            }
            // Between elements the next tag, known to be 10 within the run, is consumed here; the
            // tag after the last element is left for the outer loop because it may belong to
            // another field.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readString();
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = input.readString();
            this.query = newArray;
            break;
          }
          // Each User is allocated fresh and filled from its length-delimited bytes; Users already
          // in from are kept by reference.
          case 18: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
            int i = this.from == null ? 0 : this.from.length;
            com.kuaishou.im.nano.ImBasic.User[] newArray = new com.kuaishou.im.nano.ImBasic.User[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.from, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new com.kuaishou.im.nano.ImBasic.User();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new com.kuaishou.im.nano.ImBasic.User();
            input.readMessage(newArray[i]);
            this.from = newArray;
            break;
          }
          // Tag 24 is field 3 as a varint.
          case 24: {
            int value = input.readInt32();
            // Only the listed values are stored; any other number is read and dropped, leaving the
            // previous msgType in place, so an unlisted value arriving after 5 leaves 5.
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
              case 5:
              case 6:
              case 10:
              case 11:
              case 12:
              case 13:
              case 100:
              case 101:
              case 198:
              case 199:
              case 200:
              case 201:
              case 203:
                this.msgType = value;
                break;
            }
            break;
          }
          // Tag 34 is field 4, read exactly like the query run above but into groupId.
          case 34: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
            int i = this.groupId == null ? 0 : this.groupId.length;
            java.lang.String[] newArray = new java.lang.String[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.groupId, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readString();
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = input.readString();
            this.groupId = newArray;
            break;
          }
          // A second occurrence of field 5 merges into the same TimeFilter, so a value missing
          // from the later copy keeps the earlier one.
          case 42: {
            if (this.timeFilter == null) {
              this.timeFilter = new TimeFilter();
            }
            input.readMessage(this.timeFilter);
            break;
          }
          case 50: {
            this.offset = input.readString();
            break;
          }
          // Tag 56 is field 7 as a varint; the last occurrence wins.
          case 56: {
            this.msgCount = input.readInt32();
            break;
          }
          // Unpacked form of field 8: tag 64 is field 8 with wire type 0, one varint per tag.
          case 64: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 64);
            int i = this.messageType == null ? 0 : this.messageType.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.messageType, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readInt32();
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = input.readInt32();
            this.messageType = newArray;
            break;
          }
          // Packed form of field 8: tag 66 is field 8 with wire type 2, a byte length followed by
          // back-to-back varints; both forms append to the same messageType array.
          case 66: {
            int length = input.readRawVarint32();
            // pushLimit confines reads to the packed block so getBytesUntilLimit reaches 0 at its
            // end; the returned previous limit must be restored by popLimit before leaving the
            // case.
            int limit = input.pushLimit(length);
            // First pass to compute array length.
            int arrayLength = 0;
            // The first pass only counts varints, then the stream is rewound to startPos so the
            // second pass fills an exactly sized array; for the 3-byte block 01 96 01 the count is
            // 2, holding 1 and 150.
            int startPos = input.getPosition();
            while (input.getBytesUntilLimit() > 0) {
              input.readInt32();
              arrayLength++;
            }
            input.rewindToPosition(startPos);
            int i = this.messageType == null ? 0 : this.messageType.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.messageType, 0, newArray, 0, i);
            }
            for (; i < newArray.length; i++) {
              newArray[i] = input.readInt32();
            }
            this.messageType = newArray;
            input.popLimit(limit);
            break;
          }
        }
      }
    }

    /**
     * MessageNano.mergeFrom wraps the bytes and reports truncated or malformed input as
     * InvalidProtocolBufferNanoException; an empty array yields a request with all defaults.
     */
    public static FlatMessageSearchRequest parseFrom(
            byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(
          new FlatMessageSearchRequest(), data);
    }

    /**
     * Reads until the stream's end or current limit, so the caller must position the input and set
     * any limit first.
     */
    public static FlatMessageSearchRequest parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new FlatMessageSearchRequest().mergeFrom(input);
    }
  }

  /**
   * Response with repeated MessageSearchResult entries (field 1), a string offset (2) and a
   * boolean (3).
   */
  final class FlatMessageSearchResponse extends MessageNano {
    private static volatile FlatMessageSearchResponse[] _emptyArray;
    public MessageSearchResult[] searchResult;
    public java.lang.String offset;
    /**
     * Field 3 is written only when true, so false and absent read back the same.
     */
    public boolean hasMore;

    public static FlatMessageSearchResponse[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FlatMessageSearchResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public FlatMessageSearchResponse() {
      clear();
    }

    /**
     * searchResult defaults to MessageSearchResult's shared empty array rather than a new one.
     */
    public FlatMessageSearchResponse clear() {
      searchResult = MessageSearchResult.emptyArray();
      offset = "";
      hasMore = false;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Null slots are skipped here and in computeSerializedSize alike, so parsing the output
      // gives a shorter array without nulls.
      if (this.searchResult != null && this.searchResult.length > 0) {
        for (int i = 0; i < this.searchResult.length; i++) {
          MessageSearchResult element = this.searchResult[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      // offset must not be null, since equals is called on it directly.
      if (!this.offset.equals("")) {
        output.writeString(2, this.offset);
      }
      if (this.hasMore != false) {
        output.writeBool(3, this.hasMore);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.searchResult != null && this.searchResult.length > 0) {
        for (int i = 0; i < this.searchResult.length; i++) {
          MessageSearchResult element = this.searchResult[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      if (!this.offset.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.offset);
      }
      if (this.hasMore != false) {
        // A true flag costs two bytes, one tag byte and one varint byte.
        size += CodedOutputByteBufferNano.computeBoolSize(3, this.hasMore);
      }
      return size;
    }

    /**
     * Tag 10 runs append MessageSearchResult objects, tag 18 replaces offset and tag 24 replaces
     * hasMore, so a later occurrence of a singular field wins.
     */
    @Override
    public FlatMessageSearchResponse mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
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
            int i = this.searchResult == null ? 0 : this.searchResult.length;
            MessageSearchResult[] newArray = new MessageSearchResult[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.searchResult, 0, newArray, 0, i);
            }
            // Each element is a fresh MessageSearchResult; readMessage reads the length and pushes
            // it as a limit, so a nested message cannot read past its own bytes.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new MessageSearchResult();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new MessageSearchResult();
            input.readMessage(newArray[i]);
            this.searchResult = newArray;
            break;
          }
          case 18: {
            this.offset = input.readString();
            break;
          }
          // readBool treats any nonzero varint as true.
          case 24: {
            this.hasMore = input.readBool();
            break;
          }
        }
      }
    }

    /**
     * Fails with InvalidProtocolBufferNanoException when the bytes end inside a field or hold a
     * malformed tag.
     */
    public static FlatMessageSearchResponse parseFrom(
            byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(
          new FlatMessageSearchResponse(), data);
    }

    public static FlatMessageSearchResponse parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new FlatMessageSearchResponse().mergeFrom(input);
    }
  }

  /**
   * Pairs a ChatTarget (field 1) with one Message (field 2), both from ImMessage; either may be
   * null and is then left out of the output.
   */
  final class MessageSearchResult extends MessageNano {
    private static volatile MessageSearchResult[] _emptyArray;
    public com.kuaishou.im.nano.ImMessage.ChatTarget chatTarget;
    public com.kuaishou.im.nano.ImMessage.Message msg;

    public static MessageSearchResult[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new MessageSearchResult[0];
          }
        }
      }
      return _emptyArray;
    }

    public MessageSearchResult() {
      clear();
    }

    /**
     * Both nested messages are dropped to null rather than cleared in place, so objects previously
     * held stay untouched.
     */
    public MessageSearchResult clear() {
      chatTarget = null;
      msg = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Written in field order, chatTarget before msg.
      if (this.chatTarget != null) {
        output.writeMessage(1, this.chatTarget);
      }
      if (this.msg != null) {
        output.writeMessage(2, this.msg);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Each present nested message adds its tag, its length varint and its own serialized size.
      if (this.chatTarget != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.chatTarget);
      }
      if (this.msg != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.msg);
      }
      return size;
    }

    @Override
    public MessageSearchResult mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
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
          // A second field-1 occurrence merges into the existing ChatTarget rather than replacing
          // it.
          case 10: {
            if (this.chatTarget == null) {
              this.chatTarget = new com.kuaishou.im.nano.ImMessage.ChatTarget();
            }
            input.readMessage(this.chatTarget);
            break;
          }
          // Tag 18 is field 2, merged into msg the same way.
          case 18: {
            if (this.msg == null) {
              this.msg = new com.kuaishou.im.nano.ImMessage.Message();
            }
            input.readMessage(this.msg);
            break;
          }
        }
      }
    }

    /**
     * Parses a single MessageSearchResult from a complete byte array, failing on truncated input.
     */
    public static MessageSearchResult parseFrom(
            byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(
          new MessageSearchResult(), data);
    }

    public static MessageSearchResult parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new MessageSearchResult().mergeFrom(input);
    }
  }

  /**
   * Request with a ChatTarget (1), a User (2), filtered repeated ints in msgType (3), repeated
   * file name and query strings (4, 5), an offset (6), a TimeFilter (7), a per-session count (8),
   * unfiltered repeated ints in messageType (9) and a boolean (10).
   */
  final class MessageSearchRequest extends MessageNano {
    private static volatile MessageSearchRequest[] _emptyArray;
    public com.kuaishou.im.nano.ImMessage.ChatTarget chatTarget;
    public com.kuaishou.im.nano.ImBasic.User from;
    /**
     * Filtered on parse against the same value set as FlatMessageSearchRequest.msgType, from
     * either unpacked or packed input, while writeTo sends every element unpacked.
     */
    public int[] msgType;
    public java.lang.String[] fileName;
    public java.lang.String[] query;
    /**
     * Must not be null; an empty string is left out of the output.
     */
    public java.lang.String offset;
    public TimeFilter timeFilter;
    public int msgCountPerSession;
    /**
     * Accepts any int on parse, unlike msgType, in both unpacked and packed form.
     */
    public int[] messageType;
    /**
     * Field 10, written only when true.
     */
    public boolean searchAfterOffset;

    public static MessageSearchRequest[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new MessageSearchRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public MessageSearchRequest() {
      clear();
    }

    /**
     * The two nested messages and timeFilter reset to null, the four arrays to shared empty
     * arrays.
     */
    public MessageSearchRequest clear() {
      chatTarget = null;
      from = null;
      msgType = WireFormatNano.EMPTY_INT_ARRAY;
      fileName = WireFormatNano.EMPTY_STRING_ARRAY;
      query = WireFormatNano.EMPTY_STRING_ARRAY;
      offset = "";
      timeFilter = null;
      msgCountPerSession = 0;
      messageType = WireFormatNano.EMPTY_INT_ARRAY;
      searchAfterOffset = false;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.chatTarget != null) {
        output.writeMessage(1, this.chatTarget);
      }
      if (this.from != null) {
        output.writeMessage(2, this.from);
      }
      // Each element, zero included, becomes its own tag-24 varint; int arrays have no null
      // elements to skip.
      if (this.msgType != null && this.msgType.length > 0) {
        for (int i = 0; i < this.msgType.length; i++) {
          output.writeInt32(3, this.msgType[i]);
        }
      }
      // File names and queries share the string rule: one entry per non-null element, nulls
      // skipped.
      if (this.fileName != null && this.fileName.length > 0) {
        for (int i = 0; i < this.fileName.length; i++) {
          java.lang.String element = this.fileName[i];
          if (element != null) {
            output.writeString(4, element);
          }
        }
      }
      if (this.query != null && this.query.length > 0) {
        for (int i = 0; i < this.query.length; i++) {
          java.lang.String element = this.query[i];
          if (element != null) {
            output.writeString(5, element);
          }
        }
      }
      if (!this.offset.equals("")) {
        output.writeString(6, this.offset);
      }
      if (this.timeFilter != null) {
        output.writeMessage(7, this.timeFilter);
      }
      if (this.msgCountPerSession != 0) {
        output.writeInt32(8, this.msgCountPerSession);
      }
      // Field 9 goes out unpacked even if it was read packed, so re-serializing can change the
      // byte layout while keeping the values.
      if (this.messageType != null && this.messageType.length > 0) {
        for (int i = 0; i < this.messageType.length; i++) {
          output.writeInt32(9, this.messageType[i]);
        }
      }
      if (this.searchAfterOffset != false) {
        output.writeBool(10, this.searchAfterOffset);
      }
      super.writeTo(output);
    }

    /**
     * Adds up the same fields writeTo emits, in the same order, so the two must change together.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.chatTarget != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.chatTarget);
      }
      if (this.from != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.from);
      }
      // For msgType {0, 200}, the varints take 1 and 2 bytes and two tag bytes follow, adding 5.
      if (this.msgType != null && this.msgType.length > 0) {
        int dataSize = 0;
        for (int i = 0; i < this.msgType.length; i++) {
          dataSize += CodedOutputByteBufferNano
              .computeInt32SizeNoTag(this.msgType[i]);
        }
        size += dataSize;
        size += 1 * this.msgType.length;
      }
      // Only non-null file names count toward both the data bytes and the one-byte tags.
      if (this.fileName != null && this.fileName.length > 0) {
        int dataCount = 0;
        int dataSize = 0;
        for (int i = 0; i < this.fileName.length; i++) {
          java.lang.String element = this.fileName[i];
          if (element != null) {
            dataCount++;
            dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
          }
        }
        size += dataSize;
        size += 1 * dataCount;
      }
      if (this.query != null && this.query.length > 0) {
        int dataCount = 0;
        int dataSize = 0;
        for (int i = 0; i < this.query.length; i++) {
          java.lang.String element = this.query[i];
          if (element != null) {
            dataCount++;
            dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
          }
        }
        size += dataSize;
        size += 1 * dataCount;
      }
      if (!this.offset.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(6, this.offset);
      }
      if (this.timeFilter != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, this.timeFilter);
      }
      if (this.msgCountPerSession != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(8, this.msgCountPerSession);
      }
      if (this.messageType != null && this.messageType.length > 0) {
        int dataSize = 0;
        for (int i = 0; i < this.messageType.length; i++) {
          dataSize += CodedOutputByteBufferNano
              .computeInt32SizeNoTag(this.messageType[i]);
        }
        size += dataSize;
        size += 1 * this.messageType.length;
      }
      // A true searchAfterOffset adds one tag byte and one value byte.
      if (this.searchAfterOffset != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(10, this.searchAfterOffset);
      }
      return size;
    }

    /**
     * Fields 3 and 9 both accept unpacked or packed encoding, but only field 3 filters its values;
     * the string runs append and the nested messages merge into existing instances.
     */
    @Override
    public MessageSearchRequest mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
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
            if (this.chatTarget == null) {
              this.chatTarget = new com.kuaishou.im.nano.ImMessage.ChatTarget();
            }
            input.readMessage(this.chatTarget);
            break;
          }
          case 18: {
            if (this.from == null) {
              this.from = new com.kuaishou.im.nano.ImBasic.User();
            }
            input.readMessage(this.from);
            break;
          }
          // Unpacked form of field 3: tag 24 is field 3 with wire type 0.
          case 24: {
            // Values go first into a scratch array sized for the whole run, since filtering may
            // drop some and the kept count is known only at the end.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 24);
            int[] values = new int[arrayLength];
            int valuesIndex = 0;
            for (int i = 0; i < arrayLength; i++) {
              // The first element's tag was already read by the outer loop; later ones are read
              // here, so after the run the stream sits just past the last value.
              if (i != 0) {
                input.readTag();
              }
              int value = input.readInt32();
              switch (value) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 10:
                case 11:
                case 12:
                case 13:
                case 100:
                case 101:
                case 198:
                case 199:
                case 200:
                case 201:
                case 203:
                  values[valuesIndex++] = value;
                  break;
              }
            }
            // If every value in the run was dropped, msgType stays unchanged.
            if (valuesIndex != 0) {
              int i = this.msgType == null ? 0 : this.msgType.length;
              // With no existing elements and nothing dropped, the scratch array is adopted as is;
              // for a run of 1, 7, 2, where 7 is not listed, valuesIndex is 2, so a new 2-slot
              // array gets 1 and 2.
              if (i == 0 && valuesIndex == values.length) {
                this.msgType = values;
              } else {
                int[] newArray = new int[i + valuesIndex];
                if (i != 0) {
                  java.lang.System.arraycopy(this.msgType, 0, newArray, 0, i);
                }
                java.lang.System.arraycopy(values, 0, newArray, i, valuesIndex);
                this.msgType = newArray;
              }
            }
            break;
          }
          // Packed form of field 3: tag 26 is field 3 with wire type 2.
          case 26: {
            int length = input.readRawVarint32();
            int limit = input.pushLimit(length);
            // First pass to compute array length.
            int arrayLength = 0;
            // The block is scanned once to count accepted values, then rewound and scanned again
            // to store them, so the new array has no empty slots.
            int startPos = input.getPosition();
            while (input.getBytesUntilLimit() > 0) {
              int value = input.readInt32();
              switch (value) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 10:
                case 11:
                case 12:
                case 13:
                case 100:
                case 101:
                case 198:
                case 199:
                case 200:
                case 201:
                case 203:
                  arrayLength++;
                  break;
              }
            }
            // When nothing was accepted no rewind is needed, because the first pass already
            // reached the limit, and msgType is left as it was.
            if (arrayLength != 0) {
              input.rewindToPosition(startPos);
              int i = this.msgType == null ? 0 : this.msgType.length;
              int[] newArray = new int[i + arrayLength];
              if (i != 0) {
                java.lang.System.arraycopy(this.msgType, 0, newArray, 0, i);
              }
              // The second pass loops on remaining bytes rather than on arrayLength because
              // rejected values still occupy bytes; i ends exactly at the new array's length.
              while (input.getBytesUntilLimit() > 0) {
                int value = input.readInt32();
                switch (value) {
                  case 0:
                  case 1:
                  case 2:
                  case 3:
                  case 4:
                  case 5:
                  case 6:
                  case 10:
                  case 11:
                  case 12:
                  case 13:
                  case 100:
                  case 101:
                  case 198:
                  case 199:
                  case 200:
                  case 201:
                  case 203:
                    newArray[i++] = value;
                    break;
                }
              }
              this.msgType = newArray;
            }
            // Restores the enclosing limit whether or not any value was kept.
            input.popLimit(limit);
            break;
          }
          case 34: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
            int i = this.fileName == null ? 0 : this.fileName.length;
            java.lang.String[] newArray = new java.lang.String[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.fileName, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readString();
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = input.readString();
            this.fileName = newArray;
            break;
          }
          // Tag 42 is field 5, the query strings, appended after any queries already present.
          case 42: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
            int i = this.query == null ? 0 : this.query.length;
            java.lang.String[] newArray = new java.lang.String[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.query, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readString();
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = input.readString();
            this.query = newArray;
            break;
          }
          case 50: {
            this.offset = input.readString();
            break;
          }
          // Tag 58 is field 7, merged into an existing TimeFilter if one is set.
          case 58: {
            if (this.timeFilter == null) {
              this.timeFilter = new TimeFilter();
            }
            input.readMessage(this.timeFilter);
            break;
          }
          // Tag 64 is field 8 here, a single int, not the repeated field 8 of
          // FlatMessageSearchRequest.
          case 64: {
            this.msgCountPerSession = input.readInt32();
            break;
          }
          // Unpacked form of field 9: tag 72, every value kept.
          case 72: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 72);
            int i = this.messageType == null ? 0 : this.messageType.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.messageType, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readInt32();
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = input.readInt32();
            this.messageType = newArray;
            break;
          }
          // Packed form of field 9: tag 74; with no filtering, the first-pass count equals the
          // number of varints in the block.
          case 74: {
            int length = input.readRawVarint32();
            int limit = input.pushLimit(length);
            // First pass to compute array length.
            int arrayLength = 0;
            int startPos = input.getPosition();
            while (input.getBytesUntilLimit() > 0) {
              input.readInt32();
              arrayLength++;
            }
            input.rewindToPosition(startPos);
            int i = this.messageType == null ? 0 : this.messageType.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.messageType, 0, newArray, 0, i);
            }
            for (; i < newArray.length; i++) {
              newArray[i] = input.readInt32();
            }
            this.messageType = newArray;
            input.popLimit(limit);
            break;
          }
          // Tag 80 is field 10 with wire type 0.
          case 80: {
            this.searchAfterOffset = input.readBool();
            break;
          }
        }
      }
    }

    /**
     * Parses a whole byte array, failing on truncated input; missing fields keep their clear()
     * defaults.
     */
    public static MessageSearchRequest parseFrom(
            byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(
          new MessageSearchRequest(), data);
    }

    public static MessageSearchRequest parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new MessageSearchRequest().mergeFrom(input);
    }
  }

  /**
   * Response with repeated Message objects (1), a string offset (2) and a boolean (3), laid out
   * like FlatMessageSearchResponse but holding Message objects directly instead of
   * MessageSearchResult wrappers.
   */
  final class MessageSearchResponse extends MessageNano {
    private static volatile MessageSearchResponse[] _emptyArray;
    public com.kuaishou.im.nano.ImMessage.Message[] msg;
    public java.lang.String offset;
    public boolean hasMore;

    public static MessageSearchResponse[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new MessageSearchResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public MessageSearchResponse() {
      clear();
    }

    /**
     * msg defaults to the shared empty array from ImMessage.Message.
     */
    public MessageSearchResponse clear() {
      msg = com.kuaishou.im.nano.ImMessage.Message.emptyArray();
      offset = "";
      hasMore = false;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Every non-null Message is written as its own field-1 entry.
      if (this.msg != null && this.msg.length > 0) {
        for (int i = 0; i < this.msg.length; i++) {
          com.kuaishou.im.nano.ImMessage.Message element = this.msg[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      if (!this.offset.equals("")) {
        output.writeString(2, this.offset);
      }
      if (this.hasMore != false) {
        output.writeBool(3, this.hasMore);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.msg != null && this.msg.length > 0) {
        for (int i = 0; i < this.msg.length; i++) {
          com.kuaishou.im.nano.ImMessage.Message element = this.msg[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      // offset must not be null here either; an empty one costs nothing.
      if (!this.offset.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.offset);
      }
      if (this.hasMore != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(3, this.hasMore);
      }
      return size;
    }

    @Override
    public MessageSearchResponse mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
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
          // With 1 message already in msg and a run of 2 tag-10 entries, newArray has 3 slots; the
          // loop fills index 1 and reads the next tag, then index 2 is filled without reading one.
          case 10: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.msg == null ? 0 : this.msg.length;
            com.kuaishou.im.nano.ImMessage.Message[] newArray = new com.kuaishou.im.nano.ImMessage.Message[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.msg, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new com.kuaishou.im.nano.ImMessage.Message();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new com.kuaishou.im.nano.ImMessage.Message();
            input.readMessage(newArray[i]);
            this.msg = newArray;
            break;
          }
          // Tag 18 is field 2; the last offset read wins.
          case 18: {
            this.offset = input.readString();
            break;
          }
          case 24: {
            this.hasMore = input.readBool();
            break;
          }
        }
      }
    }

    public static MessageSearchResponse parseFrom(
            byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(
          new MessageSearchResponse(), data);
    }

    /**
     * Parses from the current position up to the stream's end or limit.
     */
    public static MessageSearchResponse parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new MessageSearchResponse().mergeFrom(input);
    }
  }

  /**
   * Request made of repeated strings in fields 1 to 4 and 7, a TimeFilter (5) and a per-session
   * count (6); unlike the other message requests it has no offset field.
   */
  final class SessionSearchRequest extends MessageNano {
    private static volatile SessionSearchRequest[] _emptyArray;
    public java.lang.String[] groupName;
    public java.lang.String[] memberName;
    public java.lang.String[] query;
    public java.lang.String[] fileName;
    public TimeFilter timeFilter;
    public int msgCountPerSession;
    /**
     * Field 7, written after the TimeFilter and count although declared last.
     */
    public java.lang.String[] memberId;

    public static SessionSearchRequest[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SessionSearchRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public SessionSearchRequest() {
      clear();
    }

    /**
     * Five string arrays take the shared empty string array, so a fresh request serializes to zero
     * bytes.
     */
    public SessionSearchRequest clear() {
      groupName = WireFormatNano.EMPTY_STRING_ARRAY;
      memberName = WireFormatNano.EMPTY_STRING_ARRAY;
      query = WireFormatNano.EMPTY_STRING_ARRAY;
      fileName = WireFormatNano.EMPTY_STRING_ARRAY;
      timeFilter = null;
      msgCountPerSession = 0;
      memberId = WireFormatNano.EMPTY_STRING_ARRAY;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // All five string arrays are written one entry per non-null element, in field-number order.
      if (this.groupName != null && this.groupName.length > 0) {
        for (int i = 0; i < this.groupName.length; i++) {
          java.lang.String element = this.groupName[i];
          if (element != null) {
            output.writeString(1, element);
          }
        }
      }
      if (this.memberName != null && this.memberName.length > 0) {
        for (int i = 0; i < this.memberName.length; i++) {
          java.lang.String element = this.memberName[i];
          if (element != null) {
            output.writeString(2, element);
          }
        }
      }
      if (this.query != null && this.query.length > 0) {
        for (int i = 0; i < this.query.length; i++) {
          java.lang.String element = this.query[i];
          if (element != null) {
            output.writeString(3, element);
          }
        }
      }
      if (this.fileName != null && this.fileName.length > 0) {
        for (int i = 0; i < this.fileName.length; i++) {
          java.lang.String element = this.fileName[i];
          if (element != null) {
            output.writeString(4, element);
          }
        }
      }
      // timeFilter is written only when set; its inner fields may still all be zero, which yields
      // a two-byte entry with an empty body.
      if (this.timeFilter != null) {
        output.writeMessage(5, this.timeFilter);
      }
      if (this.msgCountPerSession != 0) {
        output.writeInt32(6, this.msgCountPerSession);
      }
      if (this.memberId != null && this.memberId.length > 0) {
        for (int i = 0; i < this.memberId.length; i++) {
          java.lang.String element = this.memberId[i];
          if (element != null) {
            output.writeString(7, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Tag bytes count one per non-null string; for groupName {"a"} the field adds 1 tag + 1
      // length + 1 byte = 3.
      if (this.groupName != null && this.groupName.length > 0) {
        int dataCount = 0;
        int dataSize = 0;
        for (int i = 0; i < this.groupName.length; i++) {
          java.lang.String element = this.groupName[i];
          if (element != null) {
            dataCount++;
            dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
          }
        }
        size += dataSize;
        size += 1 * dataCount;
      }
      if (this.memberName != null && this.memberName.length > 0) {
        int dataCount = 0;
        int dataSize = 0;
        for (int i = 0; i < this.memberName.length; i++) {
          java.lang.String element = this.memberName[i];
          if (element != null) {
            dataCount++;
            dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
          }
        }
        size += dataSize;
        size += 1 * dataCount;
      }
      if (this.query != null && this.query.length > 0) {
        int dataCount = 0;
        int dataSize = 0;
        for (int i = 0; i < this.query.length; i++) {
          java.lang.String element = this.query[i];
          if (element != null) {
            dataCount++;
            dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
          }
        }
        size += dataSize;
        size += 1 * dataCount;
      }
      if (this.fileName != null && this.fileName.length > 0) {
        int dataCount = 0;
        int dataSize = 0;
        for (int i = 0; i < this.fileName.length; i++) {
          java.lang.String element = this.fileName[i];
          if (element != null) {
            dataCount++;
            dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
          }
        }
        size += dataSize;
        size += 1 * dataCount;
      }
      if (this.timeFilter != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, this.timeFilter);
      }
      // A count of 300 needs a two-byte varint, so with its tag it adds 3 bytes.
      if (this.msgCountPerSession != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, this.msgCountPerSession);
      }
      if (this.memberId != null && this.memberId.length > 0) {
        int dataCount = 0;
        int dataSize = 0;
        for (int i = 0; i < this.memberId.length; i++) {
          java.lang.String element = this.memberId[i];
          if (element != null) {
            dataCount++;
            dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
          }
        }
        size += dataSize;
        size += 1 * dataCount;
      }
      return size;
    }

    /**
     * Repeated string fields match tags 10, 18, 26, 34 and 58 (field << 3 | 2); each run appends
     * to the existing array in arrival order.
     */
    @Override
    public SessionSearchRequest mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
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
            int i = this.groupName == null ? 0 : this.groupName.length;
            java.lang.String[] newArray = new java.lang.String[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.groupName, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readString();
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = input.readString();
            this.groupName = newArray;
            break;
          }
          case 18: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
            int i = this.memberName == null ? 0 : this.memberName.length;
            java.lang.String[] newArray = new java.lang.String[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.memberName, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readString();
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = input.readString();
            this.memberName = newArray;
            break;
          }
          case 26: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
            int i = this.query == null ? 0 : this.query.length;
            java.lang.String[] newArray = new java.lang.String[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.query, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readString();
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = input.readString();
            this.query = newArray;
            break;
          }
          case 34: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
            int i = this.fileName == null ? 0 : this.fileName.length;
            java.lang.String[] newArray = new java.lang.String[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.fileName, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readString();
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = input.readString();
            this.fileName = newArray;
            break;
          }
          case 42: {
            if (this.timeFilter == null) {
              this.timeFilter = new TimeFilter();
            }
            input.readMessage(this.timeFilter);
            break;
          }
          // Tag 48 is field 6 as a varint; the last value read wins.
          case 48: {
            this.msgCountPerSession = input.readInt32();
            break;
          }
          // Tag 58 is field 7, the memberId run, read like the other string runs.
          case 58: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
            int i = this.memberId == null ? 0 : this.memberId.length;
            java.lang.String[] newArray = new java.lang.String[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.memberId, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readString();
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = input.readString();
            this.memberId = newArray;
            break;
          }
        }
      }
    }

    /**
     * Parses a full byte array; empty input yields all-empty arrays and a null timeFilter.
     */
    public static SessionSearchRequest parseFrom(
            byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(
          new SessionSearchRequest(), data);
    }

    public static SessionSearchRequest parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new SessionSearchRequest().mergeFrom(input);
    }
  }

  /**
   * Response with repeated UserMsgSearchResult (1) and GroupMsgSearchResult (2) entries, each of
   * which carries its own message list, count, offset and flag.
   */
  final class SessionSearchResponse extends MessageNano {
    private static volatile SessionSearchResponse[] _emptyArray;
    public UserMsgSearchResult[] userResult;
    public GroupMsgSearchResult[] groupResult;

    public static SessionSearchResponse[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SessionSearchResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public SessionSearchResponse() {
      clear();
    }

    /**
     * Each default comes from the element type's own emptyArray().
     */
    public SessionSearchResponse clear() {
      userResult = UserMsgSearchResult.emptyArray();
      groupResult = GroupMsgSearchResult.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // User results are all written before group results, regardless of how they were received.
      if (this.userResult != null && this.userResult.length > 0) {
        for (int i = 0; i < this.userResult.length; i++) {
          UserMsgSearchResult element = this.userResult[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      if (this.groupResult != null && this.groupResult.length > 0) {
        for (int i = 0; i < this.groupResult.length; i++) {
          GroupMsgSearchResult element = this.groupResult[i];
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
      if (this.userResult != null && this.userResult.length > 0) {
        for (int i = 0; i < this.userResult.length; i++) {
          UserMsgSearchResult element = this.userResult[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      if (this.groupResult != null && this.groupResult.length > 0) {
        for (int i = 0; i < this.groupResult.length; i++) {
          GroupMsgSearchResult element = this.groupResult[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, element);
          }
        }
      }
      return size;
    }

    /**
     * Runs of tag 10 and tag 18 may alternate; each run appends to its own array, keeping arrival
     * order within a field.
     */
    @Override
    public SessionSearchResponse mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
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
            int i = this.userResult == null ? 0 : this.userResult.length;
            UserMsgSearchResult[] newArray = new UserMsgSearchResult[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.userResult, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new UserMsgSearchResult();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new UserMsgSearchResult();
            input.readMessage(newArray[i]);
            this.userResult = newArray;
            break;
          }
          case 18: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
            int i = this.groupResult == null ? 0 : this.groupResult.length;
            GroupMsgSearchResult[] newArray = new GroupMsgSearchResult[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.groupResult, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new GroupMsgSearchResult();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new GroupMsgSearchResult();
            input.readMessage(newArray[i]);
            this.groupResult = newArray;
            break;
          }
        }
      }
    }

    /**
     * Parses a complete byte array into a fresh response.
     */
    public static SessionSearchResponse parseFrom(
            byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(
          new SessionSearchResponse(), data);
    }

    public static SessionSearchResponse parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new SessionSearchResponse().mergeFrom(input);
    }
  }

  /**
   * Minimal request with a single query string (1) and a per-session count (2).
   */
  final class BasicWithMsgSearchRequest extends MessageNano {
    private static volatile BasicWithMsgSearchRequest[] _emptyArray;
    public java.lang.String query;
    public int msgCountPerSession;

    public static BasicWithMsgSearchRequest[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new BasicWithMsgSearchRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public BasicWithMsgSearchRequest() {
      clear();
    }

    public BasicWithMsgSearchRequest clear() {
      // Here query is one string, not an array, and must not be null.
      query = "";
      msgCountPerSession = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!this.query.equals("")) {
        output.writeString(1, this.query);
      }
      if (this.msgCountPerSession != 0) {
        output.writeInt32(2, this.msgCountPerSession);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // A 5-character ASCII query costs 1 tag byte, 1 length byte and 5 bytes, 7 in all.
      if (!this.query.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.query);
      }
      if (this.msgCountPerSession != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.msgCountPerSession);
      }
      return size;
    }

    @Override
    public BasicWithMsgSearchRequest mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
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
          // Tag 10 replaces query; a repeated occurrence keeps only the last string.
          case 10: {
            this.query = input.readString();
            break;
          }
          case 16: {
            this.msgCountPerSession = input.readInt32();
            break;
          }
        }
      }
    }

    public static BasicWithMsgSearchRequest parseFrom(
            byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(
          new BasicWithMsgSearchRequest(), data);
    }

    public static BasicWithMsgSearchRequest parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new BasicWithMsgSearchRequest().mergeFrom(input);
    }
  }

  /**
   * Response combining the user and group lists of BasicSearchResponse (fields 1, 2) with the user
   * and group message lists of SessionSearchResponse (fields 3, 4).
   */
  final class BasicWithMsgSearchResponse extends MessageNano {
    private static volatile BasicWithMsgSearchResponse[] _emptyArray;
    public UserSearchResult[] userResult;
    public GroupSearchResult[] groupResult;
    public UserMsgSearchResult[] userMsgResult;
    public GroupMsgSearchResult[] groupMsgResult;

    public static BasicWithMsgSearchResponse[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new BasicWithMsgSearchResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public BasicWithMsgSearchResponse() {
      clear();
    }

    /**
     * All four arrays reset to their element types' shared empty arrays.
     */
    public BasicWithMsgSearchResponse clear() {
      userResult = UserSearchResult.emptyArray();
      groupResult = GroupSearchResult.emptyArray();
      userMsgResult = UserMsgSearchResult.emptyArray();
      groupMsgResult = GroupMsgSearchResult.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.userResult != null && this.userResult.length > 0) {
        for (int i = 0; i < this.userResult.length; i++) {
          UserSearchResult element = this.userResult[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      if (this.groupResult != null && this.groupResult.length > 0) {
        for (int i = 0; i < this.groupResult.length; i++) {
          GroupSearchResult element = this.groupResult[i];
          if (element != null) {
            output.writeMessage(2, element);
          }
        }
      }
      if (this.userMsgResult != null && this.userMsgResult.length > 0) {
        for (int i = 0; i < this.userMsgResult.length; i++) {
          UserMsgSearchResult element = this.userMsgResult[i];
          if (element != null) {
            output.writeMessage(3, element);
          }
        }
      }
      if (this.groupMsgResult != null && this.groupMsgResult.length > 0) {
        for (int i = 0; i < this.groupMsgResult.length; i++) {
          GroupMsgSearchResult element = this.groupMsgResult[i];
          if (element != null) {
            output.writeMessage(4, element);
          }
        }
      }
      super.writeTo(output);
    }

    /**
     * Each non-null element of the four arrays adds its full tagged, length-prefixed size.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.userResult != null && this.userResult.length > 0) {
        for (int i = 0; i < this.userResult.length; i++) {
          UserSearchResult element = this.userResult[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      if (this.groupResult != null && this.groupResult.length > 0) {
        for (int i = 0; i < this.groupResult.length; i++) {
          GroupSearchResult element = this.groupResult[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, element);
          }
        }
      }
      if (this.userMsgResult != null && this.userMsgResult.length > 0) {
        for (int i = 0; i < this.userMsgResult.length; i++) {
          UserMsgSearchResult element = this.userMsgResult[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, element);
          }
        }
      }
      if (this.groupMsgResult != null && this.groupMsgResult.length > 0) {
        for (int i = 0; i < this.groupMsgResult.length; i++) {
          GroupMsgSearchResult element = this.groupMsgResult[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, element);
          }
        }
      }
      return size;
    }

    /**
     * Four runs of length-delimited tags 10, 18, 26 and 34 map to the four arrays in field order;
     * any other tag is skipped.
     */
    @Override
    public BasicWithMsgSearchResponse mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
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
            int i = this.userResult == null ? 0 : this.userResult.length;
            UserSearchResult[] newArray = new UserSearchResult[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.userResult, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new UserSearchResult();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new UserSearchResult();
            input.readMessage(newArray[i]);
            this.userResult = newArray;
            break;
          }
          case 18: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
            int i = this.groupResult == null ? 0 : this.groupResult.length;
            GroupSearchResult[] newArray = new GroupSearchResult[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.groupResult, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new GroupSearchResult();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new GroupSearchResult();
            input.readMessage(newArray[i]);
            this.groupResult = newArray;
            break;
          }
          case 26: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
            int i = this.userMsgResult == null ? 0 : this.userMsgResult.length;
            UserMsgSearchResult[] newArray = new UserMsgSearchResult[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.userMsgResult, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new UserMsgSearchResult();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new UserMsgSearchResult();
            input.readMessage(newArray[i]);
            this.userMsgResult = newArray;
            break;
          }
          case 34: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
            int i = this.groupMsgResult == null ? 0 : this.groupMsgResult.length;
            GroupMsgSearchResult[] newArray = new GroupMsgSearchResult[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.groupMsgResult, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new GroupMsgSearchResult();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new GroupMsgSearchResult();
            input.readMessage(newArray[i]);
            this.groupMsgResult = newArray;
            break;
          }
        }
      }
    }

    /**
     * Parses a complete byte array; the result types inside are filled by their own mergeFrom.
     */
    public static BasicWithMsgSearchResponse parseFrom(
            byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(
          new BasicWithMsgSearchResponse(), data);
    }

    public static BasicWithMsgSearchResponse parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new BasicWithMsgSearchResponse().mergeFrom(input);
    }
  }

  /**
   * Per-group result: a group id string (1), an int count (2), repeated Message objects (3), an
   * offset (4) and a boolean (5).
   */
  final class GroupMsgSearchResult extends MessageNano {
    private static volatile GroupMsgSearchResult[] _emptyArray;
    public java.lang.String groupId;
    /**
     * Stored as received; nothing here ties it to msg.length.
     */
    public int msgSize;
    public com.kuaishou.im.nano.ImMessage.Message[] msg;
    public java.lang.String offset;
    public boolean hasMore;

    public static GroupMsgSearchResult[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GroupMsgSearchResult[0];
          }
        }
      }
      return _emptyArray;
    }

    public GroupMsgSearchResult() {
      clear();
    }

    public GroupMsgSearchResult clear() {
      // groupId and offset reset to empty strings, which must not be replaced by null before
      // writing.
      groupId = "";
      msgSize = 0;
      msg = com.kuaishou.im.nano.ImMessage.Message.emptyArray();
      offset = "";
      hasMore = false;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // An empty group id is treated as absent and not written.
      if (!this.groupId.equals("")) {
        output.writeString(1, this.groupId);
      }
      if (this.msgSize != 0) {
        output.writeInt32(2, this.msgSize);
      }
      if (this.msg != null && this.msg.length > 0) {
        for (int i = 0; i < this.msg.length; i++) {
          com.kuaishou.im.nano.ImMessage.Message element = this.msg[i];
          if (element != null) {
            output.writeMessage(3, element);
          }
        }
      }
      if (!this.offset.equals("")) {
        output.writeString(4, this.offset);
      }
      if (this.hasMore != false) {
        output.writeBool(5, this.hasMore);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.groupId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.groupId);
      }
      if (this.msgSize != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.msgSize);
      }
      if (this.msg != null && this.msg.length > 0) {
        for (int i = 0; i < this.msg.length; i++) {
          com.kuaishou.im.nano.ImMessage.Message element = this.msg[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, element);
          }
        }
      }
      if (!this.offset.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.offset);
      }
      if (this.hasMore != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(5, this.hasMore);
      }
      return size;
    }

    @Override
    public GroupMsgSearchResult mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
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
            this.groupId = input.readString();
            break;
          }
          case 16: {
            this.msgSize = input.readInt32();
            break;
          }
          // Tag 26 is field 3, length-delimited; each Message is read into a new object and
          // appended.
          case 26: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
            int i = this.msg == null ? 0 : this.msg.length;
            com.kuaishou.im.nano.ImMessage.Message[] newArray = new com.kuaishou.im.nano.ImMessage.Message[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.msg, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new com.kuaishou.im.nano.ImMessage.Message();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new com.kuaishou.im.nano.ImMessage.Message();
            input.readMessage(newArray[i]);
            this.msg = newArray;
            break;
          }
          case 34: {
            this.offset = input.readString();
            break;
          }
          // Tag 40 is field 5 as a varint, read as a boolean.
          case 40: {
            this.hasMore = input.readBool();
            break;
          }
        }
      }
    }

    public static GroupMsgSearchResult parseFrom(
            byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(
          new GroupMsgSearchResult(), data);
    }

    public static GroupMsgSearchResult parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GroupMsgSearchResult().mergeFrom(input);
    }
  }

  /**
   * Same layout as GroupMsgSearchResult except that field 1 is a User message rather than a group
   * id string.
   */
  final class UserMsgSearchResult extends MessageNano {
    private static volatile UserMsgSearchResult[] _emptyArray;
    public com.kuaishou.im.nano.ImBasic.User target;
    public int msgSize;
    public com.kuaishou.im.nano.ImMessage.Message[] msg;
    public java.lang.String offset;
    public boolean hasMore;

    public static UserMsgSearchResult[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new UserMsgSearchResult[0];
          }
        }
      }
      return _emptyArray;
    }

    public UserMsgSearchResult() {
      clear();
    }

    public UserMsgSearchResult clear() {
      target = null;
      msgSize = 0;
      msg = com.kuaishou.im.nano.ImMessage.Message.emptyArray();
      offset = "";
      hasMore = false;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // target is written only when non-null; a User with no fields set still produces a two-byte
      // entry.
      if (this.target != null) {
        output.writeMessage(1, this.target);
      }
      if (this.msgSize != 0) {
        output.writeInt32(2, this.msgSize);
      }
      if (this.msg != null && this.msg.length > 0) {
        for (int i = 0; i < this.msg.length; i++) {
          com.kuaishou.im.nano.ImMessage.Message element = this.msg[i];
          if (element != null) {
            output.writeMessage(3, element);
          }
        }
      }
      if (!this.offset.equals("")) {
        output.writeString(4, this.offset);
      }
      if (this.hasMore != false) {
        output.writeBool(5, this.hasMore);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.target != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.target);
      }
      if (this.msgSize != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.msgSize);
      }
      if (this.msg != null && this.msg.length > 0) {
        for (int i = 0; i < this.msg.length; i++) {
          com.kuaishou.im.nano.ImMessage.Message element = this.msg[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, element);
          }
        }
      }
      if (!this.offset.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.offset);
      }
      if (this.hasMore != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(5, this.hasMore);
      }
      return size;
    }

    @Override
    public UserMsgSearchResult mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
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
          // A repeated field 1 merges into the existing User rather than replacing it.
          case 10: {
            if (this.target == null) {
              this.target = new com.kuaishou.im.nano.ImBasic.User();
            }
            input.readMessage(this.target);
            break;
          }
          case 16: {
            this.msgSize = input.readInt32();
            break;
          }
          case 26: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
            int i = this.msg == null ? 0 : this.msg.length;
            com.kuaishou.im.nano.ImMessage.Message[] newArray = new com.kuaishou.im.nano.ImMessage.Message[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.msg, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new com.kuaishou.im.nano.ImMessage.Message();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new com.kuaishou.im.nano.ImMessage.Message();
            input.readMessage(newArray[i]);
            this.msg = newArray;
            break;
          }
          case 34: {
            this.offset = input.readString();
            break;
          }
          case 40: {
            this.hasMore = input.readBool();
            break;
          }
        }
      }
    }

    /**
     * Parses a complete byte array, failing on truncated input.
     */
    public static UserMsgSearchResult parseFrom(
            byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(
          new UserMsgSearchResult(), data);
    }

    public static UserMsgSearchResult parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new UserMsgSearchResult().mergeFrom(input);
    }
  }

  /**
   * Carries only a query string in field 1; an empty query serializes to zero bytes.
   */
  final class BasicSearchRequest extends MessageNano {
    private static volatile BasicSearchRequest[] _emptyArray;
    public java.lang.String query;

    public static BasicSearchRequest[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new BasicSearchRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public BasicSearchRequest() {
      clear();
    }

    public BasicSearchRequest clear() {
      query = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!this.query.equals("")) {
        output.writeString(1, this.query);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // A 3-byte UTF-8 query adds 1 tag byte, 1 length byte and 3 bytes, 5 in all.
      if (!this.query.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.query);
      }
      return size;
    }

    @Override
    public BasicSearchRequest mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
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
          // Tag 10 overwrites query; a later occurrence wins.
          case 10: {
            this.query = input.readString();
            break;
          }
        }
      }
    }

    public static BasicSearchRequest parseFrom(
            byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(
          new BasicSearchRequest(), data);
    }

    public static BasicSearchRequest parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new BasicSearchRequest().mergeFrom(input);
    }
  }

  /**
   * Response with repeated UserSearchResult (1) and GroupSearchResult (2) entries.
   */
  final class BasicSearchResponse extends MessageNano {
    private static volatile BasicSearchResponse[] _emptyArray;
    public UserSearchResult[] userResult;
    public GroupSearchResult[] groupResult;

    public static BasicSearchResponse[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new BasicSearchResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public BasicSearchResponse() {
      clear();
    }

    public BasicSearchResponse clear() {
      userResult = UserSearchResult.emptyArray();
      groupResult = GroupSearchResult.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Null elements in either array are skipped, matching computeSerializedSize.
      if (this.userResult != null && this.userResult.length > 0) {
        for (int i = 0; i < this.userResult.length; i++) {
          UserSearchResult element = this.userResult[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      if (this.groupResult != null && this.groupResult.length > 0) {
        for (int i = 0; i < this.groupResult.length; i++) {
          GroupSearchResult element = this.groupResult[i];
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
      if (this.userResult != null && this.userResult.length > 0) {
        for (int i = 0; i < this.userResult.length; i++) {
          UserSearchResult element = this.userResult[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      if (this.groupResult != null && this.groupResult.length > 0) {
        for (int i = 0; i < this.groupResult.length; i++) {
          GroupSearchResult element = this.groupResult[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, element);
          }
        }
      }
      return size;
    }

    /**
     * Tag 10 runs fill userResult and tag 18 runs fill groupResult, each appending to the current
     * array.
     */
    @Override
    public BasicSearchResponse mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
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
            int i = this.userResult == null ? 0 : this.userResult.length;
            UserSearchResult[] newArray = new UserSearchResult[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.userResult, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new UserSearchResult();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new UserSearchResult();
            input.readMessage(newArray[i]);
            this.userResult = newArray;
            break;
          }
          case 18: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
            int i = this.groupResult == null ? 0 : this.groupResult.length;
            GroupSearchResult[] newArray = new GroupSearchResult[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.groupResult, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new GroupSearchResult();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new GroupSearchResult();
            input.readMessage(newArray[i]);
            this.groupResult = newArray;
            break;
          }
        }
      }
    }

    public static BasicSearchResponse parseFrom(
            byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(
          new BasicSearchResponse(), data);
    }

    public static BasicSearchResponse parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new BasicSearchResponse().mergeFrom(input);
    }
  }

  /**
   * Group id string (1) plus an optional User (2).
   */
  final class GroupSearchResult extends MessageNano {
    private static volatile GroupSearchResult[] _emptyArray;
    public java.lang.String groupId;
    public com.kuaishou.im.nano.ImBasic.User matchUser;

    public static GroupSearchResult[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GroupSearchResult[0];
          }
        }
      }
      return _emptyArray;
    }

    public GroupSearchResult() {
      clear();
    }

    public GroupSearchResult clear() {
      groupId = "";
      matchUser = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Empty groupId is left out; a null one would throw.
      if (!this.groupId.equals("")) {
        output.writeString(1, this.groupId);
      }
      if (this.matchUser != null) {
        output.writeMessage(2, this.matchUser);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.groupId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.groupId);
      }
      if (this.matchUser != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.matchUser);
      }
      return size;
    }

    @Override
    public GroupSearchResult mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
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
            this.groupId = input.readString();
            break;
          }
          // A second field-2 occurrence merges into the existing User.
          case 18: {
            if (this.matchUser == null) {
              this.matchUser = new com.kuaishou.im.nano.ImBasic.User();
            }
            input.readMessage(this.matchUser);
            break;
          }
        }
      }
    }

    public static GroupSearchResult parseFrom(
            byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(
          new GroupSearchResult(), data);
    }

    public static GroupSearchResult parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GroupSearchResult().mergeFrom(input);
    }
  }

  /**
   * Wraps one optional User in field 1; with target null it serializes to zero bytes.
   */
  final class UserSearchResult extends MessageNano {
    private static volatile UserSearchResult[] _emptyArray;
    public com.kuaishou.im.nano.ImBasic.User target;

    public static UserSearchResult[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new UserSearchResult[0];
          }
        }
      }
      return _emptyArray;
    }

    public UserSearchResult() {
      clear();
    }

    public UserSearchResult clear() {
      target = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.target != null) {
        output.writeMessage(1, this.target);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.target != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.target);
      }
      return size;
    }

    @Override
    public UserSearchResult mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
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
          // Tag 10 creates target on first sight and merges into it afterwards.
          case 10: {
            if (this.target == null) {
              this.target = new com.kuaishou.im.nano.ImBasic.User();
            }
            input.readMessage(this.target);
            break;
          }
        }
      }
    }

    public static UserSearchResult parseFrom(
            byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(
          new UserSearchResult(), data);
    }

    public static UserSearchResult parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new UserSearchResult().mergeFrom(input);
    }
  }

  /**
   * Two signed 64-bit values in fields 1 and 2, each omitted when zero; nested in the three
   * message-search request types.
   */
  final class TimeFilter extends MessageNano {
    private static volatile TimeFilter[] _emptyArray;
    public long beginTime;
    public long endTime;

    public static TimeFilter[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TimeFilter[0];
          }
        }
      }
      return _emptyArray;
    }

    public TimeFilter() {
      clear();
    }

    /**
     * Both values reset to 0, which is also the value never written.
     */
    public TimeFilter clear() {
      beginTime = 0L;
      endTime = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Int64 values go out as plain varints, so a negative value always costs ten bytes.
      if (this.beginTime != 0L) {
        output.writeInt64(1, this.beginTime);
      }
      if (this.endTime != 0L) {
        output.writeInt64(2, this.endTime);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // beginTime 1000 needs a two-byte varint, so with its tag it adds 3 bytes.
      if (this.beginTime != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, this.beginTime);
      }
      if (this.endTime != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(2, this.endTime);
      }
      return size;
    }

    @Override
    public TimeFilter mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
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
          // Tag 8 is field 1 as a varint and tag 16 is field 2; both are read as signed 64-bit
          // values.
          case 8: {
            this.beginTime = input.readInt64();
            break;
          }
          case 16: {
            this.endTime = input.readInt64();
            break;
          }
        }
      }
    }

    /**
     * An empty array yields a TimeFilter with both values 0; truncated input throws.
     */
    public static TimeFilter parseFrom(
            byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(
          new TimeFilter(), data);
    }

    public static TimeFilter parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new TimeFilter().mergeFrom(input);
    }
  }
}
