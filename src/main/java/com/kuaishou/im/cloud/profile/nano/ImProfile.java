/*
 * Defines protobuf nano message classes that pair public fields with hand-written wire encoding
 * and decoding: an int32 status, a device id string, three lists of nested records, two record
 * types, and several messages with no fields. For each class, writeTo emits only the fields that
 * differ from their defaults, in ascending field-number order, and computeSerializedSize must
 * count exactly those same bytes. mergeFrom loops over tags until end of input, filling known
 * fields and skipping unknown ones. The list messages decode by creating UserLoginDeviceInfo,
 * ImBasic.User or UserOnlineStatus instances and reading each one. Every constructor calls clear,
 * and every class builds its shared empty array under InternalNano.LAZY_INIT_LOCK.
 */
package com.kuaishou.im.cloud.profile.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic;

import java.io.IOException;

/**
 * Declares no methods of its own and serves only as a namespace that groups the nested message
 * classes.
 */
public interface ImProfile {

  /**
   * Message with a single int32 field, number 1, holding bizStatus; a value of zero is treated as
   * absent on the wire.
   */
  public static final class ProfileSetDeviceBizStatusRequest extends
      MessageNano {

    /**
     * Declared volatile so that a thread passing the unsynchronized null check in emptyArray sees
     * a fully published array.
     */
    private static volatile ProfileSetDeviceBizStatusRequest[] _emptyArray;
    public int bizStatus;

    /**
     * Calling clear here puts bizStatus at 0 and cachedSize at -1 before any parsing or writing
     * happens.
     */
    public ProfileSetDeviceBizStatusRequest() {
      clear();
    }

    /**
     * Returns one zero-length array that all callers share, created on first use, so code holding
     * repeated fields of this type needs no fresh allocation for an empty list.
     */
    public static ProfileSetDeviceBizStatusRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        // The lock object is shared by every class in this namespace. The second null check inside
        // the lock stops two threads that both saw null from each creating their own array.
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ProfileSetDeviceBizStatusRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override
    protected int computeSerializedSize() {
      // Starts from the base class size and then adds only the fields that writeTo will actually
      // emit.
      int _size = super.computeSerializedSize();
      // Skipping zero mirrors writeTo. For example, bizStatus 5 adds one tag byte plus one varint
      // byte, which is 2 bytes; a negative value such as -1 is sign-extended to a 10-byte varint,
      // giving 11.
      if (bizStatus != 0) {
        _size += CodedOutputByteBufferNano.computeInt32Size(1, bizStatus);
      }
      return _size;
    }

    @Override
    public com.kuaishou.im.cloud.profile.nano.ImProfile.ProfileSetDeviceBizStatusRequest mergeFrom(
          CodedInputByteBufferNano input)
          throws IOException {
      while (true) {
        // readTag returns 0 once the input is exhausted, which the case 0 branch uses to end the
        // loop.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // parseUnknownField skips over a field this class does not know. It returns false on
            // an end-group tag, which stops decoding of this message there.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tag 8 is field 1 shifted left by 3 with wire type 0, a varint. If the field appears
          // more than once, the last value read wins.
          case 8: {
            bizStatus = input.readInt32();
            break;
          }
        }
      }
    }

    public static ProfileSetDeviceBizStatusRequest parseFrom(
        CodedInputByteBufferNano input)
        throws IOException {
      // Decodes into a freshly cleared instance, so any field missing from the input keeps its
      // default.
      return new ProfileSetDeviceBizStatusRequest().mergeFrom(input);
    }

