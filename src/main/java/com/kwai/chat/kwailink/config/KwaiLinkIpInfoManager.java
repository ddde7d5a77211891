/*
 * Caches server addresses, ports and backup hosts in memory and in one SharedPreferences file,
 * scoped by country code and, for optimum and recent servers, by the current network key. Getters
 * load lazily: a null field is filled from storage on first use, and remote values fall back to
 * the default server info and then to built-in ports. Setters update the field under the instance
 * lock and hand the write to a Runnable passed to post, where a generation check drops writes
 * queued before clearAll. setCountryCode and clearAll null every cache, so the next getter reloads
 * from the keys of the current country code.
 */
package com.kwai.chat.kwailink.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.async.CustomHandlerThread;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.debug.KwaiLinkLog;
import com.kwai.chat.kwailink.os.Device;
import com.kwai.chat.kwailink.session.OptimumServerData;
import com.kwai.chat.kwailink.session.RecentlyServerData;
import com.kwai.chat.kwailink.session.ServerData;
import com.kwai.chat.kwailink.session.ServerProfile;
import com.kwai.chat.kwailink.utils.IpUtils;
import com.kwai.chat.kwailink.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single instance per process; it also owns the queue through which post runs the deferred
 * SharedPreferences writes, while processMessage handles no messages.
 */
public class KwaiLinkIpInfoManager extends CustomHandlerThread {

    /**
     * 客户端连接通道信息的相关类
     */
    private static final String TAG = "LinkIpInfoMgr";

    /**
     * One preferences file holds every key for every country code, so deleteAllSP wipes all of
     * them at once.
     */
    static final String PREF_KWAILINK_CONFIG_FILE_NAME = "kwailink_ip_info";

    /**************************** PREF_KEY_* ************************************/
    private static final String PREF_KEY_OPTIMUM_QUIC_SERVERS = "opt_quic_servers";             // QUIC优选服务器IP
    /**
     * Each PREF_KEY_* constant is a base key; getPrefKeyWithCountryCode appends "_" plus the
     * country code when one is set.
     */
    private static final String PREF_KEY_OPTIMUM_TCP_SERVERS = "opt_servers";                   // TCP优选服务器IP
    private static final String PREF_KEY_RECENTLY_QUIC_SERVERS = "recently_quic_servers";        // QUIC近期联通服务器IP
    private static final String PREF_KEY_RECENTLY_TCP_SERVERS = "recently_servers";              // TCP近期连通IP
    private static final String PREF_KEY_BACKUP_IP = "backup_ip";                               // 备用IP
    private static final String PREF_KEY_BACKUP_HOST = "backup_host";                           // 备用域名
    private static final String PREF_KEY_REMOTE_PORTS = "remote_ports";                         // 远程配置的可以连接的端口

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile KwaiLinkIpInfoManager sInstance;

    /**
     * Fallback source for ports, backup IPs and backup host when no remote value is cached;
     * replacing it with different content clears all caches.
     */
    private KwaiLinkDefaultServerInfo mDefaultServerInfo = null;
    // 备用IP
    private List<ServerProfile> mRemoteBackupIPList = null;
    // 备用HOST
    private ServerProfile mRemoteBackupHost = null;
    // 远程配置的可以连接的端口
    private List<Integer> mRemotePortList = null;

    // 优选服务器IP
    private ConcurrentHashMap<String, OptimumServerData> mOptimumQuicIPMap = null;
    /**
     * Keyed by Device.Network.getKey(), so each network keeps its own optimum list; null until
     * first set or loaded.
     */
    private ConcurrentHashMap<String, OptimumServerData> mOptimumTcpIPMap = null;

    // 近期联通IP
    private ConcurrentHashMap<String, RecentlyServerData> mRecentlyQuicIPMap = null;
    /**
     * Same per-network keying as the optimum maps, holding the recently connected servers.
     */
    private ConcurrentHashMap<String, RecentlyServerData> mRecentlyTcpIPMap = null;

    /**
     * Selects which stored keys the loaders and savers use; changing it goes through
     * setCountryCode so stale caches are dropped.
     */
    private String mCountryCode;

    // Incremented by clearAll; saves posted before that are then dropped.
    private int mSaveGeneration = 0;

    /**
     * The outer null check skips the lock once the instance exists; the inner check stops two
     * threads that both saw null from each building one.
     */
    public static KwaiLinkIpInfoManager getInstance() {
        if (sInstance == null) {
            synchronized (KwaiLinkIpInfoManager.class) {
                if (sInstance == null) {
                    sInstance = new KwaiLinkIpInfoManager();
                }
            }
        }

        return sInstance;
    }

