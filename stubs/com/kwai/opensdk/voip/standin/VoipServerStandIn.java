// Stand-in for the voice-room server (a remote service that cannot be had here). It listens on
// 127.0.0.1 and answers the room calls of VoipApiManager: POST join, heartbeat and leave, each with
// a JSON body {"room_id","game_uid",...}. It keeps who is in which room; a join puts the user in
// the room and, like the media server, sends the first Arya signalling message to the user over
// the long link (when given the link stand-in), which starts the call. Tests and the start point
// the SDK at it with the property kwai.voip.host = getUrl(). The answers a test may change:
// joinResult (1 is success), roomStatus (1 is usable) and heartbeatPeriod (ms). It also serves
// the RTC kit's provision (GET /rest/zt/media/live/config/getLiveConfig, property
// kwai.provision.host = getHost()): an Arya config naming the app and user it was asked for.
package com.kwai.opensdk.voip.standin;

import com.kwai.common.server.AllInServerStandIn;
import com.kwai.chat.kwailink.standin.LoopbackLinkServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class VoipServerStandIn {
    /** A SignalMessage whose payload (field 1) has type (field 1) 2: the media server's call offer. */
    private static final byte[] CALL_SIGNAL = {0x0A, 0x02, 0x08, 0x02};

    private final HttpServer server;
    private final LoopbackLinkServer link;
    private final Map<String, Set<String>> rooms = new ConcurrentHashMap<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    public volatile int joinResult = 1;
    public volatile int roomStatus = 1;
    public volatile long heartbeatPeriod = 1000;

    public VoipServerStandIn(LoopbackLinkServer link) throws IOException {
        this.link = link;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/voip/", this::handle);
        server.createContext("/rest/zt/media/live/config/getLiveConfig", this::provision);
        server.start();
    }

    public String getHost() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The base URL the SDK appends "join?app_id=…" and the like to. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/voip/";
    }

    /** "call room_id game_uid" of each request, in order. */
    public List<String> getRequests() {
        return new ArrayList<>(requests);
    }

    /** Takes the user out of the room, as the server does when it drops a member. */
    public void removeFromRoom(String roomId, String uid) {
        Set<String> members = rooms.get(roomId);
        if (members != null) {
            members.remove(uid);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String call = exchange.getRequestURI().getPath().substring("/voip/".length());
        JSONObject answer = new JSONObject();
        int status = 200;
        try {
            JSONObject body = new JSONObject(AllInServerStandIn.read(exchange.getRequestBody()));
            String roomId = body.optString("room_id");
            String uid = body.optString("game_uid");
            requests.add(call + " " + roomId + " " + uid);
            Set<String> members = rooms.computeIfAbsent(roomId, k -> ConcurrentHashMap.newKeySet());
            switch (call) {
                case "join":
                    answer.put("result", joinResult);
                    if (joinResult == 1) {
                        members.add(uid);
                        answer.put("heartbeat_period", heartbeatPeriod);
                        if (link != null) {
                            link.push("Push.Arya.Base", CALL_SIGNAL, null);
                        }
                    } else {
                        answer.put("error_msg", "join refused");
                    }
                    break;
                case "heartbeat":
                    answer.put("result", 1);
                    answer.put("heartbeat_period", heartbeatPeriod);
                    answer.put("in_room", members.contains(uid));
                    answer.put("room_status", roomStatus);
                    break;
                case "leave":
                    members.remove(uid);
                    answer.put("result", 1);
                    break;
                default:
                    status = 404;
            }
        } catch (JSONException e) {
            status = 400;
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private void provision(HttpExchange exchange) throws IOException {
        Map<String, String> query = new java.util.HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        requests.add("provision " + query.get("kpn") + " " + query.get("userId"));
        byte[] out;
        try {
            JSONObject aryaConfig = new JSONObject().put("kpn", query.get("kpn")).put("userId", query.get("userId"));
            out = new JSONObject().put("data", new JSONObject().put("aryaConfig", aryaConfig.toString()))
                    .toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

}
