/*
 * Asks Device.Network whether an active network is connected.
 */
package com.kwai.chat.kwailink.os.network;

import com.kwai.chat.kwailink.os.Device;

public class NetworkDash {

    public static boolean isAvailable() {
        return Device.Network.isAvailable();
    }
}
