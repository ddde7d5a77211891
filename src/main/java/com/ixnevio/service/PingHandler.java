package com.ixnevio.service;

import android.util.Log;

import com.ixnevio.io.UDPByteBuffer;
import com.ixnevio.udp.IMessageHandler;

/**
 * Packet type 0: the server's answer to a keep-alive ping.
 */
public class PingHandler implements IMessageHandler {

	@Override
	public void handle(UDPByteBuffer buffer) {
		Log.d("udp", "pong");
	}
}
