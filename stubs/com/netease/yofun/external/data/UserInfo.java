/*
 * Stand-in for the channel host's signed-in user (the MuMu/yofun host program is not available here).
 * toString() is the payload the plug-in sends to the SDK server for verification.
 */
package com.netease.yofun.external.data;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final String uid;
    private final String token;
    private final String nickname;

    public UserInfo(String uid, String token, String nickname) {
        this.uid = uid;
        this.token = token;
        this.nickname = nickname;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getNickname() {
        return nickname;
    }

    @Override
    public String toString() {
        try {
            return new JSONObject().put("uid", uid).put("token", token).put("nickname", nickname).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
