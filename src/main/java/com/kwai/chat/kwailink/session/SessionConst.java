/*
 * Protocol codes used by ServerProfile, where 0 makes a profile invalid, plus a lookup from code
 * to name for the two real transports.
 */
package com.kwai.chat.kwailink.session;

public class SessionConst {
    public static final int PROTOCOL_NONE = 0;
    public static final int PROTOCOL_TCP = 1;
    public static final int PROTOCOL_QUIC = 3;

    /**
     * "TCP" for 1, "QUIC" for 3, else null.
     */
    public static String getProtocol(int protocol) {
        switch (protocol) {
            case PROTOCOL_TCP:
                return "TCP";
            case PROTOCOL_QUIC:
                return "QUIC";
            default:
                return null;
        }
    }
}
