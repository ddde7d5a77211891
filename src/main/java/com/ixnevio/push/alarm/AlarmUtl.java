/*
 * Schedules and cancels one-shot wake-up alarms, keyed by job id, that broadcast a local
 * notification action carrying a content string and the job id. A lazily created singleton keeps
 * the context it was first given and registers a receiver for that action when it is built.
 * onDestory unregisters the receiver and clears the singleton, so the next GetAlarmUtl call builds
 * and registers a new one. ScheduleJob first cancels any alarm with the same id, so each id has at
 * most one pending alarm.
 */
package com.ixnevio.push.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

public class AlarmUtl {

	private static volatile AlarmUtl utl = null;
	private static final String TAG = "JobInfo_ixnevio";
	private AlarmCallBackReciever mReciever;

	public static final String YK_NOTIFICATION = "com.ixnevio.local.notification";
	public static final String CONTENT_KEY = "content";
	public static final String JOB_ID_KEY = "job_id";

	private Context context = null;

	private AlarmUtl(Context context) {
		this.context = context;

		initSDKCallbackReceiver();
	}

	/**
	 * A second call does nothing once the receiver is gone, and the singleton is cleared only if
	 * it still points at this instance.
	 */
	public void onDestory() {
		if (mReciever == null) {
			return;
		}

		context.unregisterReceiver(mReciever);
		mReciever = null;
		synchronized (AlarmUtl.class) {
			if (utl == this) {
				utl = null;
			}
		}
	}

	private AlarmManager GetAlarmManager() {
		return (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
	}

	public static AlarmUtl GetAlarmUtl(Context context) {
		if (utl == null) {
			synchronized (AlarmUtl.class) {
				if (utl == null) {
					utl = new AlarmUtl(context);
				}
			}
		}

		return utl;
	}

	private void initSDKCallbackReceiver() {
		mReciever = new AlarmCallBackReciever();

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(YK_NOTIFICATION);

		context.registerReceiver(mReciever, intentFilter);
	}

	public void CancelSameJob(int jobId) {
		AlarmManager alarm = GetAlarmManager();
		Intent intent = new Intent();
		intent.setAction(YK_NOTIFICATION);
		// Extras are not compared when PendingIntents are matched, so this action plus request
		// code jobId finds the one ScheduleJob made; FLAG_NO_CREATE gives null when none exists.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
				jobId, intent, PendingIntent.FLAG_NO_CREATE);
		boolean isWorking = (pendingIntent != null);
		if (isWorking) {
			alarm.cancel(pendingIntent);
			pendingIntent.cancel();
			Log.d(TAG, "created  cancel...");
		} else {
			Log.d(TAG, "not created....");
		}
	}

	public void ScheduleJob(String content, int seconds, int jobId) {
		Log.d(TAG, "Scheduling job  content:" + content + "\n seconds:" + seconds + "\n jobId:" + jobId);
		CancelSameJob(jobId);

		Intent intent = new Intent();
		intent.setAction(YK_NOTIFICATION);
		intent.putExtra(CONTENT_KEY, content);
		intent.putExtra(JOB_ID_KEY, jobId);

		PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
				jobId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// seconds is widened to long before multiplying, so 30 gives a trigger time 30000 ms from
		// now.
		long triggerAtTime = System.currentTimeMillis() + seconds * 1000L;

		AlarmManager alarmManger = GetAlarmManager();
		alarmManger.set(AlarmManager.RTC_WAKEUP, triggerAtTime,
				pendingIntent);
	}
}
