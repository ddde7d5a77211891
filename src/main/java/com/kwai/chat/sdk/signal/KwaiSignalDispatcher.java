/*
 * Keeps a static registry of dispatchers keyed by sub-business, all sharing the suppliers and
 * PacketSender given to init. Listeners register the commands they want. isAcceptCmd asks whether
 * any listener wants a command, and handlePush delivers that command's data to those listeners.
 * Packets built by the send methods carry the dispatcher's sub-business and go through the shared
 * sender, so init must run first.
 */
package com.kwai.chat.sdk.signal;

import android.text.TextUtils;

import com.kwai.chat.kwailink.client.PacketReceiveListener;
import com.kwai.chat.kwailink.client.SendPacketListener;
import com.kwai.chat.kwailink.data.PacketData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

/**
 * One dispatcher per sub-business (null and "" are the same, default one). It keeps which signal
 * listeners want which commands and hands each received packet of its sub-business to them and to
 * its push packet listener.
 */
public class KwaiSignalDispatcher {

    public interface PacketSender {
        void sendAsync(PacketData data, int sendType, SendPacketListener listener);

        void sendAsync(PacketData data, boolean retryInMaxConnectMode);

        PacketData sendSync(PacketData data, int timeout);
    }

    private static final Map<String, KwaiSignalDispatcher> DISPATCHERS = new ConcurrentHashMap<>();
    private static Supplier<ClientUserInfo> sUserInfoSupplier;
    private static Supplier<IMClientAppInfo> sAppInfoSupplier;
    private static PacketSender sPacketSender;

    private final String mSubBiz;
    /**
     * Maps each listener to the commands it asked for; a listener registered with no commands is
     * kept but never receives anything.
     */
    private final Map<KwaiSignalListener, Set<String>> mSignalListeners = new ConcurrentHashMap<>();
    private volatile PacketReceiveListener mPushPacketListener;

    private KwaiSignalDispatcher(String subBiz) {
        mSubBiz = subBiz;
    }

    /**
     * Calling this again replaces the sender and suppliers for every dispatcher, including ones
     * already created.
     */
    public static void init(Supplier<ClientUserInfo> userInfoSupplier, Supplier<IMClientAppInfo> appInfoSupplier,
            PacketSender packetSender) {
        sUserInfoSupplier = userInfoSupplier;
        sAppInfoSupplier = appInfoSupplier;
        sPacketSender = packetSender;
    }

    public static KwaiSignalDispatcher get(String subBiz) {
        String key = subBiz == null ? "" : subBiz;
        KwaiSignalDispatcher dispatcher = DISPATCHERS.get(key);
        if (dispatcher == null) {
            // Calling putIfAbsent and then reading the map again means that concurrent first calls
            // all get the instance that won; the other new object is dropped.
            DISPATCHERS.putIfAbsent(key, new KwaiSignalDispatcher(key));
            dispatcher = DISPATCHERS.get(key);
        }
        return dispatcher;
    }

    public String getSubBiz() {
        return mSubBiz;
    }

    public void registerSignalListener(KwaiSignalListener listener, String... cmds) {
        if (listener == null) {
            return;
        }
        // The check and put are locked so that two first registrations of one listener cannot each
        // install a set and lose the other's commands. Commands accumulate across calls and
        // duplicates collapse. Every command must be non-null, since a ConcurrentHashMap key set
        // rejects null.
        synchronized (mSignalListeners) {
            Set<String> set = mSignalListeners.get(listener);
            if (set == null) {
                set = ConcurrentHashMap.newKeySet();
                mSignalListeners.put(listener, set);
            }
            if (cmds != null) {
                set.addAll(Arrays.asList(cmds));
            }
        }
    }

    public void unregisterSignalListener(KwaiSignalListener listener) {
        if (listener != null) {
            mSignalListeners.remove(listener);
        }
    }

    public void setPushPacketListener(PacketReceiveListener listener) {
        mPushPacketListener = listener;
    }

    public boolean isAcceptCmd(String cmd) {
        if (TextUtils.isEmpty(cmd)) {
            return false;
        }
        for (Set<String> cmds : mSignalListeners.values()) {
            if (cmds.contains(cmd)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gives a pushed command's data to each listener registered for that command.
     */
    public void handlePush(String cmd, byte[] data) {
        // Targets are gathered before any callback runs, so a listener that registers or
        // unregisters during onSignalReceive does not change who gets this push.
        List<KwaiSignalListener> targets = new ArrayList<>();
        for (Map.Entry<KwaiSignalListener, Set<String>> entry : mSignalListeners.entrySet()) {
            if (entry.getValue().contains(cmd)) {
                targets.add(entry.getKey());
            }
        }
        for (KwaiSignalListener listener : targets) {
            listener.onSignalReceive(cmd, mSubBiz, data);
        }
    }

    /**
     * All received packets of this sub-business go to the push packet listener, if one is set.
     */
    public void onReceive(List<PacketData> packetDataList) {
        // The volatile field is read once so the null check and the call use the same listener;
        // null or empty lists are dropped.
        PacketReceiveListener listener = mPushPacketListener;
        if (listener != null && packetDataList != null && !packetDataList.isEmpty()) {
            listener.onReceive(packetDataList);
        }
    }

    public void sendAsync(String cmd, byte[] data, SendPacketListener listener) {
        if (sPacketSender != null) {
            // Send type 0 is always used here; with no sender set, nothing is sent and the
            // listener is never called.
            sPacketSender.sendAsync(buildPacket(cmd, data), 0, listener);
        }
    }

    public PacketData sendSync(String cmd, byte[] data, int timeout) {
        // Returns null when init has not supplied a sender.
        return sPacketSender != null ? sPacketSender.sendSync(buildPacket(cmd, data), timeout) : null;
    }

    private PacketData buildPacket(String cmd, byte[] data) {
        PacketData packetData = new PacketData();
        packetData.setCommand(cmd);
        packetData.setData(data);
        packetData.setSubBiz(mSubBiz);
        return packetData;
    }
}
