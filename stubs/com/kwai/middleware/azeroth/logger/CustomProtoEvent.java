// Stand-in for Azeroth's logger value type CustomProtoEvent (maker's library): a custom event carrying a serialised proto.
package com.kwai.middleware.azeroth.logger;

public final class CustomProtoEvent {
    private final String mEventId;
    private final String mType;
    private final byte[] mPayload;
    private final CommonParams mCommonParams;

    private CustomProtoEvent(Builder builder) {
        mEventId = builder.eventId;
        mType = builder.type;
        mPayload = builder.payload;
        mCommonParams = builder.commonParams;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String eventId() {
        return mEventId;
    }

    public String type() {
        return mType;
    }

    public byte[] payload() {
        return mPayload;
    }

    public CommonParams commonParams() {
        return mCommonParams;
    }

    public static final class Builder {
        private String eventId = "";
        private String type = "";
        private byte[] payload = new byte[0];
        private CommonParams commonParams = CommonParams.builder().build();

        public Builder eventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder payload(byte[] payload) {
            this.payload = payload;
            return this;
        }

        public Builder commonParams(CommonParams commonParams) {
            this.commonParams = commonParams;
            return this;
        }

        public CustomProtoEvent build() {
            return new CustomProtoEvent(this);
        }
    }
}
