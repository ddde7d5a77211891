/*
 * Defines the wire messages for group events as protobuf-nano classes nested in one interface, so
 * each class is implicitly public and static. GroupManagementEvent is the envelope: it carries
 * common header fields and at most one sub-event in a oneof, and GroupSettingUpdatedEvent,
 * GroupJoinedEvent and GroupInvitedEvent hold further oneof payloads defined here. Each class with
 * fields follows one cycle: the constructor calls clear() to set defaults, mergeFrom reads tagged
 * fields until tag 0 or a failed skip, and computeSerializedSize and writeTo walk the same fields
 * in the same order, omitting default values. Repeated fields start as shared empty arrays and are
 * appended to on every parse, and singular message fields are merged into rather than replaced, so
 * parsing twice into one instance accumulates data.
 */
package com.kuaishou.im.cloud.group.event.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.cloud.nano.ImGroup;
import com.kuaishou.im.nano.ImBasic;
import com.kuaishou.im.nano.ImBasic.User;

import java.io.IOException;

/**
 * Serves only as a namespace: the classes declared inside are implicitly public and static, so
 * callers reach them as ImGroupEvent.Name without any enclosing instance, and the interface itself
 * declares no methods.
 */
public interface ImGroupEvent {

    /**
     * A standalone message: group id (field 1), update type (field 2), the affected user (field 3)
     * and a sub-business id (field 4). It is not one of the GroupManagementEvent sub-events, so it
     * has to be decoded from its own bytes with parseFrom rather than reached through that
     * envelope.
     */
    final class UserGroupAsyncUpdateEvent extends MessageNano {
        /**
         * Volatile so that the double-checked lazy initialisation in emptyArray() publishes the
         * zero-length array to other threads only after it is fully constructed.
         */
        private static volatile UserGroupAsyncUpdateEvent[] _emptyArray;
        /**
         * Field 1. Must not be null when serializing, because the size and write paths call
         * groupId.equals(""); clear() and readString keep it a non-null string.
         */
        public String groupId;
        /**
         * Field 4, declared out of wire order: on the wire the order is groupId 1, updateType 2,
         * user 3, subBizId 4. Stored from readInt32 with no range check.
         */
        public int subBizId;
        /**
         * Field 2, one of the UpdateType constants; mergeFrom only stores 0–3 and otherwise keeps
         * whatever value the field already had.
         */
        public int updateType;
        /**
         * Field 3; null means absent and nothing is written. A second copy of field 3 in the input
         * is merged into the existing User instead of replacing it.
         */
        public ImBasic.User user;

        /**
         * Runs clear() so a fresh instance holds proto defaults (empty string, zeros, null user)
         * and therefore writes none of its own fields.
         */
        public UserGroupAsyncUpdateEvent(){
            clear();
        }

        /**
         * Returns one shared zero-length array. The first check avoids taking the lock once the
         * array exists; the second check inside InternalNano.LAZY_INIT_LOCK stops two racing
         * threads from each allocating and publishing a different array.
         */
        public static UserGroupAsyncUpdateEvent[] emptyArray(){
            if (_emptyArray == null){
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserGroupAsyncUpdateEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Creates a new instance and fills it from the caller's stream, so limits or positions set
         * on that stream stay under the caller's control; reading stops at tag 0 or at a tag that
         * cannot be skipped.
         */
        public static UserGroupAsyncUpdateEvent parseFrom(CodedInputByteBufferNano input) throws IOException{
            return new UserGroupAsyncUpdateEvent().mergeFrom(input);
        }

        /**
         * Delegates to MessageNano.mergeFrom, which wraps the bytes in a CodedInputByteBufferNano,
         * runs this class's mergeFrom, and reports malformed data, including a parse that stopped
         * before the end of the array, as InvalidProtocolBufferNanoException.
         */
        public static UserGroupAsyncUpdateEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException{
            return MessageNano.mergeFrom(new UserGroupAsyncUpdateEvent(), data);
        }

        /**
         * Restores every field to its default and sets cachedSize to -1, marking any previously
         * computed size as stale so the next getSerializedSize call recomputes it instead of
         * reusing a length that no longer matches the fields.
         */
        public UserGroupAsyncUpdateEvent clear(){
            this.groupId = "";
            this.updateType = 0;
            this.user = null;
            this.subBizId = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Sums the encoded size of each non-default field, testing the same conditions in the same
         * order as writeTo. If the two ever disagree, an enclosing writeMessage would write a
         * length prefix that does not match the bytes that follow, corrupting the enclosing
         * message.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // An empty string is the default and is left out, so an empty groupId and a missing
            // one decode identically; a non-empty value costs a tag byte, a length varint and the
            // UTF-8 bytes.
            if (!this.groupId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.groupId);
            }

            // Zero is UPDATE_TYPE_INVALID and the default, so it is never written; any set type
            // costs two bytes here, one for the tag and one for a small varint.
            if (this.updateType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.updateType);
            }

            // The nested User is sized with its own tag and length prefix; computing it also fills
            // the user's cached size, which writeMessage later uses for that prefix.
            if (this.user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.user);
            }

            // subBizId is written only when nonzero; a negative value would take ten varint bytes,
            // because int32 negatives are sign-extended to 64 bits on the wire.
            if (this.subBizId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.subBizId);
            }

