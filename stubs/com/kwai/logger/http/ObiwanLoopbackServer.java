// Stand-in for the log ("obiwan") upload server, which can't be had here: a loopback HTTP server
// answering the four calls of com.kwai.logger.http (prepare a task, begin check, multipart zip
// upload, end notice) from what it receives, and keeping what it received for a reader. Point the
// logger at it with System.setProperty(Azeroth.API_BASE_URL_PROPERTY, server.baseUrl()).
package com.kwai.logger.http;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class ObiwanLoopbackServer {
  /** One multipart upload: its form fields and the file it carried. */
  public static class Upload {
    public final Map<String, String> fields = new HashMap<>();
    public String fileName;
    public byte[] file;
  }

  private final HttpServer mServer;
  private final AtomicInteger mTaskCount = new AtomicInteger();
  private final List<String> mOpenTasks = new CopyOnWriteArrayList<>();
  public final List<Map<String, String>> prepares = new CopyOnWriteArrayList<>();
  public final List<Upload> uploads = new CopyOnWriteArrayList<>();
  public final List<Map<String, String>> ends = new CopyOnWriteArrayList<>();

  public ObiwanLoopbackServer() throws IOException {
    mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    mServer.createContext(ObiwanApiService.PATH_PREPARE, exchange -> {
      Map<String, String> form = parseForm(readBody(exchange));
      prepares.add(form);
      answer(exchange, 200, "{\"result\":1,\"taskId\":\"" + openTask() + "\"}");
    });
    mServer.createContext(ObiwanApiService.PATH_BEGIN, exchange -> {
      Map<String, String> form = parseForm(readBody(exchange));
      boolean allow = mOpenTasks.contains(form.get("taskId"));
      answer(exchange, 200, "{\"result\":1,\"allow\":" + allow + "}");
    });
    mServer.createContext(ObiwanApiService.PATH_UPLOAD, exchange -> {
      String type = exchange.getRequestHeaders().getFirst("Content-Type");
      Upload upload = parseMultipart(readBody(exchange), type);
      if (upload == null || upload.file == null) {
        answer(exchange, 400, "{\"result\":0,\"error\":\"no file\"}");
        return;
      }
      uploads.add(upload);
      answer(exchange, 200, "{\"result\":1,\"taskId\":\"" + upload.fields.get("taskId")
          + "\",\"size\":" + upload.file.length + "}");
    });
    mServer.createContext(ObiwanApiService.PATH_END, exchange -> {
      Map<String, String> form = parseForm(readBody(exchange));
      ends.add(form);
      mOpenTasks.remove(form.get("taskId"));
      answer(exchange, 200, "{\"result\":1}");
    });
    mServer.start();
  }

  /** Opens an upload task, as a prepare call or a server-side command does; gives its id. */
  public String openTask() {
    String taskId = "task-" + mTaskCount.incrementAndGet();
    mOpenTasks.add(taskId);
    return taskId;
  }

  public String baseUrl() {
    return "http://127.0.0.1:" + mServer.getAddress().getPort();
  }

  public void stop() {
    mServer.stop(0);
  }

  private static byte[] readBody(HttpExchange exchange) throws IOException {
    InputStream in = exchange.getRequestBody();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[8192];
    int read;
    while ((read = in.read(buffer)) != -1) {
      out.write(buffer, 0, read);
    }
    return out.toByteArray();
  }

  private static void answer(HttpExchange exchange, int code, String json) throws IOException {
    byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json");
    exchange.sendResponseHeaders(code, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  private static Map<String, String> parseForm(byte[] body) throws IOException {
    Map<String, String> form = new HashMap<>();
    for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
      int eq = pair.indexOf('=');
      if (eq > 0) {
        form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
      }
    }
    return form;
  }

  /** Splits a multipart/form-data body on its boundary into fields and the one file part. */
  private static Upload parseMultipart(byte[] body, String contentType) {
    int at = contentType == null ? -1 : contentType.indexOf("boundary=");
    if (at < 0) {
      return null;
    }
    byte[] boundary = ("--" + contentType.substring(at + 9).trim()).getBytes(StandardCharsets.ISO_8859_1);
    Upload upload = new Upload();
    List<Integer> marks = new ArrayList<>();
    for (int i = indexOf(body, boundary, 0); i >= 0; i = indexOf(body, boundary, i + boundary.length)) {
      marks.add(i);
    }
    for (int m = 0; m + 1 < marks.size(); m++) {
      int start = marks.get(m) + boundary.length + 2;
      int end = marks.get(m + 1) - 2;
      int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
      if (headerEnd < 0 || headerEnd > end) {
        continue;
      }
      String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
      byte[] content = Arrays.copyOfRange(body, headerEnd + 4, end);
      String name = headerValue(headers, "name");
      String fileName = headerValue(headers, "filename");
      if (fileName != null) {
        upload.fileName = fileName;
        upload.file = content;
      } else if (name != null) {
        upload.fields.put(name, new String(content, StandardCharsets.UTF_8));
      }
    }
    return upload;
  }

  private static String headerValue(String headers, String key) {
    String marker = " " + key + "=\"";
    int at = headers.indexOf(marker);
    if (at < 0) {
      marker = ";" + key + "=\"";
      at = headers.indexOf(marker);
    }
    if (at < 0) {
      return null;
    }
    int from = at + marker.length();
    return headers.substring(from, headers.indexOf('"', from));
  }

  private static int indexOf(byte[] data, byte[] pattern, int from) {
    outer:
    for (int i = from; i <= data.length - pattern.length; i++) {
      for (int j = 0; j < pattern.length; j++) {
        if (data[i + j] != pattern[j]) {
          continue outer;
        }
      }
      return i;
    }
    return -1;
  }
}
