package com.ixnevio.audiomp3;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the voice-message host that HttpVedioUtil uploads to: an HTTP server on loopback.
 * POST /upload stores the file part of the multipart body (the recorded MP3) and answers with the
 * URL it is served from, or 400 when the body is not framed by the boundary the header names;
 * GET /files/NAME serves a stored file back.
 */
public class VedioHostServer {

	private final HttpServer server;
	private final AtomicInteger count = new AtomicInteger();
	public final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();

	public VedioHostServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/upload", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				if (!"POST".equals(exchange.getRequestMethod())) {
					answer(exchange, 405, new byte[0]);
					return;
				}
				String type = exchange.getRequestHeaders().getFirst("Content-Type");
				byte[] file = type == null || !type.contains("boundary=") ? null
						: filePart(read(exchange.getRequestBody()), type.substring(type.indexOf("boundary=") + 9));
				if (file == null) {
					answer(exchange, 400, new byte[0]);
					return;
				}
				String name = "vedio" + count.incrementAndGet() + ".mp3";
				files.put(name, file);
				answer(exchange, 200, (baseUrl() + "/files/" + name).getBytes("UTF-8"));
			}
		});
		server.createContext("/files/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String path = exchange.getRequestURI().getPath();
				byte[] data = files.get(path.substring(path.lastIndexOf('/') + 1));
				if (data == null) {
					answer(exchange, 404, new byte[0]);
				} else {
					exchange.getResponseHeaders().set("Content-Type", "audio/mpeg");
					answer(exchange, 200, data);
				}
			}
		});
		server.start();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public String uploadUrl() {
		return baseUrl() + "/upload";
	}

	public void stop() {
		server.stop(0);
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int n;
		while ((n = in.read(b)) > 0) {
			out.write(b, 0, n);
		}
		return out.toByteArray();
	}

	/** The bytes of the body's one part, or null when the body is not framed by the boundary. */
	private static byte[] filePart(byte[] body, String boundary) throws IOException {
		String text = new String(body, "ISO-8859-1");
		int start = text.indexOf("\r\n\r\n");
		int end = text.lastIndexOf("\r\n--" + boundary + "--");
		if (!text.startsWith("--" + boundary + "\r\n") || start < 0 || end < start) {
			return null;
		}
		return Arrays.copyOfRange(body, start + 4, end);
	}

	private static void answer(HttpExchange exchange, int code, byte[] body) throws IOException {
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
