// Stand-in for the video app's open SDK: share a message to one friend in the video app.
package com.kwai.opensdk.sdk.model.socialshare;

import android.content.Intent;

import com.kwai.opensdk.sdk.model.base.BaseReq;

public class ShareMessageToBuddy {
    public static class Req extends BaseReq {
        public String openId;
        public String targetOpenId;
        public KwaiMediaMessage message;

        @Override
        public String getCommand() {
            return "share_message_to_buddy";
        }

        @Override
        public void toIntent(Intent intent) {
            super.toIntent(intent);
            intent.putExtra("open_id", openId);
            intent.putExtra("target_open_id", targetOpenId);
            if (message != null) {
                message.toIntent(intent);
            }
        }
    }
}
