/*
 * Stand-in for com.kuaishou.aegon.httpdns.HttpDnsResolver of the Aegon network library (native,
 * not served), which asks an HTTP DNS service for a host's addresses. Here the system resolver
 * answers, IPv4 only (callers put the address into the URL in place of the host); a host that does
 * not resolve gives an empty list.
 */
package com.kuaishou.aegon.httpdns;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class HttpDnsResolver {

    public static List<ResolvedIP> resolve(String host) {
        List<ResolvedIP> ips = new ArrayList<>();
        try {
            long start = System.nanoTime();
            InetAddress[] addresses = InetAddress.getAllByName(host);
            long rtt = (System.nanoTime() - start) / 1000000;
            for (InetAddress address : addresses) {
                if (address instanceof Inet4Address) {
                    ips.add(new ResolvedIP(host, address.getHostAddress(), "system", 60, rtt));
                }
            }
        } catch (UnknownHostException e) {
            // no address: the caller keeps the host name
        }
        return ips;
    }
}
