// Stand-in for the long-link access server (a remote service that cannot be had here). It listens
// on 127.0.0.1 and speaks the link frame of BufferUtils/StreamUtils: it answers Basic.Handshake with
// a PingResponse, Basic.Register with a RegisterResponse holding a session key, Basic.KeepAlive and
// Basic.Ping, answers every other command by its seqId (the same data back, or an error code set
// for that command), records push acks, and pushes frames on request. Tests and the start point
// the client at it through KwaiLinkDefaultServerInfo ("127.0.0.1" and its port). Like the IM
// platform it issues a game's link config (issueConfig) and keeps the app id each register carries.
package com.kwai.chat.kwailink.standin;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.kwailink.constants.KwaiLinkCmd;
import com.kwai.chat.kwailink.session.utils.BufferUtils;
import com.kwai.chat.kwailink.session.utils.StreamUtils;
import com.kwai.chat.kwailink.utils.ByteConvertUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class LoopbackLinkServer {
    private static final int LOCALHOST = 0x7F000001;

    private final ServerSocket mServerSocket;
    private final List<Socket> mClients = new CopyOnWriteArrayList<>();
    private final List<Socket> mRegistered = new CopyOnWriteArrayList<>();
    private final List<String> mReceived = new CopyOnWriteArrayList<>();
    private final List<String> mAcks = new CopyOnWriteArrayList<>();
    private final Map<String, Integer> mErrorCodes = new ConcurrentHashMap<>();
    private final AtomicLong mPushSeq = new AtomicLong(1000000);
    private final byte[] mSessionKey = "loopback-session-key".getBytes(StandardCharsets.UTF_8);
    private volatile String mExpectedToken;
    private volatile int mRegisteredAppId = -1;
    private final AtomicInteger mSilentConnections = new AtomicInteger();
    private volatile boolean mStopped;

    public LoopbackLinkServer() throws IOException {
        mServerSocket = new ServerSocket();
        mServerSocket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0));
        Thread acceptor = new Thread(this::acceptLoop, "LoopbackLinkServer");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int getPort() {
        return mServerSocket.getLocalPort();
    }

    /** Register fails with INVALID_TOKEN unless the header carries this service token. */
    public void setExpectedToken(String token) {
        mExpectedToken = token;
    }

    /**
     * The link config the game hands VoipClient.connect: Base64 of JSON with im_app_id, sid and a
     * fresh ssecurity and service_token; register then takes only that token.
     */
    public String issueConfig(int imAppId, String sid) {
        String token = UUID.randomUUID().toString();
        setExpectedToken(token);
        String json = "{\"im_app_id\":" + imAppId + ",\"sid\":\"" + sid + "\",\"ssecurity\":\""
                + UUID.randomUUID() + "\",\"service_token\":\"" + token + "\"}";
        return Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }

    /** The app id the last accepted register carried in its header (-1 before any). */
    public int getRegisteredAppId() {
        return mRegisteredAppId;
    }

    /** The next n connections are accepted but get no answer. */
    public void setSilentConnections(int n) {
        mSilentConnections.set(n);
    }

    /** Answer this command (Basic.* included) with this error code. */
    public void setErrorCode(String command, int errorCode) {
        mErrorCodes.put(command, errorCode);
    }

    /** Commands received so far, in order. */
    public List<String> getReceivedCommands() {
        return new ArrayList<>(mReceived);
    }

    /** "command#seq" of each push ack received. */
    public List<String> getAcks() {
        return new ArrayList<>(mAcks);
    }

    public int getRegisteredCount() {
        return mRegistered.size();
    }

    /** Pushes a frame to every registered client; returns its seq. */
    public long push(String command, byte[] data, String subBiz) {
        long seq = mPushSeq.incrementAndGet();
        for (Socket socket : mRegistered) {
            send(socket, command, seq, 0, data, subBiz);
        }
        return seq;
    }

    /** Closes every client connection, as a server going away would. */
    public void dropClients() {
        for (Socket socket : mClients) {
            close(socket);
        }
        mClients.clear();
        mRegistered.clear();
    }

    public void stop() {
        mStopped = true;
        dropClients();
        try {
            mServerSocket.close();
        } catch (IOException ignored) {
        }
    }

    private void acceptLoop() {
        while (!mStopped) {
            try {
                final Socket socket = mServerSocket.accept();
                final boolean silent = mSilentConnections.getAndDecrement() > 0;
                mClients.add(socket);
                Thread t = new Thread(() -> serve(socket, silent), "LoopbackLinkServer-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket, boolean silent) {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            byte[] head = new byte[BufferUtils.FRAME_HEADER_LENGTH];
            while (true) {
                in.readFully(head);
                if (!BufferUtils.isKwaiLinkPacketTag(head)) {
                    break;
                }
                byte[] headerBytes = new byte[ByteConvertUtils.bytesToInt(head, 4)];
                byte[] payloadBytes = new byte[ByteConvertUtils.bytesToInt(head, 8)];
                in.readFully(headerBytes);
                in.readFully(payloadBytes);
                ImBasic.PacketHeader header = ImBasic.PacketHeader.parseFrom(headerBytes);
                ImBasic.UpstreamPayload up = ImBasic.UpstreamPayload.parseFrom(payloadBytes);
                handle(socket, header, up, silent);
            }
        } catch (IOException ignored) {
            // client closed
        } finally {
            mRegistered.remove(socket);
            mClients.remove(socket);
            close(socket);
        }
    }

    private void handle(Socket socket, ImBasic.PacketHeader header, ImBasic.UpstreamPayload up, boolean silent) {
        String cmd = up.command;
        mReceived.add(cmd);
        if (KwaiLinkCmd.isPushCmd(cmd)) {
            mAcks.add(cmd + "#" + up.seqId);
            return;
        }
        if (silent || "Basic.Unregister".equals(cmd)) {
            return;
        }
        Integer error = mErrorCodes.get(cmd);
        int errorCode = error != null ? error : 0;
        byte[] answer;
        switch (cmd) {
            case "Basic.Handshake":
            case "Basic.Ping": {
                ImBasic.PingResponse rsp = new ImBasic.PingResponse();
                rsp.serverTimestamp = (int) (System.currentTimeMillis() / 1000);
                rsp.clientIp = LOCALHOST;
                answer = MessageNano.toByteArray(rsp);
                break;
            }
            case "Basic.Register": {
                String token = header.tokenInfo != null && header.tokenInfo.token != null
                        ? new String(header.tokenInfo.token, StandardCharsets.UTF_8) : null;
                if (errorCode == 0 && mExpectedToken != null && !mExpectedToken.equals(token)) {
                    errorCode = 10004; // ImResponse.LinkErrorCode.INVALID_TOKEN
                }
                ImBasic.RegisterResponse rsp = new ImBasic.RegisterResponse();
                if (errorCode == 0) {
                    rsp.sessKey = mSessionKey;
                    rsp.instanceId = 1000 + mRegistered.size();
                    mRegistered.add(socket);
                    mRegisteredAppId = header.appId;
                }
                answer = MessageNano.toByteArray(rsp);
                break;
            }
            case "Basic.KeepAlive": {
                ImBasic.KeepAliveResponse rsp = new ImBasic.KeepAliveResponse();
                rsp.serverMsec = System.currentTimeMillis();
                answer = MessageNano.toByteArray(rsp);
                break;
            }
            default:
                answer = up.payloadData;
                break;
        }
        send(socket, cmd, up.seqId, errorCode, answer, up.subBiz);
    }

    private void send(Socket socket, String cmd, long seq, int errorCode, byte[] data, String subBiz) {
        ImBasic.PacketHeader header = new ImBasic.PacketHeader();
        header.flags = ImBasic.PacketHeader.Flags.kDirDownstream;
        header.seqId = seq;
        ImBasic.DownstreamPayload down = new ImBasic.DownstreamPayload();
        down.command = cmd;
        down.seqId = seq;
        down.errorCode = errorCode;
        down.payloadData = data != null ? data : new byte[0];
        down.subBiz = subBiz != null ? subBiz : "";
        byte[] frame = StreamUtils.frame(MessageNano.toByteArray(header), MessageNano.toByteArray(down));
        try {
            synchronized (socket) {
                OutputStream out = socket.getOutputStream();
                out.write(frame);
                out.flush();
            }
        } catch (IOException ignored) {
        }
    }

    private static void close(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }
}
