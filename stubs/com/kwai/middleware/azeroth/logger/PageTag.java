// Stand-in for Azeroth's logger value type PageTag (maker's library): the tag naming a page, optionally with its activity.
package com.kwai.middleware.azeroth.logger;

import android.app.Activity;

public final class PageTag {
    private final String mPageName;
    private final String mPageIdentity;
    private final Activity mActivity;

    private PageTag(Builder builder) {
        mPageName = builder.pageName;
        mPageIdentity = builder.pageIdentity;
        mActivity = builder.activity;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String pageName() {
        return mPageName;
    }

    public String pageIdentity() {
        return mPageIdentity;
    }

    public Activity activity() {
        return mActivity;
    }

    public static final class Builder {
        private String pageName = "";
        private String pageIdentity = "";
        private Activity activity;

        public Builder pageName(String pageName) {
            this.pageName = pageName;
            return this;
        }

        public Builder pageIdentity(String pageIdentity) {
            this.pageIdentity = pageIdentity;
            return this;
        }

        public Builder activity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public PageTag build() {
            return new PageTag(this);
        }
    }
}
