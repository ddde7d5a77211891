/*
 * Immutable snapshot of the anti-addiction fields. KwaiAntiAddictionDispatcher builds one from
 * each successful status answer and passes it to the delegate and to real-name listeners.
 */
package com.kwai.common.antiaddict;

/**
 * The player's anti-addiction state as the server last gave it.
 */
public class AddictionInfo {
    /**
     * Non-zero status, together with gameTimeLeft at or below zero, leads the dispatcher to force
     * a logout.
     */
    private final int status;
    private final int gameTimeLeft;
    /**
     * Decides whether a real-name listener gets code 0 or code 2003.
     */
    private final boolean certificated;
    private final String title;
    private final String message;

    public AddictionInfo(int status, int gameTimeLeft, boolean certificated, String title, String message) {
        this.status = status;
        this.gameTimeLeft = gameTimeLeft;
        this.certificated = certificated;
        this.title = title;
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public int getGameTimeLeft() {
        return gameTimeLeft;
    }

    public boolean isCertificated() {
        return certificated;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
