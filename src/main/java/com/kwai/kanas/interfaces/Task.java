/*
 * An immutable value for one task event, assembled through a builder and copied field by field at
 * build. Unset fields default to null or false, except type and operationType, which start at 1;
 * status and operationDirection start at 0. params accepts raw text or a Bundle, and the last
 * setter called wins.
 */
package com.kwai.kanas.interfaces;

import android.os.Bundle;

/**
 * A task the user or the app carried out, with its ClientEvent.TaskEvent type, status and
 * operation.
 */
public class Task {
    private final String action;
    private final String eventId;
    private final String params;
    private final String details;
    /**
     * Kept apart from CommonParams.realtime; this class stores both and does not combine them.
     */
    private final boolean realtime;
    private final int type;
    private final int status;
    private final int operationType;
    private final int operationDirection;
    /**
     * Null unless sessionId() is called; the builder fills in no session on its own.
     */
    private final String sessionId;
    private final CommonParams commonParams;

    private Task(Builder builder) {
        action = builder.action;
        eventId = builder.eventId;
        params = builder.params;
        details = builder.details;
        realtime = builder.realtime;
        type = builder.type;
        status = builder.status;
        operationType = builder.operationType;
        operationDirection = builder.operationDirection;
        sessionId = builder.sessionId;
        commonParams = builder.commonParams;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String action() {
        return action;
    }

    public String eventId() {
        return eventId;
    }

    public String params() {
        return params;
    }

    public String details() {
        return details;
    }

    public boolean realtime() {
        return realtime;
    }

    public int type() {
        return type;
    }

    public int status() {
        return status;
    }

    public int operationType() {
        return operationType;
    }

    public int operationDirection() {
        return operationDirection;
    }

    public String sessionId() {
        return sessionId;
    }

    public CommonParams commonParams() {
        return commonParams;
    }

    public static class Builder {
        private String action;
        private String eventId;
        private String params;
        private String details;
        private boolean realtime;
        /**
         * type and operationType default to 1 rather than 0, so a builder left untouched still
         * carries 1 for both.
         */
        private int type = 1;
        private int status;
        private int operationType = 1;
        private int operationDirection;
        private String sessionId;
        private CommonParams commonParams;

        public Builder action(String action) {
            this.action = action;
            return this;
        }

        public Builder eventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        /**
         * Raw text, stored without any JSON check.
         */
        public Builder params(String params) {
            this.params = params;
            return this;
        }

        /**
         * A null bundle gives null params; otherwise each entry's value becomes its
         * String.valueOf, e.g. retry=2 gives {"retry":"2"}.
         */
        public Builder params(Bundle params) {
            this.params = Bundles.toJson(params);
            return this;
        }

        public Builder details(String details) {
            this.details = details;
            return this;
        }

        public Builder realtime(boolean realtime) {
            this.realtime = realtime;
            return this;
        }

        /**
         * The integer fields set from here on are stored as given, with no range check.
         */
        public Builder type(int type) {
            this.type = type;
            return this;
        }

        public Builder status(int status) {
            this.status = status;
            return this;
        }

        public Builder operationType(int operationType) {
            this.operationType = operationType;
            return this;
        }

        public Builder operationDirection(int operationDirection) {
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

        /**
         * Builds a new task from the builder's current fields. Nothing is required, so an
         * untouched builder still yields a task with type 1 and operationType 1.
         */
        public Task build() {
            return new Task(this);
        }
    }
}
