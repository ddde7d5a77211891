/*
 * An immutable error event value filled through its builder; build checks nothing.
 */
package com.kwai.kanas.interfaces;

/**
 * An error an SDK reports; type is a ClientStat.ExceptionEvent.Type value.
 */
public class ExceptionEvent {
    private final String eventId;
    private final String message;
    /**
     * Primitive, so an event built without calling type() carries 0; any integer is stored as
     * given, with no range check.
     */
    private final int type;
    private final CommonParams commonParams;

    private ExceptionEvent(Builder builder) {
        eventId = builder.eventId;
        message = builder.message;
        type = builder.type;
        commonParams = builder.commonParams;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String eventId() {
        return eventId;
    }

    public String message() {
        return message;
    }

    public int type() {
        return type;
    }

    public CommonParams commonParams() {
        return commonParams;
    }

    public static class Builder {
        private String eventId;
        /**
         * The message may be null or empty and is stored unchanged.
         */
        private String message;
        private int type;
        private CommonParams commonParams;

        public Builder eventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder type(int type) {
            this.type = type;
            return this;
        }

        public Builder commonParams(CommonParams commonParams) {
            this.commonParams = commonParams;
            return this;
        }

        /**
         * Each call makes a new event from the builder's current fields.
         */
        public ExceptionEvent build() {
            return new ExceptionEvent(this);
        }
    }
}
