/*
 * Defines protobuf-nano message classes for session folders: a folder's basic record, references
 * from a folder to chat sessions, the create, update, add-reference, delete, delete-reference and
 * move-reference requests with their responses, and a cookie-based sync exchange. Each constructor
 * calls clear() to set proto3-style defaults, and each mergeFrom reads tags until a zero tag. In
 * classes with fields, writeTo emits only fields that differ from their defaults and
 * computeSerializedSize counts exactly those bytes. Repeated fields are appended to on every merge
 * rather than replaced. SessionReference and SessionFolderBasic are nested inside the larger
 * messages, and ChatTarget and SyncCookie come from the shared IM message classes.
 */
package com.kuaishou.im.cloud.sessionFolder.nano;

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
 * Acts only as a namespace: it declares no methods of its own and groups the static nested message
 * classes, so callers write ImSessionFolder.SessionFolderBasic and so on.
 */
public interface ImSessionFolder {
    /**
     * Holds one folder's record: id (field 1), name (2), opaque extra bytes (3), a deleted flag
     * (4) and an icon URL (5). SessionFolderInfo embeds one, and SessionFolderSyncResponse carries
     * a repeated list of them.
     */
    public static final class SessionFolderBasic extends MessageNano {
        /**
         * Shared zero-length array handed out by emptyArray(). It is volatile so that a thread
         * reading it as non-null also sees the fully constructed array created inside the lock.
         */
        private static volatile SessionFolderBasic[] _emptyArray;
        /**
         * Written only when true, so a false flag and an absent field read back identically.
         */
        public boolean deleted;
        /**
         * Opaque payload: any zero-length array counts as unset and is not written. clear() sets
         * it to the library's shared empty byte array, never null.
         */
        public byte[] extra;
        public String iconUrl;
        public String name;
        public String sessionFolderId;

        /**
         * Calls clear() so every field starts at its default (empty string, empty bytes, false)
         * and cachedSize starts at -1, meaning not yet computed.
         */
        public SessionFolderBasic() {
            clear();
        }

        /**
         * Returns one shared zero-length array, created lazily under the library-wide
         * LAZY_INIT_LOCK. Repeated fields of other messages default to it, so no array is
         * allocated per message, and sharing is harmless because a zero-length array has no slots
         * to change.
         */
        public static SessionFolderBasic[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    // The second null check inside the lock stops two threads that both saw null
                    // outside it from each creating and publishing their own array.
                    if (_emptyArray == null) {
                        _emptyArray = new SessionFolderBasic[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Parses from the current position of an open stream into a fresh instance, stopping at a
         * zero tag, which comes from the end of input or the stream's current limit.
         */
        public static SessionFolderBasic parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SessionFolderBasic().mergeFrom(input);
        }

        /**
         * Delegates to MessageNano.mergeFrom, which reads the whole array into the fresh instance
         * and reports malformed data as InvalidProtocolBufferNanoException rather than a plain
         * IOException.
         */
        public static SessionFolderBasic parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SessionFolderBasic(), data);
        }

        /**
         * Resets every field to its default and returns this for chaining. Strings become the
         * empty string rather than null because the size and write methods call equals() on them.
         */
        public SessionFolderBasic clear() {
            this.sessionFolderId = "";
            this.name = "";
            this.extra = WireFormatNano.EMPTY_BYTES;
            this.deleted = false;
            this.iconUrl = "";
            // Marks the cached size as unknown, so the next size query goes back through
            // computeSerializedSize instead of returning the size from before the reset.
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // Starts from the base-class count and adds the encoded size of each field that
            // writeTo emits. The conditions here must mirror writeTo exactly, or the length prefix
            // written for this message when it is nested will not match its bytes.
            int size = super.computeSerializedSize();
            if (!this.sessionFolderId.equals("")) {
                // computeStringSize counts the one-byte tag, the length varint and the UTF-8
                // bytes. For example, a 5-character ASCII folder id costs 1 + 1 + 5 = 7 bytes.
                size += CodedOutputByteBufferNano.computeStringSize(1, this.sessionFolderId);
            }
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
            }
            if (!Arrays.equals(this.extra, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(3, this.extra);
            }
            if (this.deleted) {
                // A true flag always costs two bytes: one for tag 32 (field 4, varint) and one for
                // the value.
                size += CodedOutputByteBufferNano.computeBoolSize(4, this.deleted);
            }
            // Returns early when the icon URL is empty, so field 5 adds nothing, which matches the
            // skip in writeTo.
            if (this.iconUrl.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(5, this.iconUrl);
        }

        @Override
        public SessionFolderBasic mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Each tag is the field number shifted left three bits plus the wire type. So 10, 18,
            // 26 and 42 are fields 1, 2, 3 and 5 as length-delimited values, and 32 is field 4 as
            // a varint.
            while (true) {
                int tag = input.readTag();
                // A zero tag means the input, or the limit pushed by an enclosing readMessage, is
                // exhausted, which ends this message.
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (tag != 18) {
                        if (tag != 26) {
                            if (tag != 32) {
                                if (tag != 42) {
                                    // Any other tag is skipped by parseUnknownField. When that
                                    // call returns false, parsing stops and the fields read so far
                                    // are kept.
                                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                                        return this;
                                    }
                                } else {
                                    // A scalar field seen again overwrites its earlier value, so
                                    // the last occurrence in the stream wins.
                                    this.iconUrl = input.readString();
                                }
                            } else {
                                this.deleted = input.readBool();
                            }
                        } else {
                            this.extra = input.readBytes();
                        }
                    } else {
                        this.name = input.readString();
                    }
                } else {
                    this.sessionFolderId = input.readString();
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes fields in ascending field-number order and skips defaults, so an all-default
            // folder record encodes to zero bytes.
            if (!this.sessionFolderId.equals("")) {
                output.writeString(1, this.sessionFolderId);
            }
            if (!this.name.equals("")) {
                output.writeString(2, this.name);
            }
            if (!Arrays.equals(this.extra, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(3, this.extra);
            }
            if (this.deleted) {
                output.writeBool(4, this.deleted);
            }
            if (!this.iconUrl.equals("")) {
                output.writeString(5, this.iconUrl);
            }
            // Runs after this class's own fields, so anything the base class writes comes after
            // them.
            super.writeTo(output);
        }
    }

    /**
     * Links a folder to one chat session: a ChatTarget message (field 1) and a signed 64-bit
     * priority (field 2). SessionFolderInfo, the add, delete and move requests, and
     * SessionReferenceUpdateItem all carry it.
     */
    public static final class SessionReference extends MessageNano {
        private static volatile SessionReference[] _emptyArray;
        /**
         * Null means absent. mergeFrom creates the target on first use and merges any later
         * field-1 data into the same object.
         */
        public ImMessage.ChatTarget chatTarget;
        /**
         * Zero is the default and is never written, so a priority of 0 cannot be told apart from
         * no priority.
         */
        public long priority;

