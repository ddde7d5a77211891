// Stand-in for Azeroth's logger value type UrlPackage (maker's library): the page part of an event; pageType is a name such as NATIVE.
package com.kwai.middleware.azeroth.logger;

public final class UrlPackage {
    private final String mIdentity;
    private final String mPage;
    private final String mPageType;
    private final String mParams;

    private UrlPackage(Builder builder) {
        mIdentity = builder.identity;
        mPage = builder.page;
        mPageType = builder.pageType;
        mParams = builder.params;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String identity() {
        return mIdentity;
    }

    public String page() {
        return mPage;
    }

    public String pageType() {
        return mPageType;
    }

    public String params() {
        return mParams;
    }

    public static final class Builder {
        private String identity = "";
        private String page = "";
        private String pageType = "";
        private String params = "";

        public Builder identity(String identity) {
            this.identity = identity;
            return this;
        }

        public Builder page(String page) {
            this.page = page;
            return this;
        }

        public Builder pageType(String pageType) {
            this.pageType = pageType;
            return this;
        }

        public Builder params(String params) {
            this.params = params;
            return this;
        }

        public UrlPackage build() {
            return new UrlPackage(this);
        }
    }
}
