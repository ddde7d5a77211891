// Stand-in for the video app's open SDK: an answer to a request.
package com.kwai.opensdk.sdk.model.base;

public class BaseResp {
    public String sessionId;
    public String transaction;
    public int errorCode;
    public String errorMsg;
}
