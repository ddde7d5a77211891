package com.kwai.chat.kwailink.dns;

import android.text.TextUtils;

import com.kwai.chat.kwailink.config.KwaiLinkIpInfoManager;
import com.kwai.chat.kwailink.utils.IpUtils;

import java.net.InetAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Resolves the backup host ahead of use and keeps the answers.
 */
public class DomainManager {
    private static final DomainManager INSTANCE = new DomainManager();
    private final Map<String, String> mResolved = new ConcurrentHashMap<>();

    public static DomainManager getInstance() {
        return INSTANCE;
    }

    public void startResolve() {
        final String host = KwaiLinkIpInfoManager.getInstance().getBackupHost();
        if (TextUtils.isEmpty(host) || isIp(host)) {
            return;
        }
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                resolve(host);
            }
        }, "KwaiLinkDns");
        t.setDaemon(true);
        t.start();
    }

    /**
     * The host's IP (resolving now if needed), or null when it cannot be resolved.
     */
    public String getDomainIP(String host) {
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        if (isIp(host)) {
            return host;
        }
        String ip = mResolved.get(host);
        return ip != null ? ip : resolve(host);
    }

    /**
     * The known IP of a host, or the input itself when it is already an IP or not yet resolved.
     */
    public String queryDomainIP(String host) {
        if (TextUtils.isEmpty(host) || isIp(host)) {
            return host;
        }
        String ip = mResolved.get(host);
        return ip != null ? ip : host;
    }

    private String resolve(String host) {
        try {
            String ip = InetAddress.getByName(host).getHostAddress();
            mResolved.put(host, ip);
            return ip;
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean isIp(String s) {
        return IpUtils.isValidIPv4(s) || s.indexOf(':') >= 0;
    }
}