            return size;
        }


        /**
         * Reads one tag at a time and dispatches on the whole tag value, which is (field number <<
         * 3) | wire type: 10 is field 1 length-delimited, 16 field 2 varint, 26 field 3
         * length-delimited and 32 field 4 varint. Later copies of a scalar field overwrite earlier
         * ones; user is merged.
         */
        @Override
        public UserGroupAsyncUpdateEvent mergeFrom(CodedInputByteBufferNano input) throws IOException{
            while(true){
                int tag = input.readTag();
                switch(tag){
                    // readTag returns 0 when the buffer is exhausted, the normal way out of the
                    // loop.
                    case 0:
                        return this;
                    // A repeated groupId simply overwrites the earlier one, so the last occurrence
                    // in the stream wins.
                    case 10:{
                        this.groupId = input.readString();
                        continue;
                    }
                    // The value is always consumed from the stream, but only 0–3 reach updateType;
                    // e.g. a 7 is read and dropped, leaving the old value. The valid labels fall
                    // through into default, whose continue ends both paths and resumes the tag
                    // loop.
                    case 16:{
                        int value = input.readInt32();
                        // unknown enum values are ignored
                        switch(value){
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                this.updateType = value;
                            default:
                                continue;
                        }
                    }
                    case 26:{
                        // Creating the User only when absent makes a repeated field 3 merge into
                        // the same object, the protobuf rule for singular message fields, instead
                        // of discarding what an earlier occurrence set.
                        if (this.user == null) {
                            this.user = new ImBasic.User();
                        }

                        // readMessage reads the length prefix, limits the input to that many bytes
                        // and runs the User's own mergeFrom inside the limit, so the nested parse
                        // cannot run into the fields that follow.
                        input.readMessage(this.user);
                        continue;
                    }
                    case 32:{
                        this.subBizId = input.readInt32();
                        continue;
                    }
                }
                // Any other tag lands here, including a known field number carrying an unexpected
                // wire type, e.g. tag 9 for field 1. The field's bytes are skipped; a false
                // result, as for an end-group tag, stops parsing and returns what has been read so
                // far.
                if(WireFormatNano.parseUnknownField(input, tag)){
                    continue;
                }else{
                    return this;
                }
            }
        }


        /**
         * Writes fields in ascending field-number order under exactly the tests
         * computeSerializedSize uses, then calls super.writeTo, matching the
         * super.computeSerializedSize term that the size started from.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.groupId.equals("")) {
                output.writeString(1, this.groupId);
            }
            if (this.updateType != 0) {
                output.writeInt32(2, this.updateType);
            }
            // writeMessage emits tag 26, the nested message's size as a varint, and then the
            // User's own fields.
            if (this.user != null) {
                output.writeMessage(3, this.user);
            }
            if (this.subBizId != 0) {
                output.writeInt32(4, this.subBizId);
            }
            super.writeTo(output);
        }

        /**
         * Constants for updateType. mergeFrom accepts exactly these four values, so a new constant
         * would also need a new case label there or it would be dropped on read.
         */
        public interface UpdateType{
            int ASYNC_QUIT = 2;
            int ASYNC_REFRESH = 1;
            int ASYNC_SAVE = 3;
            int UPDATE_TYPE_INVALID = 0;
        }
    }

    /**
     * One-field message whose field 1 carries defaultGroupName; it is the payload type for
     * GroupManagementEvent field 18.
     */
    final class GroupDefaultNameChangeEvent extends MessageNano {

        private static volatile GroupDefaultNameChangeEvent[] _emptyArray;
        /**
         * Field 1; non-null after clear() and after parsing, which the equals calls in the size
         * and write paths rely on.
         */
        public String defaultGroupName;

        /**
         * Sets defaultGroupName to the empty string through clear(), so a fresh instance writes
         * nothing of its own.
         */
        public GroupDefaultNameChangeEvent() {
            clear();
        }

        /**
         * Same lock-guarded lazy creation of a shared zero-length array as the other message
         * classes.
         */
        public static GroupDefaultNameChangeEvent[] emptyArray(){
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GroupDefaultNameChangeEvent[0];
                    }
                }
            }

            return _emptyArray;
        }

        /**
         * Reads from a stream the caller owns; fields are filled until tag 0 or an unskippable
         * tag.
         */
        public static GroupDefaultNameChangeEvent parseFrom(CodedInputByteBufferNano input) throws IOException{
            return new GroupDefaultNameChangeEvent().mergeFrom(input);
        }

        /**
         * Byte-array form: a wrapping stream is created and parse errors surface as
         * InvalidProtocolBufferNanoException.
         */
        public static GroupDefaultNameChangeEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException{
            return MessageNano.mergeFrom(new GroupDefaultNameChangeEvent(), data);
        }

        /**
         * Resets the name to empty and invalidates the cached size.
         */
        public GroupDefaultNameChangeEvent clear(){
            this.defaultGroupName = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Contributes nothing for an empty name; otherwise one tag byte, a length varint and the
         * UTF-8 bytes, e.g. a 4-byte ASCII name costs 1 + 1 + 4 = 6 bytes.
         */
        @Override
         protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.defaultGroupName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.defaultGroupName);
            }

            return size;
        }

        @Override
        public GroupDefaultNameChangeEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true){
                int tag = input.readTag();
                if(tag == 0){
                    break;
                }else if(tag == 10){
                    this.defaultGroupName = input.readString();
                    continue;
                }

                if(WireFormatNano.parseUnknownField(input, tag)){
                    continue;
                }

                break;
            }

            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.defaultGroupName.equals("")) {
                output.writeString(1, this.defaultGroupName);
            }

            super.writeTo(output);
        }
    }

    /**
     * A message whose only content is a oneof: a nickname (field 2) or an anti-disturbing flag
     * (field 3), never both at once. memberSetting_ holds the boxed value and memberSettingCase_
     * names which member is active, with 0 meaning none.
     */
    final class GroupMemberSettingEvent extends MessageNano {
        /**
         * Field numbers of the two oneof members; they double as the values memberSettingCase_
         * takes.
         */
        public static final int ANTI_DISTURBING_FIELD_NUMBER = 3;
        public static final int NICKNAME_FIELD_NUMBER = 2;
        private static volatile GroupMemberSettingEvent[] _emptyArray;
        /**
         * A String when the case is 2 and a Boolean when it is 3; every cast in the getters, size
         * and write code depends on that pairing staying true.
         */
        private Object memberSetting_;
        /**
         * Oneof discriminator: 0, 2 or 3. Every accessor checks it before touching memberSetting_.
         */
        private int memberSettingCase_;

        /**
         * The explicit case assignment is followed by clear(), whose clearMemberSetting sets the
         * case to 0 again, so both leave no member active.
         */
        public GroupMemberSettingEvent() {
            this.memberSettingCase_ = 0;
            this.clear();
        }

        /**
         * Lock-guarded lazy creation of a shared zero-length array.
         */
        public static GroupMemberSettingEvent[] emptyArray(){
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GroupMemberSettingEvent[0];
                    }
                }
            }


            return _emptyArray;
        }

        public static GroupMemberSettingEvent parseFrom(CodedInputByteBufferNano input) throws IOException{
            return new GroupMemberSettingEvent().mergeFrom(input);
        }

        public static GroupMemberSettingEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException{
            return MessageNano.mergeFrom(new GroupMemberSettingEvent(), data);
        }

        /**
         * Clears the oneof and invalidates the cached size; there are no other fields to reset.
         */
        public GroupMemberSettingEvent  clear(){
            this.clearMemberSetting();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Drops whichever member is active: afterwards both has* methods return false and the
         * getters return "" and false.
         */
        public GroupMemberSettingEvent  clearMemberSetting(){
            this.memberSettingCase_ = 0;
            this.memberSetting_ = null;
            return this;
        }

        /**
         * Only the active member is counted. A flag stored as false still counts when case 3 is
         * active, unlike ordinary bool fields, because for a oneof the case itself records
         * presence; e.g. setAntiDisturbing(false) adds a tag byte and a value byte.
         */
        @Override
        protected int computeSerializedSize(){
            int size = super.computeSerializedSize();
            if(this.memberSettingCase_ == 2){
                size += CodedOutputByteBufferNano.computeStringSize(2, ((String)this.memberSetting_));
            }
            if(this.memberSettingCase_ == 3){
                size += CodedOutputByteBufferNano.computeBoolSize(3, ((Boolean)this.memberSetting_).booleanValue());
            }

            return size;
        }


        /**
         * Returns false both when the flag is false and when the oneof holds a nickname or
         * nothing; hasAntiDisturbing is the only way to tell those apart.
         */
        public boolean getAntiDisturbing(){
            if(this.memberSettingCase_ == 3){
                return ((Boolean)this.memberSetting_).booleanValue();
            }

            return false;
        }

        /**
         * 0 for none, 2 for nickname, 3 for anti-disturbing, the same numbers as the FIELD_NUMBER
         * constants.
         */
        public int getMemberSettingCase(){
            return this.memberSettingCase_;
        }

        /**
         * Returns the stored nickname only while case 2 is active, otherwise the empty string;
         * hasNickname tells an empty nickname from an absent one.
         */
        public String getNickname(){
            if(this.memberSettingCase_ == 2){
                return ((String)this.memberSetting_);
            }

            return "";
        }

        /**
         * True only while case 3 is active, regardless of whether the stored flag is true or
         * false.
         */
        public boolean hasAntiDisturbing(){
            if(this.memberSettingCase_ == 3){
                return true;
            }

            return false;
        }

        /**
         * True only while case 2 is active.
         */
        public boolean  hasNickname(){
            if(this.memberSettingCase_ == 2){
                return true;
            }

            return false;
        }

        @Override
        public GroupMemberSettingEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true){
                int tag = input.readTag();
                if(tag == 0){
                    break;
                }
                else if(tag == 18){
                    this.memberSetting_ = input.readString();
                    this.memberSettingCase_ = 2;
                    continue;
                }
                else if(tag == 24){
                    // The decoded bool is boxed so it fits the Object slot shared with the String
                    // member.
                    this.memberSetting_ = Boolean.valueOf(input.readBool());
                    this.memberSettingCase_ = 3;
                    continue;
                }
                else if(WireFormatNano.parseUnknownField(input, tag)){
                    continue;
                }

                break;
            }

            return this;
        }

        /**
         * Boxes the flag and makes case 3 active, discarding any nickname that was set.
         */
        public GroupMemberSettingEvent setAntiDisturbing(boolean antiDisturbing){
            this.memberSettingCase_ = 3;
            this.memberSetting_ = Boolean.valueOf(antiDisturbing);
            return this;
        }

        /**
         * Makes case 2 active and stores the given string, replacing any flag; writeTo later casts
         * it back to String.
         */
        public GroupMemberSettingEvent setNickname(String nickname){
            this.memberSettingCase_ = 2;
            this.memberSetting_ = nickname;
            return this;
        }

        @Override
         public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if(this.memberSettingCase_ == 2){
                output.writeString(2, ((String)this.memberSetting_));
            }
            if(this.memberSettingCase_ == 3){
                output.writeBool(3, ((Boolean)this.memberSetting_).booleanValue());
            }

            super.writeTo(output);
        }
    }

    /**
     * One-field message: groupHeadUrl as field 1. It is the payload type for
     * GroupSettingUpdatedEvent field 17.
     */
    final class GroupHeadUrlUpdated extends MessageNano{
        private static volatile GroupHeadUrlUpdated[] _emptyArray;
        /**
         * Field 1; empty by default and after clear(), never null unless a caller assigns null.
         */
        public String groupHeadUrl;

        /**
         * clear() leaves an empty URL, so a fresh instance writes nothing of its own.
         */
        public GroupHeadUrlUpdated() {
            this.clear();
        }

        /**
         * Lock-guarded lazy creation of a shared zero-length array.
         */
        public static GroupHeadUrlUpdated[] emptyArray(){
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GroupHeadUrlUpdated[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static GroupHeadUrlUpdated parseFrom(CodedInputByteBufferNano input) throws IOException{
            return new GroupHeadUrlUpdated().mergeFrom(input);
        }

        public static GroupHeadUrlUpdated parseFrom(byte[] data) throws InvalidProtocolBufferNanoException{
            return MessageNano.mergeFrom(new GroupHeadUrlUpdated(), data);
        }

        /**
         * Resets the URL to empty and invalidates the cached size.
         */
        public GroupHeadUrlUpdated clear(){
            this.groupHeadUrl = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Counts field 1 only for a non-empty URL, using the same test as writeTo.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.groupHeadUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.groupHeadUrl);
            }

            return size;
        }

        @Override
        public GroupHeadUrlUpdated mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true){
                int tag = input.readTag();
                if(tag == 0){
                    break;
                }
                else if(tag == 10){
                    this.groupHeadUrl = input.readString();
                    continue;
                }
                if(WireFormatNano.parseUnknownField(input, tag)){
                    continue;
                }

                break;
            }

            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.groupHeadUrl.equals("")) {
                output.writeString(1, this.groupHeadUrl);
            }

            super.writeTo(output);
        }
    }

    /**
     * One-field message: the string extra as field 1. It is the payload type for
     * GroupSettingUpdatedEvent field 16.
     */
    final class GroupExtraDataUpdated extends MessageNano {
        private static volatile GroupExtraDataUpdated[] _emptyArray;
        /**
         * Field 1; the content is carried as an opaque string that this class never interprets.
         */
        public String extra;

        /**
         * clear() sets extra to the empty string, so a fresh instance writes nothing of its own.
         */
        public GroupExtraDataUpdated() {
            this.clear();
        }

        /**
         * Shared zero-length array created lazily under the common nano lock; both return
         * statements hand back the same reference.
         */
        public static GroupExtraDataUpdated[] emptyArray(){
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null){
                        _emptyArray = new GroupExtraDataUpdated[0];
                    }
                }

                return _emptyArray;
            }

            return _emptyArray;
        }

        public static GroupExtraDataUpdated parseFrom(CodedInputByteBufferNano input) throws IOException{
            return new GroupExtraDataUpdated().mergeFrom(input);
        }

        public static GroupExtraDataUpdated parseFrom(byte[] data) throws InvalidProtocolBufferNanoException{
            return MessageNano.mergeFrom(new GroupExtraDataUpdated(), data);
        }

        /**
         * Resets extra and invalidates the cached size.
         */
        public GroupExtraDataUpdated clear(){
            this.extra = "";
            this.cachedSize = -1;

            return this;
        }

        /**
         * One tag byte, a length varint and the UTF-8 bytes when extra is non-empty, else nothing
         * beyond the superclass term.
         */
        @Override
        protected int computeSerializedSize(){
            int size = super.computeSerializedSize();
            if(!this.extra.equals("")){
                size += CodedOutputByteBufferNano.computeStringSize(1, this.extra);
            }

            return size;
        }

        @Override
         public GroupExtraDataUpdated mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true){
                int tag = input.readTag();
                if(tag != 0){
                    if(tag == 10){
                        this.extra = input.readString();
                        continue;
                    }

                    if(WireFormatNano.parseUnknownField(input, tag)){
                        continue;
                    }
                }

                break;
            }

            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.extra.equals("")) {
                output.writeString(1, this.extra);
            }

            super.writeTo(output);
        }
    }

    /**
     * Description-change payload, the type used by GroupSettingUpdatedEvent field 14: the new text
     * (1), two flags (2 and 3), the previous text (4) and the operating user (5).
     */
    final class GroupDescUpdated extends MessageNano {
        private static volatile GroupDescUpdated[] _emptyArray;
        /**
         * Field 1; empty string by default.
         */
        public String groupDesc;
        /**
         * Field 2; false is the default and is never written, so false and absent decode the same.
         */
        public boolean needSendDescMsg;
        /**
         * Field 4, placed after the two flags on the wire even though it is declared before them
         * here.
         */
        public String oldGroupDesc;
        /**
         * Field 5; null means absent. A repeated field 5 in the input is merged into the existing
         * User.
         */
        public ImBasic.User operator;
        /**
         * Field 3; like needSendDescMsg it is only written when true.
         */
        public boolean remindAll;

        /**
         * clear() gives empty strings, false flags and a null operator, so a fresh instance writes
         * nothing of its own.
         */
        public GroupDescUpdated() {
            this.clear();
        }

        /**
         * Shared zero-length array created lazily under the common nano lock.
         */
        public static GroupDescUpdated[] emptyArray(){
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null){
                        _emptyArray = new GroupDescUpdated[0];
                    }
                }

                return _emptyArray;
            }

            return _emptyArray;
        }

        public static GroupDescUpdated parseFrom(CodedInputByteBufferNano input) throws IOException{
            return new GroupDescUpdated().mergeFrom(input);
        }

        public static GroupDescUpdated parseFrom(byte[] data) throws InvalidProtocolBufferNanoException{
            return MessageNano.mergeFrom(new GroupDescUpdated(), data);
        }

        /**
         * Resets all five fields and invalidates the cached size.
         */
        public GroupDescUpdated  clear(){
            this.groupDesc = "";
            this.needSendDescMsg = false;
            this.remindAll = false;
            this.oldGroupDesc = "";
            this.operator = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Sums the five fields in wire order 1–5 under the same default tests as writeTo; each
         * true flag adds two bytes, one for the tag and one for the value.
         */
        @Override
        protected int computeSerializedSize(){
            int size = super.computeSerializedSize();
            if(!this.groupDesc.equals("")){
                size += CodedOutputByteBufferNano.computeStringSize(1, this.groupDesc);
            }

            if(this.needSendDescMsg){
                size += CodedOutputByteBufferNano.computeBoolSize(2, this.needSendDescMsg);
            }

            if(this.remindAll){
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.remindAll);
            }

            if(!this.oldGroupDesc.equals("")){
                size += CodedOutputByteBufferNano.computeStringSize(4, this.oldGroupDesc);
            }

            if(this.operator != null){
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.operator);
            }

            return size;
        }

        @Override
        public GroupDescUpdated mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true){
                int tag = input.readTag();
                if(tag != 0){
                    if(tag != 10){
                        if(tag != 16){
                            if(tag != 24){
                                if(tag != 34){
                                    if(tag != 42){
                                        if(WireFormatNano.parseUnknownField(input, tag)){
                                            continue;
                                        }
                                    }
                                    else {
                                        // The operator User is created only when absent, so
                                        // repeated occurrences merge into one object.
                                        if(this.operator == null){
                                            this.operator = new ImBasic.User();
                                        }

                                        input.readMessage(this.operator);
                                        continue;
                                    }
                                }
                                else {
                                    // Tag 34 is field 4 length-delimited: the previous description
                                    // text.
                                    this.oldGroupDesc = input.readString();
                                    continue;
                                }
                            }
                            else {
                                // Tag 24 is field 3 varint; any nonzero varint decodes as true.
                                this.remindAll = input.readBool();
                                continue;
                            }
                        }
                        else {
                            this.needSendDescMsg = input.readBool();
                            continue;
                        }
                    }
                    else {
                        this.groupDesc = input.readString();
                        continue;
                    }
                }

                return this;
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if(!this.groupDesc.equals("")){
                output.writeString(1, this.groupDesc);
            }
            if(this.needSendDescMsg) {
                output.writeBool(2, this.needSendDescMsg);
            }
            if(this.remindAll) {
                output.writeBool(3, this.remindAll);
            }
            if(!this.oldGroupDesc.equals("")){
                output.writeString(4, this.oldGroupDesc);
            }
            if(this.operator != null){
                output.writeMessage(5, this.operator);
            }

            super.writeTo(output);
        }
    }

    /**
     * Temporary-silence payload, the type used by GroupSettingUpdatedEvent field 15: a mute flag
     * (1), the user concerned (2) and an int named silenceSeconds (3).
     */
    final class GroupTempSilenceUserUpdated extends MessageNano {
        private static volatile GroupTempSilenceUserUpdated[] _emptyArray;
        /**
         * Field 1; written only when true.
         */
        public boolean mute;
        /**
         * Field 3; written only when nonzero. Read with readInt32, so any value, negative
         * included, is stored unchanged; e.g. -1 would cost one tag byte plus ten value bytes.
         */
        public int silenceSeconds;
        /**
         * Field 2; null means absent, and repeated occurrences merge into the same User.
         */
        public ImBasic.User silenceUser;
        /**
         * clear() leaves false, null and 0, so a fresh instance writes nothing of its own.
         */
        public GroupTempSilenceUserUpdated  () {
            this.clear();
        }

        /**
         * Shared zero-length array created lazily under the common nano lock.
         */
        public static GroupTempSilenceUserUpdated[] emptyArray(){
            if (_emptyArray == null){
                synchronized(InternalNano.LAZY_INIT_LOCK) {
                    if(_emptyArray == null) {
                        _emptyArray = new GroupTempSilenceUserUpdated[0];
                    }
                }

                return _emptyArray;
            }

            return _emptyArray;
        }

        public static GroupTempSilenceUserUpdated parseFrom(CodedInputByteBufferNano input) throws IOException{
            return new GroupTempSilenceUserUpdated().mergeFrom(input);
        }

        public static GroupTempSilenceUserUpdated parseFrom(byte[] data) throws InvalidProtocolBufferNanoException{
            return MessageNano.mergeFrom(new GroupTempSilenceUserUpdated(), data);
        }

        /**
         * Resets the three fields and invalidates the cached size.
         */
        public GroupTempSilenceUserUpdated clear(){
            this.mute = false;
            this.silenceUser = null;
            this.silenceSeconds = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Adds each non-default field in wire order: two bytes for a true flag, the nested user
         * with tag and length prefix, and the seconds as an int32 varint.
         */
        @Override
        protected int computeSerializedSize(){
            int size = super.computeSerializedSize();
            if(this.mute){
                size += CodedOutputByteBufferNano.computeBoolSize(1, this.mute);
            }
            if(this.silenceUser != null){
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.silenceUser);
            }
            if(this.silenceSeconds != 0){
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.silenceSeconds);
            }

            return size;
        }

        @Override
         public GroupTempSilenceUserUpdated mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true){
                int tag = input.readTag();
                if(tag != 0){
                    if(tag != 8){
                        if(tag != 18){
                            if(tag != 24){
                                if(WireFormatNano.parseUnknownField(input, tag)){
                                    continue;
                                }
                            }
                            else {
                                this.silenceSeconds = input.readInt32();
                                continue;
                            }
                        }
                        else {
                            // Creates the User only if absent so a repeated field 2 merges instead
                            // of replacing.
                            if(this.silenceUser == null){
                                this.silenceUser = new ImBasic.User();
                            }

                            input.readMessage(this.silenceUser);
                            continue;
                        }
                    }
                    else {
                        this.mute = input.readBool();
                        continue;
                    }
                }

                return this;
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if(this.mute){
                output.writeBool(1, this.mute);
            }
            if(this.silenceUser != null){
                output.writeMessage(2, this.silenceUser);
            }
            if(this.silenceSeconds != 0){
                output.writeInt32(3, this.silenceSeconds);
            }
            super.writeTo(output);
        }
    }


    /**
     * Silence-list payload, the type used by GroupSettingUpdatedEvent field 11: a mute flag (1)
     * and a repeated list of users (2).
     */
    final class GroupSilenceUserUpdated extends MessageNano {
        private static volatile GroupSilenceUserUpdated[] _emptyArray;
        /**
         * Field 1; written only when true.
         */
        public boolean mute;
        /**
         * Field 2, repeated. Starts as the shared empty array; the size and write paths tolerate
         * both a null array and null elements.
         */
        public ImBasic.User[] silenceUser;

        /**
         * clear() leaves false and an empty list, so a fresh instance writes nothing of its own.
         */
        public GroupSilenceUserUpdated() {
            clear();
        }

        /**
         * Shared zero-length array created lazily under the common nano lock.
         */
        public static GroupSilenceUserUpdated[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GroupSilenceUserUpdated[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static GroupSilenceUserUpdated parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new GroupSilenceUserUpdated().mergeFrom(input);
        }

        public static GroupSilenceUserUpdated parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GroupSilenceUserUpdated(), data);
        }

        /**
         * Resets the flag, points the list back at the shared empty array and invalidates the
         * cached size.
         */
        public GroupSilenceUserUpdated clear() {
            mute = false;
            // Using User.emptyArray() avoids allocating for an unparsed list; since the array has
            // length zero, sharing it cannot leak elements between instances.
            silenceUser = ImBasic.User.emptyArray();
            cachedSize = -1;
            return this;
        }

        /**
         * A true flag adds two bytes; each non-null list element adds its own tag, length varint
         * and body. Null elements are skipped in both size and write, so they vanish after a round
         * trip.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (mute) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeBoolSize(1, mute);
            }
            if (silenceUser != null && silenceUser.length > 0) {
                for (int i = 0; i < silenceUser.length; i++) {
                    ImBasic.User element = silenceUser[i];
                    if (element != null) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                                .computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public GroupSilenceUserUpdated mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        mute = input.readBool();
                        break;
                    }
                    case 18: {
                        // getRepeatedFieldArrayLength counts how many entries with tag 18 follow
                        // back to back, starting with the one just read, then rewinds the input to
                        // where it was; e.g. three adjacent entries give 3.
                        int arrayLength = com.google.protobuf.nano.WireFormatNano.
                                getRepeatedFieldArrayLength(input, 18);
                        // Existing elements are kept and new ones appended: with 2 already held
                        // and 3 incoming, newArray has 5 slots, indexes 0–1 are copied and 2–4 are
                        // filled from the stream.
                        int i = silenceUser == null ? 0 : silenceUser.length;
                        ImBasic.User[] newArray =
                                new ImBasic.User[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(silenceUser, 0, newArray, 0, i);
                        }
                        // Every element except the last is followed by readTag, which consumes the
                        // next tag 18 already counted above; the last is read without it so the
                        // outer loop's readTag sees whatever field comes next.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ImBasic.User();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new ImBasic.User();
                        input.readMessage(newArray[i]);
                        // The field is swapped only after all elements are read, so an IOException
                        // part way through leaves silenceUser holding its old array.
                        silenceUser = newArray;
                        break;
                    }
                    default: {
                        // An unknown tag is skipped; false, as for an end-group tag, ends the
                        // parse.
                        if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws IOException {
            if (mute) {
                // Mirrors the size computation: the flag first, then each non-null user as a
                // separate field-2 entry, then super.writeTo.
                output.writeBool(1, mute);
            }
            if (silenceUser != null && silenceUser.length > 0) {
                for (int i = 0; i < silenceUser.length; i++) {
                    ImBasic.User element = silenceUser[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }
    }

    /**
     * Describes one group-setting change: the member list (1), a change type (2, the
     * GroupInfoChangeType values), a locale string (20) and a oneof updateDataValue over fields
     * 3–18 that holds the changed value. The oneof lives in an Object slot plus
     * updateDataValueCase_, which equals the active field number or 0.
     */
    final class GroupSettingUpdatedEvent extends MessageNano {
        private static volatile GroupSettingUpdatedEvent[] _emptyArray;
        /**
         * Field 1, repeated. Appended to on each parse and never null after clear().
         */
        public ImBasic.User[] groupMember;
        /**
         * Field 2. mergeFrom stores only 0–14, the GroupInfoChangeType range; any other value is
         * read and ignored.
         */
        public int groupInfoChangeType;
        /**
         * Field 20, placed after the oneof on the wire; empty by default.
         */
        public String locale;

        // oneof updateDataValue
        public static final int GROUP_NAME_FIELD_NUMBER = 3;
        public static final int GROUP_DESC_FIELD_NUMBER = 4;
        public static final int JOIN_NEED_PERMISSION_TYPE_FIELD_NUMBER = 5;
        public static final int INVITE_PERMISSION_TYPE_FIELD_NUMBER = 6;
        public static final int NEW_ADMIN_FIELD_NUMBER = 7;
        public static final int GROUP_REMIND_ALL_ONLY_ADMIN_FIELD_NUMBER = 8;
        public static final int GROUP_SETTING_UPDATE_ONLY_ADMIN_FIELD_NUMBER = 9;
        public static final int GROUP_SILENCE_SETTING_UPDATED_FIELD_NUMBER = 10;
        public static final int GROUP_SILENCE_USER_UPDATED_FIELD_NUMBER = 11;
        public static final int BATCH_UPDATE_FIELD_NUMBER = 12;
        public static final int MULTI_FORBIDDEN_STATE_UPDATE_FIELD_NUMBER = 13;
        public static final int GROUP_DESC_UPDATED_FIELD_NUMBER = 14;
        public static final int GROUP_TEMP_SILENCE_USER_UPDATED_FIELD_NUMBER = 15;
        public static final int GROUP_EXTRA_DATA_UPDATED_FIELD_NUMBER = 16;
        public static final int GROUP_HEAD_URL_UPDATED_FIELD_NUMBER = 17;
        public static final int FORBIDDEN_STATE_UPDATE_FIELD_NUMBER = 18;

        /**
         * 0 when no oneof member is set, otherwise the field number, 3–18, of the active one;
         * every getter, has* method, size branch and write branch keys on this value.
         */
        private int updateDataValueCase_ = 0;
        /**
         * The runtime type depends on the case: String for 3 and 4, Integer for 5 and 6,
         * ImBasic.User for 7, Boolean for 8–10, and the matching message class for 11–18; the
         * casts in this class rely on that mapping.
         */
        private Object updateDataValue_;

        /**
         * clear() leaves an empty member list, no change type, no locale and no oneof member.
         */
        public GroupSettingUpdatedEvent() {
            clear();
        }

        /**
         * Shared zero-length array created lazily under the common nano lock.
         */
        public static GroupSettingUpdatedEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GroupSettingUpdatedEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static GroupSettingUpdatedEvent parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws IOException {
            return new GroupSettingUpdatedEvent().mergeFrom(input);
        }

        public static GroupSettingUpdatedEvent parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GroupSettingUpdatedEvent(), data);
        }

        /**
         * Resets the plain fields and also clears the oneof, so a reused instance starts with no
         * change value; cachedSize goes to -1 last.
         */
        public GroupSettingUpdatedEvent clear() {
            groupMember = ImBasic.User.emptyArray();
            groupInfoChangeType = 0;
            locale = "";
            clearUpdateDataValue();
            cachedSize = -1;
            return this;
        }

        /**
         * 0 for none or 3–18 for the active member; switching on it is cheaper than calling each
         * has* method in turn.
         */
        public int getUpdateDataValueCase() {
            return updateDataValueCase_;
        }

        /**
         * Sets the case to 0 and drops the stored value, after which every oneof getter returns
         * its default and every has* method returns false.
         */
        public GroupSettingUpdatedEvent clearUpdateDataValue() {
            updateDataValueCase_ = 0;
            updateDataValue_ = null;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (groupMember != null && groupMember.length > 0) {
                for (int i = 0; i < groupMember.length; i++) {
                    ImBasic.User element = groupMember[i];
                    if (element != null) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                                .computeMessageSize(1, element);
                    }
                }
            }
            if (groupInfoChangeType != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(2, groupInfoChangeType);
            }
            if (updateDataValueCase_ == 3) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(
                                3, (String) updateDataValue_);
            }
            if (updateDataValueCase_ == 4) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(
                                4, (String) updateDataValue_);
            }
            if (updateDataValueCase_ == 5) {
                // Cases 5 and 6 hold enum-typed values boxed as Integer; they are unboxed and
                // sized as a varint after the tag.
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeEnumSize(
                                5, (Integer) updateDataValue_);
            }
            if (updateDataValueCase_ == 6) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeEnumSize(
                                6, (Integer) updateDataValue_);
            }
            if (updateDataValueCase_ == 7) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(
                                7, (ImBasic.User) updateDataValue_);
            }
            if (updateDataValueCase_ == 8) {
                // A Boolean oneof member counts even when false, because setting the case is what
                // marks presence; e.g. setGroupRemindAllOnlyAdmin(false) still adds two bytes.
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeBoolSize(
                                8, (Boolean) updateDataValue_);
            }
            if (updateDataValueCase_ == 9) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeBoolSize(
                                9, (Boolean) updateDataValue_);
            }
            if (updateDataValueCase_ == 10) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeBoolSize(
                                10, (Boolean) updateDataValue_);
            }
            if (updateDataValueCase_ == 11) {
                // Message-typed members contribute their own tag, length varint and body;
                // computing the size also caches the nested size that writeMessage later uses for
                // the length prefix.
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(
                                11, (GroupSilenceUserUpdated) updateDataValue_);
            }
            if (updateDataValueCase_ == 12) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(
                                12, (BatchUpdate) updateDataValue_);
            }
            if (updateDataValueCase_ == 13) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(
                                13, (MultiForbiddenStateUpdate) updateDataValue_);
            }
            if (updateDataValueCase_ == 14) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(
                                14, (GroupDescUpdated) updateDataValue_);
            }
            if (updateDataValueCase_ == 15) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(
                                15, (GroupTempSilenceUserUpdated) updateDataValue_);
            }
            if (updateDataValueCase_ == 16) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(
                                16, (GroupExtraDataUpdated) updateDataValue_);
            }
            if (updateDataValueCase_ == 17) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(
                                17, (GroupHeadUrlUpdated) updateDataValue_);
            }
            if (updateDataValueCase_ == 18) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(
                                18, (ForbiddenStateUpdate) updateDataValue_);
            }
            // The locale is field 20, so its tag (20 << 3 | 2 = 162) needs two varint bytes; e.g.
            // "en" costs 2 + 1 + 2 = 5 bytes.
            if (!this.locale.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(20, locale);
            }
            return size;
        }

        @Override
        public GroupSettingUpdatedEvent mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Counts the adjacent tag-10 entries so the member list grows once per run
                        // instead of once per element.
                        int arrayLength = com.google.protobuf.nano.WireFormatNano.
                                getRepeatedFieldArrayLength(input, 10);
                        // Existing members are kept and new ones appended after them.
                        int i = groupMember == null ? 0 : groupMember.length;
                        ImBasic.User[] newArray =
                                new ImBasic.User[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(groupMember, 0, newArray, 0, i);
                        }
                        // Every element but the last consumes the next tag 10 after its body; the
                        // last leaves the following tag for the outer loop.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ImBasic.User();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new ImBasic.User();
                        input.readMessage(newArray[i]);
                        groupMember = newArray;
                        break;
                    }
                    case 16: {
                        // The value is read either way but stored only for 0–14; e.g. 15 is
                        // discarded and groupInfoChangeType keeps its previous value. The inner
                        // break leaves the value switch, the outer one the tag switch.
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
                            case 12:
                            case 13:
                            case 14:
                                groupInfoChangeType = value;
                                break;
                        }
                        break;
                    }
                    // Tag 26 is field 3 length-delimited: a group name that becomes the active
                    // oneof member.
                    case 26: {
                        updateDataValue_ = input.readString();
                        updateDataValueCase_ = 3;
                        break;
                    }
                    // Tag 34 is field 4 length-delimited: description text stored as the oneof
                    // String.
                    case 34: {
                        updateDataValue_ = input.readString();
                        updateDataValueCase_ = 4;
                        break;
                    }
                    // Tags 40 and 48 are fields 5 and 6 as varints. readEnum returns an int that
                    // autoboxes into the Integer the getters expect, and no range check is applied
                    // to it here.
                    case 40: {
                        updateDataValue_ = input.readEnum();
                        updateDataValueCase_ = 5;
                        break;
                    }
                    case 48: {
                        updateDataValue_ = input.readEnum();
                        updateDataValueCase_ = 6;
                        break;
                    }
                    // Tag 58 is field 7. The User is reused only when case 7 is already active, so
                    // a repeated field 7 merges while a switch from another member starts with a
                    // new object.
                    case 58: {
                        if (updateDataValueCase_ != 7) {
                            updateDataValue_ = new ImBasic.User();
                        }
                        input.readMessage((ImBasic.User) updateDataValue_);
                        updateDataValueCase_ = 7;
                        break;
                    }
                    // Tags 64, 72 and 80 are fields 8, 9 and 10 as varints; each bool autoboxes
                    // into the Boolean the getters unbox.
                    case 64: {
                        updateDataValue_ = input.readBool();
                        updateDataValueCase_ = 8;
                        break;
                    }
                    case 72: {
                        updateDataValue_ = input.readBool();
                        updateDataValueCase_ = 9;
                        break;
                    }
                    case 80: {
                        updateDataValue_ = input.readBool();
                        updateDataValueCase_ = 10;
                        break;
                    }
                    // Tag 90 is field 11 length-delimited, a GroupSilenceUserUpdated payload,
                    // merged if that case is already active.
                    case 90: {
                        if (updateDataValueCase_ != 11) {
                            updateDataValue_ = new GroupSilenceUserUpdated();
                        }
                        input.readMessage((GroupSilenceUserUpdated) updateDataValue_);
                        updateDataValueCase_ = 11;
                        break;
                    }
                    // Tag 98 is field 12, a BatchUpdate payload.
                    case 98: {
                        if (updateDataValueCase_ != 12) {
                            updateDataValue_ = new BatchUpdate();
                        }
                        input.readMessage((BatchUpdate) updateDataValue_);
                        updateDataValueCase_ = 12;
                        break;
                    }
                    // Tag 106 is field 13, a MultiForbiddenStateUpdate payload.
                    case 106: {
                        if (updateDataValueCase_ != 13) {
                            updateDataValue_ = new MultiForbiddenStateUpdate();
                        }
                        input.readMessage((MultiForbiddenStateUpdate) updateDataValue_);
                        updateDataValueCase_ = 13;
                        break;
                    }
                    // Tag 114 is field 14, a GroupDescUpdated payload.
                    case 114: {
                        if (updateDataValueCase_ != 14) {
                            updateDataValue_ = new GroupDescUpdated();
                        }
                        input.readMessage((GroupDescUpdated) updateDataValue_);
                        updateDataValueCase_ = 14;
                        break;
                    }
                    // Tag 122 is field 15, a GroupTempSilenceUserUpdated payload.
                    case 122: {
                        if (updateDataValueCase_ != 15) {
                            updateDataValue_ = new GroupTempSilenceUserUpdated();
                        }
                        input.readMessage((GroupTempSilenceUserUpdated) updateDataValue_);
                        updateDataValueCase_ = 15;
                        break;
                    }
                    // Tag 130 is field 16; from field 16 on, tags need two varint bytes (16 << 3 =
                    // 128).
                    case 130: {
                        if (updateDataValueCase_ != 16) {
                            updateDataValue_ = new GroupExtraDataUpdated();
                        }
                        input.readMessage((GroupExtraDataUpdated) updateDataValue_);
                        updateDataValueCase_ = 16;
                        break;
                    }
                    // Tag 138 is field 17, a GroupHeadUrlUpdated payload.
                    case 138: {
                        if (updateDataValueCase_ != 17) {
                            updateDataValue_ = new GroupHeadUrlUpdated();
                        }
                        input.readMessage((GroupHeadUrlUpdated) updateDataValue_);
                        updateDataValueCase_ = 17;
                        break;
                    }
                    // Tag 146 is field 18, a ForbiddenStateUpdate payload, the last member of the
                    // oneof.
                    case 146: {
                        if (updateDataValueCase_ != 18) {
                            updateDataValue_ = new ForbiddenStateUpdate();
                        }
                        input.readMessage((ForbiddenStateUpdate) updateDataValue_);
                        updateDataValueCase_ = 18;
                        break;
                    }
                    // Tag 162 is field 20 length-delimited: the locale, which is outside the oneof
                    // and does not change the case.
                    case 162: {
                        locale = input.readString();
                        break;
                    }
                    default: {
                        // Unknown tags, including any field 19, are skipped; false, as for an
                        // end-group tag, ends the parse.
                        if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Returns the name only while case 3 is active, otherwise the empty string; hasGroupName
         * tells an empty name from no name.
         */
        public String getGroupName() {
            if (updateDataValueCase_ == 3) {
                return (String) updateDataValue_;
            }
            return "";
        }

        /**
         * True only while case 3 is active.
         */
        public boolean hasGroupName() {
            return updateDataValueCase_ == 3;
        }

        /**
         * Returns the string stored for case 4, otherwise ""; this is the plain description
         * member, separate from the GroupDescUpdated message in case 14.
         */
        public String getGroupDesc() {
            if (updateDataValueCase_ == 4) {
                return (String) updateDataValue_;
            }
            return "";
        }

        public boolean hasGroupDesc() {
            return updateDataValueCase_ == 4;
        }

        /**
         * Makes case 4 active with the given string, replacing whatever member was set before.
         */
        public GroupSettingUpdatedEvent setGroupDesc(String value) {
            updateDataValueCase_ = 4;
            updateDataValue_ = value;
            return this;
        }

        /**
         * Unboxes the Integer stored for case 5; returns 0 when another member or none is active,
         * which is indistinguishable from a stored 0 without hasJoinNeedPermissionType.
         */
        public int getJoinNeedPermissionType() {
            if (updateDataValueCase_ == 5) {
                return (Integer) updateDataValue_;
            }
            return 0;
        }

        public boolean hasJoinNeedPermissionType() {
            return updateDataValueCase_ == 5;
        }

        /**
         * Same pattern for case 6: the unboxed Integer, or 0.
         */
        public int getInvitePermissionType() {
            if (updateDataValueCase_ == 6) {
                return (Integer) updateDataValue_;
            }
            return 0;
        }

        public boolean hasInvitePermissionType() {
            return updateDataValueCase_ == 6;
        }

        /**
         * The User stored for case 7, or null when another member is active.
         */
        public ImBasic.User getNewAdmin() {
            if (updateDataValueCase_ == 7) {
                return (ImBasic.User) updateDataValue_;
            }
            return null;
        }

        public boolean hasNewAdmin() {
            return updateDataValueCase_ == 7;
        }

        /**
         * Unboxes the Boolean for case 8; false covers both a stored false and an absent member.
         */
        public boolean getGroupRemindAllOnlyAdmin() {
            if (updateDataValueCase_ == 8) {
                return (Boolean) updateDataValue_;
            }
            return false;
        }

        public boolean hasGroupRemindAllOnlyAdmin() {
            return updateDataValueCase_ == 8;
        }

        /**
         * Case 9's Boolean, or false.
         */
        public boolean getGroupSettingUpdateOnlyAdmin() {
            if (updateDataValueCase_ == 9) {
                return (Boolean) updateDataValue_;
            }
            return false;
        }

        public boolean hasGroupSettingUpdateOnlyAdmin() {
            return updateDataValueCase_ == 9;
        }

        /**
         * Case 10's Boolean, or false.
         */
        public boolean getGroupSilenceSettingUpdated() {
            if (updateDataValueCase_ == 10) {
                return (Boolean) updateDataValue_;
            }
            return false;
        }

        public boolean hasGroupSilenceSettingUpdated() {
            return updateDataValueCase_ == 10;
        }

        /**
         * The case-11 payload, or null. The returned object is the one held inside this message,
         * so changes to it show up when this message is written.
         */
        public GroupSilenceUserUpdated getGroupSilenceUserUpdated() {
            if (updateDataValueCase_ == 11) {
                return (GroupSilenceUserUpdated) updateDataValue_;
            }
            return null;
        }

        public boolean hasGroupSilenceUserUpdated() {
            return updateDataValueCase_ == 11;
        }

        /**
         * The case-12 BatchUpdate, or null.
         */
        public BatchUpdate getBatchUpdate() {
            if (updateDataValueCase_ == 12) {
                return (BatchUpdate) updateDataValue_;
            }
            return null;
        }

        public boolean hasBatchUpdate() {
            return updateDataValueCase_ == 12;
        }

        /**
         * Rejects null with NullPointerException before changing any state, so a failed call
         * leaves the previous oneof member in place; otherwise case 12 replaces it.
         */
        public GroupSettingUpdatedEvent setBatchUpdate(BatchUpdate value) {
            if (value == null) {
                throw new NullPointerException();
            }
            updateDataValueCase_ = 12;
            updateDataValue_ = value;
            return this;
        }

        /**
         * The case-13 payload, or null.
         */
        public MultiForbiddenStateUpdate getMultiForbiddenStateUpdate() {
            if (updateDataValueCase_ == 13) {
                return (MultiForbiddenStateUpdate) updateDataValue_;
            }
            return null;
        }

        public boolean hasMultiForbiddenStateUpdate() {
            return updateDataValueCase_ == 13;
        }

        /**
         * The case-14 GroupDescUpdated, or null.
         */
        public GroupDescUpdated getGroupDescUpdated() {
            if (updateDataValueCase_ == 14) {
                return (GroupDescUpdated) updateDataValue_;
            }
            return null;
        }

        public boolean hasGroupDescUpdated() {
            return updateDataValueCase_ == 14;
        }

        /**
         * Null is rejected first; otherwise case 14 becomes the active member.
         */
        public GroupSettingUpdatedEvent setGroupDescUpdated(GroupDescUpdated value) {
            if (value == null) {
                throw new NullPointerException();
            }
            updateDataValueCase_ = 14;
            updateDataValue_ = value;
            return this;
        }

        /**
         * The case-15 payload, or null.
         */
        public GroupTempSilenceUserUpdated getGroupTempSilenceUserUpdated() {
            if (updateDataValueCase_ == 15) {
                return (GroupTempSilenceUserUpdated) updateDataValue_;
            }
            return null;
        }

        public boolean hasGroupTempSilenceUserUpdated() {
            return updateDataValueCase_ == 15;
        }

        /**
         * The case-16 payload, or null.
         */
        public GroupExtraDataUpdated getGroupExtraDataUpdated() {
            if (updateDataValueCase_ == 16) {
                return (GroupExtraDataUpdated) updateDataValue_;
            }
            return null;
        }

        public boolean hasGroupExtraDataUpdated() {
            return updateDataValueCase_ == 16;
        }

        /**
         * Null is rejected first; otherwise case 16 becomes active and the previous member is
         * dropped.
         */
        public GroupSettingUpdatedEvent setGroupExtraDataUpdated(GroupExtraDataUpdated value) {
            if (value == null) {
                throw new NullPointerException();
            }
            updateDataValueCase_ = 16;
            updateDataValue_ = value;
            return this;
        }

        /**
         * The case-17 payload, or null.
         */
        public GroupHeadUrlUpdated getGroupHeadUrlUpdated() {
            if (updateDataValueCase_ == 17) {
                return (GroupHeadUrlUpdated) updateDataValue_;
            }
            return null;
        }

        public boolean hasGroupHeadUrlUpdated() {
            return updateDataValueCase_ == 17;
        }

        /**
         * The case-18 payload, or null.
         */
        public ForbiddenStateUpdate getForbiddenStateUpdate() {
            if (updateDataValueCase_ == 18) {
                return (ForbiddenStateUpdate) updateDataValue_;
            }
            return null;
        }

        public boolean hasForbiddenStateUpdate() {
            return updateDataValueCase_ == 18;
        }

        /**
         * Null is rejected first; otherwise case 18 becomes active.
         */
        public GroupSettingUpdatedEvent setForbiddenStateUpdate(ForbiddenStateUpdate value) {
            if (value == null) {
                throw new NullPointerException();
            }
            updateDataValueCase_ = 18;
            updateDataValue_ = value;
            return this;
        }

        /**
         * Makes case 3 active with the given name, replacing any other member.
         */
        public GroupSettingUpdatedEvent setGroupName(String value) {
            this.updateDataValueCase_ = 3;
            this.updateDataValue_ = value;
            return this;
        }
        
        /**
         * Null is rejected first; otherwise case 17 becomes active.
         */
        public GroupSettingUpdatedEvent setGroupHeadUrlUpdated(GroupHeadUrlUpdated value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.updateDataValueCase_ = 17;
            this.updateDataValue_ = value;
            return this;
        }

        /**
         * Boxes the flag into the Object slot and makes case 8 active; a false value still marks
         * the member present and is written.
         */
        public GroupSettingUpdatedEvent setGroupRemindAllOnlyAdmin(boolean value) {
            this.updateDataValueCase_ = 8;
            this.updateDataValue_ = value;
            return this;
        }

        /**
         * Boxes the flag and makes case 9 active.
         */
        public GroupSettingUpdatedEvent setGroupSettingUpdateOnlyAdmin(boolean value) {
            this.updateDataValueCase_ = 9;
            this.updateDataValue_ = value;
            return this;
        }

        /**
         * Boxes the flag and makes case 10 active.
         */
        public GroupSettingUpdatedEvent setGroupSilenceSettingUpdated(boolean value) {
            this.updateDataValueCase_ = 10;
            this.updateDataValue_ = value;
            return this;
        }

        /**
         * The int autoboxes into Integer, which getJoinNeedPermissionType and the enum write cast
         * back; no range check is applied.
         */
        public GroupSettingUpdatedEvent setJoinNeedPermissionType(int value) {
            this.updateDataValueCase_ = 5;
            this.updateDataValue_ = value;
            return this;
        }

        /**
         * Same as the case-5 setter but for case 6.
         */
        public GroupSettingUpdatedEvent setInvitePermissionType(int value) {
            this.updateDataValueCase_ = 6;
            this.updateDataValue_ = value;
            return this;
        }

        /**
         * Null is rejected first; otherwise the User becomes the case-7 member.
         */
        public GroupSettingUpdatedEvent setNewAdmin(ImBasic.User value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.updateDataValueCase_ = 7;
            this.updateDataValue_ = value;
            return this;
        }

        /**
         * Null is rejected first; otherwise case 11 becomes active.
         */
        public GroupSettingUpdatedEvent setGroupSilenceUserUpdated(GroupSilenceUserUpdated value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.updateDataValueCase_ = 11;
            this.updateDataValue_ = value;
            return this;
        }

        /**
         * Null is rejected first; otherwise case 15 becomes active.
         */
        public GroupSettingUpdatedEvent setGroupTempSilenceUserUpdated(GroupTempSilenceUserUpdated value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.updateDataValueCase_ = 15;
            this.updateDataValue_ = value;
            return this;
        }

        /**
         * Null is rejected first; otherwise case 13 becomes active.
         */
        public GroupSettingUpdatedEvent setMultiForbiddenStateUpdate(MultiForbiddenStateUpdate value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.updateDataValueCase_ = 13;
            this.updateDataValue_ = value;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            ImBasic.User[] groupMember = this.groupMember;
            if (groupMember != null && groupMember.length > 0) {
                // Null elements are skipped, matching the size computation.
                for (int i = 0; i < this.groupMember.length; i++) {
                    ImBasic.User element = this.groupMember[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            int groupInfoChangeType = this.groupInfoChangeType;
            if (groupInfoChangeType != 0) {
                output.writeInt32(2, groupInfoChangeType);
            }
            if (this.updateDataValueCase_ == 3) {
                output.writeString(3, (String) this.updateDataValue_);
            }
            if (this.updateDataValueCase_ == 4) {
                output.writeString(4, (String) this.updateDataValue_);
            }
            if (this.updateDataValueCase_ == 5) {
                // Enum members are unboxed from Integer and written as varints, cases 5 and 6
                // alike.
                output.writeEnum(5, (Integer) this.updateDataValue_);
            }
            if (this.updateDataValueCase_ == 6) {
                output.writeEnum(6, (Integer) this.updateDataValue_);
            }
            if (this.updateDataValueCase_ == 7) {
                // Message members are only cast to MessageNano, which is all writeMessage needs;
                // the length prefix comes from the nested message's cached size.
                output.writeMessage(7, (MessageNano) this.updateDataValue_);
            }
            if (this.updateDataValueCase_ == 8) {
                // Boolean members are written even when false, since the case records presence.
                output.writeBool(8, (Boolean) this.updateDataValue_);
            }
            if (this.updateDataValueCase_ == 9) {
                output.writeBool(9, (Boolean) this.updateDataValue_);
            }
            if (this.updateDataValueCase_ == 10) {
                output.writeBool(10, (Boolean) this.updateDataValue_);
            }
            if (this.updateDataValueCase_ == 11) {
                output.writeMessage(11, (MessageNano) this.updateDataValue_);
            }
            if (this.updateDataValueCase_ == 12) {
                output.writeMessage(12, (MessageNano) this.updateDataValue_);
            }
            if (this.updateDataValueCase_ == 13) {
                output.writeMessage(13, (MessageNano) this.updateDataValue_);
            }
            if (this.updateDataValueCase_ == 14) {
                output.writeMessage(14, (MessageNano) this.updateDataValue_);
            }
            if (this.updateDataValueCase_ == 15) {
                output.writeMessage(15, (MessageNano) this.updateDataValue_);
            }
            if (this.updateDataValueCase_ == 16) {
                output.writeMessage(16, (MessageNano) this.updateDataValue_);
            }
            if (this.updateDataValueCase_ == 17) {
                output.writeMessage(17, (MessageNano) this.updateDataValue_);
            }
            if (this.updateDataValueCase_ == 18) {
                output.writeMessage(18, (MessageNano) this.updateDataValue_);
            }
            // The locale goes last, after all oneof fields, under the same non-empty test as the
            // size.
            if (!this.locale.equals("")) {
                output.writeString(20, this.locale);
            }
            super.writeTo(output);
        }
    }


    /**
     * Admin-change payload, the type used by GroupManagementEvent field 19: the users whose role
     * changed (1), the member list (2) and an Operation value (3).
     */
    final class GroupManagerChangeEvent extends MessageNano {

        private static volatile GroupManagerChangeEvent[] _emptyArray;

        /**
         * Field 1, repeated; appended to on each parse.
         */
        public ImBasic.User[] changedMember;

        /**
         * Field 2, repeated; appended to on each parse.
         */
        public ImBasic.User[] groupMember;

        /**
         * @see Operation
         */
        public int operation;

        /**
         * clear() leaves two empty lists and operation 0, so a fresh instance writes nothing of
         * its own.
         */
        public GroupManagerChangeEvent() {
            clear();
        }

        /**
         * Shared zero-length array created lazily under the common nano lock.
         */
        public static GroupManagerChangeEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GroupManagerChangeEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static GroupManagerChangeEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GroupManagerChangeEvent().mergeFrom(input);
        }

        public static GroupManagerChangeEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GroupManagerChangeEvent(), data);
        }

        /**
         * Points both lists at the shared empty array, resets the operation and invalidates the
         * cached size.
         */
        public GroupManagerChangeEvent clear() {
            this.changedMember = ImBasic.User.emptyArray();
            this.groupMember = ImBasic.User.emptyArray();
            this.operation = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            ImBasic.User[] changedMember = this.changedMember;
            if (changedMember != null && changedMember.length > 0) {
                for (int i = 0; i < this.changedMember.length; i++) {
                    ImBasic.User element = this.changedMember[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            ImBasic.User[] groupMember = this.groupMember;
            if (groupMember != null && groupMember.length > 0) {
                for (int i = 0; i < this.groupMember.length; i++) {
                    ImBasic.User element = this.groupMember[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            int operation = this.operation;
            if (operation != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, operation);
            }
            return size;
        }

        @Override
        public GroupManagerChangeEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // Counts the run of adjacent tag-10 entries so the array is resized once
                        // per run.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.changedMember == null ? 0 : this.changedMember.length;
                        ImBasic.User[] newArray = new ImBasic.User[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.changedMember, 0, newArray, 0, i);
                        }
                        // While-loop form of the append pattern: each element except the last
                        // consumes the repeated tag that follows it, and i ends on the last index.
                        while (i < newArray.length - 1) {
                            newArray[i] = new ImBasic.User();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new ImBasic.User();
                        input.readMessage(newArray[i]);
                        this.changedMember = newArray;
                        break;
                    }
                    case 18: {
                        // Same append pattern for the member list under tag 18.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.groupMember == null ? 0 : this.groupMember.length;
                        ImBasic.User[] newArray = new ImBasic.User[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.groupMember, 0, newArray, 0, i);
                        }
                        while (i < newArray.length - 1) {
                            newArray[i] = new ImBasic.User();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new ImBasic.User();
                        input.readMessage(newArray[i]);
                        this.groupMember = newArray;
                        break;
                    }
                    case 24: {
                        // Only the Operation values 0–2 are stored; anything else is read and
                        // ignored.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2: {
                                this.operation = value;
                                break;
                            }
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            ImBasic.User[] changedMember = this.changedMember;
            if (changedMember != null && changedMember.length > 0) {
                for (int i = 0; i < this.changedMember.length; i++) {
                    ImBasic.User element = this.changedMember[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            ImBasic.User[] groupMember = this.groupMember;
            if (groupMember != null && groupMember.length > 0) {
                for (int i = 0; i < this.groupMember.length; i++) {
                    ImBasic.User element = this.groupMember[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            int operation = this.operation;
            if (operation != 0) {
                output.writeInt32(3, operation);
            }
            super.writeTo(output);
        }

        /**
         * Values for operation; mergeFrom accepts exactly these three, so a new constant would
         * need a matching case label there.
         */
        public interface Operation {

            int UNKNOWN_OPERATION = 0;

            int ADD = 1;

            int DEL = 2;

        }

    }

    /**
     * One-field payload, the type used by GroupSettingUpdatedEvent field 18: forbiddenState as
     * field 1.
     */
    final class ForbiddenStateUpdate extends MessageNano {

        private static volatile ForbiddenStateUpdate[] _emptyArray;

        /**
         * Field 1; mergeFrom only stores 0–2.
         */
        public int forbiddenState;

        /**
         * clear() sets forbiddenState to 0, which is never written.
         */
        public ForbiddenStateUpdate() {
            clear();
        }

        /**
         * Shared zero-length array created lazily under the common nano lock.
         */
        public static ForbiddenStateUpdate[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ForbiddenStateUpdate[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static ForbiddenStateUpdate parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ForbiddenStateUpdate().mergeFrom(input);
        }

        public static ForbiddenStateUpdate parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ForbiddenStateUpdate(), data);
        }

        /**
         * Resets the state to 0 and invalidates the cached size.
         */
        public ForbiddenStateUpdate clear() {
            this.forbiddenState = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            int forbiddenState = this.forbiddenState;
            if (forbiddenState != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, forbiddenState);
            }
            return size;
        }

        @Override
        public ForbiddenStateUpdate mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        // The value is read either way but stored only when it is 0, 1 or 2; e.g.
                        // 5 leaves forbiddenState unchanged.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2: {
                                this.forbiddenState = value;
                                break;
                            }
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            int forbiddenState = this.forbiddenState;
            if (forbiddenState != 0) {
                output.writeInt32(1, forbiddenState);
            }
            super.writeTo(output);
        }

    }

    /**
     * A message with no fields of its own, used as the payload type for GroupSettingUpdatedEvent
     * field 13. mergeFrom skips every field it meets, and since computeSerializedSize and writeTo
     * are not overridden here, serializing it uses the MessageNano base methods.
     */
    final class MultiForbiddenStateUpdate extends MessageNano {

        private static volatile MultiForbiddenStateUpdate[] _emptyArray;

        /**
         * clear() has only the cached size to reset.
         */
        public MultiForbiddenStateUpdate() {
            clear();
        }

        /**
         * Shared zero-length array created lazily under the common nano lock.
         */
        public static MultiForbiddenStateUpdate[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiForbiddenStateUpdate[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Reads and discards every field until tag 0 or a failed skip.
         */
        public static MultiForbiddenStateUpdate parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MultiForbiddenStateUpdate().mergeFrom(input);
        }

        /**
         * Byte-array form; the content is skipped but the bytes must still be well-formed
         * protobuf, otherwise InvalidProtocolBufferNanoException is thrown.
         */
        public static MultiForbiddenStateUpdate parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiForbiddenStateUpdate(), data);
        }

        /**
         * Only marks the cached size stale.
         */
        public MultiForbiddenStateUpdate clear() {
            this.cachedSize = -1;
            return this;
        }

        @Override
        public MultiForbiddenStateUpdate mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

    }

    /**
     * Wrapper payload, the type used by GroupSettingUpdatedEvent field 12: a single nested
     * ImGroup.GroupSettingBatchUpdate as field 1.
     */
    final class BatchUpdate extends MessageNano {

        private static volatile BatchUpdate[] _emptyArray;

        /**
         * Field 1; null means absent, and repeated occurrences merge into the same object.
         */
        public ImGroup.GroupSettingBatchUpdate groupSettingBatchUpdate;

        /**
         * clear() leaves the nested message null, so a fresh instance writes nothing of its own.
         */
        public BatchUpdate() {
            clear();
        }

        /**
         * Shared zero-length array created lazily under the common nano lock.
         */
        public static BatchUpdate[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BatchUpdate[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static BatchUpdate parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BatchUpdate().mergeFrom(input);
        }

        public static BatchUpdate parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BatchUpdate(), data);
        }

        /**
         * Drops the nested message and invalidates the cached size.
         */
        public BatchUpdate clear() {
            this.groupSettingBatchUpdate = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            ImGroup.GroupSettingBatchUpdate groupSettingBatchUpdate = this.groupSettingBatchUpdate;
            if (groupSettingBatchUpdate != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, groupSettingBatchUpdate);
            }
            return size;
        }

        @Override
        public BatchUpdate mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // The nested object is created only when absent, so a second field 1
                        // merges instead of replacing.
                        if (this.groupSettingBatchUpdate == null) {
                            this.groupSettingBatchUpdate = new ImGroup.GroupSettingBatchUpdate();
                        }
                        input.readMessage(this.groupSettingBatchUpdate);
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            ImGroup.GroupSettingBatchUpdate groupSettingBatchUpdate = this.groupSettingBatchUpdate;
            if (groupSettingBatchUpdate != null) {
                output.writeMessage(1, groupSettingBatchUpdate);
            }
            super.writeTo(output);
        }

    }

    /**
     * Quit payload, the type used by GroupManagementEvent field 14: a member list (1) and a
     * groupType (2) that accepts 0, 3 or 4.
     */
    final class GroupQuittedEvent extends MessageNano {

        private static volatile GroupQuittedEvent[] _emptyArray;

        /**
         * Field 1, repeated; appended to on each parse.
         */
        public ImBasic.User[] groupMember;

        /**
         * Field 2; mergeFrom stores only 0, 3 or 4.
         */
        public int groupType;

        /**
         * clear() leaves an empty list and type 0, so a fresh instance writes nothing of its own.
         */
        public GroupQuittedEvent() {
            clear();
        }

        /**
         * Shared zero-length array created lazily under the common nano lock.
         */
        public static GroupQuittedEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GroupQuittedEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static GroupQuittedEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GroupQuittedEvent().mergeFrom(input);
        }

        public static GroupQuittedEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GroupQuittedEvent(), data);
        }

        /**
         * Resets the list and type and invalidates the cached size.
         */
        public GroupQuittedEvent clear() {
            this.groupMember = ImBasic.User.emptyArray();
            this.groupType = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            ImBasic.User[] groupMember = this.groupMember;
            if (groupMember != null && groupMember.length > 0) {
                for (int i = 0; i < this.groupMember.length; i++) {
                    ImBasic.User element = this.groupMember[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            int groupType = this.groupType;
            if (groupType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, groupType);
            }
            return size;
        }

        @Override
        public GroupQuittedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // Counts the adjacent member entries so the array grows once per run.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.groupMember == null ? 0 : this.groupMember.length;
                        ImBasic.User[] newArray = new ImBasic.User[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.groupMember, 0, newArray, 0, i);
                        }
                        // Each element except the last consumes the tag-10 that follows it; the
                        // last leaves the next tag for the outer loop.
                        while (i < newArray.length - 1) {
                            newArray[i] = new ImBasic.User();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new ImBasic.User();
                        input.readMessage(newArray[i]);
                        this.groupMember = newArray;
                        break;
                    }
                    case 16: {
                        // The value is read either way but stored only for 0, 3 or 4; e.g. 1 or 2
                        // are discarded and groupType keeps its previous value.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 3:
                            case 4: {
                                this.groupType = value;
                                break;
                            }
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            ImBasic.User[] groupMember = this.groupMember;
            if (groupMember != null && groupMember.length > 0) {
                for (int i = 0; i < this.groupMember.length; i++) {
                    ImBasic.User element = this.groupMember[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            int groupType = this.groupType;
            if (groupType != 0) {
                output.writeInt32(2, groupType);
            }
            super.writeTo(output);
        }

    }


  /**
   * 群成员被踢出群通知
   */
  final class GroupKickedEvent extends
      MessageNano {
    /**
     * Volatile backing field for emptyArray(), published through the same double-checked lock
     * pattern as the other classes.
     */
    private static volatile GroupKickedEvent[] _emptyArray;
    public static GroupKickedEvent[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GroupKickedEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    // 被成功踢出群聊成员
    public com.kuaishou.im.nano.ImBasic.User[] succKickedMember;
    /**
     * Field 2, repeated; on the wire it sits between the successfully kicked members (1) and the
     * group members (3).
     */
    public com.kuaishou.im.nano.ImBasic.User[] targetMember;
    // 群成员
    public com.kuaishou.im.nano.ImBasic.User[] groupMember;
    // 群类型，二级群：3，k群：4
    public int groupType;

    /**
     * clear() leaves three empty lists and type 0, so a fresh instance writes nothing of its own;
     * this class is the payload type for GroupManagementEvent field 13.
     */
    public GroupKickedEvent() {
      clear();
    }

    /**
     * Points all three lists at the shared empty array, resets the type and invalidates the cached
     * size.
     */
    public GroupKickedEvent clear() {
      succKickedMember = com.kuaishou.im.nano.ImBasic.User.emptyArray();
      targetMember = com.kuaishou.im.nano.ImBasic.User.emptyArray();
      groupMember = com.kuaishou.im.nano.ImBasic.User.emptyArray();
      groupType = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.succKickedMember != null && this.succKickedMember.length > 0) {
        for (int i = 0; i < this.succKickedMember.length; i++) {
          com.kuaishou.im.nano.ImBasic.User element = this.succKickedMember[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      if (this.targetMember != null && this.targetMember.length > 0) {
        for (int i = 0; i < this.targetMember.length; i++) {
          com.kuaishou.im.nano.ImBasic.User element = this.targetMember[i];
          if (element != null) {
            output.writeMessage(2, element);
          }
        }
      }
      if (this.groupMember != null && this.groupMember.length > 0) {
        for (int i = 0; i < this.groupMember.length; i++) {
          com.kuaishou.im.nano.ImBasic.User element = this.groupMember[i];
          if (element != null) {
            output.writeMessage(3, element);
          }
        }
      }
      if (this.groupType != 0) {
        output.writeInt32(4, this.groupType);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.succKickedMember != null && this.succKickedMember.length > 0) {
        for (int i = 0; i < this.succKickedMember.length; i++) {
          com.kuaishou.im.nano.ImBasic.User element = this.succKickedMember[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      if (this.targetMember != null && this.targetMember.length > 0) {
        for (int i = 0; i < this.targetMember.length; i++) {
          com.kuaishou.im.nano.ImBasic.User element = this.targetMember[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, element);
          }
        }
      }
      if (this.groupMember != null && this.groupMember.length > 0) {
        for (int i = 0; i < this.groupMember.length; i++) {
          com.kuaishou.im.nano.ImBasic.User element = this.groupMember[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, element);
          }
        }
      }
      if (this.groupType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.groupType);
      }
      return size;
    }

    @Override
    public GroupKickedEvent mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        if (tag == 0) {
          return this;
        }
        switch (tag) {
          case 10: {
            // Counts the adjacent tag-10 entries so succKickedMember is resized once per run.
            int arrayLength = WireFormatNano.
                getRepeatedFieldArrayLength(input, 10);
            // Keeps any existing entries and appends the new ones after them.
            int i = this.succKickedMember == null ? 0 : this.succKickedMember.length;
            com.kuaishou.im.nano.ImBasic.User[] newArray =
                new com.kuaishou.im.nano.ImBasic.User[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.succKickedMember, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; ++i) {
              newArray[i] = new com.kuaishou.im.nano.ImBasic.User();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new com.kuaishou.im.nano.ImBasic.User();
            input.readMessage(newArray[i]);
            this.succKickedMember = newArray;
            break;
          }
          case 18: {
            // Same append pattern for targetMember under tag 18.
            int arrayLength = WireFormatNano.
                getRepeatedFieldArrayLength(input, 18);
            int i = this.targetMember == null ? 0 : this.targetMember.length;
            com.kuaishou.im.nano.ImBasic.User[] newArray =
                new com.kuaishou.im.nano.ImBasic.User[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.targetMember, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; ++i) {
              newArray[i] = new com.kuaishou.im.nano.ImBasic.User();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new com.kuaishou.im.nano.ImBasic.User();
            input.readMessage(newArray[i]);
            this.targetMember = newArray;
            break;
          }
          case 26: {
            // Same append pattern for groupMember under tag 26.
            int arrayLength = WireFormatNano.
                getRepeatedFieldArrayLength(input, 26);
            int i = this.groupMember == null ? 0 : this.groupMember.length;
            com.kuaishou.im.nano.ImBasic.User[] newArray =
                new com.kuaishou.im.nano.ImBasic.User[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.groupMember, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; ++i) {
              newArray[i] = new com.kuaishou.im.nano.ImBasic.User();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new com.kuaishou.im.nano.ImBasic.User();
            input.readMessage(newArray[i]);
            this.groupMember = newArray;
            break;
          }
          case 32: {
            int value = input.readInt32();
            // Only 0, 3 and 4 are stored; other values are read and dropped.
            switch (value) {
              case 0:
              case 3:
              case 4:
                this.groupType = value;
                break;
            }
            break;
          }
          default: {
            // Unknown tags are skipped; false, as for an end-group tag, ends the parse.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    /**
     * Byte-array entry point: wraps the data and reports malformed input as
     * InvalidProtocolBufferNanoException.
     */
    public static GroupKickedEvent parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GroupKickedEvent(), data);
    }

    /**
     * Stream entry point: a new instance is filled from the caller's input.
     */
    public static GroupKickedEvent parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new GroupKickedEvent().mergeFrom(input);
    }
  }

  /**
   * Batch-join result payload, the type used by GroupJoinedEvent field 7 in its joinResult oneof:
   * current group members (1) and members that joined (2).
   */
  final class BatchJoinPassPermission extends
      MessageNano {
    /**
     * Volatile backing field for emptyArray(), set at most once under the shared lock.
     */
    private static volatile BatchJoinPassPermission[] _emptyArray;
    public static BatchJoinPassPermission[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new BatchJoinPassPermission[0];
          }
        }
      }
      return _emptyArray;
    }

    // 当前群成员信息
    public com.kuaishou.im.nano.ImBasic.User[] groupMember;
    // 所有成功加入群聊的成员
    public com.kuaishou.im.nano.ImBasic.User[] succJoiner;

    /**
     * clear() leaves both lists empty, so a fresh instance writes nothing of its own.
     */
    public BatchJoinPassPermission() {
      clear();
    }

    /**
     * Points both lists at the shared empty array and invalidates the cached size.
     */
    public BatchJoinPassPermission clear() {
      groupMember = com.kuaishou.im.nano.ImBasic.User.emptyArray();
      succJoiner = com.kuaishou.im.nano.ImBasic.User.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.groupMember != null && this.groupMember.length > 0) {
        for (int i = 0; i < this.groupMember.length; i++) {
          com.kuaishou.im.nano.ImBasic.User element = this.groupMember[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      if (this.succJoiner != null && this.succJoiner.length > 0) {
        for (int i = 0; i < this.succJoiner.length; i++) {
          com.kuaishou.im.nano.ImBasic.User element = this.succJoiner[i];
          if (element != null) {
            output.writeMessage(2, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.groupMember != null && this.groupMember.length > 0) {
        for (int i = 0; i < this.groupMember.length; i++) {
          com.kuaishou.im.nano.ImBasic.User element = this.groupMember[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      if (this.succJoiner != null && this.succJoiner.length > 0) {
        for (int i = 0; i < this.succJoiner.length; i++) {
          com.kuaishou.im.nano.ImBasic.User element = this.succJoiner[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, element);
          }
        }
      }
      return size;
    }

    @Override
    public BatchJoinPassPermission mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        if (tag == 0) {
          return this;
        }
        switch (tag) {
          case 10: {
            // Counts adjacent tag-10 entries so the member array is resized once per run.
            int arrayLength = WireFormatNano.
                getRepeatedFieldArrayLength(input, 10);
            int i = this.groupMember == null ? 0 : this.groupMember.length;
            com.kuaishou.im.nano.ImBasic.User[] newArray =
                new com.kuaishou.im.nano.ImBasic.User[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.groupMember, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; ++i) {
              newArray[i] = new com.kuaishou.im.nano.ImBasic.User();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new com.kuaishou.im.nano.ImBasic.User();
            input.readMessage(newArray[i]);
            this.groupMember = newArray;
            break;
          }
          case 18: {
            // Same append pattern for succJoiner under tag 18.
            int arrayLength = WireFormatNano.
                getRepeatedFieldArrayLength(input, 18);
            int i = this.succJoiner == null ? 0 : this.succJoiner.length;
            com.kuaishou.im.nano.ImBasic.User[] newArray =
                new com.kuaishou.im.nano.ImBasic.User[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.succJoiner, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; ++i) {
              newArray[i] = new com.kuaishou.im.nano.ImBasic.User();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new com.kuaishou.im.nano.ImBasic.User();
            input.readMessage(newArray[i]);
            this.succJoiner = newArray;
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
     * Byte-array entry point; malformed data raises InvalidProtocolBufferNanoException.
     */
    public static BatchJoinPassPermission parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new BatchJoinPassPermission(), data);
    }

    /**
     * Stream entry point filling a new instance.
     */
    public static BatchJoinPassPermission parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new BatchJoinPassPermission().mergeFrom(input);
    }
  }

  /**
   * 进群成功事件
   */
  final class GroupJoinedEvent extends
      MessageNano {
    /**
     * Field numbers of the joinResult oneof members; they double as the values joinResultCase_
     * takes.
     */
    public static final int JOIN_NEED_PERMISSION_FIELD_NUMBER = 4;
    public static final int JOIN_PASS_PERMISSION_FIELD_NUMBER = 5;
    public static final int JOIN_REJECT_PERMISSION_FIELD_NUMBER = 6;
    public static final int BATCH_JOIN_PASS_PERMISSION_FIELD_NUMBER = 7;
    // 加入群聊的动作
    public int groupJoinOpType;
    // 加群渠道
    public int groupFindType;
    // 邀请人
    public com.kuaishou.im.nano.ImBasic.User inviter;
    // 群类型
    public int groupType;

    /**
     * Holds the active join-result message: JoinNeedPermission, JoinPassPermission,
     * JoinRejectPermission or BatchJoinPassPermission for cases 4, 5, 6 and 7.
     */
    private Object joinResult_;
    /**
     * 0 when no join result is set, otherwise the field number 4–7 of the active member.
     */
    private int joinResultCase_ = 0;
    /**
     * Reads _emptyArray, which is declared just below; placement does not matter because the
     * static field is only read when the method runs.
     */
    public static GroupJoinedEvent[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GroupJoinedEvent[0];
          }
        }
      }
      return _emptyArray;
    }
    private static volatile GroupJoinedEvent[] _emptyArray;

    /**
     * clear() leaves zeros, a null inviter and no join result, so a fresh instance writes nothing
     * of its own; this class is the payload type for GroupManagementEvent field 16.
     */
    public GroupJoinedEvent() {
      clear();
    }

    /**
     * Resets the four plain fields, clears the oneof and invalidates the cached size.
     */
    public GroupJoinedEvent clear() {
      groupJoinOpType = 0;
      groupFindType = 0;
      inviter = null;
      groupType = 0;
      clearJoinResult();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.groupJoinOpType != 0) {
        output.writeInt32(1, this.groupJoinOpType);
      }
      if (this.groupFindType != 0) {
        output.writeInt32(2, this.groupFindType);
      }
      if (this.inviter != null) {
        output.writeMessage(3, this.inviter);
      }
      if (this.joinResultCase_ == 4) {
        output.writeMessage(4, (MessageNano) this.joinResult_);
      }
      if (this.joinResultCase_ == 5) {
        output.writeMessage(5, (MessageNano) this.joinResult_);
      }
      if (this.joinResultCase_ == 6) {
        output.writeMessage(6, (MessageNano) this.joinResult_);
      }
      if (this.joinResultCase_ == 7) {
        output.writeMessage(7, (MessageNano) this.joinResult_);
      }
      if (this.groupType != 0) {
        output.writeInt32(20, this.groupType);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.groupJoinOpType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.groupJoinOpType);
      }
      if (this.groupFindType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.groupFindType);
      }
      if (this.inviter != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, this.inviter);
      }
      if (this.joinResultCase_ == 4) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, (MessageNano) this.joinResult_);
      }
      if (this.joinResultCase_ == 5) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, (MessageNano) this.joinResult_);
      }
      if (this.joinResultCase_ == 6) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, (MessageNano) this.joinResult_);
      }
      if (this.joinResultCase_ == 7) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, (MessageNano) this.joinResult_);
      }
      if (this.groupType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(20, this.groupType);
      }
      return size;
    }

    @Override
    public GroupJoinedEvent mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        if (tag == 0) {
          return this;
        }
        switch (tag) {
          case 8: {
            // groupJoinOpType accepts 0–4, the GroupJoinOpType constants; other values are read
            // and ignored.
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
                this.groupJoinOpType = value;
                break;
            }
            break;
          }
          case 16: {
            // groupFindType is stored as read, with no range check.
            this.groupFindType = input.readInt32();
            break;
          }
          case 26: {
            // The inviter is created only when absent, so a repeated field 3 merges into it.
            if (this.inviter == null) {
              this.inviter = new com.kuaishou.im.nano.ImBasic.User();
            }
            input.readMessage(this.inviter);
            break;
          }
          case 34: {
            // A new JoinNeedPermission replaces whatever member was active unless case 4 already
            // was, in which case the new bytes merge into it.
            if (this.joinResultCase_ != 4) {
              this.joinResult_ = new JoinNeedPermission();
            }
            input.readMessage((MessageNano) this.joinResult_);
            this.joinResultCase_ = 4;
            break;
          }
          case 42: {
            // Same oneof handling for JoinPassPermission under case 5.
            if (this.joinResultCase_ != 5) {
              this.joinResult_ = new JoinPassPermission();
            }
            input.readMessage((MessageNano) this.joinResult_);
            this.joinResultCase_ = 5;
            break;
          }
          case 50: {
            // Same oneof handling for JoinRejectPermission under case 6.
            if (this.joinResultCase_ != 6) {
              this.joinResult_ = new JoinRejectPermission();
            }
            input.readMessage((MessageNano) this.joinResult_);
            this.joinResultCase_ = 6;
            break;
          }
          case 58: {
            // Same oneof handling for BatchJoinPassPermission under case 7.
            if (this.joinResultCase_ != 7) {
              this.joinResult_ = new BatchJoinPassPermission();
            }
            input.readMessage((MessageNano) this.joinResult_);
            this.joinResultCase_ = 7;
            break;
          }
          case 160: {
            // groupType accepts 0, 3 and 4; anything else is read and dropped.
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 3:
              case 4:
                this.groupType = value;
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

    /**
     * Byte-array entry point; malformed data raises InvalidProtocolBufferNanoException.
     */
    public static GroupJoinedEvent parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GroupJoinedEvent(), data);
    }

    /**
     * Stream entry point filling a new instance.
     */
    public static GroupJoinedEvent parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new GroupJoinedEvent().mergeFrom(input);
    }
    /**
     * 0 for no result, or 4–7 for the active member.
     */
    public int getJoinResultCase() {
      return this.joinResultCase_;
    }

    /**
     * Drops the active join result; afterwards every join-result getter returns null.
     */
    public GroupJoinedEvent clearJoinResult() {
      this.joinResultCase_ = 0;
      this.joinResult_ = null;
      return this;
    }

    /**
     * True only while case 4 is active.
     */
    public boolean hasJoinNeedPermission() {
      return joinResultCase_ == 4;
    }
    /**
     * The case-4 payload, or null when another result or none is set.
     */
    public JoinNeedPermission getJoinNeedPermission() {
      if (joinResultCase_ == 4) {
        return (JoinNeedPermission) this.joinResult_;
      }
      return null;
    }

    /**
     * Rejects null before changing state; otherwise case 4 replaces the current join result.
     */
    public GroupJoinedEvent setJoinNeedPermission(JoinNeedPermission value) {
      if (value == null) {
        throw new NullPointerException();
      }
      this.joinResultCase_ = 4;
      this.joinResult_ = value;
      return this;
    }

    /**
     * True only while case 5 is active.
     */
    public boolean hasJoinPassPermission() {
      return joinResultCase_ == 5;
    }
    
    /**
     * The case-5 payload, or null.
     */
    public JoinPassPermission getJoinPassPermission() {
      if (joinResultCase_ == 5) {
        return (JoinPassPermission) this.joinResult_;
      }
      return null;
    }

    /**
     * Rejects null; otherwise case 5 replaces the current join result.
     */
    public GroupJoinedEvent setJoinPassPermission(JoinPassPermission value) {
      if (value == null) {
        throw new NullPointerException();
      }
      this.joinResultCase_ = 5;
      this.joinResult_ = value;
      return this;
    }

    /**
     * True only while case 6 is active.
     */
    public boolean hasJoinRejectPermission() {
      return joinResultCase_ == 6;
    }
    
    /**
     * The case-6 payload, or null.
     */
    public JoinRejectPermission getJoinRejectPermission() {
      if (joinResultCase_ == 6) {
        return (JoinRejectPermission) this.joinResult_;
      }
      return null;
    }

    /**
     * Rejects null; otherwise case 6 replaces the current join result.
     */
    public GroupJoinedEvent setJoinRejectPermission(JoinRejectPermission value) {
      if (value == null) {
        throw new NullPointerException();
      }
      this.joinResultCase_ = 6;
      this.joinResult_ = value;
      return this;
    }

    /**
     * True only while case 7 is active.
     */
    public boolean hasBatchJoinPassPermission() {
      return joinResultCase_ == 7;
    }
    
    /**
     * The case-7 payload, or null.
     */
    public BatchJoinPassPermission getBatchJoinPassPermission() {
      if (joinResultCase_ == 7) {
        return (BatchJoinPassPermission) this.joinResult_;
      }
      return null;
    }

    /**
     * Rejects null; otherwise case 7 replaces the current join result.
     */
    public GroupJoinedEvent setBatchJoinPassPermission(BatchJoinPassPermission value) {
      if (value == null) {
        throw new NullPointerException();
      }
      this.joinResultCase_ = 7;
      this.joinResult_ = value;
      return this;
    }
  }


    // 需要被邀请人同意的群聊邀请
    final class GroupInviteNeedUserAgreeEvent extends MessageNano {
        /**
         * Volatile backing field for emptyArray(); this class is the payload type for
         * GroupManagementEvent field 20.
         */
        private static volatile GroupInviteNeedUserAgreeEvent[] _emptyArray;
        // 邀请者
        public User inviter;
        // 被邀请者
        public User[] invitee;
        /**
         * Field 3; mergeFrom stores only 0–4.
         */
        public int inviterRole;
        // 群组id
        public String groupId;
        /**
         * Field 5; mergeFrom stores only 0–2.
         */
        public int inviteStatus;

        /**
         * clear() leaves a null inviter, an empty invitee list, zeros and an empty group id, so a
         * fresh instance writes nothing of its own.
         */
        public GroupInviteNeedUserAgreeEvent() {
            clear();
        }

        /**
         * Shared zero-length array created lazily under the common nano lock.
         */
        public static GroupInviteNeedUserAgreeEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GroupInviteNeedUserAgreeEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Stream entry point filling a new instance.
         */
        public static GroupInviteNeedUserAgreeEvent parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new GroupInviteNeedUserAgreeEvent().mergeFrom(input);
        }

        /**
         * Byte-array entry point; malformed data raises InvalidProtocolBufferNanoException.
         */
        public static GroupInviteNeedUserAgreeEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GroupInviteNeedUserAgreeEvent(), data);
        }

        /**
         * Resets all five fields and invalidates the cached size.
         */
        public GroupInviteNeedUserAgreeEvent clear() {
            inviter = null;
            invitee = User.emptyArray();
            inviterRole = 0;
            groupId = "";
            inviteStatus = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (inviter != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, inviter);
            }
            if (invitee != null && invitee.length > 0) {
                for (int i = 0; i < invitee.length; i++) {
                    User element = invitee[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            if (inviterRole != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, inviterRole);
            }
            if (!groupId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, groupId);
            }
            if (inviteStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, inviteStatus);
            }
            return size;
        }

        @Override
        public GroupInviteNeedUserAgreeEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        // Created only when absent so a repeated field 1 merges.
                        if (inviter == null) {
                            inviter = new User();
                        }
                        input.readMessage(inviter);
                        break;
                    }
                    case 18: {
                        // Counts adjacent tag-18 entries so the invitee array grows once per run,
                        // keeping existing invitees in front.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = invitee == null ? 0 : invitee.length;
                        User[] newArray = new User[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(invitee, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new User();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new User();
                        input.readMessage(newArray[i]);
                        invitee = newArray;
                        break;
                    }
                    case 24: {
                        // Role values 0–4 are stored; others are read and ignored.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                inviterRole = value;
                                break;
                        }
                        break;
                    }
                    case 34: {
                        groupId = input.readString();
                        break;
                    }
                    case 40: {
                        // Status values 0–2 are stored; others are read and ignored.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                inviteStatus = value;
                                break;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (inviter != null) {
                output.writeMessage(1, inviter);
            }
            if (invitee != null && invitee.length > 0) {
                for (int i = 0; i < invitee.length; i++) {
                    User element = invitee[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (inviterRole != 0) {
                output.writeInt32(3, inviterRole);
            }
            if (!groupId.equals("")) {
                output.writeString(4, groupId);
            }
            if (inviteStatus != 0) {
                output.writeInt32(5, inviteStatus);
            }
            super.writeTo(output);
        }
    }

    // 群聊被邀请的群事件
    final class GroupInvitedEvent extends MessageNano {
        /**
         * Field numbers 3–5 of the invitationResult oneof, matching the values
         * invitationResultCase_ takes.
         */
        public static final int INVITATION_NEED_PERMISSION_FIELD_NUMBER = 3;
        public static final int INVITATION_PASS_PERMISSION_FIELD_NUMBER = 4;
        public static final int INVATATION_REJECT_PERMISSION_FIELD_NUMBER = 5;
        /**
         * Volatile backing field for emptyArray(); this class is the payload type for
         * GroupManagementEvent field 12.
         */
        private static volatile GroupInvitedEvent[] _emptyArray;

        /**
         * Field 1, repeated; appended to on each parse.
         */
        public User[] invitee;

        /**
         * Field 2; mergeFrom stores only 0–4, the GroupJoinOpType range.
         */
        public int groupJoinOpType;

        // invitationResult 的当前字段号：0 为未设置，3/4/5 对应三种结果
        private int invitationResultCase_ = 0;
        /**
         * Holds InvitationNeedPermission, InvitationPassPermission or InvitationRejectPermission
         * while the case is 3, 4 or 5.
         */
        private Object invitationResult_;

        /**
         * clear() leaves an empty invitee list, op type 0 and no result, so a fresh instance
         * writes nothing of its own.
         */
        public GroupInvitedEvent() {
            clear();
        }

        /**
         * Shared zero-length array created lazily under the common nano lock.
         */
        public static GroupInvitedEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GroupInvitedEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Stream entry point filling a new instance.
         */
        public static GroupInvitedEvent parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new GroupInvitedEvent().mergeFrom(input);
        }

        /**
         * Byte-array entry point; malformed data raises InvalidProtocolBufferNanoException.
         */
        public static GroupInvitedEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GroupInvitedEvent(), data);
        }

        /**
         * Resets the list and op type, clears the oneof and invalidates the cached size.
         */
        public GroupInvitedEvent clear() {
            invitee = User.emptyArray();
            groupJoinOpType = 0;
            clearInvitationResult();
            cachedSize = -1;
            return this;
        }

        /**
         * Drops the active result so all three result getters return null.
         */
        public GroupInvitedEvent clearInvitationResult() {
            invitationResultCase_ = 0;
            invitationResult_ = null;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (invitee != null && invitee.length > 0) {
                for (int i = 0; i < invitee.length; i++) {
                    User element = invitee[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (groupJoinOpType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, groupJoinOpType);
            }
            if (invitationResultCase_ == 3) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, (MessageNano) invitationResult_);
            }
            if (invitationResultCase_ == 4) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, (MessageNano) invitationResult_);
            }
            if (invitationResultCase_ == 5) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, (MessageNano) invitationResult_);
            }
            return size;
        }

        /**
         * The case-5 payload, or null.
         */
        public InvitationRejectPermission getInvatationRejectPermission() {
            if (invitationResultCase_ == 5) {
                return (InvitationRejectPermission) invitationResult_;
            }
            return null;
        }

        /**
         * The case-3 payload, or null.
         */
        public InvitationNeedPermission getInvitationNeedPermission() {
            if (invitationResultCase_ == 3) {
                return (InvitationNeedPermission) invitationResult_;
            }
            return null;
        }

        /**
         * The case-4 payload, or null.
         */
        public InvitationPassPermission getInvitationPassPermission() {
            if (invitationResultCase_ == 4) {
                return (InvitationPassPermission) invitationResult_;
            }
            return null;
        }

        /**
         * 0 when no result is set, otherwise 3, 4 or 5.
         */
        public int getInvitationResultCase() {
            return this.invitationResultCase_;
        }

        /**
         * True only while case 5 is active.
         */
        public boolean hasInvatationRejectPermission() {
            return invitationResultCase_ == 5;
        }

        /**
         * True only while case 3 is active.
         */
        public boolean hasInvitationNeedPermission() {
            return invitationResultCase_ == 3;
        }

        /**
         * True only while case 4 is active.
         */
        public boolean hasInvitationPassPermission() {
            return invitationResultCase_ == 4;
        }

        @Override
        public GroupInvitedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        // Counts adjacent tag-10 entries so the invitee array grows once per run.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = invitee == null ? 0 : invitee.length;
                        User[] newArray = new User[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(invitee, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new User();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new User();
                        input.readMessage(newArray[i]);
                        invitee = newArray;
                        break;
                    }
                    case 16: {
                        // Op type values 0–4 are stored; others are read and ignored.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                groupJoinOpType = value;
                                break;
                        }
                        break;
                    }
                    case 26: {
                        // A new InvitationNeedPermission replaces the current result unless case 3
                        // is already active.
                        if (invitationResultCase_ != 3) {
                            invitationResult_ = new InvitationNeedPermission();
                        }
                        input.readMessage((MessageNano) invitationResult_);
                        invitationResultCase_ = 3;
                        break;
                    }
                    case 34: {
                        // Same handling for InvitationPassPermission under case 4.
                        if (invitationResultCase_ != 4) {
                            invitationResult_ = new InvitationPassPermission();
                        }
                        input.readMessage((MessageNano) invitationResult_);
                        invitationResultCase_ = 4;
                        break;
                    }
                    case 42: {
                        // Same handling for InvitationRejectPermission under case 5.
                        if (invitationResultCase_ != 5) {
                            invitationResult_ = new InvitationRejectPermission();
                        }
                        input.readMessage((MessageNano) invitationResult_);
                        invitationResultCase_ = 5;
                        break;
                    }
                }
            }
        }

        /**
         * Rejects null before changing state; otherwise case 5 replaces the current result.
         */
        public GroupInvitedEvent setInvatationRejectPermission(InvitationRejectPermission value) {
            if (value == null) {
                throw new NullPointerException();
            }
            invitationResultCase_ = 5;
            invitationResult_ = value;
            return this;
        }

        /**
         * Rejects null; otherwise case 3 replaces the current result.
         */
        public GroupInvitedEvent setInvitationNeedPermission(InvitationNeedPermission value) {
            if (value == null) {
                throw new NullPointerException();
            }
            invitationResultCase_ = 3;
            invitationResult_ = value;
            return this;
        }

        /**
         * Rejects null; otherwise case 4 replaces the current result.
         */
        public GroupInvitedEvent setInvitationPassPermission(InvitationPassPermission value) {
            if (value == null) {
                throw new NullPointerException();
            }
            invitationResultCase_ = 4;
            invitationResult_ = value;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (invitee != null && invitee.length > 0) {
                for (int i = 0; i < invitee.length; i++) {
                    User element = invitee[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (groupJoinOpType != 0) {
                output.writeInt32(2, groupJoinOpType);
            }
            if (invitationResultCase_ == 3) {
                output.writeMessage(3, (MessageNano) invitationResult_);
            }
            if (invitationResultCase_ == 4) {
                output.writeMessage(4, (MessageNano) invitationResult_);
            }
            if (invitationResultCase_ == 5) {
                output.writeMessage(5, (MessageNano) invitationResult_);
            }
            super.writeTo(output);
        }
    }

    // 群聊拒绝加群权限
    final class JoinRejectPermission extends MessageNano {
        /**
         * Volatile backing field for emptyArray(); this class is the case-6 payload type of
         * GroupJoinedEvent.
         */
        private static volatile JoinRejectPermission[] _emptyArray;

        /**
         * Field 1, repeated; appended to on each parse.
         */
        public User[] groupMember;

        /**
         * clear() leaves an empty member list, so a fresh instance writes nothing of its own.
         */
        public JoinRejectPermission() {
            clear();
        }

        /**
         * Shared zero-length array created lazily under the common nano lock.
         */
        public static JoinRejectPermission[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new JoinRejectPermission[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Stream entry point filling a new instance.
         */
        public static JoinRejectPermission parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new JoinRejectPermission().mergeFrom(input);
        }

        /**
         * Byte-array entry point; malformed data raises InvalidProtocolBufferNanoException.
         */
        public static JoinRejectPermission parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new JoinRejectPermission(), data);
        }

        /**
         * Points the list at the shared empty array and invalidates the cached size.
         */
        public JoinRejectPermission clear() {
            groupMember = User.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (groupMember != null && groupMember.length > 0) {
                for (int i = 0; i < groupMember.length; i++) {
                    User element = groupMember[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public JoinRejectPermission mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        // Counts the adjacent run of tag-10 entries and appends that many members
                        // after any already held.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = groupMember == null ? 0 : groupMember.length;
                        User[] newArray = new User[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(groupMember, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new User();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new User();
                        input.readMessage(newArray[i]);
                        groupMember = newArray;
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (groupMember != null && groupMember.length > 0) {
                for (int i = 0; i < groupMember.length; i++) {
                    User element = groupMember[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }
    }

    // 群聊允许加群权限
    final class JoinPassPermission extends MessageNano {
        /**
         * Volatile backing field for emptyArray(); this class is the case-5 payload type of
         * GroupJoinedEvent.
         */
        private static volatile JoinPassPermission[] _emptyArray;

        /**
         * Field 1, repeated; appended to on each parse.
         */
        public User[] groupMember;
        /**
         * Field 2; null means absent, and repeated occurrences merge.
         */
        public User adminMember;

        /**
         * clear() leaves an empty list and no admin, so a fresh instance writes nothing of its
         * own.
         */
        public JoinPassPermission() {
            clear();
        }

        /**
         * Shared zero-length array created lazily under the common nano lock.
         */
        public static JoinPassPermission[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new JoinPassPermission[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Stream entry point filling a new instance.
         */
        public static JoinPassPermission parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new JoinPassPermission().mergeFrom(input);
        }

        /**
         * Byte-array entry point; malformed data raises InvalidProtocolBufferNanoException.
         */
        public static JoinPassPermission parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new JoinPassPermission(), data);
        }

        /**
         * Resets both fields and invalidates the cached size.
         */
        public JoinPassPermission clear() {
            groupMember = User.emptyArray();
            adminMember = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (groupMember != null && groupMember.length > 0) {
                for (int i = 0; i < groupMember.length; i++) {
                    User element = groupMember[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (adminMember != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, adminMember);
            }
            return size;
        }

        @Override
        public JoinPassPermission mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        // Counts adjacent tag-10 entries so the member array grows once per run.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = groupMember == null ? 0 : groupMember.length;
                        User[] newArray = new User[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(groupMember, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new User();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new User();
                        input.readMessage(newArray[i]);
                        groupMember = newArray;
                        break;
                    }
                    case 18: {
                        // Created only when absent so a repeated field 2 merges.
                        if (adminMember == null) {
                            adminMember = new User();
                        }
                        input.readMessage(adminMember);
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (groupMember != null && groupMember.length > 0) {
                for (int i = 0; i < groupMember.length; i++) {
                    User element = groupMember[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (adminMember != null) {
                output.writeMessage(2, adminMember);
            }
            super.writeTo(output);
        }
    }



    /**
     * Case-4 payload type of GroupJoinedEvent: a 64-bit request id (field 1) and an admin list
     * (field 2).
     */
    public static final class JoinNeedPermission extends
            MessageNano {

        /**
         * Volatile backing field for emptyArray(), set at most once under the shared lock.
         */
        private static volatile JoinNeedPermission[] _emptyArray;

        /**
         * Shared zero-length array created lazily under the common nano lock.
         */
        public static JoinNeedPermission[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new JoinNeedPermission[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * 入群请求id。
         */
        public long joinReqId;
        /**
         * 管理员
         */
        public ImBasic.User[] groupAdmin;

        /**
         * clear() leaves id 0 and an empty admin list, so a fresh instance writes nothing of its
         * own.
         */
        public JoinNeedPermission() {
            clear();
        }

        /**
         * Resets the id and admin list and invalidates the cached size.
         */
        public JoinNeedPermission clear() {
            joinReqId = 0L;
            groupAdmin = ImBasic.User.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (joinReqId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, joinReqId);
            }
            if (groupAdmin != null && groupAdmin.length > 0) {
                for (int i = 0; i < groupAdmin.length; i++) {
                    ImBasic.User element = groupAdmin[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public JoinNeedPermission mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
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
                    case 8: {
                        joinReqId = input.readInt64();
                        break;
                    }
                    case 18: {
                        // Counts adjacent tag-18 entries so the admin array grows once per run,
                        // existing admins first.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = groupAdmin == null ? 0 : groupAdmin.length;
                        ImBasic.User[] newArray = new ImBasic.User[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(groupAdmin, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ImBasic.User();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new ImBasic.User();
                        input.readMessage(newArray[i]);
                        groupAdmin = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * Byte-array entry point; malformed data raises InvalidProtocolBufferNanoException.
         */
        public static JoinNeedPermission parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new JoinNeedPermission(), data);
        }

        /**
         * Stream entry point filling a new instance.
         */
        public static JoinNeedPermission parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new JoinNeedPermission().mergeFrom(input);
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (joinReqId != 0L) {
                output.writeInt64(1, joinReqId);
            }
            if (groupAdmin != null && groupAdmin.length > 0) {
                for (int i = 0; i < groupAdmin.length; i++) {
                    ImBasic.User element = groupAdmin[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }
    }

    /**
     * Case-5 payload type of GroupInvitedEvent: successfully invited users (field 1) and group
     * members (field 2).
     */
    public static final class InvitationRejectPermission extends
            MessageNano {

        /**
         * Volatile backing field for emptyArray(), set at most once under the shared lock.
         */
        private static volatile InvitationRejectPermission[] _emptyArray;

        /**
         * Shared zero-length array created lazily under the common nano lock.
         */
        public static InvitationRejectPermission[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InvitationRejectPermission[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * 已成功邀请的用户
         */
        public ImBasic.User[] succInvitee;
        /**
         * 群成员
         */
        public ImBasic.User[] groupMember;

        /**
         * clear() leaves both lists empty, so a fresh instance writes nothing of its own.
         */
        public InvitationRejectPermission() {
            clear();
        }

        /**
         * Points both lists at the shared empty array and invalidates the cached size.
         */
        public InvitationRejectPermission clear() {
            succInvitee = ImBasic.User.emptyArray();
            groupMember = ImBasic.User.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (succInvitee != null && succInvitee.length > 0) {
                for (int i = 0; i < succInvitee.length; i++) {
                    ImBasic.User element = succInvitee[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (groupMember != null && groupMember.length > 0) {
                for (int i = 0; i < groupMember.length; i++) {
                    ImBasic.User element = groupMember[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public InvitationRejectPermission mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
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
                        // Counts adjacent tag-10 entries and appends them after the existing
                        // invitees.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = succInvitee == null ? 0 : succInvitee.length;
                        ImBasic.User[] newArray = new ImBasic.User[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(succInvitee, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ImBasic.User();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new ImBasic.User();
                        input.readMessage(newArray[i]);
                        succInvitee = newArray;
                        break;
                    }
                    case 18: {
                        // Same append pattern for groupMember under tag 18.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = groupMember == null ? 0 : groupMember.length;
                        ImBasic.User[] newArray = new ImBasic.User[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(groupMember, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ImBasic.User();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new ImBasic.User();
                        input.readMessage(newArray[i]);
                        groupMember = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * Byte-array entry point; malformed data raises InvalidProtocolBufferNanoException.
         */
        public static InvitationRejectPermission parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InvitationRejectPermission(), data);
        }

        /**
         * Stream entry point filling a new instance.
         */
        public static InvitationRejectPermission parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new InvitationRejectPermission().mergeFrom(input);
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (succInvitee != null && succInvitee.length > 0) {
                for (int i = 0; i < succInvitee.length; i++) {
                    ImBasic.User element = succInvitee[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (groupMember != null && groupMember.length > 0) {
                for (int i = 0; i < groupMember.length; i++) {
                    ImBasic.User element = groupMember[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }
    }

    /**
     * Case-4 payload type of GroupInvitedEvent: successfully invited users (1), group members (2)
     * and the admin who approved (3).
     */
    public static final class InvitationPassPermission extends
            MessageNano {

        /**
         * Volatile backing field for emptyArray(), set at most once under the shared lock.
         */
        private static volatile InvitationPassPermission[] _emptyArray;

        /**
         * Shared zero-length array created lazily under the common nano lock.
         */
        public static InvitationPassPermission[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InvitationPassPermission[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * 已成功邀请的用户
         */
        public ImBasic.User[] succInvitee;
        /**
         * 群成员
         */
        public ImBasic.User[] groupMember;
        /**
         * 同意用户入群的管理
         */
        public ImBasic.User adminMember;

        /**
         * clear() leaves two empty lists and no admin, so a fresh instance writes nothing of its
         * own.
         */
        public InvitationPassPermission() {
            clear();
        }

        /**
         * Resets all three fields and invalidates the cached size.
         */
        public InvitationPassPermission clear() {
            succInvitee = ImBasic.User.emptyArray();
            groupMember = ImBasic.User.emptyArray();
            adminMember = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (succInvitee != null && succInvitee.length > 0) {
                for (int i = 0; i < succInvitee.length; i++) {
                    ImBasic.User element = succInvitee[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (groupMember != null && groupMember.length > 0) {
                for (int i = 0; i < groupMember.length; i++) {
                    ImBasic.User element = groupMember[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            if (adminMember != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, adminMember);
            }
            return size;
        }

        @Override
        public InvitationPassPermission mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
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
                        // Counts adjacent tag-10 entries and appends them after existing invitees.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = succInvitee == null ? 0 : succInvitee.length;
                        ImBasic.User[] newArray = new ImBasic.User[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(succInvitee, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ImBasic.User();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new ImBasic.User();
                        input.readMessage(newArray[i]);
                        succInvitee = newArray;
                        break;
                    }
                    case 18: {
                        // Same append pattern for groupMember under tag 18.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = groupMember == null ? 0 : groupMember.length;
                        ImBasic.User[] newArray = new ImBasic.User[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(groupMember, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ImBasic.User();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new ImBasic.User();
                        input.readMessage(newArray[i]);
                        groupMember = newArray;
                        break;
                    }
                    case 26: {
                        // Created only when absent so a repeated field 3 merges.
                        if (adminMember == null) {
                            adminMember = new ImBasic.User();
                        }
                        input.readMessage(adminMember);
                        break;
                    }
                }
            }
        }

        /**
         * Byte-array entry point; malformed data raises InvalidProtocolBufferNanoException.
         */
        public static InvitationPassPermission parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InvitationPassPermission(), data);
        }

        /**
         * Stream entry point filling a new instance.
         */
        public static InvitationPassPermission parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new InvitationPassPermission().mergeFrom(input);
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (succInvitee != null && succInvitee.length > 0) {
                for (int i = 0; i < succInvitee.length; i++) {
                    ImBasic.User element = succInvitee[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (groupMember != null && groupMember.length > 0) {
                for (int i = 0; i < groupMember.length; i++) {
                    ImBasic.User element = groupMember[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (adminMember != null) {
                output.writeMessage(3, adminMember);
            }
            super.writeTo(output);
        }
    }

    /**
     * Case-3 payload type of GroupInvitedEvent: a 64-bit invitation request id (field 1) and an
     * admin list (field 2).
     */
    public static final class InvitationNeedPermission extends
            MessageNano {

        /**
         * Volatile backing field for emptyArray(), set at most once under the shared lock.
         */
        private static volatile InvitationNeedPermission[] _emptyArray;

        /**
         * Shared zero-length array created lazily under the common nano lock.
         */
        public static InvitationNeedPermission[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InvitationNeedPermission[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * 入群邀请请求id。
         */
        public long joinInviteReqId;
        /**
         * 管理员
         */
        public ImBasic.User[] groupAdmin;

        /**
         * clear() leaves id 0 and no admins, so a fresh instance writes nothing of its own.
         */
        public InvitationNeedPermission() {
            clear();
        }

        /**
         * Resets both fields and invalidates the cached size.
         */
        public InvitationNeedPermission clear() {
            joinInviteReqId = 0L;
            groupAdmin = ImBasic.User.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (joinInviteReqId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, joinInviteReqId);
            }
            if (groupAdmin != null && groupAdmin.length > 0) {
                for (int i = 0; i < groupAdmin.length; i++) {
                    ImBasic.User element = groupAdmin[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public InvitationNeedPermission mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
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
                    case 8: {
                        joinInviteReqId = input.readInt64();
                        break;
                    }
                    case 18: {
                        // Counts adjacent tag-18 entries so the admin array grows once per run.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = groupAdmin == null ? 0 : groupAdmin.length;
                        ImBasic.User[] newArray = new ImBasic.User[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(groupAdmin, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ImBasic.User();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new ImBasic.User();
                        input.readMessage(newArray[i]);
                        groupAdmin = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * Byte-array entry point; malformed data raises InvalidProtocolBufferNanoException.
         */
        public static InvitationNeedPermission parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InvitationNeedPermission(), data);
        }

        /**
         * Stream entry point filling a new instance.
         */
        public static InvitationNeedPermission parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new InvitationNeedPermission().mergeFrom(input);
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (joinInviteReqId != 0L) {
                output.writeInt64(1, joinInviteReqId);
            }
            if (groupAdmin != null && groupAdmin.length > 0) {
                for (int i = 0; i < groupAdmin.length; i++) {
                    ImBasic.User element = groupAdmin[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }
    }



  /**
   * Creation payload, the type used by GroupManagementEvent field 10: target members (1), name
   * (2), introduction (3), head URL (4), group type (5), location (6), tag (7), originalTarget
   * (8), labels (9) and extra (10).
   */
  public static final class GroupCreatedEvent extends
      MessageNano {

    private static volatile GroupCreatedEvent[] _emptyArray;
    /**
     * Field 1, repeated; appended to on each parse.
     */
    public ImBasic.User[] targetMember;

    public String groupName;
    public String introduction;
    public String groupHeadUrl;
    /**
     * Field 5; mergeFrom stores only 0, 3 or 4.
     */
    public int groupType;
    /**
     * Field 6; null means absent, and repeated occurrences merge into the same Location.
     */
    public ImGroup.Location location;
    /**
     * Field 7. Inside mergeFrom a local int named tag shadows this field, which is why the code
     * reaches the field as this.tag there.
     */
    public String tag;
    public String originalTarget;
    /**
     * Field 9, repeated ImGroup.GroupLabel messages, built with the same append pattern as the
     * user lists.
     */
    public ImGroup.GroupLabel[] label;
    public String extra;

    /**
     * Shared zero-length array created lazily under the common nano lock.
     */
    public static GroupCreatedEvent[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GroupCreatedEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * clear() leaves empty lists and strings, type 0 and no location, so a fresh instance writes
     * nothing of its own.
     */
    public GroupCreatedEvent() {
      clear();
    }

    /**
     * Stream entry point filling a new instance.
     */
    public static GroupCreatedEvent parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new GroupCreatedEvent().mergeFrom(input);
    }

    /**
     * Byte-array entry point; malformed data raises InvalidProtocolBufferNanoException.
     */
    public static GroupCreatedEvent parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GroupCreatedEvent(), data);
    }

    /**
     * Resets all ten fields, with both repeated fields pointing at their shared empty arrays, and
     * invalidates the cached size.
     */
    public GroupCreatedEvent clear() {
      targetMember = ImBasic.User.emptyArray();
      groupName = "";
      introduction = "";
      groupHeadUrl = "";
      groupType = 0;
      location = null;
      tag = "";
      originalTarget = "";
      label = ImGroup.GroupLabel.emptyArray();
      extra = "";
      cachedSize = -1;
      return this;
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (targetMember != null && targetMember.length > 0) {
        for (int i = 0; i < targetMember.length; i++) {
          ImBasic.User element = targetMember[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      if (!this.groupName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.groupName);
      }
      if (!this.introduction.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.introduction);
      }
      if (!this.groupHeadUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.groupHeadUrl);
      }
      if (this.groupType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.groupType);
      }
      if (this.location != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, this.location);
      }
      if (!this.tag.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(7, this.tag);
      }
      if (!this.originalTarget.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(8, this.originalTarget);
      }
      if (this.label != null && this.label.length > 0) {
        for (int i = 0; i < this.label.length; i++) {
          ImGroup.GroupLabel element = this.label[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(9, element);
          }
        }
      }
      if (!this.extra.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(10, this.extra);
      }
      return size;
    }

    @Override
    public GroupCreatedEvent mergeFrom(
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
            // Counts adjacent tag-10 entries so targetMember grows once per run, existing members
            // first.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.targetMember == null ? 0 : this.targetMember.length;
            ImBasic.User[] newArray =
                new ImBasic.User[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.targetMember, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ImBasic.User();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new ImBasic.User();
            input.readMessage(newArray[i]);
            this.targetMember = newArray;
            break;
          }
          case 18: {
            this.groupName = input.readString();
            break;
          }
          case 26: {
            this.introduction = input.readString();
            break;
          }
          case 34: {
            this.groupHeadUrl = input.readString();
            break;
          }
          case 40: {
            // Only 0, 3 and 4 are stored; other values are read and dropped.
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 3:
              case 4:
                this.groupType = value;
                break;
             }
             break;
          }
          case 50: {
            // Created only when absent so a repeated field 6 merges.
            if (this.location == null) {
              this.location = new ImGroup.Location();
            }
            input.readMessage(this.location);
            break;
          }
          case 58: {
            // this.tag is required here because the bare name refers to the local tag variable.
            this.tag = input.readString();
            break;
          }
          case 66: {
            this.originalTarget = input.readString();
            break;
          }
          case 74: {
            // Tag 74 is field 9 length-delimited (9 << 3 | 2); counting the run lets the label
            // array grow once.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
            int i = this.label == null ? 0 : this.label.length;
            ImGroup.GroupLabel[] newArray =
                new ImGroup.GroupLabel[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.label, 0, newArray, 0, i);
            }
            // Each label but the last consumes the next tag 74; the last leaves the following tag
            // for the outer loop.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ImGroup.GroupLabel();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new ImGroup.GroupLabel();
            input.readMessage(newArray[i]);
            this.label = newArray;
            break;
          }
          case 82: {
            this.extra = input.readString();
            break;
          }
        }
      }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.targetMember != null && this.targetMember.length > 0) {
        for (int i = 0; i < this.targetMember.length; i++) {
          ImBasic.User element = this.targetMember[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      if (!this.groupName.equals("")) {
        output.writeString(2, this.groupName);
      }
      if (!this.introduction.equals("")) {
        output.writeString(3, this.introduction);
      }
      if (!this.groupHeadUrl.equals("")) {
        output.writeString(4, this.groupHeadUrl);
      }
      if (this.groupType != 0) {
        output.writeInt32(5, this.groupType);
      }
      if (this.location != null) {
        output.writeMessage(6, this.location);
      }
      if (!this.tag.equals("")) {
        output.writeString(7, this.tag);
      }
      if (!this.originalTarget.equals("")) {
        output.writeString(8, this.originalTarget);
      }
      if (this.label != null && this.label.length > 0) {
        for (int i = 0; i < this.label.length; i++) {
          ImGroup.GroupLabel element = this.label[i];
          if (element != null) {
            output.writeMessage(9, element);
          }
        }
      }
      if (!this.extra.equals("")) {
        output.writeString(10, this.extra);
      }
      super.writeTo(output);
    }
  }
  /**
   * Deletion payload, the type used by GroupManagementEvent field 11: a member list (1) and a
   * group type (2) accepting 0, 3 or 4.
   */
  public static final class GroupDeletedEvent extends
      MessageNano {

    /**
     * Volatile backing field for emptyArray(), set at most once under the shared lock.
     */
    private static volatile GroupDeletedEvent[] _emptyArray;
    /**
     * Field 1, repeated; appended to on each parse.
     */
    public ImBasic.User[] groupMember;

    /**
     * Field 2; mergeFrom stores only 0, 3 or 4.
     */
    public int groupType;

    /**
     * Shared zero-length array created lazily under the common nano lock.
     */
    public static GroupDeletedEvent[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GroupDeletedEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * clear() leaves an empty list and type 0, so a fresh instance writes nothing of its own.
     */
    public GroupDeletedEvent() {
      clear();
    }

    /**
     * Stream entry point filling a new instance.
     */
    public static GroupDeletedEvent parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new GroupDeletedEvent().mergeFrom(input);
    }

    /**
     * Byte-array entry point; malformed data raises InvalidProtocolBufferNanoException.
     */
    public static GroupDeletedEvent parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GroupDeletedEvent(), data);
    }

    /**
     * Resets both fields and invalidates the cached size.
     */
    public GroupDeletedEvent clear() {
      groupMember = ImBasic.User.emptyArray();
      groupType = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (groupMember != null && groupMember.length > 0) {
        for (int i = 0; i < groupMember.length; i++) {
          ImBasic.User element = groupMember[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      if (this.groupType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.groupType);
      }
      return size;
    }

    @Override
    public GroupDeletedEvent mergeFrom(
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
            // Counts adjacent tag-10 entries so the member array grows once per run.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.groupMember == null ? 0 : this.groupMember.length;
            ImBasic.User[] newArray =
                new ImBasic.User[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.groupMember, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ImBasic.User();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new ImBasic.User();
            input.readMessage(newArray[i]);
            this.groupMember = newArray;
            break;
          }
          case 16: {
            int value = input.readInt32();
            // Only 0, 3 and 4 are stored; e.g. 2 is read and ignored.
            switch (value) {
              case 0:
              case 3:
              case 4:
                this.groupType = value;
                break;
            }
            break;
          }
        }
      }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.groupMember != null && this.groupMember.length > 0) {
        for (int i = 0; i < this.groupMember.length; i++) {
          ImBasic.User element = this.groupMember[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      if (this.groupType != 0) {
        output.writeInt32(2, this.groupType);
      }
      super.writeTo(output);
    }
  }

    /**
     * Values for GroupSettingUpdatedEvent.groupInfoChangeType; its mergeFrom accepts exactly 0–14,
     * so a new constant needs a matching case label there or it will be dropped on read.
     */
    public interface GroupInfoChangeType {
        int UNKNOWN_CHANGE_TYPE = 0;
        int RENAME = 1;
        int UPDATE_DESC = 2;
        int INVITATION_PERMISSION = 3;
        int JOIN_NEED_PERMISSION = 4;
        int DEFAULT_NAME_CHANGE = 5;
        int BATCH_UPDATE = 6;
        int MULTI_FORBIDDEN_STATE_UPDATE = 7;
        int GROUP_ADMIN_CHANGE = 8;
        int GROUP_MEMBER_SILENCE = 9;
        int MAX_MEMBER_COUNT_UPDATE = 10;
        int GROUP_MEMBER_TEMP_SILENCE = 11;
        int GROUP_EXTRA_DATA_UPDATE = 12; // 群扩展字段修改
        int GROUP_HEAD_URL_UPDATE = 13;
        int FORBIDDEN_STATE_UPDATE = 14;
    }

    /**
     * Values for groupJoinOpType in GroupJoinedEvent and GroupInvitedEvent, both of which accept
     * exactly 0–4 on read.
     */
    public interface GroupJoinOpType {
        int UNKNOWN_TYPE = 0;
        int JOIN_REQUEST = 1;
        int JOIN_AGREE = 2;
        int JOIN_REFUSE = 3;
        int JOIN_IGNORE = 4;
    }

    /**
     * Top-level envelope: event id (1), group id (2), createTime (3, int64), acting user (4),
     * subBiz (5) and groupType (6), plus a oneof subEvent over fields 10–20 holding one of eleven
     * event messages. After parseFrom, getSubEventCase or the has* methods tell which typed getter
     * returns a value.
     */
    public static final class GroupManagementEvent extends
            MessageNano {

        /**
         * Volatile backing field for emptyArray(), set at most once under the shared lock.
         */
        private static volatile GroupManagementEvent[] _emptyArray;

        /**
         * Field 1; empty by default and written only when non-empty.
         */
        public String eventId;

        /**
         * Field 2; empty by default and written only when non-empty.
         */
        public String groupId;

        /**
         * Field 3, an int64 written only when nonzero.
         */
        public long createTime;

        /**
         * Field 4; null means absent, and repeated occurrences merge.
         */
        public ImBasic.User user;

        /**
         * Field 5; empty by default.
         */
        public String subBiz;

        /**
         * Field 6; mergeFrom stores only 0, 3 or 4.
         */
        public int groupType;

        /**
         * Equals the field number of the active sub-event, 10–20, or 0 when none is set.
         */
        private int subEventCase_ = 0;
        /**
         * Holds the active sub-event message; its runtime type is fixed by subEventCase_, e.g.
         * GroupCreatedEvent for 10 and GroupInviteNeedUserAgreeEvent for 20.
         */
        private Object subEvent_;

        /**
         * Field numbers of the sub-event oneof, matching the values subEventCase_ takes.
         */
        public static final int GROUP_CREATED_EVENT_FIELD_NUMBER = 10;
        public static final int GROUP_DELETED_EVENT_FIELD_NUMBER = 11;
        public static final int GROUP_INVITED_EVENT_FIELD_NUMBER = 12;
        public static final int GROUP_KICKED_EVENT_FIELD_NUMBER = 13;
        public static final int GROUP_QUITTED_EVENT_FIELD_NUMBER = 14;
        public static final int GROUP_SETTING_UPDATED_EVENT_FIELD_NUMBER = 15;
        public static final int GROUP_JOINED_EVENT_FIELD_NUMBER = 16;
        public static final int GROUP_MEMBER_SETTING_FIELD_NUMBER = 17;
        public static final int GROUP_DEFAULT_NAME_CHANGE_ENENT_FIELD_NUMBER = 18;
        public static final int GROUP_MANAGER_CHANGE_EVENT_FIELD_NUMBER = 19;
        public static final int GROUP_INVITE_NEED_USER_AGREE_EVENT_FIELD_NUMBER = 20;

        /**
         * Shared zero-length array created lazily under the common nano lock.
         */
        public static GroupManagementEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GroupManagementEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * clear() leaves empty header fields and no sub-event, so a fresh instance writes nothing
         * of its own.
         */
        public GroupManagementEvent() {
            clear();
        }

        /**
         * Resets the six header fields, drops any sub-event and invalidates the cached size.
         */
        public GroupManagementEvent clear() {
            eventId = "";
            groupId = "";
            createTime = 0L;
            user = null;
            subBiz = "";
            groupType = 0;
            clearSubEvent();
            cachedSize = -1;
            return this;
        }

        /**
         * Sets the case to 0 and drops the stored message; every typed getter then returns null.
         */
        public GroupManagementEvent clearSubEvent() {
            subEventCase_ = 0;
            subEvent_ = null;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!this.eventId.equals("")) {
                output.writeString(1, this.eventId);
            }
            if (!this.groupId.equals("")) {
                output.writeString(2, this.groupId);
            }
            if (this.createTime != 0L) {
                output.writeInt64(3, this.createTime);
            }
            if (this.user != null) {
                output.writeMessage(4, this.user);
            }
            if (!this.subBiz.equals("")) {
                output.writeString(5, this.subBiz);
            }
            if (this.groupType != 0) {
                output.writeInt32(6, this.groupType);
            }
            if (subEventCase_ == 10) {
                output.writeMessage(10, (MessageNano) subEvent_);
            }
            if (subEventCase_ == 11) {
                output.writeMessage(11, (MessageNano) subEvent_);
            }
            if (subEventCase_ == 12) {
                output.writeMessage(12, (MessageNano) subEvent_);
            }
            if (subEventCase_ == 13) {
                output.writeMessage(13, (MessageNano) subEvent_);
            }
            if (subEventCase_ == 14) {
                output.writeMessage(14, (MessageNano) subEvent_);
            }
            if (subEventCase_ == 15) {
                output.writeMessage(15, (MessageNano) subEvent_);
            }
            if (subEventCase_ == 16) {
                output.writeMessage(16, (MessageNano) subEvent_);
            }
            if (subEventCase_ == 17) {
                output.writeMessage(17, (MessageNano) subEvent_);
            }
            if (subEventCase_ == 18) {
                output.writeMessage(18, (MessageNano) subEvent_);
            }
            if (subEventCase_ == 19) {
                output.writeMessage(19, (MessageNano) subEvent_);
            }
            if (subEventCase_ == 20) {
                output.writeMessage(20, (MessageNano) subEvent_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.eventId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.eventId);
            }
            if (!this.groupId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.groupId);
            }
            if (this.createTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.createTime);
            }
            if (this.user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.user);
            }
            if (!this.subBiz.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.subBiz);
            }
            if (this.groupType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.groupType);
            }
            if (subEventCase_ == 10) {
                size += CodedOutputByteBufferNano.computeMessageSize(10, (MessageNano)subEvent_);
            }
            if (subEventCase_ == 11) {
                size += CodedOutputByteBufferNano.computeMessageSize(11, (MessageNano)subEvent_);
            }
            if (subEventCase_ == 12) {
                size += CodedOutputByteBufferNano.computeMessageSize(12, (MessageNano)subEvent_);
            }
            if (subEventCase_ == 13) {
                size += CodedOutputByteBufferNano.computeMessageSize(13, (MessageNano)subEvent_);
            }
            if (subEventCase_ == 14) {
                size += CodedOutputByteBufferNano.computeMessageSize(14, (MessageNano)subEvent_);
            }
            if (subEventCase_ == 15) {
                size += CodedOutputByteBufferNano.computeMessageSize(15, (MessageNano)subEvent_);
            }
            if (subEventCase_ == 16) {
                size += CodedOutputByteBufferNano.computeMessageSize(16, (MessageNano)subEvent_);
            }
            if (subEventCase_ == 17) {
                size += CodedOutputByteBufferNano.computeMessageSize(17, (MessageNano)subEvent_);
            }
            if (subEventCase_ == 18) {
                size += CodedOutputByteBufferNano.computeMessageSize(18, (MessageNano)subEvent_);
            }
            if (subEventCase_ == 19) {
                size += CodedOutputByteBufferNano.computeMessageSize(19, (MessageNano)subEvent_);
            }
            if (subEventCase_ == 20) {
                size += CodedOutputByteBufferNano.computeMessageSize(20, (MessageNano)subEvent_);
            }
            return size;
        }

        @Override
        public GroupManagementEvent mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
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
                        // Tag 10 is field 1 length-delimited; a repeated event id overwrites the
                        // earlier one.
                        this.eventId = input.readString();
                        break;
                    }
                    case 18: {
                        this.groupId = input.readString();
                        break;
                    }
                    case 24: {
                        // Tag 24 is field 3 varint, read as int64.
                        this.createTime = input.readInt64();
                        break;
                    }
                    case 34: {
                        // Created only when absent so a repeated field 4 merges.
                        if (this.user == null) {
                            this.user = new ImBasic.User();
                        }
                        input.readMessage(this.user);
                        break;
                    }
                    case 42: {
                        this.subBiz = input.readString();
                        break;
                    }
                    case 48: {
                        // The value is read whatever it is; e.g. a 1 is consumed and groupType
                        // keeps its previous value.
                        int value = input.readInt32();
                        // only known group types are accepted
                        switch (value) {
                            case 0:
                            case 3:
                            case 4:
                                this.groupType = value;
                                break;
                        }
                        break;
                    }
                    case 82: {
                        // Tag 82 is field 10. The existing GroupCreatedEvent is reused only if
                        // case 10 is already active; a switch from another sub-event discards that
                        // one.
                        if (subEventCase_ != 10) {
                            subEvent_ = new GroupCreatedEvent();
                        }
                        input.readMessage((MessageNano)subEvent_);
                        subEventCase_ = 10;
                        break;
                    }
                    case 90: {
                        // Tag 90, field 11: deletion event, same oneof handling.
                        if (subEventCase_ != 11) {
                            subEvent_ = new GroupDeletedEvent();
                        }
                        input.readMessage((MessageNano)subEvent_);
                        subEventCase_ = 11;
                        break;
                    }
                    case 98: {
                        // Tag 98, field 12: invitation event.
                        if (subEventCase_ != 12) {
                            subEvent_ = new GroupInvitedEvent();
                        }
                        input.readMessage((MessageNano)subEvent_);
                        subEventCase_ = 12;
                        break;
                    }
                    case 106: {
                        // Tag 106, field 13: kick event.
                        if (subEventCase_ != 13) {
                            subEvent_ = new GroupKickedEvent();
                        }
                        input.readMessage((MessageNano)subEvent_);
                        subEventCase_ = 13;
                        break;
                    }
                    case 114: {
                        // Tag 114, field 14: quit event.
                        if (subEventCase_ != 14) {
                            subEvent_ = new GroupQuittedEvent();
                        }
                        input.readMessage((MessageNano)subEvent_);
                        subEventCase_ = 14;
                        break;
                    }
                    case 122: {
                        // Tag 122, field 15: setting-update event, which itself carries a nested
                        // oneof.
                        if (subEventCase_ != 15) {
                            subEvent_ = new GroupSettingUpdatedEvent();
                        }
                        input.readMessage((MessageNano)subEvent_);
                        subEventCase_ = 15;
                        break;
                    }
                    case 130: {
                        // Tag 130, field 16: join event.
                        if (subEventCase_ != 16) {
                            subEvent_ = new GroupJoinedEvent();
                        }
                        input.readMessage((MessageNano)subEvent_);
                        subEventCase_ = 16;
                        break;
                    }
                    case 138: {
                        // Tag 138, field 17: member-setting event.
                        if (subEventCase_ != 17) {
                            subEvent_ = new GroupMemberSettingEvent();
                        }
                        input.readMessage((MessageNano)subEvent_);
                        subEventCase_ = 17;
                        break;
                    }
                    case 146: {
                        // Tag 146, field 18: default-name change event.
                        if (subEventCase_ != 18) {
                            subEvent_ = new GroupDefaultNameChangeEvent();
                        }
                        input.readMessage((MessageNano)subEvent_);
                        subEventCase_ = 18;
                        break;
                    }
                    case 154: {
                        // Tag 154, field 19: admin change event.
                        if (subEventCase_ != 19) {
                            subEvent_ = new GroupManagerChangeEvent();
                        }
                        input.readMessage((MessageNano)subEvent_);
                        subEventCase_ = 19;
                        break;
                    }
                    case 162: {
                        // Tag 162, field 20: invite-needing-agreement event, the highest field
                        // number this class reads.
                        if (subEventCase_ != 20) {
                            subEvent_ = new GroupInviteNeedUserAgreeEvent();
                        }
                        input.readMessage((MessageNano)subEvent_);
                        subEventCase_ = 20;
                        break;
                    }
                }
            }
        }

        /**
         * Byte-array entry point; malformed data raises InvalidProtocolBufferNanoException.
         */
        public static GroupManagementEvent parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GroupManagementEvent(), data);
        }

        /**
         * Stream entry point filling a new instance.
         */
        public static GroupManagementEvent parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new GroupManagementEvent().mergeFrom(input);
        }
        /**
         * Switching on this value picks the right typed getter in one step; 0 means the envelope
         * carries no sub-event.
         */
        public int getSubEventCase() {
            return this.subEventCase_;
        }

        /**
         * The case-10 payload, or null when another sub-event or none is active.
         */
        public GroupCreatedEvent getGroupCreatedEvent() {
            if (subEventCase_ == 10) {
                return (GroupCreatedEvent) subEvent_;
            }
            return null;
        }

        /**
         * Rejects null before changing any state; otherwise the created event becomes the only
         * sub-event and any other is dropped.
         */
        public GroupManagementEvent setGroupCreatedEvent(GroupCreatedEvent value) {
            if (value == null) {
                throw new NullPointerException();
            }
            subEventCase_ = 10;
            subEvent_ = value;
            return this;
        }
        /**
         * True only while case 10 is active.
         */
        public boolean hasGroupCreatedEvent() {
            return subEventCase_ == 10;
        }

        /**
         * The case-11 payload, or null.
         */
        public GroupDeletedEvent getGroupDeletedEvent() {
            if (subEventCase_ == 11) {
                return (GroupDeletedEvent) subEvent_;
            }
            return null;
        }

        /**
         * Rejects null; otherwise case 11 replaces the current sub-event.
         */
        public GroupManagementEvent setGroupDeletedEvent(GroupDeletedEvent value) {
            if (value == null) {
                throw new NullPointerException();
            }
            subEventCase_ = 11;
            subEvent_ = value;
            return this;
        }
        public boolean hasGroupDeletedEvent() {
            return subEventCase_ == 11;
        }

        /**
         * The case-12 payload, or null.
         */
        public GroupInvitedEvent getGroupInvitedEvent() {
            if (subEventCase_ == 12) {
                return (GroupInvitedEvent) subEvent_;
            }
            return null;
        }

        /**
         * Rejects null; otherwise case 12 replaces the current sub-event.
         */
        public GroupManagementEvent setGroupInvitedEvent(GroupInvitedEvent value) {
            if (value == null) {
                throw new NullPointerException();
            }
            subEventCase_ = 12;
            subEvent_ = value;
            return this;
        }
        public boolean hasGroupInvitedEvent() {
            return subEventCase_ == 12;
        }

        /**
         * The case-13 payload, or null.
         */
        public GroupKickedEvent getGroupKickedEvent() {
            if (subEventCase_ == 13) {
                return (GroupKickedEvent) subEvent_;
            }
            return null;
        }

        /**
         * Rejects null; otherwise case 13 replaces the current sub-event.
         */
        public GroupManagementEvent setGroupKickedEvent(GroupKickedEvent value) {
            if (value == null) {
                throw new NullPointerException();
            }
            subEventCase_ = 13;
            subEvent_ = value;
            return this;
        }
        public boolean hasGroupKickedEvent() {
            return subEventCase_ == 13;
        }

        /**
         * The case-14 payload, or null.
         */
        public GroupQuittedEvent getGroupQuittedEvent() {
            if (subEventCase_ == 14) {
                return (GroupQuittedEvent) subEvent_;
            }
            return null;
        }

        /**
         * Rejects null; otherwise case 14 replaces the current sub-event.
         */
        public GroupManagementEvent setGroupQuittedEvent(GroupQuittedEvent value) {
            if (value == null) {
                throw new NullPointerException();
            }
            subEventCase_ = 14;
            subEvent_ = value;
            return this;
        }
        public boolean hasGroupQuittedEvent() {
            return subEventCase_ == 14;
        }

        /**
         * The case-15 payload, or null.
         */
        public GroupSettingUpdatedEvent getGroupSettingUpdatedEvent() {
            if (subEventCase_ == 15) {
                return (GroupSettingUpdatedEvent) subEvent_;
            }
            return null;
        }

        /**
         * Rejects null; otherwise case 15 replaces the current sub-event.
         */
        public GroupManagementEvent setGroupSettingUpdatedEvent(GroupSettingUpdatedEvent value) {
            if (value == null) {
                throw new NullPointerException();
            }
            subEventCase_ = 15;
            subEvent_ = value;
            return this;
        }
        public boolean hasGroupSettingUpdatedEvent() {
            return subEventCase_ == 15;
        }

        /**
         * The case-16 payload, or null.
         */
        public GroupJoinedEvent getGroupJoinedEvent() {
            if (subEventCase_ == 16) {
                return (GroupJoinedEvent) subEvent_;
            }
            return null;
        }

        /**
         * Rejects null; otherwise case 16 replaces the current sub-event.
         */
        public GroupManagementEvent setGroupJoinedEvent(GroupJoinedEvent value) {
            if (value == null) {
                throw new NullPointerException();
            }
            subEventCase_ = 16;
            subEvent_ = value;
            return this;
        }
        public boolean hasGroupJoinedEvent() {
            return subEventCase_ == 16;
        }

        /**
         * The case-17 payload, or null.
         */
        public GroupMemberSettingEvent getGroupMemberSetting() {
            if (subEventCase_ == 17) {
                return (GroupMemberSettingEvent) subEvent_;
            }
            return null;
        }

        /**
         * Rejects null; otherwise case 17 replaces the current sub-event.
         */
        public GroupManagementEvent setGroupMemberSetting(GroupMemberSettingEvent value) {
            if (value == null) {
                throw new NullPointerException();
            }
            subEventCase_ = 17;
            subEvent_ = value;
            return this;
        }
        public boolean hasGroupMemberSetting() {
            return subEventCase_ == 17;
        }

        /**
         * The case-18 payload, or null.
         */
        public GroupDefaultNameChangeEvent getGroupDefaultNameChangeEnent() {
            if (subEventCase_ == 18) {
                return (GroupDefaultNameChangeEvent) subEvent_;
            }
            return null;
        }

        /**
         * Rejects null; otherwise case 18 replaces the current sub-event.
         */
        public GroupManagementEvent setGroupDefaultNameChangeEnent(GroupDefaultNameChangeEvent value) {
            if (value == null) {
                throw new NullPointerException();
            }
            subEventCase_ = 18;
            subEvent_ = value;
            return this;
        }
        public boolean hasGroupDefaultNameChangeEnent() {
            return subEventCase_ == 18;
        }

        /**
         * The case-19 payload, or null.
         */
        public GroupManagerChangeEvent getGroupManagerChangeEvent() {
            if (subEventCase_ == 19) {
                return (GroupManagerChangeEvent) subEvent_;
            }
            return null;
        }

        /**
         * Rejects null; otherwise case 19 replaces the current sub-event.
         */
        public GroupManagementEvent setGroupManagerChangeEvent(GroupManagerChangeEvent value) {
            if (value == null) {
                throw new NullPointerException();
            }
            subEventCase_ = 19;
            subEvent_ = value;
            return this;
        }
        public boolean hasGroupManagerChangeEvent() {
            return subEventCase_ == 19;
        }

        /**
         * The case-20 payload, or null.
         */
        public GroupInviteNeedUserAgreeEvent getGroupInviteNeedUserAgreeEvent() {
            if (subEventCase_ == 20) {
                return (GroupInviteNeedUserAgreeEvent) subEvent_;
            }
            return null;
        }

        /**
         * Rejects null; otherwise case 20 replaces the current sub-event.
         */
        public GroupManagementEvent setGroupInviteNeedUserAgreeEvent(GroupInviteNeedUserAgreeEvent value) {
            if (value == null) {
                throw new NullPointerException();
            }
            subEventCase_ = 20;
            subEvent_ = value;
            return this;
        }
        public boolean hasGroupInviteNeedUserAgreeEvent() {
            return subEventCase_ == 20;
        }
    }
}