    private KwaiLinkIpInfoManager() {
        super(TAG);
    }

    @Override
    protected void processMessage(Message msg) {

    }

    /**
     * 设置默认的服务器信息，若与当前设置不一致则清理所有缓存
     */
    public void setKwaiLinkDefaultServerInfo(KwaiLinkDefaultServerInfo serverInfo) {
        // The caches are cleared only when an old and a new info both exist and differ.
        if (mDefaultServerInfo != null && serverInfo != null
                && !checkConsistentServerInfoSettings(serverInfo)) {
            // Runs before the new info is stored, so cached remote and learned servers from the
            // old settings never mix with the new defaults.
            clearAll();
        }

        mDefaultServerInfo = serverInfo;

        if (mDefaultServerInfo != null) {
            KwaiLinkLog.i(TAG, "Set default server info :" + mDefaultServerInfo);
        }
    }

    /**
     * 判断更新后的连接信息与当前设置是否一致
     */
    private boolean checkConsistentServerInfoSettings(KwaiLinkDefaultServerInfo serverInfo) {
        // With either side null the settings count as inconsistent, though the caller only gets
        // here when both are set.
        if (mDefaultServerInfo == null || serverInfo == null) {
            return false;
        }

        ServerProfile backupHostProfile = serverInfo.getDefaultBackupHostServerProfile();
        List<ServerProfile> profileList = serverInfo.getDefaultBackupIpServerProfileList();
        List<ServerProfile> curBackupIpProfileList = mDefaultServerInfo.getDefaultBackupIpServerProfileList();

        boolean hostIsSame = true;

        // The host is compared only when the new info has one; a new info without a backup host
        // keeps hostIsSame true.
        if (backupHostProfile != null) {
            // 备用域名的地址是否相同
            hostIsSame = mDefaultServerInfo.isDefaultBackupHost(backupHostProfile.getServerIP());
        }


        // Lists are compared by position and only when both exist; for example [A, B] against [B,
        // A] returns false, while a null list on either side skips the check.
        if (profileList != null && curBackupIpProfileList != null) {
            // 备用IP的地址是否相同
            if (profileList.size() != curBackupIpProfileList.size()) {
                return false;
            }

            for (int i = 0; i < profileList.size(); i++) {
                // A pair where either element is null is skipped, so a null entry never counts as
                // a difference.
                if (profileList.get(i) != null && curBackupIpProfileList.get(i) != null) {
                    if (!profileList.get(i).equals(curBackupIpProfileList.get(i))) {
                        return false;
                    }
                }
            }
        }

        return hostIsSame;
    }

    public synchronized void setCountryCode(String countryCode) {
        // Caches are nulled before the code changes, so no getter keeps serving values loaded
        // under the old country key; stored data is left in place.
        reset();
        mCountryCode = countryCode;
    }

    /**
     * Only the in-memory fields are cleared; the default server info and the country code survive,
     * and every getter reloads on its next call.
     */
    private synchronized void reset() {
        mRemoteBackupIPList = null;
        mRemoteBackupHost = null;
        mRemotePortList = null;
        mOptimumTcpIPMap = null;
        mRecentlyTcpIPMap = null;
        mOptimumQuicIPMap = null;
        mRecentlyQuicIPMap = null;
    }

    public boolean isSameCountryCode(String countryCode) {
        // Both codes pass through StringUtils.getStringNotNull before equals, so a null argument
        // or a null stored code does not throw here.
        return StringUtils.getStringNotNull(countryCode).equals(StringUtils.getStringNotNull(mCountryCode));
    }

    public synchronized void clearAll() {
        // 清理所有的相关信息
        mSaveGeneration++;
        deleteAllSP();

        reset();
    }

    /**
     * Synchronized on the instance like clearAll, so the generation check and the write cannot
     * interleave with a clear.
     */
    private synchronized void putValueIfCurrent(int generation, String key, String value) {
        if (generation == mSaveGeneration) {
            putValue(key, value);
        }
    }

    /*********************************备用IP相关设置************************************/

    public synchronized void setRemoteBackupServerList(List<ServerProfile> profileList) {
        // The list is kept as given, even when empty; the save below skips null or empty lists, so
        // in that case the stored value stays as it was while getBackupServerList falls back to
        // defaults.
        mRemoteBackupIPList = profileList;

        saveRemoteBackupIpList(mRemoteBackupIPList, mCountryCode);
    }


