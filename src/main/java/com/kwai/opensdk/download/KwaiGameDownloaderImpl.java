/*
 * Performs downloads through the video player kit's file downloader and maps its callbacks onto
 * the SDK task and listener. Each start builds a FileDownloadTask whose listener updates the
 * task's status, byte counts and speed, reports start, success and failure events, and on failure
 * walks the backup URLs before giving up. Tasks with a Wi-Fi-only policy are paused on a non-Wi-Fi
 * network and kept in onlyWifiTaskList, which a network-connect hook registered in init scans to
 * resume them once Wi-Fi is back. Entries leave that map when a task completes, is cancelled or
 * fails for good.
 */
package com.kwai.opensdk.download;

import android.app.Application;
import android.text.TextUtils;

import com.kwai.common.GlobalData;
import com.kwai.common.TaskDespatchManager;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.report.SDKReport;
import com.kwai.common.utils.NetworkUtil;
import com.kwai.common.utils.ThreadUtil;
import com.kwai.video.ksvodplayerkit.KSVodNativeCache;
import com.kwai.video.ksvodplayerkit.KSVodPlayerInitConfig;
import com.kwai.video.ksvodplayerkit.Logger.KSVodDebugLogger;
import com.kwai.video.ksvodplayerkit.Logger.KSVodLogger;
import com.kwai.video.ksvodplayerkit.downloader.BaseDownloadTask;
import com.kwai.video.ksvodplayerkit.downloader.DownloadListener;
import com.kwai.video.ksvodplayerkit.downloader.FileDownloadTask;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载实现类
 */
public class KwaiGameDownloaderImpl implements IKwaiDownloadClient {

    private static final String TAG = "KwaiGameDownloaderImpl";

    /**
     * Keyed by the SDK task id and holding tasks paused for being off Wi-Fi; the network hook
     * reads it while download callbacks and UI-thread runnables add and remove entries.
     */
    private ConcurrentHashMap<String, BaseDownloadTask> onlyWifiTaskList = new ConcurrentHashMap<>();

    /**
     * Set before the player kit is initialized, so a second init call on the same instance is
     * skipped.
     */
    private boolean isInit;

    public KwaiGameDownloaderImpl() {
        init(GlobalData.getContext());
    }

