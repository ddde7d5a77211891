// Stand-in for Azeroth's logger value type ExceptionEvent (maker's library): an exception report.
// The builder takes an @ExceptionType int and keeps its name, which the logger maps back to a proto
// constant of that name.
package com.kwai.middleware.azeroth.logger;

public final class ExceptionEvent {
    private final String mEventId;
    private final String mMessage;
    private final String mType;
    private final CommonParams mCommonParams;

    private ExceptionEvent(Builder builder) {
        mEventId = builder.eventId;
        mMessage = builder.message;
        mType = builder.type;
        mCommonParams = builder.commonParams;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String eventId() {
        return mEventId;
    }

    public String message() {
        return mMessage;
    }

    public String type() {
        return mType;
    }

    public CommonParams commonParams() {
        return mCommonParams;
    }

    public static final class Builder {
        private String eventId = "";
        private String message = "";
        private String type = "EXCEPTION";
        private CommonParams commonParams = CommonParams.builder().build();

        public Builder eventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder type(@ExceptionType int type) {
            switch (type) {
                case ExceptionType.CRASH:
                    this.type = "CRASH";
                    break;
                case ExceptionType.EXCEPTION:
                    this.type = "EXCEPTION";
                    break;
                default:
                    this.type = "UNKNOWN_EXCEPTION";
            }
            return this;
        }

        public Builder commonParams(CommonParams commonParams) {
            this.commonParams = commonParams;
            return this;
        }

        public ExceptionEvent build() {
            return new ExceptionEvent(this);
        }
    }
}
