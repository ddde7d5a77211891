/*
 * Picks a cache root for the app from an ordered list of candidates and makes sure it holds .cache
 * and .files subdirectories. When media is mounted, external storage candidates come first,
 * followed by the internal ones. The first candidate that is an existing directory, and whose two
 * subdirectories exist or can be created, wins. The other candidates stay in a list shared with a
 * background AsyncTask, which recursively deletes their .cache and .files folders, so only the
 * chosen root keeps them.
 */
package com.kwai.opensdk.livecommon;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileCacheUtil {

    private static final String TAG = "CacheUtils";

    /**
     * 优先使用系统的/Android/data/packagename/cache/目录<BR>
     * 其次为sdcard根目录创建包名命名的目录<BR>
     * 然后使用<code>Context.getCacheDir()</code>得到的目录<BR>
     * 以上都无法使用则使用<code>Context.getDir("gdata_cache")</code>目录
     *
     * @param context
     * @return 缓存目录
     */
    public static File getCacheDir(Context context) {
        File cacheDir;

        // List order sets priority. There are up to four entries: two external ones, added only
        // when storage is mounted, then the internal cache dir, then the gdata_cache dir.
        final List<File> cacheDirs = new ArrayList<File>(6);

        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File exRoot = Environment.getExternalStorageDirectory();
            if (exRoot != null) {
                cacheDir = null;
                try {
                    cacheDir = context.getExternalCacheDir();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                // When getExternalCacheDir gives null, the path is built by hand as external root
                // plus /Android/data/<package>/cache/.
                if (cacheDir == null) {
                    String cacheDirPath = "/Android/data/" + context.getPackageName() + "/cache/";
                    cacheDir = new File(exRoot.getPath() + cacheDirPath);
                }
                cacheDirs.add(cacheDir);
                cacheDirs.add(new File(exRoot, context.getPackageName()));
            }
        }

        cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            String path = "/data/" + context.getPackageName() + "/cache/";
            cacheDir = new File(Environment.getDataDirectory().getPath() + path);
        }

        cacheDirs.add(cacheDir);
        // getDir creates the folder if needed, so this last candidate is normally a valid
        // directory, and it is also the fallback return value.
        File dataCacheDir = context.getDir("gdata_cache", Context.MODE_PRIVATE);
        cacheDirs.add(dataCacheDir);


        for (File dir : cacheDirs) {
            // Candidates that are null, missing or plain files are skipped; this loop never
            // creates them.
            if (!isValidDir(dir)) {
                continue;
            }

            File cacheSubDir = new File(dir, ".cache");
            File fileSubDir = new File(dir, ".files");
            if (!cacheSubDir.exists()) {
                if (!cacheSubDir.mkdir()) {
                    // 子目录不存在又创建失败了
                    String extra = "cache parent exist but sub dir create err " + cacheSubDir.getAbsolutePath();
                    android.util.Log.e(TAG, "initdir " + extra);
                    continue;
                }
            }

            if (!fileSubDir.exists()) {
                if (!fileSubDir.mkdir()) {
                    String extra = "cache parent exist but sub dir create err " + fileSubDir.getAbsolutePath();
                    android.util.Log.e(TAG, "initdir" + extra);
                    continue;
                }
            }

            android.util.Log.v(TAG, "initdir use cache " + dir.getAbsolutePath());

            // 将不用的cache目录删除
            cacheDirs.remove(dir);
            // The task reads the list minus the chosen root after this method has returned. The
            // method returns right after the removal, so the for-each loop never continues over
            // the changed list.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        for (File cache : cacheDirs) {
                            if (cache == null) {
                                continue;
                            }
                            android.util.Log.v(TAG, "initdir delete cache in " + cache.getAbsolutePath());
                            deleteQuietly(new File(cache, ".cache"));
                            deleteQuietly(new File(cache, ".files"));
                        }
                    } catch (Exception e) {
                        android.util.Log.e(TAG, "initdir " + e.getMessage());
                    }
                }
            });
            return dir;
        }

        // Reached only when no candidate qualified. dataCacheDir is then returned without its
        // subdirectories, and no cleanup runs.
        android.util.Log.e(TAG, "initdir cache dir init err");
        return dataCacheDir;
    }


    private static boolean isValidDir(File dir) {
        return dir != null && dir.isDirectory();
    }

    /**
     * Works depth-first, deleting children before their parent, because File.delete cannot remove
     * a non-empty directory. Failed deletes are ignored, and a null from listFiles just skips the
     * recursion.
     */
    private static void deleteQuietly(File file) {
        if (file == null || !file.exists()) {
            return;
        }

        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleteQuietly(child);
            }
        }
        file.delete();
    }

}