    /*********************************备用Host域名相关设置************************************/

    public synchronized void setRemoteBackupHostServer(ServerProfile profile) {
        // A null profile is ignored, so it cannot remove a host that is already set.
        if (profile != null) {
            mRemoteBackupHost = profile;

            saveRemoteBackupHost(mRemoteBackupHost, mCountryCode);
        }
    }

    /*********************************远程配置的端口相关************************************/

    public synchronized void setRemotePortList(List<Integer> portList) {
        // Null or empty input is dropped, so a previously set or stored port list stays in effect.
        if (portList == null || portList.isEmpty()) {
            return;
        }

        mRemotePortList = portList;

        saveRemotePortList(mRemotePortList, mCountryCode);
    }


    /*********************************可用端口相关************************************/
    /**
     * 获取可用的端口号
     * 优先使用远程配置的端口号，其次使用默认配置的端口号
     */
    public synchronized int[] getAvailablePorts() {
        // Loads from storage on first use; loadRemotePorts returns null only when nothing is
        // stored.
        if (mRemotePortList == null) {
            mRemotePortList = loadRemotePorts(mCountryCode);
        }

        if (mRemotePortList == null) {
            // An empty list is cached so later calls skip reloading storage until a reset.
            mRemotePortList = new ArrayList<>();
        }


        // Order is kept: a stored [8080, 443] yields {8080, 443}, and remote ports fully replace
        // the defaults rather than adding to them.
        if (!mRemotePortList.isEmpty()) {
            int[] ports = new int[mRemotePortList.size()];
            for (int index = 0; index < mRemotePortList.size(); ++index) {
                ports[index] = mRemotePortList.get(index);
            }

            return ports;
        }

        if (mDefaultServerInfo != null) {
            return mDefaultServerInfo.getPortArray();
        }

        // 默认情况，可用的端口号是 443、80、14000
        return new int[]{443, 80, 14000};
    }


    /****************************************ABTest 相关************************************/
    private int[] getAbtestPorts(String portIds) {
        // Parses a comma list such as "80,abc,-1,443" into {80, 443}: parseIntWithDefault turns
        // "abc" into 0, and values of zero or below are dropped.
        if (portIds == null || portIds.length() <= 0) {
            return null;
        }

        String[] pids = portIds.split(",");

        if (pids.length <= 0) {
            return null;
        }

        List<Integer> pidList = new ArrayList<>();
        int pid;
        for (String item : pids) {
            pid = Utils.parseIntWithDefault(item, 0);
            if (pid > 0) {
                pidList.add(pid);
            }
        }

        // Returns null rather than an empty array when no entry parsed to a positive port.
        if (pidList.isEmpty()) {
            return null;
        }

        int[] ports = new int[pidList.size()];

        for (int i = 0; i < pidList.size(); i++) {
            ports[i] = pidList.get(i);
        }

        return ports;
    }

    private List<ServerProfile> getAbtestServerList(String ips, int connType) {
        // Returns null for null or empty input, but an empty list when the input has no valid IPv4
        // entries.
        if (ips == null || ips.length() <= 0) {
            return null;
        }

        List<ServerProfile> serverList = new ArrayList<>();
        String[] iparr = ips.split(",");
        String ip;

        for (String item : iparr) {
            ip = item;
            // Entries failing IPv4 validation, including ones with stray spaces, are skipped; each
            // valid one becomes a profile on port 80 with the given connection type, where 1 is
            // logged as TCP and any other value as QUIC.
            if (IpUtils.isValidIPv4(ip)) {
                KwaiLinkLog.i(TAG, "Get ABTest " + (connType == 1 ? "TCP" : "QUIC") + " server:" + ip);
                serverList.add(new ServerProfile(ip, 80, connType, 1));
            }
        }

        return serverList;
    }

    /**
     * 提供备用域名
     */
    public String getBackupHost() {
        // Returns "" instead of null when neither a remote nor a default host exists, so callers
        // can use the result directly.
        ServerProfile profile = getBackupHostServer();
        if (profile != null) {
            return profile.getServerIP();
        }

        return "";
    }

