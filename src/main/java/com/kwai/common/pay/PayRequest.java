/*
 * Describes the payment check. The channel, its raw pay result, the logged-in game id and the pay
 * trace id go to /pay/verify, and the reply parses into PayVerifyResponse.
 */
package com.kwai.common.pay;

import com.kwai.common.internal.net.KwaiHttp;

public interface PayRequest {
    @KwaiHttp.Path("/pay/verify")
    KwaiHttp.KwaiHttpDescriber<PayVerifyResponse> verify(@KwaiHttp.Param("app_id") String appId,
                                                         @KwaiHttp.Param("channel") String channel,
                                                         @KwaiHttp.Param("pay_result") String payResult,
                                                         @KwaiHttp.Param("game_id") String gameId,
                                                         @KwaiHttp.Param("trace_id") String traceId);
}
