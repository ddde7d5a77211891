/*
 * Checks the encrypted id cache LocalCache: what it saves can be read back after its singleton is
 * dropped, as a new process would, and getEGid tells whether the eGid must be fetched again and
 * gives a reason code. refresh and refreshDid null the instance before each read, so the values
 * come from storage and not from memory. setUp resets the singletons, grants storage permissions
 * and inits KDfp, so a magic id and a config exist.
 */
package com.kuaishou.dfp.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.util.Pair;

import com.ixnevio.TestStatics;
import com.kuaishou.dfp.DfpTestSupport;
import com.kuaishou.dfp.KDfp;
import com.kuaishou.dfp.util.ConfigReader;
import com.kuaishou.dfp.util.PermissionUtil2;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ConcurrentHashMap;

/** The encrypted id cache: what it keeps survives a new process, and when the eGid must be fetched again. */
@RunWith(RobolectricTestRunner.class)
public class LocalCacheTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		DfpTestSupport.reset();
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
		KDfp.init(app, "app1", null, null, null, false);
	}

	/**
	 * The result is a pair of whether a new fetch is needed and the reason code, which is empty
	 * when no fetch is needed.
	 */
	private Pair<Boolean, String> refresh() throws Exception {
		TestStatics.set(LocalCache.class, "instance", null);
		return LocalCache.getInstance(app).getEGid().first;
	}

	@Test
	public void eGidReadBackByANewProcessIsFreshUntilItAgesOrTheDeviceChanges() throws Exception {
		String sdId = PermissionUtil2.getSdId(app);
		// An eGid saved under this device's sd id reads back as fresh, from memory and also from
		// the file under the magic id.
		LocalCache.getInstance(app).saveCache("E1", sdId);
		assertEquals(Pair.create(false, ""), refresh());
		assertEquals("E1", LocalCache.getInstance(app).getCachedE());
		String magic = MagicIdProvider.getInstance().getMagicId();
		assertEquals("E1", LocalCache.getInstance(app).getCachedValue(magic, LocalCache.FILE_NAME_E));

		// With the interval set to 0 days, the saved eGid counts as aged and gives reason "1".
		new ConfigReader(app).putValue(ConfigReader.KEY_INTERVAL_DAYS, "0");
		assertEquals(Pair.create(true, "1"), refresh());
		// policy "upd" off keeps the cached eGid whatever its age
		KDfp.handlePolicy(app, new JSONObject().put("upd", 0).put("rp", 5));
		assertEquals(Pair.create(false, ""), refresh());
		assertTrue(new ConfigReader(app).isReportOpen());

		// "upd" is back on and the interval is 7 days, so age no longer applies. A different sd id
		// then gives "4", an empty sd id gives "2", and a cleared cache gives "8".
		KDfp.handlePolicy(app, new JSONObject().put("upd", 1));
		new ConfigReader(app).putValue(ConfigReader.KEY_INTERVAL_DAYS, "7");
		LocalCache.getInstance(app).saveCache("E2", "another device");
		assertEquals(Pair.create(true, "4"), refresh());
		LocalCache.getInstance(app).saveCache("E3", "");
		assertEquals(Pair.create(true, "2"), refresh());
		LocalCache.getInstance(app).clear();
		assertEquals(Pair.create(true, "8"), refresh());
	}

	@Test
	public void anAnchorTheEngineKeepsIsReported() throws Exception {
		LocalCache.getInstance(app).saveCache("E1", PermissionUtil2.getSdId(app));
		// Saving an eGid queues report "900101" in the "dfp_report" preferences.
		assertTrue(app.getSharedPreferences("dfp_report", 0).getString("queue", "").contains("900101"));
	}

	@Test
	public void didSurvivesInTheSharedFileAloneAndClearDidRemovesIt() throws Exception {
		LocalCache.getInstance(app).saveDid("ANDROID_1", "2", "m");
		// Emptying the CacheStore copy leaves the shared file as the only source, and a new
		// instance still reads the did and its tag "2" from it.
		new CacheStore(app).putDidData("");
		ConcurrentHashMap<String, String> did = refreshDid();
		assertEquals("ANDROID_1", did.get(LocalCache.KEY_DID));
		assertEquals("2", did.get(LocalCache.KEY_TAG_DID));

		// clearDid empties the did for a new instance and removes it from the shared file as well.
		LocalCache.getInstance(app).clearDid();
		assertEquals(null, refreshDid());
		assertFalse(LocalCache.getInstance(app).getCachedValue(MagicIdProvider.getInstance().getMagicId(),
				LocalCache.FILE_NAME_SD_DID).contains("ANDROID_1"));
	}

	private ConcurrentHashMap<String, String> refreshDid() throws Exception {
		TestStatics.set(LocalCache.class, "instance", null);
		// The second element of getDid holds the did fields, keyed by KEY_DID and KEY_TAG_DID, or
		// null when nothing is cached.
		return LocalCache.getInstance(app).getDid().second;
	}
}