        public SessionReference() {
            clear();
        }

        public static SessionReference[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SessionReference[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static SessionReference parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SessionReference().mergeFrom(input);
        }

        public static SessionReference parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SessionReference(), data);
        }

        /**
         * Sets the target to null instead of clearing it in place, so a ChatTarget object still
         * held elsewhere keeps its contents.
         */
        public SessionReference clear() {
            this.chatTarget = null;
            this.priority = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.chatTarget != null) {
                // computeMessageSize counts the tag, the length prefix and the nested target's own
                // serialized size, which the nested message also caches for the later
                // writeMessage.
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.chatTarget);
            }
            long priority = this.priority;
            if (priority != 0) {
                // int64 values are varints: a priority of 300 costs 1 tag byte plus 2 value bytes,
                // while any negative priority takes 10 value bytes.
                return size + CodedOutputByteBufferNano.computeInt64Size(2, priority);
            }
            return size;
        }

        @Override
        public SessionReference mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 10 is field 1. An existing target is merged into rather than replaced, so
                // two field-1 entries in one stream combine.
                if (tag == 10) {
                    if (this.chatTarget == null) {
                        this.chatTarget = new ImMessage.ChatTarget();
                    }
                    input.readMessage(this.chatTarget);
                } else if (tag != 16) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.priority = input.readInt64();
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes the target with its length prefix, then writes the priority only when it is
            // non-zero, the same two conditions computeSerializedSize checks.
            if (this.chatTarget != null) {
                output.writeMessage(1, this.chatTarget);
            }
            long priority = this.priority;
            if (priority != 0) {
                output.writeInt64(2, priority);
            }
            super.writeTo(output);
        }
    }

    /**
     * Bundles a folder's basic record (field 1) with the list of session references it holds
     * (field 2, repeated). SessionFolderCreateResponse returns one of these.
     */
    public static final class SessionFolderInfo extends MessageNano {
        private static volatile SessionFolderInfo[] _emptyArray;
        public SessionFolderBasic sessionFolderBasic;
        /**
         * Starts as SessionReference's shared empty array. Null elements are skipped when sizing
         * and writing, so they never reach the wire.
         */
        public SessionReference[] sessionReference;

        public SessionFolderInfo() {
            clear();
        }

        public static SessionFolderInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SessionFolderInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static SessionFolderInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SessionFolderInfo().mergeFrom(input);
        }

        public static SessionFolderInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SessionFolderInfo(), data);
        }

        public SessionFolderInfo clear() {
            this.sessionFolderBasic = null;
            // Defaults the list to the shared empty array instead of null, so after clear() the
            // field can be iterated without a null check.
            this.sessionReference = SessionReference.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.sessionFolderBasic != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.sessionFolderBasic);
            }
            SessionReference[] sessionReferenceArr = this.sessionReference;
            // A null or empty list adds nothing, and the method returns with only field 1 counted.
            if (sessionReferenceArr == null || sessionReferenceArr.length <= 0) {
                return size;
            }
            int i = 0;
            while (true) {
                SessionReference[] sessionReferenceArr2 = this.sessionReference;
                if (i >= sessionReferenceArr2.length) {
                    return size;
                }
                SessionReference element = sessionReferenceArr2[i];
                // Null entries are skipped both here and in writeTo. Counting one here but not
                // writing it would break the length prefix of any message that embeds this one.
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
                i++;
            }
        }

        @Override
        public SessionFolderInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    if (this.sessionFolderBasic == null) {
                        this.sessionFolderBasic = new SessionFolderBasic();
                    }
                    input.readMessage(this.sessionFolderBasic);
                } else if (tag != 18) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // getRepeatedFieldArrayLength counts how many consecutive tag-18 entries
                    // follow, including the one just read, and then rewinds. The array therefore
                    // grows once per run instead of once per element.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    SessionReference[] sessionReferenceArr = this.sessionReference;
                    int length = sessionReferenceArr == null ? 0 : sessionReferenceArr.length;
                    // The new array keeps the old entries first, so references from earlier runs
                    // or earlier merges survive. For example, 2 existing entries plus a run of 3
                    // gives length 5, and indexes 2 to 4 are filled here.
                    SessionReference[] newArray = new SessionReference[(arrayLength + length)];
                    if (length != 0) {
                        System.arraycopy(this.sessionReference, 0, newArray, 0, length);
                    }
                    int i2 = length;
                    // Every element but the last is followed by reading the next tag, which
                    // belongs to the counted run. The last element is read without consuming a
                    // tag, so the outer loop reads the tag that follows.
                    while (i2 < newArray.length - 1) {
                        newArray[i2] = new SessionReference();
                        input.readMessage(newArray[i2]);
                        input.readTag();
                        i2++;
                    }
                    newArray[i2] = new SessionReference();
                    input.readMessage(newArray[i2]);
                    // The field is replaced only after the whole run is read. If readMessage
                    // throws partway through, the field still holds the old array.
                    this.sessionReference = newArray;
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes the folder record first, then each non-null reference as a separate field-2
            // entry, the layout the run-counting parser reads back.
            if (this.sessionFolderBasic != null) {
                output.writeMessage(1, this.sessionFolderBasic);
            }
            SessionReference[] sessionReferenceArr = this.sessionReference;
            if (sessionReferenceArr != null && sessionReferenceArr.length > 0) {
                int i = 0;
                while (true) {
                    SessionReference[] sessionReferenceArr2 = this.sessionReference;
                    if (i >= sessionReferenceArr2.length) {
                        break;
                    }
                    SessionReference element = sessionReferenceArr2[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                    i++;
                }
            }
            super.writeTo(output);
        }
    }

    /**
     * Asks for a new folder with a name (1), extra bytes (2), an icon URL (3) and the chat targets
     * to place in it (4, repeated). It carries no folder id; SessionFolderCreateResponse carries a
     * SessionFolderInfo.
     */
    public static final class SessionFolderCreateRequest extends MessageNano {
        private static volatile SessionFolderCreateRequest[] _emptyArray;
        public ImMessage.ChatTarget[] chatTarget;
        public byte[] extra;
        public String iconUrl;
        public String name;

        public SessionFolderCreateRequest() {
            clear();
        }

        public static SessionFolderCreateRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SessionFolderCreateRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static SessionFolderCreateRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SessionFolderCreateRequest().mergeFrom(input);
        }

        public static SessionFolderCreateRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SessionFolderCreateRequest(), data);
        }

        public SessionFolderCreateRequest clear() {
            this.name = "";
            this.extra = WireFormatNano.EMPTY_BYTES;
            this.iconUrl = "";
            // Defaults the target list to the shared empty ChatTarget array from the IM message
            // classes rather than to null.
            this.chatTarget = ImMessage.ChatTarget.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
            }
            if (!Arrays.equals(this.extra, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(2, this.extra);
            }
            if (!this.iconUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.iconUrl);
            }
            ImMessage.ChatTarget[] chatTargetArr = this.chatTarget;
            // Stops after the scalar fields when there are no targets. Otherwise each non-null
            // target adds a tag byte, its length prefix and its own size.
            if (chatTargetArr == null || chatTargetArr.length <= 0) {
                return size;
            }
            int i = 0;
            while (true) {
                ImMessage.ChatTarget[] chatTargetArr2 = this.chatTarget;
                if (i >= chatTargetArr2.length) {
                    return size;
                }
                ImMessage.ChatTarget element = chatTargetArr2[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                }
                i++;
            }
        }

        @Override
        public SessionFolderCreateRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tags 10, 18 and 26 are fields 1 to 3 as length-delimited values. Tag 34 is field
                // 4, the repeated target list.
                if (tag == 10) {
                    this.name = input.readString();
                } else if (tag == 18) {
                    this.extra = input.readBytes();
                } else if (tag == 26) {
                    this.iconUrl = input.readString();
                } else if (tag != 34) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // Counts the run of consecutive tag-34 targets so the array grows once per
                    // run. Targets from earlier runs or merges stay in front of the new ones.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    ImMessage.ChatTarget[] chatTargetArr = this.chatTarget;
                    int length = chatTargetArr == null ? 0 : chatTargetArr.length;
                    ImMessage.ChatTarget[] newArray = new ImMessage.ChatTarget[(arrayLength + length)];
                    if (length != 0) {
                        System.arraycopy(this.chatTarget, 0, newArray, 0, length);
                    }
                    int i2 = length;
                    // Each target but the last consumes the following tag, which belongs to the
                    // same counted run. The last one leaves the next tag for the outer loop.
                    while (i2 < newArray.length - 1) {
                        newArray[i2] = new ImMessage.ChatTarget();
                        input.readMessage(newArray[i2]);
                        input.readTag();
                        i2++;
                    }
                    newArray[i2] = new ImMessage.ChatTarget();
                    input.readMessage(newArray[i2]);
                    // Assigned only once every target in the run has been read, so an exception
                    // partway through leaves the earlier list in place.
                    this.chatTarget = newArray;
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Emits name, extra and icon URL when they are non-default, then each non-null target
            // as its own field-4 message, in ascending field order.
            if (!this.name.equals("")) {
                output.writeString(1, this.name);
            }
            if (!Arrays.equals(this.extra, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(2, this.extra);
            }
            if (!this.iconUrl.equals("")) {
                output.writeString(3, this.iconUrl);
            }
            ImMessage.ChatTarget[] chatTargetArr = this.chatTarget;
            if (chatTargetArr != null && chatTargetArr.length > 0) {
                int i = 0;
                while (true) {
                    ImMessage.ChatTarget[] chatTargetArr2 = this.chatTarget;
                    if (i >= chatTargetArr2.length) {
                        break;
                    }
                    ImMessage.ChatTarget element = chatTargetArr2[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                    i++;
                }
            }
            super.writeTo(output);
        }
    }

    /**
     * Carries a single optional SessionFolderInfo in field 1. Null means absent, and the message
     * then encodes to zero bytes.
     */
    public static final class SessionFolderCreateResponse extends MessageNano {
        private static volatile SessionFolderCreateResponse[] _emptyArray;
        public SessionFolderInfo sessionFolderInfo;

        public SessionFolderCreateResponse() {
            clear();
        }

        public static SessionFolderCreateResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SessionFolderCreateResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static SessionFolderCreateResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SessionFolderCreateResponse().mergeFrom(input);
        }

        public static SessionFolderCreateResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SessionFolderCreateResponse(), data);
        }

        public SessionFolderCreateResponse clear() {
            this.sessionFolderInfo = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Only the nested info contributes. Its size is the tag, the length prefix and the
            // info's own size, including its basic record and every non-null reference.
            if (this.sessionFolderInfo != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(1, this.sessionFolderInfo);
            }
            return size;
        }

        @Override
        public SessionFolderCreateResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // Reuses an existing info object, so a second field-1 entry merges into it
                    // and, through SessionFolderInfo.mergeFrom, appends to its reference list.
                    if (this.sessionFolderInfo == null) {
                        this.sessionFolderInfo = new SessionFolderInfo();
                    }
                    input.readMessage(this.sessionFolderInfo);
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.sessionFolderInfo != null) {
                output.writeMessage(1, this.sessionFolderInfo);
            }
            super.writeTo(output);
        }
    }

    /**
     * Targets one folder by sessionFolderId (1) and carries a repeated list of UpdateField codes
     * (2), a folder name (3), an icon URL (4) and extra bytes (5).
     */
    public static final class SessionFolderUpdateRequest extends MessageNano {
        private static volatile SessionFolderUpdateRequest[] _emptyArray;
        public byte[] extra;
        /**
         * Only codes 0 to 3 survive parsing. writeTo sends each code as its own tag-16 varint.
         */
        public int[] fields;
        public String folderName;
        public String iconUrl;
        public String sessionFolderId;

        /**
         * Integer codes for the fields list. mergeFrom keeps exactly the values 0 to 3 listed here
         * and drops any other number in both the unpacked and packed forms.
         */
        public interface UpdateField {
            public static final int EXTRA = 3;
            public static final int FOLDER_NAME = 1;
            public static final int ICON_URL = 2;
            public static final int UN_KNOWN_FIELD = 0;
        }

        public SessionFolderUpdateRequest() {
            clear();
        }

        public static SessionFolderUpdateRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SessionFolderUpdateRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static SessionFolderUpdateRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SessionFolderUpdateRequest().mergeFrom(input);
        }

        public static SessionFolderUpdateRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SessionFolderUpdateRequest(), data);
        }

        public SessionFolderUpdateRequest clear() {
            this.sessionFolderId = "";
            // EMPTY_INT_ARRAY is the library's shared zero-length int array, so a cleared request
            // allocates nothing for the code list.
            this.fields = WireFormatNano.EMPTY_INT_ARRAY;
            this.folderName = "";
            this.iconUrl = "";
            this.extra = WireFormatNano.EMPTY_BYTES;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.sessionFolderId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.sessionFolderId);
            }
            // The code list is sized as unpacked entries: each code costs its varint size plus one
            // tag byte, because tag 16 fits in a single byte.
            int[] fieldValues = this.fields;
            if (fieldValues != null && fieldValues.length > 0) {
                int dataSize = 0;
                int i = 0;
                int[] currentFields;
                while (true) {
                    currentFields = this.fields;
                    if (i >= currentFields.length) {
                        break;
                    }
                    // computeInt32SizeNoTag gives 1 byte for a code from 0 to 127. Three codes 1,
                    // 2 and 3 therefore add 3 data bytes.
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(currentFields[i]);
                    i++;
                }
                // The length times one is the tag overhead, one byte per element. Continuing the
                // example, 3 data bytes plus 3 tag bytes makes 6, matching the writeInt32(2, ...)
                // calls in writeTo.
                size = size + dataSize + (currentFields.length * 1);
            }
            if (!this.folderName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.folderName);
            }
            if (!this.iconUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.iconUrl);
            }
            // Returns early when extra is empty, so field 5 adds nothing, the same condition
            // writeTo checks.
            if (Arrays.equals(this.extra, WireFormatNano.EMPTY_BYTES)) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeBytesSize(5, this.extra);
        }

        @Override
        public SessionFolderUpdateRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 10 is the folder id. Field 2 arrives either as tag 16, one varint per tag
                // (unpacked), or as tag 18, a single length-delimited block of varints (packed),
                // and both forms append to the same list.
                if (tag == 10) {
                    this.sessionFolderId = input.readString();
                } else if (tag == 16) {
                    // Counts the run of consecutive tag-16 entries, then reads them into a scratch
                    // array sized for the whole run, since dropped codes can leave it partly
                    // unused.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                    int[] validValues = new int[arrayLength];
                    int valuesSize = 0;
                    for (int i2 = 0; i2 < arrayLength; i2++) {
                        // The first value's tag was already read by the outer loop, so only the
                        // later values in the run need their own tag consumed first.
                        if (i2 != 0) {
                            input.readTag();
                        }
                        int value = input.readInt32();
                        // Only known UpdateField values are kept
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                // valuesSize is the write index into validValues and grows only
                                // for kept codes. For example, the run 1, 7, 3 gives validValues
                                // [1, 3, 0] with valuesSize 2.
                                int valuesSize2 = valuesSize + 1;
                                validValues[valuesSize] = value;
                                valuesSize = valuesSize2;
                                break;
                        }
                    }
                    // A run in which every code was dropped leaves fields unchanged, though its
                    // bytes are still consumed.
                    if (valuesSize != 0) {
                        int[] oldFields = this.fields;
                        int oldArrayLength = oldFields == null ? 0 : oldFields.length;
                        // When fields was empty and every value in the run was kept, the scratch
                        // array is adopted as is. Otherwise a new array sized old length plus kept
                        // count is built, with old codes first.
                        if (oldArrayLength != 0 || valuesSize != validValues.length) {
                            int[] newArray = new int[(oldArrayLength + valuesSize)];
                            if (oldArrayLength != 0) {
                                System.arraycopy(this.fields, 0, newArray, 0, oldArrayLength);
                            }
                            // Copies only the kept prefix of validValues, so trailing slots from
                            // dropped codes never enter fields. For example, old [2] plus the run
                            // 1, 7, 3 becomes [2, 1, 3].
                            System.arraycopy(validValues, 0, newArray, oldArrayLength, valuesSize);
                            this.fields = newArray;
                        } else {
                            this.fields = validValues;
                        }
                    }
                } else if (tag == 18) {
                    // Packed form: reads the block's byte length and pushes it as a limit so reads
                    // stop at the block's end. The value returned, held in length, is the previous
                    // limit for popLimit to restore.
                    int length = input.pushLimit(input.readRawVarint32());
                    int startPos = input.getPosition();
                    int arrayLength2 = 0;
                    // The first pass only counts kept codes, so the target array can be sized
                    // exactly before anything is stored.
                    while (input.getBytesUntilLimit() > 0) {
                        switch (input.readInt32()) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                arrayLength2++;
                                break;
                        }
                    }
                    // With no kept codes the counting pass has already consumed the block, and
                    // fields stays as it was.
                    if (arrayLength2 != 0) {
                        // Rewinds to the start of the block for a second pass that copies the kept
                        // codes.
                        input.rewindToPosition(startPos);
                        int[] oldFields = this.fields;
                        int oldArrayLength2 = oldFields == null ? 0 : oldFields.length;
                        int[] newArray2 = new int[(arrayLength2 + oldArrayLength2)];
                        if (oldArrayLength2 != 0) {
                            System.arraycopy(this.fields, 0, newArray2, 0, oldArrayLength2);
                        }
                        // The second pass appends kept codes after the existing ones, with
                        // oldArrayLength2 doubling as the write index. For example, old [0] and
                        // the block 2, 9, 1 give [0, 2, 1].
                        while (input.getBytesUntilLimit() > 0) {
                            int value2 = input.readInt32();
                            switch (value2) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                    int oldArrayLength3 = oldArrayLength2 + 1;
                                    newArray2[oldArrayLength2] = value2;
                                    oldArrayLength2 = oldArrayLength3;
                                    break;
                            }
                        }
                        this.fields = newArray2;
                    }
                    // Restores the outer limit whether or not any codes were kept, so parsing
                    // continues after the block.
                    input.popLimit(length);
                } else if (tag == 26) {
                    this.folderName = input.readString();
                } else if (tag == 34) {
                    this.iconUrl = input.readString();
                } else if (tag == 42) {
                    this.extra = input.readBytes();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.sessionFolderId.equals("")) {
                output.writeString(1, this.sessionFolderId);
            }
            // Writes every code unpacked under tag 16, although mergeFrom also accepts the packed
            // tag-18 form. computeSerializedSize assumes this unpacked layout.
            int[] fieldValues = this.fields;
            if (fieldValues != null && fieldValues.length > 0) {
                int i = 0;
                while (true) {
                    int[] currentFields = this.fields;
                    if (i >= currentFields.length) {
                        break;
                    }
                    output.writeInt32(2, currentFields[i]);
                    i++;
                }
            }
            // Name, icon URL and extra follow the code list in field order, each only when
            // non-default.
            if (!this.folderName.equals("")) {
                output.writeString(3, this.folderName);
            }
            if (!this.iconUrl.equals("")) {
                output.writeString(4, this.iconUrl);
            }
            if (!Arrays.equals(this.extra, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(5, this.extra);
            }
            super.writeTo(output);
        }
    }

    /**
     * Has no fields. It defines no size or write override, so it encodes to zero bytes, and its
     * mergeFrom only skips whatever input it is given.
     */
    public static final class SessionFolderUpdateResponse extends MessageNano {
        private static volatile SessionFolderUpdateResponse[] _emptyArray;

        public SessionFolderUpdateResponse() {
            clear();
        }

        public static SessionFolderUpdateResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SessionFolderUpdateResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static SessionFolderUpdateResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SessionFolderUpdateResponse().mergeFrom(input);
        }

        public static SessionFolderUpdateResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SessionFolderUpdateResponse(), data);
        }

        public SessionFolderUpdateResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * Skips every field until a zero tag, or until parseUnknownField returns false, and
         * returns this in both cases. Nothing read is stored.
         */
        @Override
        public SessionFolderUpdateResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            do {
                tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
            } while (WireFormatNano.parseUnknownField(input, tag));
            return this;
        }
    }

    /**
     * Adds session references (field 1, repeated) to the folder named by targetSessionFolderId
     * (field 2). The list is field 1 here, so its tag is 10, not the 18 used in SessionFolderInfo.
     */
    public static final class SessionFolderAddRefRequest extends MessageNano {
        private static volatile SessionFolderAddRefRequest[] _emptyArray;
        public SessionReference[] sessionReference;
        public String targetSessionFolderId;

        public SessionFolderAddRefRequest() {
            clear();
        }

        public static SessionFolderAddRefRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SessionFolderAddRefRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static SessionFolderAddRefRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SessionFolderAddRefRequest().mergeFrom(input);
        }

        public static SessionFolderAddRefRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SessionFolderAddRefRequest(), data);
        }

        public SessionFolderAddRefRequest clear() {
            // Both fields reset to defaults that write nothing, so a cleared request encodes to
            // zero bytes.
            this.sessionReference = SessionReference.emptyArray();
            this.targetSessionFolderId = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each non-null reference adds its tag, length prefix and body. The folder id is added
            // last, and only when it is non-empty.
            SessionReference[] sessionReferenceArr = this.sessionReference;
            if (sessionReferenceArr != null && sessionReferenceArr.length > 0) {
                int i = 0;
                while (true) {
                    SessionReference[] sessionReferenceArr2 = this.sessionReference;
                    if (i >= sessionReferenceArr2.length) {
                        break;
                    }
                    SessionReference element = sessionReferenceArr2[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                    i++;
                }
            }
            if (this.targetSessionFolderId.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(2, this.targetSessionFolderId);
        }

        @Override
        public SessionFolderAddRefRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    // Tag 10 here is the repeated reference list. The run of consecutive tag-10
                    // entries is counted once and appended after any references already held.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    SessionReference[] sessionReferenceArr = this.sessionReference;
                    int length = sessionReferenceArr == null ? 0 : sessionReferenceArr.length;
                    SessionReference[] newArray = new SessionReference[(arrayLength + length)];
                    if (length != 0) {
                        System.arraycopy(this.sessionReference, 0, newArray, 0, length);
                    }
                    int i2 = length;
                    // Each reference but the last consumes the next tag, which belongs to the
                    // counted run. The last one leaves the following tag for the outer loop.
                    while (i2 < newArray.length - 1) {
                        newArray[i2] = new SessionReference();
                        input.readMessage(newArray[i2]);
                        input.readTag();
                        i2++;
                    }
                    newArray[i2] = new SessionReference();
                    input.readMessage(newArray[i2]);
                    // Replaced only after the whole run has been read, so a parse error mid-run
                    // keeps the previous list.
                    this.sessionReference = newArray;
                } else if (tag != 18) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // Tag 18 is the target folder id, and a later occurrence replaces an earlier
                    // one.
                    this.targetSessionFolderId = input.readString();
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes the references first and the folder id last, the same field order and skip
            // rules as computeSerializedSize.
            SessionReference[] sessionReferenceArr = this.sessionReference;
            if (sessionReferenceArr != null && sessionReferenceArr.length > 0) {
                int i = 0;
                while (true) {
                    SessionReference[] sessionReferenceArr2 = this.sessionReference;
                    if (i >= sessionReferenceArr2.length) {
                        break;
                    }
                    SessionReference element = sessionReferenceArr2[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                    i++;
                }
            }
            if (!this.targetSessionFolderId.equals("")) {
                output.writeString(2, this.targetSessionFolderId);
            }
            super.writeTo(output);
        }
    }

    /**
     * Empty acknowledgement with no fields. It encodes to zero bytes, and parsing skips all input.
     */
    public static final class SessionFolderAddRefResponse extends MessageNano {
        private static volatile SessionFolderAddRefResponse[] _emptyArray;

        public SessionFolderAddRefResponse() {
            clear();
        }

        public static SessionFolderAddRefResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SessionFolderAddRefResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static SessionFolderAddRefResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SessionFolderAddRefResponse().mergeFrom(input);
        }

        public static SessionFolderAddRefResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SessionFolderAddRefResponse(), data);
        }

        public SessionFolderAddRefResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * Discards every field it meets, ending at a zero tag or when parseUnknownField returns
         * false.
         */
        @Override
        public SessionFolderAddRefResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            do {
                tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
            } while (WireFormatNano.parseUnknownField(input, tag));
            return this;
        }
    }

    /**
     * Names the folder to delete by id in field 1. An empty id is not written, so the encoded
     * request is then zero bytes.
     */
    public static final class SessionFolderDeleteRequest extends MessageNano {
        private static volatile SessionFolderDeleteRequest[] _emptyArray;
        public String sessionFolderId;

        public SessionFolderDeleteRequest() {
            clear();
        }

        public static SessionFolderDeleteRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SessionFolderDeleteRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static SessionFolderDeleteRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SessionFolderDeleteRequest().mergeFrom(input);
        }

        public static SessionFolderDeleteRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SessionFolderDeleteRequest(), data);
        }

        public SessionFolderDeleteRequest clear() {
            this.sessionFolderId = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Returns the base count alone when the id is empty, matching writeTo's skip.
            if (this.sessionFolderId.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(1, this.sessionFolderId);
        }

        @Override
        public SessionFolderDeleteRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // Tag 10 is the only field recognised, and the last id in the stream wins.
                    this.sessionFolderId = input.readString();
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.sessionFolderId.equals("")) {
                output.writeString(1, this.sessionFolderId);
            }
            super.writeTo(output);
        }
    }

    /**
     * Empty acknowledgement with no fields, encoded as zero bytes.
     */
    public static final class SessionFolderDeleteResponse extends MessageNano {
        private static volatile SessionFolderDeleteResponse[] _emptyArray;

        public SessionFolderDeleteResponse() {
            clear();
        }

        public static SessionFolderDeleteResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SessionFolderDeleteResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static SessionFolderDeleteResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SessionFolderDeleteResponse().mergeFrom(input);
        }

        public static SessionFolderDeleteResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SessionFolderDeleteResponse(), data);
        }

        public SessionFolderDeleteResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * Skips all fields until a zero tag or a false result from parseUnknownField.
         */
        @Override
        public SessionFolderDeleteResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            do {
                tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
            } while (WireFormatNano.parseUnknownField(input, tag));
            return this;
        }
    }

    /**
     * Uses the same layout as the add-reference request, references in field 1 and the folder id
     * in field 2. The two therefore encode identically for the same values, and only the message
     * type tells them apart.
     */
    public static final class SessionFolderDeleteRefRequest extends MessageNano {
        private static volatile SessionFolderDeleteRefRequest[] _emptyArray;
        public SessionReference[] sessionReference;
        public String targetSessionFolderId;

        public SessionFolderDeleteRefRequest() {
            clear();
        }

        public static SessionFolderDeleteRefRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SessionFolderDeleteRefRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static SessionFolderDeleteRefRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SessionFolderDeleteRefRequest().mergeFrom(input);
        }

        public static SessionFolderDeleteRefRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SessionFolderDeleteRefRequest(), data);
        }

        public SessionFolderDeleteRefRequest clear() {
            // Both fields reset to defaults that encode to nothing.
            this.sessionReference = SessionReference.emptyArray();
            this.targetSessionFolderId = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            SessionReference[] sessionReferenceArr = this.sessionReference;
            // A null or empty reference list adds nothing. Otherwise each non-null entry adds tag,
            // length prefix and body.
            if (sessionReferenceArr != null && sessionReferenceArr.length > 0) {
                int i = 0;
                while (true) {
                    SessionReference[] sessionReferenceArr2 = this.sessionReference;
                    if (i >= sessionReferenceArr2.length) {
                        break;
                    }
                    SessionReference element = sessionReferenceArr2[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                    i++;
                }
            }
            if (this.targetSessionFolderId.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(2, this.targetSessionFolderId);
        }

        @Override
        public SessionFolderDeleteRefRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    // Counts the consecutive tag-10 entries, then appends the whole run after
                    // existing references in one array copy.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    SessionReference[] sessionReferenceArr = this.sessionReference;
                    int length = sessionReferenceArr == null ? 0 : sessionReferenceArr.length;
                    SessionReference[] newArray = new SessionReference[(arrayLength + length)];
                    if (length != 0) {
                        System.arraycopy(this.sessionReference, 0, newArray, 0, length);
                    }
                    int i2 = length;
                    // All references but the last consume the next tag of the run. The last leaves
                    // the next tag for the outer loop.
                    while (i2 < newArray.length - 1) {
                        newArray[i2] = new SessionReference();
                        input.readMessage(newArray[i2]);
                        input.readTag();
                        i2++;
                    }
                    newArray[i2] = new SessionReference();
                    input.readMessage(newArray[i2]);
                    // Assigned only after the run is fully read.
                    this.sessionReference = newArray;
                } else if (tag != 18) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // Tag 18 sets the target folder id, and the last one read wins.
                    this.targetSessionFolderId = input.readString();
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes each non-null reference, then the folder id when non-empty.
            SessionReference[] sessionReferenceArr = this.sessionReference;
            if (sessionReferenceArr != null && sessionReferenceArr.length > 0) {
                int i = 0;
                while (true) {
                    SessionReference[] sessionReferenceArr2 = this.sessionReference;
                    if (i >= sessionReferenceArr2.length) {
                        break;
                    }
                    SessionReference element = sessionReferenceArr2[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                    i++;
                }
            }
            if (!this.targetSessionFolderId.equals("")) {
                output.writeString(2, this.targetSessionFolderId);
            }
            super.writeTo(output);
        }
    }

    /**
     * Empty acknowledgement; it encodes to zero bytes.
     */
    public static final class SessionFolderDeleteRefResponse extends MessageNano {
        private static volatile SessionFolderDeleteRefResponse[] _emptyArray;

        public SessionFolderDeleteRefResponse() {
            clear();
        }

        public static SessionFolderDeleteRefResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SessionFolderDeleteRefResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static SessionFolderDeleteRefResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SessionFolderDeleteRefResponse().mergeFrom(input);
        }

        public static SessionFolderDeleteRefResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SessionFolderDeleteRefResponse(), data);
        }

        public SessionFolderDeleteRefResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * Consumes and ignores every field until a zero tag or a false result from
         * parseUnknownField.
         */
        @Override
        public SessionFolderDeleteRefResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            do {
                tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
            } while (WireFormatNano.parseUnknownField(input, tag));
            return this;
        }
    }

    /**
     * Lists references (1) together with a source folder id (2) and a target folder id (3). Each
     * id is written only when non-empty, so a missing id and an empty id read back the same.
     */
    public static final class SessionFolderMoveRefRequest extends MessageNano {
        private static volatile SessionFolderMoveRefRequest[] _emptyArray;
        public SessionReference[] sessionReference;
        public String sourceSessionFolderId;
        public String targetSessionFolderId;

        public SessionFolderMoveRefRequest() {
            clear();
        }

        public static SessionFolderMoveRefRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SessionFolderMoveRefRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static SessionFolderMoveRefRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SessionFolderMoveRefRequest().mergeFrom(input);
        }

        public static SessionFolderMoveRefRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SessionFolderMoveRefRequest(), data);
        }

        public SessionFolderMoveRefRequest clear() {
            // All three fields reset to defaults that write nothing.
            this.sessionReference = SessionReference.emptyArray();
            this.sourceSessionFolderId = "";
            this.targetSessionFolderId = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            SessionReference[] sessionReferenceArr = this.sessionReference;
            if (sessionReferenceArr != null && sessionReferenceArr.length > 0) {
                int i = 0;
                while (true) {
                    SessionReference[] sessionReferenceArr2 = this.sessionReference;
                    if (i >= sessionReferenceArr2.length) {
                        break;
                    }
                    SessionReference element = sessionReferenceArr2[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                    i++;
                }
            }
            // The source id is added only when non-empty, then the target id is handled by the
            // early return below.
            if (!this.sourceSessionFolderId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.sourceSessionFolderId);
            }
            if (this.targetSessionFolderId.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(3, this.targetSessionFolderId);
        }

        @Override
        public SessionFolderMoveRefRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 10 is the repeated reference list, appended run by run after any references
                // already held.
                if (tag == 10) {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    SessionReference[] sessionReferenceArr = this.sessionReference;
                    int length = sessionReferenceArr == null ? 0 : sessionReferenceArr.length;
                    SessionReference[] newArray = new SessionReference[(arrayLength + length)];
                    if (length != 0) {
                        System.arraycopy(this.sessionReference, 0, newArray, 0, length);
                    }
                    int i2 = length;
                    // Each element but the last reads the next tag of the counted run. The last
                    // leaves the following tag for the outer loop.
                    while (i2 < newArray.length - 1) {
                        newArray[i2] = new SessionReference();
                        input.readMessage(newArray[i2]);
                        input.readTag();
                        i2++;
                    }
                    newArray[i2] = new SessionReference();
                    input.readMessage(newArray[i2]);
                    this.sessionReference = newArray;
                } else if (tag == 18) {
                    // Tag 18 is the source folder id, tag 26 below is the target id, and any other
                    // tag is skipped.
                    this.sourceSessionFolderId = input.readString();
                } else if (tag != 26) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.targetSessionFolderId = input.readString();
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes references, then the source id, then the target id, each under its
            // non-default check.
            SessionReference[] sessionReferenceArr = this.sessionReference;
            if (sessionReferenceArr != null && sessionReferenceArr.length > 0) {
                int i = 0;
                while (true) {
                    SessionReference[] sessionReferenceArr2 = this.sessionReference;
                    if (i >= sessionReferenceArr2.length) {
                        break;
                    }
                    SessionReference element = sessionReferenceArr2[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                    i++;
                }
            }
            if (!this.sourceSessionFolderId.equals("")) {
                output.writeString(2, this.sourceSessionFolderId);
            }
            if (!this.targetSessionFolderId.equals("")) {
                output.writeString(3, this.targetSessionFolderId);
            }
            super.writeTo(output);
        }
    }

    /**
     * Empty acknowledgement with no fields, encoded as zero bytes.
     */
    public static final class SessionFolderMoveRefResponse extends MessageNano {
        private static volatile SessionFolderMoveRefResponse[] _emptyArray;

        public SessionFolderMoveRefResponse() {
            clear();
        }

        public static SessionFolderMoveRefResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SessionFolderMoveRefResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static SessionFolderMoveRefResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SessionFolderMoveRefResponse().mergeFrom(input);
        }

        public static SessionFolderMoveRefResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SessionFolderMoveRefResponse(), data);
        }

        public SessionFolderMoveRefResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * Skips every field until a zero tag or a false result from parseUnknownField.
         */
        @Override
        public SessionFolderMoveRefResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            do {
                tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
            } while (WireFormatNano.parseUnknownField(input, tag));
            return this;
        }
    }

    /**
     * Carries only a SyncCookie in field 1. With a null cookie the request encodes to zero bytes.
     */
    public static final class SessionFolderSyncRequest extends MessageNano {
        private static volatile SessionFolderSyncRequest[] _emptyArray;
        public ImBasic.SyncCookie syncCookie;

        public SessionFolderSyncRequest() {
            clear();
        }

        public static SessionFolderSyncRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SessionFolderSyncRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static SessionFolderSyncRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SessionFolderSyncRequest().mergeFrom(input);
        }

        public static SessionFolderSyncRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SessionFolderSyncRequest(), data);
        }

        public SessionFolderSyncRequest clear() {
            this.syncCookie = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // The cookie adds its tag, length prefix and own size. Nothing else contributes.
            if (this.syncCookie != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(1, this.syncCookie);
            }
            return size;
        }

        @Override
        public SessionFolderSyncRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // An existing cookie object is merged into rather than replaced, so several
                    // field-1 entries combine into one cookie.
                    if (this.syncCookie == null) {
                        this.syncCookie = new ImBasic.SyncCookie();
                    }
                    input.readMessage(this.syncCookie);
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.syncCookie != null) {
                output.writeMessage(1, this.syncCookie);
            }
            super.writeTo(output);
        }
    }

    /**
     * Pairs one session reference (field 1) with a folder id (field 2). SessionFolderSyncResponse
     * carries lists of these as added and removed.
     */
    public static final class SessionReferenceUpdateItem extends MessageNano {
        private static volatile SessionReferenceUpdateItem[] _emptyArray;
        public String sessionFolderId;
        public SessionReference sessionReference;

        public SessionReferenceUpdateItem() {
            clear();
        }

        public static SessionReferenceUpdateItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SessionReferenceUpdateItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static SessionReferenceUpdateItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SessionReferenceUpdateItem().mergeFrom(input);
        }

        public static SessionReferenceUpdateItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SessionReferenceUpdateItem(), data);
        }

        public SessionReferenceUpdateItem clear() {
            // Null reference and empty id both write nothing, so a cleared item encodes to zero
            // bytes.
            this.sessionReference = null;
            this.sessionFolderId = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Reads the field once into a local for the null check and the size call.
            SessionReference sessionReference2 = this.sessionReference;
            if (sessionReference2 != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, sessionReference2);
            }
            if (this.sessionFolderId.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(2, this.sessionFolderId);
        }

        @Override
        public SessionReferenceUpdateItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    // Creates the nested reference on first use and merges later field-1 data into
                    // it.
                    if (this.sessionReference == null) {
                        this.sessionReference = new SessionReference();
                    }
                    input.readMessage(this.sessionReference);
                } else if (tag != 18) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.sessionFolderId = input.readString();
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes the reference with its length prefix, then the folder id when non-empty.
            SessionReference sessionReference2 = this.sessionReference;
            if (sessionReference2 != null) {
                output.writeMessage(1, sessionReference2);
            }
            if (!this.sessionFolderId.equals("")) {
                output.writeString(2, this.sessionFolderId);
            }
            super.writeTo(output);
        }
    }

    /**
     * Returns a SyncCookie (1), folder records (2), added (3) and removed (4) reference items, and
     * a notFullFetch flag (5). The three lists are parsed with the same run-count-and-append
     * scheme, and null entries are dropped on write.
     */
    public static final class SessionFolderSyncResponse extends MessageNano {
        private static volatile SessionFolderSyncResponse[] _emptyArray;
        public SessionReferenceUpdateItem[] added;
        /**
         * Written only when true, as tag 40 (field 5, varint).
         */
        public boolean notFullFetch;
        public SessionReferenceUpdateItem[] removed;
        public SessionFolderBasic[] sessionFolderBasic;
        public ImBasic.SyncCookie syncCookie;

        public SessionFolderSyncResponse() {
            clear();
        }

        public static SessionFolderSyncResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SessionFolderSyncResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static SessionFolderSyncResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SessionFolderSyncResponse().mergeFrom(input);
        }

        public static SessionFolderSyncResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SessionFolderSyncResponse(), data);
        }

        /**
         * Resets the cookie to null, the three lists to their shared empty arrays and the flag to
         * false, all of which encode to nothing.
         */
        public SessionFolderSyncResponse clear() {
            this.syncCookie = null;
            this.sessionFolderBasic = SessionFolderBasic.emptyArray();
            this.added = SessionReferenceUpdateItem.emptyArray();
            this.removed = SessionReferenceUpdateItem.emptyArray();
            this.notFullFetch = false;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.syncCookie != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.syncCookie);
            }
            SessionFolderBasic[] sessionFolderBasicArr = this.sessionFolderBasic;
            // This counter is used first by the removed loop below, which starts it at 0 because
            // the two earlier loops have their own counters.
            int i = 0;
            if (sessionFolderBasicArr != null && sessionFolderBasicArr.length > 0) {
                int i2 = 0;
                while (true) {
                    SessionFolderBasic[] sessionFolderBasicArr2 = this.sessionFolderBasic;
                    if (i2 >= sessionFolderBasicArr2.length) {
                        break;
                    }
                    SessionFolderBasic element = sessionFolderBasicArr2[i2];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                    i2++;
                }
            }
            // Added items count as field 3, each non-null item adding tag, length prefix and body.
            SessionReferenceUpdateItem[] sessionReferenceUpdateItemArr = this.added;
            if (sessionReferenceUpdateItemArr != null && sessionReferenceUpdateItemArr.length > 0) {
                int i3 = 0;
                while (true) {
                    SessionReferenceUpdateItem[] sessionReferenceUpdateItemArr2 = this.added;
                    if (i3 >= sessionReferenceUpdateItemArr2.length) {
                        break;
                    }
                    SessionReferenceUpdateItem element2 = sessionReferenceUpdateItemArr2[i3];
                    if (element2 != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element2);
                    }
                    i3++;
                }
            }
            // Removed items count as field 4, sized the same way.
            SessionReferenceUpdateItem[] sessionReferenceUpdateItemArr3 = this.removed;
            if (sessionReferenceUpdateItemArr3 != null && sessionReferenceUpdateItemArr3.length > 0) {
                while (true) {
                    SessionReferenceUpdateItem[] sessionReferenceUpdateItemArr4 = this.removed;
                    if (i >= sessionReferenceUpdateItemArr4.length) {
                        break;
                    }
                    SessionReferenceUpdateItem element3 = sessionReferenceUpdateItemArr4[i];
                    if (element3 != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element3);
                    }
                    i++;
                }
            }
            // A true flag adds two bytes, one for tag 40 and one for the value.
            if (this.notFullFetch) {
                return size + CodedOutputByteBufferNano.computeBoolSize(5, this.notFullFetch);
            }
            return size;
        }

        @Override
        public SessionFolderSyncResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 10 merges into any existing cookie, creating it on first use.
                if (tag == 10) {
                    if (this.syncCookie == null) {
                        this.syncCookie = new ImBasic.SyncCookie();
                    }
                    input.readMessage(this.syncCookie);
                } else if (tag == 18) {
                    // Tag 18 is the folder-record list. The run of consecutive tag-18 entries is
                    // counted and appended after existing records.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    SessionFolderBasic[] sessionFolderBasicArr = this.sessionFolderBasic;
                    int length = sessionFolderBasicArr == null ? 0 : sessionFolderBasicArr.length;
                    SessionFolderBasic[] newArray = new SessionFolderBasic[(arrayLength + length)];
                    if (length != 0) {
                        System.arraycopy(this.sessionFolderBasic, 0, newArray, 0, length);
                    }
                    int i2 = length;
                    // Every record but the last consumes the next tag of the run. The last leaves
                    // the following tag for the outer loop.
                    while (i2 < newArray.length - 1) {
                        newArray[i2] = new SessionFolderBasic();
                        input.readMessage(newArray[i2]);
                        input.readTag();
                        i2++;
                    }
                    newArray[i2] = new SessionFolderBasic();
                    input.readMessage(newArray[i2]);
                    this.sessionFolderBasic = newArray;
                } else if (tag == 26) {
                    // Tag 26 is the added list, grown once per run with earlier items kept in
                    // front.
                    int arrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    SessionReferenceUpdateItem[] sessionReferenceUpdateItemArr = this.added;
                    int length2 = sessionReferenceUpdateItemArr == null ? 0 : sessionReferenceUpdateItemArr.length;
                    SessionReferenceUpdateItem[] newArray2 = new SessionReferenceUpdateItem[(arrayLength2 + length2)];
                    if (length2 != 0) {
                        System.arraycopy(this.added, 0, newArray2, 0, length2);
                    }
                    int i4 = length2;
                    // Each added item but the last consumes the following tag of the same run.
                    while (i4 < newArray2.length - 1) {
                        newArray2[i4] = new SessionReferenceUpdateItem();
                        input.readMessage(newArray2[i4]);
                        input.readTag();
                        i4++;
                    }
                    newArray2[i4] = new SessionReferenceUpdateItem();
                    input.readMessage(newArray2[i4]);
                    this.added = newArray2;
                } else if (tag == 34) {
                    // Tag 34 is the removed list. Here i3 is both the number of items already held
                    // and the write index: 1 existing item plus a run of 2 fills indexes 1 and 2.
                    int arrayLength3 = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    SessionReferenceUpdateItem[] sessionReferenceUpdateItemArr2 = this.removed;
                    int i3 = sessionReferenceUpdateItemArr2 == null ? 0 : sessionReferenceUpdateItemArr2.length;
                    SessionReferenceUpdateItem[] newArray3 = new SessionReferenceUpdateItem[(arrayLength3 + i3)];
                    if (i3 != 0) {
                        System.arraycopy(this.removed, 0, newArray3, 0, i3);
                    }
                    // Each removed item but the last consumes the next tag of the counted run.
                    while (i3 < newArray3.length - 1) {
                        newArray3[i3] = new SessionReferenceUpdateItem();
                        input.readMessage(newArray3[i3]);
                        input.readTag();
                        i3++;
                    }
                    newArray3[i3] = new SessionReferenceUpdateItem();
                    input.readMessage(newArray3[i3]);
                    // Assigned only after the run is fully read, so an error mid-run keeps the old
                    // list.
                    this.removed = newArray3;
                } else if (tag != 40) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // Tag 40 is the flag. Any other tag is skipped, and a false result from
                    // parseUnknownField ends the parse.
                    this.notFullFetch = input.readBool();
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes the cookie, the folder records, the added items, the removed items and the
            // flag in ascending field order, with the same null and default checks as
            // computeSerializedSize.
            if (this.syncCookie != null) {
                output.writeMessage(1, this.syncCookie);
            }
            SessionFolderBasic[] sessionFolderBasicArr = this.sessionFolderBasic;
            if (sessionFolderBasicArr != null && sessionFolderBasicArr.length > 0) {
                int i = 0;
                while (true) {
                    SessionFolderBasic[] sessionFolderBasicArr2 = this.sessionFolderBasic;
                    if (i >= sessionFolderBasicArr2.length) {
                        break;
                    }
                    SessionFolderBasic element = sessionFolderBasicArr2[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                    i++;
                }
            }
            SessionReferenceUpdateItem[] sessionReferenceUpdateItemArr = this.added;
            if (sessionReferenceUpdateItemArr != null && sessionReferenceUpdateItemArr.length > 0) {
                int i2 = 0;
                while (true) {
                    SessionReferenceUpdateItem[] sessionReferenceUpdateItemArr2 = this.added;
                    if (i2 >= sessionReferenceUpdateItemArr2.length) {
                        break;
                    }
                    SessionReferenceUpdateItem element2 = sessionReferenceUpdateItemArr2[i2];
                    if (element2 != null) {
                        output.writeMessage(3, element2);
                    }
                    i2++;
                }
            }
            SessionReferenceUpdateItem[] sessionReferenceUpdateItemArr3 = this.removed;
            if (sessionReferenceUpdateItemArr3 != null && sessionReferenceUpdateItemArr3.length > 0) {
                int i3 = 0;
                while (true) {
                    SessionReferenceUpdateItem[] sessionReferenceUpdateItemArr4 = this.removed;
                    if (i3 >= sessionReferenceUpdateItemArr4.length) {
                        break;
                    }
                    SessionReferenceUpdateItem element3 = sessionReferenceUpdateItemArr4[i3];
                    if (element3 != null) {
                        output.writeMessage(4, element3);
                    }
                    i3++;
                }
            }
            // The flag is written only when true, matching the two bytes counted for it in
            // computeSerializedSize.
            if (this.notFullFetch) {
                output.writeBool(5, this.notFullFetch);
            }
            super.writeTo(output);
        }
    }
}