    /**
     * 提供备用IP，远程配置为空时使用默认配置
     */
    public synchronized List<ServerProfile> getBackupServerList() {
        // A null field means not yet loaded; the loader returns null when nothing is stored, so
        // the load is retried on each call until a list is set.
        if (mRemoteBackupIPList == null) {
            mRemoteBackupIPList = loadRemoteBackupIpList(mCountryCode);
        }

        // An empty remote list counts as absent; with no default info set, the null or empty
        // remote list itself is returned.
        if ((mRemoteBackupIPList == null || mRemoteBackupIPList.isEmpty())
                && mDefaultServerInfo != null) {
            return mDefaultServerInfo.getDefaultBackupIpServerProfileList();
        }

        return mRemoteBackupIPList;
    }

    private synchronized ServerProfile getBackupHostServer() {
        // loadRemoteBackupHost never returns null, so after the first call the field holds a
        // profile and later calls skip storage until a reset.
        if (mRemoteBackupHost == null) {
            mRemoteBackupHost = loadRemoteBackupHost(mCountryCode);
        }

        // The loaded profile may be empty when nothing is stored, so isValid decides whether the
        // remote host or the default one is used.
        if (mRemoteBackupHost != null && mRemoteBackupHost.isValid()) {
            return mRemoteBackupHost;
        } else if (mDefaultServerInfo != null) {
            return mDefaultServerInfo.getDefaultBackupHostServerProfile();
        }

        return null;
    }


    /*****************
     * 设置优选服务器的部分
     *****************/


    public synchronized void setOptimumTcpServerList(List<ServerProfile> optimusServerList) {
        // Each call builds a fresh entry stamped with the current time, replacing any earlier list
        // for the same network key.
        OptimumServerData optimumServerData = new OptimumServerData();
        optimumServerData.setOptimumServers(optimusServerList);
        optimumServerData.setTimeStamp(System.currentTimeMillis());

        String key = Device.Network.getKey();
        // Without a network key the list is neither cached nor saved and is simply dropped.
        if (!TextUtils.isEmpty(key)) {
            KwaiLinkLog.v(TAG, "set optimum Tcp server list, key is " + key);
            if (mOptimumTcpIPMap == null) {
                mOptimumTcpIPMap = new ConcurrentHashMap<String, OptimumServerData>();
            }

            mOptimumTcpIPMap.put(key, optimumServerData);

            // The whole map, with every network's entry, is written under one preference key, not
            // just the entry just added.
            saveOptimumTcpServers(mOptimumTcpIPMap, mCountryCode);
        } else {
            KwaiLinkLog.v(TAG, "set optimum Tcp server list, but key is null");
        }
    }


    public synchronized void setOptimumQuicServerList(List<ServerProfile> optimusServerList) {
        // Mirrors setOptimumTcpServerList for QUIC, with its own map and preference key.
        OptimumServerData optimumServerData = new OptimumServerData();
        optimumServerData.setOptimumServers(optimusServerList);
        optimumServerData.setTimeStamp(System.currentTimeMillis());


        String key = Device.Network.getKey();
        if (!TextUtils.isEmpty(key)) {
            KwaiLinkLog.v(TAG, "set optimum Quic server list, key is " + key);
            if (mOptimumQuicIPMap == null) {
                mOptimumQuicIPMap = new ConcurrentHashMap<String, OptimumServerData>();
            }

            mOptimumQuicIPMap.put(key, optimumServerData);

            saveOptimumQuicServers(mOptimumQuicIPMap, mCountryCode);
        } else {
            KwaiLinkLog.v(TAG, "set optimum Quic server list, but key is null");
        }

    }

    public synchronized OptimumServerData getOptimumTcpServerList() {

        try {
            // On first access the stored map is loaded; if nothing is stored, an empty map is
            // cached so the load is not repeated, and null is returned.
            if (mOptimumTcpIPMap == null) {
                mOptimumTcpIPMap = loadOptimumTcpServers(mCountryCode);
                if (mOptimumTcpIPMap == null) {
                    mOptimumTcpIPMap = new ConcurrentHashMap<String, OptimumServerData>();
                    return null;
                }
            }


            String key = Device.Network.getKey();
            KwaiLinkLog.v(TAG, "get optimum Tcp server list, key is " + key);

            // An empty network key yields null even when the map has entries.
            if (!TextUtils.isEmpty(key)) {

                return mOptimumTcpIPMap.get(key);
            }

        } catch (Throwable e) {
            if (mOptimumTcpIPMap == null) {
                mOptimumTcpIPMap = new ConcurrentHashMap<String, OptimumServerData>();
            }
        }

        return null;

    }

