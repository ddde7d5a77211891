/*
 * Stand-in for com.kwai.video.hodor.ExportMediaCacheTask of the native Hodor engine (not served):
 * brings a media file into the Hodor cache under its cache key (downloading it over HTTP, see
 * HodorHttpTask, unless it is cached already) and copies it to the export path.
 */
package com.kwai.video.hodor;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;

public class ExportMediaCacheTask extends HodorHttpTask<ExportMediaCacheTask.TaskInfo> {
    private final String mCacheKey;
    private final String mExportPath;
    private ExportMediaCacheTaskCallback mCallback;

    public ExportMediaCacheTask(String url, Map<String, String> headers, String cacheKey, String exportPath) {
        super(url, headers);
        mCacheKey = cacheKey;
        mExportPath = exportPath;
    }

    public interface ExportMediaCacheTaskCallback {
        void onCdnReport(TaskInfo taskInfo);

        void onTaskStatusChanged(TaskInfo taskInfo);
    }

    public static class TaskInfo extends BaseTaskInfo {
        public boolean isLoadFromCache() {
            return loadFromCache;
        }
    }

    public void setExportMediaCacheTaskCallback(ExportMediaCacheTaskCallback callback) {
        mCallback = callback;
    }

    @Override
    File targetFile() {
        return mCacheKey != null ? Hodor.instance().getCacheFile(mCacheKey) : new File(mExportPath);
    }

    @Override
    boolean mayLoadFromCache() {
        return mCacheKey != null;
    }

    @Override
    void onDownloaded(File target) throws IOException {
        File export = new File(mExportPath);
        if (!export.equals(target)) {
            File dir = export.getAbsoluteFile().getParentFile();
            dir.mkdirs();
            Files.copy(target.toPath(), export.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    @Override
    TaskInfo newTaskInfo(File target) {
        return new TaskInfo();
    }

    @Override
    void onStatus(TaskInfo info) {
        if (mCallback != null) {
            mCallback.onTaskStatusChanged(info);
        }
    }

    @Override
    void onCdnReport(TaskInfo info) {
        if (mCallback != null) {
            mCallback.onCdnReport(info);
        }
    }
}
