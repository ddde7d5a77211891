package com.kuaishou.im.cloud.redpacket.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic;
import com.kuaishou.im.nano.ImMessage;

import java.io.IOException;
import java.util.Arrays;

/**
 * Acts only as a namespace: it declares no methods of its own, and each nested class is a
 * self-contained message with its own parse, size and write code.
 */
public interface ImRedPacket {

  /**
   * Plain int constants rather than a Java enum. Each message with a status field checks the
   * decoded number against these five values in its mergeFrom and silently drops any other value.
   * A new status added here is therefore not kept on parse until a matching case label is added in
   * RedPacketGetStatusResponse, RedPacketOpenResponse, RedPacketInfo and RedPacketSentRecord.
   */
  interface RedPacketStatus {
    /**
     * Zero is also the value clear() assigns, and the writers skip a zero status, so this value
     * never appears on the wire; a reader sees it only as the default.
     */
    int UNKNOWN_RED_PACKET_STATUS = 0;
    int UNPAIED = 1;
    int PAID = 2;
    int FINISHED = 3;
    int EXPIRED = 4;
  }

  /*
   * C2C红包创建请求，群普通红包，群拼手气红包，对于三种红包的请求字段都有所差异
   */
  public final static class RedPacketCreateRequest extends
      MessageNano {

    /**
     * These equal the values stored in redPacketItemCase_ and returned by getRedPacketItemCase.
     * Shifted left three bits and combined with wire type 2 (length-delimited), they give the
     * parse tags 82, 90 and 98; for example 10<<3|2 = 82.
     */
    public static final int C2C_RED_PACKET_FIELD_NUMBER = 10;
    public static final int GROUP_RANDOM_RED_PACKET_FIELD_NUMBER = 11;
    public static final int GROUP_IDENTICAL_RED_PACKET_FIELD_NUMBER = 12;

    // 客户端传入的额外数据
    public byte[] extra;
    // 群ID或者单聊目标
    public ImMessage.ChatTarget chatTarget;
    /**
     * Holds whichever packet kind was last set or parsed. Its runtime type is tied to
     * redPacketItemCase_, and the casts in the getters, computeSerializedSize and writeTo rely on
     * the two fields staying in step.
     */
    private Object redPacketItem_;
    /**
     * 0 means no packet kind is set; otherwise the value is 10, 11 or 12. Only the setters,
     * clearRedPacketItem and mergeFrom change it, and each of them updates redPacketItem_ in the
     * same call.
     */
    private int redPacketItemCase_ = 0;

    /*
     * C2C红包创建请求，群普通红包，群拼手气红包，对于三种红包的请求字段都有所差异
     */
    public RedPacketCreateRequest() {
      // Delegates to clear() so a new instance starts with exactly the defaults a reset produces,
      // including a stale cached size.
      clear();
    }

    /**
     * Lazily creates one zero-length array shared by all callers, using double-checked locking.
     * The unsynchronized read is the fast path once the array exists; the second check inside the
     * library's shared lock stops two racing threads from both allocating. Sharing works because
     * an array with no elements cannot be changed.
     */
    public static RedPacketCreateRequest[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RedPacketCreateRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * volatile so that a thread reading it outside the lock sees the array the creating thread
     * fully published, not a half-initialized reference.
     */
    private static volatile RedPacketCreateRequest[] _emptyArray;

    /**
     * Returns 0 when no packet kind is set, or else the field number of the current kind, so
     * callers can switch on it against the *_FIELD_NUMBER constants.
     */
    public int getRedPacketItemCase(){
      return this.redPacketItemCase_;
    }

    /**
     * Afterwards every has* method returns false and every getter returns null. Returns this so
     * calls can be chained.
     */
    public RedPacketCreateRequest clearRedPacketItem() {
      this.redPacketItemCase_ = 0;
      this.redPacketItem_ = null;
      return this;
    }
    public boolean hasC2CRedPacket() {
      return this.redPacketItemCase_ == 10;
    }
    /**
     * Returns null both when nothing is set and when a different kind is set; call
     * getRedPacketItemCase to tell those cases apart.
     */
    public C2CRedPacket getC2CRedPacket() {
      if (this.redPacketItemCase_ == 10) {
        return (C2CRedPacket) this.redPacketItem_;
      }
      return null;
    }
    /**
     * Setting one kind replaces any other, because all three share redPacketItem_. Null is refused
     * so that a nonzero case always has an object behind it for the writers to encode.
     */
    public RedPacketCreateRequest setC2CRedPacket(C2CRedPacket value) {
      if (value == null) {
        throw new NullPointerException();
      }
      this.redPacketItemCase_ = 10;
      this.redPacketItem_ = value;
      return this;
    }

    public boolean hasGroupRandomRedPacket() {
      return this.redPacketItemCase_ == 11;
    }
    public GroupRandomRedPacket getGroupRandomRedPacket() {
      if (this.redPacketItemCase_ == 11) {
        return (GroupRandomRedPacket) this.redPacketItem_;
      }
      return null;
    }
    /**
     * Same rules as setC2CRedPacket: it replaces any other kind, sets case 11 and refuses null.
     */
    public RedPacketCreateRequest setGroupRandomRedPacket(GroupRandomRedPacket value) {
      if (value == null) {
        throw new NullPointerException();
      }
      this.redPacketItemCase_ = 11;
      this.redPacketItem_ = value;
      return this;
    }

    public boolean hasGroupIdenticalRedPacket() {
      return this.redPacketItemCase_ == 12;
    }
    public GroupIdenticalRedPacket getGroupIdenticalRedPacket() {
      if (this.redPacketItemCase_ == 12) {
        return (GroupIdenticalRedPacket) this.redPacketItem_;
      }
      return null;
    }
    /**
     * Sets case 12 and replaces any other kind; null is refused so the case never points at
     * nothing.
     */
    public RedPacketCreateRequest setGroupIdenticalRedPacket(GroupIdenticalRedPacket value) {
      if (value == null) {
        throw new NullPointerException();
      }
      this.redPacketItemCase_ = 12;
      this.redPacketItem_ = value;
      return this;
    }

    /**
     * Resets to the defaults that writeTo treats as absent: empty bytes, no chat target and no
     * packet kind. Setting cachedSize to -1 marks any previously computed size as stale, so the
     * library recomputes it at the next size query instead of reusing a figure from the old
     * contents.
     */
    public RedPacketCreateRequest clear() {
      this.extra = WireFormatNano.EMPTY_BYTES;
      this.chatTarget = null;
      this.clearRedPacketItem();
      this.cachedSize = -1;
      return this;
    }

    /**
     * Sums the encoded size of exactly the fields writeTo will emit, under the same conditions, so
     * a length prefix computed from it matches the bytes written. At most one of the three case
     * checks can hold, because redPacketItemCase_ has a single value; with case 0 no packet kind
     * contributes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // An empty extra array counts as unset and adds nothing; any non-empty array is counted with
      // its tag and length prefix.
      if (!Arrays.equals(this.extra, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(1, this.extra);
      }
      if (this.chatTarget != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.chatTarget);
      }
      if (this.redPacketItemCase_ == 10) {
        size += CodedOutputByteBufferNano.computeMessageSize(10, (C2CRedPacket) this.redPacketItem_);
      }
      if (this.redPacketItemCase_ == 11) {
        size += CodedOutputByteBufferNano.computeMessageSize(11, (GroupRandomRedPacket) this.redPacketItem_);
      }
      if (this.redPacketItemCase_ == 12) {
        size += CodedOutputByteBufferNano.computeMessageSize(12, (GroupIdenticalRedPacket) this.redPacketItem_);
      }
      return size;
    }

    /**
     * Reads tag after tag until readTag returns 0 at end of input. A singular scalar is
     * overwritten by its last occurrence, nested messages are merged into the instance already
     * held, and fields this class does not know are skipped by the library. A false result from
     * parseUnknownField, which the library gives for an end-group tag, also ends the loop.
     */
    @Override
    public RedPacketCreateRequest mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Tag 10 is field 1 with wire type 2 (1<<3|2). The bytes replace any earlier value
          // instead of being appended to it.
          case 10: {
            this.extra = input.readBytes();
            break;
          }
          case 18: {
            // An existing chat target is reused, so a second occurrence of field 2 merges into the
            // first rather than replacing it.
            if (this.chatTarget == null) {
              this.chatTarget = new ImMessage.ChatTarget();
            }
            input.readMessage(this.chatTarget);
            break;
          }
          // A C2CRedPacket is merged into only when one is already held under case 10. If the case
          // was 0, 11 or 12, a fresh object replaces whatever was there, so when the input carries
          // several oneof members the last one parsed wins.
          case 82: {
            if (this.redPacketItemCase_ != 10) {
              this.redPacketItem_ = new C2CRedPacket();
            }
            input.readMessage((C2CRedPacket) this.redPacketItem_);
            this.redPacketItemCase_ = 10;
            break;
          }
          // Tag 90 is field 11 (11<<3|2); same replace-unless-same-case rule as the C2C branch.
          case 90: {
            if (this.redPacketItemCase_ != 11) {
              this.redPacketItem_ = new GroupRandomRedPacket();
            }
            input.readMessage((GroupRandomRedPacket) this.redPacketItem_);
            this.redPacketItemCase_ = 11;
            break;
          }
          // Tag 98 is field 12 (12<<3|2); an identical-packet object already held under case 12 is
          // merged into, any other member is replaced.
          case 98: {
            if (this.redPacketItemCase_ != 12) {
              this.redPacketItem_ = new GroupIdenticalRedPacket();
            }
            input.readMessage((GroupIdenticalRedPacket) this.redPacketItem_);
            this.redPacketItemCase_ = 12;
            break;
          }
          default: {
            // A false return means the tag closed a group, so parsing stops here and any remaining
            // input is left unread.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    /**
     * Emits fields in ascending field-number order (1, 2, then the single oneof member), each only
     * when it differs from its default. The conditions mirror computeSerializedSize one for one;
     * changing one without the other makes the computed size disagree with the bytes.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
      if (!Arrays.equals(this.extra, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(1, this.extra);
      }
      if (this.chatTarget != null) {
        output.writeMessage(2, this.chatTarget);
      }
      if (this.redPacketItemCase_ == 10) {
        output.writeMessage(10, (C2CRedPacket) this.redPacketItem_);
      }
      if (this.redPacketItemCase_ == 11) {
        output.writeMessage(11, (GroupRandomRedPacket) this.redPacketItem_);
      }
      if (this.redPacketItemCase_ == 12) {
        output.writeMessage(12, (GroupIdenticalRedPacket) this.redPacketItem_);
      }
      super.writeTo(output);
    }

    /**
     * Parses a complete buffer into a fresh instance; MessageNano.mergeFrom wraps the bytes for
     * reading and reports malformed input as InvalidProtocolBufferNanoException.
     */
    public static RedPacketCreateRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new RedPacketCreateRequest(), data);
    }

    /**
     * Reads from an already positioned input until its end or an end-group tag; unlike the byte[]
     * overload it reports failures as plain IOException.
     */
    public static RedPacketCreateRequest parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new RedPacketCreateRequest().mergeFrom(input);
    }
  }
  //点对点红包
  public final static class C2CRedPacket extends
      MessageNano {
    //红包金额
    public long amount;

    //点对点红包
    public C2CRedPacket() {
      clear();
    }

    public static C2CRedPacket[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new C2CRedPacket[0];
          }
        }
      }
      return _emptyArray;
    }

    private static volatile C2CRedPacket[] _emptyArray;

    /**
     * amount resets to 0, which the writers skip, so a cleared packet has no fields of its own to
     * encode.
     */
    public C2CRedPacket clear() {
      this.amount = 0L;
      this.cachedSize = -1;
      return this;
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // A zero amount is neither counted nor written, so after a round trip an explicit 0 and an
      // amount never set look the same.
      if (this.amount != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, this.amount);
      }
      return size;
    }

    @Override
    public C2CRedPacket mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Tag 8 is field 1 as a varint (1<<3|0). readInt64 keeps the sign, and a negative value
          // takes ten bytes on the wire.
          case 8: {
            this.amount = input.readInt64();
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

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
      if (this.amount != 0L) {
        output.writeInt64(1, this.amount);
      }
      super.writeTo(output);
    }

    public static C2CRedPacket parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new C2CRedPacket(), data);
    }

    public static C2CRedPacket parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new C2CRedPacket().mergeFrom(input);
    }
  }
  //群拼手气红包
  public final static class GroupRandomRedPacket extends
      MessageNano {
    //总金额
    public long totalAmount;
    //红包总数
    public int quantity;
    // 红包接受者，可以是多个人，也可以没有人
    public ImBasic.User[] receiver;

    //群拼手气红包
    public GroupRandomRedPacket() {
      clear();
    }

    public static GroupRandomRedPacket[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GroupRandomRedPacket[0];
          }
        }
      }
      return _emptyArray;
    }

    private static volatile GroupRandomRedPacket[] _emptyArray;

    /**
     * receiver starts as the shared empty User array, not null, so the writers' length test skips
     * it and mergeFrom appends to an empty array.
     */
    public GroupRandomRedPacket clear() {
      this.totalAmount = 0L;
      this.quantity = 0;
      this.receiver = ImBasic.User.emptyArray();
      this.cachedSize = -1;
      return this;
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Fields 1 and 2 are sized only when nonzero; quantity is a 32-bit varint, totalAmount a
      // 64-bit one.
      if (this.totalAmount != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, this.totalAmount);
      }
      if (this.quantity != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.quantity);
      }
      // Each non-null receiver is sized as its own field-3 entry: a repeated message field has no
      // packed form, so every element carries its own tag and length. Null slots are skipped here
      // and in writeTo alike.
      if (this.receiver != null && this.receiver.length > 0) {
        for (int i = 0; i < this.receiver.length; i++) {
          ImBasic.User element = this.receiver[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, element);
          }
        }
      }
      return size;
    }

    @Override
    public GroupRandomRedPacket mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            this.totalAmount = input.readInt64();
            break;
          }
          case 16: {
            this.quantity = input.readInt32();
            break;
          }
          // Tag 26 is field 3, length-delimited (3<<3|2). getRepeatedFieldArrayLength counts how
          // many field-3 entries follow back to back and then rewinds the input, so the array is
          // grown once for the whole run.
          case 26: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
            // New entries go after any receivers already held, so merging twice adds to the list
            // rather than replacing it. Example: 2 existing receivers and a run of 3 give a 5-slot
            // array, with slots 0 and 1 copied and slots 2 to 4 parsed.
            int i = this.receiver == null ? 0 : this.receiver.length;
            ImBasic.User[] newArray = new ImBasic.User[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.receiver, 0, newArray, 0, i);
            }
            // Between elements the next tag is consumed here, since it is known to be 26 again.
            // The loop stops one short so the final element is read without touching the tag after
            // it, which the outer loop then reads. In the 5-slot example the loop parses slots 2
            // and 3 and the statements below parse slot 4.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ImBasic.User();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new ImBasic.User();
            input.readMessage(newArray[i]);
            this.receiver = newArray;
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

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
      if (this.totalAmount != 0L) {
        output.writeInt64(1, this.totalAmount);
      }
      if (this.quantity != 0) {
        output.writeInt32(2, this.quantity);
      }
      // Elements are written in array order, and mergeFrom restores them in that same order.
      if (this.receiver != null && this.receiver.length > 0) {
        for (int i = 0; i < this.receiver.length; i++) {
          ImBasic.User element = this.receiver[i];
          if (element != null) {
            output.writeMessage(3, element);
          }
        }
      }
      super.writeTo(output);
    }

    public static GroupRandomRedPacket parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GroupRandomRedPacket(), data);
    }

    public static GroupRandomRedPacket parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new GroupRandomRedPacket().mergeFrom(input);
    }
  }
  //群普通红包
  public final static class GroupIdenticalRedPacket extends
      MessageNano {
    //红包金额
    public long amountEach;
    //红包总数
    public int quantity;
    // 红包接受者，可以是多个人，也可以没有人
    public ImBasic.User[] receiver;

    //群普通红包
    public GroupIdenticalRedPacket() {
      clear();
    }

    public static GroupIdenticalRedPacket[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GroupIdenticalRedPacket[0];
          }
        }
      }
      return _emptyArray;
    }

    private static volatile GroupIdenticalRedPacket[] _emptyArray;

    /**
     * receiver resets to the shared empty User array and both numbers to zero; all three are then
     * skipped by the writers.
     */
    public GroupIdenticalRedPacket clear() {
      this.amountEach = 0L;
      this.quantity = 0;
      this.receiver = ImBasic.User.emptyArray();
      this.cachedSize = -1;
      return this;
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Field 1 is amountEach here where GroupRandomRedPacket has totalAmount; the two messages
      // otherwise use the same field numbers and wire types, so bytes written by one parse as the
      // other with field 1 landing under the other name.
      if (this.amountEach != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, this.amountEach);
      }
      if (this.quantity != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.quantity);
      }
      // Null entries are skipped here and in writeTo, so a null slot simply vanishes from the
      // encoded form.
      if (this.receiver != null && this.receiver.length > 0) {
        for (int i = 0; i < this.receiver.length; i++) {
          ImBasic.User element = this.receiver[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, element);
          }
        }
      }
      return size;
    }

    @Override
    public GroupIdenticalRedPacket mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            this.amountEach = input.readInt64();
            break;
          }
          case 16: {
            this.quantity = input.readInt32();
            break;
          }
          // Same grow-once-and-append scheme as the random packet. With no prior receivers and a
          // run of one entry, the new array has length 1, the loop body never runs, and the single
          // user is parsed by the final statements.
          case 26: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
            int i = this.receiver == null ? 0 : this.receiver.length;
            ImBasic.User[] newArray = new ImBasic.User[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.receiver, 0, newArray, 0, i);
            }
            // Reads each element but the last, consuming the repeated tag 26 that separates it
            // from the next.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ImBasic.User();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new ImBasic.User();
            input.readMessage(newArray[i]);
            this.receiver = newArray;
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

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
      if (this.amountEach != 0L) {
        output.writeInt64(1, this.amountEach);
      }
      if (this.quantity != 0) {
        output.writeInt32(2, this.quantity);
      }
      // Each element becomes its own field-3 entry in array order.
      if (this.receiver != null && this.receiver.length > 0) {
        for (int i = 0; i < this.receiver.length; i++) {
          ImBasic.User element = this.receiver[i];
          if (element != null) {
            output.writeMessage(3, element);
          }
        }
      }
      super.writeTo(output);
    }

    public static GroupIdenticalRedPacket parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GroupIdenticalRedPacket(), data);
    }

    public static GroupIdenticalRedPacket parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new GroupIdenticalRedPacket().mergeFrom(input);
    }
  }
  /*
   * 红包创建返回
   */
  public final static class RedPacketCreateResponse extends
      MessageNano {
    //红包ID
    public String redPacketId;
    // 交给支付平台sdk的数据
    public byte[] payInvokeAttachment;

    /*
     * 红包创建返回
     */
    public RedPacketCreateResponse() {
      clear();
    }

    public static RedPacketCreateResponse[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RedPacketCreateResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    private static volatile RedPacketCreateResponse[] _emptyArray;

    /**
     * Both fields reset to empty values that the writers leave out.
     */
    public RedPacketCreateResponse clear() {
      this.redPacketId = "";
      this.payInvokeAttachment = WireFormatNano.EMPTY_BYTES;
      this.cachedSize = -1;
      return this;
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // An empty id counts as absent: it is neither sized nor written, so a reader sees the
      // default empty string either way.
      if (!this.redPacketId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.redPacketId);
      }
      if (!Arrays.equals(this.payInvokeAttachment, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(2, this.payInvokeAttachment);
      }
      return size;
    }

    @Override
    public RedPacketCreateResponse mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Tag 10 is field 1 as a length-delimited string (1<<3|2), decoded as UTF-8 by
          // readString.
          case 10: {
            this.redPacketId = input.readString();
            break;
          }
          // Tag 18 is field 2 (2<<3|2); the attachment bytes are replaced whole on each
          // occurrence.
          case 18: {
            this.payInvokeAttachment = input.readBytes();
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

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
      if (!this.redPacketId.equals("")) {
        output.writeString(1, this.redPacketId);
      }
      if (!Arrays.equals(this.payInvokeAttachment, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(2, this.payInvokeAttachment);
      }
      super.writeTo(output);
    }

    public static RedPacketCreateResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new RedPacketCreateResponse(), data);
    }

    public static RedPacketCreateResponse parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new RedPacketCreateResponse().mergeFrom(input);
    }
  }
  /*
   * 用户根据红包ID，查看红包是否已支付
   */
  public final static class RedPacketGetStatusRequest extends
      MessageNano {
    //红包ID
    public String redPacketId;

    /*
     * 用户根据红包ID，查看红包是否已支付
     */
    public RedPacketGetStatusRequest() {
      clear();
    }

    public static RedPacketGetStatusRequest[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RedPacketGetStatusRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    private static volatile RedPacketGetStatusRequest[] _emptyArray;

    /**
     * Only the id to reset; an empty id is what the writers treat as absent.
     */
    public RedPacketGetStatusRequest clear() {
      this.redPacketId = "";
      this.cachedSize = -1;
      return this;
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // The request encodes nothing but field 1, and only when the id is non-empty.
      if (!this.redPacketId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.redPacketId);
      }
      return size;
    }

    @Override
    public RedPacketGetStatusRequest mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Tag 10 is field 1, length-delimited; a repeated occurrence overwrites the id.
          case 10: {
            this.redPacketId = input.readString();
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

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
      if (!this.redPacketId.equals("")) {
        output.writeString(1, this.redPacketId);
      }
      super.writeTo(output);
    }

    public static RedPacketGetStatusRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new RedPacketGetStatusRequest(), data);
    }

    public static RedPacketGetStatusRequest parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new RedPacketGetStatusRequest().mergeFrom(input);
    }
  }
  /*
   * 用户根据红包ID，查看红包是否已支付
   */
  public final static class RedPacketGetStatusResponse extends
      MessageNano {
    //红包状态
    public int status;
    // 是否打开红包
    public boolean isOpen;

    /*
     * 用户根据红包ID，查看红包是否已支付
     */
    public RedPacketGetStatusResponse() {
      clear();
    }

    public static RedPacketGetStatusResponse[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RedPacketGetStatusResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    private static volatile RedPacketGetStatusResponse[] _emptyArray;

    /**
     * status resets to UNKNOWN_RED_PACKET_STATUS and isOpen to false, both of which the writers
     * omit.
     */
    public RedPacketGetStatusResponse clear() {
      this.status = 0;
      this.isOpen = false;
      this.cachedSize = -1;
      return this;
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Status 0 is omitted, and isOpen is counted only when true, since false is the bool
      // default.
      if (this.status != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.status);
      }
      if (this.isOpen) {
        size += CodedOutputByteBufferNano.computeBoolSize(2, this.isOpen);
      }
      return size;
    }

    @Override
    public RedPacketGetStatusResponse mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // A decoded value outside RedPacketStatus is dropped without error, and status keeps
          // whatever it held, which after a fresh parse is 0. Example: a wire value of 7 leaves
          // status at 0, while 3 stores FINISHED.
          case 8: {
            int value = input.readInt32();
            switch (value) {
              case RedPacketStatus.UNKNOWN_RED_PACKET_STATUS:
              case RedPacketStatus.UNPAIED:
              case RedPacketStatus.PAID:
              case RedPacketStatus.FINISHED:
              case RedPacketStatus.EXPIRED:
                this.status = value;
                break;
            }
            break;
          }
          // Tag 16 is field 2 as a varint; readBool treats any nonzero varint as true.
          case 16: {
            this.isOpen = input.readBool();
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

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
      if (this.status != 0) {
        output.writeInt32(1, this.status);
      }
      if (this.isOpen) {
        output.writeBool(2, this.isOpen);
      }
      super.writeTo(output);
    }

    public static RedPacketGetStatusResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new RedPacketGetStatusResponse(), data);
    }

    public static RedPacketGetStatusResponse parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new RedPacketGetStatusResponse().mergeFrom(input);
    }
  }
  /*
   * 拆开红包请求
   */
  public final static class RedPacketOpenRequest extends
      MessageNano {
    //红包ID
    public String redPacketId;

    /*
     * 拆开红包请求
     */
    public RedPacketOpenRequest() {
      clear();
    }

    public static RedPacketOpenRequest[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RedPacketOpenRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    private static volatile RedPacketOpenRequest[] _emptyArray;

    /**
     * Resets the id to empty, which the writers skip.
     */
    public RedPacketOpenRequest clear() {
      this.redPacketId = "";
      this.cachedSize = -1;
      return this;
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // As with the other id requests, only a non-empty id is counted.
      if (!this.redPacketId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.redPacketId);
      }
      return size;
    }

    @Override
    public RedPacketOpenRequest mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Tag 10 is field 1, length-delimited; the last occurrence in the input wins.
          case 10: {
            this.redPacketId = input.readString();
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

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
      if (!this.redPacketId.equals("")) {
        output.writeString(1, this.redPacketId);
      }
      super.writeTo(output);
    }

    public static RedPacketOpenRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new RedPacketOpenRequest(), data);
    }

    public static RedPacketOpenRequest parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new RedPacketOpenRequest().mergeFrom(input);
    }
  }
  /*
   * 拆开红包返回
   */
  public final static class RedPacketOpenResponse extends
      MessageNano {
    //红包状态
    public int status;
    //红包金额
    public long amount;
    //拆开时间戳
    public long openTimestamp;

    /*
     * 拆开红包返回
     */
    public RedPacketOpenResponse() {
      clear();
    }

    public static RedPacketOpenResponse[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RedPacketOpenResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    private static volatile RedPacketOpenResponse[] _emptyArray;

    /**
     * Resets status, amount and timestamp to 0; each is skipped by the writers at that value.
     */
    public RedPacketOpenResponse clear() {
      this.status = 0;
      this.amount = 0L;
      this.openTimestamp = 0L;
      this.cachedSize = -1;
      return this;
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Fields 1 to 3 are counted only when nonzero, so a response whose three values are all 0
      // has no fields of its own to encode.
      if (this.status != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.status);
      }
      if (this.amount != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(2, this.amount);
      }
      if (this.openTimestamp != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(3, this.openTimestamp);
      }
      return size;
    }

    @Override
    public RedPacketOpenResponse mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Same check as the status response: only the five RedPacketStatus values are stored,
          // and any other value leaves status as it was.
          case 8: {
            int value = input.readInt32();
            switch (value) {
              case RedPacketStatus.UNKNOWN_RED_PACKET_STATUS:
              case RedPacketStatus.UNPAIED:
              case RedPacketStatus.PAID:
              case RedPacketStatus.FINISHED:
              case RedPacketStatus.EXPIRED:
                this.status = value;
                break;
            }
            break;
          }
          // Tag 16 is field 2 as a signed 64-bit varint.
          case 16: {
            this.amount = input.readInt64();
            break;
          }
          // Tag 24 is field 3 as a varint (3<<3|0).
          case 24: {
            this.openTimestamp = input.readInt64();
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

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
      if (this.status != 0) {
        output.writeInt32(1, this.status);
      }
      if (this.amount != 0L) {
        output.writeInt64(2, this.amount);
      }
      if (this.openTimestamp != 0L) {
        output.writeInt64(3, this.openTimestamp);
      }
      super.writeTo(output);
    }

    public static RedPacketOpenResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new RedPacketOpenResponse(), data);
    }

    public static RedPacketOpenResponse parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new RedPacketOpenResponse().mergeFrom(input);
    }
  }
  /*
   * 红包领取详情
   */
  public final static class RedPacketGetInfoRequest extends
      MessageNano {
    //红包ID
    public String redPacketId;

    //红包详情
    public RedPacketGetInfoRequest() {
      clear();
    }

    public static RedPacketGetInfoRequest[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RedPacketGetInfoRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    private static volatile RedPacketGetInfoRequest[] _emptyArray;

    /**
     * Resets the id to empty, which the writers skip.
     */
    public RedPacketGetInfoRequest clear() {
      this.redPacketId = "";
      this.cachedSize = -1;
      return this;
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.redPacketId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.redPacketId);
      }
      return size;
    }

    @Override
    public RedPacketGetInfoRequest mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Tag 10 is field 1, length-delimited; a later occurrence replaces the id.
          case 10: {
            this.redPacketId = input.readString();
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

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
      if (!this.redPacketId.equals("")) {
        output.writeString(1, this.redPacketId);
      }
      super.writeTo(output);
    }

    public static RedPacketGetInfoRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new RedPacketGetInfoRequest(), data);
    }

    public static RedPacketGetInfoRequest parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new RedPacketGetInfoRequest().mergeFrom(input);
    }
  }
  /*
   * 红包领取详情
   */
  public final static class RedPacketGetInfoResponse extends
      MessageNano {
    //红包领取记录
    public RedPacketOpenRecord[] redPacketOpenRecord;
    //红包详情
    public RedPacketInfo redPacketInfo;

    /*
     * 红包领取详情
     */
    public RedPacketGetInfoResponse() {
      clear();
    }

    public static RedPacketGetInfoResponse[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RedPacketGetInfoResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    private static volatile RedPacketGetInfoResponse[] _emptyArray;

    /**
     * The record list resets to the shared empty RedPacketOpenRecord array and the info to null;
     * both count as absent when writing.
     */
    public RedPacketGetInfoResponse clear() {
      this.redPacketOpenRecord = RedPacketOpenRecord.emptyArray();
      this.redPacketInfo = null;
      this.cachedSize = -1;
      return this;
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Records are field 1, each sized separately with its own tag and length; null entries in
      // the array are skipped rather than counted.
      if (this.redPacketOpenRecord != null && this.redPacketOpenRecord.length > 0) {
        for (int i = 0; i < this.redPacketOpenRecord.length; i++) {
          RedPacketOpenRecord element = this.redPacketOpenRecord[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      if (this.redPacketInfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.redPacketInfo);
      }
      return size;
    }

    @Override
    public RedPacketGetInfoResponse mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Tag 10 is field 1, length-delimited. The run of consecutive records is counted up
          // front and appended after existing ones; the next tag is read between elements but not
          // after the last, so the outer loop sees the following field, for example tag 18 for the
          // info.
          case 10: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.redPacketOpenRecord == null ? 0 : this.redPacketOpenRecord.length;
            RedPacketOpenRecord[] newArray = new RedPacketOpenRecord[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.redPacketOpenRecord, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new RedPacketOpenRecord();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new RedPacketOpenRecord();
            input.readMessage(newArray[i]);
            this.redPacketOpenRecord = newArray;
            break;
          }
          // Tag 18 is field 2. A repeated info field merges into the one RedPacketInfo already
          // held instead of replacing it.
          case 18: {
            if (this.redPacketInfo == null) {
              this.redPacketInfo = new RedPacketInfo();
            }
            input.readMessage(this.redPacketInfo);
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

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
      // Records come before the info because field 1 precedes field 2; the order matches
      // computeSerializedSize.
      if (this.redPacketOpenRecord != null && this.redPacketOpenRecord.length > 0) {
        for (int i = 0; i < this.redPacketOpenRecord.length; i++) {
          RedPacketOpenRecord element = this.redPacketOpenRecord[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      if (this.redPacketInfo != null) {
        output.writeMessage(2, this.redPacketInfo);
      }
      super.writeTo(output);
    }

    public static RedPacketGetInfoResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new RedPacketGetInfoResponse(), data);
    }

    public static RedPacketGetInfoResponse parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new RedPacketGetInfoResponse().mergeFrom(input);
    }
  }

  /*
   * 单个的红包领取记录
   */
  public final static class RedPacketOpenRecord extends
      MessageNano {
    //领取时间戳
    public long openTimestamp;
    //领取金额
    public long openAmount;
    //用户信息
    public ImBasic.User user;

    /*
     * 单个的红包领取记录
     */
    public RedPacketOpenRecord() {
      clear();
    }

    public static RedPacketOpenRecord[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RedPacketOpenRecord[0];
          }
        }
      }
      return _emptyArray;
    }

    private static volatile RedPacketOpenRecord[] _emptyArray;

    /**
     * Both numbers reset to 0 and user to null, all treated as absent when writing.
     */
    public RedPacketOpenRecord clear() {
      this.openTimestamp = 0L;
      this.openAmount = 0L;
      this.user = null;
      this.cachedSize = -1;
      return this;
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Each of the three fields is counted only when non-default: nonzero for the two numbers,
      // non-null for the user.
      if (this.openTimestamp != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, this.openTimestamp);
      }
      if (this.openAmount != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(2, this.openAmount);
      }
      if (this.user != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, this.user);
      }
      return size;
    }

    @Override
    public RedPacketOpenRecord mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Tags 8 and 16 are fields 1 and 2 as signed 64-bit varints.
          case 8: {
            this.openTimestamp = input.readInt64();
            break;
          }
          case 16: {
            this.openAmount = input.readInt64();
            break;
          }
          // Tag 26 is field 3, length-delimited; the user object is created once and later
          // occurrences merge into it.
          case 26: {
            if (this.user == null) {
              this.user = new ImBasic.User();
            }
            input.readMessage(this.user);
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

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
      if (this.openTimestamp != 0L) {
        output.writeInt64(1, this.openTimestamp);
      }
      if (this.openAmount != 0L) {
        output.writeInt64(2, this.openAmount);
      }
      if (this.user != null) {
        output.writeMessage(3, this.user);
      }
      super.writeTo(output);
    }

    public static RedPacketOpenRecord parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new RedPacketOpenRecord(), data);
    }

    public static RedPacketOpenRecord parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new RedPacketOpenRecord().mergeFrom(input);
    }
  }
  /*
   * 红包的信息，根容器
   */
  public final static class RedPacketInfo extends
      MessageNano {
    //红包ID
    public String redPacketId;
    //金额
    public long amount;
    //红包数量
    public int quantity;
    //发送者信息
    public ImBasic.User sendUser;
    //红包状态
    public int status;
    //红包类型
    public int redPacketType;
    //目标群聊或者用户信息
    public ImMessage.ChatTarget chatTarget;
    //扩展字段
    public byte[] extra;
    //红包创建时间
    public long createTime;
    //红包完成时间
    public long completeTime;
    //红包过期时间
    public long expiredTs;

    //红包的信息，根容器
    public RedPacketInfo() {
      clear();
    }

    public static RedPacketInfo[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RedPacketInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    private static volatile RedPacketInfo[] _emptyArray;

    /**
     * All eleven fields reset to zero, empty or null, and each of those defaults is what writeTo
     * leaves out.
     */
    public RedPacketInfo clear() {
      this.redPacketId = "";
      this.amount = 0L;
      this.quantity = 0;
      this.sendUser = null;
      this.status = 0;
      this.redPacketType = 0;
      this.chatTarget = null;
      this.extra = WireFormatNano.EMPTY_BYTES;
      this.createTime = 0L;
      this.completeTime = 0L;
      this.expiredTs = 0L;
      this.cachedSize = -1;
      return this;
    }

    /**
     * Walks fields 1 through 11 in the same order and under the same tests as writeTo. What counts
     * as empty depends on the type: an empty string for the id, an empty array for extra, null for
     * the two nested messages and zero for the numbers.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.redPacketId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.redPacketId);
      }
      if (this.amount != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(2, this.amount);
      }
      if (this.quantity != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.quantity);
      }
      if (this.sendUser != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, this.sendUser);
      }
      if (this.status != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.status);
      }
      if (this.redPacketType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, this.redPacketType);
      }
      if (this.chatTarget != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, this.chatTarget);
      }
      if (!Arrays.equals(this.extra, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(8, this.extra);
      }
      if (this.createTime != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(9, this.createTime);
      }
      if (this.completeTime != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(10, this.completeTime);
      }
      if (this.expiredTs != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(11, this.expiredTs);
      }
      return size;
    }

    @Override
    public RedPacketInfo mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Tags 10, 16 and 24 are fields 1 to 3: the id string, then amount and quantity as
          // varints.
          case 10: {
            this.redPacketId = input.readString();
            break;
          }
          case 16: {
            this.amount = input.readInt64();
            break;
          }
          case 24: {
            this.quantity = input.readInt32();
            break;
          }
          // Tag 34 is field 4, length-delimited (4<<3|2); the sender merges into an existing
          // object when one is held.
          case 34: {
            if (this.sendUser == null) {
              this.sendUser = new ImBasic.User();
            }
            input.readMessage(this.sendUser);
            break;
          }
          // Tag 40 is field 5 as a varint. Only the five RedPacketStatus values are kept; anything
          // else leaves the previous status in place.
          case 40: {
            int value = input.readInt32();
            switch (value) {
              case RedPacketStatus.UNKNOWN_RED_PACKET_STATUS:
              case RedPacketStatus.UNPAIED:
              case RedPacketStatus.PAID:
              case RedPacketStatus.FINISHED:
              case RedPacketStatus.EXPIRED:
                this.status = value;
                break;
            }
            break;
          }
          // Tag 48 is field 6. No named constants for the type exist in this interface; a wire
          // value such as 6 or -1 falls outside the case list and leaves redPacketType unchanged.
          case 48: {
            int value = input.readInt32();
            // 只接受已知的红包类型 0..5
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
              case 5:
                this.redPacketType = value;
                break;
            }
            break;
          }
          // Tag 58 is field 7 (7<<3|2); the chat target merges into an existing object when
          // present.
          case 58: {
            if (this.chatTarget == null) {
              this.chatTarget = new ImMessage.ChatTarget();
            }
            input.readMessage(this.chatTarget);
            break;
          }
          // Tag 66 is field 8, length-delimited; the extra bytes replace any earlier value.
          case 66: {
            this.extra = input.readBytes();
            break;
          }
          // Tags 72, 80 and 88 are fields 9, 10 and 11 as varints (9<<3 = 72); all three are read
          // as signed 64-bit values and stored as given.
          case 72: {
            this.createTime = input.readInt64();
            break;
          }
          case 80: {
            this.completeTime = input.readInt64();
            break;
          }
          case 88: {
            this.expiredTs = input.readInt64();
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

    /**
     * Writes fields 1 to 11 in number order under the same non-default tests used for sizing.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
      if (!this.redPacketId.equals("")) {
        output.writeString(1, this.redPacketId);
      }
      if (this.amount != 0L) {
        output.writeInt64(2, this.amount);
      }
      if (this.quantity != 0) {
        output.writeInt32(3, this.quantity);
      }
      if (this.sendUser != null) {
        output.writeMessage(4, this.sendUser);
      }
      if (this.status != 0) {
        output.writeInt32(5, this.status);
      }
      if (this.redPacketType != 0) {
        output.writeInt32(6, this.redPacketType);
      }
      if (this.chatTarget != null) {
        output.writeMessage(7, this.chatTarget);
      }
      if (!Arrays.equals(this.extra, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(8, this.extra);
      }
      if (this.createTime != 0L) {
        output.writeInt64(9, this.createTime);
      }
      if (this.completeTime != 0L) {
        output.writeInt64(10, this.completeTime);
      }
      if (this.expiredTs != 0L) {
        output.writeInt64(11, this.expiredTs);
      }
      super.writeTo(output);
    }

    public static RedPacketInfo parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new RedPacketInfo(), data);
    }

    public static RedPacketInfo parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new RedPacketInfo().mergeFrom(input);
    }
  }

  /*
   * 查询余额请求
   */
  public final static class RedPacketGetBalanceRequest extends
      MessageNano {

    /*
     * 查询余额请求
     */
    public RedPacketGetBalanceRequest() {
      clear();
    }

    public static RedPacketGetBalanceRequest[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RedPacketGetBalanceRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    private static volatile RedPacketGetBalanceRequest[] _emptyArray;

    /**
     * With no fields, clear only marks the cached size stale. The class overrides neither
     * computeSerializedSize nor writeTo and relies on the MessageNano defaults for both.
     */
    public RedPacketGetBalanceRequest clear() {
      this.cachedSize = -1;
      return this;
    }

    /**
     * Every tag is unknown here, so each field present in the input is skipped; parsing ends at
     * end of input or an end-group tag.
     */
    @Override
    public RedPacketGetBalanceRequest mergeFrom(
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

    public static RedPacketGetBalanceRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new RedPacketGetBalanceRequest(),
          data);
    }

    public static RedPacketGetBalanceRequest parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new RedPacketGetBalanceRequest().mergeFrom(input);
    }
  }

  /*查询余额返回
   */
  public final static class RedPacketGetBalanceResponse extends
      MessageNano {
    //余额
    public long balance;

    /*查询余额返回
     */
    public RedPacketGetBalanceResponse() {
      clear();
    }

    public static RedPacketGetBalanceResponse[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RedPacketGetBalanceResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    private static volatile RedPacketGetBalanceResponse[] _emptyArray;

    /**
     * Resets the balance to 0, which the writers skip.
     */
    public RedPacketGetBalanceResponse clear() {
      this.balance = 0L;
      this.cachedSize = -1;
      return this;
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // A zero balance is not written, so a reader cannot tell a zero balance from one never set.
      if (this.balance != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, this.balance);
      }
      return size;
    }

    @Override
    public RedPacketGetBalanceResponse mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Tag 8 is field 1 as a signed 64-bit varint.
          case 8: {
            this.balance = input.readInt64();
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

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
      if (this.balance != 0L) {
        output.writeInt64(1, this.balance);
      }
      super.writeTo(output);
    }

    public static RedPacketGetBalanceResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new RedPacketGetBalanceResponse(),
          data);
    }

    public static RedPacketGetBalanceResponse parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new RedPacketGetBalanceResponse().mergeFrom(input);
    }
  }

  /*
   * 进入个人红包历史页面
   */
  public final static class RedPacketMyHistoryRequest extends
      MessageNano {
    //请求类型
    public int requestType;
    //查询的开始时间
    public long startTimestamp;
    //查询的结束时间
    public long endTimestamp;
    //请求游标
    public String cursor;

    /*进入个人红包历史页面
     */
    public RedPacketMyHistoryRequest() {
      clear();
    }

    public static RedPacketMyHistoryRequest[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RedPacketMyHistoryRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    private static volatile RedPacketMyHistoryRequest[] _emptyArray;

    /**
     * requestType resets to RequestType.UNKNOWN, both timestamps to 0 and the cursor to empty; all
     * four are omitted when writing at those values.
     */
    public RedPacketMyHistoryRequest clear() {
      this.requestType = 0;
      this.startTimestamp = 0L;
      this.endTimestamp = 0L;
      this.cursor = "";
      this.cachedSize = -1;
      return this;
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // All four fields are optional on the wire: a zero type, zero timestamps and an empty cursor
      // add nothing.
      if (this.requestType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.requestType);
      }
      if (this.startTimestamp != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(2, this.startTimestamp);
      }
      if (this.endTimestamp != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(3, this.endTimestamp);
      }
      if (!this.cursor.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.cursor);
      }
      return size;
    }

    @Override
    public RedPacketMyHistoryRequest mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Only the three RequestType values are kept; any other number is ignored and leaves
          // requestType as it was.
          case 8: {
            int value = input.readInt32();
            switch (value) {
              case RequestType.UNKNOWN:
              case RequestType.RECEIVED:
              case RequestType.SENT:
                this.requestType = value;
                break;
            }
            break;
          }
          // Tags 16 and 24 are fields 2 and 3 as signed 64-bit varints.
          case 16: {
            this.startTimestamp = input.readInt64();
            break;
          }
          case 24: {
            this.endTimestamp = input.readInt64();
            break;
          }
          // Tag 34 is field 4, length-delimited; the cursor string is replaced whole.
          case 34: {
            this.cursor = input.readString();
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

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
      if (this.requestType != 0) {
        output.writeInt32(1, this.requestType);
      }
      if (this.startTimestamp != 0L) {
        output.writeInt64(2, this.startTimestamp);
      }
      if (this.endTimestamp != 0L) {
        output.writeInt64(3, this.endTimestamp);
      }
      if (!this.cursor.equals("")) {
        output.writeString(4, this.cursor);
      }
      super.writeTo(output);
    }

    public static RedPacketMyHistoryRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new RedPacketMyHistoryRequest(),
          data);
    }

    public static RedPacketMyHistoryRequest parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new RedPacketMyHistoryRequest().mergeFrom(input);
    }

    /**
     * Values for requestType. The switch in mergeFrom lists exactly these three, so a constant
     * added here is not kept on parse until a matching case is added there.
     */
    public interface RequestType {
      int UNKNOWN = 0;
      int RECEIVED = 1;
      int SENT = 2;
    }
  }

  /*
   * 个人红包历史返回
   */
  public final static class RedPacketMyHistoryResponse extends
      MessageNano {
    /**
     * Field numbers of the two history kinds in the oneof; they match the values held in
     * historyItemCase_, and on the wire they become tags 82 and 90.
     */
    public static final int MY_RECEIVED_RED_PACKET_HISTORY_FIELD_NUMBER = 10;
    public static final int MY_SENT_RED_PACKET_HISTORY_FIELD_NUMBER = 11;
    //下次请求游标
    public String cursor;
    /**
     * Holds the received or the sent history object; historyItemCase_ records which, and the casts
     * in the getters and writers rely on it.
     */
    private Object historyItem_;
    /**
     * 0 when neither history kind is set.
     */
    private int historyItemCase_ = 0;

    /*
     * 个人红包历史返回
     */
    public RedPacketMyHistoryResponse() {
      clear();
    }

    public static RedPacketMyHistoryResponse[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RedPacketMyHistoryResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    private static volatile RedPacketMyHistoryResponse[] _emptyArray;

    /**
     * Returns 0, 10 or 11; compare it with the *_FIELD_NUMBER constants to learn which getter will
     * return non-null.
     */
    public int getHistoryItemCase(){
      return this.historyItemCase_;
    }

    /**
     * Afterwards both has* methods return false and both getters return null.
     */
    public RedPacketMyHistoryResponse clearHistoryItem() {
      this.historyItemCase_ = 0;
      this.historyItem_ = null;
      return this;
    }
    public boolean hasMyReceivedRedPacketHistory() {
      return this.historyItemCase_ == 10;
    }
    public MyReceivedRedPacketHistory getMyReceivedRedPacketHistory() {
      if (this.historyItemCase_ == 10) {
        return (MyReceivedRedPacketHistory) this.historyItem_;
      }
      return null;
    }
    /**
     * Replaces any sent history and sets case 10; null is refused so the case always has an object
     * behind it.
     */
    public RedPacketMyHistoryResponse setMyReceivedRedPacketHistory(MyReceivedRedPacketHistory value) {
      if (value == null) {
        throw new NullPointerException();
      }
      this.historyItemCase_ = 10;
      this.historyItem_ = value;
      return this;
    }

    public boolean hasMySentRedPacketHistory() {
      return this.historyItemCase_ == 11;
    }
    public MySentRedPacketHistory getMySentRedPacketHistory() {
      if (this.historyItemCase_ == 11) {
        return (MySentRedPacketHistory) this.historyItem_;
      }
      return null;
    }
    /**
     * Replaces any received history and sets case 11; null is refused for the same reason.
     */
    public RedPacketMyHistoryResponse setMySentRedPacketHistory(MySentRedPacketHistory value) {
      if (value == null) {
        throw new NullPointerException();
      }
      this.historyItemCase_ = 11;
      this.historyItem_ = value;
      return this;
    }

    /**
     * cursor resets to empty and the oneof to unset, both absent when writing.
     */
    public RedPacketMyHistoryResponse clear() {
      this.cursor = "";
      this.clearHistoryItem();
      this.cachedSize = -1;
      return this;
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Only the member matching historyItemCase_ is counted, together with a non-empty cursor.
      if (!this.cursor.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.cursor);
      }
      if (this.historyItemCase_ == 10) {
        size += CodedOutputByteBufferNano.computeMessageSize(10, (MyReceivedRedPacketHistory) this.historyItem_);
      }
      if (this.historyItemCase_ == 11) {
        size += CodedOutputByteBufferNano.computeMessageSize(11, (MySentRedPacketHistory) this.historyItem_);
      }
      return size;
    }

    @Override
    public RedPacketMyHistoryResponse mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Tag 10 here is the cursor (field 1, length-delimited). It is unrelated to field number
          // 10 of the received-history member, whose tag is 82.
          case 10: {
            this.cursor = input.readString();
            break;
          }
          // A received history is merged into the held one only when the case is already 10;
          // otherwise a new object replaces a sent history, so the last member parsed wins.
          case 82: {
            if (this.historyItemCase_ != 10) {
              this.historyItem_ = new MyReceivedRedPacketHistory();
            }
            input.readMessage((MyReceivedRedPacketHistory) this.historyItem_);
            this.historyItemCase_ = 10;
            break;
          }
          // Tag 90 is field 11 (11<<3|2), handled under the same replace-unless-same-case rule.
          case 90: {
            if (this.historyItemCase_ != 11) {
              this.historyItem_ = new MySentRedPacketHistory();
            }
            input.readMessage((MySentRedPacketHistory) this.historyItem_);
            this.historyItemCase_ = 11;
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

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
      if (!this.cursor.equals("")) {
        output.writeString(1, this.cursor);
      }
      // At most one of these two writes runs, since the case holds a single value.
      if (this.historyItemCase_ == 10) {
        output.writeMessage(10, (MyReceivedRedPacketHistory) this.historyItem_);
      }
      if (this.historyItemCase_ == 11) {
        output.writeMessage(11, (MySentRedPacketHistory) this.historyItem_);
      }
      super.writeTo(output);
    }

    public static RedPacketMyHistoryResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new RedPacketMyHistoryResponse(),
          data);
    }

    public static RedPacketMyHistoryResponse parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new RedPacketMyHistoryResponse().mergeFrom(input);
    }
  }

  //收到的红包历史
  public final static class MyReceivedRedPacketHistory extends
      MessageNano {
    //红包领取记录
    public RedPacketReceivedRecord[] receivedRecord;
    //红包金额总数
    public long receivedTotalAmount;
    //红包个数总数
    public long receivedTotalQuantity;
    //手气最佳次数
    public long luckiestTimes;

    //收到的红包历史
    public MyReceivedRedPacketHistory() {
      clear();
    }

    public static MyReceivedRedPacketHistory[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new MyReceivedRedPacketHistory[0];
          }
        }
      }
      return _emptyArray;
    }

    private static volatile MyReceivedRedPacketHistory[] _emptyArray;

    /**
     * The record list resets to the shared empty array and the three totals to 0.
     */
    public MyReceivedRedPacketHistory clear() {
      this.receivedRecord = RedPacketReceivedRecord.emptyArray();
      this.receivedTotalAmount = 0L;
      this.receivedTotalQuantity = 0L;
      this.luckiestTimes = 0L;
      this.cachedSize = -1;
      return this;
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Records are field 1, one tagged entry each; the three totals follow as fields 2 to 4 and
      // are counted only when nonzero.
      if (this.receivedRecord != null && this.receivedRecord.length > 0) {
        for (int i = 0; i < this.receivedRecord.length; i++) {
          RedPacketReceivedRecord element = this.receivedRecord[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      if (this.receivedTotalAmount != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(2, this.receivedTotalAmount);
      }
      if (this.receivedTotalQuantity != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(3, this.receivedTotalQuantity);
      }
      if (this.luckiestTimes != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(4, this.luckiestTimes);
      }
      return size;
    }

    @Override
    public MyReceivedRedPacketHistory mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Tag 10 is field 1; records are appended in runs. Example: one record already held and
          // two consecutive records in the input give a 3-slot array, where slot 0 is copied, slot
          // 1 is read and followed by readTag, and slot 2 is read last.
          case 10: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.receivedRecord == null ? 0 : this.receivedRecord.length;
            RedPacketReceivedRecord[] newArray = new RedPacketReceivedRecord[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.receivedRecord, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new RedPacketReceivedRecord();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new RedPacketReceivedRecord();
            input.readMessage(newArray[i]);
            this.receivedRecord = newArray;
            break;
          }
          // Tags 16, 24 and 32 are fields 2 to 4, each a signed 64-bit varint overwritten by its
          // last occurrence.
          case 16: {
            this.receivedTotalAmount = input.readInt64();
            break;
          }
          case 24: {
            this.receivedTotalQuantity = input.readInt64();
            break;
          }
          case 32: {
            this.luckiestTimes = input.readInt64();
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

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
      // Writes records first, in array order, then the non-zero totals, matching
      // computeSerializedSize.
      if (this.receivedRecord != null && this.receivedRecord.length > 0) {
        for (int i = 0; i < this.receivedRecord.length; i++) {
          RedPacketReceivedRecord element = this.receivedRecord[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      if (this.receivedTotalAmount != 0L) {
        output.writeInt64(2, this.receivedTotalAmount);
      }
      if (this.receivedTotalQuantity != 0L) {
        output.writeInt64(3, this.receivedTotalQuantity);
      }
      if (this.luckiestTimes != 0L) {
        output.writeInt64(4, this.luckiestTimes);
      }
      super.writeTo(output);
    }

    public static MyReceivedRedPacketHistory parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new MyReceivedRedPacketHistory(),
          data);
    }

    public static MyReceivedRedPacketHistory parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new MyReceivedRedPacketHistory().mergeFrom(input);
    }
  }

  //收到红包的记录
  public final static class RedPacketReceivedRecord extends
      MessageNano {
    //红包被打开的时间戳
    public long openTimestamp;
    //领取的红包金额
    public long openAmount;
    //发送者
    public ImBasic.User sendUser;
    //红包类型
    public int redPacketType;
    //红包ID
    public String redPacketId;

    //收到红包的记录
    public RedPacketReceivedRecord() {
      clear();
    }

    public static RedPacketReceivedRecord[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RedPacketReceivedRecord[0];
          }
        }
      }
      return _emptyArray;
    }

    private static volatile RedPacketReceivedRecord[] _emptyArray;

    /**
     * All five fields reset to zero, empty or null, each omitted by the writers at that value.
     */
    public RedPacketReceivedRecord clear() {
      this.openTimestamp = 0L;
      this.openAmount = 0L;
      this.sendUser = null;
      this.redPacketType = 0;
      this.redPacketId = "";
      this.cachedSize = -1;
      return this;
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.openTimestamp != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, this.openTimestamp);
      }
      if (this.openAmount != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(2, this.openAmount);
      }
      if (this.sendUser != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, this.sendUser);
      }
      // A type of 0 is omitted like the other zero values; on parse, a nonzero type survives only
      // if it is in the literal case list.
      if (this.redPacketType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.redPacketType);
      }
      if (!this.redPacketId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, this.redPacketId);
      }
      return size;
    }

    @Override
    public RedPacketReceivedRecord mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Tags 8 and 16 are fields 1 and 2 as signed 64-bit varints.
          case 8: {
            this.openTimestamp = input.readInt64();
            break;
          }
          case 16: {
            this.openAmount = input.readInt64();
            break;
          }
          // Tag 26 is field 3 (3<<3|2); the sender merges into an existing object when one is
          // held.
          case 26: {
            if (this.sendUser == null) {
              this.sendUser = new ImBasic.User();
            }
            input.readMessage(this.sendUser);
            break;
          }
          // Tag 32 is field 4 as a varint; a value outside the case list below is discarded and
          // redPacketType keeps its previous value.
          case 32: {
            int value = input.readInt32();
            // 只接受已知的红包类型 0..5
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
              case 5:
                this.redPacketType = value;
                break;
            }
            break;
          }
          // Tag 42 is field 5 (5<<3|2), the id string, replaced on each occurrence.
          case 42: {
            this.redPacketId = input.readString();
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

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
      if (this.openTimestamp != 0L) {
        output.writeInt64(1, this.openTimestamp);
      }
      if (this.openAmount != 0L) {
        output.writeInt64(2, this.openAmount);
      }
      if (this.sendUser != null) {
        output.writeMessage(3, this.sendUser);
      }
      if (this.redPacketType != 0) {
        output.writeInt32(4, this.redPacketType);
      }
      if (!this.redPacketId.equals("")) {
        output.writeString(5, this.redPacketId);
      }
      super.writeTo(output);
    }

    public static RedPacketReceivedRecord parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new RedPacketReceivedRecord(),
          data);
    }

    public static RedPacketReceivedRecord parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new RedPacketReceivedRecord().mergeFrom(input);
    }
  }

  //发出的红包历史
  public final static class MySentRedPacketHistory extends
      MessageNano {
    //发出红包记录
    public RedPacketSentRecord[] sentRecord;
    //红包金额总数
    public long sentTotalAmount;
    //红包个数总数
    public long sentTotalQuantity;

    //发出的红包历史
    public MySentRedPacketHistory() {
      clear();
    }

    public static MySentRedPacketHistory[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new MySentRedPacketHistory[0];
          }
        }
      }
      return _emptyArray;
    }

    private static volatile MySentRedPacketHistory[] _emptyArray;

    /**
     * The record list resets to the shared empty array and both totals to 0.
     */
    public MySentRedPacketHistory clear() {
      this.sentRecord = RedPacketSentRecord.emptyArray();
      this.sentTotalAmount = 0L;
      this.sentTotalQuantity = 0L;
      this.cachedSize = -1;
      return this;
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // One tagged entry per non-null record, then the two totals only when nonzero.
      if (this.sentRecord != null && this.sentRecord.length > 0) {
        for (int i = 0; i < this.sentRecord.length; i++) {
          RedPacketSentRecord element = this.sentRecord[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      if (this.sentTotalAmount != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(2, this.sentTotalAmount);
      }
      if (this.sentTotalQuantity != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(3, this.sentTotalQuantity);
      }
      return size;
    }

    @Override
    public MySentRedPacketHistory mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Tag 10 is field 1; the run of consecutive records is appended after any already held,
          // reading the tag between elements but not after the last.
          case 10: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.sentRecord == null ? 0 : this.sentRecord.length;
            RedPacketSentRecord[] newArray = new RedPacketSentRecord[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.sentRecord, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new RedPacketSentRecord();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new RedPacketSentRecord();
            input.readMessage(newArray[i]);
            this.sentRecord = newArray;
            break;
          }
          // Tags 16 and 24 are fields 2 and 3 as signed 64-bit varints.
          case 16: {
            this.sentTotalAmount = input.readInt64();
            break;
          }
          case 24: {
            this.sentTotalQuantity = input.readInt64();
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

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
      if (this.sentRecord != null && this.sentRecord.length > 0) {
        for (int i = 0; i < this.sentRecord.length; i++) {
          RedPacketSentRecord element = this.sentRecord[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      if (this.sentTotalAmount != 0L) {
        output.writeInt64(2, this.sentTotalAmount);
      }
      if (this.sentTotalQuantity != 0L) {
        output.writeInt64(3, this.sentTotalQuantity);
      }
      super.writeTo(output);
    }

    public static MySentRedPacketHistory parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new MySentRedPacketHistory(), data);
    }

    public static MySentRedPacketHistory parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new MySentRedPacketHistory().mergeFrom(input);
    }
  }

  //发出红包的记录
  public final static class RedPacketSentRecord extends
      MessageNano {
    //发出时间戳
    public long sentTimestamp;
    //已经打开的红包总金额
    public long openAmount;
    //红包类型
    public int redPacketType;
    //红包ID
    public String redPacketId;
    //红包总金额
    public long amount;
    //红包总数
    public long quantity;
    //红包状态
    public int status;
    //已经打开的红包数量
    public long openedNum;

    //发出红包的记录
    public RedPacketSentRecord() {
      clear();
    }

    public static RedPacketSentRecord[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RedPacketSentRecord[0];
          }
        }
      }
      return _emptyArray;
    }

    private static volatile RedPacketSentRecord[] _emptyArray;

    /**
     * All eight fields reset. The assignments do not follow field-number order, which has no
     * effect because each one is independent.
     */
    public RedPacketSentRecord clear() {
      this.sentTimestamp = 0L;
      this.openAmount = 0L;
      this.redPacketType = 0;
      this.redPacketId = "";
      this.amount = 0L;
      this.status = 0;
      this.quantity = 0L;
      this.openedNum = 0L;
      this.cachedSize = -1;
      return this;
    }

    @Override
    protected int computeSerializedSize() {
      // Sizes fields 1 to 8 in number order. quantity and openedNum are 64-bit here, while
      // quantity in the create messages and RedPacketInfo is 32-bit; for non-negative values both
      // encode as the same varint bytes.
      int size = super.computeSerializedSize();
      if (this.sentTimestamp != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, this.sentTimestamp);
      }
      if (this.openAmount != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(2, this.openAmount);
      }
      if (this.redPacketType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.redPacketType);
      }
      if (!this.redPacketId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.redPacketId);
      }
      if (this.amount != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(5, this.amount);
      }
      if (this.status != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, this.status);
      }
      if (this.quantity != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(7, this.quantity);
      }
      if (this.openedNum != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(8, this.openedNum);
      }
      return size;
    }

    @Override
    public RedPacketSentRecord mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            this.sentTimestamp = input.readInt64();
            break;
          }
          case 16: {
            this.openAmount = input.readInt64();
            break;
          }
          // Tag 24 is field 3, the type, checked against the literal case list; tag 48 further on
          // is field 6, the status, checked against RedPacketStatus.
          case 24: {
            int value = input.readInt32();
            // 只接受已知的红包类型 0..5
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
              case 5:
                this.redPacketType = value;
                break;
            }
            break;
          }
          // Tag 34 is field 4, the id string; tag 40 after it is field 5, the amount.
          case 34: {
            this.redPacketId = input.readString();
            break;
          }
          case 40: {
            this.amount = input.readInt64();
            break;
          }
          // Only the five RedPacketStatus values are stored; any other number leaves status
          // unchanged.
          case 48: {
            int value = input.readInt32();
            switch (value) {
              case RedPacketStatus.UNKNOWN_RED_PACKET_STATUS:
              case RedPacketStatus.UNPAIED:
              case RedPacketStatus.PAID:
              case RedPacketStatus.FINISHED:
              case RedPacketStatus.EXPIRED:
                this.status = value;
                break;
            }
            break;
          }
          // Tags 56 and 64 are fields 7 and 8 as signed 64-bit varints.
          case 56: {
            this.quantity = input.readInt64();
            break;
          }
          case 64: {
            this.openedNum = input.readInt64();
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

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
      // Writes fields 1 to 8 in number order under the same tests as computeSerializedSize.
      if (this.sentTimestamp != 0L) {
        output.writeInt64(1, this.sentTimestamp);
      }
      if (this.openAmount != 0L) {
        output.writeInt64(2, this.openAmount);
      }
      if (this.redPacketType != 0) {
        output.writeInt32(3, this.redPacketType);
      }
      if (!this.redPacketId.equals("")) {
        output.writeString(4, this.redPacketId);
      }
      if (this.amount != 0L) {
        output.writeInt64(5, this.amount);
      }
      if (this.status != 0) {
        output.writeInt32(6, this.status);
      }
      if (this.quantity != 0L) {
        output.writeInt64(7, this.quantity);
      }
      if (this.openedNum != 0L) {
        output.writeInt64(8, this.openedNum);
      }
      super.writeTo(output);
    }

    public static RedPacketSentRecord parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new RedPacketSentRecord(), data);
    }

    public static RedPacketSentRecord parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new RedPacketSentRecord().mergeFrom(input);
    }
  }

  /**
   * Request carrying one int field, payPlatform, whose parser keeps only the three constants of
   * the nested PayPlatform interface.
   */
  public final static class RedPacketUnbindAccountRequest
      extends MessageNano {
    /**
     * 0, the UNKNOWN constant, is the default and is omitted when writing.
     */
    public int payPlatform;

    public RedPacketUnbindAccountRequest() {
      clear();
    }

    public static RedPacketUnbindAccountRequest[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RedPacketUnbindAccountRequest[0];
          }
        }
      }
      return _emptyArray;
    }
    private static volatile RedPacketUnbindAccountRequest[] _emptyArray;

    /**
     * Resets payPlatform to 0, which the writers skip.
     */
    public RedPacketUnbindAccountRequest clear() {
      this.payPlatform = 0;
      this.cachedSize = -1;
      return this;
    }
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.payPlatform != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(1, this.payPlatform);
      }
      return size;
    }

    @Override
    public RedPacketUnbindAccountRequest mergeFrom(
        CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Tag 8 is field 1 as a varint. The case list names the constants in a different order
          // from their declaration, which does not change which values a switch matches; any
          // number other than 0, 1 or 2 is ignored and payPlatform keeps its previous value.
          case 8: {
            int value = input.readInt32();
            switch (value) {
              case PayPlatform.UNKNOWN:
              case PayPlatform.ALIPAY:
              case PayPlatform.WECHAT:
                this.payPlatform = value;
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

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.payPlatform != 0) {
        output.writeInt32(1, this.payPlatform);
      }
      super.writeTo(output);
    }

    public static RedPacketUnbindAccountRequest parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano
          .mergeFrom(new RedPacketUnbindAccountRequest(), data);
    }

    public static RedPacketUnbindAccountRequest parseFrom(
        CodedInputByteBufferNano input)
        throws IOException {
      return new RedPacketUnbindAccountRequest().mergeFrom(input);
    }

    /**
     * Values for payPlatform; these three are the only values mergeFrom stores.
     */
    public interface PayPlatform {
      int UNKNOWN = 0;
      int WECHAT = 1;
      int ALIPAY = 2;
    }
  }

  /**
   * Response with no fields; like the balance request, it overrides neither computeSerializedSize
   * nor writeTo.
   */
  public final static class RedPacketUnbindAccountResponse
      extends MessageNano {

    public RedPacketUnbindAccountResponse() {
      clear();
    }

    public static RedPacketUnbindAccountResponse[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RedPacketUnbindAccountResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    private static volatile RedPacketUnbindAccountResponse[] _emptyArray;

    /**
     * With no fields, only the cached size is marked stale.
     */
    public RedPacketUnbindAccountResponse clear() {
      this.cachedSize = -1;
      return this;
    }
    /**
     * Skips any field found in the input; the result carries no data beyond having been parsed.
     */
    @Override
    public RedPacketUnbindAccountResponse mergeFrom(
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

    public static RedPacketUnbindAccountResponse parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new RedPacketUnbindAccountResponse(), data);
    }

    public static RedPacketUnbindAccountResponse parseFrom(
        CodedInputByteBufferNano input)
        throws IOException {
      return new RedPacketUnbindAccountResponse().mergeFrom(input);
    }
  }
}
