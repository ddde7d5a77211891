/*
 * Each field is volatile, so a getter on any thread sees the latest write to that field. The
 * fields are written separately, so during an update a reader may pair a new user id with an old
 * token.
 */
package com.kwai.chat.sdk.signal;

/**
 * The signal user's credentials and login state.
 */
public class ClientUserInfo {
    private volatile String userId;
    private volatile String serviceToken;
    private volatile String sSecurity;
    private volatile boolean logined;
    private volatile boolean hasSessionKey;
    private volatile int env;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getServiceToken() {
        return serviceToken;
    }

    public void setServiceToken(String serviceToken) {
        this.serviceToken = serviceToken;
    }

    public String getSSecurity() {
        return sSecurity;
    }

    public void setSSecurity(String sSecurity) {
        this.sSecurity = sSecurity;
    }

    public boolean isLogin() {
        return logined;
    }

    public void setLogined(boolean logined) {
        this.logined = logined;
    }

    public boolean getHasSessionKey() {
        return hasSessionKey;
    }

    public void setHasSessionKey(boolean hasSessionKey) {
        this.hasSessionKey = hasSessionKey;
    }

    public int getEnv() {
        return env;
    }

    public void setEnv(int env) {
        this.env = env;
    }

    /**
     * Clears the user's identity, credentials and both flags but keeps env, so the chosen
     * environment stays after logging off.
     */
    public void logoff() {
        logined = false;
        hasSessionKey = false;
        userId = null;
        serviceToken = null;
        sSecurity = null;
    }
}
