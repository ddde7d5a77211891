package com.kwai.video.ksvodplayerkit.HttpDns;

import com.kuaishou.aegon.httpdns.ResolvedIP;

/**
 * One download candidate: the URL to fetch (its host may be replaced by a resolved IP), the URL it
 * came from, and the host name to send as Host when the URL holds an IP.
 */
public class DnsResolvedUrl {
    public final String mHost;
    public final String mOriginalUrl;
    public final String mUrl;
    public final ResolvedIP mResolvedIP;

    public DnsResolvedUrl(String host, String originalUrl, String url, ResolvedIP resolvedIP) {
        mHost = host;
        mOriginalUrl = originalUrl;
        mUrl = url;
        mResolvedIP = resolvedIP;
    }
}
