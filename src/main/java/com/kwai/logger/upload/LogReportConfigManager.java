/*
 * Holds process-wide log upload state in one eagerly created singleton: the report info, log
 * directories read from SharedPreferences, the zip output path, size thresholds, and the uploading
 * flag that LogFileUploadTransfer sets and clears. Link directories come from KEY_LOG_ROOT_DIRS
 * and are cached after the first non-empty read, while custom directories are read from
 * CUSTOM_LOG_ROOT_DIRS on every call. trimLogFile prunes the custom directories by age and total
 * size before an upload zips logs.
 */
package com.kwai.logger.upload;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.kwai.components.FileTracerConfig;
import com.kwai.logger.utils.DataUtils;
import com.kwai.logger.utils.FileUtils;
import com.kwai.logger.utils.SharedPreferencesUtil;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.Comparator;

public class LogReportConfigManager {
    public static final String CUSTOM_LOG_ROOT_DIRS = "CUSTOM_LOG_ROOT_DIRS";
    public static final String KEY_LOG_ROOT_DIRS = "KEY_LOG_ROOT_DIRS";
    public static final String KEY_FAILED_EXTRA_INFO = "KEY_FAILED_UPLOAD_INFO";
    public static final String KEY_NEED_UPLOAD_LOG = "KEY_NEED_UPLOAD_LOG";
    public static final String NOTIFY_LOG_DATA = "NOTIFY_LOG_DATA";
    private static final String AUTO_UPLOAD_EXTRA_INFO = "{\"app_id\":0}";
    private static LogReportConfigManager sInstance = new LogReportConfigManager();
    private LinkLogReportInfo linkLogReportInfo;
    private String[] logsDir;
    private String zipLogFileName = "logger.zip";
    /**
     * 50 MiB, i.e. 52,428,800 bytes: the running total at which trimLogFile starts deleting
     * folders.
     */
    private int uploadFileSizeLimit = 50 * (1 << 20);
    /**
     * 1 MiB; smaller zips may upload on any available network, while larger ones need Wi-Fi or
     * network type 4.
     */
    private int uploadSpeedNoLimitByFileSize = 1024 * 1024;
    private boolean isUploadingLog;

    private LogReportConfigManager() {
    }

    public static LogReportConfigManager getInstance() {
        return sInstance;
    }

    /**
     * Returns null when the custom string is empty or identical to the link directory string;
     * otherwise returns its comma split, e.g. "a,b" gives ["a", "b"].
     */
    public String[] getCustomLogFileDir(Context ctx) {
        String[] logDirs = null;
        String folders = SharedPreferencesUtil.getString(ctx, KEY_LOG_ROOT_DIRS, "");
        String customFolders = SharedPreferencesUtil.getString(ctx, CUSTOM_LOG_ROOT_DIRS, "");
        if (!customFolders.isEmpty() && !customFolders.equals(folders)) {
            logDirs = customFolders.split(",");
        }
        return logDirs;
    }

    public String[] getLinkLogFileDir(Context context) {
        // Cached for the life of the process, so later preference changes are not seen; an empty
        // preference leaves logsDir null, and the preference is read again on the next call.
        if (logsDir != null) {
            return logsDir;
        }
        String folders = SharedPreferencesUtil.getString(context, KEY_LOG_ROOT_DIRS, "");
        if (!TextUtils.isEmpty(folders)) {
            logsDir = folders.split(",");
        }
        if (logsDir != null) {
            return logsDir;
        }
        return null;
    }

    public LinkLogReportInfo getLinkLogReportInfo() {
        return linkLogReportInfo;
    }

    public String[] getLogFileDirs(Context ctx) {
        // Link directories come first, then custom ones, and either part may be null.
        return DataUtils.concat(getLinkLogFileDir(ctx), getCustomLogFileDir(ctx));
    }

    public int getUploadSpeedNoLimitByFileSize() {
        return uploadSpeedNoLimitByFileSize;
    }

    public String getZipLogFilePath() {
        // The file name is fixed, so every upload overwrites and then deletes the same zip.
        return Environment.getExternalStorageDirectory() + File.separator + zipLogFileName;
    }

    public boolean isUploadingLog() {
        return isUploadingLog;
    }

    public void setLinkLogReportInfo(LinkLogReportInfo reportInfo) {
        // The first info is stored as given; later ones are merged into it through update rather
        // than replacing it.
        if (this.linkLogReportInfo == null) {
            this.linkLogReportInfo = reportInfo;
        } else {
            this.linkLogReportInfo.update(reportInfo);
        }
    }

    public void setUploadingLog(boolean uploadingLog) {
        isUploadingLog = uploadingLog;
    }

    /**
     * Only the custom directories are trimmed; the link directories are not touched here.
     */
    public void trimLogFile(Context ctx) {
        String[] logFileDirs;
        logFileDirs = getCustomLogFileDir(ctx);
        if (logFileDirs == null) {
            return;
        }
        for (String dir : logFileDirs) {
            File[] fileDirs = new File(dir).listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    return pathname.isDirectory();
                }
            });
            // missing or unreadable folder
            if (fileDirs == null) {
                continue;
            }
            // Sorts newest first by getTimeFromFolder, largest value first, so the loops below
            // keep the recent folders.
            Arrays.sort(fileDirs, new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {
                    return Long.compare(FileTracerConfig.getTimeFromFolder(o2), FileTracerConfig.getTimeFromFolder(o1));
                }
            });

            long totalSize = 0;
            int i;
            // Adds only the files directly inside each folder and stops at the first folder that
            // brings the total to the limit; that folder and all older ones are then deleted. E.g.
            // with folders of 30, 25 and 10 MiB, the limit is reached at index 1, so only the 30
            // MiB folder survives; if the limit is never reached, nothing is deleted.
            for (i = 0; i < fileDirs.length; i++) {
                for (File file : fileDirs[i].listFiles()) {
                    if (file.isFile()) {
                        totalSize += file.length();
                    }
                }
                if (totalSize >= uploadFileSizeLimit) {
                    break;
                }
            }
            for (; i < fileDirs.length; i++) {
                FileUtils.deleteFile(fileDirs[i]);
            }
        }
    }
}
