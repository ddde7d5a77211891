/*
 * Serializes and parses chat-message payloads in the protocol-buffer nano wire format, with one
 * MessageNano subclass per payload shape plus int constant sets for message kinds and enumerated
 * fields. Every class runs the same cycle: the constructor calls clear() to set defaults and mark
 * the cached size stale, then computeSerializedSize() and writeTo() visit fields in field-number
 * order and skip any still at its default. mergeFrom() reads tags until the input, or the current
 * nested length limit, is used up. On merge, scalars are overwritten, repeated fields are appended
 * to, and nested messages are merged into an existing instance or a new one. Several payloads
 * embed ImMessage.Message or ImcMessageNotice.ImcNoticeMessage values, so parsing recurses through
 * those types' own mergeFrom.
 */
package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.cloud.nano.ImcMessageNotice;

import java.io.IOException;
import java.util.Arrays;

/**
 * Acts only as a namespace. Every member is a nested constant interface or a static message class,
 * so callers reach the types as MessageProto.Text, MessageProto.Image and so on.
 */
public interface MessageProto {
  /**
   * Message-kind codes held as plain ints, not a Java enum. The values are not contiguous: 7 to 9
   * are unused, and the higher codes sit in separate bands around 100, 198 to 199 and 200 to 203.
   */
  public interface ImcMessageType {
    int TEXT = 0;
    int IMAGE = 1;
    int CUSTOM = 2;
    int AUDIO = 3;
    int VIDEO = 4;
    int EMOTICON = 5;
    int FILE = 6;
    int NOTICE = 10;
    int RECALLED = 11;
    int REFERENCE = 12;
    int MERGE_FORWARD = 13;

    int REPLACE = 101;

    int DELETE_SYNC = 198;
    int INVISIBLE_TYPE_MAX = 199;

    int PLACE_HOLDER = 100;

