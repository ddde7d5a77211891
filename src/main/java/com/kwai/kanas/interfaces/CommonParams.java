/*
 * An immutable value built in one step: the builder collects fields, build copies them into a new
 * instance, and the instance only exposes getters. Unset fields default to empty strings, false
 * and a sample ratio of 1.0.
 */
package com.kwai.kanas.interfaces;

/**
 * Parameters shared by one SDK's events: who sent them and whether they are uploaded at once.
 */
public class CommonParams {
    private final String sdkName;
    private final String subBiz;
    private final boolean needEncrypt;
    private final boolean realtime;
    /**
     * Stored as given with no range check, so a ratio above 1 or below 0 passes through unchanged.
     */
    private final float sampleRatio;
    private final String h5ExtraAttr;
    private final String container;

    /**
     * Copies every builder field, so setting the builder after build leaves this instance
     * unchanged, and one builder can produce several instances.
     */
    private CommonParams(Builder builder) {
        sdkName = builder.sdkName;
        subBiz = builder.subBiz;
        needEncrypt = builder.needEncrypt;
        realtime = builder.realtime;
        sampleRatio = builder.sampleRatio;
        h5ExtraAttr = builder.h5ExtraAttr;
        container = builder.container;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String sdkName() {
        return sdkName;
    }

    public String subBiz() {
        return subBiz;
    }

    public boolean needEncrypt() {
        return needEncrypt;
    }

    public boolean realtime() {
        return realtime;
    }

    public float sampleRatio() {
        return sampleRatio;
    }

    public String h5ExtraAttr() {
        return h5ExtraAttr;
    }

    public String container() {
        return container;
    }

    public static class Builder {
        /**
         * Strings start empty rather than null, but each setter stores whatever it is given, null
         * included.
         */
        private String sdkName = "";
        private String subBiz = "";
        private boolean needEncrypt;
        private boolean realtime;
        private float sampleRatio = 1.0f;
        private String h5ExtraAttr = "";
        private String container = "";

        public Builder sdkName(String sdkName) {
            this.sdkName = sdkName;
            return this;
        }

        public Builder subBiz(String subBiz) {
            this.subBiz = subBiz;
            return this;
        }

        public Builder needEncrypt(boolean needEncrypt) {
            this.needEncrypt = needEncrypt;
            return this;
        }

        public Builder realtime(boolean realtime) {
            this.realtime = realtime;
            return this;
        }

        public Builder sampleRatio(float sampleRatio) {
            this.sampleRatio = sampleRatio;
            return this;
        }

        public Builder h5ExtraAttr(String h5ExtraAttr) {
            this.h5ExtraAttr = h5ExtraAttr;
            return this;
        }

        public Builder container(String container) {
            this.container = container;
            return this;
        }

        /**
         * Each call makes a fresh instance from the builder's current values.
         */
        public CommonParams build() {
            return new CommonParams(this);
        }
    }
}
