package com.ixnevio.service;

import android.util.Log;

import com.ixnevio.android.service.OnlineService;
import com.ixnevio.io.UDPByteBuffer;
import com.ixnevio.udp.IMessageHandler;

/**
 * Packet type 1: the server has accepted the login.
 */
public class LoginHandler implements IMessageHandler {

	@Override
	public void handle(UDPByteBuffer buffer) {
		OnlineService.islogin = true;
		Log.d("udp", "login answered");
	}
}
