/*
 * Drives the game-facing SDK in Robolectric through a BaseMainActivity, against an
 * AllInServerStandIn started before each test and with Api's static channel answers reset. A test
 * calls an activity method, then uses await or sent to find the SDK's answer in
 * UnityPlayer.messages. It checks the JSON payload, plus what the server recorded through
 * received(path) or awaitReport. Basic.mGameUserId, the GlobalData properties and the login model
 * are static, shared state. Some tests change them and restore them in a finally block.
 */
package com.kwai.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixnevio.gamecenter.BaseMainActivity;
import com.ixnevio.gamecenter.Basic;
import com.ixnevio.gamecenter.DB.DatabaseManager;
import com.kwai.common.internal.config.AllInInitListener;
import com.kwai.common.internal.router.KwaiWebActivity;
import com.kwai.common.mock.login.model.MockLoginModel;
import com.kwai.common.mock.MockSDKClient;
import com.kwai.common.server.AllInServerStandIn;
import com.kwai.common.utils.DataUtil;
import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.opensdk.allin.client.AllInSDKClient;
import com.netease.yofun.external.Api;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The SDK core as the game drives it through BaseMainActivity: start-up, login (channel host
 * stand-in, then the SDK server stand-in), real name, anti-addiction, reports and exit.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkCoreTest {
    private final AllInServerStandIn server = new AllInServerStandIn();
    private BaseMainActivity activity;

    @Before
    public void setUp() throws Exception {
        // The server is started before the activity is built, so requests sent during the
        // activity's setup already have a listener.
        server.start();
        // UnityPlayer.messages is static, and clearing it keeps one test's answers out of the next
        // test's awaits.
        UnityPlayer.messages.clear();
        // Api's static answers are reset to the values under which channel login goes through and
        // the quit dialog confirms; individual tests change them.
        Api.loginCode = 0;
        Api.quitAnswer = true;
        activity = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** the messages sent to Unity under key, once the SDK has had up to 5 s to answer */
    private List<String> await(String key) throws InterruptedException {
        List<String> found = new ArrayList<>();
        // Up to 250 rounds with 20 ms sleeps set the 5 s bound. The loop stops after the first
        // round that finds a match and returns every matching payload from that round. On timeout
        // it returns an empty list, so a caller's get(0) throws.
        for (int i = 0; i < 250 && found.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (UnityPlayer.messages) {
                for (String[] m : UnityPlayer.messages) {
                    // Each message array holds the key at index 1 and the payload at index 2.
                    if (m[1].equals(key)) {
                        found.add(m[2]);
                    }
                }
            }
            if (found.isEmpty()) {
                Thread.sleep(20);
            }
        }
        return found;
    }

    /**
     * Unlike await, this looks once, after a single idle, so it can show that a message was not
     * sent.
     */
    private boolean sent(String key) {
        shadowOf(Looper.getMainLooper()).idle();
        synchronized (UnityPlayer.messages) {
            for (String[] m : UnityPlayer.messages) {
                if (m[1].equals(key)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void initAnswersTheChannelAndRefusesAMissingAppId() {
        final String[] result = new String[1];
        AllInInitListener listener = new AllInInitListener() {
            @Override
            public void onError(int code, String msg) {
                result[0] = "error " + code;
            }

            @Override
            public void onSuccess(String channel) {
                result[0] = channel;
            }
        };
        // Confirms that the app id is configured before init is tested with it.
        assertEquals("ks_hsfx_kuaishou", GlobalData.getPropertieByKey("kwai_app_id", ""));
        // With the app id present, init reports success with the channel name, mumu.
        AllInSDKClient.init(false, listener, "", new int[0]);
        assertEquals("mumu", result[0]);

        // Removing kwai_app_id from the shared properties makes a fresh MockSDKClient's init fail
        // with 3004. The finally block puts the id back because later tests read it.
        String appId = (String) GlobalData.getProperties().remove("kwai_app_id");
        try {
            new MockSDKClient().init(false, listener, "", new int[0]);
            assertEquals("error 3004", result[0]);
        } finally {
            GlobalData.getProperties().setProperty("kwai_app_id", appId);
        }
    }

    @Test
    public void loginIsVerifiedAndKeepsTheUsersServer() throws Exception {
        // s7 is the game server id for this login, and it should end up stored against the user
        // id.
        activity.quickLogin("s7");
        JSONObject login = new JSONObject(await("login_success").get(0));
        String userId = login.getString("userId");
        assertTrue(userId.startsWith("g_mumu_"));
        assertEquals(userId, Basic.mGameUserId);
        assertEquals("s7", DatabaseManager.getIntence(activity).SelectUserId(userId));
        Map<String, String> verify = server.received("/login/verify").get(0);
        assertEquals("mumu", verify.get("channel"));
        assertEquals("ks_hsfx_kuaishou", verify.get("app_id"));
        // The verify trace id must be the device id taken literally, then an underscore and
        // digits.
        assertTrue(verify.get("trace_id").matches(Pattern.quote(DataUtil.getDeviceId()) + "_\\d+"));
        // The logged-in user id must also appear in Azeroth's common params.
        assertEquals(userId, Azeroth.get().getCommonParams().getUserId());

        activity.getUserInfo();
        assertEquals(userId, new JSONObject(await("user_info").get(0)).getString("open_id"));
        activity.platformUserId();
        assertEquals(userId, await("get_platform_userid_success").get(0));
    }

    @Test
    public void userInfoAnswersANetErrorWhenTheServerIsUnreachable() throws Exception {
        // The host is read before stop and set back after it, so the SDK still targets the address
        // of the stopped server. It gets no answer and reports code 1000.
        String host = System.getProperty("kwai.sdk.host");
        server.stop();
        System.setProperty("kwai.sdk.host", host);
        activity.getUserInfo();
        assertEquals(1000, new JSONObject(await("user_info").get(0)).getInt("code"));
    }

    @Test
    public void anEmptyServerSidKeepsTheLastServer() throws Exception {
        activity.quickLogin("s7");
        String userId = new JSONObject(await("login_success").get(0)).getString("userId");
        UnityPlayer.messages.clear();
        // After a login with an empty server id, the payload has no serverSid and the user's
        // stored server stays s7.
        activity.quickLogin("");
        assertFalse(new JSONObject(await("login_success").get(0)).has("serverSid"));
        assertEquals("s7", DatabaseManager.getIntence(activity).SelectUserId(userId));
    }

    @Test
    public void channelCodesAreMappedToAllInCodes() throws Exception {
        // Channel code 9002 maps to 2007 under auth_cancle and 9003 maps to 1000 under
        // login_failed. The final assert shows that neither login reached /login/verify.
        Api.loginCode = 9002;
        activity.accountLogin("s1");
        assertEquals(2007, new JSONObject(await("auth_cancle").get(0)).getInt("code"));
        Api.loginCode = 9003;
        activity.quickLogin("s1");
        assertEquals(1000, new JSONObject(await("login_failed").get(0)).getInt("code"));
        assertTrue(server.received("/login/verify").isEmpty());
    }

    @Test
    public void aPlayerWhoMustCertifyIsLoggedOut() throws Exception {
        // The server's certification list is keyed by mumu_ plus the hex of the package name's
        // hashCode, so this puts the test player on it.
        server.needCertification.add("mumu_" + Integer.toHexString(activity.getPackageName().hashCode()));
        activity.quickLogin("s1");
        assertEquals(1, await("auth_logout").size());
        assertFalse(sent("login_success"));
    }

    @Test
    public void noGameTimeLeftEndsTheSession() throws Exception {
        // With addictionStatus 1 and no game time left, login still succeeds, but a logout follows
        // and the game user id is cleared to an empty string.
        server.addictionStatus = 1;
        server.gameTimeLeft = 0;
        activity.quickLogin("s1");
        assertEquals(1, await("login_success").size());
        assertEquals(1, await("auth_logout").size());
        assertEquals("", Basic.mGameUserId);
    }

    @Test
    public void anUncertifiedPlayerIsSentToRealNameRegistration() throws Exception {
        // For an uncertified player, realNameRegister answers data_success with type realName and
        // code 2003 and opens KwaiWebActivity.
        server.certificated = false;
        activity.quickLogin("s1");
        await("login_success");
        UnityPlayer.messages.clear();
        activity.realNameRegister();
        JSONObject result = new JSONObject(await("data_success").get(0));
        assertEquals("realName", result.getString("type"));
        assertEquals(2003, result.getInt("code"));
        assertEquals(KwaiWebActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnknownUsersStatusIsRefused() throws Exception {
        // Logs a user into the mock model only, so the server has no record of g_stranger and the
        // status request is refused with 2001. The finally block logs out so the shared model
        // keeps no user.
        MockLoginModel.getInstance().onLogin("g_stranger", "token");
        try {
            activity.realNameRegister();
            assertEquals(2001, new JSONObject(await("data_success").get(0)).getInt("code"));
        } finally {
            MockLoginModel.getInstance().onLogout();
        }
    }

    @Test
    public void theSdkStartsWithTheGameActivity() throws Exception {
        // before any login: the channel's quit dialog answers (here: stay), and reports carry the app id
        Api.quitAnswer = false;
        // With quitAnswer false, the dialog's answer is to stay: the code is 4002 and the activity
        // does not finish.
        activity.exitPlatform();
        assertEquals(4002, new JSONObject(await("data_success").get(0)).getInt("code"));
        assertFalse(activity.isFinishing());
        activity.stepInfo("loading");
        // Reports go to /report and carry the app id even before anyone has logged in.
        assertEquals("ks_hsfx_kuaishou", awaitReport("allin_sdk_game_step").get("app_id"));
    }

    @Test
    public void exitIsAnsweredOnce() throws Exception {
        activity.exitPlatform();
        List<String> exits = await("data_success");
        // After a pause, a second await gathers every data_success present, so a repeated exit
        // answer would show up as a size of two.
        Thread.sleep(100);
        exits = await("data_success");
        assertEquals(1, exits.size());
        assertEquals(4001, new JSONObject(exits.get(0)).getInt("code"));
        // With quitAnswer true the exit is confirmed with 4001 and the activity finishes.
        assertTrue(activity.isFinishing());

        // without a live activity the channel shows no dialog and the SDK answers alone
        UnityPlayer.messages.clear();
        final List<Integer> codes = new ArrayList<>();
        // Called directly, without the activity, exitApp should give the listener exactly one code
        // once the looper has run.
        AllInSDKClient.exitApp(new AllInExitListener() {
            @Override
            public void onExit(int code) {
                codes.add(code);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, codes.size());
    }

    @Test
    public void roleReportsReachTheReportSink() throws Exception {
        // The report for the created role should carry the role id r1 and zone id z1.
        activity.ykCreateRole("r1", "hero", "3", "z1", "zone", "1700000000", "x");
        activity.platform();
        assertEquals("mumu", await("get_platform_success").get(0));
        Map<String, String> report = awaitReport("allin_sdk_extra_data_createRole");
        assertEquals("r1", report.get("roleId"));
        assertEquals("z1", report.get("zoneId"));
    }

    /** the first report with this action the server gets (5 s at most) */
    private Map<String, String> awaitReport(String action) throws InterruptedException {
        // Polls the server's /report requests for up to 5 s, with 20 ms sleeps, and returns the
        // first one whose action matches. It returns null if none arrives.
        for (int i = 0; i < 250; i++) {
            for (Map<String, String> r : server.received("/report")) {
                if (action.equals(r.get("action"))) {
                    return r;
                }
            }
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void socialGoesToTheSharePlugin() throws Exception {
        // With no game user id, showSocial shows a toast rather than sharing.
        Basic.mGameUserId = "";
        activity.showSocial();
        assertEquals("sTargetOpenId is null, 请先设置", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // A key with no metadata entry yields null.
        assertNull(GlobalData.getMetaDataByKey("missing"));
    }
}
