/*
 * Offers one shared entry point for downloads that forwards each call to an implementation loaded
 * by class name, so the app still runs when that module is not packaged. The constructor also
 * hooks activity permission results, so a caller of requestPermission learns whether writes to
 * external storage were granted. When the implementation cannot be loaded, downloadClient stays
 * null and clearCache and start only log.
 */
package com.kwai.opensdk.download;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.kwai.common.ActivityLifeCycleListenerImpl;
import com.kwai.common.GlobalData;
import com.kwai.common.KwaiGameSDK;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.utils.PermissionUtil;

/**
 * 下载代理类
 */
public class KwaiGameDownloader {

    private final String TAG = KwaiGameDownloader.class.getSimpleName();

    private IKwaiDownloadClient downloadClient;
    /**
     * Only the most recent listener passed to requestPermission is kept, and it receives every
     * later permission result.
     */
    private IKwaiDownloadPermissionListener permissionListener;

    private KwaiGameDownloader() {
        try {
            // Loaded by reflection; if the class is absent an exception is thrown and caught
            // below, leaving downloadClient null.
            Class clazz = Class.forName("com.kwai.opensdk.download.KwaiGameDownloaderImpl");
            downloadClient = (IKwaiDownloadClient) clazz.newInstance();
            KwaiGameSDK.addActivityLifeCycleListener(new ActivityLifeCycleListenerImpl() {
                @Override
                public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
                    // Every permission-result callback is scanned whatever its request code, and
                    // each WRITE_EXTERNAL_STORAGE entry is reported; a missing or too short
                    // grantResults array counts as denied.
                    if (permissions != null) {
                        for (int i = 0; i < permissions.length; i++) {
                            if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                                if (permissionListener != null) {
                                    permissionListener.hasWriteExternalStoragePermission(grantResults != null && i < grantResults.length
                                            && grantResults[i] == PackageManager.PERMISSION_GRANTED);
                                }
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            Flog.d(TAG, "请集成下载模块......");
            e.printStackTrace();
        }
    }

    public static KwaiGameDownloader getInstance() {
        return KwaiGameDownloaderHolder.INSTANCE;
    }

    /**
     * 清除缓存文件
     */
    public void clearCache() {
        if (downloadClient != null) {
            downloadClient.clearCache();
        }
    }

    /**
     * 请求读取本地文件权限
     */
    public void requestPermission(IKwaiDownloadPermissionListener permissionListener) {
        this.permissionListener = permissionListener;
        // When the permission is missing and there is no live main activity, the method returns
        // without calling the listener at all.
        if (!PermissionUtil.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Activity activity = GlobalData.getMainActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            PermissionUtil.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PermissionUtil.PermissionType.READ_WRITE_EXTERNAL_STORAGE);
        } else {
            if (permissionListener != null) {
                // Already granted, so the answer comes at once without a system dialog.
                permissionListener.hasWriteExternalStoragePermission(true);
            }
        }
    }

    /**
     * 下载文件
     *
     * @param downloadTask 下载任务
     * @param listener     下载回调监听
     */
    public void start(KwaiGameDownloadTask downloadTask, KwaiGameDownloadListener listener) {
        if (downloadTask == null) {
            Flog.d(TAG, "downloadTask is null");
            return;
        }
        Flog.d(TAG, "start: " + downloadTask.toString());
        if (downloadClient != null) {
            // The caller's listener is wrapped in a proxy listener before it is handed to the
            // implementation.
            downloadClient.start(downloadTask, new KwaiGameDownloadProxyListener(listener));
        }
    }

    /**
     * 下载文件
     *
     * @param url      下载资源地址
     * @param filePath 下载任务保存地址
     * @param listener 下载回调监听
     */
    public void start(String url, String filePath, KwaiGameDownloadListener listener) {
        // Convenience form that builds a task with only the URL and file path set; the other
        // fields are left to the builder.
        KwaiGameDownloadTask downloadTask = new KwaiGameDownloadTask.Builder().setDownloadUrl(url).setFilePath(filePath).build();
        start(downloadTask, listener);
    }

    /**
     * The holder class defers creation until getInstance first runs, and class initialization
     * makes that creation happen once.
     */
    private static class KwaiGameDownloaderHolder {
        private static KwaiGameDownloader INSTANCE = new KwaiGameDownloader();
    }

}
