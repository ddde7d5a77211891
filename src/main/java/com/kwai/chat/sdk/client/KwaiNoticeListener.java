/*
 * Receives notices as a user id, notice command and data.
 */
package com.kwai.chat.sdk.client;

public interface KwaiNoticeListener {
    void onNoticeAccept(String uid, String noticeCmd, String data);
}
