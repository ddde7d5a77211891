/*
 * Callback that receives a result code, the server ids and their full entries.
 */
package com.kwai.common.gateway.listener;

import com.kwai.common.gateway.bean.KwaiGatewayServerInfo;

import java.util.List;

public interface KwaiGatewayServerListListener {
    void onResult(int code, List<String> serverIdList, List<KwaiGatewayServerInfo> serverInfoList);
}
