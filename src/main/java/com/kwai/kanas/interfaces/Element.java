/*
 * An immutable value for one element event, built through a builder whose fields all start null or
 * false. params has two setters, and the last one called wins, whether it stored raw text or
 * converted a Bundle.
 */
package com.kwai.kanas.interfaces;

import android.os.Bundle;

/**
 * An element shown or used on a page, e.g. a button.
 */
public class Element {
    private final String action;
    private final String eventId;
    private final String params;
    private final String details;
    /**
     * Kept apart from CommonParams.realtime; this class holds both and does not combine them.
     */
    private final boolean realtime;
    private final CommonParams commonParams;

    private Element(Builder builder) {
        action = builder.action;
        eventId = builder.eventId;
        params = builder.params;
        details = builder.details;
        realtime = builder.realtime;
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

    public CommonParams commonParams() {
        return commonParams;
    }

    public static class Builder {
        private String action;
        private String eventId;
        private String params;
        private String details;
        private boolean realtime;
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
         * Stored as given, with no JSON check on the text.
         */
        public Builder params(String params) {
            this.params = params;
            return this;
        }

        /**
         * The bundle's entries become a JSON object of strings.
         */
        public Builder params(Bundle params) {
            // A null bundle gives null params. Each value goes through String.valueOf, so a bundle
            // with count=3 yields {"count":"3"}, and a null value becomes the text null.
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

        public Builder commonParams(CommonParams commonParams) {
            this.commonParams = commonParams;
            return this;
        }

        public Element build() {
            return new Element(this);
        }
    }
}
