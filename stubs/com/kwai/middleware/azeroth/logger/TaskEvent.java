// Stand-in for Azeroth's logger value type TaskEvent (maker's library): a task event; type, status and operation fields are proto constant names.
package com.kwai.middleware.azeroth.logger;

public final class TaskEvent {
    private final String mAction;
    private final String mEventId;
    private final String mParams;
    private final String mDetails;
    private final String mType;
    private final String mStatus;
    private final String mOperationType;
    private final String mOperationDirection;
    private final String mSessionId;
    private final CommonParams mCommonParams;

    private TaskEvent(Builder builder) {
        mAction = builder.action;
        mEventId = builder.eventId;
        mParams = builder.params;
        mDetails = builder.details;
        mType = builder.type;
        mStatus = builder.status;
        mOperationType = builder.operationType;
        mOperationDirection = builder.operationDirection;
        mSessionId = builder.sessionId;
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

    public String type() {
        return mType;
    }

    public String status() {
        return mStatus;
    }

    public String operationType() {
        return mOperationType;
    }

    public String operationDirection() {
        return mOperationDirection;
    }

    public String sessionId() {
        return mSessionId;
    }

    public CommonParams commonParams() {
        return mCommonParams;
    }

    public static final class Builder {
        private String action = "";
        private String eventId = "";
        private String params = "";
        private String details = "";
        private String type = "";
        private String status = "";
        private String operationType = "";
        private String operationDirection = "";
        private String sessionId = "";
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

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder status(String status) {
            this.status = status;
            return this;
        }

        public Builder operationType(String operationType) {
            this.operationType = operationType;
            return this;
        }

        public Builder operationDirection(String operationDirection) {
            this.operationDirection = operationDirection;
            return this;
        }

        public Builder sessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder commonParams(CommonParams commonParams) {
            this.commonParams = commonParams;
            return this;
        }

        public TaskEvent build() {
            return new TaskEvent(this);
        }
    }
}
