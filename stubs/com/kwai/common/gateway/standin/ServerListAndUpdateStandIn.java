/*
 * Stand-in for the game's servers that can't be reached from here: the SDK gateway's zone answer and version check
 * (paths of the SDK server, kwai.sdk.host), the CDN files that list the game servers, and the game's resource-update
 * server (a file list with each file's md5 and size, the files, and all of them in one zip), and the latest game's
 * APK at the address its version answer names. It listens on loopback only and keeps the paths it was asked for.
 * start() sets ixnevio.update.url to its update files; serveSdkHost() makes it the SDK server, or hand it to
 * AllInServerStandIn.fallback when that one is the SDK server.
 */
package com.kwai.common.gateway.standin;

import com.kwai.common.server.AllInServerStandIn;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ServerListAndUpdateStandIn implements HttpHandler {
    /** the zone answer's result (0 = ok) and its CDN files: paths here ("/cdn/a.json") or whole URLs */
    public volatile int zoneResult = 0;
    public final List<String> cdnFiles = Collections.synchronizedList(new ArrayList<String>());
    /** how many of the next zone requests get no answer until the client has timed out */
    public volatile int slowZoneAnswers = 0;
    /** the game's version: builds below latestVersionCode may update, below minVersionCode must */
    public volatile int latestVersionCode = 0;
    public volatile int minVersionCode = 0;
    public volatile String latestVersionName = "";
    /** what is served by path (CDN files, update files) */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** every path asked for, oldest first */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private HttpServer server;
    private String base;

    /** Starts on a free loopback port and sets ixnevio.update.url to its update files; returns the base URL. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("ixnevio.update.url", base + "/update");
        return base;
    }

    /** for runs without another SDK server stand-in: the SDK's requests come here */
    public void serveSdkHost() {
        System.setProperty("kwai.sdk.host", base);
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("ixnevio.update.url");
        if (base.equals(System.getProperty("kwai.sdk.host"))) {
            System.clearProperty("kwai.sdk.host");
        }
    }

    /**
     * Serves one resource update of a type: its files under /update/type/, the list /update/type/files.json
     * {"version","files":[{"file","hash","size"}],"zip":{"file","hash","size"}} and the zip /update/type/type.zip.
     */
    public void putUpdate(String type, String version, Map<String, byte[]> content) throws Exception {
        JSONArray list = new JSONArray();
        for (Map.Entry<String, byte[]> e : content.entrySet()) {
            files.put("/update/" + type + "/" + e.getKey(), e.getValue());
            list.put(entry(e.getKey(), e.getValue()));
        }
        byte[] zip = zip(content);
        files.put("/update/" + type + "/" + type + ".zip", zip);
        JSONObject json = new JSONObject().put("version", version).put("files", list)
                .put("zip", entry(type + ".zip", zip));
        files.put("/update/" + type + "/files.json", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] zip(Map<String, byte[]> content) throws IOException {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            for (Map.Entry<String, byte[]> e : content.entrySet()) {
                out.putNextEntry(new ZipEntry(e.getKey()));
                out.write(e.getValue());
                out.closeEntry();
            }
        }
        return zip.toByteArray();
    }

    /** what the start command serves: one CDN file with an open server and one under maintenance, and a GameRes update */
    public void sample() throws Exception {
        JSONArray servers = new JSONArray()
                .put(new JSONObject().put("server_id", "s1").put("name", "one").put("status", "open").put("notice", ""))
                .put(new JSONObject().put("server_id", "s2").put("name", "two").put("status", "maintain")
                        .put("notice", "maintenance until 23:00"));
        files.put("/cdn/servers.json", servers.toString().getBytes(StandardCharsets.UTF_8));
        cdnFiles.add("/cdn/servers.json");
        Map<String, byte[]> res = new LinkedHashMap<>();
        res.put("config.txt", "level=1".getBytes(StandardCharsets.UTF_8));
        res.put("lua/main.lua", "print('game')".getBytes(StandardCharsets.UTF_8));
        putUpdate("GameRes", "1", res);
    }

    private static JSONObject entry(String name, byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            hex.append(String.format("%02x", b));
        }
        return new JSONObject().put("file", name).put("hash", hex.toString()).put("size", data.length);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        @SuppressWarnings("unchecked")
        Map<String, String> given = (Map<String, String>) exchange.getAttribute("form"); // from AllInServerStandIn
        Map<String, String> form = given != null ? given : AllInServerStandIn.parse(AllInServerStandIn.read(exchange.getRequestBody()));
        byte[] body;
        try {
            if ("/gateway/zone".equals(path)) {
                if (slowZoneAnswers > 0) {
                    slowZoneAnswers--;
                    Thread.sleep(11000); // past the SDK client's 10 s read time-out
                }
                JSONArray cdn = new JSONArray();
                synchronized (cdnFiles) {
                    for (String file : cdnFiles) {
                        cdn.put(file.startsWith("/") ? base + file : file);
                    }
                }
                body = new JSONObject().put("result", zoneResult).put("zone_id", "z_" + form.get("app_id"))
                        .put("zone_name", "zone " + form.get("app_id")).put("server_list_cdn", cdn)
                        .toString().getBytes(StandardCharsets.UTF_8);
            } else if ("/upgrade/check".equals(path)) {
                int code = Integer.parseInt(form.getOrDefault("version_code", "0"));
                System.out.println("update server: build " + code + " asks, " + (code < latestVersionCode
                        ? "offered " + latestVersionName + (code < minVersionCode ? " (forced)" : "") : "up to date"));
                body = new JSONObject().put("result", 1).put("need_update", code < latestVersionCode)
                        .put("force_update", code < minVersionCode).put("version_name", latestVersionName)
                        .put("download_url", base + "/apk/game-" + latestVersionCode + ".apk")
                        .put("message", "version " + latestVersionName)
                        .toString().getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/apk/game-" + latestVersionCode + ".apk")) {
                // the latest game's APK: a zip, as an APK is, here holding only its version name
                body = zip(Collections.singletonMap("version", latestVersionName.getBytes(StandardCharsets.UTF_8)));
                System.out.println("update server: sent " + path);
            } else {
                body = files.get(path);
            }
        } catch (Exception e) {
            body = null;
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }


}