    public synchronized OptimumServerData getOptimumQuicServerList() {


        try {
            // Same load, lookup and failure handling as getOptimumTcpServerList, over the QUIC
            // map.
            if (mOptimumQuicIPMap == null) {
                mOptimumQuicIPMap = loadOptimumQuicServers(mCountryCode);
                if (mOptimumQuicIPMap == null) {
                    mOptimumQuicIPMap = new ConcurrentHashMap<String, OptimumServerData>();
                    return null;
                }
            }

            String key = Device.Network.getKey();
            KwaiLinkLog.v(TAG, "get optimum Quic server list, key is " + key);

            if (!TextUtils.isEmpty(key)) {

                return mOptimumQuicIPMap.get(key);
            }
        } catch (Throwable e) {
            if (mOptimumQuicIPMap == null) {
                mOptimumQuicIPMap = new ConcurrentHashMap<String, OptimumServerData>();
            }
        }

        return null;

    }


    public synchronized void setRecentlyTcpServers(List<ServerProfile> recentlyServerList) {

        // Same pattern as the optimum setters: fresh timestamped entry keyed by the current
        // network, and the full map saved.
        RecentlyServerData recentlyServerData = new RecentlyServerData();
        recentlyServerData.setRecentlyServers(recentlyServerList);
        recentlyServerData.setTimeStamp(System.currentTimeMillis());


        String key = Device.Network.getKey();
        if (!TextUtils.isEmpty(key)) {
            KwaiLinkLog.v(TAG, "set recently Tcp server list, key is " + key);
            if (mRecentlyTcpIPMap == null) {
                mRecentlyTcpIPMap = new ConcurrentHashMap<String, RecentlyServerData>();
            }

            mRecentlyTcpIPMap.put(key, recentlyServerData);

            saveRecentlyTcpServers(mRecentlyTcpIPMap, mCountryCode);
        } else {
            KwaiLinkLog.v(TAG, "set recently Tcp server list, but key is null");
        }

    }


    public synchronized void setRecentlyQuicServers(List<ServerProfile> recentlyServerList) {
        // QUIC counterpart of setRecentlyTcpServers, with its own map and preference key.
        RecentlyServerData recentlyServerData = new RecentlyServerData();
        recentlyServerData.setRecentlyServers(recentlyServerList);
        recentlyServerData.setTimeStamp(System.currentTimeMillis());


        String key = Device.Network.getKey();
        if (!TextUtils.isEmpty(key)) {
            KwaiLinkLog.v(TAG, "set recently Quic server list, key is " + key);
            if (mRecentlyQuicIPMap == null) {
                mRecentlyQuicIPMap = new ConcurrentHashMap<String, RecentlyServerData>();
            }

            mRecentlyQuicIPMap.put(key, recentlyServerData);

            saveRecentlyQuicServers(mRecentlyQuicIPMap, mCountryCode);
        } else {
            KwaiLinkLog.v(TAG, "set recently Quic server list, but key is null");
        }
    }

    public synchronized RecentlyServerData getRecentlyTcpServerList() {

        try {
            // Lazy load as in the optimum getters; an empty map is cached when nothing is stored,
            // and null is returned.
            if (mRecentlyTcpIPMap == null) {
                mRecentlyTcpIPMap = loadRecentlyTcpServers(mCountryCode);
                if (mRecentlyTcpIPMap == null) {
                    mRecentlyTcpIPMap = new ConcurrentHashMap<String, RecentlyServerData>();
                    return null;
                }
            }

            String key = Device.Network.getKey();
            KwaiLinkLog.v(TAG, "get recently Tcp server list, key is " + key);

            // Returns the entry for the current network only; an empty key or a missing entry
            // gives null.
            if (!TextUtils.isEmpty(key)) {

                return mRecentlyTcpIPMap.get(key);
            }
        } catch (Throwable e) {
            if (mRecentlyTcpIPMap == null) {
                mRecentlyTcpIPMap = new ConcurrentHashMap<String, RecentlyServerData>();
            }
        }

        return null;
    }


    public synchronized RecentlyServerData getRecentlyQuicServerList() {

        try {
            // Same lazy load and per-network lookup as getRecentlyTcpServerList, over the QUIC
            // map.
            if (mRecentlyQuicIPMap == null) {
                mRecentlyQuicIPMap = loadRecentlyQuicServers(mCountryCode);
                if (mRecentlyQuicIPMap == null) {
                    mRecentlyQuicIPMap = new ConcurrentHashMap<String, RecentlyServerData>();
                    return null;
                }
            }

            String key = Device.Network.getKey();
            KwaiLinkLog.v(TAG, "get recently Quic server list, key is " + key);

            if (!TextUtils.isEmpty(key)) {

                return mRecentlyQuicIPMap.get(key);
            }
        } catch (Throwable e) {
            if (mRecentlyQuicIPMap == null) {
                mRecentlyQuicIPMap = new ConcurrentHashMap<String, RecentlyServerData>();
            }
        }

        return null;
    }

