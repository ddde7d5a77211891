/*
 * An immutable value for one page event, built through a builder. Most fields start null; the
 * boxed ones (create duration, status, action type) keep null as a distinct not-given state, while
 * pageType is primitive and defaults to 1. params has two setters, and the last call wins.
 */
package com.kwai.kanas.interfaces;

import android.os.Bundle;

/**
 * A page the app shows, inside an activity. Status and action type are ClientEvent.ShowEvent
 * values; null leaves them to Kanas.
 */
public class Page {
    private final String identity;
    private final String name;
    private final String eventId;
    private final String params;
    private final String details;
    /**
     * Boxed so that absence can be told apart from 0; callers must null-check before unboxing.
     */
    private final Long createDuration;
    private final Integer status;
    private final Integer actionType;
    /**
     * Primitive, so it always has a value: 1 unless pageType() sets another.
     */
    private final int pageType;
    private final CommonParams commonParams;

    private Page(Builder builder) {
        identity = builder.identity;
        name = builder.name;
        eventId = builder.eventId;
        params = builder.params;
        details = builder.details;
        createDuration = builder.createDuration;
        status = builder.status;
        actionType = builder.actionType;
        pageType = builder.pageType;
        commonParams = builder.commonParams;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String identity() {
        return identity;
    }

    public String name() {
        return name;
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

    public Long createDuration() {
        return createDuration;
    }

    public Integer status() {
        return status;
    }

    public Integer actionType() {
        return actionType;
    }

    public int pageType() {
        return pageType;
    }

    public CommonParams commonParams() {
        return commonParams;
    }

    public static class Builder {
        private String identity;
        private String name;
        private String eventId;
        private String params;
        private String details;
        private Long createDuration;
        private Integer status;
        private Integer actionType;
        private int pageType = 1;
        private CommonParams commonParams;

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

        /**
         * Raw text, stored as given with no JSON check.
         */
        public Builder params(String params) {
            this.params = params;
            return this;
        }

        /**
         * Converts the bundle to a JSON object whose values are the String.valueOf of each entry,
         * e.g. id=7 becomes {"id":"7"}; a null bundle sets params to null.
         */
        public Builder params(Bundle params) {
            this.params = Bundles.toJson(params);
            return this;
        }

        public Builder details(String details) {
            this.details = details;
            return this;
        }

        /**
         * A null argument puts the field back to unset.
         */
        public Builder createDuration(Long createDuration) {
            this.createDuration = createDuration;
            return this;
        }

        /**
         * Stored unchecked; any integer, or null, is accepted.
         */
        public Builder status(Integer status) {
            this.status = status;
            return this;
        }

        public Builder actionType(Integer actionType) {
            this.actionType = actionType;
            return this;
        }

        public Builder pageType(int pageType) {
            this.pageType = pageType;
            return this;
        }

        public Builder commonParams(CommonParams commonParams) {
            this.commonParams = commonParams;
            return this;
        }

        /**
         * Nothing is validated, so a page without identity or name still builds.
         */
        public Page build() {
            return new Page(this);
        }
    }
}
