/*
 * Stand-in for the game's own server where it answers the Android side: cd-key redemption and the
 * sensitive-word filter (the code names no such server). It listens on loopback only, start() points the
 * game at it (ixnevio.game.url). A cd-key is good once, for anyone; the word list is public so a test can
 * change it.
 */
package com.ixnevio.gamecenter.standin;

import com.kwai.common.server.AllInServerStandIn;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GameServerStandIn {
    /** cd-key → reward; a redeemed key stays here and goes to redeemed, which refuses it again */
    public final Map<String, String> cdKeys = new HashMap<>();
    /** the words the filter masks */
    public final List<String> sensitiveWords = new ArrayList<>(Arrays.asList("badword", "cheat"));
    private final Set<String> redeemed = new HashSet<>();
    private HttpServer server;

    /** what the start command serves (the README names them): three cd-keys and their rewards */
    public void sample() {
        cdKeys.put("WELCOME", "100 gems");
        cdKeys.put("HSFX-GOLD", "5000 gold");
        cdKeys.put("VIP-PACK", "vip pack: 7 days");
    }

    /** Starts on a free loopback port and sets ixnevio.game.url to it; returns that base URL. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("ixnevio.game.url", base);
        return base;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
        System.clearProperty("ixnevio.game.url");
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = AllInServerStandIn.parse(AllInServerStandIn.read(exchange.getRequestBody()));
        JSONObject answer;
        try {
            switch (exchange.getRequestURI().getPath()) {
                case "/cdkey":
                    answer = cdKey(form.getOrDefault("cdkey", ""));
                    break;
                case "/sensitive_word":
                    answer = filter(form.getOrDefault("word", ""), "1".equals(form.get("multi")));
                    break;
                default:
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
            }
        } catch (Exception e) {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
            return;
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized JSONObject cdKey(String key) throws Exception {
        if (redeemed.contains(key)) {
            return new JSONObject().put("code", 2).put("msg", "already redeemed");
        }
        String reward = cdKeys.get(key);
        if (reward == null) {
            return new JSONObject().put("code", 1).put("msg", "unknown cd-key");
        }
        redeemed.add(key);
        return new JSONObject().put("code", 0).put("msg", "ok").put("reward", reward);
    }

    /** Masks every sensitive word (all) or the first one found; hit tells whether any was. */
    private JSONObject filter(String text, boolean all) throws Exception {
        boolean hit = false;
        for (String word : sensitiveWords) {
            int at;
            while ((at = text.indexOf(word)) >= 0) {
                char[] stars = new char[word.length()];
                Arrays.fill(stars, '*');
                text = text.substring(0, at) + new String(stars) + text.substring(at + word.length());
                hit = true;
                if (!all) {
                    return new JSONObject().put("code", 0).put("word", text).put("hit", true);
                }
            }
        }
        return new JSONObject().put("code", 0).put("word", text).put("hit", hit);
    }


}
