package com.ixnevio.udp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the UDP push server that OnlineService/PushNoticeClient talk to: it listens on
 * loopback and speaks the same packets as com.ixnevio.io.UDPByteBuffer (type byte, big-endian
 * longs, strings as a two-byte length and UTF-8 bytes). It checks the MD5 sign of each login
 * (type 1: sign, time, user names joined by "|") and acknowledgement (type 2: sign, time, user
 * id, message id), answers logins and pings (type 0), and pushes messages (type 4: id, user id,
 * text) to the address a user last logged in from.
 */
public class UDPPushServer {

	private final DatagramSocket socket;
	private final Map<String, SocketAddress> users = new ConcurrentHashMap<String, SocketAddress>();
	/** User names of each accepted login, in order. */
	public final List<String> logins = new CopyOnWriteArrayList<String>();
	/** Message ids of each correctly signed acknowledgement, in order. */
	public final List<String> acks = new CopyOnWriteArrayList<String>();
	public volatile int pings;

	public UDPPushServer() throws IOException {
		socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				serve();
			}
		}, "udp-push-server");
		thread.setDaemon(true);
		thread.start();
	}

	public int getPort() {
		return socket.getLocalPort();
	}

	public void close() {
		socket.close();
	}

	/** Sends a message to the user's last login address; false when the user never logged in. */
	public boolean push(long userId, String id, String text) throws IOException {
		SocketAddress to = users.get(String.valueOf(userId));
		if (to == null) {
			return false;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(4);
		writeUTF(out, id);
		out.writeLong(userId);
		writeUTF(out, text);
		send(bytes.toByteArray(), to);
		System.out.println("push server: sent " + id + " to " + userId);
		return true;
	}

	private void serve() {
		byte[] data = new byte[8 * 1024];
		while (!socket.isClosed()) {
			DatagramPacket packet = new DatagramPacket(data, data.length);
			try {
				socket.receive(packet);
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(data, 0, packet.getLength()));
				int type = in.readUnsignedByte();
				if (type == 0) {
					pings++;
					send(new byte[] { 0 }, packet.getSocketAddress());
				} else if (type == 1) {
					String sign = readUTF(in);
					long time = in.readLong();
					String names = readUTF(in);
					if (!sign.equals(md5("" + time + names))) {
						System.out.println("push server: bad login sign from " + names);
						continue;
					}
					for (String name : names.split("\\|")) {
						users.put(name, packet.getSocketAddress());
					}
					logins.add(names);
					send(new byte[] { 1 }, packet.getSocketAddress());
					System.out.println("push server: login " + names);
				} else if (type == 2) {
					String sign = readUTF(in);
					long time = in.readLong();
					long userId = in.readLong();
					String id = readUTF(in);
					if (sign.equals(md5("" + time + userId + id))) {
						acks.add(id);
						System.out.println("push server: ack " + id + " from " + userId);
					} else {
						System.out.println("push server: bad ack sign for " + id);
					}
				}
			} catch (IOException e) {
				if (!socket.isClosed()) {
					System.out.println("push server: " + e);
				}
			}
		}
	}

	private void send(byte[] b, SocketAddress to) throws IOException {
		socket.send(new DatagramPacket(b, b.length, to));
	}

	private static void writeUTF(DataOutputStream out, String s) throws IOException {
		byte[] b = s.getBytes("UTF-8");
		out.writeShort(b.length);
		out.write(b);
	}

	private static String readUTF(DataInputStream in) throws IOException {
		byte[] b = new byte[in.readUnsignedShort()];
		in.readFully(b);
		return new String(b, "UTF-8");
	}

	private static String md5(String s) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
