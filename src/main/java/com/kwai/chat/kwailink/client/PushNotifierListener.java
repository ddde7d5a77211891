/*
 * Fed by ClientPushNotifierCallback, which calls each registered or fallback listener in turn.
 */
package com.kwai.chat.kwailink.client;

public interface PushNotifierListener {
    void onUploadLog(String logId);

    void onOtherPushNotifierData(String key, String data);
}
