/*
 * Callback for a QR code scan's outcome, given as a code and a message.
 */
package com.kwai.common.user;

public interface AllinScanQRCodeListener {
    void onResult(int code, String msg);
}
