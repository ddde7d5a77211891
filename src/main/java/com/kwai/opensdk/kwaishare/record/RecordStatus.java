/*
 * Recorder states as plain constants; no transitions are defined here.
 */
package com.kwai.opensdk.kwaishare.record;

public enum RecordStatus {
    STATUS_IDLE, STATUS_INIT, STATUS_RECODING, STATUS_PAUSE
}
