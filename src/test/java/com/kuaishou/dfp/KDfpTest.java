/*
 * Drives the device-id SDK through its KDfp entry points as a host app would, with every network
 * call routed to an IdServer through the host interceptor. Each test resets the singletons, grants
 * storage permissions and, in most cases, inits KDfp for "app1". Replies come back through
 * DfpTestSupport.Answer, and background effects are polled with waitFor or idleUntil. The paths
 * and reports that IdServer records show which requests went out and in what order.
 */
package com.kuaishou.dfp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.kuaishou.dfp.DfpTestSupport.Answer;
import com.kuaishou.dfp.cache.DfpManager;
import com.kuaishou.dfp.cache.LocalCache;
import com.kuaishou.dfp.cache.MagicIdProvider;
import com.kuaishou.dfp.cloudid.CloudIdManager;
import com.kuaishou.dfp.standin.IdServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The device id SDK as a host drives it through KDfp, against the id-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class KDfpTest {
	private Application app;
	private IdServer server;

	@Before
	public void setUp() throws Exception {
		DfpTestSupport.reset();
		app = RuntimeEnvironment.getApplication();
		// The shared id file is read and written under these storage permissions.
		shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
		server = new IdServer();
		// The interceptor is set before any init, so every request in the test reaches this
		// server.
		KDfp.setHostInterceptor(server.interceptor());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void deviceIdComesFromTheServerAndIsCachedForTheNextStart() throws Exception {
		KDfp.init(app, "app1", null, null, null, false);
		Answer answer = new Answer();
		// A fresh did reaches the callback with tag 1 and equals the did the server derives from
		// this device's magic id.
		KDfp.getDidByCallback(false, answer);
		answer.await();
		String magic = MagicIdProvider.getInstance().getMagicId();
		assertEquals(server.didOf(magic), answer.value);
		assertEquals(1, answer.code);
		// the shared id file decrypts to the did under this device's magic id
		String cached = LocalCache.getInstance(app).getCachedValue(magic, LocalCache.FILE_NAME_SD_DID);
		// The cached entry decrypts under the magic id to JSON whose KEY_DID holds the same did.
		assertEquals(answer.value, new JSONObject(cached).getString(LocalCache.KEY_DID));
		assertEquals("KWE_2", KDfp.getDIStatus());
		assertEquals("KWE_OTHER", KDfp.getInnerCheckInfo(app));

		// next start as an old user: the cached did at once, then the server's check of it
		DfpTestSupport.reset();
		KDfp.init(app, "app1", null, null, null, true);
		Answer quick = new Answer();
		KDfp.getDidByCallback(false, quick);
		// The cached did answers at once, with "1" as its from value, before any server call.
		assertEquals(answer.value, quick.await().value);
		assertEquals("1", quick.detail);
		assertEquals("KWE_FIRST", KDfp.getInnerCheckInfo(app));
		assertFalse(KDfp.isDfpClone(app));
		// The server then gets a second request, the repair check of the cached did.
		assertTrue(server.getPaths().toString(), waitFor(() -> server.getPaths().size() == 2));
		assertTrue(server.getPaths().get(1).endsWith("/repair/android"));
	}

	@Test
	public void environmentIdComesFromTheServerOnceAndASecondCallIsRefused() throws Exception {
		KDfp.init(app, "app1", null, null, null, false);
		Answer answer = new Answer();
		KDfp.getEGidByCallback(answer);
		// The eGid starts with "EG" and is cached at once.
		assertTrue(answer.await().value, answer.value.startsWith("EG"));
		assertEquals(answer.value, LocalCache.getInstance(app).getCachedE());

		Answer second = new Answer();
		KDfp.getEGidByCallback(second);
		// A second request is refused with ERROR_DUPLICATE_CALL even though the first one
		// succeeded.
		assertEquals(DfpManager.ERROR_DUPLICATE_CALL, second.await().code);
		assertEquals("duplicate invoke!", second.detail);
	}

	@Test
	public void requestsFailWithoutInitOutsideTheMainProcessAndOnAServerError() throws Exception {
		Answer noInit = new Answer();
		KDfp.getDidByCallback(false, noInit);
		// Without init, the request is answered with ERROR_NOT_INITIALIZED instead of being
		// queued.
		assertEquals(DfpManager.ERROR_NOT_INITIALIZED, noInit.await().code);

		// The ":other" suffix makes this a non-main process, where both kinds of request are
		// refused.
		ShadowApplication.setProcessName(app.getPackageName() + ":other");
		KDfp.init(app, "app1", null, null, null, false);
		Answer did = new Answer();
		KDfp.getDidByCallback(false, did);
		assertEquals(DfpManager.ERROR_LIMITED_MAIN_PROCESS, did.await().code);
		Answer env = new Answer();
		KDfp.getEGidByCallback(env);
		assertEquals(DfpManager.ERROR_LIMITED_MAIN_PROCESS, env.await().code);

		// The reset and the restored process name give a clean main-process start, so the only
		// failure left is the server's 500, which arrives as the error code with a null value.
		DfpTestSupport.reset();
		ShadowApplication.setProcessName(app.getPackageName());
		server.setFailing(500);
		KDfp.init(app, "app1", null, null, null, false);
		Answer failed = new Answer();
		KDfp.getDidByCallback(false, failed);
		assertNull(failed.await().value);
		assertEquals(500, failed.code);
	}

	@Test
	public void reportsOfAFailedDidAndOfTheEnvironmentReachTheServerOnceUploadStarts() throws Exception {
		KDfp.init(app, "app1", null, null, null, false);
		// While the server answers with 200 in failing mode, the did request reports code -1;
		// setFailing(0) then lets the eGid request succeed.
		server.setFailing(200);
		Answer did = new Answer();
		KDfp.getDidByCallback(false, did);
		assertEquals(-1, did.await().code);
		server.setFailing(0);
		Answer env = new Answer();
		KDfp.getEGidByCallback(env);
		env.await();
		// Nothing is uploaded until the environment step below starts the upload.
		assertTrue(server.getReports().isEmpty());
		// the environment is ready: the upload starts (the queued failure event goes) and the env check runs
		KDfp.doEGidEnv(null);
		assertTrue(waitFor(() -> report("100111") != null));
		// The queued did failure goes out as report "100111", and its first log carries event 3.
		assertEquals(3, report("100111").getJSONArray("logs").getJSONObject(0).getInt("event"));
		// The environment report may be sent already or still be waiting in the "queue" entry of
		// the "dfp_report" preferences.
		assertTrue(waitFor(() -> report("100101") != null
				|| app.getSharedPreferences("dfp_report", 0).getString("queue", "").contains("100101")));
		// The host launch makes the queued environment report go out, and it carries the eGid just
		// fetched.
		KDfp.onHostLaunched(app);
		assertTrue(waitFor(() -> report("100101") != null));
		assertEquals(env.value, report("100101").getString("egid"));
	}

	@Test
	public void afterConsentTheDidIsCheckedAgainWhenTheNetworkComesBack() throws Exception {
		KDfp.init(app, "app1", null, null, null, false);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, consent still makes one request.
		shadowOf(cm).setActiveNetworkInfo(null);
		KDfp.notifyUserAgree(app);
		assertTrue(idleUntil(() -> server.getPaths().size() == 1));

		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// The connectivity broadcast, now with Wi-Fi connected, makes a second request, this time
		// on the lite path.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertTrue(idleUntil(() -> server.getPaths().size() == 2));
		assertTrue(server.getPaths().get(1).endsWith("/lite/android"));
	}

	@Test
	public void consentGivenTwiceChecksTheDidOnceWhenTheAppComesToTheForeground() throws Exception {
		KDfp.init(app, "app1", null, null, null, false);
		// With the server failing, each of the two consents sends one CHECK_ACTION broadcast;
		// bringing an activity to the foreground then adds exactly one more, for a total of 3.
		server.setFailing(500);
		KDfp.notifyUserAgree(app);
		KDfp.notifyUserAgree(app);
		assertTrue(waitFor(() -> didChecks() == 2));
		Robolectric.buildActivity(Activity.class).setup();
		assertEquals(3, didChecks());
	}

	private long didChecks() {
		// The count uses every broadcast the shadow application recorded with the did check
		// action.
		return shadowOf(app).getBroadcastIntents().stream()
				.filter(intent -> CloudIdManager.CHECK_ACTION.equals(intent.getAction())).count();
	}

	/**
	 * Idles the main looper before each check, so that work posted to the main thread can make the
	 * condition true.
	 */
	private static boolean idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
		return waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idle();
			return condition.getAsBoolean();
		});
	}

	/**
	 * Returns the data of the first recorded report with a matching id, parsed from its JSON
	 * string, or null if there is none; a parse failure fails the test.
	 */
	private JSONObject report(String id) {
		try {
			for (JSONObject report : server.getReports()) {
				if (id.equals(report.getString("id"))) {
					return new JSONObject(report.getString("data"));
				}
			}
			return null;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Polls up to 100 times, 100 ms apart (about ten seconds), then checks once more so the result
	 * reflects the final state; DfpServicesTest uses it too.
	 */
	static boolean waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(100);
		}
		return condition.getAsBoolean();
	}
}
