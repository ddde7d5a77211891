// Stand-in for Azeroth's logger value type CommonParams (maker's library): the common parameters of every logged event.
package com.kwai.middleware.azeroth.logger;

public final class CommonParams {
    private final String mSdkName;
    private final String mSubBiz;
    private final boolean mNeedEncrypt;
    private final boolean mRealtime;
    private final float mSampleRatio;
    private final String mH5ExtraAttr;
    private final String mContainer;

    private CommonParams(Builder builder) {
        mSdkName = builder.sdkName;
        mSubBiz = builder.subBiz;
        mNeedEncrypt = builder.needEncrypt;
        mRealtime = builder.realtime;
        mSampleRatio = builder.sampleRatio;
        mH5ExtraAttr = builder.h5ExtraAttr;
        mContainer = builder.container;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String sdkName() {
        return mSdkName;
    }

    public String subBiz() {
        return mSubBiz;
    }

    public boolean needEncrypt() {
        return mNeedEncrypt;
    }

    public boolean realtime() {
        return mRealtime;
    }

    public float sampleRatio() {
        return mSampleRatio;
    }

    public String h5ExtraAttr() {
        return mH5ExtraAttr;
    }

    public String container() {
        return mContainer;
    }

    public static final class Builder {
        private String sdkName = "";
        private String subBiz = "";
        private boolean needEncrypt;
        private boolean realtime;
        private float sampleRatio = 1f;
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

        public CommonParams build() {
            return new CommonParams(this);
        }
    }
}
