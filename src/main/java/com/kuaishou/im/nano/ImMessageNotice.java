/*
 * Defines one nano protobuf message type that holds no fields and parses by skipping each field
 * until input ends or an end-group tag arrives. Its shared empty array is made once under the
 * library's lazy-init lock, and it parses from a byte array or an open coded stream.
 */
package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface ImMessageNotice {

  /**
   * Carried by other messages; no field of it is read or written by this code, so it holds none
   * and skips whatever fields arrive.
   */
  public static final class RichTextNoticeMessage extends MessageNano {

    private static volatile RichTextNoticeMessage[] _emptyArray;

    public static RichTextNoticeMessage[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          // The inner check runs under the lock, so threads that race past the first check still
          // end up with one shared array.
          if (_emptyArray == null) {
            _emptyArray = new RichTextNoticeMessage[0];
          }
        }
      }
      return _emptyArray;
    }

    public RichTextNoticeMessage() {
      clear();
    }

    public RichTextNoticeMessage clear() {
      cachedSize = -1;
      return this;
    }

    @Override
    public RichTextNoticeMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
          return this;
        }
      }
    }

    public static RichTextNoticeMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      // Malformed bytes surface as InvalidProtocolBufferNanoException.
      return MessageNano.mergeFrom(new RichTextNoticeMessage(), data);
    }

    public static RichTextNoticeMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new RichTextNoticeMessage().mergeFrom(input);
    }
  }
}
