/*
 * Nano protobuf messages for a localized error payload, plus integer link error codes. An
 * ErrorMessage holds repeated LocaleMessage entries in field 1, and each LocaleMessage carries a
 * locale string (field 1) and an int-to-string map (field 2). To write a message,
 * computeSerializedSize sizes it and writeTo emits it; both skip null or empty values so that the
 * size and the bytes agree. mergeFrom reads tags until it sees 0, or a tag that parseUnknownField
 * rejects. Each message class keeps one shared zero-length array, created lazily under
 * InternalNano.LAZY_INIT_LOCK.
 */
package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface ImResponse {
  public static final class ErrorMessage extends MessageNano {

    /**
     * Volatile so that the unlocked null check in emptyArray sees a fully built array once another
     * thread has published it.
     */
    private static volatile ErrorMessage[] _emptyArray;
    /**
     * Error messages, one entry per locale
     */
    public LocaleMessage[] localeMessages;

    public static ErrorMessage[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        // Double-checked locking: the second null check inside the lock stops two racing threads
        // from each creating an array.
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ErrorMessage[0];
          }
        }
      }
      return _emptyArray;
    }

    public ErrorMessage() {
      clear();
    }

    public ErrorMessage clear() {
      // Resets to the shared empty array rather than null; cachedSize of -1 marks the serialized
      // size as not yet computed.
      localeMessages = LocaleMessage.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (localeMessages != null && localeMessages.length > 0) {
        for (int i = 0; i < localeMessages.length; i++) {
          LocaleMessage element = localeMessages[i];
          // Null elements are skipped here and in writeTo, so the computed size matches the bytes
          // that are actually written.
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (localeMessages != null && localeMessages.length > 0) {
        for (int i = 0; i < localeMessages.length; i++) {
          LocaleMessage element = localeMessages[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      // Unknown fields kept by the superclass are written after the known fields.
      super.writeTo(output);
    }

    @Override
    public ErrorMessage mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // parseUnknownField returns false for a tag that ends the enclosing group, so parsing
            // stops there.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tag 10 is field 1 with wire type 2, which is length-delimited: (1 << 3) | 2.
          case 10: {
            // Counts how many consecutive tag-10 records start at this position. Because the
            // current tag is already one of them, the count is at least 1.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = localeMessages == null ? 0 : localeMessages.length;
            // New entries are appended after any existing ones, so merging twice concatenates the
            // lists. For example, 2 existing entries plus 3 incoming make an array of 5: the loop
            // fills indices 2 and 3, and index 4 is filled below.
            LocaleMessage[] newArray = new LocaleMessage[i + arrayLength];
            if (i != 0) {
              System.arraycopy(localeMessages, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; ++i) {
              newArray[i] = new LocaleMessage();
              input.readMessage(newArray[i]);
              // Consumes the repeated tag 10 that precedes the next entry. The last entry skips
              // this step because the outer loop reads the tag that follows it.
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new LocaleMessage();
            input.readMessage(newArray[i]);
            localeMessages = newArray;
            break;
          }
        }
      }
    }

    public static ErrorMessage parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      // Malformed bytes surface as InvalidProtocolBufferNanoException.
      return MessageNano.mergeFrom(new ErrorMessage(), data);
    }

    public static ErrorMessage parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new ErrorMessage().mergeFrom(input);
    }
  }
  public static final class LocaleMessage extends MessageNano {

    private static volatile LocaleMessage[] _emptyArray;
    /**
     * Defaults to the empty string, which is treated as unset and never written; it must not be
     * null, since equals is called on it.
     */
    public String locale;
    /**
     * Error messages with key code
     */
    public java.util.Map<Integer, String> errorMessage;

    public static LocaleMessage[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new LocaleMessage[0];
          }
        }
      }
      return _emptyArray;
    }

    public LocaleMessage() {
      clear();
    }

    public LocaleMessage clear() {
      locale = "";
      errorMessage = null;
      cachedSize = -1;
      return this;
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Calling equals on locale throws NullPointerException if locale was set to null, so it must
      // be non-null before sizing or writing.
      if (!this.locale.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.locale);
      }
      if (this.errorMessage != null) {
        // Field 2 is sized as a map whose keys are protobuf type 5 (int32) and whose values are
        // type 9 (string), matching Integer and String.
        size += InternalNano.computeMapFieldSize(
            this.errorMessage, 2, 5, 9);
      }
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.locale.equals("")) {
        output.writeString(1, this.locale);
      }
      if (this.errorMessage != null) {
        // Uses the same field number and types as the size computation, so the output length
        // matches cachedSize.
        InternalNano.serializeMapField(
            output, this.errorMessage, 2, 5, 9);
      }
      super.writeTo(output);
    }

    @Override
    public LocaleMessage mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
      // Fetched once per merge and used to create the map if errorMessage is still null.
      com.google.protobuf.nano.MapFactories.MapFactory mapFactory
          = com.google.protobuf.nano.MapFactories.getMapFactory();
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
            // A repeated field 1 overwrites the locale; the last value read wins.
            this.locale = input.readString();
            break;
          }
          // Tag 18 is field 2, length-delimited: (2 << 3) | 2. Each occurrence is one map entry,
          // holding a key with tag 8 (field 1, varint) and a value with tag 18 (field 2, string).
          // The entry is merged into the existing map, where a repeated key replaces the earlier
          // value.
          case 18: {
            this.errorMessage = InternalNano.mergeMapEntry(input, this.errorMessage,
                mapFactory, 5, 9, null,
                8, 18);
            break;
          }
        }
      }
    }

    public static LocaleMessage parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new LocaleMessage(), data);
    }

    public static LocaleMessage parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      // Parses from the reader's current position until tag 0 or a rejected tag.
      return new LocaleMessage().mergeFrom(input);
    }
  }

  /**
   * Link error codes; basic codes range from BASIC_MIN to BASIC_MAX
   */
  public interface LinkErrorCode {
    /**
     * Lower bound of the basic code range; SUCC is 0 and lies outside it, while every other code
     * here falls between 10001 and 10038, with 10015 left unused.
     */
    int BASIC_MIN = 10000;

    /**
     * Inclusive upper bound of the basic code range.
     */
    int BASIC_MAX = 19999;

    /**
     * Success
     */
    int SUCC = 0;

    /**
     * Internel errors
     */
    int INTERNEL_ERROR = 10001;

    /**
     * Service Unavailable
     */
    int SERVICE_UNAVAILABLE = 10002;

    /**
     * Service Timeout
     */
    int SERVICE_TIMEOUT = 10003;

    /**
     * Invalid token
     */
    int INVALID_TOKEN = 10004;

    /**
     * Register and encrypt without token
     */
    int REG_ENCYRPT_WITHOUT_TOKEN = 10005;

    /**
     * Parse header
     */
    int PARSE_PB_HDR_FAIL = 10006;

    /**
     * Parse payload
     */
    int PARSE_PB_PLD_FAIL = 10007;

    /**
     * Parse protobuf
     */
    int PARSE_PB_FAIL = 10008;

    /**
     * Decoded length failed
     */
    int DECODED_LEN_FAIL = 10009;

    /**
     * Invalid key
     */
    int INVALID_KEY = 10010;

    /**
     * Encrypt failed
     */
    int ENCRYPT_FAIL = 10011;

    /**
     * Decrypt failed
     */
    int DECRYPT_FAIL = 10012;

    /**
     * Invalid tag
     */
    int INVALID_TAG = 10013;

    /**
     * Invalid version
     */
    int INVALID_VER = 10014;

    /**
     * Invalid compress type
     */
    int INVALID_COMPRESS_TYPE = 10016;

    /**
     * Invalid encrypt type
     */
    int INVALID_ENCRYPT_TYPE = 10017;

    /**
     * Not register
     */
    int NOT_REGISTER = 10018;

    /**
     * User not online
     */
    int USER_NOT_ONLINE = 10019;

    /**
     * Invalid command
     */
    int INVALID_COMMAND = 10020;

    /**
     * Push unregister error
     */
    int PUSH_UNREGISTER_ERROR = 10021;

    /**
     * Invalid sid
     */
    int INVALID_SID = 10022;

    /**
     * Invalid instance id
     */
    int INVALID_INSTANCE_ID = 10023;

    /**
     * Client locale not match
     */
    int CLIENT_LOCALE_NOT_MATCH = 10024;

    /**
     * Invalid token password changed
     */
    int INVALID_TOKEN_PASSWORD_CHANGED = 10025;

    /**
     * Invalid token expired
     */
    int INVALID_TOKEN_TOKEN_EXPIRED = 10026;

    /**
     * invalid token error
     */
    int INVALID_TOKEN_TOKEN_VALUE_ERROR = 10027;

    /**
     * invalid token login on other device
     */
    int INVALID_TOKEN_LOGIN_ON_OTHER_DEVICE = 10028;

    /**
     * force reconnect
     */
    int FORCE_RECONNECT = 10029;

    /**
     * client timeout
     */
    int CLIENT_TIMEOUT = 10030;

    /**
     * invalid argument
     */
    int INVALID_ARGUMENT = 10031;

    /**
     * invalid format token
     */
    int INVALID_FORMAT_TOKEN = 10032;

    /**
     * empty payload
     */
    int EMPTY_PAYLOAD = 10033;

    /**
     * compress failed
     */
    int COMPRESS_FAIL = 10034;

    /**
     * decompress failed
     */
    int DECOMPRESS_FAIL = 10035;

    /**
     * out of order
     */
    int OUT_OF_ORDER = 10036;

    /**
     * out of limit
     */
    int OUT_OF_LIMIT = 10037;

    /**
     * too large payload
     */
    int TOO_LARGE_PAYLOAD = 10038;

  }
}
