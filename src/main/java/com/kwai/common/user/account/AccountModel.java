package com.kwai.common.user.account;

/**
 * The logged-in game account: the AllIn user id and token the server gave for the channel login.
 */
public class AccountModel {
    private final String sdkUserId;
    private final String sdkToken;
    private final boolean newUser;

    public AccountModel(String sdkUserId, String sdkToken, boolean newUser) {
        this.sdkUserId = sdkUserId;
        this.sdkToken = sdkToken;
        this.newUser = newUser;
    }

    public String getSdkUserId() {
        return sdkUserId;
    }

    public String getSdkToken() {
        return sdkToken;
    }

    public boolean isNewUser() {
        return newUser;
    }
}
