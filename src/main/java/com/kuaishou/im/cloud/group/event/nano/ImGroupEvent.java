package com.kuaishou.im.cloud.group.event.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic;

import java.io.IOException;

public interface ImGroupEvent {

    /**
     * Event carrying a group id, an update kind, the affected user and a sub-business id. Fields
     * left at their defaults are not written, so a decoded copy of an all-default event is
     * all-default again.
     */
    final class UserGroupAsyncUpdateEvent extends MessageNano {
        /**
         * Volatile so another thread never sees the reference before the zero-length array it
         * points to is fully set up.
         */
        private static volatile UserGroupAsyncUpdateEvent[] _emptyArray;
        public String groupId;
        public int subBizId;
        public int updateType;
        public ImBasic.User user;

        public UserGroupAsyncUpdateEvent(){
            clear();
        }

        /**
         * Returns one shared zero-length array for callers that need an empty result. The second
         * null check inside the lock stops two racing threads from each creating one.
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
         * Always merges into a new instance, so no fields carry over from an earlier message.
         */
        public static UserGroupAsyncUpdateEvent parseFrom(CodedInputByteBufferNano input) throws IOException{
            return new UserGroupAsyncUpdateEvent().mergeFrom(input);
        }

        /**
         * Throws InvalidProtocolBufferNanoException when the bytes are not a well-formed message.
         */
        public static UserGroupAsyncUpdateEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException{
            return MessageNano.mergeFrom(new UserGroupAsyncUpdateEvent(), data);
        }

        /**
         * Resets every field to its protobuf default. Returns this so it can be chained.
         */
        public UserGroupAsyncUpdateEvent clear(){
            this.groupId = "";
            this.updateType = 0;
            this.user = null;
            this.subBizId = 0;
            // -1 marks the cached size as stale, so the next size query recomputes it.
            this.cachedSize = -1;
            return this;
        }

        /**
         * Must test the same conditions as writeTo, or the declared length will not match the
         * bytes written. Example: groupId "abc" adds 1 tag byte, 1 length byte and 3 data bytes,
         * which is 5.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // groupId must stay non-null, because equals is called on it. An empty string is
            // treated as absent and adds nothing.
            if (!this.groupId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.groupId);
            }

            if (this.updateType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.updateType);
            }

            if (this.user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.user);
            }

            if (this.subBizId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.subBizId);
            }

            return size;
        }


        /**
         * Reads fields until the input ends. A field that appears more than once overwrites the
         * scalar value, so the last one read wins.
         */
        @Override
        public UserGroupAsyncUpdateEvent mergeFrom(CodedInputByteBufferNano input) throws IOException{
            while(true){
                // A tag is the field number shifted left by 3, ORed with the wire type. For
                // example, 10 is field 1 with type 2 (length-delimited), and 16 is field 2 with
                // type 0 (varint).
                int tag = input.readTag();
                switch(tag){
                    // Tag 0 means the end of the input.
                    case 0:
                        return this;
                    case 10:{
                        this.groupId = input.readString();
                        continue;
                    }
                    case 16:{
                        int value = input.readInt32();
                        // unknown enum values are ignored
                        switch(value){
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                // There is deliberately no break here. After storing a known
                                // value, control falls into default and continues the loop. An
                                // unknown value leaves updateType as it was.
                                this.updateType = value;
                            default:
                                continue;
                        }
                    }
                    // Tag 26 is field 3, length-delimited. An existing user is reused, so repeated
                    // occurrences merge into one object instead of replacing it.
                    case 26:{
                        if (this.user == null) {
                            this.user = new ImBasic.User();
                        }

                        input.readMessage(this.user);
                        continue;
                    }
                    case 32:{
                        this.subBizId = input.readInt32();
                        continue;
                    }
                }
                // Skips fields this class does not know. A false return, as on an end-group tag,
                // stops parsing and keeps what has been read so far.
                if(WireFormatNano.parseUnknownField(input, tag)){
                    continue;
                }else{
                    return this;
                }
            }
        }


