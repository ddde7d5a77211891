package com.ixnevio.service;

import android.os.Bundle;
import android.os.Message;

import com.ixnevio.android.service.OnlineService;
import com.ixnevio.io.UDPByteBuffer;
import com.ixnevio.udp.IMessageHandler;

/**
 * Packet type 4: a pushed message (id, user id, text). It goes to OnlineService's handler, which
 * acknowledges it and shows it.
 */
public class MessageHandler implements IMessageHandler {

	@Override
	public void handle(UDPByteBuffer buffer) throws Exception {
		Bundle bundle = new Bundle();
		bundle.putString("id", buffer.readUDPUTF());
		bundle.putLong("userid", buffer.readUDPLong());
		bundle.putString("message", buffer.readUDPUTF());
		Message msg = OnlineService.onlineService.handler.obtainMessage(OnlineService.BACK_SERVER_MESSAGE);
		msg.setData(bundle);
		msg.sendToTarget();
	}
}
