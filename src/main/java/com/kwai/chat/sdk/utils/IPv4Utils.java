/*
 * Turns an int-encoded IPv4 address into text by handing it to IpUtils.intToIPv4.
 */
package com.kwai.chat.sdk.utils;

import com.kwai.chat.kwailink.utils.IpUtils;

public class IPv4Utils {

    public static String hexToIp(int ip) {
        return IpUtils.intToIPv4(ip);
    }
}
