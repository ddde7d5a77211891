/*
 * Runs when a JobScheduler job built by JobServiceHelper becomes due, reads the push content from
 * the job extras and hands it, with the job id, to the callback shared through JobServiceHelper.
 */
package com.ixnevio.push.job;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Log;

import com.ixnevio.push.callback.ScheduleJobCallBack;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class NotificationJobService extends JobService {

	private static final String TAG = "JobInfo_ixnevio";

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public boolean onStartJob(JobParameters jobParams) {

		// Every return is false, meaning the work is finished within this call and no jobFinished
		// is awaited; when no callback is set, the content is dropped.
		ScheduleJobCallBack callBack = JobServiceHelper.GetJobCallBack();
		if (callBack == null) {
			Log.d(TAG, "NotificationJobService  must set callback first..");
			return false;
		}
		
		PersistableBundle extras = jobParams.getExtras();
		
		// A missing key gives null, which TextUtils.isEmpty treats as empty.
		String content = extras.getString(JobServiceHelper.PUSH_CONTENT_KEY);
		if (TextUtils.isEmpty(content)) {
			callBack.onRecieve("content empty", -1);
			return false;
		}

		callBack.onRecieve(content, jobParams.getJobId());
		return false;
	}

	@Override
	public boolean onStopJob(JobParameters params) {
		jobFinished(params, false);
		return false;
	}

}
