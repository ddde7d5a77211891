/*
 * Runs the SDK's service-side pieces under Robolectric: a bound bridge service that relays new-did
 * messages to registered callbacks, an assist service living in its own named process, an OAID
 * read from a vendor open-id service when the app is created, and the WeaponHI plugin's privacy
 * switch. Each test starts from DfpTestSupport.reset, so no singleton carries state over from an
 * earlier test. It then drives KDfp and idles the main looper, so that work posted there runs
 * before the assertions. Robolectric shadows supply the binding, the process names and the process
 * kills.
 */
package com.kuaishou.dfp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.ixnevio.TestStatics;
import com.kuaishou.dfp.cloudid.bridge.BridgeManager;
import com.kuaishou.dfp.cloudid.bridge.DfpBridgeCallBack;
import com.kuaishou.dfp.cloudid.bridge.service.DfpBridgeService;
import com.kuaishou.romid.standin.OpenIdServiceStandIn;
import com.kuaishou.weapon.i.WeaponHI;
import com.kwai.common.TaskDespatchManager;
import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.opensdk.allin.internal.task.AzerothInit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.List;

/** The message bridge, the assist process, the vendor OAID and the Weapon plugin. */
@RunWith(RobolectricTestRunner.class)
public class DfpServicesTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		// Reset runs before the Application is taken because the dfp singletons outlive the
		// Application that Robolectric creates for each test.
		DfpTestSupport.reset();
		app = RuntimeEnvironment.getApplication();
	}

	/** The bridge service, created and bound for the bridge's intent. */
	private ServiceController<DfpBridgeService> bridgeService() {
		// The service is created first so that its binder exists before it is registered with the
		// shadow application.
		ServiceController<DfpBridgeService> service = Robolectric.buildService(DfpBridgeService.class).create();
		Intent intent = new Intent("android.intent.action.ICALL_AIDL_DFP").setComponent(new ComponentName(app, DfpBridgeService.class));
		// Registers this service's binder for this exact intent, so a bindService with this action
		// and component connects to the in-process service instead of resolving nothing.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.get().onBind(intent));
		return service;
	}

	@Test
	public void bridgeDeliversANewDidMessageToTheRegisteredCallbackAndStopsTheServiceWhenReleased() {
		ServiceController<DfpBridgeService> service = bridgeService();
		List<String> received = new ArrayList<>();
		// The callback is registered before the bridge is set up, and the looper is idled so the
		// posted connection callback runs.
		KDfp.registerAIDLCallBack(received::add);
		KDfp.initMessageBridge(app);
		shadowOf(Looper.getMainLooper()).idle();

		// Consent makes the bridge send "new_did"; the second idle delivers that message to the
		// callback on the main thread.
		KDfp.notifyUserAgree(app);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[new_did]", received.toString());

		KDfp.recycleMessageBridge();
		// Releasing the bridge unbinds it, and the shadow shows the service then stopped itself.
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
	}

	@Test
	public void aCallbackMayLeaveWhileReceivingAndReleasingTheBridgeTwiceIsHarmless() {
		bridgeService();
		List<String> received = new ArrayList<>();
		// This callback removes itself while it is being delivered to. The expected list traces
		// the order: the first consent gives "once new_did" and then "new_did" to the second
		// callback, and the second consent reaches only the second callback.
		KDfp.registerAIDLCallBack(new DfpBridgeCallBack() {
			@Override
			public void receiveMessage(String message) {
				received.add("once " + message);
				BridgeManager.getInstance().removeCallback(this);
			}
		});
		KDfp.registerAIDLCallBack(received::add);
		KDfp.initMessageBridge(app);
		shadowOf(Looper.getMainLooper()).idle();

		KDfp.notifyUserAgree(app);
		shadowOf(Looper.getMainLooper()).idle();
		KDfp.notifyUserAgree(app);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[once new_did, new_did, new_did]", received.toString());

		KDfp.recycleMessageBridge();
		// as on a device, unbinding a connection that is no longer bound throws
		shadowOf(app).setUnbindServiceShouldThrowIllegalArgument(true);
		// The second release must swallow the IllegalArgumentException from unbinding, or the test
		// fails.
		KDfp.recycleMessageBridge();
	}

	@Test
	public void assistServiceAnswersAvailableAndEndsItsProcessOnAForeignStart() throws Exception {
		// A process name of the package plus ":DfpAssist" is what makes isDfpAssistProcess return
		// true.
		ShadowApplication.setProcessName(app.getPackageName() + ":DfpAssist");
		assertTrue(KDfp.isDfpAssistProcess(app));
		// A start with the action "com.dfp.mttassist" leaves the process alive, as the next
		// assertion checks.
		ServiceController<DfpAssistService> service = Robolectric.buildService(DfpAssistService.class,
				new Intent("com.dfp.mttassist")).create().startCommand(0, 1);
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		IAssistInterface assist = AssistInterfaceStub.asInterface(service.get().onBind(new Intent()));
		// Availability can turn true after the bind returns, so this polls for up to about ten
		// seconds through waitFor and counts a failed remote call as not yet available.
		assertTrue(KDfpTest.waitFor(() -> {
			try {
				return assist.isAvailable();
			} catch (Exception e) {
				return false;
			}
		}));

		// A start command with any other action makes the service kill its own pid.
		service.withIntent(new Intent("other")).startCommand(0, 2);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void oaidIsReadFromTheVendorServiceAtAppCreationAndReachesTheWeaponPluginAndTheMiddleware() throws Exception {
		// With this manufacturer set, the OAID lookup binds to the intent below, which the shadow
		// answers with the vendor object's binder.
		ShadowBuild.setManufacturer("HUAWEI");
		OpenIdServiceStandIn vendor = new OpenIdServiceStandIn();
		Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE").setPackage("com.huawei.hwid");
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName("com.huawei.hwid", "OpenIdService"), vendor);
		// the app's creation on this device (the app's middleware setup done afresh)
		TestStatics.set(AzerothInit.class, "isAzerothInit", false);
		// Runs the app's creation again, which starts the OAID read.
		app.onCreate();
		// The OAID arrives through a binding and background work, so this idles the main looper
		// and sleeps 50 ms per round, for at most 100 rounds.
		for (int i = 0; i < 100 && KDfp.getOAID().isEmpty(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertEquals(vendor.oaid, KDfp.getOAID());
		// Only the OAID comes from the vendor service here, so the VAID stays empty.
		assertEquals("", KDfp.getVAID());
		assertEquals(vendor.oaid, WeaponHI.params.getOaid());
		assertEquals(vendor.oaid, Azeroth.get().getCommonParams().getOaid());
	}

	@Test
	public void weaponPluginStartsWithTheAppAndTakesThePrivacyConsent() {
		// AllInApplication's start has run the registered plugins' onAppCreate
		assertTrue(WeaponHI.params.getDeviceId(), WeaponHI.params.getDeviceId().startsWith("ANDROID_"));
		// The flag is cleared first so that the next assertions show onPrivacyAgree setting it,
		// rather than an earlier start.
		WeaponHI.ps = false;
		assertFalse(WeaponHI.params.getPrivacySwitch());
		TaskDespatchManager.onPrivacyAgree();
		assertTrue(WeaponHI.ps);
		assertTrue(WeaponHI.params.getPrivacySwitch());
	}
}
