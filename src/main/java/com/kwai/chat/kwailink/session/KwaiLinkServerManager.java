/*
 * Builds the ordered list of servers that a session tries to connect to, then hands them out one
 * at a time. reset gathers recent, optimum, backup-host and backup-IP profiles from
 * KwaiLinkIpInfoManager and gives each a random port from the available ports. It drops duplicates
 * by IP and protocol, then returns either the recent servers or the first batch of the combined
 * list. getNextRunHorseProfile walks the rest of that list from the index that reset leaves
 * behind, so reset must run first. save records a profile that connected as the recent server for
 * its protocol.
 */
package com.kwai.chat.kwailink.session;

import android.text.TextUtils;

import com.kwai.chat.kwailink.config.KwaiLinkIpInfoManager;
import com.kwai.chat.kwailink.debug.KwaiLinkLog;
import com.kwai.chat.kwailink.dns.DomainManager;
import com.kwai.chat.kwailink.os.Device;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class KwaiLinkServerManager {
    private static final String TAG = "LinkSerMgr";

    // 服务器轮循列表
    private List<ServerProfile> mRunHorseServerList = null;

    /**
     * Position of the next profile getNextRunHorseProfile returns; reset sets it to 0 or to the
     * count it already returned, so fallback tries continue after the first batch.
     */
    private int mRunHorseServerListIndex = 0; // 记录上次记录的下标
    /**
     * The cap is checked against the index, so it counts profiles returned by reset as well as
     * those handed out afterwards.
     */
    private int mRunHorseServerIpLimitCount = 0; // 控制插入的ip数。默认为0即不限制

    public KwaiLinkServerManager() {
    }

    /**
     * Example: 3 ports, 5 profiles and limit 2 give 2; with a limit of 0 or below the limit is
     * ignored and the result is 3.
     */
    private static int getRealSessionCount(int portCount, int backupServerIPCount, int limitCount) {
        // 与RunHorse模式类似，取port数与IP数的较小值, 最多不超过配置的IP数
        if (limitCount > 0) {
            return Math.min(Math.min(portCount, backupServerIPCount), limitCount);
        }
        return Math.min(portCount, backupServerIPCount);
    }

    public void setRunHorseServerIpLimitCount(int runHorseServerLimitCount) {
        mRunHorseServerIpLimitCount = runHorseServerLimitCount;
    }

    /**
     * Matches on IP string and protocol only, ignoring the port. Reference entries with an empty
     * IP never match, null source entries are kept, and null or empty lists change nothing.
     * Returns true if anything was removed.
     */
    private boolean removeAllWithMatchedIPAndProtocol(List<ServerProfile> source, List<ServerProfile> reference) {
        if (reference == null || reference.isEmpty() || source == null || source.isEmpty()) {
            return false;
        }
        boolean bRemoved = false;
        // 在source中移除与reference中相同IP+Protocol的ServerProfile
        Iterator<ServerProfile> iter = source.iterator();
        while (iter.hasNext()) {
            ServerProfile cur = iter.next();
            if (cur == null) {
                continue;
            }
            for (ServerProfile tmp : reference) {
                if (tmp != null && !TextUtils.isEmpty(tmp.getServerIP())
                        && tmp.getServerIP().equals(cur.getServerIP()) && tmp.getProtocol() == cur.getProtocol()) {
                    iter.remove();
                    bRemoved = true;
                    break;
                }
            }
        }
        return bRemoved;
    }

    /**
     * Returns null when the network is down, the limit is reached, or the list is used up.
     * Example: with limit 2 and reset having returned two profiles, the first call already returns
     * null.
     */
    public ServerProfile getNextRunHorseProfile() {
        if (!Device.Network.isAvailable()) {
            KwaiLinkLog.e(TAG, "getNextRunHorseProfile, Network is not available!!!");
            return null;
        }
        if (mRunHorseServerIpLimitCount > 0 && mRunHorseServerListIndex >= mRunHorseServerIpLimitCount) {
            KwaiLinkLog.e(TAG, "getNextRunHorseProfile, mRunHorseServerIpLimitCount exceeded!!!");
            return null;
        }
        if (mRunHorseServerListIndex >= mRunHorseServerList.size()) {
            KwaiLinkLog.e(TAG, "getNextRunHorseProfile, mRunHorseServerList run out!!!");
            return null;
        }
        ServerProfile profile = mRunHorseServerList.get(mRunHorseServerListIndex);
        mRunHorseServerListIndex++;
        return profile;
    }

    /**
     * Rebuilds the list on every call. If any recent TCP server shares IP and protocol with an
     * optimum server, all recent servers are returned and the index stays 0. Otherwise the first
     * getRealSessionCount profiles are returned and the index moves past them. Recent servers
     * never enter the list, and isBackgroud only affects logging.
     */
    public ServerProfile[] reset(boolean isBackgroud) {

        // 一些固定端口，多端口循环使用
        int[] ports = KwaiLinkIpInfoManager.getInstance().getAvailablePorts();

        // 最近成功连接过的服务器
        final List<ServerProfile> recentlyServers = new ArrayList<>();
        RecentlyServerData recentlyTcpServerData = KwaiLinkIpInfoManager.getInstance().getRecentlyTcpServerList();
        if (recentlyTcpServerData != null && recentlyTcpServerData.getRecentlyServers() != null) {
            recentlyServers.addAll(recentlyTcpServerData.getRecentlyServers());
        }
        // 最近连接成功的服务器列表使用随机端口
        for (ServerProfile profile : recentlyServers) {
            // Math.random() is below 1, so the index lies within the array; each profile draws on
            // its own, so two may share a port.
            int randomPortIndex = (int) (Math.random() * ports.length);
            int randomPort = ports[randomPortIndex];
            profile.setServerPort(randomPort);
        }
        KwaiLinkLog.i(TAG, "recentlyTcpServers size = " + recentlyServers.size());

        // 配置的优质服务器列表
        boolean bExistSameServer = false;
        final List<ServerProfile> optimumServers = new ArrayList<>();
        OptimumServerData optimumServerData = KwaiLinkIpInfoManager.getInstance().getOptimumTcpServerList();
        if (optimumServerData != null && optimumServerData.getOptimumServers() != null) {
            optimumServers.addAll(optimumServerData.getOptimumServers());
            // 若recentlyServers已经存在，则先从optimumServers中剔除，然后再添加到运行轮询列表中
            bExistSameServer = removeAllWithMatchedIPAndProtocol(optimumServers, recentlyServers);
            Collections.shuffle(optimumServers); // 随机
            for (ServerProfile profile : optimumServers) {
                int randomPortIndex = (int) (Math.random() * ports.length);
                int randomPort = ports[randomPortIndex];
                profile.setServerPort(randomPort);
            }
        }
        KwaiLinkLog.i(TAG, "optimumTcpServers size = " + optimumServers.size());

        // 备份域名列表
        final List<ServerProfile> backupHostServers = new ArrayList<>();
        String backupHost = KwaiLinkIpInfoManager.getInstance().getBackupHost();
        if (!TextUtils.isEmpty(backupHost)) {
            int randomPortIndex = (int) (Math.random() * ports.length);
            int randomPort = ports[randomPortIndex];
            backupHostServers.add(new ServerProfile(backupHost, randomPort, 1, 4));
        }
        KwaiLinkLog.i(TAG, "backupHostServers size = " + backupHostServers.size());

        // 备份IP列表
        final List<ServerProfile> backupIPServers = new ArrayList<>();
        List<ServerProfile> serverProfiles = KwaiLinkIpInfoManager.getInstance().getBackupServerList();
        if (serverProfiles != null) {
            backupIPServers.addAll(serverProfiles);
            Collections.shuffle(backupIPServers); // 随机
            // 备份IP列表使用随机端口
            for (ServerProfile profile : backupIPServers) {
                int randomPortIndex = (int) (Math.random() * ports.length);
                int randomPort = ports[randomPortIndex];
                profile.setServerPort(randomPort);
            }
        }
        KwaiLinkLog.i(TAG, "backupIPServers size = " + backupIPServers.size());

        // 填充RunHorse列表优先级: 优质服务器 > 备份域名 > 备份ip
        mRunHorseServerList = new ArrayList<>();
        mRunHorseServerListIndex = 0;

        mRunHorseServerList.addAll(optimumServers);
        // 从备份域名列表里移除与优质列表里相同的item，再添加到RunHorse列表
        removeAllWithMatchedIPAndProtocol(backupHostServers, mRunHorseServerList);
        mRunHorseServerList.addAll(backupHostServers);
        // 从备份IP列表里移除与之前列表里相同的item，再添加到RunHorse列表
        removeAllWithMatchedIPAndProtocol(backupIPServers, mRunHorseServerList);
        mRunHorseServerList.addAll(backupIPServers);

        // RunHorse运行策略
        List<ServerProfile> packetWaitingServer = new ArrayList<>();

        // No1: 若当前recentlyServer在optimumServers中已经存在，则直接使用recentlyServer
        if (bExistSameServer) {
            packetWaitingServer.addAll(recentlyServers);
            Iterator<ServerProfile> iter = recentlyServers.iterator();
            while (iter.hasNext()) {
                ServerProfile runHorseProfile = iter.next();
                KwaiLinkLog.i(TAG, "reset isBackgroud = " + isBackgroud + ",has recently tcp server"
                        + runHorseProfile);
            }
        }

        if (!packetWaitingServer.isEmpty()) {
            return packetWaitingServer.toArray(new ServerProfile[0]); // 直接使用，无需回捞
        }

        // 尝试连接的IP数 = min(mRunHorseServerIpLimitCount, ip数, port数)
        mRunHorseServerListIndex = getRealSessionCount(ports.length, mRunHorseServerList.size(), mRunHorseServerIpLimitCount);

        for (int i = 0; i < mRunHorseServerListIndex; i++) {
            KwaiLinkLog.i(TAG, "reset isBackgroud = " + isBackgroud + ",has no recently quic or tcp server, so try"
                    + mRunHorseServerListIndex + ",server No." + i + ":" + mRunHorseServerList.get(i));
        }
        List<ServerProfile> runHorseList = mRunHorseServerList.subList(0, mRunHorseServerListIndex);
        return runHorseList.toArray(new ServerProfile[0]);

    }

    /**
     * Resolves the host to an IP and sets the server type on the caller's object before checking
     * the protocol, so the object is changed even when false is returned. Only QUIC and TCP
     * profiles are stored, each as a one-element list.
     */
    public boolean save(ServerProfile serverProfile) { // 存储最近活跃链接的server address
        if (serverProfile == null) {
            return false;
        }
        // 把域名转换成IP
        String ip = DomainManager.getInstance().queryDomainIP(serverProfile.getServerIP());
        serverProfile.setServerIP(ip);
        // 更新最近使用的服务器IP
        serverProfile.setServerType(3);
        if (serverProfile.getProtocol() == SessionConst.PROTOCOL_QUIC) {
            KwaiLinkLog.i(TAG, "Update recently quic server");
            KwaiLinkIpInfoManager.getInstance().setRecentlyQuicServers(Collections.singletonList(serverProfile));
        } else if (serverProfile.getProtocol() == SessionConst.PROTOCOL_TCP) {
            KwaiLinkLog.i(TAG, "Update recently tcp server");
            KwaiLinkIpInfoManager.getInstance().setRecentlyTcpServers(Collections.singletonList(serverProfile));
        } else {
            KwaiLinkLog.i(TAG, "Unknown recent server protocol type");
            return false;
        }
        return true;
    }
}
