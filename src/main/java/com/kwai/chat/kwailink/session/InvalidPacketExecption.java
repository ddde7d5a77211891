package com.kwai.chat.kwailink.session;

/**
 * A received byte stream that is not a link packet: no tag (1), a bad length (2) or too large (3).
 */
public class InvalidPacketExecption extends Exception {
    public int errCode;

    public InvalidPacketExecption(String message, int errCode) {
        super(message);
        this.errCode = errCode;
    }
}
