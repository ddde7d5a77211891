/*
 * Each method is one event the service reports. ClientLinkEventCallback fans each call out to
 * every listener added there, or to the client's fallback set when none was added.
 */
package com.kwai.chat.kwailink.client;

/**
 * Link events. Connect states: 0 disconnected, 1 connecting, 2 connected.
 */
public interface LinkEventListener {
    void onLinkEventConnectStateChanged(int oldState, int newState);

    void onLinkEventIgnoreActionDueToLogoff();

    void onLinkEventGetServiceToken();

    void onLinkEventInvalidServiceToken();

    void onLinkEventAppIdUpdated(int appId);

    void onLinkEventRelogin(int clientType, String extraData);

    void onLinkEventLogoff();

    void onLinkEventInvalidPacket();
}
