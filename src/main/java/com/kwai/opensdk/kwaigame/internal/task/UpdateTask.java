/*
 * Starts the SDK's upgrade check at most once per task instance. Whichever of three callbacks
 * first finds its privacy condition met triggers it: main-process start (privacy agreed or
 * overseas privacy state), config sync (no privacy dialog needed), or privacy agreement. The
 * shared isCheckUpdateInvoke flag makes the later callbacks return early. onInitSuccess is
 * separate and calls checkNeedUpdate every time. The constructor passes the canDownloadApk choice
 * to the UpdateManager singleton.
 */
package com.kwai.opensdk.kwaigame.internal.task;

import com.kwai.common.GlobalData;
import com.kwai.common.TaskDespatchManager;
import com.kwai.common.internal.config.ConfigTask;
import com.kwai.common.internal.log.KwaiSDKlog;
import com.kwai.common.internal.upgrade.UpdateManager;
import com.kwai.common.permission.PermissionRemindManager;

public class UpdateTask extends TaskDespatchManager.Task
{

	private static final String TAG = "UpdateTask";

	/**
	 * Set just before each checkUpdate call; once true, every guarded callback returns without
	 * checking again.
	 */
	private boolean isCheckUpdateInvoke;

	private boolean canDownloadApk = true;

	public UpdateTask()
	{
		this(true);
	}

	public UpdateTask(boolean canDownloadApk)
	{
		this.canDownloadApk = canDownloadApk;
		// Passed on to the shared UpdateManager singleton rather than only kept in this task.
		UpdateManager.getInstance().setCanDownloadApk(canDownloadApk);
	}

	@Override
	public void onAppStartMainProcess()
	{
		KwaiSDKlog.v(TAG, " onAppStartMainProcess ,so load update info");
		/**
		 *   判断是否已经进行了 隐私协议同意后的 版本更新检查
		 *   若 true 则无需再进行检查
		 */
		if (isCheckUpdateInvoke)
		{
			KwaiSDKlog.v(TAG, "onAppStartMainProcess: isCheckUpdateInvoke: " + isCheckUpdateInvoke);
			return;
		}

		/**
		 * 同意了隐私层或者处于海外隐私状态后再进行版本检查
		 */

		boolean privacyAgreeState = PermissionRemindManager.getInstance().getPrivacyAgreeState();
		// Unlike onPrivacyAgree, the overseas privacy state also counts here, so the check can run
		// without an explicit agreement.
		if (privacyAgreeState || PermissionRemindManager.getInstance()
			.getOverseaPrivacyState(GlobalData.getContext()))
		{
			// The flag is set before the call, so no later callback retries even if the check
			// itself fails.
			isCheckUpdateInvoke = true;
			UpdateManager.getInstance().checkUpdate();
		}
	}

	@Override
	public void onConfigSync()
	{
		super.onConfigSync();
		//如果已经进行过版本检查，那么就不再检查了
		if (isCheckUpdateInvoke)
		{
			KwaiSDKlog.v(TAG, "onConfigSync: isCheckUpdateInvoke: " + isCheckUpdateInvoke);
			return;
		}
		//不需要弹出隐私层时才直接进行版本检查
		if (!ConfigTask.isShowPrivacyDialog())
		{
			isCheckUpdateInvoke = true;
			UpdateManager.getInstance().checkUpdate();
		}
	}

	@Override
	public void onInitSuccess()
	{
		// Not guarded by the flag: this runs on every init success, with null as its argument.
		UpdateManager.getInstance().checkNeedUpdate(null);
	}

	@Override
	public void onPrivacyAgree()
	{
		super.onPrivacyAgree();
		/**
		 *   判断是否已经进行了 隐私协议同意后的 版本更新检查
		 *   若 true 则无需再进行检查
		 */
		if (isCheckUpdateInvoke)
		{
			KwaiSDKlog.v(TAG, "onPrivacyAgree: isCheckUpdateInvoke: " + isCheckUpdateInvoke);
			return;
		}

		/**
		 * 需要同意了隐私协议，才能进行版本检查
		 */
		boolean privacyAgreeState = PermissionRemindManager.getInstance().getPrivacyAgreeState();
		if (privacyAgreeState)
		{
			isCheckUpdateInvoke = true;
			UpdateManager.getInstance().checkUpdate();
		}

	}
}
