/*
 * Zips a log folder to a fixed path and uploads it, reporting progress and outcome to a
 * KwaiUploadListener. doUpload runs its checks in order: the singleton's uploading flag blocks a
 * second upload, LogTaskManager.checkBegin must accept the task, the custom log folders are
 * trimmed, the folder is zipped, and the network must qualify. The uploading flag then stays set
 * until an upload callback deletes the zip, clears the flag and reports the end state to
 * LogTaskManager. cleanFail and recordFail clear or set the stored failed-upload marker and its
 * extra info.
 */
package com.kwai.logger.upload;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.kwai.logger.KwaiUploadListener;
import com.kwai.logger.http.LogTaskManager;
import com.kwai.logger.utils.FileTransfer;
import com.kwai.logger.utils.KwaiLogConstant;
import com.kwai.logger.utils.NetworkUtils;
import com.kwai.logger.utils.SharedPreferencesUtil;
import com.kwai.logger.utils.ZipLog;

import java.io.File;

public class LogFileUploadTransfer {

    /**
     * Passed to LogTaskManager.notifyEnd as the final value for a failed or a succeeded upload.
     */
    private static final int PROGRESS_ERROR = -100;
    private static final int PROGRESS_SUCCESS = 100;

    private static void cleanFail(Context context) {
        SharedPreferencesUtil.saveInt(context, LogReportConfigManager.KEY_NEED_UPLOAD_LOG, 0);
        SharedPreferencesUtil.saveString(context, LogReportConfigManager.KEY_FAILED_EXTRA_INFO, null);
    }

    public static void doUpload(final Context context, @NonNull final UploadRequestParams params, final KwaiUploadListener listener) {
        // listener must be non-null on this path and the checkBegin path, since both call it
        // without a null check.
        if (LogReportConfigManager.getInstance().isUploadingLog()) {
            listener.onFailure(KwaiLogConstant.Error.FREQUENCE_EXCEED.getErrCode(), KwaiLogConstant.Error.FREQUENCE_EXCEED.getErrMsg());
            return;
        }
        if (!LogTaskManager.checkBegin(params.mTaskId, params.mDid)) {
            listener.onFailure(-1, "check begin fail.");
            return;
        }
        // Runs before zipping, so folders it deletes cannot end up in the archive.
        LogReportConfigManager.getInstance().trimLogFile(context);

        if (ZipLog.zipLogFile(new String[]{params.mFileFolder}, LogReportConfigManager.getInstance().getZipLogFilePath())) {
            final File file = new File(LogReportConfigManager.getInstance().getZipLogFilePath());
            // Uploads on Wi-Fi, on network type 4, or on any other available network when the zip
            // is under 1,048,576 bytes; e.g. a 600 KB zip on another network passes, while a 2 MB
            // one fails with NO_NETWORK and its zip stays on disk.
            if (NetworkUtils.networkAvailable(context) &&
                    (NetworkUtils.isWIFIConnected(context)
                            || NetworkUtils.getActiveNetworkType(context) == 4
                            || file.length() < LogReportConfigManager.getInstance().getUploadSpeedNoLimitByFileSize())) {
                // The flag is set before the existence check, and a missing file has length 0, so
                // it passes the size test above; this branch must clear the flag again or every
                // later upload would be refused.
                LogReportConfigManager.getInstance().setUploadingLog(true);
                if (!file.exists()) {
                    LogReportConfigManager.getInstance().setUploadingLog(false);
                    listener.onFailure(KwaiLogConstant.Error.ZIP_FOLDER.getErrCode(), KwaiLogConstant.Error.ZIP_FOLDER.getErrMsg());
                    return;
                }
                FileTransfer.upload(params, LogReportConfigManager.getInstance().getZipLogFilePath(), "zip",
                        "application/zip", true, new FileTransferListener() {
                            @Override
                            public void onProgress(long currentBytes, long totalBytes) {
                                if (listener != null) {
                                    listener.onProgress(currentBytes, totalBytes);
                                }
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                // Both outcomes delete the zip and clear the flag, but the flag is
                                // cleared after the listener runs, so a new upload started from
                                // inside the listener callback is still refused as too frequent.
                                if (file.exists()) {
                                    file.delete();
                                }
                                if (listener != null) {
                                    listener.onFailure(code, msg);
                                }

                                LogReportConfigManager.getInstance().setUploadingLog(false);
                                LogTaskManager.notifyEnd(params.mTaskId, params.mDid, PROGRESS_ERROR, "");
                            }

                            @Override
                            public void onSuccess(final String json) {
                                if (file.exists()) {
                                    file.delete();
                                }
                                if (listener != null) {
                                    listener.onSuccess();
                                }
                                LogReportConfigManager.getInstance().setUploadingLog(false);
                                LogTaskManager.notifyEnd(params.mTaskId, params.mDid, PROGRESS_SUCCESS, json);
                            }
                        });
            } else {
                // This branch reports failure without setting the flag or calling notifyEnd.
                if (listener != null) {
                    listener.onFailure(KwaiLogConstant.Error.NO_NETWORK.getErrCode(), KwaiLogConstant.Error.NO_NETWORK.getErrMsg());
                }
            }
        } else {
            if (listener != null) {
                listener.onFailure(KwaiLogConstant.Error.ZIP_FOLDER.getErrCode(), KwaiLogConstant.Error.ZIP_FOLDER.getErrMsg());
            }
        }
    }

    /**
     * Opposite of cleanFail: stores 1 as the need-upload marker and saves the extra info, which
     * may be null.
     */
    private static void recordFail(Context context, @Nullable String extraInfo) {
        SharedPreferencesUtil.saveInt(context, LogReportConfigManager.KEY_NEED_UPLOAD_LOG, 1);
        SharedPreferencesUtil.saveString(context, LogReportConfigManager.KEY_FAILED_EXTRA_INFO, extraInfo);
    }
}
