package com.kwai.common.gateway.bean;

/**
 * One entry of a CDN server-list file: its id, and the entry's whole JSON for the game.
 */
public class KwaiGatewayServerInfo {
    private String server_id;
    private transient String originJSON;

    public String getServerId() {
        return server_id;
    }

    public String getOriginJSON() {
        return originJSON;
    }

    public void setOriginJSON(String originJSON) {
        this.originJSON = originJSON;
    }
}
