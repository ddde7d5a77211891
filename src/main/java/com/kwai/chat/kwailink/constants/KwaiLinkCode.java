/*
 * Classifies result codes by comparing them with the server's ImResponse.LinkErrorCode constants.
 * The negative constants name failures that the client finds itself.
 */
package com.kwai.chat.kwailink.constants;

import com.kuaishou.im.nano.ImResponse;

/**
 * Link error codes: the server's ImResponse.LinkErrorCode values, and the client's own negatives
 * (-1000 time-out, -1001 disconnected, -1002 cached time-out, -1003 nothing to send, -1004 link
 * not ready).
 */
public class KwaiLinkCode {
    public static final int SEND_TIMEOUT = -1000;
    public static final int DISCONNECTED = -1001;
    public static final int CACHED_TIMEOUT = -1002;
    public static final int NO_DATA = -1003;
    public static final int NOT_READY = -1004;

    /**
     * Only the server's success value passes; the client's own negative codes all fail this check.
     */
    public static boolean isSuccessCode(int code) {
        return code == ImResponse.LinkErrorCode.SUCC;
    }

    public static boolean isForceReconnectCode(int code) {
        return code == ImResponse.LinkErrorCode.FORCE_RECONNECT;
    }

    /**
     * Groups five token failures so that callers can treat them alike; a login on another device
     * is kept separate in isReloginCode.
     */
    public static boolean isInvalidTokenCode(int code) {
        return code == ImResponse.LinkErrorCode.INVALID_TOKEN
                || code == ImResponse.LinkErrorCode.INVALID_TOKEN_PASSWORD_CHANGED
                || code == ImResponse.LinkErrorCode.INVALID_TOKEN_TOKEN_EXPIRED
                || code == ImResponse.LinkErrorCode.INVALID_TOKEN_TOKEN_VALUE_ERROR
                || code == ImResponse.LinkErrorCode.INVALID_FORMAT_TOKEN;
    }

    public static boolean isReloginCode(int code) {
        return code == ImResponse.LinkErrorCode.INVALID_TOKEN_LOGIN_ON_OTHER_DEVICE;
    }
}
