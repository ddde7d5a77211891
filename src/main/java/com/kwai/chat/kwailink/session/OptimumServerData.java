/*
 * Keeps the optimum server list under the JSON key optimumServers; the getter and setter return
 * and store ServerData's list field itself.
 */
package com.kwai.chat.kwailink.session;

import java.util.List;

public class OptimumServerData extends ServerData {
    private static final String SERVER_TYPE = "optimumServers";

    public OptimumServerData() {
        super(SERVER_TYPE);
    }

    public OptimumServerData(String jsonStr) {
        this();
        parseJSONString(jsonStr);
    }

    public List<ServerProfile> getOptimumServers() {
        return mServers;
    }

    public void setOptimumServers(List<ServerProfile> servers) {
        mServers = servers;
    }
}
