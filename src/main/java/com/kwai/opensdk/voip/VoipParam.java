/*
 * Holds the options for entering a voice room: the room id, which enterRoom requires to be
 * non-empty, and flags to open the mic and speaker automatically, which default to false.
 */
package com.kwai.opensdk.voip;

public class VoipParam {
    private String roomId;
    private boolean autoOpenSpeaker;
    private boolean autoOpenMic;

    public String getRoomId() {
        return roomId;
    }

    public boolean isAutoOpenMic() {
        return autoOpenMic;
    }

    public boolean isAutoOpenSpeaker() {
        return autoOpenSpeaker;
    }

    public void setAutoOpenMic(boolean autoOpenMic) {
        this.autoOpenMic = autoOpenMic;
    }

    public void setAutoOpenSpeaker(boolean autoOpenSpeaker) {
        this.autoOpenSpeaker = autoOpenSpeaker;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
