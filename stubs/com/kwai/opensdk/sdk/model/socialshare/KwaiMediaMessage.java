// Stand-in for the video app's open SDK: a message (web page, title, text, thumbnail).
package com.kwai.opensdk.sdk.model.socialshare;

import android.content.Intent;

public class KwaiMediaMessage {
    public interface IMediaObject {
        void toIntent(Intent intent);
    }

    public IMediaObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    void toIntent(Intent intent) {
        if (mediaObject != null) {
            mediaObject.toIntent(intent);
        }
        intent.putExtra("title", title);
        intent.putExtra("description", description);
        intent.putExtra("thumb_data", thumbData);
    }
}
