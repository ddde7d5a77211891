package com.kwai.chat.kwailink.base;

/**
 * A send that failed with a link error code (see SendPacketListener.onFailed).
 */
public class KwaiLinkException extends Exception {
    private final int mErrorCode;

    public KwaiLinkException(int errorCode, String message) {
        super(message);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
