/*
 * Robolectric tests of the UDP push service against a local fake server, UDPPushServer. Each test
 * starts the service the way the game does, by calling the activity's startudppush, and then
 * builds the service from the intent that call started. setUp resets the statics that outlive each
 * test's Application: the push client, the login counter and the login flag. await polls a
 * condition while running the main looper. The tests cover login, acknowledgements, when a
 * notification is shown, the memory of message ids, and the limit on logins that get no answer.
 */
package com.ixnevio.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;

import com.ixnevio.TestStatics;
import com.ixnevio.gamecenter.BaseMainActivity;
import com.ixnevio.pushNotice.PushNoticeClient;
import com.ixnevio.udp.UDPPushServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class OnlineServiceTest {
	private UDPPushServer server;
	private BaseMainActivity activity;
	private android.app.Application app;

	@Before
	public void setUp() throws Exception {
		// Stops and closes any client left by an earlier test, so its socket and thread do not
		// answer this test's server.
		PushNoticeClient old = (PushNoticeClient) TestStatics.set(PushNoticeClient.class, "pushNoticeClient", null);
		if (old != null) {
			old.setRun(false);
			old.close();
		}
		// The login-limit tests count from zero, so the counter left by earlier tests is cleared.
		TestStatics.set(OnlineService.class, "loginAttempts", 0);
		OnlineService.islogin = false;
		server = new UDPPushServer();
		activity = Robolectric.buildActivity(BaseMainActivity.class).create().get();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		server.close();
	}

	/** What Unity's udpPush does, then the system starting the service it asked for. */
	private OnlineService startPush(int port) {
		activity.startudppush("127.0.0.1", String.valueOf(port), "12345678");
		// getNextStartedService returns the intent the activity just started; startCommand(0, 1)
		// runs onStartCommand with start id 1.
		return Robolectric.buildService(OnlineService.class, shadowOf(app).getNextStartedService())
				.create().startCommand(0, 1).get();
	}

	private static void await(Callable<Boolean> done) throws Exception {
		// Tries up to 200 times, 50 ms apart (about 10 s), idling the main looper each round so
		// posted handler work runs; the final assert fails if the condition never became true.
		for (int i = 0; i < 200 && !done.call(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.call());
	}

	private Notification[] notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().toArray(new Notification[0]);
	}

	@Test
	public void logsInAcknowledgesAPushedMessageAndShowsIt() throws Exception {
		startPush(server.getPort());
		await(() -> OnlineService.islogin);
		// The login carries the id given to startudppush.
		assertEquals(Arrays.asList("12345678"), server.logins);

		assertTrue(server.push(12345678L, "m1", "城池被攻打"));
		// the server keeps only acknowledgements whose MD5 sign matches
		await(() -> server.acks.size() == 1);
		assertEquals("m1", server.acks.get(0));
		Notification[] shown = notifications();
		assertEquals(1, shown.length);
		assertEquals("城池被攻打", shown[0].extras.getString(Notification.EXTRA_TEXT));
	}

	@Test
	public void repeatedOrForegroundMessagesAreAcknowledgedButNotShown() throws Exception {
		startPush(server.getPort());
		await(() -> OnlineService.islogin);
		server.push(12345678L, "m1", "one");
		await(() -> server.acks.size() == 1);
		// Resending the same id m1 is acknowledged again, but the notification count stays at 1.
		server.push(12345678L, "m1", "one");
		await(() -> server.acks.size() == 2);
		assertEquals(1, notifications().length);

		// A fake task list with BaseMainActivity on top makes the app look foreground, so m2 is
		// acknowledged but not shown.
		ActivityManager.RunningTaskInfo front = new ActivityManager.RunningTaskInfo();
		front.topActivity = new ComponentName(app, BaseMainActivity.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(front));
		server.push(12345678L, "m2", "two");
		await(() -> server.acks.size() == 3);
		assertEquals(1, notifications().length);
	}

	@Test
	public void remembersTheLastTenMessageIds() throws Exception {
		startPush(server.getPort());
		await(() -> OnlineService.islogin);
		// Waiting for each acknowledgement before the next push keeps m1 to m11 in order.
		for (int i = 1; i <= 11; i++) {
			server.push(12345678L, "m" + i, "text " + i);
			final int acks = i;
			await(() -> server.acks.size() == acks);
		}
		assertEquals(11, notifications().length);
		// After 11 messages the remembered ids are m2 to m11, so m5 counts as a repeat and shows
		// nothing.
		server.push(12345678L, "m5", "text 5");
		await(() -> server.acks.size() == 12);
		assertEquals(11, notifications().length);
	}

	@Test
	public void startsAfterSuccessfulLoginsDoNotCountTowardTheLimit() throws Exception {
		OnlineService service = startPush(server.getPort());
		await(() -> OnlineService.islogin);
		for (int i = 0; i < 25; i++) {
			// 25 more starts, each followed by one login timeout, go past the 20-login limit; the
			// service keeps running because logins after a success do not count.
			service.onStartCommand(null, 0, i + 2);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(OnlineService.UDP_LOGIN_TIME_OUT));
		}
		assertFalse(shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void aHostThatCannotBeReachedIsTriedAgainLater() throws Exception {
		// Names under the reserved .invalid domain never resolve.
		activity.startudppush("push.invalid", "9000", "12345678");
		OnlineService service = Robolectric.buildService(OnlineService.class, shadowOf(app).getNextStartedService())
				.create().startCommand(0, 1).get();
		// A queued IS_LOGIN_SUCCESS message shows a later login attempt is scheduled.
		assertTrue(service.handler.hasMessages(OnlineService.IS_LOGIN_SUCCESS));
	}

	@Test
	public void givesUpAfterTwentyLoginsWithoutAnswer() throws Exception {
		// Bound to port 0 on loopback, the socket gets a free port and never replies, so every
		// login times out.
		DatagramSocket silent = new DatagramSocket(0, InetAddress.getLoopbackAddress());
		try {
			OnlineService service = startPush(silent.getLocalPort());
			// After 19 timeouts the service is still running; the 20th makes it stop itself.
			for (int i = 1; i < 20; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(OnlineService.UDP_LOGIN_TIME_OUT));
			}
			assertFalse(shadowOf(service).isStoppedBySelf());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(OnlineService.UDP_LOGIN_TIME_OUT));
			assertTrue(shadowOf(service).isStoppedBySelf());

			int logins = 0;
			// The 300 ms receive timeout ends the loop that drains what the service sent.
			silent.setSoTimeout(300);
			try {
				while (true) {
					DatagramPacket p = new DatagramPacket(new byte[512], 512);
					silent.receive(p);
					// Counts only packets whose first byte is 1.
					if (p.getData()[0] == 1) {
						logins++;
					}
				}
			} catch (SocketTimeoutException e) {
				// Exactly 20 login packets must have reached the socket.
				assertEquals(20, logins);
			}
		} finally {
			silent.close();
		}
	}
}
