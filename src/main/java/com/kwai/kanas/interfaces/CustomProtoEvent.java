/*
 * An immutable event value filled through its builder. build performs no checks, so any field left
 * unset, commonParams included, stays null.
 */
package com.kwai.kanas.interfaces;

/**
 * An SDK's own serialized message, sent under a type name.
 */
public class CustomProtoEvent {
    private final String eventId;
    private final String type;
    /**
     * The array is kept by reference, not copied, so bytes the caller changes after build also
     * change this event's payload.
     */
    private final byte[] payload;
    private final CommonParams commonParams;

    private CustomProtoEvent(Builder builder) {
        eventId = builder.eventId;
        type = builder.type;
        payload = builder.payload;
        commonParams = builder.commonParams;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String eventId() {
        return eventId;
    }

    public String type() {
        return type;
    }

    public byte[] payload() {
        return payload;
    }

    public CommonParams commonParams() {
        return commonParams;
    }

    public static class Builder {
        private String eventId;
        private String type;
        private byte[] payload;
        private CommonParams commonParams;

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

        /**
         * Each call makes a new event, and events built from one builder share the same payload
         * array.
         */
        public CustomProtoEvent build() {
            return new CustomProtoEvent(this);
        }
    }
}
