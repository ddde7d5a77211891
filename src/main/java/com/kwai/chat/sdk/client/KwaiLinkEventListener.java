/*
 * Callbacks the link raises for service token and relogin events.
 */
package com.kwai.chat.sdk.client;

public interface KwaiLinkEventListener {
    void onLinkEventGetServiceToken();

    void onLinkEventInvalidServiceToken();

    void onLinkEventRelogin(int clientType, String extraData);
}
