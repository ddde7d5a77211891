/*
 * Holds the game id and token of the current session in one shared instance. Every access is
 * synchronized, so a reader never sees an id from one login paired with a token from another.
 */
package com.kwai.common.mock.login.model;

/**
 * The account of the current session, set when the server has accepted a login.
 */
public class MockLoginModel {
    private static final MockLoginModel INSTANCE = new MockLoginModel();
    private String mGameId;
    private String mGameToken;

    public static MockLoginModel getInstance() {
        return INSTANCE;
    }

    public synchronized void onLogin(String gameId, String gameToken) {
        mGameId = gameId;
        mGameToken = gameToken;
    }

    public synchronized void onLogout() {
        mGameId = null;
        mGameToken = null;
    }

    public synchronized boolean isLogin() {
        // Only the id decides the login state: a null or empty id counts as logged out, whatever
        // the token holds.
        return mGameId != null && !mGameId.isEmpty();
    }

    public synchronized String getGameId() {
        // Returns "" rather than null when no one is logged in, so callers can pass the value on
        // without a null check.
        return mGameId == null ? "" : mGameId;
    }

    public synchronized String getGameToken() {
        return mGameToken == null ? "" : mGameToken;
    }
}