    /**
     * 当前host是否为备用域名
     */
    public synchronized boolean isBackupHost(String host) {
        // Reads the cached remote host without loading it, so before getBackupHostServer has run
        // this falls through to the default info; the remote match ignores case.
        if (mRemoteBackupHost != null && mRemoteBackupHost.getServerIP() != null) {
            return mRemoteBackupHost.getServerIP().equalsIgnoreCase(host);
        } else {
            if (mDefaultServerInfo != null) {
                return mDefaultServerInfo.isDefaultBackupHost(host);
            }
        }

        return false;
    }

    /****************************************** SharedPref 相关 **************************************/

    private static String getPrefKeyWithCountryCode(String key, String cc) {
        // With country code "cn" the key "backup_ip" becomes "backup_ip_cn"; a null or empty code
        // leaves the key unchanged.
        return !TextUtils.isEmpty(cc) ? key + "_" + cc : key;
    }

    private static void deleteAllSP() {
        KwaiLinkLog.i(TAG, "deleteAllSP");

        try {
            SharedPreferences pref = KwaiLinkGlobal.getContext().getSharedPreferences(PREF_KWAILINK_CONFIG_FILE_NAME, Context.MODE_PRIVATE);
            // commit writes synchronously, so the file is empty before clearAll goes on to reset
            // the in-memory fields.
            pref.edit().clear().commit();
        } catch (Throwable e) {
            KwaiLinkLog.e(TAG, "deleteAllSP exception " + e.getMessage());
        }
    }

    private static String getValue(String key) {
        KwaiLinkLog.i(TAG, "getValue key=" + key);
        try {
            SharedPreferences sharedPreferences = KwaiLinkGlobal.getContext().getSharedPreferences(PREF_KWAILINK_CONFIG_FILE_NAME, Context.MODE_PRIVATE);
            // A missing key and any failure both yield "", which every loader treats as nothing
            // stored.
            return sharedPreferences.getString(key, "");
        } catch (Throwable e) {
            KwaiLinkLog.e(TAG, "getValue exception " + e.getMessage());
        }
        return "";
    }

    private static void putValue(final String key, final String value) {
        try {
            String v = "";
            // Only the logged copy is cut to 600 characters; the full value is what gets stored.
            if (value != null && value.length() > 600) {
                v = value.substring(0, 600);
            } else {
                v = value;
            }
            KwaiLinkLog.i(TAG, "putValue key=" + key + ", value=" + v);
            SharedPreferences sharedPreferences = KwaiLinkGlobal.getContext().getSharedPreferences(PREF_KWAILINK_CONFIG_FILE_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, value);
            // commit rather than apply, so the write has finished when the queued task returns.
            editor.commit();
        } catch (Throwable e) {
            KwaiLinkLog.e(TAG, "putValue exception " + e.getMessage());
        }
    }

    private static synchronized List<ServerProfile> loadRemoteBackupIpList(String cc) {
        List<ServerProfile> backupIpList = null;

        String data = getValue(getPrefKeyWithCountryCode(PREF_KEY_BACKUP_IP, cc));

        try {
            // A non-empty string always produces a list, so a parse failure part way returns the
            // entries read before it rather than null.
            if (!TextUtils.isEmpty(data)) {
                backupIpList = new ArrayList<ServerProfile>();

                JSONArray array = new JSONArray(data);
                for (int i = 0; i < array.length(); i++) {
                    // Each element is read as a string and passed to the ServerProfile
                    // constructor; empty elements are skipped.
                    String ip = array.getString(i);
                    if (!TextUtils.isEmpty(ip)) {
                        backupIpList.add(new ServerProfile(ip));
                    }
                }
            }
        } catch (Throwable e) {
            KwaiLinkLog.e(TAG, "loadBackupIp exception " + e.getMessage());
        }

        return backupIpList;
    }

