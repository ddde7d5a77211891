package com.kwai.common.gateway.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The gateway's answer for the game: result 0 and the zone with the CDN files that list its servers.
 */
public class KwaiGatewayZoneInfo {
    private int result;
    private String zone_id;
    private String zone_name;
    private List<String> server_list_cdn;

    public int getResult() {
        return result;
    }

    public String getZone_id() {
        return zone_id;
    }

    public String getZone_name() {
        return zone_name;
    }

    public List<String> getServer_list_cdn() {
        return server_list_cdn == null ? new ArrayList<String>() : server_list_cdn;
    }

    @Override
    public String toString() {
        return "KwaiGatewayZoneInfo{result=" + result + ", zone_id=" + zone_id + ", zone_name=" + zone_name
                + ", server_list_cdn=" + server_list_cdn + "}";
    }
}
