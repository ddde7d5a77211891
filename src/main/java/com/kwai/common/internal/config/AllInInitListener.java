/*
 * Reports how init ended: an error code with a message, or the channel.
 */
package com.kwai.common.internal.config;

public interface AllInInitListener {
    void onError(int code, String msg);

    void onSuccess(String channel);
}