        /**
         * Writes fields in field-number order. It emits exactly what computeSerializedSize
         * counted.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.groupId.equals("")) {
                output.writeString(1, this.groupId);
            }
            if (this.updateType != 0) {
                output.writeInt32(2, this.updateType);
            }
            if (this.user != null) {
                output.writeMessage(3, this.user);
            }
            if (this.subBizId != 0) {
                output.writeInt32(4, this.subBizId);
            }
            super.writeTo(output);
        }

        /**
         * These values match the cases accepted in mergeFrom: 0 through 3.
         */
        public interface UpdateType{
            int ASYNC_QUIT = 2;
            int ASYNC_REFRESH = 1;
            int ASYNC_SAVE = 3;
            int UPDATE_TYPE_INVALID = 0;
        }
    }

    /**
     * Single-string event. An empty name is never serialized, so empty and absent cannot be told
     * apart once decoded.
     */
    final class GroupDefaultNameChangeEvent extends MessageNano {

        private static volatile GroupDefaultNameChangeEvent[] _emptyArray;
        public String defaultGroupName;

        public GroupDefaultNameChangeEvent() {
            clear();
        }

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

        public static GroupDefaultNameChangeEvent parseFrom(CodedInputByteBufferNano input) throws IOException{
            return new GroupDefaultNameChangeEvent().mergeFrom(input);
        }

        public static GroupDefaultNameChangeEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException{
            return MessageNano.mergeFrom(new GroupDefaultNameChangeEvent(), data);
        }

        public GroupDefaultNameChangeEvent clear(){
            this.defaultGroupName = "";
            this.cachedSize = -1;
            return this;
        }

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
     * Holds at most one of nickname (field 2) or antiDisturbing (field 3) in a single slot.
     * memberSettingCase_ records which one is stored.
     */
    final class GroupMemberSettingEvent extends MessageNano {
        /**
         * These constants equal the case values stored in memberSettingCase_.
         */
        public static final int ANTI_DISTURBING_FIELD_NUMBER = 3;
        public static final int NICKNAME_FIELD_NUMBER = 2;
        private static volatile GroupMemberSettingEvent[] _emptyArray;
        private Object memberSetting_;
        /**
         * 0 means nothing is set. Otherwise the value is the field number of the stored member.
         */
        private int memberSettingCase_;

        public GroupMemberSettingEvent() {
            this.memberSettingCase_ = 0;
            this.clear();
        }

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

