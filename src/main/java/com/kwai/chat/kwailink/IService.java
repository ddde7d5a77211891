/*
 * Declares the link service's operations as a binder interface: setup and logoff, sending and
 * cancelling packets, connection queries and callback registration. Stub marks an object as the
 * service by attaching it under the descriptor, and asInterface turns a binder back into that
 * object. asInterface never builds a proxy, so only a binder attached in the same process yields a
 * service.
 */
package com.kwai.chat.kwailink;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.kwai.chat.kwailink.client.internal.ClientLinkEventCallback;
import com.kwai.chat.kwailink.client.internal.ClientPacketCallback;
import com.kwai.chat.kwailink.client.internal.ClientPushNotifierCallback;
import com.kwai.chat.kwailink.client.internal.ClientSendPacketCallback;
import com.kwai.chat.kwailink.config.KwaiLinkDefaultServerInfo;
import com.kwai.chat.kwailink.data.ClientAppInfo;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.data.PushTokenInfo;

import java.util.List;

/**
 * The link service as the client sees it. The service runs in the app's process, so the binder
 * the client gets is the service object itself (asInterface returns the local interface).
 */
public interface IService extends IInterface {

    /**
     * Every method declares RemoteException, as binder interfaces do, so callers must handle it
     * even though asInterface only hands out the local object.
     */
    void init(String uid, String serviceToken, String security) throws RemoteException;

    void logoff(ILogoffCallback callback) throws RemoteException;

    void send(PacketData packet, int scheduleTime, int cachedScheduleTime, ClientSendPacketCallback callback,
            boolean cached) throws RemoteException;

    void cancelSend(PacketData packet) throws RemoteException;

    void dumpLinkHeap(String info) throws RemoteException;

    void forceReconnet() throws RemoteException;

    int getAppId() throws RemoteException;

    long getInstanceId() throws RemoteException;

    int getKwaiLinkConnectState() throws RemoteException;

    String getLastConnectMessage() throws RemoteException;

    int getLastConnectState() throws RemoteException;

    String getMasterSessionServerAddress() throws RemoteException;

    long getNtpSynchronizedTime() throws RemoteException;

    boolean hasServiceTokeAndSessionKey() throws RemoteException;

    void resetKwaiLink() throws RemoteException;

    void setBackground(boolean background) throws RemoteException;

    void setCheckFakeConnection(boolean enable, int value) throws RemoteException;

    void setClientAppInfo(ClientAppInfo appInfo) throws RemoteException;

    void setCommandSampleRatio(float ratio) throws RemoteException;

    void setCountryCode(String countryCode, KwaiLinkDefaultServerInfo defaultInfo) throws RemoteException;

    void setLinkEventCallBack(ClientLinkEventCallback callback) throws RemoteException;

    void setNetworkFlowCostSampleRate(float ratio) throws RemoteException;

    void setPacketReceiveCallBack(ClientPacketCallback callback) throws RemoteException;

    void setPushNotifierCallBack(ClientPushNotifierCallback callback) throws RemoteException;

    void setPushTokenList(List<PushTokenInfo> list) throws RemoteException;

    void setRunHorseServerIpLimitCount(int count) throws RemoteException;

    abstract class Stub extends Binder implements IService {
        /**
         * The constructor attaches under this string and asInterface queries with it; the two must
         * match for the lookup to succeed.
         */
        private static final String DESCRIPTOR = "com.kwai.chat.kwailink.IService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. So does a binder whose local interface is missing or is not an
         * IService, as with a binder from another process.
         */
        public static IService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IService ? (IService) local : null;
        }

        @Override
        public IBinder asBinder() {
            // The stub is its own binder, which is what callers pass along and what asInterface
            // later queries.
            return this;
        }
    }
}
