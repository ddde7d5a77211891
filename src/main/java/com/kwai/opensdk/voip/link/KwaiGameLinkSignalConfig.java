/*
 * Holds the four link credentials read from a JSON object, which the setters may later overwrite
 * one by one.
 */
package com.kwai.opensdk.voip.link;

import org.json.JSONObject;

public class KwaiGameLinkSignalConfig {
    private int linkId;
    private String sid;
    private String security;
    private String token;

    /**
     * Keys differ from field names: im_app_id fills linkId and ssecurity fills security. Absent
     * keys give 0 or an empty string, but a null object leaves linkId at 0 and the three strings
     * null.
     */
    public KwaiGameLinkSignalConfig(JSONObject linkInfo) {
        if (linkInfo != null) {
            linkId = linkInfo.optInt("im_app_id");
            sid = linkInfo.optString("sid");
            security = linkInfo.optString("ssecurity");
            token = linkInfo.optString("service_token");
        }
    }

    public int getLinkId() {
        return linkId;
    }

    public String getSecurity() {
        return security;
    }

    public String getSid() {
        return sid;
    }

    public String getToken() {
        return token;
    }

    public void setLinkId(int linkId) {
        this.linkId = linkId;
    }

    public void setSecurity(String security) {
        this.security = security;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
