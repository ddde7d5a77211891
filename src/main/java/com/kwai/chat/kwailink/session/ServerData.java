/*
 * Base for persisted server lists. mServers is read from and written to a JSON object keyed by the
 * subclass's server type, with each profile as its own JSON string inside the array and a ts field
 * for the timestamp. Subclasses fix the key and expose mServers through named accessors.
 */
package com.kwai.chat.kwailink.session;

import android.text.TextUtils;

import com.kwai.chat.components.utils.StringUtils;
import com.kwai.chat.kwailink.data.JSONable;
import com.kwai.chat.kwailink.debug.KwaiLinkLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServerData implements JSONable {

    private final String mServerType;
    protected List<ServerProfile> mServers;
    protected long mTimeStamp = 0;

    public ServerData(String serverType) {
        mServerType = serverType;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    /**
     * Returns false for empty input or any exception, and profiles parsed before the failure stay
     * in mServers. A missing or empty array sets mServers to null, empty profile strings are
     * skipped, and a missing ts reads as 0.
     */
    @Override
    public boolean parseJSONString(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return false;
        }
        try {
            JSONObject rootObject = new JSONObject(jsonStr);
            JSONArray array = rootObject.optJSONArray(mServerType);
            if (array != null && array.length() > 0) {
                mServers = new ArrayList<>();
                for (int i = 0; i < array.length(); ++i) {
                    String profileStr = array.getString(i);
                    if (!TextUtils.isEmpty(profileStr)) {
                        mServers.add(new ServerProfile(profileStr));
                    }
                }
            } else {
                mServers = null;
            }
            setTimeStamp(rootObject.optLong("ts"));
            return true;
        } catch (Exception e) {
            KwaiLinkLog.e("", e);
            return false;
        }
    }

    public void setTimeStamp(long timeStamp) {
        mTimeStamp = timeStamp;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Null or empty lists are written without the array key, so parsing the result back
            // gives null; null profiles and empty profile strings are left out.
            if (mServers != null && !mServers.isEmpty()) {
                JSONArray array = new JSONArray();
                for (ServerProfile profile : mServers) {
                    if (profile != null) {
                        String profileStr = profile.toJSONString();
                        if (!TextUtils.isEmpty(profileStr)) {
                            array.put(profileStr);
                        }
                    }
                }
                jsonObject.put(mServerType, array);
            }
            jsonObject.put("ts", getTimeStamp());
        } catch (Exception e) {
            KwaiLinkLog.e("", e);
        }
        return jsonObject;
    }

    @Override
    public String toJSONString() {
        return toJSONObject().toString();
    }

    @Override
    public String toString() {
        return "[" + mServerType + " = " + StringUtils.join(mServers, ";") + ",timeStamp = " + getTimeStamp() + "]";
    }
}
