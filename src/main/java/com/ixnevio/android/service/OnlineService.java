/*
 * Keeps a UDP push-notice connection running in the background and turns pushed messages into
 * system notifications. onStartCommand merges the server address, port, user-name list and launch
 * activity from the intent with those saved in the "udp" preferences. startServer then saves them,
 * sets up PushNoticeClient with its packet handlers, and either logs in or logs in again. Each
 * startServer call that connects posts a check five minutes later; while the static islogin flag
 * is false, that check calls startServer again, and the twenty-first call since the last success
 * or destroy stops the service. BACK_SERVER_MESSAGE handling acknowledges each message, skips ids
 * among the last ten stored, and notifies when the app is not in front.
 */
package com.ixnevio.android.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.ixnevio.android.utl.ResourceUtils;
import com.ixnevio.android.utl.Util;
import com.ixnevio.pushNotice.PushNoticeClient;
import com.ixnevio.service.LoginHandler;
import com.ixnevio.service.MessageHandler;
import com.ixnevio.service.PingHandler;

import java.net.SocketException;
import java.net.UnknownHostException;

@SuppressLint("NewApi")
public class OnlineService extends Service {
	/**
	 * Keys in the "udp" preferences file; the server, port, user and activity keys are also the
	 * intent extra names read in onStartCommand.
	 */
	private static final String SERVERIP = "serverIp";
	private static final String SERVERPROT = "serverPort";
	private static final String USERNAME = "userName";
	private static final String MESSAGEID = "messageid";
	private static final String FILENAME = "udp";
	private static final String PATHACTIVITY = "path_activity";

	/**
	 * Set to the PushNoticeClient singleton by startServer, and still null if no call has got past
	 * the blank-settings check; SERVICE_OUTTIME calls setRun(false) on it.
	 */
	private PushNoticeClient client = null;

	/**
	 * UDP登陆的超时时间
	 */
	public static final int UDP_LOGIN_TIME_OUT = 1000 * 60 * 5;

	/**
	 * 服务返回消息的标示
	 */
	public static final int BACK_SERVER_MESSAGE = 0;

	/**
	 * 判断服务器的超时时间
	 */
	public static final int IS_LOGIN_SUCCESS = 1;

	/**
	 * 服务超时的标示
	 */
	public static final int SERVICE_OUTTIME = 2;

	/**
	 * 是否UDP登陆成功
	 */
	public static boolean islogin = false;

	/**
	 * UDP服务
	 */
	public static OnlineService onlineService;

	/**
	 * 服务IP，端口，用户名
	 */
	String serverIp, serverPort, userName, PATH_ACTIVITY;

	/**
	 * 服务命令 开始服务，重连服务
	 */
	String cmd;

	/**
	 * 连接服务器尝试次数
	 */
	private static int loginAttempts = 0;

	/**
	 * 更新服务状态Handler
	 */
	public Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			/**
			 * 后台返回的消息
			 */
			case BACK_SERVER_MESSAGE:
				// The message id is used both for the acknowledgement and for de-duplication, and
				// the text becomes the notification body.
				Bundle bundle = msg.getData();
				String entity = bundle.getString("message");
				long userId = bundle.getLong("userid");
				String id = bundle.getString("id");
				try {
					// The acknowledgement is sent before the duplicate check, so a repeated id is
					// acknowledged again but not shown again.
					PushNoticeClient.getIntence().backMessage(id, userId);

					SharedPreferences sp = getSharedPreferences(FILENAME, MODE_PRIVATE);
					String idss = sp.getString(MESSAGEID, "");
					if (!"".equals(idss.trim())) {
						String[] s = idss.split("\\|");
						for (int i = 0; i < s.length; i++) {
							// A known id ends handling here, with no notification and no change to
							// the stored list.
							if (id.equals(s[i])) {
								return;
							}
						}

						// Keeps the newest nine ids so that the list holds ten after the append
						// below; for example a0|...|a9 becomes a1|...|a9.
						if (s.length >= 10) {
							String kept = s[s.length - 9];
							for (int i = s.length - 8; i < s.length; i++) {
								kept = kept + "|" + s[i];
							}
							Editor e = sp.edit();
							e.putString(MESSAGEID, kept);
							e.commit();
						}
					}
					if (!Util.isTopActivity(getApplicationContext())) {
						sendNotification(getApplicationContext(), entity);
					}
					// Re-read because the trimmed list may have just been committed above.
					idss = sp.getString(MESSAGEID, "");
					if (!"".equals(idss.trim())) {
						idss = idss + "|" + id;
					} else {
						idss = id;
					}
					Editor e = sp.edit();
					e.putString(MESSAGEID, idss);
					e.commit();
				} catch (Exception e) {
					e.printStackTrace();
					Log.d("udp", e.toString());
				}
				break;
			/**
			 * 登陆成功
			 */
			case IS_LOGIN_SUCCESS:

				Log.d("udp", "IS_LOGIN_SUCCESS");
				// Clears other pending checks so only one retry chain runs; a new check is posted
				// only if startServer gets past its limit and blank checks, so a successful login
				// ends the chain.
				handler.removeMessages(IS_LOGIN_SUCCESS);
				if (!islogin) {
					SharedPreferences sp = getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
					serverIp = sp.getString(SERVERIP, "");
					serverPort = sp.getString(SERVERPROT, "");
					userName = sp.getString(USERNAME, "");
					// The retry always logs in from scratch with the saved settings, whatever cmd
					// the earlier call had.
					cmd = "START";
					startServer(serverIp, serverPort, userName, cmd);
				} else {
					Log.d("udp", "login success");
					loginAttempts = 0;
					System.out.println("login success");
				}
				break;
			/**
			 * 服务结束
			 */
			case SERVICE_OUTTIME:
				Log.d("udp", "stopSelf  service");
				if (client != null) {
					client.setRun(false);
				}
				stopSelf();
				break;

			default:
				break;
			}
		};
	};

	@SuppressLint("NewApi")
	private void sendNotification(Context context, String msg) {
		Log.d("udp", "sendNotification  content:"+msg);
		Intent launchIntent = new Intent();
		String packageName = context.getPackageName();
		// Tapping opens the activity named by PATH_ACTIVITY, loaded in onStartCommand, in a new
		// task.
		launchIntent.setComponent(new ComponentName(packageName, PATH_ACTIVITY));
		launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, launchIntent, 0);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			Log.d("udp", "sendNotification  android o");
			String CHANNEL_ID = "channel_1";
			String CHANNEL_NAME = "123";
			int importance = NotificationManager.IMPORTANCE_LOW;
			// Creating a channel with an existing id does not add a second channel, so repeating
			// this for every notification leaves one.
			NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(context.NOTIFICATION_SERVICE);

			notificationManager.createNotificationChannel(notificationChannel);

			Notification notification = new Notification.Builder(context, CHANNEL_ID)
					.setContentTitle("Title")
					.setSmallIcon(ResourceUtils.getDrawableId(context, "app_icon"))
					.setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
							ResourceUtils.getDrawableId(context, "app_icon")))
					.setContentTitle(context.getString(ResourceUtils.getStringId(onlineService, "app_name")))
					.setContentText(msg).setAutoCancel(true).setContentIntent(pendingIntent).build();
			// The current time truncated to int is the notification id, so each notification
			// normally gets its own id and does not replace an earlier one.
			notificationManager.notify((int) System.currentTimeMillis(), notification);
		} else {
			sendNotification_24(context, msg, pendingIntent);

		}

	}

	/**
	 * Path for releases before O: the same content built with NotificationCompat, without a
	 * channel and with a vibration pattern.
	 */
	private void sendNotification_24(Context context, String msg, PendingIntent expandingIntent) {

		Log.d("udp", "sendNotification_24 ");
		NotificationCompat.Builder notifybuilder = null;
		notifybuilder = new NotificationCompat.Builder(OnlineService.this)
				.setSmallIcon(ResourceUtils.getDrawableId(context, "app_icon"))
				.setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
						ResourceUtils.getDrawableId(context, "app_icon")))
				.setContentTitle(context.getString(ResourceUtils.getStringId(onlineService, "app_name")))
				.setContentText(msg).setAutoCancel(true).setVibrate(new long[] { 100, 200, 300, 400 })
				.setContentIntent(expandingIntent);

		Notification stausNotification = notifybuilder.build();

		NotificationManager localNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		localNotificationManager.notify((int) System.currentTimeMillis(), stausNotification);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Static reference the notification code uses to look up the app name resource.
		this.onlineService = this;
		Log.d("udp", "OnlineService onCreate");
		System.out.println("OnlineService onCreate");
	}

	@Override
	public void onDestroy() {
		// Dropping pending messages ends the five-minute retry chain, and the reset gives a later
		// start a full twenty attempts.
		handler.removeCallbacksAndMessages(null);
		loginAttempts = 0;
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d("udp", "OnlineService onStartCommand");
		System.out.println("OnlineService onStartCommand");
		SharedPreferences sp = getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		serverIp = sp.getString(SERVERIP, "");
		serverPort = sp.getString(SERVERPROT, "");
		userName = sp.getString(USERNAME, "");
		PATH_ACTIVITY = sp.getString(PATHACTIVITY, "");
		// A null intent comes when the system restarts the service, which then logs in afresh with
		// the saved settings.
		if (intent == null) {
			Log.d("udp", "onStartCommand: null");
			cmd = "START";
		} else {
			// Any CMD other than START, including a missing one, keeps the saved settings and
			// leads startServer to reLogin.
			cmd = intent.getStringExtra("CMD");
			if ("START".equals(cmd)) {
				serverIp = intent.getStringExtra(SERVERIP);
				serverPort = intent.getStringExtra(SERVERPROT);

				String incomingName = intent.getStringExtra(USERNAME);
				PATH_ACTIVITY = intent.getStringExtra(PATHACTIVITY);
				// Here userName is the stored "|"-joined list and incomingName the name this START brings.
				// The incoming name is blanked if it is already in the list.
				if (!"".equals(userName.trim())) {
					String[] s = userName.split("\\|");
					for (int i = 0; i < s.length; i++) {
						if (incomingName.equals(s[i])) {
							incomingName = "";
							break;
						}
					}
					if (!"".equals(incomingName)) {
						// With more than nine stored names, only the last eight are kept before
						// the new name is prepended. For example, s0..s9 becomes new|s2|...|s9|,
						// and later splits drop the trailing "|".
						if (s.length > 9) {
							userName = "";
							for (int i = 1; i < 9; i++) {
								userName = s[s.length - i] + "|" + userName;
							}
						}
						userName = incomingName + "|" + userName;
					}
				} else {
					userName = incomingName;
				}
			}
		}
		startServer(serverIp, serverPort, userName, cmd);
		// The base Service implementation returns its own sticky start mode without reading the
		// flags passed here.
		return super.onStartCommand(intent, START_STICKY, startId);
	}

	protected void startServer(String serverIp, String serverPort, String userName, String cmd) {
		System.out.println("serverIp:" + serverIp);
		System.out.println("serverPort:" + serverPort);
		System.out.println("userName:" + userName);
		System.out.println("cmd:" + cmd);
		System.out.println("i:" + loginAttempts);

		Log.d("udp", "serverIp:" + serverIp);
		Log.d("udp", "serverPort:" + serverPort);
		Log.d("udp", "userName:" + userName);
		Log.d("udp", "cmd:" + cmd);
		Log.d("udp", "i:" + loginAttempts);

		// This counter is static, shared by every call, and reset only by a successful login or the
		// service's destroy; the 21st call since then stops the service. It also counts calls
		// whose settings turn out to be blank below.
		loginAttempts++;
		if (loginAttempts > 20) {
			handler.sendEmptyMessage(SERVICE_OUTTIME);
			return;
		}
		// Blank settings end the call without connecting or posting the check, though the attempt
		// is already counted.
		if (serverIp == null || serverIp.trim().length() == 0 || "".equals(serverIp.trim()) || serverPort == null
				|| serverPort.trim().length() == 0 || "".equals(serverPort.trim()) || userName == null
				|| userName.trim().length() == 0 || "".equals(userName.trim())) {
			Log.d("udp", "serverIp serverPort userName is null");
			return;
		}
		// Saving before connecting lets the retry check and a null-intent restart reuse these
		// values.
		SharedPreferences sp = getSharedPreferences(FILENAME, MODE_PRIVATE);
		Editor e = sp.edit();
		e.putString(SERVERIP, serverIp);
		e.putString(SERVERPROT, serverPort);
		e.putString(USERNAME, userName);
		e.putString(PATHACTIVITY, PATH_ACTIVITY);
		e.commit();
		int port = Integer.parseInt(serverPort);
		try {
			// The whole "|"-joined name list goes in as the user name.
			PushNoticeClient.init(serverIp, port, userName);
			client = PushNoticeClient.getIntence();
			// packet heads: 1 login, 4 message, 0 ping
			client.setHandler(1, new LoginHandler());
			client.setHandler(4, new MessageHandler());
			client.setHandler(0, new PingHandler());
			if ("START".equals(cmd)) {
				Log.d("udp", "START");
				System.out.println("START  LOGIN");
				client.login();
			} else {
				Log.d("udp", "reLogin");
				client.reLogin();
			}
		} catch (SocketException e1) {
			e1.printStackTrace();
		} catch (UnknownHostException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// Posted even when login threw above, so a failed connection is retried five minutes
		// later.
		handler.sendEmptyMessageDelayed(IS_LOGIN_SUCCESS, UDP_LOGIN_TIME_OUT);
	}
}