    private static synchronized List<Integer> loadRemotePorts(String cc) {
        List<Integer> portList = null;

        String data = getValue(getPrefKeyWithCountryCode(PREF_KEY_REMOTE_PORTS, cc));

        try {
            // As with backup IPs, a stored but malformed value yields a non-null list, possibly
            // empty, which getAvailablePorts treats as no remote ports and falls back to defaults.
            if (!TextUtils.isEmpty(data)) {
                portList = new ArrayList<Integer>();

                JSONArray array = new JSONArray(data);
                for (int i = 0; i < array.length(); i++) {
                    portList.add(array.getInt(i));
                }
            }
        } catch (Throwable e) {
            KwaiLinkLog.e(TAG, "loadRemotePorts exception " + e.getMessage());
        }

        return portList;
    }

    private static synchronized ServerProfile loadRemoteBackupHost(String cc) {
        // Starts from an empty profile so the caller never receives null; isValid later tells an
        // empty profile from a loaded one.
        ServerProfile backupHost = new ServerProfile();

        String data = getValue(getPrefKeyWithCountryCode(PREF_KEY_BACKUP_HOST, cc));

        try {
            if (!TextUtils.isEmpty(data)) {
                backupHost = new ServerProfile(data);
            }
        } catch (Throwable e) {
            KwaiLinkLog.e(TAG, "loadBackupHost exception " + e.getMessage());
        }

        return backupHost;
    }

    /**
     * Reads a JSON array of {"key", "value"} objects, the shape saveMapToSharedPref writes, and
     * rebuilds each value from its JSON string.
     */
    private static ConcurrentHashMap<String, OptimumServerData> loadOptimumMapFromSharedPref(String key, String cc) {
        ConcurrentHashMap<String, OptimumServerData> result = null;

        String data = KwaiLinkIpInfoManager.getValue(getPrefKeyWithCountryCode(key, cc));

        try {
            if (!TextUtils.isEmpty(data)) {
                result = new ConcurrentHashMap<>();
                JSONArray array = new JSONArray(data);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject temp = array.getJSONObject(i);
                    if (temp != null) {
                        String k = temp.getString("key");
                        String v = temp.getString("value");

                        // Entries with an empty key or value are skipped; a failure part way keeps
                        // the entries already read.
                        if (!TextUtils.isEmpty(k) && !TextUtils.isEmpty(v)) {
                            result.put(k, new OptimumServerData(v));
                        }
                    }
                }
            }
        } catch (Throwable e) {
            KwaiLinkLog.e(TAG, "loadOptimumMapFromSharedPref exception " + e.getMessage());
        }

