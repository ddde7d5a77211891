// Stand-in for Azeroth's logger value type Page (maker's library): a page shown; status, actionType and pageType are proto constant names.
package com.kwai.middleware.azeroth.logger;

public final class Page {
    private final String mIdentity;
    private final String mName;
    private final String mEventId;
    private final String mParams;
    private final String mDetails;
    private final Long mCreateDuration;
    private final String mStatus;
    private final String mActionType;
    private final String mPageType;
    private final CommonParams mCommonParams;

    private Page(Builder builder) {
        mIdentity = builder.identity;
        mName = builder.name;
        mEventId = builder.eventId;
        mParams = builder.params;
        mDetails = builder.details;
        mCreateDuration = builder.createDuration;
        mStatus = builder.status;
        mActionType = builder.actionType;
        mPageType = builder.pageType;
        mCommonParams = builder.commonParams;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String identity() {
        return mIdentity;
    }

    public String name() {
        return mName;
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

    public Long createDuration() {
        return mCreateDuration;
    }

    public String status() {
        return mStatus;
    }

    public String actionType() {
        return mActionType;
    }

    public String pageType() {
        return mPageType;
    }

    public CommonParams commonParams() {
        return mCommonParams;
    }

    public static final class Builder {
        private String identity = "";
        private String name = "";
        private String eventId = "";
        private String params = "";
        private String details = "";
        private Long createDuration = 0L;
        private String status = "";
        private String actionType = "";
        private String pageType = "";
        private CommonParams commonParams = CommonParams.builder().build();

        public Builder identity(String identity) {
            this.identity = identity;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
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

        public Builder createDuration(Long createDuration) {
            this.createDuration = createDuration;
            return this;
        }

        public Builder status(String status) {
            this.status = status;
            return this;
        }

        public Builder actionType(String actionType) {
            this.actionType = actionType;
            return this;
        }

        public Builder pageType(String pageType) {
            this.pageType = pageType;
            return this;
        }

        public Builder commonParams(CommonParams commonParams) {
            this.commonParams = commonParams;
            return this;
        }

        public Page build() {
            return new Page(this);
        }
    }
}
