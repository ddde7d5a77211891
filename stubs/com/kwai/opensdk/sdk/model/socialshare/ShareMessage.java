// Stand-in for the video app's open SDK: share a message to the video app.
package com.kwai.opensdk.sdk.model.socialshare;

import android.content.Intent;

import com.kwai.opensdk.sdk.model.base.BaseReq;

public class ShareMessage {
    public static class Req extends BaseReq {
        public KwaiMediaMessage message;

        @Override
        public String getCommand() {
            return "share_message";
        }

        @Override
        public void toIntent(Intent intent) {
            super.toIntent(intent);
            if (message != null) {
                message.toIntent(intent);
            }
        }
    }
}
