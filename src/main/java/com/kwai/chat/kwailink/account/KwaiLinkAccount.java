package com.kwai.chat.kwailink.account;

/**
 * The logged-in user of the link: uid, service token and security, and the session key the
 * server gave at register.
 */
public class KwaiLinkAccount {
    private final String mUserId;
    private final String mServiceToken;
    private final String mSecurity;
    private volatile byte[] mSessionKey;

    public KwaiLinkAccount(String userId, String serviceToken, String security) {
        mUserId = userId;
        mServiceToken = serviceToken;
        mSecurity = security;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getServiceToken() {
        return mServiceToken;
    }

    public String getSecurity() {
        return mSecurity;
    }

    public byte[] getSessionKey() {
        return mSessionKey;
    }

    void setSessionKey(byte[] sessionKey) {
        mSessionKey = sessionKey;
    }
}
