/*
 * Loads bitmaps by URL through three tiers: an in-memory BitmapLruCache, a DiskLruCache of raw
 * downloaded bytes in an image folder under the FileCacheUtil cache root, and HTTP. getBitmap
 * registers the callback for its URL, and only the first pending request for a URL does the work;
 * later ones wait in the same callback set. Disk reads, decoding and downloads run on a shared
 * pool, while callbacks and memory-cache updates go through executeUI to the main thread. A
 * downloaded file is committed to disk and then decoded from disk, so network images always pass
 * through the disk cache.
 */
package com.kwai.opensdk.livecommon;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.kwai.opensdk.livecommon.cache.BitmapLruCache;
import com.kwai.opensdk.livecommon.cache.DiskLruCache;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ImageLoader {
    private static final String TAG = "ImageLoader";

    private static final int MAX_FILE_CACHE_SIZE = 50 * 1024 * 1024;
    private BitmapLruCache mBitmapCache;
    private DiskLruCache mDiskLruCache;

    /**
     * Static, so every ImageLoader shares these 8 threads. Core size equals max size and the queue
     * is unbounded, so extra tasks wait in the queue instead of adding threads, and the 60-second
     * keep-alive does not retire core threads.
     */
    public static final ExecutorService HTTP_THREAD_POOL = new ThreadPoolExecutor(
            8,
            8,
            60L,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(),
            new ThreadFactory() {
                // Numbers threads in creation order: tp-imageloader-0, tp-imageloader-1, and so
                // on.
                AtomicInteger count = new AtomicInteger(0);

                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, String.format("tp-%s-%d",
                            "imageloader", count.getAndIncrement()));
                    t.setDaemon(false);
                    t.setPriority(Thread.NORM_PRIORITY);
                    return t;
                }
            }
    );

    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * A maxCapacity of zero or less falls back to the BitmapLruCache default capacity. If the
     * cache root is missing or open throws, mDiskLruCache stays null.
     */
    public ImageLoader(Context applicationContext, int maxCapacity) {
        if (maxCapacity > 0) {
            mBitmapCache = new BitmapLruCache(maxCapacity);
        } else {
            mBitmapCache = new BitmapLruCache();
        }
        File diskCachedir = FileCacheUtil.getCacheDir(applicationContext);
        if (diskCachedir != null && diskCachedir.exists()) {
            try {
                diskCachedir = new File(diskCachedir, "image");
                if (!diskCachedir.exists())
                    diskCachedir.mkdir();
                android.util.Log.v(TAG, diskCachedir.getAbsolutePath());
                // Opens the disk cache with a cap of MAX_FILE_CACHE_SIZE, 50 MiB; entries are
                // written and read at value index 0.
                mDiskLruCache = DiskLruCache.open(diskCachedir, 1, 1, MAX_FILE_CACHE_SIZE);
            } catch (Exception e) {
                android.util.Log.e(TAG, e.getMessage() + "");
            }
        }
    }

    /**
     * Maps each URL to the callbacks waiting for it, and an entry's presence marks a load in
     * progress. Entries are removed once the load finishes or fails, so a later request for the
     * same URL starts a new load.
     */
    private Map<String, Set<WeakReference<BitmapCallback>>> mCallBackList = new HashMap<>();

    /**
     * On the main thread, notifies every waiting callback still reachable and then clears the URL
     * entry; callbacks that were already garbage-collected are skipped silently.
     */
    private void callLoadFaild(final String url) {
        executeUI(new Runnable() {
            @Override
            public void run() {
                Set<WeakReference<BitmapCallback>> refs = mCallBackList.get(url);

                if (refs != null) {
                    for (WeakReference<BitmapCallback> ref : refs) {
                        if (ref != null && ref.get() != null)
                            ref.get().onFaild();
                    }
                }
                mCallBackList.remove(url);
            }
        });
    }

    private void callLoadFinish(final String url, final Bitmap bitmap) {
        executeUI(new Runnable() {
            @Override
            public void run() {
                Set<WeakReference<BitmapCallback>> refs = mCallBackList.get(url);
                // A null bitmap notifies nobody but still clears the entry.
                if (bitmap != null && refs != null) {
                    for (WeakReference<BitmapCallback> ref : refs) {
                        if (ref != null && ref.get() != null) {
                            ref.get().onFinish(bitmap);
                        }
                    }
                }
                mCallBackList.remove(url);
            }
        });
    }

    /**
     * Copies the HTTP response body into outputStream through 4 KiB buffers and returns true only
     * after reading it to the end. The finally block closes out, which flushes and closes the
     * passed stream before the caller commits. Error statuses make getInputStream throw, so they
     * return false.
     */
    private boolean downloadUrlToStream(String urlString, OutputStream outputStream) {
        HttpURLConnection urlConnection = null;
        BufferedOutputStream out = null;
        BufferedInputStream in = null;

        try {

            final URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            in = new BufferedInputStream(urlConnection.getInputStream(),
                    4 * 1024);
            out = new BufferedOutputStream(outputStream, 4 * 1024);

            int b;
            while ((b = in.read()) != -1) {
                out.write(b);
            }
            return true;
        } catch (final Exception e) {
            android.util.Log.e(TAG, "Error in downloadBitmap - " + e);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (final IOException e) {
            }
        }
        return false;
    }

    public interface BitmapCallback {
        /**
         * 图片成功
         */
        void onFinish(Bitmap bitmap);

        /**
         * 图片加载失败
         */
        void onFaild();
    }

    private void executeUI(Runnable runnable) {
        // On the main thread the runnable runs at once, so callbacks can fire before the calling
        // method returns; from any other thread it is posted to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            if (mHandler.getLooper() == null) {
                mHandler = new Handler(Looper.getMainLooper());
            }
            mHandler.post(runnable);
        }
    }

    /**
     * An empty URL fails at once on the caller's thread. The listener is held only through a
     * WeakReference, so the caller must keep its own reference until a result arrives.
     */
    public void getBitmap(String url, boolean isCircle, BitmapCallback listener) {
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onFaild();
            }
        } else {
            WeakReference<BitmapCallback> callback = new WeakReference<BitmapCallback>(listener);
            loadFromIOOrNetWork(url, isCircle, callback);
        }
    }

    /**
     * Reference changes run on the main thread, the same thread as the memory-cache puts.
     */
    public void removeRefrence(final Bitmap bitmap) {
        executeUI(new Runnable() {
            @Override
            public void run() {
                mBitmapCache.removeRefrence(bitmap);
            }
        });
    }

    public void addRefrence(final Bitmap bitmap) {
        executeUI(new Runnable() {
            @Override
            public void run() {
                mBitmapCache.addRefrence(bitmap);
            }
        });
    }

    /**
     * Example: A and then B request the same URL while it loads. A's call creates the set and
     * starts the work, B's call is added and returns, and both get the result.
     */
    private void loadFromIOOrNetWork(final String url, final boolean isCircle, final WeakReference<BitmapCallback> listener) {
        if (mCallBackList.get(url) == null) {
            Set<WeakReference<BitmapCallback>> refs = new HashSet<>();
            mCallBackList.put(url, refs);
            refs.add(listener);
        } else {
            mCallBackList.get(url).add(listener);
            return;
        }

        // On a memory hit, the result is delivered inline when already on the main thread and
        // posted otherwise.
        final Bitmap bitmap = mBitmapCache.get(url);
        if (bitmap != null) {
            callLoadFinish(url, bitmap);
        } else {
            HTTP_THREAD_POOL.submit(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmapFromDisk = getBitmapFromDiskCache(url, isCircle);
                    if (bitmapFromDisk != null) {
                        executeUI(new Runnable() {
                            @Override
                            public void run() {
                                callLoadFinish(url, bitmapFromDisk);
                                // The bitmap is delivered before it is put in the memory cache,
                                // both on the main thread.
                                mBitmapCache.put(url, bitmapFromDisk);
                            }
                        });
                    } else {
                        try {
                            // A null editor is treated like a failed download.
                            DiskLruCache.Editor editor = mDiskLruCache.edit(mDiskLruCache.hashKeyForDisk(url));
                            boolean needDownLoadScuss = false;
                            if (editor != null) {
                                OutputStream outputStream = editor.newOutputStream(0);
                                // The entry is committed only after a complete copy; a failed or
                                // partial download is aborted instead.
                                if (downloadUrlToStream(url, outputStream)) {
                                    editor.commit();
                                    needDownLoadScuss = true;
                                } else {
                                    editor.abort();
                                }
                            }
                            if (needDownLoadScuss) {
                                // Decoding runs as a new pool task that reads the just-committed
                                // file back from disk.
                                HTTP_THREAD_POOL.submit(new Runnable() {
                                    @Override
                                    public void run() {
                                        final Bitmap netBitmap = getBitmapFromDiskCache(url, isCircle);
                                        if (netBitmap != null) {
                                            executeUI(new Runnable() {
                                                @Override
                                                public void run() {
                                                    callLoadFinish(url, netBitmap);
                                                    mBitmapCache.put(url, netBitmap);
                                                }
                                            });
                                        } else {
                                            // Failures on a pool thread call callLoadFaild
                                            // directly, and it posts its work to the main thread.
                                            callLoadFaild(url);
                                        }

                                    }
                                });
                            } else {
                                callLoadFaild(url);
                            }
                        } catch (Exception e) {
                            android.util.Log.e(TAG, e.getMessage() + "");
                            callLoadFaild(url);
                        }
                    }
                }
            });

        }
    }

    /**
     * Looks up the entry under the hashed URL key and decodes its value 0. When isCircle is set,
     * it returns a new circular copy and recycles the decoded source.
     */
    private Bitmap getBitmapFromDiskCache(String url, boolean isCircle) {
        final String key = mDiskLruCache.hashKeyForDisk(url);
        DiskLruCache.Snapshot snapShot = null;
        try {
            snapShot = mDiskLruCache.get(key);
        } catch (Exception e) {
            android.util.Log.e(TAG, e.getMessage() + "");
            snapShot = null;
        }
        if (snapShot != null) {
            final Bitmap bitmap = BitmapUtil.getBitmap(snapShot.getInputStream(0));
            if (isCircle && bitmap != null) {
                final Bitmap ret = BitmapUtil.getCircleImage(bitmap);
                bitmap.recycle();
                return ret;
            } else {
                return bitmap;
            }
        }
        return null;
    }

    /**
     * Checks the memory cache only, never disk or network, and returns null when the URL is
     * absent.
     */
    public Bitmap getBitmapFromCache(String url) {
        return mBitmapCache.get(url);
    }

    /**
     * Releases the memory cache on the main thread and flushes and closes the disk cache on a pool
     * thread; the static pool itself keeps running.
     */
    public void release() {
        executeUI(new Runnable() {
            @Override
            public void run() {
                mBitmapCache.release();
            }
        });
        HTTP_THREAD_POOL.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    mDiskLruCache.flush();
                    mDiskLruCache.close();
                } catch (Exception e) {
                    android.util.Log.e(TAG, e.getMessage() + "");
                }

            }
        });
    }
}
