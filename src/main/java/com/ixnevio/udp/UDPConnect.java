/*
 * Keeps one datagram socket aimed at the push server and sends packets through it. recive() drains
 * waiting packets and hands each to the handler that setHandler registered for its first byte. It
 * returns when a read waits 500 ms with nothing arriving, when a read fails, or when the socket is
 * closed or unconnected, so it receives only after connect(). connect() replaces a closed socket.
 */
package com.ixnevio.udp;

import android.util.Log;

import com.ixnevio.io.UDPByteBuffer;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

/**
 * A datagram socket tied to the push server. connect() opens it again after close(); recive()
 * hands each packet that arrives to the handler registered for its first byte.
 */
public class UDPConnect {

	private static final int RECIVE_TIME_OUT = 500;

	private final InetSocketAddress server;
	private final Map<Integer, IMessageHandler> handlers = new HashMap<Integer, IMessageHandler>();
	private DatagramSocket socket;

	public UDPConnect(String ip, int port) throws SocketException {
		server = new InetSocketAddress(ip, port);
		socket = new DatagramSocket();
	}

	public synchronized void connect() throws SocketException {
		// A closed DatagramSocket cannot be reopened, so a new one replaces it.
		if (socket == null || socket.isClosed()) {
			socket = new DatagramSocket();
		}
		if (!socket.isConnected()) {
			socket.connect(server);
			socket.setSoTimeout(RECIVE_TIME_OUT);
		}
	}

	public void send(UDPByteBuffer buffer) throws IOException {
		byte[] data = buffer.toByteArray();
		socket.send(new DatagramPacket(data, data.length));
	}

	public synchronized void close() {
		if (socket != null) {
			socket.close();
		}
	}

	public void setHandler(int type, IMessageHandler handler) {
		handlers.put(type, handler);
	}

	/**
	 * Reads every packet waiting on the socket, returning once none arrives within the time-out.
	 */
	public void recive() {
		byte[] data = new byte[8 * 1024];
		while (true) {
			// The socket is read into a local each pass, so a connect() that replaces the field
			// cannot change which socket is checked and then read.
			DatagramSocket s = socket;
			DatagramPacket packet = new DatagramPacket(data, data.length);
			try {
				if (s == null || s.isClosed() || !s.isConnected()) {
					return;
				}
				s.receive(packet);
			} catch (SocketTimeoutException e) {
				return;
			} catch (IOException e) {
				Log.d("udp", "recive: " + e);
				return;
			}
			try {
				// Every packet shares the one 8 KB array, so a longer datagram is cut short, and a
				// handler must finish reading its buffer before returning.
				UDPByteBuffer buffer = new UDPByteBuffer(packet.getData(), packet.getOffset(), packet.getLength());
				int type = buffer.readUDPByte();
				IMessageHandler handler = handlers.get(type);
				if (handler == null) {
					Log.d("udp", "no handler for type " + type);
				} else {
					handler.handle(buffer);
				}
			} catch (Exception e) {
				Log.d("udp", "bad packet: " + e);
			}
		}
	}
}
