/*
 * Receives the outcome of a share as a code and a message.
 */
package com.kwai.common.plugins;

public interface IKwaiShareCallback {
    void onShareResponse(int code, String msg);
}
