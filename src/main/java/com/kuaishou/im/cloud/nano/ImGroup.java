/*
 * Declares three protobuf-nano messages that have no fields. Each one parses by skipping every
 * field it reads until the input ends or a group-end tag stops it, so it always comes back empty.
 * Each also keeps one shared zero-length array, handed out by emptyArray.
 */
package com.kuaishou.im.cloud.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface ImGroup {

  /**
   * Carried by other messages; no field of it is read or written by this code, so it holds none
   * and skips whatever fields arrive.
   */
  public static final class GroupLabel extends MessageNano {

    /**
     * Built once under nano's shared lazy-init lock with double-checked locking; volatile so other
     * threads see the finished array.
     */
    private static volatile GroupLabel[] _emptyArray;

    public static GroupLabel[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GroupLabel[0];
          }
        }
      }
      return _emptyArray;
    }

    public GroupLabel() {
      clear();
    }

    public GroupLabel clear() {
      // -1 marks the serialized size as not yet computed, so the next getCachedSize works it out
      // again.
      cachedSize = -1;
      return this;
    }

    @Override
    public GroupLabel mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        // Tag 0 means the input is used up. parseUnknownField skips one field and returns false on
        // an end-group tag, which ends an embedded group.
        if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
          return this;
        }
      }
    }

    public static GroupLabel parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      // Parses a whole byte array; malformed bytes throw InvalidProtocolBufferNanoException.
      return MessageNano.mergeFrom(new GroupLabel(), data);
    }

    public static GroupLabel parseFrom(CodedInputByteBufferNano input) throws IOException {
      // Reads until the input's end or a limit the caller has pushed.
      return new GroupLabel().mergeFrom(input);
    }
  }

  /**
   * Carried by other messages; no field of it is read or written by this code, so it holds none
   * and skips whatever fields arrive.
   */
  public static final class GroupSettingBatchUpdate extends MessageNano {

    /**
     * The same lazily built, shared empty array as GroupLabel's.
     */
    private static volatile GroupSettingBatchUpdate[] _emptyArray;

    public static GroupSettingBatchUpdate[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GroupSettingBatchUpdate[0];
          }
        }
      }
      return _emptyArray;
    }

    public GroupSettingBatchUpdate() {
      clear();
    }

    public GroupSettingBatchUpdate clear() {
      // Resetting the size cache is the only state this message has to clear.
      cachedSize = -1;
      return this;
    }

    @Override
    public GroupSettingBatchUpdate mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        // Skips every field, stopping at the end of input or at an end-group tag.
        if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
          return this;
        }
      }
    }

    public static GroupSettingBatchUpdate parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      // Parses a whole byte array into an always-empty message.
      return MessageNano.mergeFrom(new GroupSettingBatchUpdate(), data);
    }

    public static GroupSettingBatchUpdate parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new GroupSettingBatchUpdate().mergeFrom(input);
    }
  }

  /**
   * Carried by other messages; no field of it is read or written by this code, so it holds none
   * and skips whatever fields arrive.
   */
  public static final class Location extends MessageNano {

    /**
     * The same lazily built, shared empty array as the other two messages.
     */
    private static volatile Location[] _emptyArray;

    public static Location[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Location[0];
          }
        }
      }
      return _emptyArray;
    }

    public Location() {
      clear();
    }

    public Location clear() {
      // Only the size cache needs resetting.
      cachedSize = -1;
      return this;
    }

    @Override
    public Location mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        // Skips every field, stopping at the end of input or at an end-group tag.
        if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
          return this;
        }
      }
    }

    public static Location parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new Location(), data);
    }

    public static Location parseFrom(CodedInputByteBufferNano input) throws IOException {
      // Reads until the input's end or the caller's pushed limit.
      return new Location().mergeFrom(input);
    }
  }
}
