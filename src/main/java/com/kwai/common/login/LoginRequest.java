/*
 * Describes the login check against the SDK server. The app id, channel, the channel's user info,
 * device id and trace id go to /login/verify as named parameters, and the reply parses into
 * LoginResponse.
 */
package com.kwai.common.login;

import com.kwai.common.internal.net.KwaiHttp;

public interface LoginRequest {
    @KwaiHttp.Path("/login/verify")
    KwaiHttp.KwaiHttpDescriber<LoginResponse> verify(@KwaiHttp.Param("app_id") String appId,
                                                     @KwaiHttp.Param("channel") String channel,
                                                     @KwaiHttp.Param("user_info") String userInfo,
                                                     @KwaiHttp.Param("device_id") String deviceId,
                                                     @KwaiHttp.Param("trace_id") String traceId);
}
