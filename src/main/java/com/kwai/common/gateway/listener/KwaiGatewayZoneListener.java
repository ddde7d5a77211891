/*
 * Callback that receives a result code with the zone's id, its name and the full gateway answer.
 */
package com.kwai.common.gateway.listener;

import com.kwai.common.gateway.bean.KwaiGatewayZoneInfo;

public interface KwaiGatewayZoneListener {
    void onResult(int code, String zoneId, String zoneName, KwaiGatewayZoneInfo zoneInfo);
}
