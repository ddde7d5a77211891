// Stand-in for the video app's open SDK: a web page to share.
package com.kwai.opensdk.sdk.model.socialshare;

import android.content.Intent;

public class KwaiWebpageObject implements KwaiMediaMessage.IMediaObject {
    public String webpageUrl;

    @Override
    public void toIntent(Intent intent) {
        intent.putExtra("webpage_url", webpageUrl);
    }
}
