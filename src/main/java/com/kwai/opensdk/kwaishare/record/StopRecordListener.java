/*
 * Stop outcomes: ended, or an error with a code and message.
 */
package com.kwai.opensdk.kwaishare.record;

public interface StopRecordListener {
    void onRecordEnd();

    void onRecordEndError(int code, String msg);
}
