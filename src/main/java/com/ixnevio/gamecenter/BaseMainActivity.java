package com.ixnevio.gamecenter;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.View;

import com.ixnevio.gamecenter.net.Message;
import com.ixnevio.gamecenter.utl.DialogManager;
import com.ixnevio.gamecenter.utl.YKLog;
import com.priteria.hsfx.kuaishou.BuildConfig;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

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

	public static BaseMainActivity baseMainActivity;

	protected Activity ctx;
	protected String helpStr1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		baseMainActivity = this;
		UnityPlayer.currentActivity = this;
	}

	public boolean isDebugMode() {
		return debugMode;
	}

	public void sendMessageToUnityPlayer(String key, String msg) {
		YKLog.getInstance().ykLog("sendMessageToUnityPlayer", key + ": " + msg);
		UnityPlayer.UnitySendMessage(UNITY_GAME_OBJECT, key, msg);
	}

	// ---- device ----

	public void getIxnevioMemory() {
		ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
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
		Intent battery = ctx.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		int level = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		int percent = level < 0 || scale <= 0 ? -1 : level * 100 / scale;
		sendMessageToUnityPlayer(Message.CURR_BATTERY, String.valueOf(percent));
	}

	public void clipoboard(String str) {
		ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("text", str));
	}

	public void updateInfoBasic() {
		JSONObject json = new JSONObject();
		try {
			PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
			json.put("packageName", info.packageName);
			json.put("versionName", info.versionName);
			json.put("versionCode", info.versionCode);
			json.put("userId", Basic.mGameUserId);
		} catch (PackageManager.NameNotFoundException | JSONException e) {
			e.printStackTrace();
		}
		sendMessageToUnityPlayer(Message.GET_APP_INFO, json.toString());
	}

	public void showExitGame() {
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
		Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		PendingIntent restart = PendingIntent.getActivity(ctx, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 100, restart);
		ctx.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	// ---- SDK core ----

	// ---- app services ----

}