        return result;
    }

    /**
     * static synchronized locks the class, not the instance lock the calling getters already hold.
     */
    private static synchronized ConcurrentHashMap<String, OptimumServerData> loadOptimumTcpServers(String cc) {
        return loadOptimumMapFromSharedPref(PREF_KEY_OPTIMUM_TCP_SERVERS, cc);
    }

    private static synchronized ConcurrentHashMap<String, OptimumServerData> loadOptimumQuicServers(String cc) {
        return loadOptimumMapFromSharedPref(PREF_KEY_OPTIMUM_QUIC_SERVERS, cc);
    }

    /**
     * Same format and failure behavior as loadOptimumMapFromSharedPref, building
     * RecentlyServerData values.
     */
    private static ConcurrentHashMap<String, RecentlyServerData> loadRecentlyMapFromSharedPref(String key, String cc) {
        ConcurrentHashMap<String, RecentlyServerData> result = null;

        String data = KwaiLinkIpInfoManager.getValue(getPrefKeyWithCountryCode(key, cc));

        try {
            if (!TextUtils.isEmpty(data)) {
                result = new ConcurrentHashMap<String, RecentlyServerData>();
                JSONArray array = new JSONArray(data);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject temp = array.getJSONObject(i);
                    if (temp != null) {
                        String k = temp.getString("key");
                        String v = temp.getString("value");

                        if (!TextUtils.isEmpty(k) && !TextUtils.isEmpty(v)) {
                            result.put(k, new RecentlyServerData(v));
                        }
                    }
                }
            }
        } catch (Throwable e) {
            KwaiLinkLog.e(TAG, "loadRecentlyMapFromSharedPref exception " + e.getMessage());
        }

        return result;
    }

    private static synchronized ConcurrentHashMap<String, RecentlyServerData> loadRecentlyTcpServers(String cc) {
        return loadRecentlyMapFromSharedPref(PREF_KEY_RECENTLY_TCP_SERVERS, cc);
    }

    private static synchronized ConcurrentHashMap<String, RecentlyServerData> loadRecentlyQuicServers(String cc) {
        return loadRecentlyMapFromSharedPref(PREF_KEY_RECENTLY_QUIC_SERVERS, cc);
    }

    //---------------------------保存数据---------------------------

    private void saveRemoteBackupIpList(final List<ServerProfile> backupIpList, final String cc) {
        // Nothing is written for a null or empty list, so the stored list is never overwritten
        // with an empty array.
        if (backupIpList == null || backupIpList.isEmpty()) {
            return;
        }

        // The generation is captured while the caller holds the instance lock; if clearAll runs
        // before the task does, the numbers differ and the write is skipped.
        final int generation = mSaveGeneration;
        post(new Runnable() {
            @Override
            public void run() {
                JSONArray array = new JSONArray();
                // The list itself is captured, not copied, so the task serializes whatever it
                // holds when it runs; null profiles are skipped.
                for (ServerProfile profile : backupIpList) {
                    if (profile != null) {
                        array.put(profile.toJSONObject());
                    }
                }

                putValueIfCurrent(generation, getPrefKeyWithCountryCode(PREF_KEY_BACKUP_IP, cc), array.toString());
            }
        });
    }

    private void saveRemotePortList(final List<Integer> portList, final String cc) {
        if (portList == null || portList.isEmpty()) {
            return;
        }

        final int generation = mSaveGeneration;
        post(new Runnable() {
            @Override
            public void run() {
                JSONArray array = new JSONArray();
                for (Integer port : portList) {
                    // Each port is unboxed, so a null element in the list makes the task throw
                    // when it runs.
                    array.put(port.intValue());
                }

                putValueIfCurrent(generation, getPrefKeyWithCountryCode(PREF_KEY_REMOTE_PORTS, cc), array.toString());
            }
        });
    }

    private void saveRemoteBackupHost(final ServerProfile profile, final String cc) {
        if (profile != null) {
            final int generation = mSaveGeneration;
            post(new Runnable() {
                @Override
                public void run() {
                    // Stored as the profile's JSON string, which loadRemoteBackupHost passes back
                    // to the ServerProfile constructor.
                    putValueIfCurrent(generation, getPrefKeyWithCountryCode(PREF_KEY_BACKUP_HOST, cc), profile.toJSONString());
                }
            });
        }
    }

    private void saveMapToSharedPref(final String key, final String cc, final ConcurrentHashMap<String, ? extends ServerData> map) {
        // An empty map is still saved as "[]", which the loader reads back as an empty map.
        if (map == null) {
            return;
        }

        final int generation = mSaveGeneration;
        // The map is read when the task runs, not when it is queued; ConcurrentHashMap iteration
        // is weakly consistent, so puts made in between may or may not be included.
        post(new Runnable() {
            @Override
            public void run() {
                JSONArray array = new JSONArray();
                for (Map.Entry<String, ? extends ServerData> entry : map.entrySet()) {
                    // Entries with an empty key or a null value are left out, matching what the
                    // loaders accept.
                    if (entry != null && entry.getValue() != null && !TextUtils.isEmpty(entry.getKey())) {
                        JSONObject temp = new JSONObject();
                        try {
                            temp.put("key", entry.getKey());
                            temp.put("value", entry.getValue().toJSONString());
                            array.put(temp);
                        } catch (JSONException ignored) {
                        }
                    }
                }
                // The array replaces the whole stored value for this key and country code.
                putValueIfCurrent(generation, getPrefKeyWithCountryCode(key, cc), array.toString());
            }
        });
    }

    private void saveOptimumTcpServers(ConcurrentHashMap<String, OptimumServerData> map, String cc) {
        // Thin wrappers that bind each map to its preference key so setters cannot mix up TCP,
        // QUIC, optimum and recent storage.
        saveMapToSharedPref(PREF_KEY_OPTIMUM_TCP_SERVERS, cc, map);
    }

    private void saveOptimumQuicServers(ConcurrentHashMap<String, OptimumServerData> map, String cc) {
        saveMapToSharedPref(PREF_KEY_OPTIMUM_QUIC_SERVERS, cc, map);
    }

    private void saveRecentlyTcpServers(ConcurrentHashMap<String, RecentlyServerData> map, String cc) {
        saveMapToSharedPref(PREF_KEY_RECENTLY_TCP_SERVERS, cc, map);
    }

    private void saveRecentlyQuicServers(ConcurrentHashMap<String, RecentlyServerData> map, String cc) {
        // Same deferred, generation-checked write as the other three wrappers.
        saveMapToSharedPref(PREF_KEY_RECENTLY_QUIC_SERVERS, cc, map);
    }
}
