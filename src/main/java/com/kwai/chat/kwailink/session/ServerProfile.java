/*
 * Holds one server endpoint and converts it to and from JSON through the JSONable methods. Only
 * IP, port, protocol and type are written and read, so the proxy fields are not part of the JSON.
 * The JSON constructor ignores the parse result, so an empty or malformed string yields a profile
 * with a null IP and protocol 0, which isValid rejects. Equality and hashing both use IP, port and
 * protocol only.
 */
package com.kwai.chat.kwailink.session;

import android.text.TextUtils;

import com.kwai.chat.kwailink.data.JSONable;

import org.json.JSONObject;

/**
 * One server the link may connect to. Protocol: 0 none, 1 TCP, 3 QUIC. Server type: 1 optimum,
 * 3 recently connected, 4 backup host, 5 backup IP. Stored in preferences as JSON.
 */
public class ServerProfile implements JSONable {
    private static final String KEY_IP = "ip";
    private static final String KEY_PORT = "port";
    private static final String KEY_PROTOCOL = "protocol";
    private static final String KEY_TYPE = "type";

    private String mServerIP;
    private int mServerPort;
    private int mProtocol;
    private int mServerType;
    private String mProxyIP;
    private int mProxyPort;

    public ServerProfile() {
    }

    public ServerProfile(String jsonString) {
        parseJSONString(jsonString);
    }

    public ServerProfile(String serverIP, int serverPort, int protocol, int serverType) {
        mServerIP = serverIP;
        mServerPort = serverPort;
        mProtocol = protocol;
        mServerType = serverType;
    }

    public String getServerIP() {
        return mServerIP;
    }

    public void setServerIP(String serverIP) {
        mServerIP = serverIP;
    }

    public int getServerPort() {
        return mServerPort;
    }

    public void setServerPort(int serverPort) {
        mServerPort = serverPort;
    }

    public int getProtocol() {
        return mProtocol;
    }

    public int getServerType() {
        return mServerType;
    }

    public void setServerType(int serverType) {
        mServerType = serverType;
    }

    public String getProxyIP() {
        return mProxyIP;
    }

    public int getPorxyPort() {
        return mProxyPort;
    }

    /**
     * The port is not checked, so a profile with a non-empty IP, TCP protocol and port 0 still
     * counts as valid.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(mServerIP) && mProtocol != SessionConst.PROTOCOL_NONE;
    }

    @Override
    public boolean parseJSONString(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return false;
        }
        try {
            JSONObject object = new JSONObject(jsonString);
            // Missing keys fall back to null for the IP and 0 for the ints, so JSON without a
            // protocol becomes PROTOCOL_NONE. A string that is not a JSON object throws before any
            // field is assigned, which leaves the earlier values in place.
            mServerIP = object.optString(KEY_IP, null);
            mServerPort = object.optInt(KEY_PORT);
            mProtocol = object.optInt(KEY_PROTOCOL);
            mServerType = object.optInt(KEY_TYPE);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject object = new JSONObject();
        try {
            object.put(KEY_IP, mServerIP);
            object.put(KEY_PORT, mServerPort);
            object.put(KEY_PROTOCOL, mProtocol);
            object.put(KEY_TYPE, mServerType);
        } catch (Exception ignored) {
        }
        return object;
    }

    @Override
    public String toJSONString() {
        return toJSONObject().toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Server type is left out, so the same endpoint stored once as optimum and once as backup
        // compares equal, and a set of profiles holds it once.
        if (!(o instanceof ServerProfile)) {
            return false;
        }
        ServerProfile other = (ServerProfile) o;
        return TextUtils.equals(mServerIP, other.mServerIP) && mServerPort == other.mServerPort
                && mProtocol == other.mProtocol;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields as equals, weighted by powers of 31; for example, a null
        // IP, port 443 and TCP give 443 * 31 + 1 = 13734.
        return (mServerIP == null ? 0 : mServerIP.hashCode()) * 31 * 31 + mServerPort * 31 + mProtocol;
    }

    @Override
    public String toString() {
        return "ServerProfile[" + mServerIP + ":" + mServerPort + ", protocol=" + mProtocol
                + ", type=" + mServerType + "]";
    }
}
