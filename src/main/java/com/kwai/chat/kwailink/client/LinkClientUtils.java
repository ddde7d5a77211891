/*
 * Passes the code straight to KwaiLinkCode for client-side callers.
 */
package com.kwai.chat.kwailink.client;

import com.kwai.chat.kwailink.constants.KwaiLinkCode;

public class LinkClientUtils {

    public static boolean isSuccessCode(int code) {
        return KwaiLinkCode.isSuccessCode(code);
    }
}
