/*
 * Declares the gateway zone lookup as a KwaiHttp request: a POST to /gateway/zone with the app id
 * and version name as form fields, parsed into KwaiGatewayZoneInfo.
 */
package com.kwai.common.gateway.request;

import com.kwai.common.gateway.bean.KwaiGatewayZoneInfo;
import com.kwai.common.internal.net.KwaiHttp;

/**
 * The gateway's zone request on the SDK server.
 */
public interface KwaiGatewayGMRequest {
    @KwaiHttp.Path("/gateway/zone")
    KwaiHttp.KwaiHttpDescriber<KwaiGatewayZoneInfo> requestGmInfo(@KwaiHttp.Param("app_id") String appId,
                                                                  @KwaiHttp.Param("app_version") String appVersionName);
}
