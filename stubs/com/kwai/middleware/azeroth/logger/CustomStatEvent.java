// Stand-in for Azeroth's logger value type CustomStatEvent (maker's library): a custom key/value statistics event.
package com.kwai.middleware.azeroth.logger;

public final class CustomStatEvent {
    private final String mEventId;
    private final String mKey;
    private final String mValue;
    private final CommonParams mCommonParams;

    private CustomStatEvent(Builder builder) {
        mEventId = builder.eventId;
        mKey = builder.key;
        mValue = builder.value;
        mCommonParams = builder.commonParams;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String eventId() {
        return mEventId;
    }

    public String key() {
        return mKey;
    }

    public String value() {
        return mValue;
    }

    public CommonParams commonParams() {
        return mCommonParams;
    }

    public static final class Builder {
        private String eventId = "";
        private String key = "";
        private String value = "";
        private CommonParams commonParams = CommonParams.builder().build();

        public Builder eventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder key(String key) {
            this.key = key;
            return this;
        }

        public Builder value(String value) {
            this.value = value;
            return this;
        }

        public Builder commonParams(CommonParams commonParams) {
            this.commonParams = commonParams;
            return this;
        }

        public CustomStatEvent build() {
            return new CustomStatEvent(this);
        }
    }
}
