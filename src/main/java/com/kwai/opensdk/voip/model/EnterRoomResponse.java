/*
 * Adds the server's heartbeat period to the base response; Gson fills it from the heartbeat_period
 * key.
 */
package com.kwai.opensdk.voip.model;

import com.google.gson.annotations.SerializedName;

public class EnterRoomResponse extends BaseResponse {
    @SerializedName("heartbeat_period")
    public long heartbeatPeriod;

    public long getHeartbeatPeriod() {
        return heartbeatPeriod;
    }

    public void setHeartbeatPeriod(long heartbeatPeriod) {
        this.heartbeatPeriod = heartbeatPeriod;
    }
}
