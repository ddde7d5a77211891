/*
 * Two entry points share one request. checkUpdate shows the dialog for any update, while
 * checkNeedUpdate tells a listener and shows the dialog only for a forced update. The answer
 * arrives on the UI thread through subscribe, and the dialog is built on GlobalData's main
 * activity. mCanDownloadApk decides whether the download link is opened, and mDialog keeps the
 * last dialog so a showing one can be detected.
 */
package com.kwai.common.internal.upgrade;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.kwai.common.GlobalData;
import com.kwai.common.dialog.RemindDialog;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.utils.DataUtil;

/**
 * The game's version check on the SDK server. An update is offered in a dialog; a forced one can
 * only be taken or the game left. Taking it opens the APK's download address, when the game lets
 * the SDK download APKs; taking a forced one also leaves the game. One update dialog shows at a time.
 */
public class UpdateManager {
    private static final String TAG = "UpdateManager";
    private static final UpdateManager INSTANCE = new UpdateManager();

    /**
     * volatile, so a value set on another thread is seen by the click handler on the UI thread.
     */
    private volatile boolean mCanDownloadApk = true;
    /**
     * The last dialog shown, used only for its isShowing check; it is read and written on the UI
     * thread, inside showUpdateDialog.
     */
    private RemindDialog mDialog;

    public interface UpdateRequest {
        @KwaiHttp.Path("/upgrade/check")
        KwaiHttp.KwaiHttpDescriber<UpdateInfo> requestUpdate(@KwaiHttp.Param("app_id") String appId,
                                                             @KwaiHttp.Param("version_name") String versionName,
                                                             @KwaiHttp.Param("version_code") int versionCode);
    }

    /** the server's answer; result 1 is a valid answer */
    public static class UpdateInfo {
        public int result;
        public boolean need_update;
        public boolean force_update;
        public String version_name;
        public String download_url;
        public String message;
    }

    public interface CheckUpdateListener {
        void onResult(boolean needUpdate, UpdateInfo info);
    }

    public static UpdateManager getInstance() {
        return INSTANCE;
    }

    public void setCanDownloadApk(boolean canDownloadApk) {
        mCanDownloadApk = canDownloadApk;
    }

    /** asks the server and offers any update */
    public void checkUpdate() {
        request(null, false);
    }

    /** asks the server and tells the listener (may be null); a forced update is offered at once */
    public void checkNeedUpdate(CheckUpdateListener listener) {
        request(listener, true);
    }

    private void request(final CheckUpdateListener listener, final boolean forcedOnly) {
        KwaiHttp.ins().create(UpdateRequest.class)
                .requestUpdate(DataUtil.getAppId(), DataUtil.getAppVersionName(), DataUtil.getAppVersionCode())
                .subscribe(new KwaiHttp.KwaiHttpSubscriber<UpdateInfo>() {
                    @Override
                    public void onResponse(UpdateInfo info) {
                        // A null answer (Gson's result for an empty body) or any result other than
                        // 1 counts as no update, and the listener then gets null info.
                        boolean valid = info != null && info.result == 1;
                        boolean needUpdate = valid && info.need_update;
                        if (listener != null) {
                            listener.onResult(needUpdate, valid ? info : null);
                        }
                        // For example, forcedOnly true with force_update false shows nothing and
                        // leaves the choice to the listener, while checkUpdate passes forcedOnly
                        // false, so any needed update is shown.
                        if (needUpdate && (info.force_update || !forcedOnly)) {
                            showUpdateDialog(info);
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // A network or parse failure reads as no update for the listener, and no
                        // dialog appears.
                        Flog.d(TAG, "check update failed: " + e.getMessage());
                        if (listener != null) {
                            listener.onResult(false, null);
                        }
                    }
                });
    }

    private void showUpdateDialog(final UpdateInfo info) {
        final Activity activity = GlobalData.getMainActivity();
        // Skipped when there is no live main activity or an update dialog is already showing. In
        // that case this answer's update is not offered again until the next check.
        if (activity == null || activity.isFinishing() || (mDialog != null && mDialog.isShowing())) {
            return;
        }
        RemindDialog dialog = new RemindDialog(activity).setTitleText("发现新版本 " + info.version_name)
                .setDescText(TextUtils.isEmpty(info.message) ? "" : info.message)
                .setPositiveText("更新")
                .setNegativeText(info.force_update ? "退出游戏" : "稍后");
        if (info.force_update) {
            dialog.dialogNotCancelable();
        }
        dialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With downloads disallowed or no URL, the positive button opens nothing, but a
                // forced update still finishes the activity.
                if (mCanDownloadApk && !TextUtils.isEmpty(info.download_url)) {
                    // ACTION_VIEW hands the URL to whichever app handles it; NEW_TASK starts that
                    // app in its own task.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.download_url))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                if (info.force_update) {
                    // Finishes only this main activity; it does not touch other activities of the
                    // app.
                    activity.finish();
                }
            }
        });
        dialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For an optional update this button does no work of its own here.
                if (info.force_update) {
                    activity.finish();
                }
            }
        });
        // Stored before show, so a check that arrives later finds this dialog showing.
        mDialog = dialog;
        dialog.show();
    }
}
