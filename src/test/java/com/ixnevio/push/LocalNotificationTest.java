/*
 * Tests the local notification paths: job scheduling through JobScheduler, alarm scheduling
 * through AlarmManager, the notification broadcast receiver and the boot receiver. setUp nulls the
 * singletons of JobServiceHelper and AlarmUtl, including the stored callback, so nothing set in
 * one test reaches the next. Posted notifications are read back through the NotificationManager
 * shadow.
 */
package com.ixnevio.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ixnevio.TestStatics;
import com.ixnevio.gamecenter.BaseMainActivity;
import com.ixnevio.push.alarm.AlarmUtl;
import com.ixnevio.push.job.JobServiceHelper;
import com.ixnevio.push.job.NotificationJobService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalNotificationTest {
	private BaseMainActivity activity;
	private Application app;

	@Before
	public void setUp() throws Exception {
		TestStatics.set(JobServiceHelper.class, "helper", null);
		TestStatics.set(JobServiceHelper.class, "mCallback", null);
		TestStatics.set(AlarmUtl.class, "utl", null);
		// Only create is run, so the activity is not started or resumed.
		activity = Robolectric.buildActivity(BaseMainActivity.class).create().get();
		app = RuntimeEnvironment.getApplication();
	}

	private List<Notification> notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	@Test
	public void scheduledJobShowsItsContentWhenItRuns() {
		activity.ykScheduleNotification("体力已满", 60, 7);
		JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
		JobInfo job = scheduler.getPendingJob(7);
		// The delay is given in seconds: 60 becomes a minimum latency of 60000 ms.
		assertEquals(60000, job.getMinLatencyMillis());

		// what the system hands the job service when the time comes
		JobParameters params = new JobParameters(null, null, 7, job.getExtras(), null, null, 0, false, false, false,
				null, null, null);
		// Builds parameters like those the system passes, carrying the job's extras; onStartJob
		// returning false means the work finished within the call, and one notification with the
		// scheduled text must have been posted.
		assertFalse(Robolectric.buildService(NotificationJobService.class).create().get().onStartJob(params));
		assertEquals(1, notifications().size());
		assertEquals("体力已满", notifications().get(0).extras.getString(Notification.EXTRA_TEXT));

		activity.ykCancelNotification(7);
		assertNull(scheduler.getPendingJob(7));
	}

	@Test
	public void alarmHandsItsContentToTheCallBack() throws Exception {
		final List<String> got = new ArrayList<String>();
		JobServiceHelper.GetHelper(app).setCallBack((content, id) -> got.add(content + "#" + id));
		AlarmUtl.GetAlarmUtl(app).ScheduleJob("体力已满", 30, 3);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// Firing the alarm's PendingIntent and idling the looper must deliver the content and id
		// to the callback, "体力已满#3".
		alarms.peekNextScheduledAlarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Collections.singletonList("体力已满#3"), got);

		AlarmUtl.GetAlarmUtl(app).CancelSameJob(3);
		assertNull(alarms.peekNextScheduledAlarm());
	}

	@Test
	public void aNotificationThirtyDaysAheadWaitsThirtyDays() {
		// Thirty days is 2,592,000 s; in milliseconds that exceeds Integer.MAX_VALUE, so the
		// expected value is computed as a long.
		int seconds = 30 * 24 * 3600;
		activity.ykScheduleNotification("签到", seconds, 8);
		JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
		assertEquals(seconds * 1000L, scheduler.getPendingJob(8).getMinLatencyMillis());

		AlarmUtl.GetAlarmUtl(app).ScheduleJob("签到", seconds, 9);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// The alarm time is compared with a 60 s margin, because time passes between scheduling
		// and reading the clock.
		assertTrue(alarms.peekNextScheduledAlarm().triggerAtTime > System.currentTimeMillis() + (seconds - 60) * 1000L);
	}

	@Test
	public void receiverShowsTheNotificationUnlessTheAppIsInFront() {
		Intent intent = new Intent("com.ixnevio.notification").setPackage(app.getPackageName())
				.putExtra("title", "app").putExtra("content", "城门已开");
		ActivityManager.RunningTaskInfo front = new ActivityManager.RunningTaskInfo();
		front.topActivity = new ComponentName(app, BaseMainActivity.class);
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		// The top task is BaseMainActivity, so the receiver must post nothing; with an empty task
		// list it must post one notification with the sent content.
		shadowOf(am).setTasks(Collections.singletonList(front));
		app.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, notifications().size());

		shadowOf(am).setTasks(Collections.<ActivityManager.RunningTaskInfo>emptyList());
		app.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, notifications().size());
		assertEquals("城门已开", notifications().get(0).extras.getString(Notification.EXTRA_TEXT));
	}

	@Test
	public void bootBroadcastIsTakenBeforeAnyActivityRan() throws Exception {
		// The static activity is nulled to match a boot before any activity ran; the receiver must
		// neither throw nor post a notification.
		TestStatics.set(BaseMainActivity.class, "baseMainActivity", null);
		new com.ixnevio.notification.NotifBroadCast().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertEquals(0, notifications().size());
	}
}
