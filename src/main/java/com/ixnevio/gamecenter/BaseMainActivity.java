/*
 * Exposes device queries, AllIn SDK login, payment and role reports, push and local notifications,
 * voice messages, game-server requests, resource updates and screen-recording shares as public
 * methods, and each replies to Unity under a Message key, usually with a small JSON object. Login
 * state lives in static fields: quickLogin or accountLogin set the reply keys and the server sid,
 * and the single userListener reads them when the SDK answers, so the last login call decides
 * which keys a result uses. SDK entry points call initSdk first, and it returns at once after one
 * successful init. Resource updates take two steps: dynamicUpdate or dynamicUpdateZip checks and
 * stores the list under the updatePending lock, then updateFiles or updateFilesZip downloads what
 * that check found. ksRecord and ksStopRecord leave the clip that ksSave and ksShare read.
 */
package com.ixnevio.gamecenter;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.ixnevio.android.service.OnlineService;
import com.ixnevio.audiomp3.AudioRecorderMain;
import com.ixnevio.audiomp3.HttpVedioUtil;
import com.ixnevio.gamecenter.DB.DatabaseManager;
import com.ixnevio.gamecenter.net.CallBack;
import com.ixnevio.gamecenter.net.Message;
import com.ixnevio.gamecenter.utl.DialogManager;
import com.ixnevio.gamecenter.utl.FileOperationUtil;
import com.ixnevio.gamecenter.utl.IXNEVIO_MD5;
import com.ixnevio.gamecenter.utl.IxnevioCustomProgressDialog;
import com.ixnevio.gamecenter.utl.UpdateAppUtl;
import com.ixnevio.gamecenter.utl.YKLog;
import com.ixnevio.gamecenter.utl.ZipUtl;
import com.ixnevio.notification.NotificationUtl;
import com.ixnevio.push.callback.ScheduleJobCallBack;
import com.ixnevio.push.job.JobServiceHelper;
import com.kwai.common.AllInExitListener;
import com.kwai.common.GlobalData;
import com.kwai.common.ICallback;
import com.kwai.common.antiaddict.AddictionInfo;
import com.kwai.common.antiaddict.AllInRealNameListener;
import com.kwai.common.gateway.Gateway;
import com.kwai.common.gateway.bean.KwaiGatewayServerInfo;
import com.kwai.common.gateway.bean.KwaiGatewayZoneInfo;
import com.kwai.common.gateway.listener.KwaiGatewayServerInfoListener;
import com.kwai.common.gateway.listener.KwaiGatewayServerListListener;
import com.kwai.common.gateway.listener.KwaiGatewayZoneListener;
import com.kwai.common.internal.config.AllInInitListener;
import com.kwai.common.internal.report.model.Report;
import com.kwai.common.internal.report.model.ReportModel;
import com.kwai.common.internal.router.KwaiRouter;
import com.kwai.common.internal.router.KwaiRouterCatalog;
import com.kwai.common.mock.login.model.MockLoginModel;
import com.kwai.common.mock.user.model.MockUserModel;
import com.kwai.common.pay.AllInPayListener;
import com.kwai.common.pay.ProductResponse;
import com.kwai.common.pay.TraceIdManager;
import com.kwai.common.pay.model.PayModel;
import com.kwai.common.plugins.IKwaiShareCallback;
import com.kwai.common.plugins.PluginsManager;
import com.kwai.common.plugins.interfaces.IKwaiShare;
import com.kwai.common.user.AllInUserListener;
import com.kwai.common.user.User;
import com.kwai.common.user.UserType;
import com.kwai.common.user.account.AccountModel;
import com.kwai.common.user.account.BindResult;
import com.kwai.common.utils.ThreadUtil;
import com.kwai.opensdk.allin.client.AllInSDKClient;
import com.kwai.opensdk.download.KwaiGameDownloader;
import com.kwai.opensdk.kwaishare.KwaiShare;
import com.kwai.opensdk.kwaishare.PostVideoListener;
import com.kwai.opensdk.kwaishare.ShareAction;
import com.kwai.opensdk.kwaishare.ShareListener;
import com.kwai.opensdk.kwaishare.record.CaptureOption;
import com.kwai.opensdk.kwaishare.record.StartRecordListener;
import com.kwai.opensdk.kwaishare.record.StopRecordListener;
import com.kwai.opensdk.systemvideorecord.SystemVideoRecordPlugin;
import com.priteria.hsfx.kuaishou.BuildConfig;
import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Unity 与安卓之间的桥：GameCenterActivity 把 Unity 的调用转到这里，结果经 UnityPlayer.UnitySendMessage 发回游戏。
 * 子类 KuaishouShare / KuaishouLive / KuaishouVoipRoom 用 new 创建，不经过 onCreate，
 * 所以构造与 sendMessageToUnityPlayer 都不能用到 Context。
 */
public class BaseMainActivity extends Activity {
	/** 接收消息的 Unity 对象名 */
	public static final String UNITY_GAME_OBJECT = "GameCenter";

	/** 测试界面开关，默认随 BuildConfig.DEBUG 关闭 */
	public static boolean debugMode = BuildConfig.DEBUG;

	/**
	 * Static reference to the instance whose onCreate ran last; instances made with new never set
	 * it.
	 */
	public static BaseMainActivity baseMainActivity;