    private void init(Application context) {
        if (context == null) {
            Flog.d(TAG, "context is null");
            return;
        }
        if (isInit) {
            Flog.d(TAG, "has init...");
            return;
        }
        isInit = true;
        // The player kit is initialized with the application context before any download task is
        // created.
        KSVodPlayerInitConfig.init(context);
        // Routes the kit's log output into Flog under one tag, prefixing each message with the
        // kit's own tag; the throwables are not logged.
        KSVodLogger.setDebugLogger(new KSVodDebugLogger() {
            @Override
            public void d(String tag, String s, Throwable throwable) {
                Flog.d("KSVodLogger", tag + ":" + s);
            }

            @Override
            public void e(String tag, String s, Throwable throwable) {
                Flog.e("KSVodLogger", tag + ":" + s);
            }

            @Override
            public void i(String tag, String s, Throwable throwable) {
                Flog.i("KSVodLogger", tag + ":" + s);
            }

            @Override
            public void v(String tag, String s, Throwable throwable) {
                Flog.v("KSVodLogger", tag + ":" + s);
            }

            @Override
            public void w(String tag, String s, Throwable throwable) {
                Flog.w("KSVodLogger", tag + ":" + s);
            }
        });

        TaskDespatchManager.registerTask(new TaskDespatchManager.Task() {
            @Override
            public void onNetworkConnectMaiProcess() {
                try {
                    boolean isWifi = NetworkUtil.isWIFIConnected(GlobalData.getContext());
                    Flog.d(TAG, "onNetworkConnectMaiProcess: " + isWifi);
                    for (final Map.Entry<String, BaseDownloadTask> entry : onlyWifiTaskList.entrySet()) {
                        if (entry == null) {
                            continue;
                        }
                        if (isWifi) {
                            ThreadUtil.executeUI(new Runnable() {
                                @Override
                                public void run() {
                                    Flog.d(TAG, "resume(): " + entry.getKey());
                                    entry.getValue().resume();
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void clearCache() {
        Flog.d(TAG, "clearCache");
        KSVodNativeCache.clearCacheDir();
    }

    @Override
    public boolean isFullyCached(String url) {
        return KSVodNativeCache.isFullyCached(url);
    }

    @Override
    public void start(final KwaiGameDownloadTask kwaiGameDownloadTask, final KwaiGameDownloadListener listener) {

        // The first attempt gets the backup list too; retries made in onFailed pass null and rely
        // on this listener's retryIndex instead.
        final FileDownloadTask task = new FileDownloadTask(kwaiGameDownloadTask.getDownloadUrl(), kwaiGameDownloadTask.getBackupUrls(),
                kwaiGameDownloadTask.getTaskId(), kwaiGameDownloadTask.getHeaders(), kwaiGameDownloadTask.getFilePath(),
                kwaiGameDownloadTask.getResourceType());
        task.setDownloadListener(new DownloadListener() {

            // Speed state and retry position live in this one listener object; onFailed attaches
            // the same instance to each retry task, so these values carry across attempts.
            private long lastSpeedBytes;
            private long lastSpeedTime;

            private int retryIndex = 0;

            @Override
            public void onCompleted(BaseDownloadTask task, String filePath, final String downloadUrl) {
                Flog.d(TAG, "onCompleted: filePath: " + filePath + " downloadUrl:"
                        + downloadUrl);
                kwaiGameDownloadTask.setDownloadStatus(KwaiGameDownloadTask.KwaiGameDownloadStatus.DONE);
                // Sets the bytes so far to the total last seen in onStart or onProgress, so
                // readers see the task as fully done.
                kwaiGameDownloadTask.getTaskExtra().setSoFarBytes(kwaiGameDownloadTask.getTaskExtra().getTotalBytes());
                Map<String, String> params = new HashMap<>();
                params.put("url", kwaiGameDownloadTask.getDownloadUrl());
                params.put("real_url", task.getCurrentUrl());
                SDKReport.report("allin_sdk_download_success", params);

                if (listener != null) {
                    listener.onCompleted(kwaiGameDownloadTask, filePath, downloadUrl);
                }
                // Removal also runs for tasks that were never paused; removing an absent key does
                // nothing.
                onlyWifiTaskList.remove(kwaiGameDownloadTask.getTaskId());
            }

            @Override
            public void onCancel(BaseDownloadTask task, String downloadUrl) {
                Flog.d(TAG, "onCancel: downloadUrl:" + downloadUrl);
                if (listener != null) {
                    listener.onCancel(kwaiGameDownloadTask, downloadUrl);
                }
                onlyWifiTaskList.remove(kwaiGameDownloadTask.getTaskId());
            }

            @Override
            public void onFailed(final BaseDownloadTask task, final String downloadUrl, final int step, int errorCode, String errorJson) {
                Flog.d(TAG, "onFailed: downloadUrl: " + downloadUrl + " reason: " + step
                        + " errorCode: " + errorCode + " qosJson: " + errorJson);
                try {
                    Map<String, String> params = new HashMap<>();
                    boolean isRetry = true;
                    String errMsg = "";
                    // No network at all replaces the kit's code with 10001 and allows a retry;
                    // with a network, -1151 stops retrying and -3223 retries, each adding an error
                    // message. Any other code retries with no message.
                    if (!NetworkUtil.hasNetwork(GlobalData.getContext())) {
                        errMsg = "网络中断";
                        errorCode = 10001;
                        isRetry = true;
                    } else {
                        if (errorCode == -1151) {
                            errMsg = "下载空间不足";
                            isRetry = false;
                        } else if (errorCode == -3223) {
                            errMsg = "md5校验失败";
                            isRetry = true;
                        }
                    }
                    if (!TextUtils.isEmpty(errMsg)) {
                        params.put("error_message", errMsg);
                    }
                    // The status becomes FAILED before the retry decision, so during a retry it
                    // stays FAILED until the new attempt's onStart sets DOWNLOADING.
                    kwaiGameDownloadTask.setDownloadStatus(KwaiGameDownloadTask.KwaiGameDownloadStatus.FAILED);
                    String newUrl = "";
                    // Backup URLs are tried in list order, one per failure. With two backups, the
                    // first failure uses index 0, the second index 1, and the third finds none and
                    // reports the failure.
                    if (kwaiGameDownloadTask.getBackupUrls() != null && kwaiGameDownloadTask.getBackupUrls().size() > retryIndex) {
                        newUrl = kwaiGameDownloadTask.getBackupUrls().get(retryIndex);
                        retryIndex++;
                    }
                    if (isRetry && !TextUtils.isEmpty(newUrl)) {
                        Flog.d(TAG, "retryTask: " + newUrl);
                        // The retry reuses the task id, headers, file path and resource type, so
                        // it targets the same file path under the same id.
                        FileDownloadTask newTask = new FileDownloadTask(newUrl, null, kwaiGameDownloadTask.getTaskId(), kwaiGameDownloadTask.getHeaders(),
                                kwaiGameDownloadTask.getFilePath(), kwaiGameDownloadTask.getResourceType());
                        newTask.setDownloadListener(this);
                        newTask.start();
                    } else {
                        // On a final failure both the report and the listener get the possibly
                        // replaced error code, and real_url comes from the task that failed last.
                        params.put("error_code", "" + errorCode);
                        params.put("url", kwaiGameDownloadTask.getDownloadUrl());
                        params.put("real_url", task.getCurrentUrl());
                        SDKReport.report("allin_sdk_download_failed", params);
                        if (listener != null) {
                            listener.onFailed(kwaiGameDownloadTask, downloadUrl, step, errorCode, errorJson);
                        }
                        onlyWifiTaskList.remove(kwaiGameDownloadTask.getTaskId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onProgress(final BaseDownloadTask task, Long soFarBytes, Long totalBytes) {
                // Speed is bytes per second since the previous callback, rounded to two decimals.
                // Example: 1500 new bytes over 700 ms give 1500 / 0.7 = 2142.857; times 100 that
                // rounds to 214286, and divided by 100 it gives 2142.86. A negative byte delta
                // counts as zero.
                float speed = (float) Math.max(0, soFarBytes - lastSpeedBytes);
                long currentTime = System.currentTimeMillis();
                float timeDiff = (currentTime - lastSpeedTime) / 1000f;
                if (timeDiff == 0) {
                    timeDiff = Integer.MAX_VALUE;//为了防止除数为０，设置一个很大的正数值，逼近除以０
                }
                speed = Math.round((double) speed / timeDiff * 100) / 100f;
                // Both last values update on every call, so each speed covers only the gap since
                // the previous callback.
                lastSpeedTime = currentTime;
                lastSpeedBytes = soFarBytes;
                Flog.d(TAG, "onProgress: soFarBytes: " + soFarBytes + " totalBytes: " + totalBytes + "speed: " + speed);
                kwaiGameDownloadTask.getTaskExtra().setTotalBytes(totalBytes);
                kwaiGameDownloadTask.getTaskExtra().setSoFarBytes(soFarBytes);
                kwaiGameDownloadTask.getTaskExtra().setSpeed(speed);
                if (listener != null) {
                    listener.onProgress(kwaiGameDownloadTask, soFarBytes, totalBytes, speed);
                }
                // Wi-Fi-only tasks are paused only while some other network is active; with no
                // network at all this check does not pause them.
                if (kwaiGameDownloadTask.getDownloadPolicy() == KwaiGameDownloadTask.KwaiGameDownloadPolicy.WIFI_ONLY
                        && NetworkUtil.hasNetwork(GlobalData.getContext())
                        && !NetworkUtil.isWIFIConnected(GlobalData.getContext())) {
                    ThreadUtil.executeUI(new Runnable() {
                        @Override
                        public void run() {
                            Flog.d(TAG, "progress: onPause: " + kwaiGameDownloadTask.getTaskId());
                            task.pause();
                            // Keyed by task id, so the network hook resumes at most one task per
                            // id.
                            if (!onlyWifiTaskList.containsKey(kwaiGameDownloadTask.getTaskId())) {
                                onlyWifiTaskList.put(kwaiGameDownloadTask.getTaskId(), task);
                            }
                        }
                    });
                }
            }

            @Override
            public void onStart(BaseDownloadTask task, Long totalBytes) {
                Flog.d(TAG, "onStart: total: " + totalBytes);
                // Starts the speed clock here so that the first onProgress measures from the start
                // of the download.
                lastSpeedTime = System.currentTimeMillis();
                kwaiGameDownloadTask.setDownloadStatus(KwaiGameDownloadTask.KwaiGameDownloadStatus.DOWNLOADING);
                kwaiGameDownloadTask.getTaskExtra().setTotalBytes(totalBytes);
                Map<String, String> params = new HashMap<>();
                params.put("url", kwaiGameDownloadTask.getDownloadUrl());
                SDKReport.report("allin_sdk_download_start", params);
                if (listener != null) {
                    listener.onStart(kwaiGameDownloadTask, totalBytes);
                }
            }
        });
        // Started only after the listener is set, so callbacks go to it.
        task.start();
        Flog.d(TAG, "start: " + kwaiGameDownloadTask.getDownloadUrl());
    }


}
