// Stand-in for the video app's open SDK: a request; its fields travel to the app as intent extras.
package com.kwai.opensdk.sdk.model.base;

import android.content.Intent;

public abstract class BaseReq {
    public String sessionId;
    public String transaction;
    private String[] platformArray = {"kwai_app"};

    public void setPlatformArray(String[] platforms) {
        platformArray = platforms;
    }

    public String[] getPlatformArray() {
        return platformArray;
    }

    public abstract String getCommand();

    public void toIntent(Intent intent) {
        intent.putExtra("command", getCommand());
        intent.putExtra("session_id", sessionId);
        intent.putExtra("transaction", transaction);
    }
}
