// Stand-in for Azeroth's logger value type ElementPackage (maker's library): the element part of an event.
package com.kwai.middleware.azeroth.logger;

public final class ElementPackage {
    private final String mAction;
    private final String mParams;

    private ElementPackage(Builder builder) {
        mAction = builder.action;
        mParams = builder.params;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String action() {
        return mAction;
    }

    public String params() {
        return mParams;
    }

    public static final class Builder {
        private String action = "";
        private String params = "";

        public Builder action(String action) {
            this.action = action;
            return this;
        }

        public Builder params(String params) {
            this.params = params;
            return this;
        }

        public ElementPackage build() {
            return new ElementPackage(this);
        }
    }
}
