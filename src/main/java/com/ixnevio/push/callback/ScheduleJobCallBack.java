package com.ixnevio.push.callback;

/**
 * Receives a scheduled job's content and id when it fires; id -1 reports a failure.
 */
public interface ScheduleJobCallBack {

	void onRecieve(String content, int id);
}
