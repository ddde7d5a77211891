package com.kwai.chat.sdk.client;

/**
 * Whether the signal link can send. onSendAvailableStateChanged comes when the state changes;
 * onSendAvailableStateUpdated on every report.
 */
public interface SendAvailableStateChangeListener {
    void onSendAvailableStateChanged(boolean isSendAvailable);

    default void onSendAvailableStateUpdated(boolean isSendAvailable) {
    }

    default void setSendAvailableLastRecord(Boolean lastRecord) {
    }
}