    int RICH_NOTICE = 200;
    int GROUP_INVITATION = 201;
    int RED_PACKET = 203;
  }
  /**
   * Payload with a single string field, number 1. The empty string is both its default and the
   * value that is left off the wire.
   */
  public static final class Text extends
      MessageNano {

    /**
     * Volatile, so a thread that sees the non-null reference outside the lock also sees the fully
     * built array. The double-checked locking below depends on this.
     */
    private static volatile Text[] _emptyArray;
    /**
     * Returns one shared zero-length array per class. A zero-length array has no elements to
     * change, so every caller can hold the same instance without allocating.
     */
    public static Text[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        // The lock is InternalNano.LAZY_INIT_LOCK, shared by all classes here. The second null
        // check inside stops two racing threads from each creating an array.
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Text[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional string text = 1;

    public String text;

    /**
     * Calling clear() here makes sure text is never null after construction. writeTo and
     * computeSerializedSize call text.equals and depend on that.
     */
    public Text() {
      clear();
    }

    /**
     * Returns this so a reset can be chained, for example new Text().clear() or reuse before a
     * fresh mergeFrom. mergeFrom itself does not clear, so reuse without clear() mixes old and new
     * values.
     */
    public Text clear() {
      text = "";
      // -1 marks the cached size as unknown, so the next size query recomputes it instead of
      // reusing a length from before the reset.
      cachedSize = -1;
      return this;
    }

    /**
     * Writes the same fields, in the same order, that computeSerializedSize counts. Any field
     * added to one method must be added to the other, or length prefixes written by an enclosing
     * message will not match the bytes.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
      // Skipping the default means an explicitly empty text and an unset text produce identical
      // bytes, and both parse back as "".
      if (!this.text.equals("")) {
        output.writeString(1, this.text);
      }
      // Called last, so any output from the base class follows the declared fields. The size
      // method adds the base size in the same way, which keeps the two totals equal.
      super.writeTo(output);
    }

    /**
     * Returns the exact byte count writeTo will emit. For example, text "hi" costs 1 tag byte, 1
     * length byte and 2 UTF-8 bytes, for 4 bytes in total.
     */
    @Override
    protected int computeSerializedSize() {
      // Starts from the base class's count so this total matches writeTo, which also defers to
      // super.
      int size = super.computeSerializedSize();
      if (!this.text.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.text);
      }
      return size;
    }

    /**
     * Fills this instance from the stream and returns it, so parseFrom can chain the call. A
     * repeated field-1 tag replaces the earlier text: the last value wins.
     */
    @Override
    public Text mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      while (true) {
        // A tag packs field number and wire type as (number << 3) | type. readTag returns 0 at the
        // end of the buffer or at a nested message's length limit.
        int tag = input.readTag();
        switch (tag) {
          // Tag 0 means nothing more to read, either the real end of data or the end of a
          // length-prefixed nested slice. Returning here ends the merge normally.
          case 0:
            return this;
          // Placed before the known cases in source order, but Java matches switch labels by
          // value, so it still only handles tags not listed. parseUnknownField skips the field's
          // bytes and returns false only for an end-group tag, which also ends the loop.
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // 10 = (1 << 3) | 2: field 1, length-delimited. readString reads a varint length and
          // then that many bytes decoded as UTF-8.
          case 10: {
            this.text = input.readString();
            break;
          }
        }
      }
    }

    /**
     * Parses a whole byte array into a new instance. The library wraps this in its own input, and
     * malformed data surfaces as InvalidProtocolBufferNanoException.
     */
    public static Text parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new Text(), data);
    }

    /**
     * Reads from an already-positioned input, up to its end or current limit. This is the form
     * used when the bytes sit inside a larger stream.
     */
    public static Text parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new Text().mergeFrom(input);
    }
  }
  /**
   * Payload with a string URI, two int32 dimensions and an int64 length, numbered 1 to 4 in that
   * order.
   */
  public static final class Image extends
      MessageNano {

    private static volatile Image[] _emptyArray;
    public static Image[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Image[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional string uri = 1;

    public String uri;

    // optional int32 width = 2;

    public int width;

    // optional int32 height = 3;

    public int height;

    // optional int64 contentLength = 4;

    public long contentLength;

    public Image() {
      clear();
    }

    /**
     * Sets the string to "" and the numbers to zero. These are the exact values writeTo treats as
     * absent, so a cleared Image serializes to zero bytes.
     */
    public Image clear() {
      uri = "";
      width = 0;
      height = 0;
      contentLength = 0L;
      cachedSize = -1;
      return this;
    }

    /**
     * Emits fields 1 to 4 in ascending order, each only when it differs from the value clear()
     * sets.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
      if (!this.uri.equals("")) {
        output.writeString(1, this.uri);
      }
      // A width of 0 is never written, so a reader cannot tell "zero" from "not set". Both come
      // back as 0.
      if (this.width != 0) {
        output.writeInt32(2, this.width);
      }
      if (this.height != 0) {
        output.writeInt32(3, this.height);
      }
      if (this.contentLength != 0L) {
        output.writeInt64(4, this.contentLength);
      }
      super.writeTo(output);
    }

    /**
     * Sizes mirror writeTo. For example, width 300 needs a 1-byte tag plus a 2-byte varint, for 3
     * bytes. A negative int32 is sign-extended and always takes 10 value bytes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.uri.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.uri);
      }
      if (this.width != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.width);
      }
      if (this.height != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.height);
      }
      if (this.contentLength != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(4, this.contentLength);
      }
      return size;
    }

    @Override
    public Image mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      // Loops until tag 0 or an end-group tag. Fields may arrive in any order, and a later copy of
      // a scalar overwrites an earlier one.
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
            this.uri = input.readString();
            break;
          }
          // 16 = (2 << 3) | 0: field 2, varint.
          case 16: {
            this.width = input.readInt32();
            break;
          }
          // 24 = (3 << 3) | 0: field 3, varint.
          case 24: {
            this.height = input.readInt32();
            break;
          }
          // 32 = (4 << 3) | 0: field 4, varint, read as a 64-bit value.
          case 32: {
            this.contentLength = input.readInt64();
            break;
          }
        }
      }
    }

    /**
     * Starts from a fresh Image, so any field absent from data keeps the default set by clear().
     */
    public static Image parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new Image(), data);
    }

    public static Image parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new Image().mergeFrom(input);
    }
  }
  /**
   * Payload with two strings, URI and type, plus an int32 duration and an int64 length. The layout
   * is the same shape as Image, except field 3 is a string.
   */
  public static final class Audio extends
      MessageNano {

    private static volatile Audio[] _emptyArray;
    public static Audio[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Audio[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional string uri = 1;

    public String uri;

    // optional int32 duration = 2;

    public int duration;

    // optional string type = 3;

    public String type;

    // optional int64 contentLength = 4;

    public long contentLength;

    public Audio() {
      clear();
    }

    /**
     * Every field is reset to the value writeTo skips, and the cached size is invalidated.
     */
    public Audio clear() {
      uri = "";
      duration = 0;
      type = "";
      contentLength = 0L;
      cachedSize = -1;
      return this;
    }

    /**
     * Because field 3 is a string here, its tag differs from Image's field 3. A payload written as
     * one class cannot be read as the other without losing that field.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
      if (!this.uri.equals("")) {
        output.writeString(1, this.uri);
      }
      if (this.duration != 0) {
        output.writeInt32(2, this.duration);
      }
      // The type string is left off when empty, matching the check in the size method below.
      if (!this.type.equals("")) {
        output.writeString(3, this.type);
      }
      if (this.contentLength != 0L) {
        output.writeInt64(4, this.contentLength);
      }
      super.writeTo(output);
    }

    /**
     * Sums only the fields writeTo will actually write. For example, uri "ab" alone gives 1 + 1 +
     * 2 = 4 bytes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.uri.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.uri);
      }
      if (this.duration != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.duration);
      }
      if (!this.type.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.type);
      }
      if (this.contentLength != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(4, this.contentLength);
      }
      return size;
    }

    @Override
    public Audio mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      // Reads until end of input. Unknown field numbers are skipped, not stored, so re-serializing
      // an Audio drops them.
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
            this.uri = input.readString();
            break;
          }
          // 16 = (2 << 3) | 0: field 2, varint.
          case 16: {
            this.duration = input.readInt32();
            break;
          }
          // 26 = (3 << 3) | 2: field 3, length-delimited string.
          case 26: {
            this.type = input.readString();
            break;
          }
          // 32 = (4 << 3) | 0: field 4, 64-bit varint.
          case 32: {
            this.contentLength = input.readInt64();
            break;
          }
        }
      }
    }

    /**
     * Builds a new Audio from a complete byte array.
     */
    public static Audio parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new Audio(), data);
    }

    public static Audio parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new Audio().mergeFrom(input);
    }
  }
  /**
   * Payload with seven fields: URI, duration, width, height, cover URI, type string and an int64
   * length, numbered 1 to 7.
   */
  public static final class Video extends
      MessageNano {

    private static volatile Video[] _emptyArray;
    public static Video[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Video[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional string uri = 1;

    public String uri;

    // optional int32 duration = 2;

    public int duration;

    // optional int32 width = 3;

    public int width;

    // optional int32 height = 4;

    public int height;

    // optional string coverUri = 5;

    public String coverUri;

    // optional string type = 6;

    public String type;

    // optional int64 contentLength = 7;

    public long contentLength;

    public Video() {
      clear();
    }

    /**
     * Resets all seven fields to their skip-on-write defaults. Without this, fields absent from
     * the next merge would keep stale values.
     */
    public Video clear() {
      uri = "";
      duration = 0;
      width = 0;
      height = 0;
      coverUri = "";
      type = "";
      contentLength = 0L;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes fields 1 through 7 in order, each guarded by its default check. Field numbers here
     * must match the tag cases in mergeFrom.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
      if (!this.uri.equals("")) {
        output.writeString(1, this.uri);
      }
      if (this.duration != 0) {
        output.writeInt32(2, this.duration);
      }
      if (this.width != 0) {
        output.writeInt32(3, this.width);
      }
      if (this.height != 0) {
        output.writeInt32(4, this.height);
      }
      // coverUri is field 5 and type is field 6. Both strings are omitted when empty.
      if (!this.coverUri.equals("")) {
        output.writeString(5, this.coverUri);
      }
      if (!this.type.equals("")) {
        output.writeString(6, this.type);
      }
      if (this.contentLength != 0L) {
        output.writeInt64(7, this.contentLength);
      }
      super.writeTo(output);
    }

    /**
     * Mirrors writeTo term for term. For example, uri "x" plus duration 5 gives (1 + 1 + 1) + (1 +
     * 1) = 5 bytes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.uri.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.uri);
      }
      if (this.duration != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.duration);
      }
      if (this.width != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.width);
      }
      if (this.height != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.height);
      }
      if (!this.coverUri.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, this.coverUri);
      }
      if (!this.type.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(6, this.type);
      }
      if (this.contentLength != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(7, this.contentLength);
      }
      return size;
    }

    @Override
    public Video mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      // Each tag's low three bits select the wire type and the rest the field number. That
      // decoding is why the cases below are not simply 1 to 7.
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
            this.uri = input.readString();
            break;
          }
          case 16: {
            this.duration = input.readInt32();
            break;
          }
          // 24 = (3 << 3) | 0: width.
          case 24: {
            this.width = input.readInt32();
            break;
          }
          // 32 = (4 << 3) | 0: height.
          case 32: {
            this.height = input.readInt32();
            break;
          }
          // 42 = (5 << 3) | 2: coverUri, length-delimited.
          case 42: {
            this.coverUri = input.readString();
            break;
          }
          // 50 = (6 << 3) | 2: type string.
          case 50: {
            this.type = input.readString();
            break;
          }
          // 56 = (7 << 3) | 0: contentLength as a varint.
          case 56: {
            this.contentLength = input.readInt64();
            break;
          }
        }
      }
    }

    /**
     * Fresh instance per call, so results never share state with earlier parses.
     */
    public static Video parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new Video(), data);
    }

    public static Video parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new Video().mergeFrom(input);
    }
  }
  /**
   * Payload holding one opaque string in field 1. This class never looks inside the string's
   * content.
   */
  public static final class Custom extends
      MessageNano {

    private static volatile Custom[] _emptyArray;
    public static Custom[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Custom[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional string payload = 1;

    public String payload;

    public Custom() {
      clear();
    }

    /**
     * payload becomes "", the value that is not written, so a cleared Custom encodes to nothing.
     */
    public Custom clear() {
      payload = "";
      cachedSize = -1;
      return this;
    }

    /**
     * Only field 1 is written, and only when non-empty.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
      if (!this.payload.equals("")) {
        output.writeString(1, this.payload);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.payload.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.payload);
      }
      return size;
    }

    /**
     * A second field-1 entry in the stream replaces the first. Nothing is concatenated.
     */
    @Override
    public Custom mergeFrom(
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
          // 10 = (1 << 3) | 2: payload string.
          case 10: {
            this.payload = input.readString();
            break;
          }
        }
      }
    }

    /**
     * Parses a complete byte array into a new Custom.
     */
    public static Custom parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new Custom(), data);
    }

    public static Custom parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new Custom().mergeFrom(input);
    }
  }
  /**
   * Four string fields numbered 1 to 4. It is used as the element type of Emoticon's repeated
   * field 5.
   */
  public static final class PicUrl extends
      MessageNano {

    private static volatile PicUrl[] _emptyArray;
    public static PicUrl[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PicUrl[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional string cdn = 1;

    public String cdn;

    // optional string url = 2;

    public String url;

    // optional string urlPattern = 3;

    public String urlPattern;

    // optional string ip = 4;

    public String ip;

    public PicUrl() {
      clear();
    }

    /**
     * All four strings reset to "". Both writeTo and the size method call equals on them, so none
     * may be null.
     */
    public PicUrl clear() {
      cdn = "";
      url = "";
      urlPattern = "";
      ip = "";
      cachedSize = -1;
      return this;
    }

    /**
     * Empty strings are skipped, so an all-empty PicUrl writes zero bytes but still appears inside
     * Emoticon as a tag with length 0.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (!this.cdn.equals("")) {
        output.writeString(1, this.cdn);
      }
      if (!this.url.equals("")) {
        output.writeString(2, this.url);
      }
      if (!this.urlPattern.equals("")) {
        output.writeString(3, this.urlPattern);
      }
      if (!this.ip.equals("")) {
        output.writeString(4, this.ip);
      }
      super.writeTo(output);
    }

    /**
     * For example, url "a" and ip "b" give (1 + 1 + 1) + (1 + 1 + 1) = 6 bytes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.cdn.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.cdn);
      }
      if (!this.url.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.url);
      }
      if (!this.urlPattern.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.urlPattern);
      }
      if (!this.ip.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.ip);
      }
      return size;
    }

    /**
     * When called through readMessage from Emoticon, tag 0 comes back at the end of this element's
     * length-prefixed slice, so the loop stops there and not at the end of the outer data.
     */
    @Override
    public PicUrl mergeFrom(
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
            this.cdn = input.readString();
            break;
          }
          // 18 = (2 << 3) | 2: url.
          case 18: {
            this.url = input.readString();
            break;
          }
          // 26 = (3 << 3) | 2: urlPattern.
          case 26: {
            this.urlPattern = input.readString();
            break;
          }
          // 34 = (4 << 3) | 2: ip.
          case 34: {
            this.ip = input.readString();
            break;
          }
        }
      }
    }

    /**
     * Parses one standalone PicUrl from bytes.
     */
    public static PicUrl parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new PicUrl(), data);
    }

    public static PicUrl parseFrom(
        CodedInputByteBufferNano input)
        throws IOException {
      return new PicUrl().mergeFrom(input);
    }
  }
  /**
   * Payload with identity strings, an enumerated type, dimensions and two repeated nested-message
   * fields: PicUrl entries as field 5 and Code entries as field 8.
   */
  public static final class Emoticon extends
      MessageNano {

    private static volatile Emoticon[] _emptyArray;
    public static Emoticon[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Emoticon[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Allowed values for Emoticon.type. mergeFrom accepts only 0 to 5 and ignores any other number
     * read from the wire.
     */
    public interface Type {
      int UNKNOWN = 0;
      int BASIC = 1;
      int IMAGE = 2;
      int GIF = 3;
      int SPECIAL_EFFECT = 4;
      int SCRIPT = 5;
    }

    /**
     * Nested message with a language string and a repeated string list, fields 1 and 2.
     */
    public static final class Code extends
        MessageNano {

      private static volatile Code[] _emptyArray;
      public static Code[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Code[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional string language = 1;

      public String language;

      // repeated string code = 2;

      public String[] code;

      /**
       * clear() installs the shared empty string array, so code is non-null and zero-length after
       * construction.
       */
      public Code() {
        clear();
      }

      public Code clear() {
        language = "";
        // WireFormatNano.EMPTY_STRING_ARRAY is a shared zero-length array. Its length of 0 makes
        // writeTo skip field 2.
        code = WireFormatNano.EMPTY_STRING_ARRAY;
        cachedSize = -1;
        return this;
      }

      /**
       * Writes language, then each non-null code entry as its own field-2 record, so a 3-element
       * array produces three tag-plus-string records.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
              throws IOException {
        if (!this.language.equals("")) {
          output.writeString(1, this.language);
        }
        // Both null and zero-length arrays write nothing for field 2.
        if (this.code != null && this.code.length > 0) {
          for (int i = 0; i < this.code.length; i++) {
            String element = this.code[i];
            // Null entries are skipped, so an array {"a", null} writes one record and reads back
            // as a 1-element array.
            if (element != null) {
              output.writeString(2, element);
            }
          }
        }
        super.writeTo(output);
      }

      /**
       * The repeated field is sized without a tag per element and the tags are added afterwards.
       * The size method skips the same null elements as writeTo.
       */
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.language.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(1, this.language);
        }
        if (this.code != null && this.code.length > 0) {
          // Counts only non-null elements so the tag total matches what writeTo emits.
          int dataCount = 0;
          int dataSize = 0;
          for (int i = 0; i < this.code.length; i++) {
            String element = this.code[i];
            if (element != null) {
              dataCount++;
              // Length varint plus UTF-8 bytes for one element, without its tag.
              dataSize += CodedOutputByteBufferNano
                  .computeStringSizeNoTag(element);
            }
          }
          size += dataSize;
          // Each field-2 tag, 18, fits in one varint byte, hence 1 byte per element. For example,
          // {"a", "bc"} gives dataSize (1 + 1) + (1 + 2) = 5 plus 2 tag bytes, so 7.
          size += 1 * dataCount;
        }
        return size;
      }

      /**
       * Merges from the current input. Repeated strings append to code, so merging the same bytes
       * twice doubles the list.
       */
      @Override
      public Code mergeFrom(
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
            // 10 = (1 << 3) | 2: language, last value wins.
            case 10: {
              this.language = input.readString();
              break;
            }
            // 18 = (2 << 3) | 2: one element of the repeated code list.
            case 18: {
              // Counts this and the immediately following field-2 records (same tag, back to back)
              // by looking ahead and then rewinding. The result is at least 1.
              int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
              // Starts writing after existing elements, so the new array keeps what earlier merges
              // collected.
              int i = this.code == null ? 0 : this.code.length;
              // For example, with 2 existing entries and 3 consecutive records the new array has 5
              // slots, and indices 2 to 4 are filled below.
              String[] newEntry = new String[i + arrayLength];
              if (this.code != null) {
                // Copies earlier entries in front of the new ones. This step is skipped when code
                // is null.
                System.arraycopy(this.code, 0, newEntry, 0, i);
              }
              // Each element except the last is followed by readTag, which consumes the next
              // record's tag 18 that the look-ahead already counted.
              for (; i < newEntry.length - 1; i++) {
                newEntry[i] = input.readString();
                // The result is discarded because the look-ahead guarantees it is tag 18.
                input.readTag();
              }
              // Last one without readTag.
              newEntry[i] = input.readString();
              // Replaces the array reference. Field-2 records separated by other fields start a
              // new run here, and each run appends again.
              this.code = newEntry;
              break;
            }
          }
        }
      }

      /**
       * Parses one Code message from bytes.
       */
      public static Code parseFrom(byte[] data)
              throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Code(), data);
      }

      /**
       * Reads a Code from a positioned input, stopping at its end or limit.
       */
      public static Code parseFrom(
              CodedInputByteBufferNano input)
              throws IOException {
        return new Code().mergeFrom(input);
      }
    }

    // optional string id = 1;

    public String id;

    // optional string packageId = 2;

    public String packageId;

    // optional string name = 3;

    public String name;

    // optional Type type = 4;

    public int type;

    // repeated PicUrl bigUrl = 5;

    public PicUrl[] bigUrl;

    // optional int32 width = 6;

    public int width;

    // optional int32 height = 7;

    public int height;

    // repeated Code emoticonCode = 8;

    public Code[] emoticonCode;

    /**
     * clear() sets the repeated fields to shared empty arrays, so the loops in writeTo find
     * nothing to emit on a fresh instance.
     */
    public Emoticon() {
      clear();
    }

    /**
     * Resets strings to "", numbers to 0 and both repeated fields to zero-length arrays, then
     * invalidates the cached size.
     */
    public Emoticon clear() {
      id = "";
      packageId = "";
      name = "";
      type = 0;
      // Shared zero-length PicUrl array from PicUrl.emptyArray().
      bigUrl = PicUrl.emptyArray();
      width = 0;
      height = 0;
      // Shared zero-length Code array from Code.emptyArray().
      emoticonCode = Emoticon.Code.emptyArray();
      cachedSize = -1;
      return this;
    }

    /**
     * Emits fields 1 to 8 in order. Repeated fields interleave with scalars by number: bigUrl (5)
     * comes before width (6) and height (7), and emoticonCode (8) comes last.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
      if (!this.id.equals("")) {
        output.writeString(1, this.id);
      }
      if (!this.packageId.equals("")) {
        output.writeString(2, this.packageId);
      }
      if (!this.name.equals("")) {
        output.writeString(3, this.name);
      }
      // Any non-zero int is written as it stands. The 0-to-5 filter applies only on the read side.
      if (this.type != 0) {
        output.writeInt32(4, this.type);
      }
      // Each non-null PicUrl becomes one field-5 record whose length prefix comes from that
      // element's size.
      if (this.bigUrl != null && this.bigUrl.length > 0) {
        for (int i = 0; i < this.bigUrl.length; i++) {
          PicUrl element = this.bigUrl[i];
          if (element != null) {
            output.writeMessage(5, element);
          }
        }
      }
      if (this.width != 0) {
        output.writeInt32(6, this.width);
      }
      if (this.height != 0) {
        output.writeInt32(7, this.height);
      }
      // Each non-null Code becomes one field-8 record. Null slots are left out, so the array
      // length on read-back can shrink.
      if (this.emoticonCode != null && this.emoticonCode.length > 0) {
        for (int i = 0; i < this.emoticonCode.length; i++) {
          Code element = this.emoticonCode[i];
          if (element != null) {
            output.writeMessage(8, element);
          }
        }
      }
      super.writeTo(output);
    }

    /**
     * Repeated nested messages are sized element by element with their tag and length included,
     * unlike the string list in Code, which adds tag bytes separately.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.id.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
      }
      if (!this.packageId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.packageId);
      }
      if (!this.name.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.name);
      }
      if (this.type != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.type);
      }
      if (this.bigUrl != null && this.bigUrl.length > 0) {
        for (int i = 0; i < this.bigUrl.length; i++) {
          PicUrl element = this.bigUrl[i];
          if (element != null) {
            // Counts the tag, the length varint and the element body. Computing the body size here
            // also refreshes the element's cached size, which writeMessage later uses as the
            // length prefix. Elements must not change between sizing and writing.
            size += CodedOutputByteBufferNano.computeMessageSize(5, element);
          }
        }
      }
      if (this.width != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, this.width);
      }
      if (this.height != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(7, this.height);
      }
      if (this.emoticonCode != null && this.emoticonCode.length > 0) {
        for (int i = 0; i < this.emoticonCode.length; i++) {
          Code element = this.emoticonCode[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(8, element);
          }
        }
      }
      return size;
    }

    /**
     * Appends to bigUrl and emoticonCode on each run of their tags, and overwrites the scalar
     * fields with the last value seen.
     */
    @Override
    public Emoticon mergeFrom(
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
          // 10 = (1 << 3) | 2: id.
          case 10: {
            this.id = input.readString();
            break;
          }
          // 18 = (2 << 3) | 2: packageId.
          case 18: {
            this.packageId = input.readString();
            break;
          }
          // 26 = (3 << 3) | 2: name.
          case 26: {
            this.name = input.readString();
            break;
          }
          // 32 = (4 << 3) | 0: type, read as a varint.
          case 32: {
            int value = input.readInt32();
            // Only the six listed Type values are stored. For example, a read value of 9 matches
            // no case, so type keeps its previous value (0 on a fresh instance) and the field is
            // silently dropped.
            switch (value) {
              case Emoticon.Type.UNKNOWN:
              case Emoticon.Type.BASIC:
              case Emoticon.Type.IMAGE:
              case Emoticon.Type.GIF:
              case Emoticon.Type.SPECIAL_EFFECT:
              case Emoticon.Type.SCRIPT:
                this.type = value;
                break;
            }
            break;
          }
          // 42 = (5 << 3) | 2: run of PicUrl records.
          case 42: {
            // Counts consecutive field-5 records starting with the one just tagged, then rewinds
            // to read them.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
            int i = this.bigUrl == null ? 0 : this.bigUrl.length;
            PicUrl[] newEntry = new PicUrl[i + arrayLength];
            if (this.bigUrl != null) {
              System.arraycopy(this.bigUrl, 0, newEntry, 0, i);
            }
            // Each PicUrl is merged through readMessage, which limits input to that record's
            // length. readTag then consumes the next identical tag.
            for (; i < newEntry.length - 1; i++) {
              newEntry[i] = new PicUrl();
              input.readMessage(newEntry[i]);
              input.readTag();
            }
            // Last one without readTag.
            newEntry[i] = new PicUrl();
            // The final element is read without readTag so the outer loop's readTag sees whatever
            // field follows the run.
            input.readMessage(newEntry[i]);
            // Stores the grown array. Existing entries were copied in front, so earlier merges are
            // kept.
            this.bigUrl = newEntry;
            break;
          }
          // 48 = (6 << 3) | 0: width.
          case 48: {
            this.width = input.readInt32();
            break;
          }
          // 56 = (7 << 3) | 0: height.
          case 56: {
            this.height = input.readInt32();
            break;
          }
          // 66 = (8 << 3) | 2: run of Code records, handled like bigUrl.
          case 66: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
            int i = this.emoticonCode == null ? 0 : this.emoticonCode.length;
            Code[] newEntry = new Code[i + arrayLength];
            if (this.emoticonCode != null) {
              System.arraycopy(this.emoticonCode, 0, newEntry, 0, i);
            }
            for (; i < newEntry.length - 1; i++) {
              newEntry[i] = new Code();
              input.readMessage(newEntry[i]);
              input.readTag();
            }
            // Last one without readTag.
            newEntry[i] = new Code();
            // Last Code of the run, read without consuming a following tag.
            input.readMessage(newEntry[i]);
            this.emoticonCode = newEntry;
            break;
          }
        }
      }
    }

    /**
     * Parses a full Emoticon, including nested PicUrl and Code lists, from bytes.
     */
    public static Emoticon parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new Emoticon(), data);
    }

    public static Emoticon parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new Emoticon().mergeFrom(input);
    }
  }
  /**
   * Payload with four strings (uri, name, ext, extra) and an int64 length in fields 1 to 5.
   */
  public static final class File extends
      MessageNano {

    private static volatile File[] _emptyArray;
    public static File[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new File[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional string uri = 1;

    public String uri;

    // optional string name = 2;

    public String name;

    // optional string ext = 3;

    public String ext;

    // optional string extra = 4;

    public String extra;

    // optional int64 contentLength = 5;

    public long contentLength;

    public File() {
      clear();
    }

    /**
     * All fields go back to the values writeTo omits.
     */
    public File clear() {
      uri = "";
      name = "";
      ext = "";
      extra = "";
      contentLength = 0L;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes fields 1 to 5 in number order, each only when it holds a non-default value.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
      if (!this.uri.equals("")) {
        output.writeString(1, this.uri);
      }
      if (!this.name.equals("")) {
        output.writeString(2, this.name);
      }
      if (!this.ext.equals("")) {
        output.writeString(3, this.ext);
      }
      if (!this.extra.equals("")) {
        output.writeString(4, this.extra);
      }
      if (this.contentLength != 0L) {
        output.writeInt64(5, this.contentLength);
      }
      super.writeTo(output);
    }

    /**
     * For example, name "a.txt" alone costs 1 tag byte + 1 length byte + 5 bytes = 7.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.uri.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.uri);
      }
      if (!this.name.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
      }
      if (!this.ext.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.ext);
      }
      if (!this.extra.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.extra);
      }
      if (this.contentLength != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(5, this.contentLength);
      }
      return size;
    }

    /**
     * Last value wins for every field here, since File has no repeated or nested fields.
     */
    @Override
    public File mergeFrom(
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
          // 10 = (1 << 3) | 2: uri.
          case 10: {
            this.uri = input.readString();
            break;
          }
          // 18 = (2 << 3) | 2: name.
          case 18: {
            this.name = input.readString();
            break;
          }
          // 26 = (3 << 3) | 2: ext.
          case 26: {
            this.ext = input.readString();
            break;
          }
          // 34 = (4 << 3) | 2: extra.
          case 34: {
            this.extra = input.readString();
            break;
          }
          // 40 = (5 << 3) | 0: contentLength as a varint.
          case 40: {
            this.contentLength = input.readInt64();
            break;
          }
        }
      }
    }

    /**
     * Parses a File from a complete byte array.
     */
    public static File parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new File(), data);
    }

    public static File parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new File().mergeFrom(input);
    }
  }
  /**
   * Payload pairing an embedded ImMessage.Message (field 1) with a ReferenceMessage (field 2).
   * Both start null and are written only when set.
   */
  public static final class Reference extends
      MessageNano {

    private static volatile Reference[] _emptyArray;
    public static Reference[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Reference[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Nested message holding an int32 content type and raw bytes. The bytes are kept uninterpreted
     * here.
     */
    public static final class ReferenceMessage extends
        MessageNano {

      private static volatile ReferenceMessage[] _emptyArray;
      public static ReferenceMessage[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ReferenceMessage[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional int32 contentType = 1;

      public int contentType;

      // optional bytes content = 2;

      public byte[] content;

      public ReferenceMessage() {
        clear();
      }

      /**
       * content is set to the shared zero-length WireFormatNano.EMPTY_BYTES, which writeTo treats
       * as absent.
       */
      public ReferenceMessage clear() {
        contentType = 0;
        content = WireFormatNano.EMPTY_BYTES;
        cachedSize = -1;
        return this;
      }

      /**
       * Writes contentType if non-zero, then content if it has any bytes.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
              throws IOException {
        if (this.contentType != 0) {
          output.writeInt32(1, this.contentType);
        }
        // Arrays.equals compares contents, so any zero-length array is skipped, not just the
        // shared EMPTY_BYTES instance.
        if (!Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) {
          output.writeBytes(2, this.content);
        }
        super.writeTo(output);
      }

      /**
       * For example, 3 content bytes give 1 tag byte + 1 length byte + 3 = 5 bytes for field 2.
       */
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.contentType != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.contentType);
        }
        if (!Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) {
          size += CodedOutputByteBufferNano.computeBytesSize(2, this.content);
        }
        return size;
      }

      /**
       * Reads contentType and content. Each replaces any earlier value.
       */
      @Override
      public ReferenceMessage mergeFrom(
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
            // 8 = (1 << 3) | 0: contentType as a varint.
            case 8: {
              this.contentType = input.readInt32();
              break;
            }
            // 18 = (2 << 3) | 2: content as length-prefixed bytes.
            case 18: {
              this.content = input.readBytes();
              break;
            }
          }
        }
      }

      /**
       * Parses one ReferenceMessage from bytes.
       */
      public static ReferenceMessage parseFrom(byte[] data)
              throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ReferenceMessage(), data);
      }

      public static ReferenceMessage parseFrom(
              CodedInputByteBufferNano input)
              throws IOException {
        return new ReferenceMessage().mergeFrom(input);
      }
    }

    // optional Message originMsg = 1;

    public ImMessage.Message originMsg;

    // optional ReferenceMessage referenceMsg = 2;

    public ReferenceMessage referenceMsg;

    public Reference() {
      clear();
    }

    /**
     * Nested fields reset to null, unlike scalars. writeTo and the size method check for null
     * before touching them.
     */
    public Reference clear() {
      originMsg = null;
      referenceMsg = null;
      cachedSize = -1;
      return this;
    }

    /**
     * A null nested field is left off entirely. A set but empty one still writes its tag and a
     * zero length.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
      // The embedded message is written with its cached size as the length prefix, so it should be
      // sized in the same pass, as computeSerializedSize does.
      if (this.originMsg != null) {
        output.writeMessage(1, this.originMsg);
      }
      if (this.referenceMsg != null) {
        output.writeMessage(2, this.referenceMsg);
      }
      super.writeTo(output);
    }

    /**
     * Adds tag, length varint and body size for each non-null nested message.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.originMsg != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.originMsg);
      }
      if (this.referenceMsg != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.referenceMsg);
      }
      return size;
    }

    /**
     * For nested fields, a repeated tag merges into the existing object and does not replace it,
     * so fields from both records combine.
     */
    @Override
    public Reference mergeFrom(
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
            // Creates the target lazily on first sight. A later field-1 record merges into this
            // same instance.
            if (this.originMsg == null) {
              this.originMsg = new ImMessage.Message();
            }
            // readMessage bounds the nested parse to the record's length, and the nested mergeFrom
            // stops at tag 0 at that boundary.
            input.readMessage(this.originMsg);
            break;
          }
          case 18: {
            // Same lazy creation for field 2, so a Reference with no field-2 record keeps
            // referenceMsg null.
            if (this.referenceMsg == null) {
              this.referenceMsg = new ReferenceMessage();
            }
            input.readMessage(this.referenceMsg);
            break;
          }
        }
      }
    }

    /**
     * Parses a Reference, recursing into the embedded messages.
     */
    public static Reference parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new Reference(), data);
    }

    public static Reference parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new Reference().mergeFrom(input);
    }
  }
  /**
   * Payload holding a repeated list of embedded ImMessage.Message records (field 1) and a title
   * string (field 2).
   */
  public static final class ForwardMessageContent extends
      MessageNano {

    private static volatile ForwardMessageContent[] _emptyArray;
    public static ForwardMessageContent[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ForwardMessageContent[0];
          }
        }
      }
      return _emptyArray;
    }

    // repeated Message message = 1;

    public ImMessage.Message[] message;

    // optional string title = 2;

    public String title;

    public ForwardMessageContent() {
      clear();
    }

    /**
     * message starts as the array from ImMessage.Message.emptyArray(). writeTo and mergeFrom also
     * handle a null array.
     */
    public ForwardMessageContent clear() {
      message = ImMessage.Message.emptyArray();
      title = "";
      cachedSize = -1;
      return this;
    }

    /**
     * Each non-null element becomes one field-1 record, followed by the title if it is non-empty.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
      if (this.message != null && this.message.length > 0) {
        for (int i = 0; i < this.message.length; i++) {
          ImMessage.Message element = this.message[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      if (!this.title.equals("")) {
        output.writeString(2, this.title);
      }
      super.writeTo(output);
    }

    /**
     * Sums a full tagged record per non-null element plus the title. Computing it also caches each
     * element's size for the length prefixes writeTo uses.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.message != null && this.message.length > 0) {
        for (int i = 0; i < this.message.length; i++) {
          ImMessage.Message element = this.message[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      if (!this.title.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
      }
      return size;
    }

    /**
     * Appends runs of field-1 records to message and replaces title with the last value seen.
     */
    @Override
    public ForwardMessageContent mergeFrom(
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
          // 10 = (1 << 3) | 2: a run of embedded messages.
          case 10: {
            // Counts consecutive field-1 records from the current position. For example, 4 in a
            // row with 1 already held give an array of 5.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.message == null ? 0 : this.message.length;
            ImMessage.Message[] newEntry = new ImMessage.Message[i + arrayLength];
            if (this.message != null) {
              System.arraycopy(this.message, 0, newEntry, 0, i);
            }
            // Fills the new slots with fresh instances, merging each through a length-bounded
            // readMessage and consuming the next identical tag.
            for (; i < newEntry.length - 1; i++) {
              newEntry[i] = new ImMessage.Message();
              input.readMessage(newEntry[i]);
              input.readTag();
            }
            // Last one without readTag.
            newEntry[i] = new ImMessage.Message();
            input.readMessage(newEntry[i]);
            // Only the final element skips readTag, so the outer loop reads the tag that ends the
            // run.
            this.message = newEntry;
            break;
          }
          // 18 = (2 << 3) | 2: title.
          case 18: {
            this.title = input.readString();
            break;
          }
        }
      }
    }

    /**
     * Parses the whole list and title from bytes.
     */
    public static ForwardMessageContent parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ForwardMessageContent(), data);
    }

    public static ForwardMessageContent parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new ForwardMessageContent().mergeFrom(input);
    }
  }
  /**
   * Payload pairing an embedded ImMessage.Message (field 1) with an
   * ImcMessageNotice.ImcNoticeMessage (field 2). Each is null until set or parsed.
   */
  public static final class ImcRecalledMessage extends
      MessageNano {

    private static volatile ImcRecalledMessage[] _emptyArray;
    public static ImcRecalledMessage[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ImcRecalledMessage[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional Message originMsg = 1;

    public ImMessage.Message originMsg;

    // optional ImcNoticeMessage noticeMsg = 2;

    public ImcMessageNotice.ImcNoticeMessage noticeMsg;

    public ImcRecalledMessage() {
      clear();
    }

    /**
     * Both nested references are reset to null and the cached size is invalidated.
     */
    public ImcRecalledMessage clear() {
      originMsg = null;
      noticeMsg = null;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes each nested message only when non-null.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
      if (this.originMsg != null) {
        output.writeMessage(1, this.originMsg);
      }
      if (this.noticeMsg != null) {
        output.writeMessage(2, this.noticeMsg);
      }
      super.writeTo(output);
    }

    /**
     * Size accounting matches writeTo, with one tagged record per non-null nested message.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.originMsg != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.originMsg);
      }
      if (this.noticeMsg != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.noticeMsg);
      }
      return size;
    }

    /**
     * Nested records merge into existing instances, so two field-2 records combine into one notice
     * object.
     */
    @Override
    public ImcRecalledMessage mergeFrom(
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
          // 10 = (1 << 3) | 2: originMsg, created on first occurrence.
          case 10: {
            if (this.originMsg == null) {
              this.originMsg = new ImMessage.Message();
            }
            input.readMessage(this.originMsg);
            break;
          }
          // 18 = (2 << 3) | 2: noticeMsg, created on first occurrence and parsed by that type's
          // own mergeFrom.
          case 18: {
            if (this.noticeMsg == null) {
              this.noticeMsg = new ImcMessageNotice.ImcNoticeMessage();
            }
            input.readMessage(this.noticeMsg);
            break;
          }
        }
      }
    }

    /**
     * Parses from bytes into a new instance.
     */
    public static ImcRecalledMessage parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ImcRecalledMessage(), data);
    }

    public static ImcRecalledMessage parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new ImcRecalledMessage().mergeFrom(input);
    }
  }
  /**
   * Payload carrying an embedded ImMessage.Message (field 1) and a boolean flag (field 2).
   */
  public static final class ImcReplaceMessage extends
      MessageNano {

    private static volatile ImcReplaceMessage[] _emptyArray;
    public static ImcReplaceMessage[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ImcReplaceMessage[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional Message replaceMsg = 1;

    public ImMessage.Message replaceMsg;

    // optional bool originMsgNotCountUnread = 2;

    public boolean originMsgNotCountUnread;

    public ImcReplaceMessage() {
      clear();
    }

    /**
     * Resets the nested message to null and the flag to false. Neither value is written.
     */
    public ImcReplaceMessage clear() {
      replaceMsg = null;
      originMsgNotCountUnread = false;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
      if (this.replaceMsg != null) {
        output.writeMessage(1, this.replaceMsg);
      }
      // Only true is written. false is the default and is left off, so a reader sees false either
      // way.
      if (this.originMsgNotCountUnread != false) {
        output.writeBool(2, this.originMsgNotCountUnread);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.replaceMsg != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.replaceMsg);
      }
      // A true bool costs 2 bytes: the tag 16 plus a single varint byte of value 1.
      if (this.originMsgNotCountUnread != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(2, this.originMsgNotCountUnread);
      }
      return size;
    }

    /**
     * Merges replaceMsg into an existing instance and overwrites the flag with the last value
     * read.
     */
    @Override
    public ImcReplaceMessage mergeFrom(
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
          // 10 = (1 << 3) | 2: replaceMsg, created lazily.
          case 10: {
            if (this.replaceMsg == null) {
              this.replaceMsg = new ImMessage.Message();
            }
            input.readMessage(this.replaceMsg);
            break;
          }
          // 16 = (2 << 3) | 0: flag, where any non-zero varint reads as true.
          case 16: {
            this.originMsgNotCountUnread = input.readBool();
            break;
          }
        }
      }
    }

    /**
     * Parses from bytes into a new instance.
     */
    public static ImcReplaceMessage parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ImcReplaceMessage(), data);
    }

    public static ImcReplaceMessage parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new ImcReplaceMessage().mergeFrom(input);
    }
  }
  /**
   * Payload with a string id, an enumerated type, raw extra bytes and an int64 uid, in fields 1 to
   * 4.
   */
  public static final class RedPacket extends
      MessageNano {

    private static volatile RedPacket[] _emptyArray;
    public static RedPacket[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RedPacket[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Allowed values for redPacketType. mergeFrom keeps only 0 to 5 and drops any other number.
     */
    public interface RedPacketType {
      int UNKNOWN_RED_PACKET_TYPE = 0;
      int PERSONAL = 1;
      int GROUP_RANDOM_AMOUNT = 2;
      int GROUP_IDENTICAL_AMOUNT = 3;
      int GROUP_ASSIGNED_MEMBER_RANDOM_AMOUNT = 4;
      int GROUP_ASSIGNED_MEMBER_IDENTICAL_AMOUNT = 5;
    }

    // optional string redPacketId = 1;
    public String redPacketId;
    // optional int32 redPacketType = 2;
    public int redPacketType;
    // optional bytes extra = 3;
    public byte[] extra;
    // optional int64 assignedUid = 4;
    public long assignedUid;

    public RedPacket() {
      clear();
    }

    /**
     * extra is reset to the shared zero-length array and the numbers to 0, all of which writeTo
     * omits.
     */
    public RedPacket clear() {
      this.redPacketId = "";
      this.redPacketType = 0;
      this.extra = WireFormatNano.EMPTY_BYTES;
      this.assignedUid = 0;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes fields 1 to 4 in order. Any non-zero redPacketType is written, whether or not it
     * appears in RedPacketType.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
      if (!this.redPacketId.equals("")) {
        output.writeString(1, this.redPacketId);
      }
      if (this.redPacketType != 0) {
        output.writeInt32(2, this.redPacketType);
      }
      // Zero-length extra is skipped by content comparison, matching the size method's check.
      if (!Arrays.equals(this.extra, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(3, this.extra);
      }
      // A uid of 0 is treated as unset and not written.
      if (this.assignedUid != 0) {
        output.writeInt64(4, this.assignedUid);
      }
      super.writeTo(output);
    }

    /**
     * For example, redPacketId "r1" and redPacketType 2 give (1 + 1 + 2) + (1 + 1) = 6 bytes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.redPacketId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.redPacketId);
      }
      if (this.redPacketType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.redPacketType);
      }
      if (!Arrays.equals(this.extra, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(3, this.extra);
      }
      if (this.assignedUid != 0) {
        size += CodedOutputByteBufferNano.computeInt64Size(4, this.assignedUid);
      }
      return size;
    }

    /**
     * Reads the four fields. Scalars and bytes are replaced by the last value seen.
     */
    @Override
    public RedPacket mergeFrom(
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
          // 10 = (1 << 3) | 2: redPacketId.
          case 10: {
            this.redPacketId = input.readString();
            break;
          }
          // 16 = (2 << 3) | 0: type as a varint.
          case 16: {
            int value = input.readInt32();
            // A value outside 0 to 5, for example 8, matches no case. redPacketType then keeps its
            // previous value and the read number is discarded.
            switch (value) {
              case RedPacket.RedPacketType.UNKNOWN_RED_PACKET_TYPE:
              case RedPacket.RedPacketType.PERSONAL:
              case RedPacket.RedPacketType.GROUP_RANDOM_AMOUNT:
              case RedPacket.RedPacketType.GROUP_IDENTICAL_AMOUNT:
              case RedPacket.RedPacketType.GROUP_ASSIGNED_MEMBER_RANDOM_AMOUNT:
              case RedPacket.RedPacketType.GROUP_ASSIGNED_MEMBER_IDENTICAL_AMOUNT:
                this.redPacketType = value;
                break;
            }
            break;
          }
          // 26 = (3 << 3) | 2: extra as length-prefixed bytes.
          case 26: {
            this.extra = input.readBytes();
            break;
          }
          // 32 = (4 << 3) | 0: assignedUid as a 64-bit varint.
          case 32: {
            this.assignedUid = input.readInt64();
            break;
          }
        }
      }
    }

    /**
     * Parses a RedPacket from a complete byte array.
     */
    public static RedPacket parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new RedPacket(), data);
    }

    public static RedPacket parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new RedPacket().mergeFrom(input);
    }
  }
}