	/**
	 * Set only in onCreate, so on instances made with new it stays null; several callbacks check
	 * it for null before use.
	 */
	protected Activity ctx;
	protected String helpStr1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fields are assigned before initSdk, so anything reached during init already sees
		// this activity as ctx and as the static instance.
		ctx = this;
		baseMainActivity = this;
		UnityPlayer.currentActivity = this;
		// SDK 随游戏界面启动：退出、登录前的上报与隐私同意框都要它
		initSdk();
	}

	public boolean isDebugMode() {
		return debugMode;
	}

	public void sendMessageToUnityPlayer(String key, String msg) {
		// Every reply is logged with its key first; Unity then calls the method named by key on
		// the UNITY_GAME_OBJECT object, with msg as its argument.
		YKLog.getInstance().ykLog("sendMessageToUnityPlayer", key + ": " + msg);
		UnityPlayer.UnitySendMessage(UNITY_GAME_OBJECT, key, msg);
	}

	// ---- device ----

	public void getIxnevioMemory() {
		ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		// Fills memoryInfo in place: totalMem and availMem are byte counts, and lowMemory is the
		// system's low-memory flag.
		activityManager.getMemoryInfo(memoryInfo);
		JSONObject json = new JSONObject();
		try {
			json.put("totalMem", memoryInfo.totalMem);
			json.put("availMem", memoryInfo.availMem);
			json.put("lowMemory", memoryInfo.lowMemory);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		sendMessageToUnityPlayer(Message.GET_MEMORY, json.toString());
	}

	public void getCurrBattery() {
		// Registering a null receiver for the sticky battery broadcast returns its last Intent
		// without subscribing to it; null means none is available.
		Intent battery = ctx.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		int level = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		// A missing extra or a non-positive scale gives -1; otherwise level 45 with scale 50 gives
		// 45*100/50 = 90, and the integer division rounds down.
		int percent = level < 0 || scale <= 0 ? -1 : level * 100 / scale;
		sendMessageToUnityPlayer(Message.CURR_BATTERY, String.valueOf(percent));
	}

	public void clipoboard(String str) {
		ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
		// Replaces the primary clip with plain text; "text" is only the clip's label, and str is
		// the content.
		clipboard.setPrimaryClip(ClipData.newPlainText("text", str));
	}

	public void updateInfoBasic() {
		JSONObject json = new JSONObject();
		try {
			PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
			json.put("packageName", info.packageName);
			json.put("versionName", info.versionName);
			json.put("versionCode", info.versionCode);
			// userId is the shared Basic.mGameUserId, which onAccount sets and onLogout empties.
			json.put("userId", Basic.mGameUserId);
		} catch (PackageManager.NameNotFoundException | JSONException e) {
			e.printStackTrace();
		}
		// If the package lookup throws, the JSON sent may be partial or empty.
		sendMessageToUnityPlayer(Message.GET_APP_INFO, json.toString());
	}

	public void showExitGame() {
		// Confirm finishes only this activity; both buttons close the dialog through the static
		// DialogManager.dialogDismiss.
		DialogManager.showDialog(ctx, "提示", "确定退出游戏？", "确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogManager.dialogDismiss();
				ctx.finish();
			}
		}, "取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogManager.dialogDismiss();
			}
		});
	}

	public void yk_restartApplication() {
		// Schedules the launch intent 100 ms ahead with AlarmManager, then finishes and kills the
		// process, so the app starts again in a fresh process; CLEAR_TASK drops the old task.
		Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		// FLAG_CANCEL_CURRENT replaces any pending restart that has the same request code 0.
		PendingIntent restart = PendingIntent.getActivity(ctx, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 100, restart);
		ctx.finish();
		Process.killProcess(Process.myPid());
	}

	// ---- SDK core ----

	/** 登录结果发给 Unity 时用的键：快速登录为 login_*，帐号登录为 auth_* */
	private static String loginSuccessKey = Message.LOGIN_SUCCESS;
	private static String loginCancelKey = Message.LOGIN_CANCLE;
	/** 登录时选的服务器 sid（空的当作没有），登录成功后按用户记下 */
	private static String loginServerSid;
	/**
	 * Becomes true only if init reports success before AllInSDKClient.init returns; it is static,
	 * so it carries across instances.
	 */
	private static boolean sdkInit;

	/**
	 * 初始化 AllIn SDK（一次）；出错时告诉 Unity 登录失败。
	 */
	protected boolean initSdk() {
		if (sdkInit) {
			return true;
		}
		// A one-element array lets the anonymous listener set the flag; sdkInit reads it right
		// after init returns, so only a success reported during that call counts, and otherwise
		// the next call tries init again.
		final boolean[] ok = {false};
		AllInSDKClient.init(false, new AllInInitListener() {
			@Override
			public void onError(int code, String msg) {
				// An init error reaches Unity under the login-failed key, with the SDK's code and
				// message.
				sendMessageToUnityPlayer(Message.LOGIN_FAILED, codeJson(code, msg));
			}

			@Override
			public void onSuccess(String channel) {
				ok[0] = true;
			}
		}, "", new int[0]);
		sdkInit = ok[0];
		return sdkInit;
	}

	/**
	 * Builds {"code":code,"msg":msg}; a null msg drops the msg key, because JSONObject.put removes
	 * an entry when given null.
	 */
	private static String codeJson(int code, String msg) {
		JSONObject json = new JSONObject();
		try {
			json.put("code", code);
			json.put("msg", msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * Like codeJson with a "type" tag, which tells apart the many replies that share DATA_SUCCESS,
	 * e.g. {"type":"bind","code":0,"msg":...}.
	 */
	private static String typeJson(String type, int code, String msg) {
		JSONObject json = new JSONObject();
		try {
			json.put("type", type);
			json.put("code", code);
			json.put("msg", msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/** 所有帐号结果都经这一个监听返回（SDK 记住登录时给的监听） */
	private final AllInUserListener userListener = new AllInUserListener() {
		@Override
		public void onSuccess(AccountModel accountModel) {
			// The key is whatever the last login call set, not something chosen by this callback.
			onAccount(loginSuccessKey, accountModel);
		}

		@Override
		public void onError(int code, String message) {
			// 2007: 玩家取消登录
			sendMessageToUnityPlayer(code == 2007 ? loginCancelKey : Message.LOGIN_FAILED, codeJson(code, message));
		}

		@Override
		public void onCertificationCompletion(int code, String message) {
			// Certification results go out as type certification under DATA_SUCCESS.
			sendMessageToUnityPlayer(Message.DATA_SUCCESS, typeJson("certification", code, message));
		}

		@Override
		public void onLogout() {
			// After this, reports, payments and status checks carry an empty userId until the next
			// login succeeds.
			Basic.mGameUserId = "";
			sendMessageToUnityPlayer(Message.AUTH_LOGOUT, "");
		}

		@Override
		public void onSwitchAccount(AccountModel accountModel) {
			// A switch goes through onAccount, so the sid from the last login call is also
			// recorded against the new user.
			onAccount(Message.AUTH_CHANGE, accountModel);
		}

		@Override
		public void onLogoffAccount() {
			// Unlike onLogout, this leaves Basic.mGameUserId set.
			sendMessageToUnityPlayer(Message.AUTH_LOGOUT, "");
		}

		@Override
		public void onQueryResult(String s) {
		}

		@Override
		public void onBindResult(int code, BindResult bindResult) {
			// A null BindResult sends an empty msg instead of dereferencing it.
			sendMessageToUnityPlayer(Message.DATA_SUCCESS, typeJson("bind", code, bindResult == null ? "" : bindResult.getMessage()));
		}

		@Override
		public void onUnBindResult(int code, BindResult bindResult) {
			sendMessageToUnityPlayer(Message.DATA_SUCCESS, typeJson("unbind", code, bindResult == null ? "" : bindResult.getMessage()));
		}
	};

	/** 登录成功：记下用户与其服务器，告诉 Unity 用户与会话 */
	private void onAccount(String key, AccountModel accountModel) {
		// The shared user id is set first, because the database rows below and lastServerId are
		// keyed on it.
		Basic.mGameUserId = accountModel.getSdkUserId();
		// Nothing is saved when the login call gave no sid (empty became null), or when ctx is
		// null on an instance made with new.
		if (loginServerSid != null && ctx != null) {
			DatabaseManager db = DatabaseManager.getIntence(ctx);
			// One row per user: insert when none is stored, otherwise overwrite, so lastServerId
			// later returns the most recent sid.
			if (db.SelectUserId(Basic.mGameUserId) == null) {
				ContentValues values = new ContentValues();
				values.put("userid", Basic.mGameUserId);
				values.put("serverid", loginServerSid);
				db.insertServerId(values);
			} else {
				db.updateServerId(Basic.mGameUserId, loginServerSid);
			}
		}
		JSONObject json = new JSONObject();
		try {
			json.put("userId", accountModel.getSdkUserId());
			json.put("token", accountModel.getSdkToken());
			json.put("newUser", accountModel.isNewUser());
			// A null loginServerSid removes serverSid from the JSON instead of writing null.
			json.put("serverSid", loginServerSid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		sendMessageToUnityPlayer(key, json.toString());
		// The token goes out twice: inside the JSON, and alone under USER_SESSION_ID.
		sendMessageToUnityPlayer(Message.USER_SESSION_ID, accountModel.getSdkToken());
	}

	public void quickLogin(String serverSid) {
		// A null or empty sid is stored as null, so onAccount saves no server.
		loginServerSid = TextUtils.isEmpty(serverSid) ? null : serverSid;
		// The reply keys are static and are read later by userListener, so they must be set before
		// login starts.
		loginSuccessKey = Message.LOGIN_SUCCESS;
		loginCancelKey = Message.LOGIN_CANCLE;
		if (initSdk()) {
			AllInSDKClient.login(userListener);
		}
	}

	public void accountLoginServer(String serverSid) {
		// Same flow and the same login_* keys as quickLogin.
		quickLogin(serverSid);
	}

	public void accountLogin(String serverSid) {
		loginServerSid = TextUtils.isEmpty(serverSid) ? null : serverSid;
		loginSuccessKey = Message.AUTH_SUCCESS;
		loginCancelKey = Message.AUTH_CANCLE;
		if (initSdk()) {
			// UserType.Login.CHANNEL selects the channel account login; its results use the AUTH_*
			// keys set just above.
			AllInSDKClient.login(userListener, UserType.Login.CHANNEL);
		}
	}

	/**
	 * Like ksBind, this returns without any reply if initSdk fails.
	 */
	public void loginChange() {
		if (initSdk()) {
			AllInSDKClient.switchLogin();
		}
	}

	public void ksBind() {
		if (initSdk()) {
			AllInSDKClient.bind();
		}
	}

	public void checkLoginStatus() {
		JSONObject json = new JSONObject();
		try {
			// isLogin comes from the SDK's login model and userId from the local field, so the two
			// can disagree, e.g. after onLogoffAccount, which keeps the id.
			json.put("isLogin", MockLoginModel.getInstance().isLogin());
			json.put("userId", Basic.mGameUserId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		sendMessageToUnityPlayer(Message.AUTH_STATUS, json.toString());
	}

	public void getUserInfo() {
		// The request carries the current trace id and the locally kept user id.
		MockUserModel.getInstance().requestUserInfo(TraceIdManager.getInstance().getTraceId(), Basic.mGameUserId,
				new MockUserModel.UserInfoCallback() {
					@Override
					public void exception(String exception) {
						sendMessageToUnityPlayer(Message.USER_INFO, codeJson(Integer.parseInt(exception), "user info failed"));
					}

					@Override
					public void handleUserInfo(User user) {
						// Gson serializes the User object field by field.
						sendMessageToUnityPlayer(Message.USER_INFO, new Gson().toJson(user));
					}
				});
	}

	public void realNameRegister() {
		AllInSDKClient.realNameRegister(new AllInRealNameListener() {
			@Override
			public void onResult(int code, String msg, AddictionInfo info) {
				// AddictionInfo is not forwarded; only code and msg reach Unity.
				sendMessageToUnityPlayer(Message.DATA_SUCCESS, typeJson("realName", code, msg));
			}
		});
	}

	public void platform() {
		sendMessageToUnityPlayer(Message.GET_PLATFORM_SUCCESS, AllInSDKClient.getChannel());
	}

	public void platformUserId() {
		sendMessageToUnityPlayer(Message.GET_PLATFORM_USERID_SUCCESS, Basic.mGameUserId);
	}

	/** 渠道的退出框：4001 退出游戏，4002 留下 */
	public void exitPlatform() {
		AllInSDKClient.exitApp(new AllInExitListener() {
			@Override
			public void onExit(int code) {
				// Both outcomes are reported; any code other than 4001 is labelled stay.
				sendMessageToUnityPlayer(Message.DATA_SUCCESS, typeJson("exit", code, code == 4001 ? "exit" : "stay"));
				// Finishing is skipped when ctx is null.
				if (code == 4001 && ctx != null) {
					ctx.finish();
				}
			}
		});
	}

	private void reportRole(ReportModel model) {
		// The report goes to the SDK and DATA_SUCCESS with code 0 follows at once, tagged with the
		// report type, so it confirms only that the call was made.
		AllInSDKClient.reportExtraData(model);
		sendMessageToUnityPlayer(Message.DATA_SUCCESS, typeJson(model.getReportType(), 0, ""));
	}

	public void ykCreateRole(String roleId, String roleName, String roleLevel, String zoneId, String zoneName, String createRoleTime, String extra) {
		// Each report method chains put calls onto a typed ReportModel; the values are passed as
		// the given strings.
		reportRole(new ReportModel(ReportModel.TYPE_CREATE_ROLE).put("roleId", roleId).put("roleName", roleName)
				.put("roleLevel", roleLevel).put("zoneId", zoneId).put("zoneName", zoneName)
				.put("createRoleTime", createRoleTime).put("extra", extra));
	}

	public void ykEnterGame(String roleId, String roleName, String roleLevel, String zoneId, String zoneName, String gangsId, String gangsName) {
		reportRole(new ReportModel(ReportModel.TYPE_ENTER_GAME).put("roleId", roleId).put("roleName", roleName)
				.put("roleLevel", roleLevel).put("zoneId", zoneId).put("zoneName", zoneName)
				.put("gangsId", gangsId).put("gangsName", gangsName));
	}

	public void ykLevelUp(String level) {
		// Only the level is sent; role and zone fields are not repeated.
		reportRole(new ReportModel(ReportModel.TYPE_LEVEL_UP).put("roleLevel", level));
	}

	public void ykGameRoleInfo(String roleId, String roleName, String roleLevel, String zoneId, String zoneName, String balance, String createRoleTime) {
		reportRole(new ReportModel(ReportModel.TYPE_ROLE_INFO).put("roleId", roleId).put("roleName", roleName)
				.put("roleLevel", roleLevel).put("zoneId", zoneId).put("zoneName", zoneName)
				.put("balance", balance).put("createRoleTime", createRoleTime));
	}

	public void ykPayGameRoleInfo(String amount, String vip, String tradeNo) {
		reportRole(new ReportModel(ReportModel.TYPE_PAY_ROLE_INFO).put("amount", amount).put("vip", vip)
				.put("tradeNo", tradeNo));
	}

	public void stepInfo(String step) {
		stepInfo(step, "");
	}

	public void stepInfo(String step, String flag) {
		HashMap<String, String> params = new HashMap<>();
		params.put("step", step);
		params.put("flag", flag);
		params.put("game_id", AllInSDKClient.getGameId());
		// Reported as event allin_sdk_game_step together with the game id; Unity at once gets
		// DATA_SUCCESS type step, which echoes the step.
		Report.report("allin_sdk_game_step", params);
		sendMessageToUnityPlayer(Message.DATA_SUCCESS, typeJson("step", 0, step));
	}

	public void ksFeedback() {
		boolean shown = AllInSDKClient.showFeedBackActivity(ctx);
		// Replies "true" or "false", depending on whether the SDK showed the feedback screen.
		sendMessageToUnityPlayer(Message.FEEDBACK, String.valueOf(shown));
	}

	public void ksOpenUrl(String url, boolean isWenjuan, String title) {
		// Routes to the SDK's web activity; isWenjuan changes only the type tag, and code is 0 if
		// the router accepted the request, 1 otherwise.
		boolean opened = KwaiRouter.getInstance().get(KwaiRouterCatalog.ACTIVITY_WEB).with("webview_url", url)
				.with("title", title).request();
		sendMessageToUnityPlayer(Message.DATA_SUCCESS, typeJson(isWenjuan ? "questionnaire" : "openUrl", opened ? 0 : 1, url));
	}

	/** 打开快手主页；没有分享插件时告诉 Unity 未开放 */
	public void showSocial() {
		IKwaiShare share = PluginsManager.getInstance().getPluginInstance(IKwaiShare.class);
		// ctx is null on instances made with new, so those also reply unopened.
		if (share == null || ctx == null) {
			sendMessageToUnityPlayer(Message.UNOPENED, "showSocial");
			return;
		}
		share.showProfile(ctx, Basic.mGameUserId);
	}

	// ---- app services ----

	/** 开启 UDP 推送：OnlineService 登录推送服务器，收到的消息在应用不在前台时以通知显示 */
	public void startudppush(String host, String port, String userid) {
		Intent intent = new Intent(ctx, OnlineService.class);
		// OnlineService receives CMD START plus host, port and user as strings under these extra
		// keys, along with NotificationUtl.PATH_ACTIVITY.
		intent.putExtra("CMD", "START");
		intent.putExtra("serverIp", host);
		intent.putExtra("serverPort", port);
		intent.putExtra("userName", userid);
		intent.putExtra("path_activity", NotificationUtl.PATH_ACTIVITY);
		ctx.startService(intent);
	}

	/** 本地通知：seconds 秒后显示 content（id 相同的会被替换），应用在前台或通知被关闭时不显示 */
	public void ykScheduleNotification(String content, int seconds, int id) {
		// The callback makes its foreground and permission checks with the application context,
		// not with ctx.
		final Context app = ctx.getApplicationContext();
		JobServiceHelper helper = JobServiceHelper.GetHelper(app);
		helper.setCallBack(new ScheduleJobCallBack() {
			@Override
			public void onRecieve(String content, int id) {
				// id 为 -1 时 content 是失败原因
				if (id < 0) {
					// Failures are only logged; Unity gets no reply.
					YKLog.getInstance().ykLog("JobInfo", "local notification: " + content);
				} else if (!NotificationUtl.IsTopActivity(app)
						&& NotificationUtl.AreNotificationsEnabled(app)) {
					NotificationUtl.SendNotification(app, content, id);
				}
			}
		});
		helper.ScheduleJob(content, seconds, id);
	}

	public void ykCancelNotification(int id) {
		JobServiceHelper.GetHelper(ctx.getApplicationContext()).CancelJob(id);
	}

	public void ykCancelAllNotification() {
		JobServiceHelper.GetHelper(ctx.getApplicationContext()).cancelAllJob();
	}

	/** 语音消息的上传地址（语音服务器）；代码里没有写定，由游戏设置，测试与启动命令用系统属性指向本机替身 */
	public static String vedioUploadUrl = System.getProperty("ixnevio.vedio.url");
	private String vedioDir;
	private String vedioName;

	/** 开始录语音：path 为 mp3 文件路径，type 为录音档位 1/2/3（12/24/48 kHz），其余按默认；cameraType 对语音不起作用 */
	public void ykStartVedio(String path, String cameraType, String type) {
		// Only the name and parent of path are used; the raw recording is written beside it as
		// name.raw.
		File file = new File(path);
		int rate = 0;
		try {
			rate = Integer.parseInt(type);
		} catch (NumberFormatException e) {
			// 不是数字的档位同样交给 AudioRecorderMain，按默认（同 1）录
		}
		// On failure, vedioDir and vedioName keep their previous values, so a later ykStopVedio
		// uploads the earlier file path.
		if (!AudioRecorderMain.startRecording(ctx, rate, file.getName() + ".raw",
				file.getName(), file.getParent() + File.separator)) {
			sendMessageToUnityPlayer(Message.VEDIO_FAILED, path);
			return; // 正在录的一段（若有）保留它的文件
		}
		// Saved only after a successful start, so that ykStopVedio can find the mp3 to upload.
		vedioDir = file.getParent() + File.separator;
		vedioName = file.getName();
	}

	/** 停止录音，转成 mp3 并上传；成功时发 {"url":服务器给的地址,"time":毫秒} */
	public void ykStopVedio() {
		final long time = AudioRecorderMain.stopRecording(ctx, 0);
		// A time of zero or less counts as failure, and nothing is uploaded.
		if (time <= 0) {
			sendMessageToUnityPlayer(Message.VEDIO_FAILED, "");
			return;
		}
		// vedioUploadUrl is read from a system property when the class loads; because it is public
		// and static, it can be reassigned before this call.
		HttpVedioUtil.getIntence().uploadFile(vedioUploadUrl, vedioDir + vedioName,
				new CallBack() {
					@Override
					public void callBack(String result) {
						// The upload signals failure with the literal string exception; any other
						// answer is taken as the file's URL.
						if ("exception".equals(result)) {
							sendMessageToUnityPlayer(Message.VEDIO_FAILED, result);
							return;
						}
						JSONObject json = new JSONObject();
						try {
							json.put("url", result);
							// time is the length measured before the upload began.
							json.put("time", time);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						sendMessageToUnityPlayer(Message.VEDIO_SUCCESS, json.toString());
					}
				});
	}

	/** 播放语音：http 地址在线播放，否则播放本地文件 */
	public void ykPlayVedio(String path) {
		// Any path starting with http, including https, is streamed; START_PLAYVEDIO is sent right
		// after playback starts, not when it ends.
		if (path.startsWith("http")) {
			AudioRecorderMain.playRecordingUrl(ctx, path);
		} else {
			File file = new File(path);
			AudioRecorderMain.playRecording(ctx, file.getName(), file.getParent() + File.separator);
		}
		sendMessageToUnityPlayer(Message.START_PLAYVEDIO, path);
	}

	// ---- billing, privacy, quick jump, game server ----

	/**
	 * 购买商品：经 AllIn SDK 交给渠道收银台，渠道报成功后还须 SDK 服务器确认；
	 * 结果 pay_success {"orderId","goodsId","gameOrderId"} 或 pay_failed {"code","msg","goodsId"}
	 */
	public void buyCommodityById(String id) {
		// Count 1 and an empty game order id, so payProduct generates one.
		payGoods(id, "", 1);
	}

	/** goodsId 为商品 id，gameOrderId 为游戏自己的订单号（空时生成一个） */
	public void buyCommodityById_pro(String goodsId, String gameOrderId) {
		payGoods(goodsId, gameOrderId, 1);
	}

	/** 购买平台币，count 为数量 */
	public void buyPlatformCoin(String count) {
		int goodsCount;
		try {
			goodsCount = Integer.parseInt(count);
		} catch (NumberFormatException e) {
			// A non-numeric count becomes 0 and is passed on unchanged, which gives an order price
			// of 0.
			goodsCount = 0;
		}
		// platform_coin is looked up like any other goods id.
		payGoods("platform_coin", "", goodsCount);
	}

	/** 商品名与价格（分）取自 SDK 服务器的商品表，查不到的商品不下单 */
	private void payGoods(final String goodsId, final String gameOrderId, final int count) {
		if (!initSdk()) {
			// The same code 3004 is used for both local refusals in this method.
			sendMessageToUnityPlayer(Message.PAY_FAILED, payJson(3004, "sdk not initialized", goodsId));
			return;
		}
		if (TextUtils.isEmpty(goodsId)) { // 空 id 问的是全部商品，不是一个
			sendMessageToUnityPlayer(Message.PAY_FAILED, payJson(3004, "unknown goods", goodsId));
			return;
		}
		// Asks for this single id as a non-subscription product.
		AllInSDKClient.getClient().queryProductDetails(Collections.singletonList(goodsId), false,
				new ICallback<List<ProductResponse.Product>>() {
					@Override
					public void onSuccess(List<ProductResponse.Product> products) {
						// Only the first product returned is used.
						if (products.isEmpty()) {
							sendMessageToUnityPlayer(Message.PAY_FAILED, payJson(3004, "unknown goods", goodsId));
						} else {
							payProduct(goodsId, products.get(0), gameOrderId, count);
						}
					}

					@Override
					public void onFailure(int code, String msg) {
						sendMessageToUnityPlayer(Message.PAY_FAILED, payJson(code, msg, goodsId));
					}
				});
	}

	private void payProduct(final String goodsId, ProductResponse.Product product, String gameOrderId, int count) {
		// A blank gameOrderId becomes a random UUID, which Unity learns only from the success
		// reply.
		final String orderId = TextUtils.isEmpty(gameOrderId) ? UUID.randomUUID().toString() : gameOrderId;
		JSONObject data = new JSONObject();
		try {
			JSONObject biz = new JSONObject();
			biz.put("gameOrderId", orderId);
			biz.put("goodsId", goodsId);
			biz.put("goodsName", product.getName());
			biz.put("goodsCount", count);
			biz.put("goodsPrice", product.getPrice());
			// Order and actual price are the product price times count, e.g. 600 × 3 = 1800 for
			// both.
			biz.put("orderPrice", product.getPrice() * count);
			biz.put("actualPrice", product.getPrice() * count);
			biz.put("currency", "CNY");
			// The user id is nested under reserved.
			biz.put("reserved", new JSONObject().put("userId", Basic.mGameUserId));
			// biz_content holds the inner object as a JSON string, not as a nested object, so the
			// payload is encoded twice.
			data.put("biz_content", biz.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AllInSDKClient.getClient().pay(new PayModel(data.toString()), new AllInPayListener() {
			@Override
			public void onSuccess(String sdkOrderId) {
				JSONObject json = new JSONObject();
				try {
					json.put("orderId", sdkOrderId);
					json.put("goodsId", goodsId);
					json.put("gameOrderId", orderId);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// orderId is the SDK's order id; gameOrderId echoes the id used above.
				sendMessageToUnityPlayer(Message.PAY_SUCCESS, json.toString());
			}

			@Override
			public void onFailure(int code, String msg) {
				sendMessageToUnityPlayer(Message.PAY_FAILED, payJson(code, msg, goodsId));
			}
		});
	}

	/**
	 * Adds goodsId to the failure payload, so a reply can be matched to its goods.
	 */
	private static String payJson(int code, String msg, String goodsId) {
		JSONObject json = new JSONObject();
		try {
			json.put("code", code);
			json.put("msg", msg);
			json.put("goodsId", goodsId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/** 商品列表：pay_goods_list 发商品数组，查不到时发 {"code","msg"} */
	public void getShopPropsList() {
		queryGoods(false, Message.PAY_GOODS_LIST);
	}

	/** 订阅类商品列表，键 pay_goods_list_pro */
	public void getShopPropsList_pro() {
		queryGoods(true, Message.PAY_GOODS_LIST_PRO);
	}

	private void queryGoods(boolean isSubscription, final String key) {
		if (!initSdk()) {
			sendMessageToUnityPlayer(key, codeJson(3004, "sdk not initialized"));
			return;
		}
		AllInSDKClient.getClient().queryProductDetails(new ArrayList<String>(), isSubscription,
				new ICallback<List<Object>>() {
					@Override
					public void onSuccess(List<Object> result) {
						// The result is serialized with Gson, whatever its element type.
						sendMessageToUnityPlayer(key, new Gson().toJson(result));
					}

					@Override
					public void onFailure(int code, String msg) {
						sendMessageToUnityPlayer(key, codeJson(code, msg));
					}
				});
	}

	/** 游戏服务器地址（兑换码、敏感词）；代码里没有写定，由系统属性 ixnevio.game.url 给出 */
	public static String gameServerUrl() {
		// Returns null when the property is unset; postGameServer then builds "null/cdkey", which
		// fails to parse as a URL and ends in its error text.
		return System.getProperty("ixnevio.game.url");
	}

	/** 兑换码：游戏服务器核对后，data_success 发 {"type":"cdkey","code",...服务器的回答} */
	public void ksCdKey(String cdkey) {
		HashMap<String, String> form = new HashMap<>();
		form.put("userId", Basic.mGameUserId);
		form.put("cdkey", cdkey);
		postGameServer("/cdkey", form, new CallBack() {
			@Override
			public void callBack(String result) {
				JSONObject json;
				try {
					// A non-JSON answer, including postGameServer's error text, is wrapped as code
					// -1 with the text as msg.
					json = new JSONObject(result);
				} catch (JSONException e) {
					json = new JSONObject();
					try {
						json.put("code", -1);
						json.put("msg", result);
					} catch (JSONException ignored) {
					}
				}
				try {
					// type is added last, so it overwrites any type the server sent.
					json.put("type", "cdkey");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				sendMessageToUnityPlayer(Message.DATA_SUCCESS, json.toString());
			}
		});
	}

	/**
	 * 敏感词：游戏服务器把 word 里的敏感词换成 *（multi 为 1 时换掉全部，为 0 时只找第一个），
	 * sensitive_word 发 {"code","word","hit"}；服务器不通时 code 为 -1、word 原样
	 */
	public void ksSensitiveWord(final String word, int multi) {
		HashMap<String, String> form = new HashMap<>();
		form.put("word", word);
		form.put("multi", String.valueOf(multi));
		postGameServer("/sensitive_word", form, new CallBack() {
			@Override
			public void callBack(String result) {
				try {
					// The parse only checks that the answer is JSON; a valid answer is forwarded
					// unchanged.
					new JSONObject(result);
					sendMessageToUnityPlayer(Message.SENSITIVE_WORD, result);
				} catch (JSONException e) {
					// The fallback keeps the word unchanged and reports no hit.
					JSONObject json = new JSONObject();
					try {
						json.put("code", -1);
						json.put("word", word);
						json.put("hit", false);
					} catch (JSONException ignored) {
					}
					sendMessageToUnityPlayer(Message.SENSITIVE_WORD, json.toString());
				}
			}
		});
	}

	/** 在工作线程上把表单 POST 给游戏服务器；回答（或错误说明）在主线程交给 callBack */
	private static void postGameServer(final String path, final Map<String, String> form,
									   final CallBack callBack) {
		ThreadUtil.execute(new Runnable() {
			@Override
			public void run() {
				String result;
				HttpURLConnection connection = null;
				try {
					// Builds a urlencoded body: word "a b" and multi 1 give word=a+b&multi=1, with
					// pair order following HashMap iteration; null values become empty.
					StringBuilder body = new StringBuilder();
					for (Map.Entry<String, String> entry : form.entrySet()) {
						if (body.length() > 0) {
							body.append('&');
						}
						body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
								.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
					}
					connection = (HttpURLConnection) new URL(gameServerUrl() + path).openConnection();
					// Ten-second connect and read timeouts; a timeout reaches the catch like any
					// other error.
					connection.setConnectTimeout(10000);
					connection.setReadTimeout(10000);
					connection.setDoOutput(true);
					connection.setRequestMethod("POST");
					connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					connection.getOutputStream().write(body.toString().getBytes("UTF-8"));
					// getInputStream throws on HTTP error statuses, so those also become the error
					// text instead of the response body.
					InputStream in = connection.getInputStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					int n;
					// Reads until read returns zero or less, then decodes the whole body as UTF-8.
					while ((n = in.read(buf)) > 0) {
						out.write(buf, 0, n);
					}
					in.close();
					result = out.toString("UTF-8");
				} catch (Exception e) {
					// Every failure, a bad URL included, yields text starting with "game server
					// error:", and callers detect it because it is not JSON.
					result = "game server error: " + e;
				} finally {
					if (connection != null) {
						connection.disconnect();
					}
				}
				// A final copy that the inner Runnable can capture.
				final String answer = result;
				ThreadUtil.executeUI(new Runnable() {
					@Override
					public void run() {
						callBack.callBack(answer);
					}
				});
			}
		});
	}

	// ---- server list and updates ----

	/** 最近一次取到的服务器 id（维护公告在用户没有登录过的服务器时看第一个） */
	private static List<String> serverIds = new ArrayList<>();

	/** 服务器列表：网关给出区与其 CDN 文件，再从 CDN 文件取服务器；附上该用户上次登录的服务器 */
	public void serverList() {
		Gateway.getInstance().getGameZone(new KwaiGatewayZoneListener() {
			@Override
			public void onResult(int code, final String zoneId, final String zoneName, KwaiGatewayZoneInfo zoneInfo) {
				// A zone error stops here; only code 0 goes on to the server list.
				if (code != 0) {
					sendMessageToUnityPlayer(Message.GET_SERVER_LIST_FAILED, codeJson(code, "zone"));
					return;
				}
				Gateway.getInstance().getServerList(zoneId, new KwaiGatewayServerListListener() {
					@Override
					public void onResult(int code, List<String> ids, List<KwaiGatewayServerInfo> servers) {
						if (code != 0) {
							sendMessageToUnityPlayer(Message.GET_SERVER_LIST_FAILED, codeJson(code, "server list"));
							return;
						}
						// Replaces the stored ids with this list object; maintainNotice reads it
						// later.
						serverIds = ids;
						JSONObject json = new JSONObject();
						try {
							JSONArray list = new JSONArray();
							for (KwaiGatewayServerInfo server : servers) {
								// Each server is sent as its original JSON; a parse failure here
								// happens before any put, so the reply becomes an empty object.
								list.put(new JSONObject(server.getOriginJSON()));
							}
							json.put("zoneId", zoneId);
							json.put("zoneName", zoneName);
							// lastServer is left out when no server was saved for this user or
							// when ctx is null.
							json.put("lastServer", lastServerId());
							json.put("servers", list);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						sendMessageToUnityPlayer(Message.GET_SERVER_LIST_SUCCESS, json.toString());
					}
				});
			}
		});
	}

	private String lastServerId() {
		// Looks up the sid that onAccount saved for the current user.
		return ctx == null ? null : DatabaseManager.getIntence(ctx).SelectUserId(Basic.mGameUserId);
	}

	/** 维护公告：该用户上次登录的服务器（否则列表中第一个）在服务器列表中的信息 */
	public void maintainNotice() {
		String serverId = lastServerId();
		// Falls back to the first id of the last fetched list; if serverList never succeeded,
		// serverId stays null and goes to the gateway as is.
		if (serverId == null && !serverIds.isEmpty()) {
			serverId = serverIds.get(0);
		}
		Gateway.getInstance().getServerInfo(serverId, new KwaiGatewayServerInfoListener() {
			@Override
			public void onResult(int code, KwaiGatewayServerInfo serverInfo) {
				// serverInfo is read only when code is 0.
				sendMessageToUnityPlayer(Message.GET_MAINTAINNOTICE, code == 0 ? serverInfo.getOriginJSON() : codeJson(code, "server info"));
			}
		});
	}

	/** 资源更新服务器（代码里没有写定）：系统属性 ixnevio.update.url，其下 type/files.json、type/文件、type/type.zip */
	private static String updateUrl(String type, String file) {
		// Joins base, type and file with slashes, e.g. base B, type res and file files.json give
		// B/res/files.json.
		return System.getProperty("ixnevio.update.url") + "/" + type + "/" + file;
	}

	/** 按文件（0）与整包（1）各自上次检查成功的资源类型与清单，及按文件更新时要下载的文件 */
	private static final String[] updateType = new String[2];
	/**
	 * Index 0 is the per-file check and 1 the zip check; both arrays and updatePending are guarded
	 * by the updatePending lock.
	 */
	private static final JSONObject[] updateList = new JSONObject[2];
	/**
	 * Filled only by the per-file check; each entry is a files.json item with file, hash and size.
	 */
	private static final List<JSONObject> updatePending = new ArrayList<>();

	private File updateDir(String name) {
		// Update data lives under files/update: <type>/ for resources, <type>.ver for the zip
		// version, and tmp/ for downloads.
		return new File(new File(ctx.getFilesDir(), "update"), name);
	}

	/** 检查按文件的资源更新：与本地记录的文件哈希不同或缺少的文件要下载，告诉 Unity 总字节数 */
	public void dynamicUpdate(String type) {
		checkDynamicUpdate(type, false);
	}

	/** 检查整包资源更新：版本与本地保存的不同时要下载 zip，告诉 Unity 它的字节数 */
	public void dynamicUpdateZip(String type) {
		checkDynamicUpdate(type, true);
	}

	private void checkDynamicUpdate(final String type, final boolean zip) {
		// mode selects the slot in updateType and updateList.
		final int mode = zip ? 1 : 0;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String url = updateUrl(type, "files.json");
					// The list is downloaded into tmp under the MD5 of its URL, then deleted once
					// parsed.
					File listFile = updateDir("tmp/" + IXNEVIO_MD5.sign(url));
					// The download runs on this worker thread; any exception from here on sends
					// the failed key.
					UpdateAppUtl.downfile(ctx, url, listFile.getPath());
					JSONObject list = new JSONObject(readText(listFile));
					listFile.delete();
					long total = 0;
					// The lock stops downloadUpdate from copying updatePending while it is being
					// rebuilt.
					synchronized (updatePending) {
						if (zip) {
							// An update is needed when version differs from the saved one, and the
							// size then comes from the zip entry; otherwise total stays 0.
							if (!list.getString("version").equals(UpdateAppUtl.readSaveVer(updateDir(type + ".ver").getPath()))) {
								total = list.getJSONObject("zip").getLong("size");
							}
						} else {
							// Each per-file check starts from an empty pending list.
							updatePending.clear();
							JSONArray files = list.getJSONArray("files");
							DatabaseManager db = DatabaseManager.getIntence(ctx);
							for (int i = 0; i < files.length(); i++) {
								JSONObject file = files.getJSONObject(i);
								String name = file.getString("file");
								// A file is pending if its hash differs from the database's hash
								// for type/name or if it is not on disk; pending sizes 100 and 250
								// give a total of 350.
								if (!file.getString("hash").equals(db.SelectHash(type + "/" + name))
										|| !new File(updateDir(type), name).isFile()) {
									updatePending.add(file);
									total += file.getLong("size");
								}
							}
						}
						// The slot is written only after a full parse, so downloadUpdate always
						// uses the latest successful check.
						updateType[mode] = type;
						updateList[mode] = list;
					}
					sendMessageToUnityPlayer(zip ? Message.GET_DYNAMIC_UPDATE_TOTAL_SIZE_ZIP : Message.GET_DYNAMIC_UPDATE_TOTAL_SIZE, String.valueOf(total));
				} catch (Exception e) {
					synchronized (updatePending) {
						// A failed check clears the type, so a following download for this mode
						// replies no update checked.
						updateType[mode] = null;
					}
					sendMessageToUnityPlayer(zip ? Message.GET_DYNAMIC_UPDATE_FAILED_ZIP : Message.GET_DYNAMIC_UPDATE_FAILED, String.valueOf(e));
				}
			}
		}).start();
	}

	/**
	 * Reads the whole file into memory and decodes it as UTF-8; try-with-resources closes the
	 * stream even on error.
	 */
	private static String readText(File file) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (InputStream in = new FileInputStream(file)) {
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
		}
		return out.toString("UTF-8");
	}

	/** 下载 dynamicUpdate 找出的文件（先到临时目录，全部下完再复制到资源目录），记下各文件哈希 */
	public void updateFiles() {
		downloadUpdate(false);
	}

	/** 下载 dynamicUpdateZip 检查的 zip，解压到资源目录，记下版本 */
	public void updateFilesZip() {
		downloadUpdate(true);
	}

	private void downloadUpdate(final boolean zip) {
		final String per = zip ? Message.GET_DYNAMIC_UPDATE_PER_ZIP : Message.GET_DYNAMIC_UPDATE_PER;
		final String failed = zip ? Message.GET_DYNAMIC_UPDATE_FAILED_ZIP : Message.GET_DYNAMIC_UPDATE_FAILED;
		final String type;
		final JSONObject list;
		final List<JSONObject> pending;
		synchronized (updatePending) {
			// Takes a snapshot under the lock, so the worker keeps a fixed copy even if a new
			// check runs meanwhile.
			type = updateType[zip ? 1 : 0];
			list = updateList[zip ? 1 : 0];
			pending = new ArrayList<>(updatePending);
		}
		// No successful check exists for this mode, or cleanCache ran since the last one.
		if (type == null) {
			sendMessageToUnityPlayer(failed, "no update checked");
			return;
		}
		// The dialog is created and shown on the calling thread, updated from the worker, and
		// dismissed through runOnUiThread.
		final IxnevioCustomProgressDialog dialog = IxnevioCustomProgressDialog.createDialog(ctx);
		dialog.setMessage("正在更新资源");
		dialog.setProgressMax(100);
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean ok;
				try {
					// version is read in both modes; a list without it throws and reports failure.
					String version = list.getString("version");
					File tmp = updateDir("tmp/" + type);
					if (zip) {
						String name = list.getJSONObject("zip").getString("file");
						File zipFile = new File(tmp, name);
						UpdateAppUtl.downfile(ctx, updateUrl(type, name), zipFile.getPath());
						// Unzips straight into the resource folder; the version file is written
						// only when unzip returns true, so a failed unzip is offered again at the
						// next check.
						ok = ZipUtl.unZip(zipFile.getPath(), updateDir(type).getPath());
						if (ok) {
							UpdateAppUtl.writeSaveVer(updateDir(type + ".ver").getPath(), version);
						}
					} else {
						long total = 0;
						long done = 0;
						// Sizes are summed first so progress is by bytes: with pending sizes 1000
						// and 2000, the first file gives 1000*100/3000 = 33.
						for (JSONObject file : pending) {
							total += file.getLong("size");
						}
						for (JSONObject file : pending) {
							String name = file.getString("file");
							UpdateAppUtl.downfile(ctx, updateUrl(type, name), new File(tmp, name).getPath());
							done += file.getLong("size");
							// A total of zero reports 100 for each file.
							int percent = total == 0 ? 100 : (int) (done * 100 / total);
							dialog.setProgress(percent);
							sendMessageToUnityPlayer(per, String.valueOf(percent));
						}
						// The copy to the resource folder happens only after every file has
						// downloaded; an empty pending list skips the copy and counts as success.
						ok = pending.isEmpty() || UpdateAppUtl.copyDirectory(tmp.getPath(), updateDir(type).getPath(), true);
						if (ok) {
							DatabaseManager db = DatabaseManager.getIntence(ctx);
							for (JSONObject file : pending) {
								String key = type + "/" + file.getString("file");
								// Delete then insert, so each file key holds one hash row, tagged
								// with the list version.
								db.delete(key);
								ContentValues values = new ContentValues();
								values.put("file", key);
								values.put("hash", file.getString("hash"));
								values.put("version", version);
								db.insert(values);
							}
							synchronized (updatePending) {
								// Removes only the snapshot's entry objects; entries added by a
								// newer check are different objects and stay.
								updatePending.removeAll(pending);
							}
						}
					}
					// tmp is removed after success or failure, but not when an exception skipped
					// this step.
					FileOperationUtil.deleteDirectory(tmp.getPath());
					// The zip path has no per-file progress, so it reports 100 once at the end.
					if (ok && zip) {
						dialog.setProgress(100);
						sendMessageToUnityPlayer(per, "100");
					}
					if (ok) {
						sendMessageToUnityPlayer(zip ? Message.GET_DYNAMIC_UPDATE_SUCCESS_ZIP : Message.GET_DYNAMIC_UPDATE_SUCCESS, version);
					} else {
						// The failure text is unzip or copy, according to the mode.
						sendMessageToUnityPlayer(failed, zip ? "unzip" : "copy");
					}
				} catch (Exception e) {
					sendMessageToUnityPlayer(failed, String.valueOf(e));
				}
				// Runs after both success and a caught failure, so the dialog closes in either
				// case.
				ctx.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();
					}
				});
			}
		}).start();
	}

	/** 清除更新缓存：文件哈希表、已更新的资源与版本、SDK 下载器的缓存 */
	public void cleanCache() {
		synchronized (updatePending) {
			// Forgets both checks, so downloads reply no update checked until a new check runs.
			updateType[0] = updateType[1] = null;
			updatePending.clear();
		}
		// Emptying the hash table makes the next per-file check treat every file as changed.
		DatabaseManager.getIntence(ctx).deleteAll();
		FileOperationUtil.deleteDirectory(new File(ctx.getFilesDir(), "update").getPath());
		// Also clears the SDK downloader cache before confirming with type cleanCache.
		KwaiGameDownloader.getInstance().clearCache();
		sendMessageToUnityPlayer(Message.DATA_SUCCESS, typeJson("cleanCache", 0, ""));
	}

	// ---- sharing and screen recording ----

	/** 录屏文件：ksRecord 录到这里，ksSave / ksShare 用它（空文件，如拒绝录屏后留下的，不算录像） */
	private File recordFile() {
		// An app-specific external folder, resolved again on each call.
		return new File(ctx.getExternalFilesDir(null), "ks_record.mp4");
	}

	/** 开始录屏（先要录音与存储权限、再要用户同意录屏），录到 recordFile() */
	public void ksRecord() {
		// Replies share VEDIO_SUCCESS and VEDIO_FAILED with voice recording and are told apart by
		// the message: start, a code:msg pair, or cancel.
		SystemVideoRecordPlugin.startRecord(ctx, recordFile().getAbsolutePath(),
				new CaptureOption(), new StartRecordListener() {
					@Override
					public void onRecordError(int code, String msg) {
						sendMessageToUnityPlayer(Message.VEDIO_FAILED, code + ":" + msg);
					}

					@Override
					public void onRecordStart() {
						sendMessageToUnityPlayer(Message.VEDIO_SUCCESS, "start");
					}

					@Override
					public void onRecordCancel() {
						sendMessageToUnityPlayer(Message.VEDIO_FAILED, "cancel");
					}
				});
	}

	/** 停止录屏；成功时把视频文件路径发给 Unity */
	public void ksStopRecord() {
		SystemVideoRecordPlugin.stopRecord(new StopRecordListener() {
			@Override
			public void onRecordEnd() {
				// The path is sent without checking whether the file has content.
				sendMessageToUnityPlayer(Message.VEDIO_SUCCESS, recordFile().getAbsolutePath());
			}

			@Override
			public void onRecordEndError(int code, String msg) {
				sendMessageToUnityPlayer(Message.VEDIO_FAILED, code + ":" + msg);
			}
		});
	}

	/** 权限结果交给 SDK（录屏等了录音与存储权限才开始） */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// super runs first, then the SDK gets the same result together with this activity.
		AllInSDKClient.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}

	/** 把录好的视频存进相册（DCIM/Camera） */
	public void ksSave() {
		File file = recordFile();
		// An empty or missing file counts as not saved without calling the SDK; code is 0 when
		// saved, 1 otherwise.
		boolean saved = file.length() > 0 && KwaiShare.saveVideoToAlbum(ctx, file);
		sendMessageToUnityPlayer(Message.DATA_SUCCESS, typeJson("recordSave", saved ? 0 : 1, file.getAbsolutePath()));
	}

	/** 把录好的视频发到快手 App（话题 #tag）；快手 App 发布了（答 100）即为成功 */
	public void ksShare(String tag) {
		IKwaiShare share = PluginsManager.getInstance().getPluginInstance(IKwaiShare.class);
		File file = recordFile();
		if (share == null || file.length() == 0) {
			// The message share means the plugin is absent; no record means the file is empty or
			// missing.
			sendMessageToUnityPlayer(Message.SHARE_FAILED, share == null ? "share" : "no record");
			return;
		}
		// Results go through shareResult, where code 1 sends nothing.
		share.addKwaiShareListener(new IKwaiShareCallback() {
			@Override
			public void onShareResponse(int code, String msg) {
				shareResult(code, msg);
			}
		});
		share.shareVideoToApp(ctx, file, "", tag);
	}

	/** 分享视频：shareType 0 以授权方式发到快手（原视频），其余打开快手发布页（压缩后的视频） */
	public void mShare(String vedioPath, String vedioPathCompressed, int shareType) {
		KwaiShare kwaiShare = KwaiShare.getInstance();
		// Any non-zero type posts the compressed file and reports only whether posting is
		// possible.
		if (shareType != 0) {
			KwaiShare.postVideo(ctx, vedioPathCompressed, new PostVideoListener() {
				@Override
				public void onResult(boolean canShare) {
					sendMessageToUnityPlayer(canShare ? Message.SHARE_SUCCESS : Message.SHARE_FAILED, "post");
				}
			});
			return;
		}
		// The share client is initialized once, on the first authorized share, with the app id
		// from the SDK properties or an empty string; its results go through shareResult.
		if (kwaiShare.getShareListener() == null) {
			kwaiShare.init(ctx.getApplication(), GlobalData.getPropertieByKey("kwai_app_id", ""),
					new ShareListener() {
						@Override
						public String getLastFrameVideo() {
							return "";
						}

						@Override
						public void onResult(String sessionId, int errorCode, String errorMsg) {
							shareResult(errorCode, errorMsg);
						}
					});
		}
		// The file check comes after init, so a missing file still leaves the client initialized.
		if (vedioPath == null || !new File(vedioPath).exists()) {
			sendMessageToUnityPlayer(Message.SHARE_FAILED, "no video");
			return;
		}
		// The result arrives later through the ShareListener given at init.
		KwaiShare.share(ctx, vedioPath, "", new ShareAction());
	}

	/** 视频 App 的回答：1 接下请求（不报，发布与否随后再答），100 已发布，-1 取消，其余失败 */
	private void shareResult(int code, String msg) {
		if (code == 100) {
			sendMessageToUnityPlayer(Message.SHARE_SUCCESS, "");
		} else if (code != 1) {
			sendMessageToUnityPlayer(Message.SHARE_FAILED, code + ":" + msg);
		}
	}

}