    public static ProfileSetDeviceBizStatusRequest parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      // Goes through MessageNano.mergeFrom, which reports malformed bytes as
      // InvalidProtocolBufferNanoException instead of a plain IOException.
      return MessageNano.mergeFrom(new ProfileSetDeviceBizStatusRequest(), data);
    }

    @Override
    public void writeTo(
        CodedOutputByteBufferNano output)
        throws IOException {
      // This condition must stay identical to the one in computeSerializedSize. That size feeds
      // length prefixes when this message is nested, and a mismatch would corrupt the surrounding
      // encoding.
      if (bizStatus != 0) {
        output.writeInt32(1, bizStatus);
      }
      super.writeTo(output);
    }

    public ProfileSetDeviceBizStatusRequest clear() {
      bizStatus = 0;
      // Setting cachedSize to -1 marks any earlier size as stale so MessageNano recomputes it.
      cachedSize = -1;
      return this;
    }
  }

  /**
   * Message with no fields: mergeFrom skips everything it reads, and writeTo and
   * computeSerializedSize are inherited unchanged from MessageNano.
   */
  public static final class ProfileSetDeviceBizStatusResponse extends
      MessageNano {

    private static volatile ProfileSetDeviceBizStatusResponse[] _emptyArray;

    public ProfileSetDeviceBizStatusResponse() {
      clear();
    }

    public static ProfileSetDeviceBizStatusResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ProfileSetDeviceBizStatusResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override
    public com.kuaishou.im.cloud.profile.nano.ImProfile.ProfileSetDeviceBizStatusResponse mergeFrom(
          CodedInputByteBufferNano input)
          throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // With no known fields, every nonzero tag is passed to parseUnknownField and
            // discarded.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public static ProfileSetDeviceBizStatusResponse parseFrom(
        CodedInputByteBufferNano input)
        throws IOException {
      return new ProfileSetDeviceBizStatusResponse().mergeFrom(input);
    }

    public static ProfileSetDeviceBizStatusResponse parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ProfileSetDeviceBizStatusResponse(), data);
    }

    /**
     * There are no fields to reset, so only the cached size is invalidated.
     */
    public ProfileSetDeviceBizStatusResponse clear() {
      cachedSize = -1;
      return this;
    }
  }

  /**
   * Message with one string field, number 1, holding deviceId.
   */
  public static final class ProfileKickUserLoginDeviceRequest extends
      MessageNano {

    private static volatile ProfileKickUserLoginDeviceRequest[] _emptyArray;
    /**
     * Must not be null when sizing or writing, because both methods call equals on it; clear sets
     * it to an empty string.
     */
    public String deviceId;

    public ProfileKickUserLoginDeviceRequest() {
      clear();
    }

    public static ProfileKickUserLoginDeviceRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ProfileKickUserLoginDeviceRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override
    protected int computeSerializedSize() {
      int _size = super.computeSerializedSize();
      // An empty deviceId is omitted. For "abc", the size is 1 tag byte, 1 length byte and 3 UTF-8
      // bytes, which is 5.
      if (!this.deviceId.equals("")) {
        _size += CodedOutputByteBufferNano.computeStringSize(1, this.deviceId);
      }
      return _size;
    }

    @Override
    public com.kuaishou.im.cloud.profile.nano.ImProfile.ProfileKickUserLoginDeviceRequest mergeFrom(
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
          // Tag 10 is field 1 with wire type 2, a length-delimited value.
          case 10: {
            this.deviceId = input.readString();
            break;
          }
        }
      }
    }

    public static ProfileKickUserLoginDeviceRequest parseFrom(
        CodedInputByteBufferNano input)
        throws IOException {
      return new ProfileKickUserLoginDeviceRequest().mergeFrom(input);
    }

    public static ProfileKickUserLoginDeviceRequest parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ProfileKickUserLoginDeviceRequest(), data);
    }

    @Override
    public void writeTo(
        CodedOutputByteBufferNano output)
        throws IOException {
      if (!this.deviceId.equals("")) {
        output.writeString(1, this.deviceId);
      }
      super.writeTo(output);
    }

    public ProfileKickUserLoginDeviceRequest clear() {
      // Resetting to an empty string rather than null gives the equals checks in
      // computeSerializedSize and writeTo a non-null receiver.
      deviceId = "";
      cachedSize = -1;
      return this;
    }
  }

  /**
   * Message with no fields; its decoding skips every tag it encounters.
   */
  public static final class ProfileKickUserLoginDeviceResponse extends
      MessageNano {

    private static volatile ProfileKickUserLoginDeviceResponse[] _emptyArray;

    public ProfileKickUserLoginDeviceResponse() {
      clear();
    }

    public static ProfileKickUserLoginDeviceResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ProfileKickUserLoginDeviceResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override
    public com.kuaishou.im.cloud.profile.nano.ImProfile.ProfileKickUserLoginDeviceResponse mergeFrom(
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
        }
      }
    }

    public static ProfileKickUserLoginDeviceResponse parseFrom(
        CodedInputByteBufferNano input)
        throws IOException {
      return new ProfileKickUserLoginDeviceResponse().mergeFrom(input);
    }

    public static ProfileKickUserLoginDeviceResponse parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ProfileKickUserLoginDeviceResponse(), data);
    }

    public ProfileKickUserLoginDeviceResponse clear() {
      cachedSize = -1;
      return this;
    }
  }

  /**
   * Message with no fields; it is sent with an empty body.
   */
  public static final class ProfileUserLoginDeviceInfoListRequest extends
      MessageNano {

    private static volatile ProfileUserLoginDeviceInfoListRequest[] _emptyArray;

    public ProfileUserLoginDeviceInfoListRequest() {
      clear();
    }

    public static ProfileUserLoginDeviceInfoListRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ProfileUserLoginDeviceInfoListRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override
    public com.kuaishou.im.cloud.profile.nano.ImProfile.ProfileUserLoginDeviceInfoListRequest mergeFrom(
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
        }
      }
    }

    public static ProfileUserLoginDeviceInfoListRequest parseFrom(
        CodedInputByteBufferNano input)
        throws IOException {
      return new ProfileUserLoginDeviceInfoListRequest().mergeFrom(input);
    }

    public static ProfileUserLoginDeviceInfoListRequest parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ProfileUserLoginDeviceInfoListRequest(), data);
    }

    public ProfileUserLoginDeviceInfoListRequest clear() {
      cachedSize = -1;
      return this;
    }
  }

  /**
   * Message holding a repeated UserLoginDeviceInfo field with number 1, where each element is
   * encoded as its own length-delimited record.
   */
  public static final class ProfileUserLoginDeviceInfoListResponse extends
      MessageNano {

    private static volatile ProfileUserLoginDeviceInfoListResponse[] _emptyArray;
    /**
     * After clear this is the shared empty array, not null, but the null checks in sizing and
     * writing still tolerate a null assigned by callers.
     */
    public UserLoginDeviceInfo[] userLoginDeviceInfo;

    public ProfileUserLoginDeviceInfoListResponse() {
      clear();
    }

    public static ProfileUserLoginDeviceInfoListResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ProfileUserLoginDeviceInfoListResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override
    protected int computeSerializedSize() {
      int _size = super.computeSerializedSize();
      // Null entries inside the array are skipped. Each non-null element adds its own tag, length
      // prefix and body, so two elements produce two separate field-1 records.
      if (this.userLoginDeviceInfo != null && this.userLoginDeviceInfo.length > 0) {
        for (int i = 0; i < this.userLoginDeviceInfo.length; i++) {
          UserLoginDeviceInfo element = this.userLoginDeviceInfo[i];
          if (element != null) {
            _size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      return _size;
    }

    @Override
    public com.kuaishou.im.cloud.profile.nano.ImProfile.ProfileUserLoginDeviceInfoListResponse mergeFrom(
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
            // Counts how many consecutive field-1 records begin at the current position, then
            // rewinds so they can be read in the loop below.
            int arrayLength = WireFormatNano
                .getRepeatedFieldArrayLength(input, 10);
            // New elements are appended after any already present, so repeated mergeFrom calls or
            // split runs accumulate rather than replace.
            int i = this.userLoginDeviceInfo == null ? 0 : this.userLoginDeviceInfo.length;
            UserLoginDeviceInfo[] newArray = new UserLoginDeviceInfo[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.userLoginDeviceInfo, 0, newArray, 0, i);
            }
            // Example: with 2 existing elements and 3 records on the wire, newArray has length 5.
            // The loop reads indexes 2 and 3, consuming the next tag after each, and index 4 is
            // read below.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new UserLoginDeviceInfo();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new UserLoginDeviceInfo();
            // Leaving the tag after the final element unread lets the outer loop's readTag pick it
            // up and dispatch it normally.
            input.readMessage(newArray[i]);
            this.userLoginDeviceInfo = newArray;
            break;
          }
        }
      }
    }

    public static ProfileUserLoginDeviceInfoListResponse parseFrom(
        CodedInputByteBufferNano input)
        throws IOException {
      return new ProfileUserLoginDeviceInfoListResponse().mergeFrom(input);
    }

    public static ProfileUserLoginDeviceInfoListResponse parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ProfileUserLoginDeviceInfoListResponse(), data);
    }

    @Override
    public void writeTo(
        CodedOutputByteBufferNano output)
        throws IOException {
      // Applies the same null-element rule as computeSerializedSize so the written bytes match the
      // computed size.
      if (this.userLoginDeviceInfo != null && this.userLoginDeviceInfo.length > 0) {
        for (int i = 0; i < this.userLoginDeviceInfo.length; i++) {
          UserLoginDeviceInfo element = this.userLoginDeviceInfo[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      super.writeTo(output);
    }

    public ProfileUserLoginDeviceInfoListResponse clear() {
      // Uses the shared empty array of the element type, so clearing allocates nothing.
      userLoginDeviceInfo = UserLoginDeviceInfo.emptyArray();
      cachedSize = -1;
      return this;
    }
  }

  /*
   * class UserLoginDeviceInfo
   */
  public static final class UserLoginDeviceInfo extends
      MessageNano {

    private static volatile UserLoginDeviceInfo[] _emptyArray;
    /**
     * The five fields use numbers 1 to 5: three strings, one int64 and one int32. Each is omitted
     * on the wire when it holds "" or 0.
     */
    public String deviceId;
    public String deviceName;
    public String kpf;
    /**
     * Encoded as a plain int64 varint, so a negative value takes 10 bytes; its unit is not fixed
     * by this code.
     */
    public long lastOnlineTime;
    public int bizStatus;

    public UserLoginDeviceInfo() {
      clear();
    }

    public static UserLoginDeviceInfo[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new UserLoginDeviceInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override
    protected int computeSerializedSize() {
      int _size = super.computeSerializedSize();
      // Each string must be non-null here. For example, deviceName "ab" adds 1 tag byte, 1 length
      // byte and 2 bytes, which is 4.
      if (!this.deviceId.equals("")) {
        _size += CodedOutputByteBufferNano.computeStringSize(1, this.deviceId);
      }
      if (!this.deviceName.equals("")) {
        _size += CodedOutputByteBufferNano.computeStringSize(2, this.deviceName);
      }
      if (!this.kpf.equals("")) {
        _size += CodedOutputByteBufferNano.computeStringSize(3, this.kpf);
      }
      if (this.lastOnlineTime != 0L) {
        // A value of 0 is omitted. A positive value takes one varint byte for every 7 significant
        // bits, plus the tag byte.
        _size += CodedOutputByteBufferNano.computeInt64Size(4, this.lastOnlineTime);
      }
      if (bizStatus != 0) {
        _size += CodedOutputByteBufferNano.computeInt32Size(5, bizStatus);
      }
      return _size;
    }

    @Override
    public com.kuaishou.im.cloud.profile.nano.ImProfile.UserLoginDeviceInfo mergeFrom(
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
          // Tags 10, 18 and 26 are fields 1, 2 and 3 as length-delimited strings. Tags 32 and 40
          // below are fields 4 and 5 as varints.
          case 10: {
            this.deviceId = input.readString();
            break;
          }
          case 18: {
            this.deviceName = input.readString();
            break;
          }
          case 26: {
            this.kpf = input.readString();
            break;
          }
          case 32: {
            this.lastOnlineTime = input.readInt64();
            break;
          }
          case 40: {
            bizStatus = input.readInt32();
            break;
          }
        }
      }
    }

    public static UserLoginDeviceInfo parseFrom(
        CodedInputByteBufferNano input)
        throws IOException {
      return new UserLoginDeviceInfo().mergeFrom(input);
    }

    public static UserLoginDeviceInfo parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new UserLoginDeviceInfo(), data);
    }

    @Override
    public void writeTo(
        CodedOutputByteBufferNano output)
        throws IOException {
      // Fields are written in ascending number order; each condition must match its counterpart in
      // computeSerializedSize.
      if (!this.deviceId.equals("")) {
        output.writeString(1, this.deviceId);
      }
      if (!this.deviceName.equals("")) {
        output.writeString(2, this.deviceName);
      }
      if (!this.kpf.equals("")) {
        output.writeString(3, this.kpf);
      }
      if (this.lastOnlineTime != 0L) {
        output.writeInt64(4, this.lastOnlineTime);
      }
      if (bizStatus != 0) {
        output.writeInt32(5, bizStatus);
      }
      super.writeTo(output);
    }

    public UserLoginDeviceInfo clear() {
      // Strings reset to "" rather than null, keeping the equals calls in sizing and writing
      // non-null.
      deviceId = "";
      deviceName = "";
      kpf = "";
      lastOnlineTime = 0L;
      bizStatus = 0;
      cachedSize = -1;
      return this;
    }
  }

  /**
   * Message holding a repeated ImBasic.User field with number 1; it decodes and encodes in the
   * same way as the device list response.
   */
  public static final class ProfileBatchOnlineTimeRequest extends
      MessageNano {

    private static volatile ProfileBatchOnlineTimeRequest[] _emptyArray;
    public ImBasic.User[] user;

    public ProfileBatchOnlineTimeRequest() {
      clear();
    }

    public static ProfileBatchOnlineTimeRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ProfileBatchOnlineTimeRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override
    protected int computeSerializedSize() {
      int _size = super.computeSerializedSize();
      if (this.user != null && this.user.length > 0) {
        for (int i = 0; i < this.user.length; i++) {
          ImBasic.User element = this.user[i];
          if (element != null) {
            _size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      return _size;
    }

    @Override
    public com.kuaishou.im.cloud.profile.nano.ImProfile.ProfileBatchOnlineTimeRequest mergeFrom(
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
            int arrayLength = WireFormatNano
                .getRepeatedFieldArrayLength(input, 10);
            // Appends to any users already present instead of replacing them, following the same
            // arraycopy and read-loop pattern as the device list.
            int i = this.user == null ? 0 : this.user.length;
            ImBasic.User[] newArray = new ImBasic.User[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.user, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ImBasic.User();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new ImBasic.User();
            // The final element is read without consuming the following tag, which remains for the
            // outer loop.
            input.readMessage(newArray[i]);
            this.user = newArray;
            break;
          }
        }
      }
    }

    public static ProfileBatchOnlineTimeRequest parseFrom(
        CodedInputByteBufferNano input)
        throws IOException {
      return new ProfileBatchOnlineTimeRequest().mergeFrom(input);
    }

    public static ProfileBatchOnlineTimeRequest parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ProfileBatchOnlineTimeRequest(), data);
    }

    @Override
    public void writeTo(
        CodedOutputByteBufferNano output)
        throws IOException {
      if (this.user != null && this.user.length > 0) {
        for (int i = 0; i < this.user.length; i++) {
          ImBasic.User element = this.user[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      super.writeTo(output);
    }

    public ProfileBatchOnlineTimeRequest clear() {
      // Reset to ImBasic.User's shared empty array rather than null.
      user = ImBasic.User.emptyArray();
      cachedSize = -1;
      return this;
    }
  }

  /**
   * Message holding a repeated UserOnlineStatus field with number 1, each element a separate
   * length-delimited record.
   */
  public static final class ProfileBatchOnlineTimeResponse extends
      MessageNano {

    private static volatile ProfileBatchOnlineTimeResponse[] _emptyArray;
    public UserOnlineStatus[] userOnlineStatus;

    public ProfileBatchOnlineTimeResponse() {
      clear();
    }

    public static ProfileBatchOnlineTimeResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ProfileBatchOnlineTimeResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override
    protected int computeSerializedSize() {
      int _size = super.computeSerializedSize();
      // Null elements are skipped here and in writeTo, keeping the two in agreement.
      if (this.userOnlineStatus !=
          null &&
          this.userOnlineStatus.length >
          0) {
        for (int i = 0;
            i <
            this.userOnlineStatus.length; i++) {
          UserOnlineStatus element = this.userOnlineStatus[i];
          if (element != null) {
            _size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      return _size;
    }

    @Override
    public com.kuaishou.im.cloud.profile.nano.ImProfile.ProfileBatchOnlineTimeResponse mergeFrom(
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
            int arrayLength = WireFormatNano
                .getRepeatedFieldArrayLength(input, 10);
            // Existing entries are kept and new ones appended; for example, 0 existing and 1 on
            // the wire gives a loop that runs no times and a single read below.
            int i = this.userOnlineStatus == null ? 0 : this.userOnlineStatus.length;
            UserOnlineStatus[] newArray = new UserOnlineStatus[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.userOnlineStatus, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new UserOnlineStatus();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new UserOnlineStatus();
            input.readMessage(newArray[i]);
            this.userOnlineStatus = newArray;
            break;
          }
        }
      }
    }

    public static ProfileBatchOnlineTimeResponse parseFrom(
        CodedInputByteBufferNano input)
        throws IOException {
      return new ProfileBatchOnlineTimeResponse().mergeFrom(input);
    }

    public static ProfileBatchOnlineTimeResponse parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ProfileBatchOnlineTimeResponse(), data);
    }

    @Override
    public void writeTo(
        CodedOutputByteBufferNano output)
        throws IOException {
      if (this.userOnlineStatus !=
          null &&
          this.userOnlineStatus.length >
          0) {
        for (int i = 0;
            i <
            this.userOnlineStatus.length; i++) {
          UserOnlineStatus element = this.userOnlineStatus[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      super.writeTo(output);
    }

    public ProfileBatchOnlineTimeResponse clear() {
      // Reset to UserOnlineStatus's shared empty array rather than null.
      userOnlineStatus = UserOnlineStatus.emptyArray();
      cachedSize = -1;
      return this;
    }
  }

  /*
   * class UserOnlineStatus
   */
  public static final class UserOnlineStatus extends
      MessageNano {

    private static volatile UserOnlineStatus[] _emptyArray;
    /**
     * Nested message with field number 1; null means absent, and clear sets it to null.
     */
    public ImBasic.User user;
    /**
     * int64 varint with field number 2, omitted when 0.
     */
    public long lastOfflineTime;
    /**
     * Holds one of the Status constants; mergeFrom only ever assigns 0, 1 or 2 from the wire.
     */
    public int status;

    public UserOnlineStatus() {
      clear();
    }

    public static UserOnlineStatus[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new UserOnlineStatus[0];
          }
        }
      }
      return _emptyArray;
    }

    @Override
    protected int computeSerializedSize() {
      int _size = super.computeSerializedSize();
      // A non-null user is written even if all of its own fields are defaults, costing at least a
      // tag byte and a zero length byte.
      if (this.user != null) {
        _size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
      }
      if (this.lastOfflineTime != 0L) {
        _size += CodedOutputByteBufferNano.computeInt64Size(2, this.lastOfflineTime);
      }
      if (status != 0) {
        _size += CodedOutputByteBufferNano.computeInt32Size(3, status);
      }
      return _size;
    }

    @Override
    public com.kuaishou.im.cloud.profile.nano.ImProfile.UserOnlineStatus mergeFrom(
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
            // Reusing an existing user object means repeated field-1 records merge into one object
            // instead of the last record replacing it.
            if (this.user == null) {
              this.user = new ImBasic.User();
            }
            input.readMessage(this.user);
            break;
          }
          // Tag 16 is field 2 as a varint, and tag 24 below is field 3 as a varint.
          case 16: {
            this.lastOfflineTime = input.readInt64();
            break;
          }
          case 24: {
            // Unknown enum values are ignored and keep the current status
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
                status = value;
                break;
            }
            break;
          }
        }
      }
    }

    public static UserOnlineStatus parseFrom(
        CodedInputByteBufferNano input)
        throws IOException {
      return new UserOnlineStatus().mergeFrom(input);
    }

    public static UserOnlineStatus parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new UserOnlineStatus(), data);
    }

    @Override
    public void writeTo(
        CodedOutputByteBufferNano output)
        throws IOException {
      if (this.user != null) {
        output.writeMessage(1, this.user);
      }
      if (this.lastOfflineTime != 0L) {
        output.writeInt64(2, this.lastOfflineTime);
      }
      // UNKNOWN (0) is never written, and a decoder falls back to 0 when the field is missing, so
      // the value survives a round trip.
      if (status != 0) {
        output.writeInt32(3, status);
      }
      super.writeTo(output);
    }

    public UserOnlineStatus clear() {
      // Set to null rather than to an empty object, so a cleared message writes no field 1 at all.
      user = null;
      lastOfflineTime = 0L;
      status = 0;
      cachedSize = -1;
      return this;
    }

    /**
     * Constants for the status field. These are exactly the three values the tag-24 branch in
     * mergeFrom accepts.
     */
    public static interface Status {

      /*
       * 用户在线状态未知
       */
      public static final int UNKNOWN = 0;

      /*
       * 用户在线
       */
      public static final int ONLINE = 1;

      /*
       * 用户离线
       */
      public static final int OFFLINE = 2;
    }
  }
}
