// Stand-in for the dfp id servers (the unified-id host: did, repair, env and report endpoints),
// which can't be reached here. It listens on loopback only; interceptor() is what
// KDfp.setHostInterceptor takes to send the SDK's requests to it. It gives each magic id one did
// (minted on its first lite request, tag "1" then, "2" after), answers a repair with the did it
// holds, derives an eGid from the device params it receives, and keeps every report. While set
// failing it answers every request with that HTTP code.
package com.kuaishou.dfp.standin;

import com.kwai.common.server.AllInServerStandIn;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;

public class IdServer {
    private final HttpServer server;
    private final Map<String, String> dids = new ConcurrentHashMap<>();
    private final List<JSONObject> reports = new ArrayList<>();
    private final List<String> paths = new ArrayList<>();
    private volatile int failing;

    public IdServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public Interceptor interceptor() {
        final int port = server.getAddress().getPort();
        return chain -> {
            HttpUrl url = chain.request().url().newBuilder().scheme("http").host("127.0.0.1").port(port).build();
            return chain.proceed(chain.request().newBuilder().url(url).build());
        };
    }

    public void setFailing(int httpCode) {
        failing = httpCode;
    }

    public String didOf(String magic) {
        return dids.get(magic);
    }

    public List<JSONObject> getReports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }

    public List<String> getPaths() {
        synchronized (paths) {
            return new ArrayList<>(paths);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        synchronized (paths) {
            paths.add(path);
        }
        int code = 200;
        String reply;
        try {
            JSONObject body = new JSONObject(AllInServerStandIn.read(exchange.getRequestBody()));
            if (failing != 0) {
                code = failing;
                reply = "{}";
            } else if (path.endsWith("/lite/android") || path.endsWith("/repair/android")) {
                reply = did(body, path.endsWith("/lite/android"));
            } else if (path.endsWith("/env/android")) {
                reply = env(body);
            } else if (path.endsWith("/report/android")) {
                synchronized (reports) {
                    reports.add(body);
                }
                reply = "{\"result\":1}";
            } else {
                code = 404;
                reply = "{}";
            }
        } catch (Exception e) {
            code = 400;
            reply = "{}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String did(JSONObject body, boolean lite) throws Exception {
        String magic = body.getString("magic");
        if (magic.isEmpty()) {
            throw new IllegalArgumentException("no magic id");
        }
        boolean known = dids.containsKey(magic);
        if (!known) {
            byte[] random = new byte[8];
            new SecureRandom().nextBytes(random);
            dids.put(magic, "ANDROID_" + hex(random));
        }
        return new JSONObject().put("action", 1).put("cloud_did", dids.get(magic))
                .put("did_tag", known || !lite ? "2" : "1").toString();
    }

    private String env(JSONObject body) throws Exception {
        TreeMap<String, String> params = new TreeMap<>();
        for (String key : (Iterable<String>) body::keys) {
            if (key.matches("k\\d+")) {
                params.put(key, body.getString(key));
            }
        }
        if (params.isEmpty()) {
            return "{\"result\":0}";
        }
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(params.toString().getBytes(StandardCharsets.UTF_8));
        byte[] head = new byte[16];
        System.arraycopy(hash, 0, head, 0, 16);
        return new JSONObject().put("result", 1).put("egid", "EG" + hex(head)).toString();
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

}
