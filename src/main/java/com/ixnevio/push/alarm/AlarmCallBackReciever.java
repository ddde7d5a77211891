package com.ixnevio.push.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixnevio.push.job.JobServiceHelper;

/**
 * Registered by AlarmUtl for its action: hands a fired alarm's content and job id to the callback
 * that JobServiceHelper holds.
 */
public class AlarmCallBackReciever extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		JobServiceHelper.GetJobCallBack().onRecieve(intent.getStringExtra(AlarmUtl.CONTENT_KEY),
				intent.getIntExtra(AlarmUtl.JOB_ID_KEY, -1));
	}
}
