package com.kwai.chat.kwailink.data;

/**
 * A push channel token the link hands to the server in Register and KeepAlive.
 */
public class PushTokenInfo {
    public int type;
    public String token;
    public boolean isPassthrough;

    public PushTokenInfo() {
    }

    public PushTokenInfo(int type, String token, boolean isPassthrough) {
        this.type = type;
        this.token = token;
        this.isPassthrough = isPassthrough;
    }
}
