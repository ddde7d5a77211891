// Stand-in for the video app's open SDK: post a video through the video app's clip page.
package com.kwai.opensdk.sdk.model.postshare;

import android.content.Intent;

import com.kwai.opensdk.sdk.model.base.BaseReq;

public class SingleVideoClip {
    public static class Req extends BaseReq {
        public PostShareMediaInfo mediaInfo;
        public String thirdExtraInfo;

        @Override
        public String getCommand() {
            return "single_video_clip";
        }

        @Override
        public void toIntent(Intent intent) {
            super.toIntent(intent);
            if (mediaInfo != null) {
                intent.putStringArrayListExtra("media_assets", mediaInfo.mMultiMediaAssets);
                intent.putExtra("tag", mediaInfo.mTag);
            }
            intent.putExtra("third_extra_info", thirdExtraInfo);
        }
    }
}
