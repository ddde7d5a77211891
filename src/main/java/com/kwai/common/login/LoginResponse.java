/*
 * Holds the server's login reply as parsed from JSON. Annotated fields take their snake_case keys,
 * and the rest match by field name.
 */
package com.kwai.common.login;

import com.google.gson.annotations.SerializedName;

/**
 * The SDK server's answer to a channel login ("result" 1 is success).
 */
public class LoginResponse {
    /**
     * A reply without "result" leaves it at 0, so isSuccess is false for it.
     */
    private int result;
    @SerializedName("error_msg")
    private String errorMsg;
    @SerializedName("game_id")
    private String gameId;
    @SerializedName("game_token")
    private String gameToken;
    /**
     * Missing flags stay false, so an incomplete reply reads as an existing user who needs no
     * certification.
     */
    @SerializedName("new_user")
    private boolean newUser;
    @SerializedName("need_certification")
    private boolean needCertification;

    public boolean isSuccess() {
        return result == 1;
    }

    public int getResult() {
        return result;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameToken() {
        return gameToken;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public boolean isNeedCertification() {
        return needCertification;
    }
}
