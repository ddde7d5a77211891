/*
 * Puts the dfp singletons back to their start state between tests, and supplies Answer, a callback
 * that keeps only the first reply to a did or eGid request. reset clears the lazily built
 * instances, rewrites in place the singletons that other objects may still reference, and restores
 * a few static flags. Tests call it in setUp and again partway through a test to act as a new
 * process start.
 */
package com.kuaishou.dfp;

import com.ixnevio.TestStatics;
import com.kuaishou.dfp.cache.DfpManager;
import com.kuaishou.dfp.cache.DidRequester;
import com.kuaishou.dfp.cache.DidStore;
import com.kuaishou.dfp.cache.LocalCache;
import com.kuaishou.dfp.cache.MagicIdProvider;
import com.kuaishou.dfp.cloudid.CloudIdFetcher;
import com.kuaishou.dfp.cloudid.CloudIdManager;
import com.kuaishou.dfp.cloudid.bridge.BridgeManager;
import com.kuaishou.dfp.env.EnvCallbackRegistry;
import com.kuaishou.dfp.util.launch.HostLaunchMonitor;
import com.kuaishou.romid.inlet.OaidHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/** The dfp singletons back at their start state (they outlive each test's Application), and a callback that records. */
public class DfpTestSupport {

	public static void reset() throws Exception {
		// These classes keep their singleton in a static field named "instance"; nulling it makes
		// the next getInstance build a fresh one.
		for (Class<?> type : new Class<?>[]{LocalCache.class, CloudIdManager.class, CloudIdFetcher.class, DidRequester.class,
				com.kuaishou.dfp.cloudid.report.ReportManager.class, com.kuaishou.dfp.util.report.ReportManager.class,
				EnvCallbackRegistry.class, HostLaunchMonitor.class, BridgeManager.class}) {
			TestStatics.set(type, "instance", null);
		}
		// These singletons are reset in place: the existing object keeps its identity, and each
		// instance field takes the value a fresh object from the private no-arg constructor has.
		for (Object single : new Object[]{DfpManager.getInstance(), MagicIdProvider.getInstance(), DidStore.getInstance(),
				OaidHelper.getSingletonInstance()}) {
			Constructor<?> c = single.getClass().getDeclaredConstructor();
			c.setAccessible(true);
			Object fresh = c.newInstance();
			for (Field f : single.getClass().getDeclaredFields()) {
				// Static fields are not copied; the ones these tests rely on are set explicitly
				// below.
				if (!Modifier.isStatic(f.getModifiers())) {
					f.setAccessible(true);
					f.set(single, f.get(fresh));
				}
			}
		}
		// This gives a new, false init flag, a process state of -1 and an empty static OAID, so
		// the next init starts over.
		TestStatics.set(DfpManager.class, "initialized", new AtomicBoolean());
		TestStatics.set(DfpManager.class, "processState", -1);
		TestStatics.set(OaidHelper.class, "OAID", "");
		DfpManager.debugEnabled = false;
	}

	/** Records the first answer of a did or eGid request. */
	public static class Answer implements ResponseDidCallback, ResponseDfpCallback {
		/**
		 * The latch has a count of one and is released by the first reply, which is what await
		 * waits for.
		 */
		public final CountDownLatch done = new CountDownLatch(1);
		public volatile String value;
		public volatile int code;
		public volatile String detail;

		@Override
		public void onGetDid(String did, int didTag, String from) {
			set(did, didTag, from);
		}

		@Override
		public void onError(int error, String msg) {
			set(null, error, msg);
		}

		@Override
		public void onSuccess(String eGid) {
			set(eGid, 0, null);
		}

		@Override
		public void onFailed(int error, String msg) {
			set(null, error, msg);
		}

		/**
		 * The method is synchronized and checks the latch count, so a later reply, such as a
		 * duplicate-call error after a success, never overwrites the first. On errors value is
		 * null and code holds the error; on a did success code holds the did tag; on an eGid
		 * success code is 0.
		 */
		private synchronized void set(String v, int c, String d) {
			if (done.getCount() > 0) {
				value = v;
				code = c;
				detail = d;
				done.countDown();
			}
		}

		public Answer await() throws InterruptedException {
			// After 20 seconds without a reply it throws AssertionError, so a request that never
			// answers fails the test instead of hanging it.
			if (!done.await(20, TimeUnit.SECONDS)) {
				throw new AssertionError("no answer");
			}
			return this;
		}
	}
}
