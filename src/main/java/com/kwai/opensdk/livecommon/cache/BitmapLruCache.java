/*
 * Pairs an android LruCache, sized in bitmap bytes, with a reference-count map keyed by identity.
 * entryRemoved checks the map, and removeRefrence checks the cache. A bitmap is therefore recycled
 * only once it is neither cached nor referenced.
 */
package com.kwai.opensdk.livecommon.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Memory cache of bitmaps by URL, sized in bytes. A bitmap pushed out of the cache is recycled
 * unless a caller still holds a reference on it (addRefrence/removeRefrence); the last
 * removeRefrence of a bitmap no longer cached recycles it.
 */
public class BitmapLruCache {
    /**
     * IdentityHashMap compares keys by object identity, never by equals. A bitmap missing from
     * this map has no outstanding references.
     */
    private final Map<Bitmap, Integer> mRefs = new IdentityHashMap<>();
    private final LruCache<String, Bitmap> mCache;

    public BitmapLruCache() {
        // The default budget is an eighth of the VM heap limit, so a 256 MB limit gives 32 MB. The
        // min keeps it within int range.
        this((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8));
    }

    public BitmapLruCache(int maxBytes) {
        mCache = new LruCache<String, Bitmap>(maxBytes) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Counted in bytes to match the byte budget; a 100x100 ARGB_8888 bitmap counts as
                // 40000.
                return value.getByteCount();
            }

            @Override
            protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
                // oldValue equals newValue when the same bitmap is put again under its key, and it
                // must then survive. Eviction, evictAll and replacement all pass through here.
                if (oldValue != newValue && !mRefs.containsKey(oldValue)) {
                    oldValue.recycle();
                }
            }
        };
    }

    public Bitmap get(String key) {
        Bitmap bitmap = mCache.get(key);
        // Also hides a bitmap that a caller recycled while it was still cached.
        return bitmap == null || bitmap.isRecycled() ? null : bitmap;
    }

    public void put(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            mCache.put(key, bitmap);
        }
    }

    public void addRefrence(Bitmap bitmap) {
        if (bitmap != null) {
            Integer count = mRefs.get(bitmap);
            mRefs.put(bitmap, count == null ? 1 : count + 1);
        }
    }

    public void removeRefrence(Bitmap bitmap) {
        Integer count = bitmap == null ? null : mRefs.get(bitmap);
        if (count == null) {
            return;
        }
        if (count > 1) {
            mRefs.put(bitmap, count - 1);
            return;
        }
        mRefs.remove(bitmap);
        // snapshot copies the cache for this check. A bitmap that is still cached stays alive and
        // is recycled later by entryRemoved.
        if (!mCache.snapshot().containsValue(bitmap)) {
            bitmap.recycle();
        }
    }

    public void release() {
        // Recycles each unreferenced entry through entryRemoved; referenced bitmaps wait for their
        // last removeRefrence.
        mCache.evictAll();
    }
}
