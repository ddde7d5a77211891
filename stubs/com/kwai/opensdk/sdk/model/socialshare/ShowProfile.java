// Stand-in for the video app's open SDK: open a user's profile in the video app.
package com.kwai.opensdk.sdk.model.socialshare;

import android.content.Intent;

import com.kwai.opensdk.sdk.model.base.BaseReq;

public class ShowProfile {
    public static class Req extends BaseReq {
        public String targetOpenId;

        @Override
        public String getCommand() {
            return "show_profile";
        }

        @Override
        public void toIntent(Intent intent) {
            super.toIntent(intent);
            intent.putExtra("target_open_id", targetOpenId);
        }
    }
}
