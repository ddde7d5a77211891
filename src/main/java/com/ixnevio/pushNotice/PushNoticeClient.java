/*
 * Keeps a UDP session with a push server. init builds one process-wide client and connection, and
 * login sends a signed login packet and starts a receiver thread and a ping thread. backMessage
 * sends signed acknowledgements for received messages. Packets begin with a type byte (0 ping, 1
 * login, 2 acknowledgement) written through UDPByteBuffer. Both threads loop while isRun is true,
 * and setRun(false) is what ends them, since an interrupt during sleep is caught inside each loop.
 */
package com.ixnevio.pushNotice;

import android.util.Log;

import com.ixnevio.android.service.OnlineService;
import com.ixnevio.android.utl.Util;
import com.ixnevio.io.UDPByteBuffer;
import com.ixnevio.udp.IMessageHandler;
import com.ixnevio.udp.UDPConnect;

import java.net.SocketException;

public class PushNoticeClient {

	private static PushNoticeClient pushNoticeClient = null;

	public boolean isRun = true;

	private static String username;

	private UDPConnect connect;
	private Thread thread;
	private Thread pingThread;

	private static boolean isInit = false;

	private PushNoticeClient(String ip, int port) throws SocketException {
		connect = new UDPConnect(ip, port);
		connect.connect();
	}

	public static PushNoticeClient getIntence() {

		if (!isInit) {
			System.err.println("PushNoticeClient not init");
			return null;
		}

		return pushNoticeClient;
	}

	/**
	 * Only the first call creates the connection; later calls keep the first ip and port and only
	 * replace the shared username.
	 */
	public synchronized static void init(String ip, int port, String userName)
			throws SocketException {
		if (pushNoticeClient == null) {
			pushNoticeClient = new PushNoticeClient(ip, port);
		}

		PushNoticeClient.username = userName;

		isInit = true;
	}

	/**
	 * 返回服务消息
	 * 
	 * @param messageId
	 * @param userid
	 * @throws Exception
	 */
	public void backMessage(String messageId, long userid) throws Exception {

		// A null or empty message id, or a zero user id, is logged and nothing is sent.
		if (messageId == null || "".equals(messageId) || userid == 0) {

			Log.d("udp", "backmessage:" + messageId);
			Log.d("udp", "backuserid:" + userid);
			return;
		}

		long time = System.currentTimeMillis();
		// The signature input is plain string concatenation: time 1000, userid 7 and messageId m1
		// give "10007m1", and the same time value goes into the packet.
		String md5str = "" + time + userid + messageId;
		Log.d("udp", "md5str:" + md5str);
		String md5 = Util.md5(md5str);
		Log.d("udp", "sign:" + md5);
		UDPByteBuffer buffer = new UDPByteBuffer();
		buffer.writeUDPByte(2);
		buffer.writeUDPUTF(md5);
		buffer.writeUDPLong(time);
		buffer.writeUDPLong(userid);
		buffer.writeUDPUTF(messageId);
		connect.send(buffer);

		Log.d("udp", "backmessage:" + messageId);
		Log.d("udp", "backuserid:" + userid);
	}

	public void close() {
		if (connect != null) {
			connect.close();
		}

		if (thread != null) {
			thread.interrupt();
		}

		if (pingThread != null) {
			pingThread.interrupt();
		}
	}

	/**
	 * 登录
	 * 
	 * @throws Exception
	 */
	public synchronized void login() throws Exception {
		if (connect == null) {
			return;
		}

		connect.connect();

		isRun = true;
		// A thread is started only when none exists or the earlier one has ended, so repeated
		// logins do not stack threads.
		if (thread == null || !thread.isAlive()) {
			thread = new Thread(new UdpreciverRunnable(), "udpreciver");
			thread.start();
		}

		if (pingThread == null || !pingThread.isAlive()) {
			pingThread = new Thread(new UdpPingRunnable(), "udpping");
			pingThread.start();
		}

		long time = System.currentTimeMillis();
		String md5str = "" + time + username;
		String md5 = Util.md5(md5str);
		UDPByteBuffer buffer = new UDPByteBuffer();
		buffer.writeUDPByte(1);
		buffer.writeUDPUTF(md5);
		buffer.writeUDPLong(time);
		buffer.writeUDPUTF(username);
		Log.d("udp", "" + 1);
		Log.d("udp", md5);
		Log.d("udp", "" + time);
		Log.d("udp", username);
		connect.send(buffer);
	}

	public void reLogin() throws Exception {

		close();
		login();
	}

	public void setHandler(int type, IMessageHandler handler) {
		connect.setHandler(type, handler);
	}

	public void setRun(boolean isRun) {
		this.isRun = isRun;
	}

	class UdpPingRunnable implements Runnable {

		@Override
		public void run() {
			while (isRun) {
				try {
					Thread.sleep(20000);
					// Pings every 20 seconds, but only while OnlineService.islogin is set.
					if (connect != null && OnlineService.islogin) {
						UDPByteBuffer buffer = new UDPByteBuffer();
						buffer.writeUDPByte(0);
						connect.send(buffer);
						Log.d("udp", "ping");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	class UdpreciverRunnable implements Runnable {

		@Override
		public void run() {
			while (isRun) {
				try {
					// Polls the connection once a second through recive.
					Thread.sleep(1000);
					if (connect != null) {
						connect.recive();
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
