/*
 * Turns stored alarm entries and incoming broadcasts into notifications. For the
 * "com.ixnevio.notification" action, onReceive posts a notification from the intent's "content"
 * extra, then removes the preference entry keyed by its "title" extra; it skips both when
 * isTopActivity finds this app's package at the top of the front task. setAlarmTime feeds each
 * entry of the "com.ixnevio" preference file to putAlarmM, then empties the file. putAlarmM either
 * posts at once or schedules a daily alarm that broadcasts that same action back. sendNotification
 * builds the notification that opens GameCenterActivity, through a channel on Android 8.0 and
 * later.
 */
package com.ixnevio.notification;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.ixnevio.gamecenter.utl.ResourceUtils;
import com.ixnevio.gamecenter.utl.YKLog;

import java.util.List;
import java.util.Map;

/**
 * Handles two broadcast actions: boot completed, which is only logged, and
 * "com.ixnevio.notification", which posts a notification unless this app's own task is in front.
 */
public class NotifBroadCast extends BroadcastReceiver {
    /**
     * Joined with the running package name to form the component that a tapped notification
     * starts.
     */
    public static final String PATH_ACTIVITY = "com.ixnevio.gamecenter.GameCenterActivity";
    
    /**
     * Static, so it lives only as long as the process. Extras are not part of PendingIntent
     * matching, so a fresh request code per alarm is what stops a later alarm with flags 0 from
     * getting back an earlier PendingIntent and its old content.
     */
    private static int requestCode = 1;
    
    /**
     * Both branches of sendNotification show this fixed text as the notification title.
     */
    String ContentTitle = "稟報主公！";

    /**
     * Asks for only the single most recent task and compares its top activity's package with this
     * app's; an empty task list gives false.
     */
    protected static boolean isTopActivity(Context context) {
        ActivityManager tastManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getApplicationInfo().packageName;
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = tastManager.getRunningTasks(1);
        if (runningTaskInfos.size() > 0) {
            YKLog.getInstance().ykLog("--" + packageName + "-------------包名-----------" + runningTaskInfos.get(0).topActivity.getPackageName());
            if (packageName.equals(runningTaskInfos.get(0).topActivity.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * time is in epoch milliseconds. If it is already past, for example 5,000 ms ago, the
     * notification is posted now with app_name as title; otherwise an alarm is set.
     */
    private void putAlarmM(Context context, String content, long time) {
        YKLog.getInstance().ykLog("NotifBroadCast putAlarmM:" + content + " " + time);

        // Strict comparison: a time equal to now takes the alarm branch, and that alarm fires at
        // once.
        if (System.currentTimeMillis() > time) {
            YKLog.getInstance().ykLog("System.currentTimeMillis() > time");
            YKLog.getInstance().ykLog("R.string.ixnevio_app_name:" + context.getString(ResourceUtils.getStringId(context, "app_name")));
            
            sendNotification(context,context.getString(ResourceUtils.getStringId(context, "app_name")), content);
        } else {
            YKLog.getInstance().ykLog("AlarmManager am = (AlarmManager) context");
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            // The action is the one onReceive's second branch handles; the title and content
            // extras travel with the alarm to that branch.
            Intent intent = new Intent();
            intent.setAction("com.ixnevio.notification");
            intent.putExtra("title", context.getString(ResourceUtils.getStringId(context, "app_name")));
            intent.putExtra("content", content);

            PendingIntent pi = PendingIntent.getBroadcast(context, requestCode, intent, 0);
            // Incremented only after use, so the first alarm in a process gets code 1, the next 2,
            // and so on.
            requestCode++;
            YKLog.getInstance().ykLog("am.set(AlarmManager.RTC_WAKEUP, time, pi);");

            // RTC_WAKEUP wakes the device at wall-clock time; the first fire is at time and then
            // again every INTERVAL_DAY, which is 86,400,000 ms.
            am.setRepeating(AlarmManager.RTC_WAKEUP, time, AlarmManager.INTERVAL_DAY, pi);

        }

    }

    @SuppressLint("NewApi")
    private void sendNotification(Context context, String title,String content) {
        YKLog.getInstance().ykLog("sendNotification........................");
        Intent intent = new Intent();
        String packageName = context.getPackageName();
        ComponentName componentName = new ComponentName(packageName, PATH_ACTIVITY);
        intent.setComponent(componentName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Request code 0 with an extras-free intent, so every notification can share the same
        // content PendingIntent.
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The package name doubles as channel id. Re-creating a channel that already exists
            // with the same values does nothing, so calling this on each post is harmless.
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
            
            Notification notification = new Notification.Builder(context, channelId)
                    .setSmallIcon(ResourceUtils.getDrawableId(context, "app_icon"))
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), ResourceUtils.getDrawableId(context, "app_icon")))
                    .setContentTitle(ContentTitle)
                    .setContentText(content)
                    .setAutoCancel(true)
                    .setContentIntent(pi)
                    .build();
            // The id is the low 32 bits of the current time, so successive posts usually get
            // different ids and stack; two posts in the same millisecond share an id, and the
            // later one replaces the earlier.
            notificationManager.notify((int) System.currentTimeMillis(), notification);
        } else {
            // Before Android 8.0 there are no channels, so vibration is set on the notification
            // itself.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(ResourceUtils.getDrawableId(context, "app_icon"))
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), ResourceUtils.getDrawableId(context, "app_icon")))
                    .setContentTitle(ContentTitle)
                    .setContentText(content)
                    .setAutoCancel(true)
                    .setVibrate(new long[]{100, 200, 300, 400})
                    .setContentIntent(pi);
            Notification notification = builder.build();
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify((int) System.currentTimeMillis(), notification);

        }
        YKLog.getInstance().ykLog("zhagnfausd");
    }

    /**
     * 多个推送开启
     *
     * @param context
     */
    private void setAlarmTime(Context context) {
        // Every key in the file must be a decimal millisecond string and every value a String. A
        // non-numeric key makes Long.valueOf throw, which ends the loop before clear runs.
        Map<String, String> map = SharePreferenceUtl.getKeyValues(context);
        YKLog.getInstance().ykLog("NotifBroadCast map:" + map);
        for (String key : map.keySet()) {
            YKLog.getInstance().ykLog("key:" + key);
            YKLog.getInstance().ykLog("content:" + map.get(key));

            putAlarmM(context, map.get(key), Long.valueOf(key));
        }
        YKLog.getInstance().ykLog("NotifBroadCast clear");
        // Wipes the whole "com.ixnevio" file, including values written there by putValue or
        // putFirstInstallValue, not just the alarm entries.
        SharePreferenceUtl.clear(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        YKLog.getInstance().ykLog("onReceive");
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
            YKLog.getInstance().ykLog("NotifBroadCast ACTION_BOOT_COMPLETED");
        } else if (action.equals("com.ixnevio.notification")) {
            YKLog.getInstance().ykLog("NotifBroadCast onReceive:" + intent.getStringExtra("title") + ":" + intent.getStringExtra("content"));
            // Returning here also skips removeKey, so the entry stays stored while the app is in
            // front.
            if (isTopActivity(context)) {
                YKLog.getInstance().ykLog("NotifBroadCast isTopActivity exit");
                return;
            }
            sendNotification(context,intent.getStringExtra("title"), intent.getStringExtra("content"));
            SharePreferenceUtl.removeKey(context, intent.getStringExtra("title"));
        }
    }
}
