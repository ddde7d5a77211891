/*
 * Protobuf-nano message classes for instant-message content: image, audio and GIF attachments, a
 * one-of wrapper holding either an image or an audio attachment, a repeated list of those
 * wrappers, a sequence-range placeholder, an image-and-text card, and a wrapper around a rich-text
 * notice message. Every class follows one cycle. The constructor calls clear() to set defaults.
 * computeSerializedSize() and writeTo() emit only non-default fields, in the same order and under
 * the same field numbers. mergeFrom() reads tags until the input ends, overwriting scalars and
 * merging into nested messages. The only static state is each class's lazily created zero-length
 * array.
 */
package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Serves as a container for the nested message classes; it declares no methods of its own.
 */
public interface ImMessageContent {

    /**
     * Image attachment with field numbers 1 mimeType, 2 url, 3 width, 4 height and 5
     * lengthInBytes; size, write and parse below all use these same numbers.
     */
    final class ImageAttachment extends MessageNano {
        /**
         * Zero-length array shared through emptyArray(); volatile so the double-checked creation
         * publishes a fully built array to other threads.
         */
        private static volatile ImageAttachment[] _emptyArray;
        public String mimeType;
        public String url;
        public int width;
        public int height;
        public long lengthInBytes;

        /**
         * Returns the same zero-length array on every call after the first; the second null check
         * inside the lock keeps two racing threads from each creating their own.
         */
        public static ImageAttachment[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImageAttachment[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Calling clear() here leaves every String non-null, which the equals("") tests in size
         * and write rely on; a null string field would throw NullPointerException there.
         */
        public ImageAttachment() {
            clear();
        }

        /**
         * Resets each field to its protobuf default and sets cachedSize to -1 so the next
         * getSerializedSize() recomputes instead of returning a stale length; returns this for
         * chaining.
         */
        public ImageAttachment clear() {
            mimeType = "";
            url = "";
            width = 0;
            height = 0;
            lengthInBytes = 0L;
            cachedSize = -1;
            return this;
        }

        /**
         * Skips each field still at its default, exactly as writeTo does, so the two stay in
         * agreement. Example: mimeType "image/png" costs 1 tag byte + 1 length byte + 9 UTF-8
         * bytes = 11, and width 300 costs 1 tag byte + 2 varint bytes = 3.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.mimeType.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.mimeType);
            }
            if (!this.url.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.url);
            }
            if (this.width != 0) {
                // A negative width is sign-extended to a 10-byte varint, so it costs 11 bytes with
                // its tag.
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.width);
            }
            if (this.height != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.height);
            }
            if (this.lengthInBytes != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.lengthInBytes);
            }
            return size;
        }

        /**
         * Each tag is (field number << 3) | wire type; a field seen twice keeps its last value, so
         * merging into a used instance overwrites only the fields present in the input.
         */
        public ImageAttachment mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at the end of the buffer or of the current length limit,
                    // which ends this message.
                    case 0:
                        return this;
                    // 10 is field 1 with wire type 2 (length-delimited), that is (1 << 3) | 2; 18
                    // is field 2 the same way.
                    case 10:
                        this.mimeType = input.readString();
                        break;
                    case 18:
                        this.url = input.readString();
                        break;
                    // 24 is field 3 with wire type 0 (varint), that is (3 << 3) | 0; 32 and 40 are
                    // fields 4 and 5 likewise.
                    case 24:
                        this.width = input.readInt32();
                        break;
                    case 32:
                        this.height = input.readInt32();
                        break;
                    case 40:
                        this.lengthInBytes = input.readInt64();
                        break;
                    // Unrecognized tags are skipped, so fields this class does not know are
                    // dropped rather than rejected; parseUnknownField returns false for an
                    // end-group tag, which stops parsing here.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Writes under the same conditions and in the same order as computeSerializedSize; an
         * enclosing message writes this message's length from getSerializedSize() before calling
         * here, so a mismatch would corrupt the surrounding stream.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.mimeType.equals("")) {
                output.writeString(1, this.mimeType);
            }
            if (!this.url.equals("")) {
                output.writeString(2, this.url);
            }
            if (this.width != 0) {
                output.writeInt32(3, this.width);
            }
            if (this.height != 0) {
                output.writeInt32(4, this.height);
            }
            if (this.lengthInBytes != 0L) {
                output.writeInt64(5, this.lengthInBytes);
            }
            super.writeTo(output);
        }

