/*
 * Keeps the most recent servers under the JSON key recentlyServers; the getter and setter return
 * and store ServerData's list field itself.
 */
package com.kwai.chat.kwailink.session;

import java.util.List;

public class RecentlyServerData extends ServerData {
    private static final String SERVER_TYPE = "recentlyServers";

    public RecentlyServerData() {
        super(SERVER_TYPE);
    }

    public RecentlyServerData(String jsonStr) {
        this();
        parseJSONString(jsonStr);
    }

    public List<ServerProfile> getRecentlyServers() {
        return mServers;
    }

    public void setRecentlyServers(List<ServerProfile> servers) {
        mServers = servers;
    }
}
