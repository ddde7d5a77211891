package com.kwai.opensdk.voip.model;

import com.google.gson.annotations.SerializedName;

/**
 * Common part of the voip service's replies: "result" 1 is success, "error_msg" says why not.
 */
public class BaseResponse {
    @SerializedName("result")
    int code;
    @SerializedName("error_msg")
    String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSuccess() {
        return code == 1;
    }
}
