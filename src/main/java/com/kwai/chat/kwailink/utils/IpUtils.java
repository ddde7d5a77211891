package com.kwai.chat.kwailink.utils;

import java.net.InetAddress;
import java.util.regex.Pattern;

/**
 * Addresses as the server sends them: IPv4 as an int in network byte order (first octet in the
 * high byte), IPv6 as 16 bytes.
 */
public class IpUtils {
    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    public static String intToIPv4(int ip) {
        return ((ip >>> 24) & 0xff) + "." + ((ip >>> 16) & 0xff) + "." + ((ip >>> 8) & 0xff) + "." + (ip & 0xff);
    }

    public static String bytesToIPv6(byte[] bytes) {
        if (bytes == null || bytes.length != 16) {
            return null;
        }
        try {
            return InetAddress.getByAddress(bytes).getHostAddress();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isValidIPv4(String ip) {
        return ip != null && IPV4.matcher(ip).matches();
    }
}