        /**
         * Parses into a fresh instance, so no earlier state leaks in; malformed bytes surface as
         * InvalidProtocolBufferNanoException.
         */
        public static ImageAttachment parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
            return (ImageAttachment) MessageNano.mergeFrom(new ImageAttachment(), input);
        }

        /**
         * Consumes input from the stream's current position until readTag yields 0, so the caller
         * must bound the stream to this message's bytes.
         */
        public static ImageAttachment parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImageAttachment().mergeFrom(input);
        }
    }

    /**
     * Audio attachment with field numbers 1 mimeType, 2 url, 3 durationInMS and 5 lengthInBytes;
     * number 4 is not used by this class.
     */
    final class AudioAttachment extends MessageNano {
        private static volatile AudioAttachment[] _emptyArray;
        public String mimeType;
        public String url;
        public long durationInMS;
        public long lengthInBytes;

        /**
         * Same double-checked lazy creation as ImageAttachment.emptyArray, with its own array.
         */
        public static AudioAttachment[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AudioAttachment[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AudioAttachment() {
            clear();
        }

        /**
         * Resets to defaults and marks the cached size stale, as in ImageAttachment.clear.
         */
        public AudioAttachment clear() {
            mimeType = "";
            url = "";
            durationInMS = 0L;
            lengthInBytes = 0L;
            cachedSize = -1;
            return this;
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.mimeType.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.mimeType);
            }
            if (!this.url.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.url);
            }
            // Example: durationInMS 90000 needs a 3-byte varint, so with its tag it adds 4 bytes.
            if (this.durationInMS != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.durationInMS);
            }
            if (this.lengthInBytes != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.lengthInBytes);
            }
            return size;
        }

        /**
         * Parses like ImageAttachment.mergeFrom; a later occurrence of a field replaces the
         * earlier value.
         */
        public AudioAttachment mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.mimeType = input.readString();
                        break;
                    case 18:
                        this.url = input.readString();
                        break;
                    // Tag 24 is field 3 as a varint, read here as a 64-bit value.
                    case 24:
                        this.durationInMS = input.readInt64();
                        break;
                    // 40 is (5 << 3) | 0; a field-4 tag (32) takes the default branch and is
                    // skipped.
                    case 40:
                        this.lengthInBytes = input.readInt64();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Mirrors computeSerializedSize field for field so the written bytes match the computed
         * length.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.mimeType.equals("")) {
                output.writeString(1, this.mimeType);
            }
            if (!this.url.equals("")) {
                output.writeString(2, this.url);
            }
            if (this.durationInMS != 0L) {
                output.writeInt64(3, this.durationInMS);
            }
            if (this.lengthInBytes != 0L) {
                output.writeInt64(5, this.lengthInBytes);
            }
            super.writeTo(output);
        }

        public static AudioAttachment parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
            return (AudioAttachment) MessageNano.mergeFrom(new AudioAttachment(), input);
        }

        public static AudioAttachment parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AudioAttachment().mergeFrom(input);
        }
    }

    /**
     * GIF attachment with field numbers 1 mimeType, 2 url, 3 width, 4 height, 5 thumbaUrl and 6
     * text; the first four match ImageAttachment.
     */
    final class GifAttachment extends MessageNano {
        private static volatile GifAttachment[] _emptyArray;
        public String mimeType;
        public String url;
        public int width;
        public int height;
        public String thumbaUrl;
        public String text;

        public static GifAttachment[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GifAttachment[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GifAttachment() {
            clear();
        }

        /**
         * Every String, including thumbaUrl and text, is reset to "" so the equals("") checks
         * below never see null.
         */
        public GifAttachment clear() {
            mimeType = "";
            url = "";
            width = 0;
            height = 0;
            thumbaUrl = "";
            text = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Counts only non-default fields; an all-default instance adds nothing beyond what the
         * base class contributes.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.mimeType.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.mimeType);
            }
            if (!this.url.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.url);
            }
            if (this.width != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.width);
            }
            if (this.height != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.height);
            }
            if (!this.thumbaUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.thumbaUrl);
            }
            if (!this.text.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.text);
            }
            return size;
        }

        /**
         * Same tag loop as the other attachments, extended with two more string fields.
         */
        public GifAttachment mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.mimeType = input.readString();
                        break;
                    case 18:
                        this.url = input.readString();
                        break;
                    case 24:
                        this.width = input.readInt32();
                        break;
                    case 32:
                        this.height = input.readInt32();
                        break;
                    // 42 is field 5, (5 << 3) | 2, and 50 is field 6, (6 << 3) | 2, both
                    // length-delimited strings.
                    case 42:
                        this.thumbaUrl = input.readString();
                        break;
                    case 50:
                        this.text = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Writes fields 1 to 6 in ascending order under the same default checks as
         * computeSerializedSize.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.mimeType.equals("")) {
                output.writeString(1, this.mimeType);
            }
            if (!this.url.equals("")) {
                output.writeString(2, this.url);
            }
            if (this.width != 0) {
                output.writeInt32(3, this.width);
            }
            if (this.height != 0) {
                output.writeInt32(4, this.height);
            }
            if (!this.thumbaUrl.equals("")) {
                output.writeString(5, this.thumbaUrl);
            }
            if (!this.text.equals("")) {
                output.writeString(6, this.text);
            }
            super.writeTo(output);
        }

        public static GifAttachment parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
            return (GifAttachment) MessageNano.mergeFrom(new GifAttachment(), input);
        }

        public static GifAttachment parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GifAttachment().mergeFrom(input);
        }
    }

    /**
     * One-of wrapper: attachmentCase_ is 0 for none, 1 for an ImageAttachment or 2 for an
     * AudioAttachment, and attachment_ holds the matching object. The setters and clearAttachment
     * keep the object's type in step with the case value.
     */
    final class Attachment extends MessageNano {
        private static volatile Attachment[] _emptyArray;
        /**
         * These constants equal both the case values returned by getAttachmentCase() and the wire
         * field numbers used below.
         */
        public static final int IMAGEATTACHMENT_FIELD_NUMBER = 1;
        public static final int AUDIOATTACHMENT_FIELD_NUMBER = 2;
        private int attachmentCase_ = 0;
        /**
         * Typed as Object because it holds whichever attachment the case selects; every cast below
         * is guarded by a check of attachmentCase_.
         */
        private Object attachment_;

        public static Attachment[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Attachment[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Attachment() {
            clear();
        }

        /**
         * Callers can switch on this value (0, 1 or 2) instead of calling each has method.
         */
        public int getAttachmentCase() {
            return this.attachmentCase_;
        }

        /**
         * Clearing the one-of is the only state reset needed, since it is this class's only data.
         */
        public Attachment clear() {
            clearAttachment();
            cachedSize = -1;
            return this;
        }

        /**
         * At most one branch applies because attachmentCase_ holds a single value; with case 0
         * nothing is added.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.attachmentCase_ == 1) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, (ImageAttachment) this.attachment_);
            }
            if (this.attachmentCase_ == 2) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, (AudioAttachment) this.attachment_);
            }
            return size;
        }

        public Attachment mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // When the case is already 1, the existing ImageAttachment is reused, so two
                    // field-1 entries on the wire merge field by field. Otherwise a new object
                    // replaces the held one, so an image followed by audio on the wire leaves only
                    // the audio with case 2.
                    case 10:
                        if (this.attachmentCase_ != 1) {
                            this.attachment_ = new ImageAttachment();
                        }
                        // readMessage reads the length prefix and merges exactly that many bytes
                        // into the attachment.
                        input.readMessage((ImageAttachment) this.attachment_);
                        this.attachmentCase_ = 1;
                        break;
                    case 18:
                        // Same reuse-or-replace rule for the audio side, keyed on case 2.
                        if (this.attachmentCase_ != 2) {
                            this.attachment_ = new AudioAttachment();
                        }
                        input.readMessage((AudioAttachment) this.attachment_);
                        this.attachmentCase_ = 2;
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Writes only the field selected by the case, so a round trip preserves which attachment
         * was set.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.attachmentCase_ == 1) {
                output.writeMessage(1, (ImageAttachment) this.attachment_);
            }
            if (this.attachmentCase_ == 2) {
                output.writeMessage(2, (AudioAttachment) this.attachment_);
            }
            super.writeTo(output);
        }

        /**
         * Returns null, not an empty default instance, when no attachment or the audio one is set.
         */
        public ImageAttachment getImageAttachment() {
            if (this.attachmentCase_ == 1) {
                return (ImageAttachment) this.attachment_;
            }
            return null;
        }

        public boolean hasImageAttachment() {
            return this.attachmentCase_ == 1;
        }

        /**
         * Rejecting null keeps case 1 always paired with a real object, so the casts in size and
         * write cannot meet null; any audio attachment held before is dropped.
         */
        public Attachment setImageAttachment(ImageAttachment value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.attachmentCase_ = 1;
            this.attachment_ = value;
            return this;
        }

        /**
         * Returns null unless case 2 is set.
         */
        public AudioAttachment getAudioAttachment() {
            if (this.attachmentCase_ == 2) {
                return (AudioAttachment) this.attachment_;
            }
            return null;
        }

        public boolean hasAudioAttachment() {
            return this.attachmentCase_ == 2;
        }

        /**
         * Same contract as setImageAttachment: rejects null and replaces any image attachment held
         * before.
         */
        public Attachment setAudioAttachment(AudioAttachment value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.attachmentCase_ = 2;
            this.attachment_ = value;
            return this;
        }

        /**
         * Sets case 0 and drops the held object, so neither field is written afterwards.
         */
        public Attachment clearAttachment() {
            this.attachmentCase_ = 0;
            this.attachment_ = null;
            return this;
        }

        /**
         * Parses into a fresh Attachment, so the result starts with case 0 before any input is
         * read.
         */
        public static Attachment parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
            return (Attachment) MessageNano.mergeFrom(new Attachment(), input);
        }

        public static Attachment parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Attachment().mergeFrom(input);
        }
    }

    /**
     * Repeated field 1 of Attachment messages, each written as its own length-prefixed entry.
     */
    final class Attachments extends MessageNano {
        private static volatile Attachments[] _emptyArray;
        /**
         * Never null after clear(), though it may hold null elements; size and write skip those.
         */
        public Attachment[] attachments;

        public static Attachments[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Attachments[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Attachments() {
            clear();
        }

        public Attachments clear() {
            // Reuses the shared zero-length array from Attachment.emptyArray, so clearing
            // allocates nothing.
            attachments = Attachment.emptyArray();
            cachedSize = -1;
            return this;
        }

        /**
         * Each non-null element adds its tag, length prefix and body. Example: three elements with
         * one null produce two entries.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (attachments != null && attachments.length > 0) {
                for (int i = 0; i < attachments.length; i++) {
                    Attachment element = attachments[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        /**
         * Parsing appends to the current array instead of replacing it, so merging twice
         * concatenates the lists.
         */
        public Attachments mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // Counts how many consecutive tag-10 entries begin here, counting the one
                        // whose tag was just read, then returns the stream to its position, so the
                        // array grows once per run.
                        int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int currentLength = attachments == null ? 0 : attachments.length;
                        // Example: 2 existing elements and a run of 3 on the wire give a new array
                        // of 5, with indexes 0 and 1 copied over.
                        Attachment[] newArray = new Attachment[length + currentLength];
                        if (currentLength != 0) {
                            System.arraycopy(attachments, 0, newArray, 0, currentLength);
                        }
                        // Fills every slot but the last; after each message, readTag consumes the
                        // next tag 10, which the count above guarantees is there.
                        while (currentLength < newArray.length - 1) {
                            newArray[currentLength] = new Attachment();
                            input.readMessage(newArray[currentLength]);
                            input.readTag();
                            currentLength++;
                        }
                        // The final element is read without consuming the tag that follows it, so
                        // the outer loop's readTag sees the next field. In the example, the loop
                        // fills indexes 2 and 3 and this fills index 4.
                        newArray[currentLength] = new Attachment();
                        input.readMessage(newArray[currentLength]);
                        attachments = newArray;
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Emits one field-1 entry per non-null element, in array order, matching
         * computeSerializedSize.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (attachments != null && attachments.length > 0) {
                for (int i = 0; i < attachments.length; i++) {
                    Attachment element = attachments[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * A fresh instance starts from the shared empty array, so the result holds only the parsed
         * elements.
         */
        public static Attachments parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
            return (Attachments) MessageNano.mergeFrom(new Attachments(), input);
        }

        public static Attachments parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Attachments().mergeFrom(input);
        }
    }

    /**
     * Sequence range with minSeq at field 1 and maxSeq at field 2, both int64 varints; the values
     * are stored as given, and nothing here relates one to the other.
     */
    final class PlaceHolderMessage extends MessageNano {
        private static volatile PlaceHolderMessage[] _emptyArray;
        public long minSeq;
        public long maxSeq;

        public static PlaceHolderMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PlaceHolderMessage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PlaceHolderMessage() {
            clear();
        }

        public PlaceHolderMessage clear() {
            minSeq = 0L;
            maxSeq = 0L;
            cachedSize = -1;
            return this;
        }

        /**
         * Example: minSeq 1000 needs a 2-byte varint, so with its tag it adds 3 bytes; a zero
         * value is omitted and reads back as 0.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (minSeq != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, minSeq);
            }
            if (maxSeq != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, maxSeq);
            }
            return size;
        }

        public PlaceHolderMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 8 is (1 << 3) | 0 and 16 is (2 << 3) | 0, both varints read as 64-bit
                    // values.
                    case 8:
                        minSeq = input.readInt64();
                        break;
                    case 16:
                        maxSeq = input.readInt64();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Writes minSeq before maxSeq, the same order used by computeSerializedSize.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (minSeq != 0L) {
                output.writeInt64(1, minSeq);
            }
            if (maxSeq != 0L) {
                output.writeInt64(2, maxSeq);
            }
            super.writeTo(output);
        }

        public static PlaceHolderMessage parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
            return (PlaceHolderMessage) MessageNano.mergeFrom(new PlaceHolderMessage(), input);
        }

        public static PlaceHolderMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PlaceHolderMessage().mergeFrom(input);
        }
    }

    /**
     * Image-and-text card with four strings at fields 1 to 4, width as an int32 at field 5 and
     * aspectRatio as a 32-bit float at field 6.
     */
    final class ImageTextMessage extends MessageNano {
        private static volatile ImageTextMessage[] _emptyArray;
        public String title;
        public String description;
        public String imageUrl;
        public String actionUrl;
        public int width;
        public float aspectRatio;

        public static ImageTextMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImageTextMessage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ImageTextMessage() {
            clear();
        }

        /**
         * aspectRatio resets to positive zero, the bit pattern that the default checks below treat
         * as absent.
         */
        public ImageTextMessage clear() {
            title = "";
            description = "";
            imageUrl = "";
            actionUrl = "";
            width = 0;
            aspectRatio = 0.0f;
            cachedSize = -1;
            return this;
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
            }
            if (!this.description.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.description);
            }
            if (!this.imageUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.imageUrl);
            }
            if (!this.actionUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.actionUrl);
            }
            if (this.width != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.width);
            }
            // Comparing raw bits means only positive zero counts as default, so -0.0f and NaN are
            // still written. A float always costs 1 tag byte + 4 data bytes = 5.
            if (Float.floatToIntBits(this.aspectRatio) != Float.floatToIntBits(0.0f)) {
                size += CodedOutputByteBufferNano.computeFloatSize(6, this.aspectRatio);
            }
            return size;
        }

        public ImageTextMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.title = input.readString();
                        break;
                    case 18:
                        this.description = input.readString();
                        break;
                    case 26:
                        this.imageUrl = input.readString();
                        break;
                    case 34:
                        this.actionUrl = input.readString();
                        break;
                    case 40:
                        this.width = input.readInt32();
                        break;
                    // 53 is (6 << 3) | 5, where wire type 5 is a fixed 32-bit value, so the float
                    // is read as 4 little-endian bytes rather than a varint.
                    case 53:
                        this.aspectRatio = input.readFloat();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Writes fields 1 to 6 in ascending order under the same conditions as
         * computeSerializedSize.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.title.equals("")) {
                output.writeString(1, this.title);
            }
            if (!this.description.equals("")) {
                output.writeString(2, this.description);
            }
            if (!this.imageUrl.equals("")) {
                output.writeString(3, this.imageUrl);
            }
            if (!this.actionUrl.equals("")) {
                output.writeString(4, this.actionUrl);
            }
            if (this.width != 0) {
                output.writeInt32(5, this.width);
            }
            // Uses the same bit test as computeSerializedSize so a -0.0f is both counted and
            // written.
            if (Float.floatToIntBits(this.aspectRatio) != Float.floatToIntBits(0.0f)) {
                output.writeFloat(6, this.aspectRatio);
            }
            super.writeTo(output);
        }

        public static ImageTextMessage parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
            return (ImageTextMessage) MessageNano.mergeFrom(new ImageTextMessage(), input);
        }

        public static ImageTextMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImageTextMessage().mergeFrom(input);
        }
    }

    /**
     * Wraps one ImMessageNotice.RichTextNoticeMessage at field 1; null means the field is absent.
     */
    final class RichTextMessage extends MessageNano {
        private static volatile RichTextMessage[] _emptyArray;
        public ImMessageNotice.RichTextNoticeMessage richTextMessage;

        public static RichTextMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RichTextMessage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public RichTextMessage() {
            clear();
        }

        public RichTextMessage clear() {
            richTextMessage = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Presence is decided by null, not by content, so a nested message whose fields are all
         * default is still written with its tag and length prefix.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (richTextMessage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, richTextMessage);
            }
            return size;
        }

        public RichTextMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // The nested message is created only on first sight, so further field-1
                        // entries merge into the same object instead of replacing it.
                        if (richTextMessage == null) {
                            richTextMessage = new ImMessageNotice.RichTextNoticeMessage();
                        }
                        input.readMessage(richTextMessage);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Writes the nested message as a length-delimited field 1 when it is set, matching
         * computeSerializedSize.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (richTextMessage != null) {
                output.writeMessage(1, richTextMessage);
            }
            super.writeTo(output);
        }

        /**
         * A fresh instance starts with a null nested message, which stays null if field 1 never
         * appears.
         */
        public static RichTextMessage parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
            return (RichTextMessage) MessageNano.mergeFrom(new RichTextMessage(), input);
        }

        public static RichTextMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RichTextMessage().mergeFrom(input);
        }
    }
}
