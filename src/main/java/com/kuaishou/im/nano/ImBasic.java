/*
 * Holds message classes that turn their public fields into protobuf wire bytes and back through
 * the protobuf nano library. Each class runs the same cycle. clear() resets every field to its
 * default and marks the cached size unknown. writeTo emits only non-default fields in ascending
 * field number. computeSerializedSize adds up exactly the bytes writeTo would emit. mergeFrom
 * reads tags until the input or its current limit ends: it overwrites scalars, merges into
 * existing nested messages and appends to repeated fields. Enum-like int fields are range-checked
 * on read and dropped when out of range, and default values are never written, so a reader cannot
 * tell a zero from a missing field.
 */
package com.kuaishou.im.nano;

public interface ImBasic {
  /**
   * Header values for a packet: app and user ids, an instance id, direction flags, encoding and
   * encryption codes, an optional TokenInfo, a sequence id, a list of feature codes and a string.
   * On read, encodingType, encryptionMode and each features entry are kept only when they match
   * their nested constant sets. writeTo sends whatever ints these fields hold, including codes
   * that mergeFrom would later discard.
   */
  public static final class PacketHeader extends
      com.google.protobuf.nano.MessageNano {

    /**
     * Declared volatile so that once one thread publishes the zero-length array, other threads see
     * the finished object without having to take the lock.
     */
    private static volatile PacketHeader[] _emptyArray;
    /**
     * Returns one shared zero-length array of this class. Callers such as a parent's clear() can
     * use it as the empty value of a repeated field, so they don't allocate a new array each time.
     */
    public static PacketHeader[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        // The second null check inside the lock covers two threads that both saw null outside it,
        // so only one array is created. Every class in this file synchronizes on this same library
        // lock object.
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PacketHeader[0];
          }
        }
      }
      return _emptyArray;
    }

    public interface Flags {
      // types of flags
      public static final int kDirMask = 0x01;
      /**
       * kDirMask isolates the low bit of flags, and these two values are the states that bit can
       * take. For flags = 3, 3 & kDirMask is 1, which is kDirDownstream.
       */
      public static final int kDirUpstream = 0x00;
      public static final int kDirDownstream = 0x01;
    }

    public interface EncryptionMode {
      // types of encryption
      public static final int kEncryptionNone = 0x00;
      /**
       * mergeFrom keeps exactly the three codes 0, 1 and 2 for encryptionMode. Any other number
       * read from the wire is dropped, and the field keeps its previous value.
       */
      public static final int kEncryptionServiceToken = 0x01;
      public static final int kEncryptionSessionKey = 0x02;
    }

    public interface EncodingType {
      // types of encoding
      public static final int kEncodingNone = 0x00;
      /**
       * These two codes, 0 and 1, are the only encodingType values mergeFrom stores.
       */
      public static final int kEncodingLz4 = 0x01;
    }

    public interface Feature {
      // feature list
      public static final int kReserve = 0;
      /**
       * Each features entry is filtered to these two codes, 0 and 1, on read, in both the unpacked
       * and the packed encoding.
       */
      public static final int kCompressLz4 = 1;
    }

    /**
     * Written as int32 field 1. A negative value costs ten bytes on the wire because int32 varints
     * are sign-extended to 64 bits, while values from 0 to 127 take one byte.
     */
    public int appId;

    // user id.
    public long uid;

    // instance id.
    public long instanceId;

    // combination of flags.
    public int flags;

    // type of encoding
    public int encodingType;

    /**
     * Sent as uint32 field 7, so a negative int goes out as its unsigned 32-bit value in five
     * bytes. Nothing in this class compares it with any payload length.
     */
    public int decodedPayloadLen;

    // encryption mode, session key or service token.
    public int encryptionMode;

    /**
     * Null means absent: writeTo and computeSerializedSize skip it. mergeFrom creates the instance
     * on the first field 9 it sees and merges every later occurrence into that same instance.
     */
    public TokenInfo tokenInfo;

    // packet sequence id.
    public long seqId;

    /**
     * Repeated field 11. writeTo emits it unpacked, with one tag per element, while mergeFrom
     * accepts both the unpacked form (tag 88) and the packed form (tag 90).
     */
    public int [] features;

    /**
     * Must be non-null before writing or sizing, because both methods call equals on it. clear()
     * sets it to the empty string, which counts as absent and is never written.
     */
    public String kpn;

    public PacketHeader() {
      // Construction goes through clear(), so a new header and a reused, cleared one start from
      // identical defaults.
      clear();
    }

    public PacketHeader clear() {
      appId = 0;
      uid = 0L;
      instanceId = 0L;
      flags = 0;
      encodingType = 0;
      decodedPayloadLen = 0;
      encryptionMode = 0;
      tokenInfo = null;
      seqId = 0L;
      // A shared zero-length array rather than null keeps the length checks cheap. mergeFrom never
      // writes into this array; it only replaces the reference with a new one.
      features = com.google.protobuf.nano.WireFormatNano.EMPTY_INT_ARRAY;
      kpn = "";
      // Setting -1 marks the serialized size as unknown, so the next size query recomputes it.
      // Without this, a cleared or reused message could report the size of its old contents.
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Fields go out in ascending field number and only when they differ from their default. An
      // all-default header therefore contributes no bytes here beyond what the base class adds.
      if (this.appId != 0) {
        output.writeInt32(1, this.appId);
      }
      if (this.uid != 0L) {
        output.writeInt64(2, this.uid);
      }
      if (this.instanceId != 0L) {
        output.writeInt64(3, this.instanceId);
      }
      if (this.flags != 0) {
        // flags uses uint32, so even a value with the top bit set encodes in at most five bytes.
        // The int32 fields would take ten bytes for such a value.
        output.writeUInt32(5, this.flags);
      }
      if (this.encodingType != 0) {
        output.writeInt32(6, this.encodingType);
      }
      if (this.decodedPayloadLen != 0) {
        output.writeUInt32(7, this.decodedPayloadLen);
      }
      if (this.encryptionMode != 0) {
        output.writeInt32(8, this.encryptionMode);
      }
      if (this.tokenInfo != null) {
        output.writeMessage(9, this.tokenInfo);
      }
      if (this.seqId != 0L) {
        output.writeInt64(10, this.seqId);
      }
      // Each element gets its own one-byte tag 88 (field 11, varint) followed by an int32 varint.
      // Values other than 0 and 1 are written too, even though mergeFrom would discard them on the
      // other side.
      if (this.features != null && this.features.length > 0) {
        for (int i = 0; i < this.features.length; i++) {
          output.writeInt32(11, this.features[i]);
        }
      }
      // kpn is field 12 with wire type 2 (length-delimited), which is why mergeFrom looks for it
      // under tag 98.
      if (!this.kpn.equals("")) {
        output.writeString(12, this.kpn);
      }
      // The base class writes its part last. computeSerializedSize starts from the base class's
      // size, so both methods account for the same bytes.
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Every branch here must mirror a branch in writeTo, with the same condition and field
      // number. If the two disagree, a parent that length-prefixes this header with the computed
      // size will frame the bytes wrongly and the reader will misparse what follows.
      int size = super.computeSerializedSize();
      if (this.appId != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.appId);
      }
      if (this.uid != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(2, this.uid);
      }
      if (this.instanceId != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(3, this.instanceId);
      }
      if (this.flags != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeUInt32Size(5, this.flags);
      }
      if (this.encodingType != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(6, this.encodingType);
      }
      if (this.decodedPayloadLen != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeUInt32Size(7, this.decodedPayloadLen);
      }
      if (this.encryptionMode != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(8, this.encryptionMode);
      }
      if (this.tokenInfo != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(9, this.tokenInfo);
      }
      if (this.seqId != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(10, this.seqId);
      }
      if (this.features != null && this.features.length > 0) {
        int dataSize = 0;
        for (int i = 0; i < this.features.length; i++) {
          dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeInt32SizeNoTag(this.features[i]);
        }
        size += dataSize;
        // Tag 88 fits in one varint byte, so the tag overhead is exactly one byte per element. For
        // features = {0, 1} the size is 2 data bytes plus 2 tag bytes, 4 in all.
        size += 1 * this.features.length;
      }
      if (!this.kpn.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(12, this.kpn);
      }
      return size;
    }

    @Override
    public PacketHeader mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Loops until readTag returns 0, which happens at the end of the input or at the current
      // length limit. Zero can never be a real tag because field numbers start at 1.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // Unknown tags are skipped and their bytes discarded. parseUnknownField returns false
            // for an end-group tag, which ends this message's parse early and leaves the remaining
            // bytes to the caller.
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // A tag is the field number shifted left three bits plus the wire type. Field 1 as a
          // varint is therefore 1 << 3 | 0 = 8, and uid's tag 16 is field 2 in the same way.
          case 8: {
            this.appId = input.readInt32();
            break;
          }
          case 16: {
            this.uid = input.readInt64();
            break;
          }
          case 24: {
            this.instanceId = input.readInt64();
            break;
          }
          case 40: {
            this.flags = input.readUInt32();
            break;
          }
          case 48: {
            // Enum-style check: only 0 and 1 are stored. For a value of 5 the switch matches no
            // case, and encodingType keeps whatever it held before, which after clear() is 0.
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
                this.encodingType = value;
                break;
            }
            break;
          }
          case 56: {
            this.decodedPayloadLen = input.readUInt32();
            break;
          }
          case 64: {
            // Values 0 to 2 are stored. A 3 read here leaves encryptionMode unchanged, so a reader
            // never sees a code outside EncryptionMode.
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
                this.encryptionMode = value;
                break;
            }
            break;
          }
          case 74: {
            // Reusing an existing tokenInfo means a second field 9 in the same input merges into
            // the first instead of replacing it. For example, a tokenType in the first copy and
            // token bytes in the second end up in one object.
            if (this.tokenInfo == null) {
              this.tokenInfo = new TokenInfo();
            }
            // readMessage reads the length varint, bounds parsing to that many bytes and runs the
            // token's mergeFrom. The nested readTag therefore returns 0 at the end of the token,
            // not at the end of the header.
            input.readMessage(this.tokenInfo);
            break;
          }
          case 80: {
            this.seqId = input.readInt64();
            break;
          }
          case 88: {
            // getRepeatedFieldArrayLength counts how many tag-88 entries follow one another from
            // here, the current one included, and then rewinds. The loop below therefore knows how
            // many values it will read.
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 88);
            int[] values = new int[arrayLength];
            int count = 0;
            for (int i = 0; i < arrayLength; i++) {
              // The first value's tag was already consumed by the outer readTag, so only the later
              // values need their tag read before the value itself.
              if (i != 0) {
                input.readTag();
              }
              int value = input.readInt32();
              switch (value) {
                case 0:
                case 1:
                  // count tracks only the accepted values. For input 0, 7, 1 the scratch array
                  // holds {0, 1} in its first two slots, count is 2 and arrayLength is 3.
                  values[count++] = value;
                  break;
              }
            }
            if (count != 0) {
              int i = this.features == null ? 0 : this.features.length;
              // When there is nothing to append to and every value was accepted, the scratch array
              // is taken as is, which saves a second allocation and copy.
              if (i == 0 && count == values.length) {
                this.features = values;
                break;
              }
              // Otherwise the existing entries come first and the accepted new ones follow.
              // Existing {1} plus accepted {0, 1} gives {1, 0, 1}.
              int[] newArray = new int[i + count];
              if (i != 0) {
                java.lang.System.arraycopy(this.features, 0, newArray, 0, i);
              }
              java.lang.System.arraycopy(values, 0, newArray, i, count);
              this.features = newArray;
            }
            break;
          }
          case 90: {
            // Tag 90 is field 11 with wire type 2, the packed form: a byte length followed by
            // varints back to back, with no tags between them.
            int length = input.readRawVarint32();
            // pushLimit makes getBytesUntilLimit count down to the end of this packed run and
            // returns the outer limit. popLimit must restore that outer limit afterwards, or later
            // fields would be read against the wrong bound.
            int limit = input.pushLimit(length);
            // First pass to compute array length.
            int arrayLength = 0;
            int startPos = input.getPosition();
            // This first pass only counts accepted values, so the result array can be sized
            // exactly. A run of 0, 1, 9 counts 2.
            while (input.getBytesUntilLimit() > 0) {
              int value = input.readInt32();
              switch (value) {
                case 0:
                case 1:
                  arrayLength++;
                  break;
              }
            }
            // If no value was accepted, the reader already stands at the end of the run, so
            // popLimit below resumes right after it and features stays untouched.
            if (arrayLength != 0) {
              // Rewinding to startPos lets the second pass read the same varints again and copy
              // only the accepted ones into the space left after the existing entries.
              input.rewindToPosition(startPos);
              int i = this.features == null ? 0 : this.features.length;
              int[] newArray = new int[i + arrayLength];
              if (i != 0) {
                java.lang.System.arraycopy(this.features, 0, newArray, 0, i);
              }
              while (input.getBytesUntilLimit() > 0) {
                int value = input.readInt32();
                switch (value) {
                  case 0:
                  case 1:
                    newArray[i++] = value;
                    break;
                }
              }
              this.features = newArray;
            }
            input.popLimit(limit);
            break;
          }
          case 98: {
            this.kpn = input.readString();
            break;
          }
        }
      }
    }

    /**
     * Parses a whole byte array into a fresh header. Malformed or truncated input surfaces as
     * InvalidProtocolBufferNanoException from the library.
     */
    public static PacketHeader parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new PacketHeader(), data);
    }

    public static PacketHeader parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Reads from a stream positioned at the header's first tag and stops at the end of the input
      // or at the stream's current limit.
      return new PacketHeader().mergeFrom(input);
    }
  }

  /**
   * Pairs a token type code with raw token bytes. mergeFrom keeps type codes 0 and 1 only and
   * stores the bytes exactly as read.
   */
  public static final class TokenInfo extends
      com.google.protobuf.nano.MessageNano {

    private static volatile TokenInfo[] _emptyArray;
    public static TokenInfo[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TokenInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    public interface TokenType {
      /**
       * kInvalid is also the default value, so a TokenInfo whose tokenType is 0 writes no field 1
       * at all.
       */
      public static final int kInvalid = 0x00;
      public static final int kServiceToken = 0x01;
    }

    public int tokenType;

    /**
     * An empty array means absent. writeTo compares it by content against the shared empty array,
     * so any zero-length array is skipped, not just that one instance.
     */
    public byte[] token;

    public TokenInfo() {
      clear();
    }

    public TokenInfo clear() {
      tokenType = 0;
      token = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.tokenType != 0) {
        output.writeInt32(1, this.tokenType);
      }
      // Arrays.equals compares the lengths and elements, so a fresh new byte[0] counts as empty
      // just like the shared constant.
      if (!java.util.Arrays.equals(this.token, com.google.protobuf
          .nano.WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(2, this.token);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.tokenType != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.tokenType);
      }
      if (!java.util.Arrays.equals(this.token, com.google.protobuf
          .nano.WireFormatNano.EMPTY_BYTES)) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeBytesSize(2, this.token);
      }
      return size;
    }

    @Override
    public TokenInfo mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            // A value other than 0 or 1 is read and dropped, and tokenType keeps its previous
            // value.
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
                this.tokenType = value;
                break;
            }
            break;
          }
          case 18: {
            // Each occurrence of field 2 replaces the earlier bytes. Byte fields are not
            // concatenated across occurrences.
            this.token = input.readBytes();
            break;
          }
        }
      }
    }

    public static TokenInfo parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      // Builds a fresh TokenInfo from a complete byte array. A header's embedded token is instead
      // parsed in place through PacketHeader.mergeFrom.
      return com.google.protobuf.nano.MessageNano.mergeFrom(new TokenInfo(), data);
    }

    public static TokenInfo parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new TokenInfo().mergeFrom(input);
    }
  }

  /**
   * Envelope for one outgoing message: a command string, a sequence id, a retry count, opaque
   * payload bytes, an error code and optional identity, settings, request and frontend details.
   * The nested messages stay null until they are set or parsed. The string fields must be non-null
   * before writing, because writeTo and computeSerializedSize call equals on them.
   */
  public static final class UpstreamPayload extends
      com.google.protobuf.nano.MessageNano {

    private static volatile UpstreamPayload[] _emptyArray;
    public static UpstreamPayload[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new UpstreamPayload[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Field 1, written as a length-prefixed UTF-8 string. An empty command is treated as absent
     * and produces no bytes.
     */
    public String command;

    /**
     * sequence id
     */
    public long seqId;

    /**
     * Sent as uint32 field 3. A negative int is encoded as its unsigned 32-bit value and costs
     * five bytes, while a count below 128 costs one.
     */
    public int retryCount;

    /**
     * Opaque bytes carried as field 4. This class never looks inside them; each parsed occurrence
     * replaces the previous array.
     */
    public byte[] payloadData;

    /**
     * The nested messages in fields 5, 7, 8 and 10 share one rule. Null skips them on write, and
     * on read the first occurrence creates the instance while later ones merge into it.
     */
    public UserInstance userInstance;

    /**
     * int32 field 6. A negative code costs ten bytes on the wire, and 0 is never written, so a
     * missing field and a zero code read back the same.
     */
    public int errorCode;

    public SettingInfo settingInfo;

    public RequsetBasicInfo requestBasicInfo;

    public String subBiz;

    public FrontendInfo frontendInfo;

    public String kpn;

    /**
     * Only true is written, as bool field 12 with tag 96. false is the default and contributes no
     * bytes to the output or to the size.
     */
    public boolean anonymouseUser;

    public UpstreamPayload() {
      clear();
    }

    public UpstreamPayload clear() {
      command = "";
      seqId = 0L;
      retryCount = 0;
      payloadData = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      userInstance = null;
      errorCode = 0;
      settingInfo = null;
      requestBasicInfo = null;
      subBiz = "";
      frontendInfo = null;
      kpn = "";
      anonymouseUser = false;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // String fields are written as a length varint followed by their UTF-8 bytes. The empty
      // string counts as the default and is skipped.
      if (!this.command.equals("")) {
        output.writeString(1, this.command);
      }
      if (this.seqId != 0L) {
        output.writeInt64(2, this.seqId);
      }
      if (this.retryCount != 0) {
        output.writeUInt32(3, this.retryCount);
      }
      if (!java.util.Arrays.equals(this.payloadData, com.google.protobuf
          .nano.WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(4, this.payloadData);
      }
      if (this.userInstance != null) {
        output.writeMessage(5, this.userInstance);
      }
      if (this.errorCode != 0) {
        output.writeInt32(6, this.errorCode);
      }
      if (this.settingInfo != null) {
        output.writeMessage(7, this.settingInfo);
      }
      if (this.requestBasicInfo != null) {
        output.writeMessage(8, this.requestBasicInfo);
      }
      if (!this.subBiz.equals("")) {
        output.writeString(9, this.subBiz);
      }
      if (this.frontendInfo != null) {
        output.writeMessage(10, this.frontendInfo);
      }
      if (!this.kpn.equals("")) {
        output.writeString(11, this.kpn);
      }
      if (this.anonymouseUser != false) {
        output.writeBool(12, this.anonymouseUser);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Sizes must match writeTo branch for branch. Each nested message contributes its tag, a
      // length varint and its own computed size, so a change in a child's fields changes this
      // total too.
      int size = super.computeSerializedSize();
      if (!this.command.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(1, this.command);
      }
      if (this.seqId != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(2, this.seqId);
      }
      if (this.retryCount != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeUInt32Size(3, this.retryCount);
      }
      if (!java.util.Arrays.equals(this.payloadData, com.google.protobuf
          .nano.WireFormatNano.EMPTY_BYTES)) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeBytesSize(4, this.payloadData);
      }
      if (this.userInstance != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(5, this.userInstance);
      }
      if (this.errorCode != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(6, this.errorCode);
      }
      if (this.settingInfo != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(7, this.settingInfo);
      }
      if (this.requestBasicInfo != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(8, this.requestBasicInfo);
      }
      if (!this.subBiz.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(9, this.subBiz);
      }
      if (this.frontendInfo != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(10, this.frontendInfo);
      }
      if (!this.kpn.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(11, this.kpn);
      }
      if (this.anonymouseUser != false) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeBoolSize(12, this.anonymouseUser);
      }
      return size;
    }

    @Override
    public UpstreamPayload mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        // Tags follow field << 3 | wire type. command is 1 << 3 | 2 = 10, seqId is 2 << 3 | 0 =
        // 16, and payloadData is 4 << 3 | 2 = 34.
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            this.command = input.readString();
            break;
          }
          case 16: {
            this.seqId = input.readInt64();
            break;
          }
          case 24: {
            this.retryCount = input.readUInt32();
            break;
          }
          case 34: {
            // The last payloadData in the input wins. Earlier occurrences are discarded, not
            // joined.
            this.payloadData = input.readBytes();
            break;
          }
          case 42: {
            // userInstance is created on first sight and merged on repeats, so a second field 5
            // that carries only an instanceId keeps the User read from the first.
            if (this.userInstance == null) {
              this.userInstance = new UserInstance();
            }
            input.readMessage(this.userInstance);
            break;
          }
          case 48: {
            this.errorCode = input.readInt32();
            break;
          }
          case 58: {
            if (this.settingInfo == null) {
              this.settingInfo = new SettingInfo();
            }
            input.readMessage(this.settingInfo);
            break;
          }
          case 66: {
            if (this.requestBasicInfo == null) {
              this.requestBasicInfo = new RequsetBasicInfo();
            }
            input.readMessage(this.requestBasicInfo);
            break;
          }
          case 74: {
            this.subBiz = input.readString();
            break;
          }
          case 82: {
            if (this.frontendInfo == null) {
              this.frontendInfo = new FrontendInfo();
            }
            input.readMessage(this.frontendInfo);
            break;
          }
          case 90: {
            this.kpn = input.readString();
            break;
          }
          case 96: {
            // Tag 96 is field 12 with varint type. readBool treats any nonzero varint as true.
            this.anonymouseUser = input.readBool();
            break;
          }
        }
      }
    }

    public static UpstreamPayload parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new UpstreamPayload(), data);
    }

    public static UpstreamPayload parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new UpstreamPayload().mergeFrom(input);
    }
  }

  /**
   * Envelope for one incoming message: command, sequence id, error code, payload bytes, error
   * text, error bytes and a string in field 7. It has no nested messages and no enum checks, so
   * mergeFrom stores every known field as read and skips the rest.
   */
  public static final class DownstreamPayload extends
      com.google.protobuf.nano.MessageNano {

    private static volatile DownstreamPayload[] _emptyArray;
    public static DownstreamPayload[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new DownstreamPayload[0];
          }
        }
      }
      return _emptyArray;
    }

    public String command;

    /**
     * sequence id
     */
    public long seqId;

    /**
     * int32 field 3. Zero is the default and is never written, so a missing field and an explicit
     * zero code read back alike.
     */
    public int errorCode;

    public byte[] payloadData;

    public String errorMsg;

    /**
     * Kept apart from payloadData, as field 6 against field 4. Both are compared by content
     * against the empty array before writing.
     */
    public byte[] errorData;

    public String subBiz;

    public DownstreamPayload() {
      clear();
    }

    public DownstreamPayload clear() {
      command = "";
      seqId = 0L;
      errorCode = 0;
      payloadData = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      errorMsg = "";
      errorData = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      subBiz = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Same non-null rule as in the upstream payload: command, errorMsg and subBiz must not be
      // null when writing, because equals is called on each.
      if (!this.command.equals("")) {
        output.writeString(1, this.command);
      }
      if (this.seqId != 0L) {
        output.writeInt64(2, this.seqId);
      }
      if (this.errorCode != 0) {
        output.writeInt32(3, this.errorCode);
      }
      if (!java.util.Arrays.equals(this.payloadData, com.google.protobuf
          .nano.WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(4, this.payloadData);
      }
      if (!this.errorMsg.equals("")) {
        output.writeString(5, this.errorMsg);
      }
      if (!java.util.Arrays.equals(this.errorData, com.google.protobuf
          .nano.WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(6, this.errorData);
      }
      if (!this.subBiz.equals("")) {
        output.writeString(7, this.subBiz);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.command.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(1, this.command);
      }
      if (this.seqId != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(2, this.seqId);
      }
      if (this.errorCode != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(3, this.errorCode);
      }
      if (!java.util.Arrays.equals(this.payloadData, com.google.protobuf
          .nano.WireFormatNano.EMPTY_BYTES)) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeBytesSize(4, this.payloadData);
      }
      if (!this.errorMsg.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(5, this.errorMsg);
      }
      if (!java.util.Arrays.equals(this.errorData, com.google.protobuf
          .nano.WireFormatNano.EMPTY_BYTES)) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeBytesSize(6, this.errorData);
      }
      if (!this.subBiz.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(7, this.subBiz);
      }
      return size;
    }

    @Override
    public DownstreamPayload mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        // Tags 10, 16, 24, 34, 42, 50 and 58 are fields 1 to 7 in order. The varint fields seqId
        // and errorCode use wire type 0, and all the others use wire type 2.
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            this.command = input.readString();
            break;
          }
          case 16: {
            this.seqId = input.readInt64();
            break;
          }
          case 24: {
            this.errorCode = input.readInt32();
            break;
          }
          case 34: {
            this.payloadData = input.readBytes();
            break;
          }
          case 42: {
            this.errorMsg = input.readString();
            break;
          }
          case 50: {
            // errorData replaces any earlier value instead of appending to it.
            this.errorData = input.readBytes();
            break;
          }
          case 58: {
            this.subBiz = input.readString();
            break;
          }
        }
      }
    }

    public static DownstreamPayload parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new DownstreamPayload(), data);
    }

    public static DownstreamPayload parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new DownstreamPayload().mergeFrom(input);
    }
  }

  /**
   * Small request holding a ping type code and a round counter. mergeFrom keeps only type codes 0
   * to 2.
   */
  public static final class PingRequest extends
      com.google.protobuf.nano.MessageNano {

    private static volatile PingRequest[] _emptyArray;
    public static PingRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PingRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public interface PingType {
      public static final int kInvalid = 0x00;
      public static final int kPriorRegister = 0x01;
      /**
       * kInvalid is 0, so leaving pingType at its default sends no type field at all.
       */
      public static final int kPostRegister = 0x02;
    }

    public int pingType;

    /**
     * uint32 field 2. A negative int goes out as a large unsigned value in five bytes.
     */
    public int pingRound;

    public PingRequest() {
      clear();
    }

    public PingRequest clear() {
      pingType = 0;
      pingRound = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // pingType is written as int32 even though mergeFrom range-checks it, so an out-of-range
      // code still reaches the wire.
      if (this.pingType != 0) {
        output.writeInt32(1, this.pingType);
      }
      if (this.pingRound != 0) {
        output.writeUInt32(2, this.pingRound);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.pingType != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.pingType);
      }
      if (this.pingRound != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeUInt32Size(2, this.pingRound);
      }
      return size;
    }

    @Override
    public PingRequest mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            // pingType keeps the three codes 0, 1 and 2. A value of 3 is read and dropped.
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
                this.pingType = value;
                break;
            }
            break;
          }
          case 16: {
            this.pingRound = input.readUInt32();
            break;
          }
        }
      }
    }

    public static PingRequest parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new PingRequest(), data);
    }

    public static PingRequest parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new PingRequest().mergeFrom(input);
    }
  }

  /**
   * Reply holding a timestamp, two 4-byte address values, a port and optional bytes for a longer
   * address. The timestamp and the address ints use fixed-width encodings, so their size never
   * depends on the value.
   */
  public static final class PingResponse extends
      com.google.protobuf.nano.MessageNano {

    private static volatile PingResponse[] _emptyArray;
    public static PingResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PingResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Signed fixed 32-bit field 1. When nonzero it always takes four data bytes plus the one-byte
     * tag 13; its unit is not defined by this class.
     */
    public int serverTimestamp;

    /**
     * Fixed 32-bit field 2 with tag 21. Every nonzero value costs exactly five bytes including its
     * tag, whatever its magnitude.
     */
    public int clientIp;

    public int redirectIp;

    public int redirectPort;

    /**
     * Raw bytes with no length check in this class. An empty array is treated as absent.
     */
    public byte[] clientIpV6;

    public PingResponse() {
      clear();
    }

    public PingResponse clear() {
      serverTimestamp = 0;
      clientIp = 0;
      redirectIp = 0;
      redirectPort = 0;
      clientIpV6 = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.serverTimestamp != 0) {
        output.writeSFixed32(1, this.serverTimestamp);
      }
      if (this.clientIp != 0) {
        output.writeFixed32(2, this.clientIp);
      }
      if (this.redirectIp != 0) {
        output.writeFixed32(3, this.redirectIp);
      }
      if (this.redirectPort != 0) {
        output.writeUInt32(4, this.redirectPort);
      }
      if (!java.util.Arrays.equals(this.clientIpV6,
                                   com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(5, this.clientIpV6);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.serverTimestamp != 0) {
        // For a nonzero timestamp this adds 1 tag byte plus 4 data bytes, 5 in all, which matches
        // what writeSFixed32 emits.
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeSFixed32Size(1, this.serverTimestamp);
      }
      if (this.clientIp != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeFixed32Size(2, this.clientIp);
      }
      if (this.redirectIp != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeFixed32Size(3, this.redirectIp);
      }
      if (this.redirectPort != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeUInt32Size(4, this.redirectPort);
      }
      if (!java.util.Arrays.equals(this.clientIpV6,
                                   com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeBytesSize(5, this.clientIpV6);
      }
      return size;
    }

    @Override
    public PingResponse mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tag 13 is field 1 with wire type 5 (fixed 32-bit): 1 << 3 | 5 = 13. Tags 21 and 29
          // follow the same rule for fields 2 and 3.
          case 13: {
            this.serverTimestamp = input.readSFixed32();
            break;
          }
          case 21: {
            this.clientIp = input.readFixed32();
            break;
          }
          case 29: {
            this.redirectIp = input.readFixed32();
            break;
          }
          // redirectPort is a varint (tag 32, field 4, wire type 0), unlike the fixed-width
          // address fields around it.
          case 32: {
            this.redirectPort = input.readUInt32();
            break;
          }
          case 42: {
            this.clientIpV6 = input.readBytes();
            break;
          }
        }
      }
    }

    public static PingResponse parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new PingResponse(), data);
    }

    public static PingResponse parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new PingResponse().mergeFrom(input);
    }
  }

  /**
   * Plain int codes from 0 to 11, with 0 as the invalid entry. The interface has no access
   * modifier, so these constants are visible only inside this package.
   */
  interface SharePlatform {
    public static final int kSharePlatformInvalid = 0;
    public static final int kSharePlatformWechat = 1;  // wechat friends
    public static final int kSharePlatformWechatMoments = 2;
    public static final int kSharePlatformQQ = 3;
    public static final int kSharePlatformQzone = 4;  // QQ zone
    public static final int kSharePlatformWeibo = 5;
    public static final int kSharePlatformKuaishou = 6;
    public static final int kSharePlatformFacebook = 7;
    public static final int kSharePlatformTwitter = 8;
    public static final int kSharePlatformGoogle = 9;
    public static final int kSharePlatformKakao = 10;
    public static final int kSharePlatformZalo = 11;
  }

  /**
   * Holds an address string and a port number as fields 1 and 2.
   */
  public static final class FrontendInfo extends
      com.google.protobuf.nano.MessageNano {

    private static volatile FrontendInfo[] _emptyArray;
    public static FrontendInfo[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FrontendInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    public String ip;

    /**
     * int32 field 2. Port numbers up to 65535 fit in at most three varint bytes, while a negative
     * int would take ten.
     */
    public int port;

    public FrontendInfo() {
      clear();
    }

    public FrontendInfo clear() {
      ip = "";
      port = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // ip must be non-null before writing. An empty ip is skipped.
      if (!this.ip.equals("")) {
        output.writeString(1, this.ip);
      }
      if (this.port != 0) {
        output.writeInt32(2, this.port);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.ip.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(1, this.ip);
      }
      if (this.port != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(2, this.port);
      }
      return size;
    }

    @Override
    public FrontendInfo mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            this.ip = input.readString();
            break;
          }
          case 16: {
            // The last port in the input overwrites any earlier one.
            this.port = input.readInt32();
            break;
          }
        }
      }
    }

    public static FrontendInfo parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new FrontendInfo(), data);
    }

    public static FrontendInfo parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new FrontendInfo().mergeFrom(input);
    }
  }

  /**
   * Joins a nested User with an instance id. The user is merged in place when field 1 appears
   * again.
   */
  public static final class UserInstance extends
      com.google.protobuf.nano.MessageNano {

    private static volatile UserInstance[] _emptyArray;
    public static UserInstance[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new UserInstance[0];
          }
        }
      }
      return _emptyArray;
    }

    public User user;

    /**
     * int64 field 2. Zero is not written, so an instance id of 0 and a missing one parse back
     * alike.
     */
    public long instanceId;

    public UserInstance() {
      clear();
    }

    public UserInstance clear() {
      user = null;
      instanceId = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.user != null) {
        output.writeMessage(1, this.user);
      }
      if (this.instanceId != 0L) {
        output.writeInt64(2, this.instanceId);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.user != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(1, this.user);
      }
      if (this.instanceId != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(2, this.instanceId);
      }
      return size;
    }

    @Override
    public UserInstance mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            // The first field-1 message creates the User and later ones merge into it. An appId in
            // the first and a uid in the second therefore end up in one User.
            if (this.user == null) {
              this.user = new User();
            }
            input.readMessage(this.user);
            break;
          }
          case 16: {
            this.instanceId = input.readInt64();
            break;
          }
        }
      }
    }

    public static UserInstance parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new UserInstance(), data);
    }

    public static UserInstance parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new UserInstance().mergeFrom(input);
    }
  }

  /**
   * Identity pair of an app id and a user id, carried as varints in fields 1 and 2.
   */
  public static final class User extends
      com.google.protobuf.nano.MessageNano {

    private static volatile User[] _emptyArray;
    public static User[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new User[0];
          }
        }
      }
      return _emptyArray;
    }

    public int appId;

    /**
     * int64 field 2. Values up to 127 take one byte, and each further seven bits adds one more
     * byte, up to ten for negative values.
     */
    public long uid;

    public User() {
      clear();
    }

    public User clear() {
      appId = 0;
      uid = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.appId != 0) {
        output.writeInt32(1, this.appId);
      }
      if (this.uid != 0L) {
        output.writeInt64(2, this.uid);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.appId != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.appId);
      }
      if (this.uid != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(2, this.uid);
      }
      return size;
    }

    @Override
    public User mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            this.appId = input.readInt32();
            break;
          }
          case 16: {
            this.uid = input.readInt64();
            break;
          }
        }
      }
    }

    public static User parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new User(), data);
    }

    public static User parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new User().mergeFrom(input);
    }
  }

  /**
   * Registration message gathering app, device and environment details, presence and activity
   * codes, custom status bytes, a single push token, a list of push tokens, an instance id, a
   * keepalive interval and a common-info record. The two status codes are range-checked on read.
   * The token list grows by appending across repeated occurrences.
   */
  public static final class RegisterRequest extends
      com.google.protobuf.nano.MessageNano {

    private static volatile RegisterRequest[] _emptyArray;
    public static RegisterRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RegisterRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public interface PresenceStatus {
      // user presence status
      public static final int kPresenceOffline = 0;
      /**
       * presenceStatus keeps exactly these two codes on read. Any other value leaves the field
       * unchanged.
       */
      public static final int kPresenceOnline = 1;
    }

    public interface ActiveStatus {
      // app active status
      public static final int kInvalid = 0;
      public static final int kAppInForeground = 1;
      /**
       * appActiveStatus keeps 0 to 2 on read. kInvalid is the default and is never written.
       */
      public static final int kAppInBackground = 2;
    }

    public AppInfo appInfo;

    public DeviceInfo deviceInfo;

    public EnvInfo envInfo;

    public int presenceStatus;

    public int appActiveStatus;

    /**
     * Opaque bytes in field 6. Each occurrence replaces the previous value instead of appending.
     */
    public byte[] appCustomStatus;

    /**
     * A single token in field 7, separate from pushServiceTokenList in field 9. The two are
     * written and parsed independently, so either, both or neither may be present.
     */
    public PushServiceToken pushServiceToken;

    public long instanceId;

    /**
     * Starts as the shared empty PushServiceToken array. Null elements are skipped on write and in
     * sizing, and mergeFrom appends to whatever is already there.
     */
    public PushServiceToken[] pushServiceTokenList;

    /**
     * int32 field 10. No range is enforced here.
     */
    public int keepaliveIntervalSec;

    public ZtCommonInfo ztCommonInfo;

    public RegisterRequest() {
      clear();
    }

    public RegisterRequest clear() {
      appInfo = null;
      deviceInfo = null;
      envInfo = null;
      presenceStatus = 0;
      appActiveStatus = 0;
      appCustomStatus = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      pushServiceToken = null;
      instanceId = 0L;
      // Using emptyArray() rather than allocating means every cleared request shares one
      // zero-length instance. mergeFrom replaces the reference and never writes into that array.
      pushServiceTokenList = PushServiceToken.emptyArray();
      keepaliveIntervalSec = 0;
      ztCommonInfo = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.appInfo != null) {
        output.writeMessage(1, this.appInfo);
      }
      if (this.deviceInfo != null) {
        output.writeMessage(2, this.deviceInfo);
      }
      if (this.envInfo != null) {
        output.writeMessage(3, this.envInfo);
      }
      if (this.presenceStatus != 0) {
        output.writeInt32(4, this.presenceStatus);
      }
      if (this.appActiveStatus != 0) {
        output.writeInt32(5, this.appActiveStatus);
      }
      if (!java.util.Arrays.equals(this.appCustomStatus, com.google.protobuf
          .nano.WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(6, this.appCustomStatus);
      }
      if (this.pushServiceToken != null) {
        output.writeMessage(7, this.pushServiceToken);
      }
      if (this.instanceId != 0L) {
        output.writeInt64(8, this.instanceId);
      }
      // Each non-null token becomes its own field-9 entry with a length prefix. Array order is the
      // order on the wire and the order a reader rebuilds.
      if (this.pushServiceTokenList != null && this.pushServiceTokenList.length > 0) {
        for (int i = 0; i < this.pushServiceTokenList.length; i++) {
          PushServiceToken element = this.pushServiceTokenList[i];
          if (element != null) {
            output.writeMessage(9, element);
          }
        }
      }
      if (this.keepaliveIntervalSec != 0) {
        output.writeInt32(10, this.keepaliveIntervalSec);
      }
      if (this.ztCommonInfo != null) {
        output.writeMessage(11, this.ztCommonInfo);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.appInfo != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(1, this.appInfo);
      }
      if (this.deviceInfo != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(2, this.deviceInfo);
      }
      if (this.envInfo != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(3, this.envInfo);
      }
      if (this.presenceStatus != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(4, this.presenceStatus);
      }
      if (this.appActiveStatus != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(5, this.appActiveStatus);
      }
      if (!java.util.Arrays.equals(this.appCustomStatus, com.google.protobuf
          .nano.WireFormatNano.EMPTY_BYTES)) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeBytesSize(6, this.appCustomStatus);
      }
      if (this.pushServiceToken != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(7, this.pushServiceToken);
      }
      if (this.instanceId != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(8, this.instanceId);
      }
      if (this.pushServiceTokenList != null && this.pushServiceTokenList.length > 0) {
        for (int i = 0; i < this.pushServiceTokenList.length; i++) {
          PushServiceToken element = this.pushServiceTokenList[i];
          // The null check matches writeTo, so a null slot adds neither a tag nor any bytes to the
          // size.
          if (element != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeMessageSize(9, element);
          }
        }
      }
      if (this.keepaliveIntervalSec != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(10, this.keepaliveIntervalSec);
      }
      if (this.ztCommonInfo != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(11, this.ztCommonInfo);
      }
      return size;
    }

    @Override
    public RegisterRequest mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            if (this.appInfo == null) {
              this.appInfo = new AppInfo();
            }
            input.readMessage(this.appInfo);
            break;
          }
          case 18: {
            if (this.deviceInfo == null) {
              this.deviceInfo = new DeviceInfo();
            }
            input.readMessage(this.deviceInfo);
            break;
          }
          case 26: {
            if (this.envInfo == null) {
              this.envInfo = new EnvInfo();
            }
            input.readMessage(this.envInfo);
            break;
          }
          case 32: {
            int value = input.readInt32();
            // presenceStatus values other than 0 and 1 are read and ignored.
            switch (value) {
              case 0:
              case 1:
                this.presenceStatus = value;
                break;
            }
            break;
          }
          case 40: {
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
                this.appActiveStatus = value;
                break;
            }
            break;
          }
          case 50: {
            this.appCustomStatus = input.readBytes();
            break;
          }
          case 58: {
            if (this.pushServiceToken == null) {
              this.pushServiceToken = new PushServiceToken();
            }
            input.readMessage(this.pushServiceToken);
            break;
          }
          case 64: {
            this.instanceId = input.readInt64();
            break;
          }
          case 74: {
            // arrayLength counts the field-9 entries that follow one another from here, including
            // the one whose tag was just read, so it is at least 1.
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 74);
            int i = this.pushServiceTokenList == null ? 0 : this.pushServiceTokenList.length;
            PushServiceToken[] newArray =
                new PushServiceToken[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.pushServiceTokenList, 0, newArray, 0, i);
            }
            // Every element but the last reads its message and then the next tag, which the
            // counting step already showed to be another 74. With 1 existing token and arrayLength
            // 2, the loop fills index 1 and the code after it fills index 2.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new PushServiceToken();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new PushServiceToken();
            // The tag after the last element is left for the outer loop, which passes it on to
            // whichever field comes next.
            input.readMessage(newArray[i]);
            this.pushServiceTokenList = newArray;
            break;
          }
          case 80: {
            this.keepaliveIntervalSec = input.readInt32();
            break;
          }
          case 90: {
            if (this.ztCommonInfo == null) {
              this.ztCommonInfo = new ZtCommonInfo();
            }
            input.readMessage(this.ztCommonInfo);
            break;
          }
        }
      }
    }

    public static RegisterRequest parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new RegisterRequest(), data);
    }

    public static RegisterRequest parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new RegisterRequest().mergeFrom(input);
    }
  }

  /**
   * Registration reply holding up to four access-point configurations, session key bytes, an
   * instance id and an SdkOption. Each config field stays null until set or parsed, and repeated
   * occurrences merge into the same instance.
   */
  public static final class RegisterResponse extends
      com.google.protobuf.nano.MessageNano {

    private static volatile RegisterResponse[] _emptyArray;
    public static RegisterResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RegisterResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    // server config, access points, etc.
    public AccessPointsConfig accessPointsConfig;

    /**
     * Raw bytes in field 2. This class checks no length, and an empty array means not sent.
     */
    public byte[] sessKey;

    // instance id
    public long instanceId;

    /**
     * Nested options in field 4. They are created on first read and merged on repeats, so a second
     * SdkOption appends its server strings to the first one's.
     */
    public SdkOption sdkOption;

    /**
     * Fields 5 to 7 each hold an AccessPointsConfig of their own. This class ties them to field 1
     * in no way.
     */
    public AccessPointsConfig accessPointsConfigIpv6;

    // quic access points
    public AccessPointsConfig accessPointsConfigQuic;

    public AccessPointsConfig accessPointsConfigQuicIpv6;

    public RegisterResponse() {
      clear();
    }

    public RegisterResponse clear() {
      accessPointsConfig = null;
      sessKey = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      instanceId = 0L;
      sdkOption = null;
      accessPointsConfigIpv6 = null;
      accessPointsConfigQuic = null;
      accessPointsConfigQuicIpv6 = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.accessPointsConfig != null) {
        output.writeMessage(1, this.accessPointsConfig);
      }
      if (!java.util.Arrays.equals(this.sessKey, com.google.protobuf
          .nano.WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(2, this.sessKey);
      }
      if (this.instanceId != 0L) {
        output.writeInt64(3, this.instanceId);
      }
      if (this.sdkOption != null) {
        output.writeMessage(4, this.sdkOption);
      }
      if (this.accessPointsConfigIpv6 != null) {
        output.writeMessage(5, this.accessPointsConfigIpv6);
      }
      if (this.accessPointsConfigQuic != null) {
        output.writeMessage(6, this.accessPointsConfigQuic);
      }
      if (this.accessPointsConfigQuicIpv6 != null) {
        output.writeMessage(7, this.accessPointsConfigQuicIpv6);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.accessPointsConfig != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(1, this.accessPointsConfig);
      }
      if (!java.util.Arrays.equals(this.sessKey, com.google.protobuf
          .nano.WireFormatNano.EMPTY_BYTES)) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeBytesSize(2, this.sessKey);
      }
      if (this.instanceId != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(3, this.instanceId);
      }
      if (this.sdkOption != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(4, this.sdkOption);
      }
      if (this.accessPointsConfigIpv6 != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(5, this.accessPointsConfigIpv6);
      }
      if (this.accessPointsConfigQuic != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(6, this.accessPointsConfigQuic);
      }
      if (this.accessPointsConfigQuicIpv6 != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(7, this.accessPointsConfigQuicIpv6);
      }
      return size;
    }

    @Override
    public RegisterResponse mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            // The first occurrence creates the config and a second field 1 merges into it, so its
            // optimalAps are appended to those already read.
            if (this.accessPointsConfig == null) {
              this.accessPointsConfig = new AccessPointsConfig();
            }
            input.readMessage(this.accessPointsConfig);
            break;
          }
          case 18: {
            this.sessKey = input.readBytes();
            break;
          }
          case 24: {
            this.instanceId = input.readInt64();
            break;
          }
          case 34: {
            if (this.sdkOption == null) {
              this.sdkOption = new SdkOption();
            }
            input.readMessage(this.sdkOption);
            break;
          }
          case 42: {
            if (this.accessPointsConfigIpv6 == null) {
              this.accessPointsConfigIpv6 = new AccessPointsConfig();
            }
            input.readMessage(this.accessPointsConfigIpv6);
            break;
          }
          case 50: {
            if (this.accessPointsConfigQuic == null) {
              this.accessPointsConfigQuic = new AccessPointsConfig();
            }
            input.readMessage(this.accessPointsConfigQuic);
            break;
          }
          case 58: {
            if (this.accessPointsConfigQuicIpv6 == null) {
              this.accessPointsConfigQuicIpv6 = new AccessPointsConfig();
            }
            input.readMessage(this.accessPointsConfigQuicIpv6);
            break;
          }
        }
      }
    }

    public static RegisterResponse parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new RegisterResponse(), data);
    }

    public static RegisterResponse parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new RegisterResponse().mergeFrom(input);
    }
  }

  /**
   * Option values: a report interval, a report string, a compression threshold in bytes and a list
   * of server strings. The string list is appended to on each occurrence and skips null entries on
   * write.
   */
  public static final class SdkOption extends
      com.google.protobuf.nano.MessageNano {

    private static volatile SdkOption[] _emptyArray;
    public static SdkOption[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SdkOption[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * int32 field 1. Zero is not written, so a reader cannot tell a zero interval from a missing
     * one.
     */
    public int reportIntervalSeconds;

    public String reportSecurity;

    /**
     * int32 field 3. This class only carries the threshold and compares nothing against it.
     */
    public int lz4CompressionThresholdBytes;

    /**
     * Repeated string field 4. Its order is kept on the wire, and parsing appends rather than
     * replaces.
     */
    public String[] netCheckServers;

    public SdkOption() {
      clear();
    }

    public SdkOption clear() {
      reportIntervalSeconds = 0;
      reportSecurity = "";
      lz4CompressionThresholdBytes = 0;
      netCheckServers = com.google.protobuf.nano.WireFormatNano.EMPTY_STRING_ARRAY;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.reportIntervalSeconds != 0) {
        output.writeInt32(1, this.reportIntervalSeconds);
      }
      if (!this.reportSecurity.equals("")) {
        output.writeString(2, this.reportSecurity);
      }
      if (this.lz4CompressionThresholdBytes != 0) {
        output.writeInt32(3, this.lz4CompressionThresholdBytes);
      }
      // Each non-null entry is written as its own field-4 string. Null entries leave no trace in
      // the output.
      if (this.netCheckServers != null && this.netCheckServers.length > 0) {
        for (int i = 0; i < this.netCheckServers.length; i++) {
          String element = this.netCheckServers[i];
          if (element != null) {
            output.writeString(4, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.reportIntervalSeconds != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.reportIntervalSeconds);
      }
      if (!this.reportSecurity.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, this.reportSecurity);
      }
      if (this.lz4CompressionThresholdBytes != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(3, this.lz4CompressionThresholdBytes);
      }
      if (this.netCheckServers != null && this.netCheckServers.length > 0) {
        // dataCount counts only non-null strings, so the one-byte tag cost matches the entries
        // writeTo emits. {"a", null} gives 1 tag byte, 1 length byte and 1 data byte, 3 in all.
        int dataCount = 0;
        int dataSize = 0;
        for (int i = 0; i < this.netCheckServers.length; i++) {
          String element = this.netCheckServers[i];
          if (element != null) {
            dataCount++;
            dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeStringSizeNoTag(element);
          }
        }
        size += dataSize;
        size += 1 * dataCount;
      }
      return size;
    }

    @Override
    public SdkOption mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            this.reportIntervalSeconds = input.readInt32();
            break;
          }
          case 18: {
            this.reportSecurity = input.readString();
            break;
          }
          case 24: {
            this.lz4CompressionThresholdBytes = input.readInt32();
            break;
          }
          case 34: {
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 34);
            int i = this.netCheckServers == null ? 0 : this.netCheckServers.length;
            String[] newArray = new String[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.netCheckServers, 0, newArray, 0, i);
            }
            // With no prior servers and 2 incoming entries, the loop reads index 0 and the tag
            // after it, and the line after the loop reads index 1.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readString();
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = input.readString();
            this.netCheckServers = newArray;
            break;
          }
        }
      }
    }

    public static SdkOption parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new SdkOption(), data);
    }

    public static SdkOption parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new SdkOption().mergeFrom(input);
    }
  }

  /**
   * Periodic status message with presence and activity codes, push tokens in single and list form
   * and a keepalive interval. It uses the same status code ranges as RegisterRequest but different
   * field numbers: presence is field 1 here and field 4 there.
   */
  public static final class KeepAliveRequest extends
      com.google.protobuf.nano.MessageNano {

    private static volatile KeepAliveRequest[] _emptyArray;
    public static KeepAliveRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new KeepAliveRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Takes RegisterRequest.PresenceStatus codes. Only 0 and 1 are kept when parsing.
     */
    public int presenceStatus;

    public int appActiveStatus;

    public PushServiceToken pushServiceToken;

    /**
     * Appended to on each run of field-4 entries. clear() resets it to the shared empty array.
     */
    public PushServiceToken[] pushServiceTokenList;

    public int keepaliveIntervalSec;

    public KeepAliveRequest() {
      clear();
    }

    public KeepAliveRequest clear() {
      presenceStatus = 0;
      appActiveStatus = 0;
      pushServiceToken = null;
      pushServiceTokenList = PushServiceToken.emptyArray();
      keepaliveIntervalSec = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.presenceStatus != 0) {
        output.writeInt32(1, this.presenceStatus);
      }
      if (this.appActiveStatus != 0) {
        output.writeInt32(2, this.appActiveStatus);
      }
      if (this.pushServiceToken != null) {
        output.writeMessage(3, this.pushServiceToken);
      }
      if (this.pushServiceTokenList != null && this.pushServiceTokenList.length > 0) {
        for (int i = 0; i < this.pushServiceTokenList.length; i++) {
          PushServiceToken element = this.pushServiceTokenList[i];
          if (element != null) {
            output.writeMessage(4, element);
          }
        }
      }
      if (this.keepaliveIntervalSec != 0) {
        output.writeInt32(5, this.keepaliveIntervalSec);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.presenceStatus != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.presenceStatus);
      }
      if (this.appActiveStatus != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(2, this.appActiveStatus);
      }
      if (this.pushServiceToken != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(3, this.pushServiceToken);
      }
      if (this.pushServiceTokenList != null && this.pushServiceTokenList.length > 0) {
        for (int i = 0; i < this.pushServiceTokenList.length; i++) {
          PushServiceToken element = this.pushServiceTokenList[i];
          if (element != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeMessageSize(4, element);
          }
        }
      }
      if (this.keepaliveIntervalSec != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(5, this.keepaliveIntervalSec);
      }
      return size;
    }

    @Override
    public KeepAliveRequest mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
                this.presenceStatus = value;
                break;
            }
            break;
          }
          case 16: {
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
                this.appActiveStatus = value;
                break;
            }
            break;
          }
          case 26: {
            if (this.pushServiceToken == null) {
              this.pushServiceToken = new PushServiceToken();
            }
            input.readMessage(this.pushServiceToken);
            break;
          }
          case 34: {
            // Same append pattern as in RegisterRequest, but under tag 34, because the list is
            // field 4 here.
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 34);
            int i = this.pushServiceTokenList == null ? 0 : this.pushServiceTokenList.length;
            PushServiceToken[] newArray =
                new PushServiceToken[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.pushServiceTokenList, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new PushServiceToken();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new PushServiceToken();
            input.readMessage(newArray[i]);
            this.pushServiceTokenList = newArray;
            break;
          }
          case 40: {
            this.keepaliveIntervalSec = input.readInt32();
            break;
          }
        }
      }
    }

    public static KeepAliveRequest parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new KeepAliveRequest(), data);
    }

    public static KeepAliveRequest parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new KeepAliveRequest().mergeFrom(input);
    }
  }

  /**
   * Keepalive reply holding access-point configurations and a server time value in field 2. Its
   * fields are numbered 1, 2, 3, 6 and 7, so tags for fields 4 and 5 take the unknown-field path
   * and are skipped.
   */
  public static final class KeepAliveResponse extends
      com.google.protobuf.nano.MessageNano {

    private static volatile KeepAliveResponse[] _emptyArray;
    public static KeepAliveResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new KeepAliveResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    // server config, access points, etc.
    public AccessPointsConfig accessPointsConfig;

    /**
     * int64 field 2. Values below 2^35 fit in five bytes, each further seven bits adds one, and
     * zero is not written.
     */
    public long serverMsec;

    public AccessPointsConfig accessPointsConfigIpv6;

    public AccessPointsConfig accessPointsConfigQuic;

    public AccessPointsConfig accessPointsConfigQuicIpv6;

    public KeepAliveResponse() {
      clear();
    }

    public KeepAliveResponse clear() {
      accessPointsConfig = null;
      serverMsec = 0L;
      accessPointsConfigIpv6 = null;
      accessPointsConfigQuic = null;
      accessPointsConfigQuicIpv6 = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.accessPointsConfig != null) {
        output.writeMessage(1, this.accessPointsConfig);
      }
      if (this.serverMsec != 0L) {
        output.writeInt64(2, this.serverMsec);
      }
      if (this.accessPointsConfigIpv6 != null) {
        output.writeMessage(3, this.accessPointsConfigIpv6);
      }
      if (this.accessPointsConfigQuic != null) {
        // Fields 6 and 7 produce tags 50 and 58 (6 << 3 | 2 and 7 << 3 | 2) in mergeFrom.
        output.writeMessage(6, this.accessPointsConfigQuic);
      }
      if (this.accessPointsConfigQuicIpv6 != null) {
        output.writeMessage(7, this.accessPointsConfigQuicIpv6);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.accessPointsConfig != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(1, this.accessPointsConfig);
      }
      if (this.serverMsec != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(2, this.serverMsec);
      }
      if (this.accessPointsConfigIpv6 != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(3, this.accessPointsConfigIpv6);
      }
      if (this.accessPointsConfigQuic != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(6, this.accessPointsConfigQuic);
      }
      if (this.accessPointsConfigQuicIpv6 != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(7, this.accessPointsConfigQuicIpv6);
      }
      return size;
    }

    @Override
    public KeepAliveResponse mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            if (this.accessPointsConfig == null) {
              this.accessPointsConfig = new AccessPointsConfig();
            }
            input.readMessage(this.accessPointsConfig);
            break;
          }
          case 16: {
            this.serverMsec = input.readInt64();
            break;
          }
          case 26: {
            if (this.accessPointsConfigIpv6 == null) {
              this.accessPointsConfigIpv6 = new AccessPointsConfig();
            }
            input.readMessage(this.accessPointsConfigIpv6);
            break;
          }
          // The config objects read here merge on repeats just like those in RegisterResponse, so
          // their access-point arrays grow.
          case 50: {
            if (this.accessPointsConfigQuic == null) {
              this.accessPointsConfigQuic = new AccessPointsConfig();
            }
            input.readMessage(this.accessPointsConfigQuic);
            break;
          }
          case 58: {
            if (this.accessPointsConfigQuicIpv6 == null) {
              this.accessPointsConfigQuicIpv6 = new AccessPointsConfig();
            }
            input.readMessage(this.accessPointsConfigQuicIpv6);
            break;
          }
        }
      }
    }

    public static KeepAliveResponse parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new KeepAliveResponse(), data);
    }

    public static KeepAliveResponse parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new KeepAliveResponse().mergeFrom(input);
    }
  }

  /**
   * Message with no fields. It serializes to whatever the base class writes, and parsing only
   * skips fields until the end.
   */
  public static final class UnregisterRequest extends
      com.google.protobuf.nano.MessageNano {

    private static volatile UnregisterRequest[] _emptyArray;
    public static UnregisterRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new UnregisterRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public UnregisterRequest() {
      clear();
    }

    public UnregisterRequest clear() {
      cachedSize = -1;
      return this;
    }

    @Override
    public UnregisterRequest mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // Every nonzero tag lands here because no field is declared, so the input is consumed
            // and discarded.
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public static UnregisterRequest parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new UnregisterRequest(), data);
    }

    public static UnregisterRequest parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new UnregisterRequest().mergeFrom(input);
    }
  }

  /**
   * Same empty shape as UnregisterRequest: no fields, so any content is skipped when parsed.
   */
  public static final class UnregisterResponse extends
      com.google.protobuf.nano.MessageNano {

    private static volatile UnregisterResponse[] _emptyArray;
    public static UnregisterResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new UnregisterResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public UnregisterResponse() {
      clear();
    }

    public UnregisterResponse clear() {
      cachedSize = -1;
      return this;
    }

    @Override
    public UnregisterResponse mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public static UnregisterResponse parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new UnregisterResponse(), data);
    }

    public static UnregisterResponse parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new UnregisterResponse().mergeFrom(input);
    }
  }

  /**
   * Lists of preferred and backup access points, a list of port numbers and one optional access
   * point. Repeated fields append across occurrences. The port list is read in both unpacked and
   * packed form but always written unpacked.
   */
  public static final class AccessPointsConfig extends
      com.google.protobuf.nano.MessageNano {

    private static volatile AccessPointsConfig[] _emptyArray;
    public static AccessPointsConfig[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new AccessPointsConfig[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Field 1, one length-delimited AccessPoint per element. Null elements are skipped on write
     * and in sizing.
     */
    public AccessPoint[] optimalAps;

    public AccessPoint[] backupAps;

    /**
     * Field 3 as uint32. It is written with one tag per value, although mergeFrom also accepts the
     * packed form.
     */
    public int[] availablePorts;

    /**
     * A single AccessPoint in field 4, merged in place when the field repeats.
     */
    public AccessPoint forceLastConnectedAp;

    public AccessPointsConfig() {
      clear();
    }

    public AccessPointsConfig clear() {
      optimalAps = AccessPoint.emptyArray();
      backupAps = AccessPoint.emptyArray();
      availablePorts = com.google.protobuf.nano.WireFormatNano.EMPTY_INT_ARRAY;
      forceLastConnectedAp = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.optimalAps != null && this.optimalAps.length > 0) {
        for (int i = 0; i < this.optimalAps.length; i++) {
          AccessPoint element = this.optimalAps[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      if (this.backupAps != null && this.backupAps.length > 0) {
        for (int i = 0; i < this.backupAps.length; i++) {
          AccessPoint element = this.backupAps[i];
          if (element != null) {
            output.writeMessage(2, element);
          }
        }
      }
      if (this.availablePorts != null && this.availablePorts.length > 0) {
        for (int i = 0; i < this.availablePorts.length; i++) {
          output.writeUInt32(3, this.availablePorts[i]);
        }
      }
      if (this.forceLastConnectedAp != null) {
        output.writeMessage(4, this.forceLastConnectedAp);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.optimalAps != null && this.optimalAps.length > 0) {
        for (int i = 0; i < this.optimalAps.length; i++) {
          AccessPoint element = this.optimalAps[i];
          if (element != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeMessageSize(1, element);
          }
        }
      }
      if (this.backupAps != null && this.backupAps.length > 0) {
        for (int i = 0; i < this.backupAps.length; i++) {
          AccessPoint element = this.backupAps[i];
          if (element != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeMessageSize(2, element);
          }
        }
      }
      if (this.availablePorts != null && this.availablePorts.length > 0) {
        int dataSize = 0;
        for (int i = 0; i < this.availablePorts.length; i++) {
          dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeUInt32SizeNoTag(this.availablePorts[i]);
        }
        size += dataSize;
        // Tag 24 is one byte, so the tags add one byte per port. Ports {80, 443} cost 1 + 2 data
        // bytes plus 2 tag bytes, 5 in all.
        size += 1 * this.availablePorts.length;
      }
      if (this.forceLastConnectedAp != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(4, this.forceLastConnectedAp);
      }
      return size;
    }

    @Override
    public AccessPointsConfig mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            // Same append pattern for optimalAps: existing entries are copied first, then each
            // incoming message gets a new AccessPoint of its own.
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 10);
            int i = this.optimalAps == null ? 0 : this.optimalAps.length;
            AccessPoint[] newArray =
                new AccessPoint[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.optimalAps, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new AccessPoint();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new AccessPoint();
            input.readMessage(newArray[i]);
            this.optimalAps = newArray;
            break;
          }
          case 18: {
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 18);
            int i = this.backupAps == null ? 0 : this.backupAps.length;
            AccessPoint[] newArray =
                new AccessPoint[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.backupAps, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new AccessPoint();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new AccessPoint();
            input.readMessage(newArray[i]);
            this.backupAps = newArray;
            break;
          }
          case 24: {
            // Unpacked ports are not filtered: every uint32 read is kept, including 0.
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 24);
            int i = this.availablePorts == null ? 0 : this.availablePorts.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.availablePorts, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readUInt32();
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = input.readUInt32();
            this.availablePorts = newArray;
            break;
          }
          case 26: {
            // Tag 26 is field 3 with wire type 2, the packed run. The length gives a number of
            // bytes, not of values, hence the counting pass below.
            int length = input.readRawVarint32();
            int limit = input.pushLimit(length);
            // First pass to compute array length.
            int arrayLength = 0;
            int startPos = input.getPosition();
            while (input.getBytesUntilLimit() > 0) {
              input.readUInt32();
              arrayLength++;
            }
            // Unlike the packed features list in PacketHeader, every varint counts here. A
            // zero-length run yields arrayLength 0, and the result is just a copy of the existing
            // ports.
            input.rewindToPosition(startPos);
            int i = this.availablePorts == null ? 0 : this.availablePorts.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.availablePorts, 0, newArray, 0, i);
            }
            // The second pass reads exactly arrayLength values, which all lie before the limit
            // because the first pass counted them within it.
            for (; i < newArray.length; i++) {
              newArray[i] = input.readUInt32();
            }
            this.availablePorts = newArray;
            input.popLimit(limit);
            break;
          }
          case 34: {
            if (this.forceLastConnectedAp == null) {
              this.forceLastConnectedAp = new AccessPoint();
            }
            input.readMessage(this.forceLastConnectedAp);
            break;
          }
        }
      }
    }

    public static AccessPointsConfig parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new AccessPointsConfig(), data);
    }

    public static AccessPointsConfig parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new AccessPointsConfig().mergeFrom(input);
    }
  }

  /**
   * One endpoint, described by an address type code, a port and several address forms: a 4-byte
   * value, IPv6 bytes, a domain string, a second 4-byte value and further bytes. Each form is
   * written whenever it is non-default, whatever addressType says.
   */
  public static final class AccessPoint extends
      com.google.protobuf.nano.MessageNano {

    private static volatile AccessPoint[] _emptyArray;
    public static AccessPoint[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new AccessPoint[0];
          }
        }
      }
      return _emptyArray;
    }

    public interface AddressType {
      public static final int kIPV4 = 0x00;

      public static final int kIPV6 = 0x01;

      public static final int kDomain = 0x02;

      public static final int kQuic = 0x03;

      /**
       * mergeFrom keeps addressType codes 0 to 4, exactly these five.
       */
      public static final int kQuicV6 = 0x04;
    }

    public int addressType;

    public int port;

    /**
     * Fixed 32-bit field 3 with tag 29. When nonzero it always takes four data bytes.
     */
    public int ipV4;

    /**
     * Bytes field 4. No length is checked here, and an empty array counts as absent.
     */
    public byte[] ipV6;

    public String domain;

    /**
     * Another fixed 32-bit field, number 6, with tag 53 (6 << 3 | 5).
     */
    public int quic;

    public byte[] quicV6;

    public AccessPoint() {
      clear();
    }

    public AccessPoint clear() {
      addressType = 0;
      port = 0;
      ipV4 = 0;
      ipV6 = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      domain = "";
      quic = 0;
      quicV6 = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.addressType != 0) {
        output.writeInt32(1, this.addressType);
      }
      if (this.port != 0) {
        output.writeUInt32(2, this.port);
      }
      if (this.ipV4 != 0) {
        output.writeFixed32(3, this.ipV4);
      }
      if (!java.util.Arrays.equals(this.ipV6, com.google.protobuf
          .nano.WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(4, this.ipV6);
      }
      if (!this.domain.equals("")) {
        output.writeString(5, this.domain);
      }
      if (this.quic != 0) {
        output.writeFixed32(6, this.quic);
      }
      if (!java.util.Arrays.equals(this.quicV6, com.google.protobuf
          .nano.WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(7, this.quicV6);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.addressType != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.addressType);
      }
      if (this.port != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeUInt32Size(2, this.port);
      }
      if (this.ipV4 != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeFixed32Size(3, this.ipV4);
      }
      if (!java.util.Arrays.equals(this.ipV6, com.google.protobuf
          .nano.WireFormatNano.EMPTY_BYTES)) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeBytesSize(4, this.ipV6);
      }
      if (!this.domain.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(5, this.domain);
      }
      if (this.quic != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeFixed32Size(6, this.quic);
      }
      if (!java.util.Arrays.equals(this.quicV6, com.google.protobuf
          .nano.WireFormatNano.EMPTY_BYTES)) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeBytesSize(7, this.quicV6);
      }
      return size;
    }

    @Override
    public AccessPoint mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            int value = input.readInt32();
            // A code of 5 or more is read and dropped, leaving addressType at its previous value,
            // which after clear() is 0 (kIPV4).
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
                this.addressType = value;
                break;
            }
            break;
          }
          case 16: {
            this.port = input.readUInt32();
            break;
          }
          // Tag 29 is 3 << 3 | 5, wire type 5 being fixed 32-bit, so readFixed32 takes the next
          // four bytes as they are.
          case 29: {
            this.ipV4 = input.readFixed32();
            break;
          }
          case 34: {
            this.ipV6 = input.readBytes();
            break;
          }
          case 42: {
            this.domain = input.readString();
            break;
          }
          case 53: {
            this.quic = input.readFixed32();
            break;
          }
          case 58: {
            this.quicV6 = input.readBytes();
            break;
          }
        }
      }
    }

    public static AccessPoint parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new AccessPoint(), data);
    }

    public static AccessPoint parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new AccessPoint().mergeFrom(input);
    }
  }

  /**
   * A push channel code, the token bytes and a pass-through flag. Channel codes 0 to 8 are kept on
   * read, and anything else is dropped.
   */
  public static final class PushServiceToken extends
      com.google.protobuf.nano.MessageNano {

    private static volatile PushServiceToken[] _emptyArray;
    public static PushServiceToken[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PushServiceToken[0];
          }
        }
      }
      return _emptyArray;
    }

    public interface PushType {
      public static final int kPushTypeInvalid = 0;
      public static final int kPushTypeAPNS = 1;
      public static final int kPushTypeXmPush = 2;
      public static final int kPushTypeJgPush = 3;
      public static final int kPushTypeGtPush = 4;
      public static final int kPushTypeOpPush = 5;
      public static final int kPushTypeVvPush = 6;
      public static final int kPushTypeHwPush = 7;
      public static final int kPushTypeFcm = 8; //firebase cloud messaging service.
    }

    /**
     * The default 0 is kPushTypeInvalid and is never written.
     */
    public int pushType;

    /**
     * Raw token bytes in field 2. Each occurrence replaces the previous value.
     */
    public byte[] token;

    /**
     * Only true is written, as bool field 3 with tag 24.
     */
    public boolean isPassThrough;

    public PushServiceToken() {
      clear();
    }

    public PushServiceToken clear() {
      pushType = 0;
      token = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      isPassThrough = false;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.pushType != 0) {
        output.writeInt32(1, this.pushType);
      }
      if (!java.util.Arrays.equals(this.token, com.google.protobuf
          .nano.WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(2, this.token);
      }
      if (this.isPassThrough != false) {
        output.writeBool(3, this.isPassThrough);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.pushType != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.pushType);
      }
      if (!java.util.Arrays.equals(this.token, com.google.protobuf
          .nano.WireFormatNano.EMPTY_BYTES)) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeBytesSize(2, this.token);
      }
      if (this.isPassThrough != false) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeBoolSize(3, this.isPassThrough);
      }
      return size;
    }

    @Override
    public PushServiceToken mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            // The switch lists 0 through 8, one case per PushType constant. A constant added to
            // PushType needs a matching case here, or its value will be dropped on read.
            int value = input.readInt32();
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
                this.pushType = value;
                break;
            }
            break;
          }
          case 18: {
            this.token = input.readBytes();
            break;
          }
          case 24: {
            this.isPassThrough = input.readBool();
            break;
          }
        }
      }
    }

    public static PushServiceToken parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new PushServiceToken(), data);
    }

    public static PushServiceToken parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new PushServiceToken().mergeFrom(input);
    }
  }

  /**
   * A locale string and a timezone number. The timezone uses zigzag encoding, so negative values
   * stay short.
   */
  public static final class SettingInfo extends
      com.google.protobuf.nano.MessageNano {

    private static volatile SettingInfo[] _emptyArray;
    public static SettingInfo[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SettingInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    public String locale;

    /**
     * sint32 field 2. Zigzag maps -1 to 1 and 1 to 2, so -1 takes one byte, whereas as an int32 it
     * would take ten.
     */
    public int timezone;

    public SettingInfo() {
      clear();
    }

    public SettingInfo clear() {
      locale = "";
      timezone = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!this.locale.equals("")) {
        output.writeString(1, this.locale);
      }
      if (this.timezone != 0) {
        output.writeSInt32(2, this.timezone);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.locale.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(1, this.locale);
      }
      if (this.timezone != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeSInt32Size(2, this.timezone);
      }
      return size;
    }

    @Override
    public SettingInfo mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            this.locale = input.readString();
            break;
          }
          case 16: {
            // readSInt32 undoes the zigzag mapping, so the stored int is the same signed value
            // writeSInt32 was given.
            this.timezone = input.readSInt32();
            break;
          }
        }
      }
    }

    public static SettingInfo parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new SettingInfo(), data);
    }

    public static SettingInfo parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new SettingInfo().mergeFrom(input);
    }
  }

  /**
   * A format key and a list of string parameters. The parameter list is appended to on each
   * occurrence, and null entries are skipped when writing.
   */
  public static final class I18nCopyWriting extends
      com.google.protobuf.nano.MessageNano {

    private static volatile I18nCopyWriting[] _emptyArray;
    public static I18nCopyWriting[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new I18nCopyWriting[0];
          }
        }
      }
      return _emptyArray;
    }

    public String formatKey;

    /**
     * Field 2. Array order is kept on the wire, so parameters are read back in the order they were
     * written.
     */
    public String[] formatParam;

    public I18nCopyWriting() {
      clear();
    }

    public I18nCopyWriting clear() {
      formatKey = "";
      formatParam = com.google.protobuf.nano.WireFormatNano.EMPTY_STRING_ARRAY;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!this.formatKey.equals("")) {
        output.writeString(1, this.formatKey);
      }
      if (this.formatParam != null && this.formatParam.length > 0) {
        for (int i = 0; i < this.formatParam.length; i++) {
          String element = this.formatParam[i];
          if (element != null) {
            output.writeString(2, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.formatKey.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(1, this.formatKey);
      }
      if (this.formatParam != null && this.formatParam.length > 0) {
        // dataCount skips nulls so that the tag bytes match what writeTo emits. For {"x", "yz"}
        // this adds 1+1 and 1+2 data bytes plus 2 tag bytes, 7 in all.
        int dataCount = 0;
        int dataSize = 0;
        for (int i = 0; i < this.formatParam.length; i++) {
          String element = this.formatParam[i];
          if (element != null) {
            dataCount++;
            dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeStringSizeNoTag(element);
          }
        }
        size += dataSize;
        size += 1 * dataCount;
      }
      return size;
    }

    @Override
    public I18nCopyWriting mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            this.formatKey = input.readString();
            break;
          }
          case 18: {
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 18);
            int i = this.formatParam == null ? 0 : this.formatParam.length;
            String[] newArray = new String[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.formatParam, 0, newArray, 0, i);
            }
            // Each string but the last is followed by a readTag for the next 18. The last one's
            // following tag goes back to the outer loop.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readString();
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = input.readString();
            this.formatParam = newArray;
            break;
          }
        }
      }
    }

    public static I18nCopyWriting parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new I18nCopyWriting(), data);
    }

    public static I18nCopyWriting parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new I18nCopyWriting().mergeFrom(input);
    }
  }

  /**
   * Wraps one int64 offset in field 1. An offset of zero is not written, so an empty encoding
   * parses back as offset 0.
   */
  public static final class SyncCookie extends
      com.google.protobuf.nano.MessageNano {

    private static volatile SyncCookie[] _emptyArray;
    public static SyncCookie[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SyncCookie[0];
          }
        }
      }
      return _emptyArray;
    }

    // offset
    public long syncOffset;

    public SyncCookie() {
      clear();
    }

    public SyncCookie clear() {
      syncOffset = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // A negative offset takes ten bytes, since int64 varints carry all 64 bits.
      if (this.syncOffset != 0L) {
        output.writeInt64(1, this.syncOffset);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.syncOffset != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(1, this.syncOffset);
      }
      return size;
    }

    @Override
    public SyncCookie mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            this.syncOffset = input.readInt64();
            break;
          }
        }
      }
    }

    public static SyncCookie parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new SyncCookie(), data);
    }

    public static SyncCookie parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new SyncCookie().mergeFrom(input);
    }
  }

  /**
   * Request details: a client type code, several identifying strings, nested app, device and
   * environment info, a port, a location string and more strings. clientType is kept on read only
   * for codes 0 to 11. Every string field must be non-null before writing.
   */
  public static final class RequsetBasicInfo extends
      com.google.protobuf.nano.MessageNano {

    private static volatile RequsetBasicInfo[] _emptyArray;
    public static RequsetBasicInfo[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RequsetBasicInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * This class defines no constants for this code. mergeFrom accepts the range 0 to 11.
     */
    public int clientType;

    public String deviceId;

    public String clientIp;

    public String appVersion;

    public String channel;

    public AppInfo appInfo;

    public DeviceInfo deviceInfo;

    public EnvInfo envInfo;

    /**
     * int32 field 9, read under tag 72.
     */
    public int clientPort;

    public String location;

    public String kpf;

    /**
     * A string here, while PingResponse carries its longer address as bytes. Field 12, tag 98.
     */
    public String clientIpV6;

    public RequsetBasicInfo() {
      clear();
    }

    public RequsetBasicInfo clear() {
      clientType = 0;
      deviceId = "";
      clientIp = "";
      appVersion = "";
      channel = "";
      appInfo = null;
      deviceInfo = null;
      envInfo = null;
      clientPort = 0;
      location = "";
      kpf = "";
      clientIpV6 = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.clientType != 0) {
        output.writeInt32(1, this.clientType);
      }
      if (!this.deviceId.equals("")) {
        output.writeString(2, this.deviceId);
      }
      if (!this.clientIp.equals("")) {
        output.writeString(3, this.clientIp);
      }
      if (!this.appVersion.equals("")) {
        output.writeString(4, this.appVersion);
      }
      if (!this.channel.equals("")) {
        output.writeString(5, this.channel);
      }
      if (this.appInfo != null) {
        output.writeMessage(6, this.appInfo);
      }
      if (this.deviceInfo != null) {
        output.writeMessage(7, this.deviceInfo);
      }
      if (this.envInfo != null) {
        output.writeMessage(8, this.envInfo);
      }
      if (this.clientPort != 0) {
        output.writeInt32(9, this.clientPort);
      }
      if (!this.location.equals("")) {
        output.writeString(10, this.location);
      }
      if (!this.kpf.equals("")) {
        output.writeString(11, this.kpf);
      }
      if (!this.clientIpV6.equals("")) {
        output.writeString(12, this.clientIpV6);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.clientType != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.clientType);
      }
      if (!this.deviceId.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, this.deviceId);
      }
      if (!this.clientIp.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(3, this.clientIp);
      }
      if (!this.appVersion.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(4, this.appVersion);
      }
      if (!this.channel.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(5, this.channel);
      }
      if (this.appInfo != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(6, this.appInfo);
      }
      if (this.deviceInfo != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(7, this.deviceInfo);
      }
      if (this.envInfo != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(8, this.envInfo);
      }
      if (this.clientPort != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(9, this.clientPort);
      }
      if (!this.location.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(10, this.location);
      }
      if (!this.kpf.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(11, this.kpf);
      }
      if (!this.clientIpV6.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(12, this.clientIpV6);
      }
      return size;
    }

    @Override
    public RequsetBasicInfo mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            // Twelve cases, 0 through 11, are accepted. A value of 12 is read and dropped, and
            // clientType keeps its earlier value.
            int value = input.readInt32();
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
                this.clientType = value;
                break;
            }
            break;
          }
          case 18: {
            this.deviceId = input.readString();
            break;
          }
          case 26: {
            this.clientIp = input.readString();
            break;
          }
          case 34: {
            this.appVersion = input.readString();
            break;
          }
          case 42: {
            this.channel = input.readString();
            break;
          }
          case 50: {
            // appInfo, deviceInfo and envInfo follow the create-then-merge rule, so repeated
            // occurrences combine their fields into one object.
            if (this.appInfo == null) {
              this.appInfo = new AppInfo();
            }
            input.readMessage(this.appInfo);
            break;
          }
          case 58: {
            if (this.deviceInfo == null) {
              this.deviceInfo = new DeviceInfo();
            }
            input.readMessage(this.deviceInfo);
            break;
          }
          case 66: {
            if (this.envInfo == null) {
              this.envInfo = new EnvInfo();
            }
            input.readMessage(this.envInfo);
            break;
          }
          case 72: {
            this.clientPort = input.readInt32();
            break;
          }
          case 82: {
            this.location = input.readString();
            break;
          }
          case 90: {
            this.kpf = input.readString();
            break;
          }
          case 98: {
            this.clientIpV6 = input.readString();
            break;
          }
        }
      }
    }

    public static RequsetBasicInfo parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new RequsetBasicInfo(), data);
    }

    public static RequsetBasicInfo parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new RequsetBasicInfo().mergeFrom(input);
    }
  }

  /**
   * Application name, version, channel and SDK version strings plus a string-to-string map. The
   * map stays null until it is set or parsed, and each parsed entry is added to it through the
   * library's map helpers.
   */
  public static final class AppInfo extends
      com.google.protobuf.nano.MessageNano {

    private static volatile AppInfo[] _emptyArray;
    public static AppInfo[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new AppInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    public String appName;

    public String appVersion;

    public String appChannel;

    public String sdkVersion;

    /**
     * Map field 11. Null means absent and is skipped on write and in sizing.
     */
    public java.util.Map<String, String> extensionInfo;

    public AppInfo() {
      clear();
    }

    public AppInfo clear() {
      appName = "";
      appVersion = "";
      appChannel = "";
      sdkVersion = "";
      extensionInfo = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!this.appName.equals("")) {
        output.writeString(1, this.appName);
      }
      if (!this.appVersion.equals("")) {
        output.writeString(2, this.appVersion);
      }
      if (!this.appChannel.equals("")) {
        output.writeString(3, this.appChannel);
      }
      if (!this.sdkVersion.equals("")) {
        output.writeString(4, this.sdkVersion);
      }
      if (this.extensionInfo != null) {
        // Each map entry becomes one field-11 message holding the key as field 1 and the value as
        // field 2, both strings.
        com.google.protobuf.nano.InternalNano.serializeMapField(output,
            this.extensionInfo, 11,
            com.google.protobuf.nano.InternalNano.TYPE_STRING,
            com.google.protobuf.nano.InternalNano.TYPE_STRING);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.appName.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(1, this.appName);
      }
      if (!this.appVersion.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, this.appVersion);
      }
      if (!this.appChannel.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(3, this.appChannel);
      }
      if (!this.sdkVersion.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(4, this.sdkVersion);
      }
      if (this.extensionInfo != null) {
        // computeMapFieldSize walks the same entries serializeMapField writes, so the two stay in
        // step as long as the map is not changed between them.
        size += com.google.protobuf.nano.InternalNano.computeMapFieldSize(this.extensionInfo, 11,
            com.google.protobuf.nano.InternalNano.TYPE_STRING,
            com.google.protobuf.nano.InternalNano.TYPE_STRING);
      }
      return size;
    }

    @Override
    public AppInfo mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      // The map factory is fetched once per parse and used to create the map when the first entry
      // arrives.
      com.google.protobuf.nano.MapFactories.MapFactory mapFactory
          = com.google.protobuf.nano.MapFactories.getMapFactory();
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            this.appName = input.readString();
            break;
          }
          case 18: {
            this.appVersion = input.readString();
            break;
          }
          case 26: {
            this.appChannel = input.readString();
            break;
          }
          case 34: {
            this.sdkVersion = input.readString();
            break;
          }
          case 90: {
            // Tag 90 is field 11, length-delimited, and 10 and 18 are the key and value tags
            // inside each entry (fields 1 and 2, wire type 2). The null argument fills the slot
            // used for message-typed values, which a string map does not need, and a repeated key
            // replaces the earlier value.
            this.extensionInfo = com.google.protobuf.nano.InternalNano.mergeMapEntry(input,
                this.extensionInfo,
                mapFactory,
                com.google.protobuf.nano.InternalNano.TYPE_STRING,
                com.google.protobuf.nano.InternalNano.TYPE_STRING,
                null,
                10,
                18);
            break;
          }
        }
      }
    }

    public static AppInfo parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new AppInfo(), data);
    }

    public static AppInfo parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new AppInfo().mergeFrom(input);
    }
  }

  /**
   * Device description: a platform code, several strings and one byte field. The platform code is
   * kept on read only when it is between 0 and 11.
   */
  public static final class DeviceInfo extends
      com.google.protobuf.nano.MessageNano {

    private static volatile DeviceInfo[] _emptyArray;
    public static DeviceInfo[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new DeviceInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    public interface PlatformType {
      public static final int kInvalid = 0x00;
      public static final int kAndroid = 0x01;
      public static final int kiOS = 0x02;
      public static final int kWindows = 0x03;
      public static final int WECHAT_ANDROID = 0x04;
      public static final int WECHAT_IOS = 0x05;
      public static final int H5 = 0x06;
      public static final int H5_ANDROID = 0x07;
      public static final int H5_IOS = 0x08;
      public static final int H5_WINDOWS = 0x09;
      public static final int H5_MAC = 0x0A;
      /**
       * mergeFrom accepts every code listed here from 0 to 11, kPlatformNum included.
       */
      public static final int kPlatformNum = 0x0B;
    }

    public int platformType;

    public String osVersion;

    public String deviceModel;

    /**
     * Byte field 4. An empty array means absent.
     */
    public byte[] imeiMd5;

    public String deviceId;

    public String softDid;

    public String kwaiDid;

    public String manufacturer;

    public String deviceName;

    public DeviceInfo() {
      clear();
    }

    public DeviceInfo clear() {
      platformType = 0;
      osVersion = "";
      deviceModel = "";
      imeiMd5 = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      deviceId = "";
      softDid = "";
      kwaiDid = "";
      manufacturer = "";
      deviceName = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.platformType != 0) {
        output.writeInt32(1, this.platformType);
      }
      if (!this.osVersion.equals("")) {
        output.writeString(2, this.osVersion);
      }
      if (!this.deviceModel.equals("")) {
        output.writeString(3, this.deviceModel);
      }
      if (!java.util.Arrays.equals(this.imeiMd5, com.google.protobuf
          .nano.WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(4, this.imeiMd5);
      }
      if (!this.deviceId.equals("")) {
        output.writeString(5, this.deviceId);
      }
      if (!this.softDid.equals("")) {
        output.writeString(6, this.softDid);
      }
      if (!this.kwaiDid.equals("")) {
        output.writeString(7, this.kwaiDid);
      }
      if (!this.manufacturer.equals("")) {
        output.writeString(8, this.manufacturer);
      }
      if (!this.deviceName.equals("")) {
        output.writeString(9, this.deviceName);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.platformType != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.platformType);
      }
      if (!this.osVersion.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, this.osVersion);
      }
      if (!this.deviceModel.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(3, this.deviceModel);
      }
      if (!java.util.Arrays.equals(this.imeiMd5, com.google.protobuf
          .nano.WireFormatNano.EMPTY_BYTES)) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeBytesSize(4, this.imeiMd5);
      }
      if (!this.deviceId.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(5, this.deviceId);
      }
      if (!this.softDid.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(6, this.softDid);
      }
      if (!this.kwaiDid.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(7, this.kwaiDid);
      }
      if (!this.manufacturer.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(8, this.manufacturer);
      }
      if (!this.deviceName.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(9, this.deviceName);
      }
      return size;
    }

    @Override
    public DeviceInfo mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            // The case list runs from 0 to 11 to match PlatformType. A constant added there needs
            // a case here too.
            int value = input.readInt32();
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
                this.platformType = value;
                break;
            }
            break;
          }
          case 18: {
            this.osVersion = input.readString();
            break;
          }
          case 26: {
            this.deviceModel = input.readString();
            break;
          }
          case 34: {
            this.imeiMd5 = input.readBytes();
            break;
          }
          case 42: {
            this.deviceId = input.readString();
            break;
          }
          case 50: {
            this.softDid = input.readString();
            break;
          }
          case 58: {
            this.kwaiDid = input.readString();
            break;
          }
          case 66: {
            this.manufacturer = input.readString();
            break;
          }
          case 74: {
            this.deviceName = input.readString();
            break;
          }
        }
      }
    }

    public static DeviceInfo parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new DeviceInfo(), data);
    }

    public static DeviceInfo parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new DeviceInfo().mergeFrom(input);
    }
  }

  /**
   * A network type code and name bytes. The type is kept on read only for codes 0 to 2.
   */
  public static final class EnvInfo extends
      com.google.protobuf.nano.MessageNano {

    private static volatile EnvInfo[] _emptyArray;
    public static EnvInfo[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new EnvInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    public interface NetworkType {
      public static final int kInvalid = 0x00;
      public static final int kWIFI = 0x01;
      public static final int kCellular = 0x02;
    }

    public int networkType;

    /**
     * Kept as raw bytes rather than a string, so no UTF-8 decoding happens on read and no encoding
     * on write.
     */
    public byte[] apnName;

    public EnvInfo() {
      clear();
    }

    public EnvInfo clear() {
      networkType = 0;
      apnName = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.networkType != 0) {
        output.writeInt32(1, this.networkType);
      }
      if (!java.util.Arrays.equals(this.apnName, com.google.protobuf
          .nano.WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(2, this.apnName);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.networkType != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.networkType);
      }
      if (!java.util.Arrays.equals(this.apnName, com.google.protobuf
          .nano.WireFormatNano.EMPTY_BYTES)) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeBytesSize(2, this.apnName);
      }
      return size;
    }

    @Override
    public EnvInfo mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            // Only kInvalid, kWIFI and kCellular are stored. Other codes are read and ignored.
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
                this.networkType = value;
                break;
            }
            break;
          }
          case 18: {
            this.apnName = input.readBytes();
            break;
          }
        }
      }
    }

    public static EnvInfo parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new EnvInfo(), data);
    }

    public static EnvInfo parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new EnvInfo().mergeFrom(input);
    }
  }

  /**
   * Flat record of sixteen fields, mostly strings plus two int64 values, written in field order 1
   * to 16. No value is range-checked: every known field is stored as read, and repeated
   * occurrences overwrite.
   */
  public static final class ZtCommonInfo extends
      com.google.protobuf.nano.MessageNano {

    private static volatile ZtCommonInfo[] _emptyArray;
    public static ZtCommonInfo[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ZtCommonInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    public String kpn;

    public String kpf;

    public String subBiz;

    public long uid;

    public String did;

    /**
     * A long, written as int64 field 6, unlike the string-typed clientIp in RequsetBasicInfo.
     */
    public long clientIp;

    public String appVer;

    public String ver;

    public String lat;

    public String lon;

    public String mod;

    public String net;

    public String sys;

    public String c;

    public String language;

    public String countryCode;

    public ZtCommonInfo() {
      clear();
    }

    public ZtCommonInfo clear() {
      kpn = "";
      kpf = "";
      subBiz = "";
      uid = 0L;
      did = "";
      clientIp = 0L;
      appVer = "";
      ver = "";
      lat = "";
      lon = "";
      mod = "";
      net = "";
      sys = "";
      c = "";
      language = "";
      countryCode = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!this.kpn.equals("")) {
        output.writeString(1, this.kpn);
      }
      if (!this.kpf.equals("")) {
        output.writeString(2, this.kpf);
      }
      if (!this.subBiz.equals("")) {
        output.writeString(3, this.subBiz);
      }
      if (this.uid != 0L) {
        output.writeInt64(4, this.uid);
      }
      if (!this.did.equals("")) {
        output.writeString(5, this.did);
      }
      if (this.clientIp != 0L) {
        output.writeInt64(6, this.clientIp);
      }
      if (!this.appVer.equals("")) {
        output.writeString(7, this.appVer);
      }
      if (!this.ver.equals("")) {
        output.writeString(8, this.ver);
      }
      if (!this.lat.equals("")) {
        output.writeString(9, this.lat);
      }
      if (!this.lon.equals("")) {
        output.writeString(10, this.lon);
      }
      if (!this.mod.equals("")) {
        output.writeString(11, this.mod);
      }
      if (!this.net.equals("")) {
        output.writeString(12, this.net);
      }
      if (!this.sys.equals("")) {
        output.writeString(13, this.sys);
      }
      if (!this.c.equals("")) {
        output.writeString(14, this.c);
      }
      if (!this.language.equals("")) {
        output.writeString(15, this.language);
      }
      // Field 16 gets a two-byte tag, because 130 does not fit in seven bits;
      // computeStringSize(16, ...) counts both bytes.
      if (!this.countryCode.equals("")) {
        output.writeString(16, this.countryCode);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.kpn.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(1, this.kpn);
      }
      if (!this.kpf.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, this.kpf);
      }
      if (!this.subBiz.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(3, this.subBiz);
      }
      if (this.uid != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(4, this.uid);
      }
      if (!this.did.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(5, this.did);
      }
      if (this.clientIp != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(6, this.clientIp);
      }
      if (!this.appVer.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(7, this.appVer);
      }
      if (!this.ver.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(8, this.ver);
      }
      if (!this.lat.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(9, this.lat);
      }
      if (!this.lon.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(10, this.lon);
      }
      if (!this.mod.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(11, this.mod);
      }
      if (!this.net.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(12, this.net);
      }
      if (!this.sys.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(13, this.sys);
      }
      if (!this.c.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(14, this.c);
      }
      if (!this.language.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(15, this.language);
      }
      if (!this.countryCode.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(16, this.countryCode);
      }
      return size;
    }

    @Override
    public ZtCommonInfo mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            this.kpn = input.readString();
            break;
          }
          case 18: {
            this.kpf = input.readString();
            break;
          }
          case 26: {
            this.subBiz = input.readString();
            break;
          }
          case 32: {
            this.uid = input.readInt64();
            break;
          }
          case 42: {
            this.did = input.readString();
            break;
          }
          case 48: {
            this.clientIp = input.readInt64();
            break;
          }
          case 58: {
            this.appVer = input.readString();
            break;
          }
          case 66: {
            this.ver = input.readString();
            break;
          }
          case 74: {
            this.lat = input.readString();
            break;
          }
          case 82: {
            this.lon = input.readString();
            break;
          }
          case 90: {
            this.mod = input.readString();
            break;
          }
          case 98: {
            this.net = input.readString();
            break;
          }
          case 106: {
            this.sys = input.readString();
            break;
          }
          case 114: {
            this.c = input.readString();
            break;
          }
          case 122: {
            this.language = input.readString();
            break;
          }
          // 130 is 16 << 3 | 2, and as a varint it is the two bytes 0x82 0x01. It is the only tag
          // in this file above 127.
          case 130: {
            this.countryCode = input.readString();
            break;
          }
        }
      }
    }

    public static ZtCommonInfo parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new ZtCommonInfo(), data);
    }

    public static ZtCommonInfo parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new ZtCommonInfo().mergeFrom(input);
    }
  }
}
