/*
 * Defines four nano protobuf message types that keep no fields: parsing reads each tag and skips
 * that field until the input ends, and serializing writes nothing of their own. Each type has one
 * shared empty array, made on first request under the nano library's lazy-init lock. Each type can
 * be parsed from a byte array or from an already open coded stream.
 */
package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface ImMessage {

  /**
   * Carried by other messages; no field of it is read or written by this code, so it holds none
   * and skips whatever fields arrive.
   */
  public static final class Message extends MessageNano {

    /**
     * Volatile so the unlocked first check in emptyArray sees an array that another thread has
     * fully published.
     */
    private static volatile Message[] _emptyArray;

    /**
     * Double-checked: the lock is taken only while the array is still null, and the second check
     * inside it keeps two racing threads from each making one. All later callers get the same
     * zero-length instance.
     */
    public static Message[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Message[0];
          }
        }
      }
      return _emptyArray;
    }

    public Message() {
      clear();
    }

    public Message clear() {
      // -1 marks the cached serialized size as unknown, so the next size query recomputes it
      // instead of using a value from before the clear.
      cachedSize = -1;
      return this;
    }

    @Override
    public Message mergeFrom(CodedInputByteBufferNano input) throws IOException {
      // readTag gives 0 at the end of input, which ends the loop. parseUnknownField skips the
      // field for any other tag but gives false for an end-group tag, so a nested group also stops
      // at its own end marker.
      while (true) {
        int tag = input.readTag();
        if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
          return this;
        }
      }
    }

    /**
     * Wraps the bytes in a coded stream and merges them into a new instance; malformed or
     * truncated bytes raise InvalidProtocolBufferNanoException instead of returning a partial
     * object.
     */
    public static Message parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new Message(), data);
    }

    public static Message parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new Message().mergeFrom(input);
    }
  }

  /**
   * Carried by other messages; no field of it is read or written by this code, so it holds none
   * and skips whatever fields arrive.
   */
  public static final class ChatTarget extends MessageNano {

    private static volatile ChatTarget[] _emptyArray;

    public static ChatTarget[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ChatTarget[0];
          }
        }
      }
      return _emptyArray;
    }

    public ChatTarget() {
      clear();
    }

    public ChatTarget clear() {
      cachedSize = -1;
      return this;
    }

    @Override
    public ChatTarget mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        // Same skip loop as Message: every field is passed over and not kept, so any valid
        // protobuf bytes give an empty ChatTarget that serializes back to zero bytes.
        if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
          return this;
        }
      }
    }

    public static ChatTarget parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ChatTarget(), data);
    }

    public static ChatTarget parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new ChatTarget().mergeFrom(input);
    }
  }

  /**
   * Carried by other messages; no field of it is read or written by this code, so it holds none
   * and skips whatever fields arrive.
   */
  public static final class MessageReceiptStatus extends MessageNano {

    private static volatile MessageReceiptStatus[] _emptyArray;

    public static MessageReceiptStatus[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new MessageReceiptStatus[0];
          }
        }
      }
      return _emptyArray;
    }

    public MessageReceiptStatus() {
      clear();
    }

    public MessageReceiptStatus clear() {
      cachedSize = -1;
      return this;
    }

    @Override
    public MessageReceiptStatus mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
          return this;
        }
      }
    }

    public static MessageReceiptStatus parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new MessageReceiptStatus(), data);
    }

    public static MessageReceiptStatus parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new MessageReceiptStatus().mergeFrom(input);
    }
  }

  /**
   * Carried by other messages; no field of it is read or written by this code, so it holds none
   * and skips whatever fields arrive.
   */
  public static final class ChatSession extends MessageNano {

    private static volatile ChatSession[] _emptyArray;

    /**
     * Every empty ChatSession array can share this one instance because a zero-length array cannot
     * be changed.
     */
    public static ChatSession[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ChatSession[0];
          }
        }
      }
      return _emptyArray;
    }

    public ChatSession() {
      clear();
    }

    public ChatSession clear() {
      cachedSize = -1;
      return this;
    }

    @Override
    public ChatSession mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
          return this;
        }
      }
    }

    public static ChatSession parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ChatSession(), data);
    }

    public static ChatSession parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new ChatSession().mergeFrom(input);
    }
  }
}
