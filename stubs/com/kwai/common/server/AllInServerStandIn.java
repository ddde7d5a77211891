/*
 * Stand-in for the AllIn SDK's server (login verification, user info and status, payment verification, the
 * report sink and the feedback page), which can't be reached from here. It listens on loopback only, answers
 * from what it receives, keeps every request it got, and start() points the SDK at it (kwai.sdk.host).
 * Payments are never confirmed. It lists the game's products from its table (products). It also hands out the SDK
 * config (privacy consent switch and text, permission hints, quick-jump entries), which a test may change.
 */
package com.kwai.common.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AllInServerStandIn {
    /** every request received: path, then its form fields */
    public final List<Map<String, String>> requests = new ArrayList<>();
    /** channel uids the server asks to certify (real name) before they may play */
    public final Set<String> needCertification = new HashSet<>();
    /** anti-addiction answer for every player: status (0 free, 1 limited) and minutes left */
    public volatile int addictionStatus = 0;
    public volatile int gameTimeLeft = 120;
    public volatile boolean certificated = true;
    /** where requests for other paths go (e.g. the gateway's ServerListAndUpdateStandIn); 404 when null */
    public volatile com.sun.net.httpserver.HttpHandler fallback;
    /** the product table: id → {id, name, price (fen), subscription} */
    public final Map<String, JSONObject> products = new LinkedHashMap<>();
    /** the SDK config handed out on /config */
    public volatile String config = "{\"show_privacy_dialog\":true}";

    private final Set<String> knownUsers = new HashSet<>();
    private HttpServer server;

    public AllInServerStandIn() {
        product("8", "Monthly card", 3000, false);
        product("gem_60", "60 gems", 600, false);
        product("gem_300", "300 gems", 3000, false);
        product("platform_coin", "Platform coin", 100, false);
        product("vip_month", "VIP monthly", 2500, true);
    }

    private void product(String id, String name, int price, boolean subscription) {
        try {
            products.put(id, new JSONObject().put("id", id).put("name", name).put("price", price)
                    .put("subscription", subscription));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Starts on a free loopback port and sets kwai.sdk.host to it; returns that base URL. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("kwai.sdk.host", base);
        return base;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
        System.clearProperty("kwai.sdk.host");
    }

    /** the requests received on a path, oldest first */
    public List<Map<String, String>> received(String path) {
        List<Map<String, String>> list = new ArrayList<>();
        synchronized (requests) {
            for (Map<String, String> r : requests) {
                if (path.equals(r.get(":path"))) {
                    list.add(r);
                }
            }
        }
        return list;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = parse(read(exchange.getRequestBody()));
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            form.putAll(parse(query));
        }
        Map<String, String> record = new LinkedHashMap<>();
        record.put(":path", path);
        record.putAll(form);
        synchronized (requests) {
            requests.add(record);
            requests.notifyAll();
        }
        System.out.println("SDK server got " + record);
        String body;
        String type = "application/json";
        try {
            switch (path) {
                case "/login/verify":
                    body = loginVerify(form).toString();
                    break;
                case "/user/info":
                    body = userInfo(form).toString();
                    break;
                case "/user/status":
                    body = userStatus(form).toString();
                    break;
                case "/pay/products":
                    body = products(form).toString();
                    break;
                case "/pay/verify":
                    body = new JSONObject().put("result", 1).put("paid", false).toString();
                    break;
                case "/config":
                    body = config;
                    break;
                case "/report":
                    body = new JSONObject().put("result", 1).toString();
                    break;
                case "/feedback":
                    body = "<html><body>feedback</body></html>";
                    type = "text/html";
                    break;
                default:
                    if (fallback != null) {
                        exchange.setAttribute("form", form); // the body is read already
                        fallback.handle(exchange);
                        return;
                    }
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
            }
        } catch (Exception e) {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
            return;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The channel's user (its toString JSON) becomes a game account "g_" + uid, the token passed on. */
    private JSONObject loginVerify(Map<String, String> form) throws Exception {
        JSONObject user = new JSONObject(form.getOrDefault("user_info", "{}"));
        String uid = user.optString("uid");
        String token = user.optString("token");
        if (uid.isEmpty() || token.isEmpty()) {
            return new JSONObject().put("result", 1005).put("error_msg", "invalid channel user");
        }
        boolean newUser;
        synchronized (knownUsers) {
            newUser = knownUsers.add("g_" + uid);
        }
        return new JSONObject().put("result", 1).put("game_id", "g_" + uid).put("game_token", token)
                .put("new_user", newUser).put("need_certification", needCertification.contains(uid));
    }

    private boolean known(Map<String, String> form) {
        synchronized (knownUsers) {
            return knownUsers.contains(form.getOrDefault("open_id", ""));
        }
    }

    private JSONObject userInfo(Map<String, String> form) throws Exception {
        String openId = form.getOrDefault("open_id", "");
        if (!known(form)) {
            return new JSONObject().put("result", 2001).put("error_msg", "unknown user");
        }
        return new JSONObject().put("result", 1).put("open_id", openId).put("name", "player " + openId)
                .put("head_url", "").put("gender", "U");
    }

    /** the status of a user the server knows; others are refused as on /user/info */
    private JSONObject userStatus(Map<String, String> form) throws Exception {
        if (!known(form)) {
            return new JSONObject().put("result", 2001).put("error_msg", "unknown user");
        }
        JSONObject addiction = new JSONObject().put("status", addictionStatus).put("gameTimeLeft", gameTimeLeft)
                .put("certificated", certificated).put("canClose", addictionStatus == 0)
                .put("title", "").put("message", addictionStatus == 0 ? "" : "game time is over");
        return new JSONObject().put("result", 1).put("interval", 0).put("json", "{}")
                .put("actions", new JSONObject().put("addiction", addiction));
    }

    /** the products of the ids given (comma-separated), or all of the kind subscription names when none is */
    private JSONObject products(Map<String, String> form) throws Exception {
        String ids = form.getOrDefault("product_ids", "");
        boolean subscription = Boolean.parseBoolean(form.get("subscription"));
        JSONArray list = new JSONArray();
        if (ids.isEmpty()) {
            for (JSONObject product : products.values()) {
                if (product.getBoolean("subscription") == subscription) {
                    list.put(product);
                }
            }
        } else {
            for (String id : ids.split(",")) {
                if (products.containsKey(id)) {
                    list.put(products.get(id));
                }
            }
        }
        return new JSONObject().put("result", 1).put("products", list);
    }

    /** a request body as text (the other loopback stand-ins read theirs with it too) */
    public static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    /** a form or query string as its fields */
    public static Map<String, String> parse(String text) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            map.put(key, value);
        }
        return map;
    }
}
