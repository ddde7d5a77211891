/*
 * Schedules delayed push-content jobs and sends their results to one process-wide callback. Below
 * Android 5.0 it uses AlarmManager alarms through AlarmUtl; from 5.0 on it uses JobScheduler jobs
 * run by NotificationJobService. setCallBack must run before ScheduleJob, which otherwise throws.
 * The callback is static and the first non-null one set is kept, and NotificationJobService reads
 * it through GetJobCallBack. Each scheduling path first cancels a pending job with the same id,
 * and the helper is a lazily created singleton holding the first context passed in.
 */
package com.ixnevio.push.job;

import android.annotation.SuppressLint;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Log;

import com.ixnevio.push.alarm.AlarmUtl;
import com.ixnevio.push.callback.ScheduleJobCallBack;

import java.util.List;
import java.util.concurrent.TimeUnit;

@SuppressLint("NewApi")
public class JobServiceHelper {

	private static volatile JobServiceHelper helper = null;
	/**
	 * Static so that NotificationJobService, which the system starts, can reach it; only
	 * setCallBack writes it.
	 */
	private static ScheduleJobCallBack mCallback = null;

	private Context context = null;

	private static final String TAG = "JobInfo_ixnevio";

	public static final String PUSH_CONTENT_KEY = "push_content";

	private JobServiceHelper(Context context) {
		this.context = context;
	}

	private void CancelAllJobOfJobService() {
		JobScheduler jobScheduler = (JobScheduler) context
				.getSystemService(Context.JOB_SCHEDULER_SERVICE);
		List<JobInfo> allPendingJobs = jobScheduler.getAllPendingJobs();
		if (allPendingJobs.size() == 0) {
			return;
		}

		for (JobInfo jobInfo : allPendingJobs) {
			jobScheduler.cancel(jobInfo.getId());
		}
	}

	private void CancelJobOfAlarm(int jobId) {
		AlarmUtl.GetAlarmUtl(context).CancelSameJob(jobId);
	}

	/**
	 * Cancels only when a pending job with this id exists; JobScheduler ids are unique per app, so
	 * the first match is the only one.
	 */
	private void CancelJobOfJobService(int jobId) {
		Log.d(TAG, "CancelJobOfJobService....  ");

		JobScheduler jobScheduler = (JobScheduler) context
				.getSystemService(Context.JOB_SCHEDULER_SERVICE);
		List<JobInfo> allPendingJobs = jobScheduler.getAllPendingJobs();
		if (allPendingJobs.size() == 0) {
			return;
		}
		for (JobInfo jobInfo : allPendingJobs) {
			if (jobInfo.getId() == jobId) {
				Log.d(TAG, "取消的jobId=" + jobId);
				jobScheduler.cancel(jobId);
				return;
			}
		}

		Log.d(TAG, "没有需要取消的job...");
	}

	public static JobServiceHelper GetHelper(Context context) {
		if (helper == null) {
			synchronized (JobServiceHelper.class) {
				if (helper == null) {
					helper = new JobServiceHelper(context);
				}
			}
		}

		return helper;
	}

	public static ScheduleJobCallBack GetJobCallBack() {
		return mCallback;
	}

	private void ScheduleJobWithAlarm(String content, int seconds, int jobId) {
		AlarmUtl.GetAlarmUtl(context).ScheduleJob(content, seconds, jobId);
	}

	private void ScheduleJobWithJobService(String content, int seconds, int jobId) {
		CancelJobOfJobService(jobId);
		
		JobScheduler jobScheduler = (JobScheduler) context
				.getSystemService(Context.JOB_SCHEDULER_SERVICE);

		int scheduleResult = jobScheduler
				.schedule(createJobInfo(content, seconds, jobId));
		if (scheduleResult != JobScheduler.RESULT_SUCCESS) {
			Log.d(TAG, "job scheduler failed code:" + scheduleResult);
			// Reports the failure through the callback with -1 in place of a job id, the same
			// marker NotificationJobService uses for empty content.
			mCallback.onRecieve("job scheduler failed", -1);
		} else {
			Log.d(TAG, "job scheduler success code:" + scheduleResult);
		}
	}

	private JobInfo createJobInfo(String content, int seconds, int jobId) {
		JobInfo.Builder jobInfoBuilder = new JobInfo.Builder(jobId,
				new ComponentName(context.getApplicationContext(),
						NotificationJobService.class));
		// toMillis on MILLISECONDS returns its argument, and the same value serves as both minimum
		// latency and override deadline, so with seconds 10 the job becomes due 10000 ms after
		// scheduling even if other constraints are unmet.
		jobInfoBuilder.setMinimumLatency(TimeUnit.MILLISECONDS
				.toMillis(seconds * 1000L));
		jobInfoBuilder.setOverrideDeadline(TimeUnit.MILLISECONDS
				.toMillis(seconds * 1000L));
		jobInfoBuilder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
		jobInfoBuilder.setRequiresDeviceIdle(false);
		// Not persisted, so the job does not survive a reboot.
		jobInfoBuilder.setPersisted(false);

		PersistableBundle extras = new PersistableBundle();
		// Empty content is left out of the extras; NotificationJobService then reads null and
		// reports "content empty".
		if (!TextUtils.isEmpty(content)) {
			extras.putString(PUSH_CONTENT_KEY, content);
		}

		jobInfoBuilder.setExtras(extras);
		return jobInfoBuilder.build();
	}

	public void CancelJob(int jobId) {
		Log.d(TAG, "cancelJob jobScheduler....  jobId:" + jobId);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			CancelJobOfJobService(jobId);
		} else {
			CancelJobOfAlarm(jobId);
		}
	}

	public void ScheduleJob(String content, int seconds, int jobId) {
		if (mCallback == null) {
			throw new NullPointerException("must set callback first!");
		}
		
		Log.d(TAG, "Scheduling job  content:" + content + "\n seconds:" + seconds + "\n jobId:" + jobId);
		
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			//5.0 以下使用Alarm
			Log.d(TAG, "5.0以下使用Alarm");
			ScheduleJobWithAlarm(content, seconds, jobId) ;
		}
		else
		{
			//5.0及以上使用jobservice  
			Log.d(TAG, "5.0以上使用JobService");
			ScheduleJobWithJobService(content, seconds, jobId);
		}
	}

	public void cancelAllJob() {
		Log.d(TAG, "cancelAllJob jobScheduler....  ");
		JobScheduler jobScheduler = (JobScheduler) context
				.getSystemService(Context.JOB_SCHEDULER_SERVICE);
		jobScheduler.cancelAll();
	}

	public void finishJob(JobService service, JobParameters params) {
		Log.d(TAG, "finishJob....  ");
		service.jobFinished(params, false);
	}

	/**
	 * Cancels scheduler jobs only on 5.0 and above, then tears down AlarmUtl. If no AlarmUtl
	 * existed yet, GetAlarmUtl creates one and registers its receiver, which onDestory then
	 * unregisters at once.
	 */
	public void onDestory() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			cancelAllJob();
			CancelAllJobOfJobService();
		}
		AlarmUtl.GetAlarmUtl(context).onDestory();
	}

	public void setCallBack(ScheduleJobCallBack callBack) {
		if (callBack == null) {
			throw new NullPointerException("设置ScheduleJobCallBack 参数不能为Null..");
		}

		// A later callback is ignored rather than replacing the first one.
		if (mCallback != null) {
			return;
		}

		mCallback = callBack;
	}
}
