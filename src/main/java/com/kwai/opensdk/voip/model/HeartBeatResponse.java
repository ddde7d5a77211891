/*
 * Heartbeat reply filled by Gson: the next period, whether the user is still in the room, and the
 * room's status code.
 */
package com.kwai.opensdk.voip.model;

import com.google.gson.annotations.SerializedName;

public class HeartBeatResponse extends BaseResponse {
    @SerializedName("heartbeat_period")
    long nextTime;
    @SerializedName("in_room")
    boolean inRoom;
    @SerializedName("room_status")
    int roomStatus;

    public long getNextTime() {
        return nextTime;
    }

    public int getRoomStatus() {
        return roomStatus;
    }

    public boolean isInRoom() {
        return inRoom;
    }

    /**
     * True only for status 1; any other value, including the default 0 when the key is absent,
     * counts as unusable.
     */
    public boolean roomIsUseable() {
        return 1 == roomStatus;
    }

    public void setNextTime(long nextTime) {
        this.nextTime = nextTime;
    }

    public void setRoomStatus(int roomStatus) {
        this.roomStatus = roomStatus;
    }
}
