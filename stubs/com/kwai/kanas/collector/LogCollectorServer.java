// Stand-in for the Kanas log collector servers (the two hosts written in KanasManager), which can't
// be reached here. It listens on loopback only, takes the POSTs of Kanas' LogUploader (path
// /rest/kanas/log/collect, body one ClientLog.BatchReportEvent), decodes the batch, keeps its events,
// prints them in short and answers {"result":1}. A body that does not decode gets 400; while set
// failing, every batch gets 503 and is not kept. kanas.properties (key_hosts) points the app at
// http://127.0.0.1:18531.
package com.kwai.kanas.collector;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.protobuf.log.event.nano.ClientEvent;
import com.kuaishou.protobuf.log.nano.ClientLog;
import com.kuaishou.protobuf.log.stat.nano.ClientStat;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class LogCollectorServer {
    public static final String PATH = "/rest/kanas/log/collect";

    private final HttpServer server;
    private final List<ClientLog.ReportEvent> events = new ArrayList<>();
    private volatile boolean failing;

    /**
     * Port 0 takes a free port.
     */
    public LogCollectorServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * The value for key_hosts in kanas.properties.
     */
    public String getHost() {
        return "http://127.0.0.1:" + getPort();
    }

    public void setFailing(boolean failing) {
        this.failing = failing;
    }

    public List<ClientLog.ReportEvent> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        int code;
        String answer;
        if (!"POST".equals(exchange.getRequestMethod())) {
            code = 405;
            answer = "{\"result\":0}";
        } else if (failing) {
            code = 503;
            answer = "{\"result\":0}";
        } else {
            try {
                ClientLog.BatchReportEvent batch = ClientLog.BatchReportEvent.parseFrom(body);
                synchronized (events) {
                    for (ClientLog.ReportEvent event : batch.event) {
                        events.add(event);
                    }
                }
                System.out.println("[kanas collector] received " + batch.event.length + " events: " + describe(batch));
                code = 200;
                answer = "{\"result\":1}";
            } catch (InvalidProtocolBufferNanoException e) {
                code = 400;
                answer = "{\"result\":0}";
            }
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** each event in short: a page's enter or leave with its page, the app's use with its length, else its kind */
    private static String describe(ClientLog.BatchReportEvent batch) {
        StringBuilder out = new StringBuilder();
        for (ClientLog.ReportEvent event : batch.event) {
            ClientEvent.ShowEvent show = event.eventPackage != null ? event.eventPackage.showEvent : null;
            ClientStat.StatPackage stat = event.statPackage;
            out.append(out.length() > 0 ? ", " : "").append(show != null && show.urlPackage != null
                    ? (show.actionType == ClientEvent.ShowEvent.ActionType.LEAVE ? "page leave " : "page enter ")
                            + show.urlPackage.page
                    : stat != null && stat.appUsageStatEvent != null
                            ? "app usage " + stat.appUsageStatEvent.duration + " ms"
                    : stat != null && stat.customStatEvent != null ? "stat " + stat.customStatEvent.key
                    : stat != null ? "stat" : "event");
        }
        return out.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        System.out.println("[kanas collector] listening on " + new LogCollectorServer(port).getHost());
    }
}
