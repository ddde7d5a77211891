// Stand-in for Azeroth's logger value type ElementShowEvent (maker's library): an element shown on a page.
package com.kwai.middleware.azeroth.logger;

public final class ElementShowEvent {
    private final String mAction;
    private final String mEventId;
    private final String mParams;
    private final String mDetails;
    private final CommonParams mCommonParams;

    private ElementShowEvent(Builder builder) {
        mAction = builder.action;
        mEventId = builder.eventId;
        mParams = builder.params;
        mDetails = builder.details;
        mCommonParams = builder.commonParams;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String action() {
        return mAction;
    }

    public String eventId() {
        return mEventId;
    }

    public String params() {
        return mParams;
    }

    public String details() {
        return mDetails;
    }

    public CommonParams commonParams() {
        return mCommonParams;
    }

    public static final class Builder {
        private String action = "";
        private String eventId = "";
        private String params = "";
        private String details = "";
        private CommonParams commonParams = CommonParams.builder().build();

        public Builder action(String action) {
            this.action = action;
            return this;
        }

        public Builder eventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder params(String params) {
            this.params = params;
            return this;
        }

        public Builder details(String details) {
            this.details = details;
            return this;
        }

        public Builder commonParams(CommonParams commonParams) {
            this.commonParams = commonParams;
            return this;
        }

        public ElementShowEvent build() {
            return new ElementShowEvent(this);
        }
    }
}
