package com.kwai.chat.kwailink.config;

import android.text.TextUtils;

import com.kwai.chat.kwailink.session.ServerProfile;

import java.util.ArrayList;
import java.util.List;

/**
 * The servers an app names for the link to fall back to when it knows no better ones: backup IPs,
 * a backup host and the ports to try.
 */
public class KwaiLinkDefaultServerInfo {
    private static final int PROTOCOL_TCP = 1;
    private static final int TYPE_BACKUP_HOST = 4;
    private static final int TYPE_BACKUP_IP = 5;

    private final List<String> mBackupIpList = new ArrayList<>();
    private String mBackupHost;
    private int[] mPortArray = new int[]{443, 80, 14000};

    public KwaiLinkDefaultServerInfo addDefaultBackupIp(String ip) {
        if (!TextUtils.isEmpty(ip)) {
            mBackupIpList.add(ip);
        }
        return this;
    }

    public KwaiLinkDefaultServerInfo setDefaultBackupHost(String host) {
        mBackupHost = host;
        return this;
    }

    public KwaiLinkDefaultServerInfo setPortArray(int[] ports) {
        if (ports != null && ports.length > 0) {
            mPortArray = ports.clone();
        }
        return this;
    }

    public int[] getPortArray() {
        return mPortArray.clone();
    }

    public ServerProfile getDefaultBackupHostServerProfile() {
        if (TextUtils.isEmpty(mBackupHost)) {
            return null;
        }
        return new ServerProfile(mBackupHost, mPortArray[0], PROTOCOL_TCP, TYPE_BACKUP_HOST);
    }

    /**
     * New profiles on each call: callers set their ports in place.
     */
    public List<ServerProfile> getDefaultBackupIpServerProfileList() {
        List<ServerProfile> list = new ArrayList<>(mBackupIpList.size());
        for (String ip : mBackupIpList) {
            list.add(new ServerProfile(ip, mPortArray[0], PROTOCOL_TCP, TYPE_BACKUP_IP));
        }
        return list;
    }

    public boolean isDefaultBackupHost(String host) {
        return mBackupHost != null && mBackupHost.equalsIgnoreCase(host);
    }
}
