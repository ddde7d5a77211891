/*
 * Start outcomes: an error with a code and message, started, or cancelled.
 */
package com.kwai.opensdk.kwaishare.record;

public interface StartRecordListener {
    void onRecordError(int code, String msg);

    void onRecordStart();

    void onRecordCancel();
}