        public GroupMemberSettingEvent  clear(){
            this.clearMemberSetting();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Drops whichever member is stored. Both getters then return their defaults.
         */
        public GroupMemberSettingEvent  clearMemberSetting(){
            this.memberSettingCase_ = 0;
            this.memberSetting_ = null;
            return this;
        }

        @Override
        protected int computeSerializedSize(){
            int size = super.computeSerializedSize();
            // The casts rely on the case value matching the stored type: a String for case 2 and a
            // Boolean for case 3. Only the setters and mergeFrom keep that pairing.
            if(this.memberSettingCase_ == 2){
                size += CodedOutputByteBufferNano.computeStringSize(2, ((String)this.memberSetting_));
            }
            if(this.memberSettingCase_ == 3){
                size += CodedOutputByteBufferNano.computeBoolSize(3, ((Boolean)this.memberSetting_).booleanValue());
            }

            return size;
        }


        /**
         * Returns false both when antiDisturbing is unset and when nickname is the stored member.
         * Use hasAntiDisturbing to tell these apart.
         */
        public boolean getAntiDisturbing(){
            if(this.memberSettingCase_ == 3){
                return ((Boolean)this.memberSetting_).booleanValue();
            }

            return false;
        }

        public int getMemberSettingCase(){
            return this.memberSettingCase_;
        }

        /**
         * Returns an empty string unless nickname is the stored member.
         */
        public String getNickname(){
            if(this.memberSettingCase_ == 2){
                return ((String)this.memberSetting_);
            }

            return "";
        }

        public boolean hasAntiDisturbing(){
            if(this.memberSettingCase_ == 3){
                return true;
            }

            return false;
        }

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
         * Setting one member discards the other. Unlike the plain fields, a false value is still
         * written, because presence comes from the case.
         */
        public GroupMemberSettingEvent setAntiDisturbing(boolean antiDisturbing){
            this.memberSettingCase_ = 3;
            this.memberSetting_ = Boolean.valueOf(antiDisturbing);
            return this;
        }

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
     * Single-string event. An empty URL is not written.
     */
    final class GroupHeadUrlUpdated extends MessageNano{
        private static volatile GroupHeadUrlUpdated[] _emptyArray;
        public String groupHeadUrl;

        public GroupHeadUrlUpdated() {
            this.clear();
        }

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

        public GroupHeadUrlUpdated clear(){
            this.groupHeadUrl = "";
            this.cachedSize = -1;
            return this;
        }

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
     * Single-string event. An empty extra value is not written.
     */
    final class GroupExtraDataUpdated extends MessageNano {
        private static volatile GroupExtraDataUpdated[] _emptyArray;
        public String extra;

        public GroupExtraDataUpdated() {
            this.clear();
        }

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

        public GroupExtraDataUpdated clear(){
            this.extra = "";
            this.cachedSize = -1;

            return this;
        }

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
     * Description change event. The old and new texts, the two flags and the operator are each
     * optional on the wire.
     */
    final class GroupDescUpdated extends MessageNano {
        private static volatile GroupDescUpdated[] _emptyArray;
        public String groupDesc;
        public boolean needSendDescMsg;
        public String oldGroupDesc;
        public ImBasic.User operator;
        public boolean remindAll;

        public GroupDescUpdated() {
            this.clear();
        }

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

        public GroupDescUpdated  clear(){
            this.groupDesc = "";
            this.needSendDescMsg = false;
            this.remindAll = false;
            this.oldGroupDesc = "";
            this.operator = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize(){
            int size = super.computeSerializedSize();
            if(!this.groupDesc.equals("")){
                size += CodedOutputByteBufferNano.computeStringSize(1, this.groupDesc);
            }

            // Booleans are written only when true. A false flag is the same as an absent one.
            if(this.needSendDescMsg){
                size += CodedOutputByteBufferNano.computeBoolSize(2, this.needSendDescMsg);
            }

            if(this.remindAll){
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.remindAll);
            }

            if(!this.oldGroupDesc.equals("")){
                size += CodedOutputByteBufferNano.computeStringSize(4, this.oldGroupDesc);
            }

            // operator is written as a nested message under field 5. Null means absent.
            if(this.operator != null){
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.operator);
            }

            return size;
        }

        @Override
        public GroupDescUpdated mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Nested tag tests. Tags 10, 16, 24, 34 and 42 map to fields 1 to 5. Tag 0, or a false
            // return from parseUnknownField, falls through to the return.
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
                                        // Merges into an existing operator rather than replacing
                                        // it.
                                        if(this.operator == null){
                                            this.operator = new ImBasic.User();
                                        }

                                        input.readMessage(this.operator);
                                        continue;
                                    }
                                }
                                else {
                                    this.oldGroupDesc = input.readString();
                                    continue;
                                }
                            }
                            else {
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
     * Temporary mute event for one user.
     */
    final class GroupTempSilenceUserUpdated extends MessageNano {
        private static volatile GroupTempSilenceUserUpdated[] _emptyArray;
        public boolean mute;
        public int silenceSeconds;
        public ImBasic.User silenceUser;
        public GroupTempSilenceUserUpdated  () {
            this.clear();
        }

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

        public GroupTempSilenceUserUpdated clear(){
            this.mute = false;
            this.silenceUser = null;
            this.silenceSeconds = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize(){
            int size = super.computeSerializedSize();
            if(this.mute){
                size += CodedOutputByteBufferNano.computeBoolSize(1, this.mute);
            }
            if(this.silenceUser != null){
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.silenceUser);
            }
            // silenceSeconds is written as int32. A negative value is sign-extended to 64 bits and
            // takes 10 varint bytes plus the tag.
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
                    // Tag 8 is field 1 as a varint, tag 18 is field 2 length-delimited, and tag 24
                    // is field 3 as a varint.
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
                            // Reuses an existing silenceUser, so repeated field 2 entries merge
                            // into it.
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
}
