/*
 * Callback that receives one server-list entry together with a result code.
 */
package com.kwai.common.gateway.listener;

import com.kwai.common.gateway.bean.KwaiGatewayServerInfo;

public interface KwaiGatewayServerInfoListener {
    void onResult(int code, KwaiGatewayServerInfo serverInfo);
}
