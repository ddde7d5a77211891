/*
 * Wraps the library's disk LRU cache so callers use this package's types: each method passes
 * straight through to the wrapped cache, and Editor and Snapshot wrap the library's own objects.
 * Instances come only from open. A key is usually made with hashKeyForDisk, then edit writes an
 * entry through an Editor that must end with commit or abort, and get reads one back through a
 * Snapshot. A null from the library's edit or get is handed back as null, not wrapped.
 */
package com.kwai.opensdk.livecommon.cache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * The disk cache (com.jakewharton.disklrucache) under the names ImageLoader uses, with the key
 * made from a URL.
 */
public class DiskLruCache {
    private final com.jakewharton.disklrucache.DiskLruCache mCache;

    /**
     * Private, so the only way to get an instance is open, which always has a library cache to
     * wrap.
     */
    private DiskLruCache(com.jakewharton.disklrucache.DiskLruCache cache) {
        mCache = cache;
    }

    /**
     * valueCount is the number of streams per entry; the index given to newOutputStream and
     * getInputStream must be below it.
     */
    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        return new DiskLruCache(com.jakewharton.disklrucache.DiskLruCache.open(directory, appVersion, valueCount, maxSize));
    }

    /**
     * The MD5 of the URL in hex, a valid entry key.
     */
    public String hashKeyForDisk(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            // %032x pads to 32 hex digits; BigInteger drops leading zero bytes, so a digest
            // starting with 0x00 would otherwise give a 30-character key.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // Fallback key is the decimal String.hashCode, which can carry a minus sign.
            return String.valueOf(url.hashCode());
        }
    }

    /**
     * Null when the library gives no editor for the key; a non-null Editor must be finished with
     * commit or abort.
     */
    public Editor edit(String key) throws IOException {
        com.jakewharton.disklrucache.DiskLruCache.Editor editor = mCache.edit(key);
        return editor == null ? null : new Editor(editor);
    }

    /**
     * Null when the library has no readable entry for the key.
     */
    public Snapshot get(String key) throws IOException {
        com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot = mCache.get(key);
        return snapshot == null ? null : new Snapshot(snapshot);
    }

    public void flush() throws IOException {
        mCache.flush();
    }

    public void close() throws IOException {
        mCache.close();
    }

    public static class Editor {
        private final com.jakewharton.disklrucache.DiskLruCache.Editor mEditor;

        Editor(com.jakewharton.disklrucache.DiskLruCache.Editor editor) {
            mEditor = editor;
        }

        /**
         * index runs from 0 to valueCount - 1 as given to open.
         */
        public OutputStream newOutputStream(int index) throws IOException {
            return mEditor.newOutputStream(index);
        }

        public void commit() throws IOException {
            mEditor.commit();
        }

        public void abort() throws IOException {
            mEditor.abort();
        }
    }

    public static class Snapshot {
        private final com.jakewharton.disklrucache.DiskLruCache.Snapshot mSnapshot;

        Snapshot(com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot) {
            mSnapshot = snapshot;
        }

        public InputStream getInputStream(int index) {
            return mSnapshot.getInputStream(index);
        }
    }
}
