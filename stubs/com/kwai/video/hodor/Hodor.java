/*
 * Stand-in for com.kwai.video.hodor.Hodor, the native Hodor download and media-cache engine (not
 * served). It keeps a cache folder (set by KSVodPlayerInitConfig) whose files are named by cache
 * key, and runs the download tasks over OkHttp on its own daemon threads.
 */
package com.kwai.video.hodor;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

public class Hodor {
    private static final Hodor INSTANCE = new Hodor();

    private volatile File mCacheDir = new File(System.getProperty("java.io.tmpdir"), "hodor");
    private final OkHttpClient mClient = new OkHttpClient();
    private final ExecutorService mExecutor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "hodor-task");
        thread.setDaemon(true);
        return thread;
    });

    public static Hodor instance() {
        return INSTANCE;
    }

    public void setCacheDir(File dir) {
        mCacheDir = dir;
    }

    File getCacheFile(String cacheKey) {
        mCacheDir.mkdirs();
        return new File(mCacheDir, cacheKey);
    }

    OkHttpClient client() {
        return mClient;
    }

    void execute(Runnable runnable) {
        mExecutor.execute(runnable);
    }

    /**
     * A key is fully cached once its file is complete; partial data lives in "<key>.part".
     */
    public boolean isFullyCached(String cacheKey, int cacheType) {
        return cacheKey != null && new File(mCacheDir, cacheKey).isFile();
    }

    public void clearCacheDir() {
        File[] files = mCacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
