/*
 * Static helpers that check whether this app may post notifications, check whether its package
 * owns the top of the front task, and post a notification that opens GameCenterActivity.
 * AreNotificationsEnabled asks the platform directly on Android 7.0 and later. On 4.4 to 6.x it
 * reads the post-notification app-op by reflection, and it reports true on older versions or when
 * that lookup throws. SendNotification builds the same kind of notification as NotifBroadCast,
 * with the push_icon drawables, app_name as title and a caller-chosen id.
 */
package com.ixnevio.notification;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.ixnevio.gamecenter.utl.ResourceUtils;
import com.ixnevio.gamecenter.utl.YKLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class NotificationUtl {
	public static final String PATH_ACTIVITY = "com.ixnevio.gamecenter.GameCenterActivity";
	@SuppressLint("NewApi")
	public static boolean AreNotificationsEnabled( final Context context){
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Starts as true, so versions below 4.4 and any failure in the reflective path report
		// notifications as enabled.
		boolean areNotificationsEnabled = true;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

			areNotificationsEnabled = notificationManager.areNotificationsEnabled();

		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
			ApplicationInfo appInfo = context.getApplicationInfo();

			String pkg = context.getApplicationContext().getPackageName();

			int uid = appInfo.uid;

			Class appOpsClass = null;
			// Any exception in this block is swallowed and leaves the result at its default of
			// true.
			try {
				// Class.forName on AppOpsManager's own name simply yields AppOpsManager.class; the
				// method and field are then looked up by name.
				appOpsClass = Class.forName(AppOpsManager.class.getName());

				Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE,
						String.class);

				Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

				// OP_POST_NOTIFICATION is static, so the object passed to get is ignored.
				int value = ((Integer) opPostNotificationValue.get(Integer.class)).intValue();

				// Only MODE_ALLOWED counts as enabled; ignored, errored or default modes all give
				// false.
				areNotificationsEnabled = ((Integer) checkOpNoThrowMethod.invoke(appOps, Integer.valueOf(value), Integer.valueOf(uid), pkg)) ==  AppOpsManager.MODE_ALLOWED ? true : false;
			} catch (Exception e) {
			}
		}
		return areNotificationsEnabled;
	}

	/**
	 * Works like NotifBroadCast.isTopActivity but logs under the "JobInfo" tag; an empty task list
	 * gives false.
	 */
	public static boolean IsTopActivity( final Context context) {
		ActivityManager tastManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = context.getApplicationInfo().packageName;
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = tastManager.getRunningTasks(1);
		if (runningTaskInfos.size() > 0) {
			YKLog.getInstance().ykLog("JobInfo", "--" + packageName + "-------------top activity package-----------" + runningTaskInfos.get(0).topActivity.getPackageName());
			if (packageName.equals(runningTaskInfos.get(0).topActivity.getPackageName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * noticeId chooses the slot: posting again with the same id replaces the earlier notification
	 * instead of adding one.
	 */
	@SuppressLint("NewApi")
	public static void SendNotification(final Context context, final String content, int noticeId){
		YKLog.getInstance().ykLog("JobInfo", "NotificationUtl sendNotification........................");
		Intent intent = new Intent();
		String packageName = context.getPackageName();
		ComponentName componentName = new ComponentName(packageName, PATH_ACTIVITY);
		intent.setComponent(componentName);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		// Same component, flags, request code 0 and flags 0 as NotifBroadCast.sendNotification, so
		// both classes share one content PendingIntent.
		PendingIntent pi = PendingIntent.getActivity(context, 0, intent, 0);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Both classes use the package name as channel id, so their notifications land in the
			// same channel.
			String channelId = context.getPackageName();
			String channelName = context.getResources().getString(ResourceUtils.getStringId(context, "app_name"));
			int importance = NotificationManager.IMPORTANCE_DEFAULT;
			NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
			notificationChannel.setDescription("game notfication");
			notificationChannel.setBypassDnd(true);
			notificationChannel.enableVibration(true);
			notificationChannel.enableLights(true);
			notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.createNotificationChannel(notificationChannel);

			// Unlike NotifBroadCast, the icons come from "push_icon" (small) and "push_icon2"
			// (large), and the title comes from the app_name string.
			Notification notification = new Notification.Builder(context, channelId)
					.setSmallIcon(ResourceUtils.getDrawableId(context, "push_icon"))
					.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), ResourceUtils.getDrawableId(context, "push_icon2")))
					.setContentTitle(context.getString(ResourceUtils.getStringId(context, "app_name")))
					.setContentText(content)
					.setAutoCancel(true)
					.setContentIntent(pi)
					.build();
			notificationManager.notify(noticeId, notification);
		} else {
			// Before Android 8.0 there is no channel, so the vibration pattern (wait 100, vibrate
			// 200, wait 300, vibrate 400 ms) is set here.
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
					.setSmallIcon(ResourceUtils.getDrawableId(context, "push_icon"))
					.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), ResourceUtils.getDrawableId(context, "push_icon2")))
					.setContentTitle(context.getString(ResourceUtils.getStringId(context, "app_name")))
					.setContentText(content)
					.setAutoCancel(true)
					.setVibrate(new long[]{100, 200, 300, 400})
					.setContentIntent(pi);
			Notification notification = builder.build();
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.notify(noticeId, notification);
		}
		YKLog.getInstance().ykLog("JobInfo", "NotificationUtl sendNotification ");
	}

}
