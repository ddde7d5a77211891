/*
 * Gson maps the server's user info reply onto this class; the SerializedName annotations bind its
 * snake_case keys. PreferenceUtil stores and restores it as JSON.
 */
package com.kwai.common.user;

import com.google.gson.annotations.SerializedName;

/**
 * The user info the SDK server answers ("result" 1 is success).
 */
public class User {
    private int result;
    @SerializedName("error_msg")
    private String errorMsg;
    @SerializedName("open_id")
    private String openId;
    private String name;
    @SerializedName("head_url")
    private String headUrl;
    private String gender;

    /**
     * Any value other than 1 fails, including 0 when the reply has no result key.
     */
    public boolean isSuccess() {
        return result == 1;
    }

    public int getResult() {
        return result;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getOpenId() {
        return openId;
    }

    public String getName() {
        return name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getGender() {
        return gender;
    }
}
