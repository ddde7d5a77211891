package com.kuaishou.dfp.cache;

import org.json.JSONObject;

/**
 * Reply of one id-server request: the JSON body, or a failure (HTTP code, or -1 on the client
 * side).
 */
public interface ResponseCallBack {
    void onResponse(JSONObject res);

    void onFailure(int code, String msg);
}
