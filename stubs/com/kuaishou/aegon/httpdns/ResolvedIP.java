/*
 * Stand-in for com.kuaishou.aegon.httpdns.ResolvedIP of the Aegon network library (native, not
 * served): one address that HttpDns resolved for a host.
 */
package com.kuaishou.aegon.httpdns;

public class ResolvedIP {
    public final String mHost;
    public final String mIP;
    public final String mResolver;
    public final long mTtl;
    public final long mRtt;

    public ResolvedIP(String host, String ip, String resolver, long ttl, long rtt) {
        mHost = host;
        mIP = ip;
        mResolver = resolver;
        mTtl = ttl;
        mRtt = rtt;
    }
}
