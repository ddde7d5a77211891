package com.kwai.kanas.interfaces;

import android.app.Activity;

/**
 * Names a page of one activity, so an event can be tied to that page rather than the current one.
 */
public class PageTag {
    private final String pageName;
    private final String pageIdentity;
    private final int activityHash;

    private PageTag(Builder builder, Activity activity) {
        pageName = builder.pageName;
        pageIdentity = builder.pageIdentity;
        activityHash = activity.hashCode();
    }

    public static Builder builder() {
        return new Builder();
    }

    public String pageName() {
        return pageName;
    }

    public String pageIdentity() {
        return pageIdentity;
    }

    /**
     * The hashCode() of the activity the tag was built with.
     */
    public int activityHash() {
        return activityHash;
    }

    public static class Builder {
        private String pageName;
        private String pageIdentity;

        public Builder pageName(String pageName) {
            this.pageName = pageName;
            return this;
        }

        public Builder pageIdentity(String pageIdentity) {
            this.pageIdentity = pageIdentity;
            return this;
        }

        public PageTag build(Activity activity) {
            return new PageTag(this, activity);
        }
    }
}
