/*
 * Caches two groups of device identifiers in three tiers: the in-memory memoryCache, a CacheStore,
 * and encrypted files under StorageUtil's storage directory. saveCache and saveDid write memory,
 * then the store, then merge the value into an on-disk map keyed by the current magic id through
 * putIdToSd. getCachedE, getDid and getEGid read back in the opposite order, filling memoryCache
 * lazily from the store or file. File contents are a Java-serialized map, encrypted through
 * CipherUtil and Base64 encoded, and are guarded by file locks: shared for reads, exclusive for
 * writes.
 */
package com.kuaishou.dfp.cache;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.kuaishou.dfp.util.CipherUtil;
import com.kuaishou.dfp.util.ConfigReader;
import com.kuaishou.dfp.util.FallbackCodec;
import com.kuaishou.dfp.util.Logger;
import com.kuaishou.dfp.util.PermissionUtil2;
import com.kuaishou.dfp.util.StorageUtil;
import com.kuaishou.dfp.envdetect.Proxy.EngineProxy;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Process-wide singleton; memoryCache is the shared state that every getter fills and that getDid
 * and getEGid hand back directly, so callers see later updates.
 */
public class LocalCache {

    public static final String KEY_E = "cache_e";
    public static final String KEY_M = "cache_m";
    public static final String KEY_DID = "cache_did";
    public static final String KEY_M_DID = "cache_m_did";
    public static final String KEY_TAG_DID = "cache_tag_did";
    /**
     * File names are stored Base64 encoded and decoded on each use, then resolved against
     * StorageUtil.getStorageDir(context, false).
     */
    public static final String FILE_NAME_E = "LnNrdmVj";
    public static final String FILE_NAME_DID = "LkFuZHJvaWRfMWUwNTAyNTE0ZDk2MWI0Zjg3NjgzNmY3MDg4";
    public static final String FILE_NAME_SD_DID = "LmtzXzUzNjg3OTI4NTI1MjczMjk2Ni8uc3R0ZGQ=";
    public static final String KEY_KWAI = "k_w_o_d_com_kw";
    /**
     * Persisted as epoch milliseconds; memoryCache holds it as a decimal string that getEGid
     * parses back.
     */
    private static final String KEY_C_TIME = "c_time";
    private static final long ONE_SECOND_MS = 1000L;
    private static volatile LocalCache instance;
    private CacheStore store = null;
    private ConcurrentHashMap<String, String> memoryCache = new ConcurrentHashMap<>(10);
    private Context context;

    /**
     * If CacheStore construction throws, the error is only logged and store stays null.
     */
    private LocalCache(Context context) {
        try {
            this.context = context;
            store = new CacheStore(this.context);
        } catch (Throwable e) {
            Logger.error(e);
        }
    }

    /**
     * Double-checked locking on a volatile field; only the context passed on the very first call
     * is kept, later arguments are ignored.
     */
    public static LocalCache getInstance(Context context) {
        if (instance == null) {
            synchronized (LocalCache.class) {
                if (instance == null) {
                    instance = new LocalCache(context);
                }
            }
        }
        return instance;
    }

    /**
     * Java-serializes the map, encrypts the bytes with a fixed key and Base64 encodes them; any
     * failure yields "", which writeFile then skips.
     */
    private String serializeMap(HashMap<String, String> map) {
        ObjectOutputStream mObjectOutputStream = null;
        String readBufferStr = "";
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            mObjectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            mObjectOutputStream.writeObject(map);
            byte[] ciphertext = CipherUtil.encrypt(context, byteArrayOutputStream.toByteArray(), "20212102sjcudiab".getBytes());
            readBufferStr = new String(Base64.encode(ciphertext, Base64.DEFAULT));
        } catch (Throwable e) {
            Logger.error(e);
        } finally {
            if (mObjectOutputStream != null) {
                try {
                    mObjectOutputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return readBufferStr;
    }

    private static void writeFile(Context context, String encodedName, String readBufferStr) {
        // Returning here matters: the write below empties the file first. An empty result
        // from a failed serializeMap would otherwise wipe the stored data.
        if (TextUtils.isEmpty(readBufferStr)) {
            return;
        }
        FileOutputStream fileOutputStream = null;
        FileLock fileLock = null;
        try {
            // The decoded name may contain subdirectories, so the parent chain is created before
            // opening.
            File file = new File(StorageUtil.getStorageDir(context, false), new String(Base64.decode(encodedName, Base64.DEFAULT)));
            new File(file.getParent()).mkdirs();
            // The file is opened without truncation and emptied only once the lock below is held.
            fileOutputStream = new FileOutputStream(file, true);
            // The exclusive lock waits until shared locks taken by readFile in other processes are
            // released, so truncate and write happen as one locked step.
            fileLock = fileOutputStream.getChannel().lock();
            fileOutputStream.getChannel().truncate(0);
            fileOutputStream.write(readBufferStr.getBytes());
            fileOutputStream.flush();
        } catch (Throwable e) {
            Logger.error(e);
        } finally {
            if (null != fileLock) {
                try {
                    fileLock.release();
                } catch (IOException e) {
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                }

            }
        }
    }

    /**
     * Returns the file's lines joined without separators and trimmed; the line breaks that
     * Base64.DEFAULT inserts are dropped, and Base64 decoding still accepts the result. A missing
     * file makes the FileInputStream constructor throw, which is caught, so the method returns "".
     */
    private String readFile(String encodedName) {
        BufferedReader reader = null;
        FileLock fileLock = null;
        FileInputStream fileInputStream = null;
        try {
            File file = new File(StorageUtil.getStorageDir(context, false), new String(Base64.decode(encodedName, Base64.DEFAULT)));
            fileInputStream = new FileInputStream(file);
            if (file.exists()) {
                // Shared lock over the whole file, compatible with other readers but excluded by
                // writeFile's exclusive lock.
                fileLock = fileInputStream.getChannel().lock(0, Long.MAX_VALUE, true);
                reader = new BufferedReader(new InputStreamReader(fileInputStream, "UTF-8"));
                String tempString = null;
                StringBuilder readBufferStr = new StringBuilder();
                while ((tempString = reader.readLine()) != null) {
                    readBufferStr.append(tempString);
                }
                return readBufferStr.toString().trim();
            }
        } catch (Throwable e) {
            Logger.error(e);
        } finally {
            if (null != fileLock) {
                try {
                    fileLock.release();
                } catch (IOException e) {
                }
            }
            if (null != reader) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return "";
    }

    /**
     * Ensures the FILE_NAME_DID file exists, holds its exclusive lock while EngineProxy.sted runs
     * on the anchor, and, when sted returns the same string, reports event "900101" with elapsed
     * milliseconds, SystemInfo detail and storage state under keys "0", "1" and "2".
     */
    private void putAnchorId(String anchor) {
        Logger.debug("putAnchorID");
        RandomAccessFile sf = null;
        FileLock sLock = null;
        try {
            File file = new File(StorageUtil.getStorageDir(context, false), new String(Base64.decode(FILE_NAME_DID, Base64.DEFAULT)));
            if (!file.exists()) {
                file.createNewFile();
            }
            if (file.exists()) {
                sf = new RandomAccessFile(file, "rw");
                sLock = sf.getChannel().lock();
                // Timing starts after the lock is held, so the reported cost covers sted, the lock
                // release and the comparison, not the wait for the lock.
                long start = System.currentTimeMillis();
                String keptAnchor = EngineProxy.getInstance(context).sted(anchor, true);
                Logger.debug("gaga: " + keptAnchor);
                sLock.release();
                if (anchor.equals(keptAnchor)) {
                    try {
                        long cost = System.currentTimeMillis() - start;
                        JSONObject ext = new JSONObject();
                        ext.put("0", cost);
                        ext.put("1", SystemInfo.getDetail());
                        ext.put("2", StorageUtil.getStorageState());
                        StorageUtil.report(context, "900101", ext.toString());
                    } catch (Throwable e) {

                    }
                }
            }
        } catch (Throwable e) {
            Logger.error(e);
        } finally {
            if (sLock != null) {
                try {
                    sLock.release();
                } catch (Throwable e) {

                }
            }
            if (sf != null) {
                try {
                    sf.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * 从对象输入流中读取map对象
     */
    public LinkedHashMap<String, String> deserializeMap(String readBufferStr) {
        ObjectInputStream mObjectInputStream = null;
        try {
            if (TextUtils.isEmpty(readBufferStr)) {
                return null;
            }
            byte[] sourceByte = Base64.decode(readBufferStr.getBytes(), Base64.DEFAULT);
            // 明文
            byte[] plaintext = CipherUtil.decrypt(context, sourceByte, "20212102sjcudiab".getBytes());
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(plaintext);
            mObjectInputStream = new ObjectInputStream(byteArrayInputStream) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    // Only LinkedHashMap, HashMap and String may appear in the stream; any other
                    // class aborts the whole read with InvalidClassException.
                    String name = desc.getName();
                    if (!LinkedHashMap.class.getName().equals(name)
                            && !HashMap.class.getName().equals(name)
                            && !String.class.getName().equals(name)) {
                        throw new InvalidClassException(name, "Unexpected class in map data");
                    }
                    return super.resolveClass(desc);
                }

                @Override
                protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
                    // Dynamic proxy classes are refused outright, whatever interfaces they name.
                    throw new InvalidClassException("Unexpected proxy class in map data");
                }
            };
            return (LinkedHashMap<String, String>) mObjectInputStream.readObject();
        } catch (Throwable e) {
            Logger.error(e);
        } finally {
            if (mObjectInputStream != null) {
                try {
                    mObjectInputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return new LinkedHashMap<String, String>();
    }

    /**
     * Drops every in-memory key, including the did keys, and blanks the stored E data; files on
     * storage are left as they are.
     */
    public synchronized void clear() {
        memoryCache.clear();
        store.putEData("");
    }

    /**
     * Writes the string unchanged, so callers pass the already serialized and encrypted form; an
     * empty string is ignored.
     */
    public void saveToDataDir(Context context, String readBufferStr) {
        writeFile(context, FILE_NAME_E, readBufferStr);
    }

    /**
     * Updates memory first, then stores an encrypted JSON of time, E and M, using FallbackCodec
     * only if Base64 encoding fails. All errors are swallowed, and the E value is still pushed to
     * the storage file afterwards.
     */
    public void saveCache(String eValue, String magic) {
        try {
            long time = System.currentTimeMillis();
            memoryCache.put(KEY_C_TIME, Long.toString(time));
            memoryCache.put(KEY_E, eValue);
            memoryCache.put(KEY_M, magic);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(KEY_C_TIME, time);
            jsonObject.put(KEY_E, eValue);
            jsonObject.put(KEY_M, magic);
            byte[] ciphertext = CipherUtil.encrypt(this.context, jsonObject.toString().getBytes(), "20212102sjcudiab".getBytes());
            byte[] source = null;
            try {
                source = Base64.encode(ciphertext, Base64.DEFAULT);
            } catch (Throwable e) {

            }
            if (source == null) {
                try {
                    source = FallbackCodec.encode(ciphertext, Base64.DEFAULT);
                } catch (Throwable e) {

                }
            }
            if (source != null) {
                store.putEData(new String(source));
            }
        } catch (Throwable e) {

        }
        // Runs even when the store write failed, so the file copy can be updated on its own.
        putIdToSd(eValue, FILE_NAME_E);

    }

    /**
     * Unlike saveCache, the JSON goes to the store unencrypted; on the storage file it becomes the
     * map value under the magic id, encrypted along with the whole map.
     */
    public synchronized void saveDid(String did, String tag_did, String m_did) {

        try {
            Logger.info("save DidData");
            memoryCache.put(KEY_TAG_DID, tag_did);
            memoryCache.put(KEY_DID, did);
            memoryCache.put(KEY_M_DID, m_did);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(KEY_TAG_DID, tag_did);
            jsonObject.put(KEY_DID, did);
            jsonObject.put(KEY_M_DID, m_did);
            store.putDidData(jsonObject.toString());
            putIdToSd(jsonObject.toString(), FILE_NAME_SD_DID);
        } catch (Throwable e) {

        }

    }

    /**
     * Same contract as saveToDataDir, but targets the FILE_NAME_SD_DID file.
     */
    public void saveToSdCard(Context context, String readBufferStr) {
        writeFile(context, FILE_NAME_SD_DID, readBufferStr);
    }

    // sdcard 上的文件是否存在
    public boolean hasSdDidFile() {
        try {
            if (PermissionUtil2.hasPermissions(context, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})) {
                File file = new File(StorageUtil.getStorageDir(context, false), new String(Base64.decode(FILE_NAME_E, Base64.DEFAULT)));
                return file.exists();
            } else {
                Logger.info("no sd permission");
                return false;
            }

        } catch (Throwable t) {
            Logger.error(t);
        }
        return true;
    }

    /**
     * Merges value into the encrypted map in encodedName under the current magic id. Example: the
     * file holds {A: v1}, magic is A and value is v2, so the map becomes {A: v2} and is rewritten;
     * with value v1 nothing is written, yet the result is still true. The result is false without
     * permissions, for an empty value, or on an exception.
     */
    public synchronized boolean putIdToSd(String value, String encodedName) {
        boolean ret = false;
        try {
            if (PermissionUtil2.hasPermissions(context, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})) {
                // Only for the E file, an empty value falls back to the E held in memory.
                if (TextUtils.isEmpty(value) && FILE_NAME_E.equals(encodedName)) {
                    value = memoryCache.get(KEY_E);
                }
                if (!TextUtils.isEmpty(value)) {
                    File file = new File(StorageUtil.getStorageDir(context, false), new String(Base64.decode(encodedName, Base64.DEFAULT)));
                    String readBufferStr = readFile(encodedName);
                    LinkedHashMap<String, String> map = deserializeMap(readBufferStr);
                    // A missing file, empty content, or a map that is null or empty all lead to
                    // the else branch, which replaces the file with a fresh single-entry map.
                    if (!(!file.exists() || TextUtils.isEmpty(readBufferStr) || map == null || map.size() == 0)) {
                        if (!TextUtils.isEmpty(readBufferStr)) {
                            if (map != null && map.size() > 0) {
                                // An empty magic id here leaves the existing file untouched, yet
                                // ret still becomes true.
                                String magic = MagicIdProvider.getInstance().getMagicId();
                                if (!TextUtils.isEmpty(magic)) {
                                    if (!map.containsKey(magic) || !value.equals(map.get(magic))) {
                                        map.put(magic, value);
                                        writeFile(this.context, encodedName, serializeMap(map));
                                    }
                                }
                            }
                            ret = true;
                        }
                    } else {
                        Logger.info("put magic");
                        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
                        // This branch does not check the magic id for emptiness before using it as
                        // the key.
                        linkedHashMap.put(MagicIdProvider.getInstance().getMagicId(), value);
                        writeFile(this.context, encodedName, serializeMap(linkedHashMap));
                        ret = true;
                    }
                    // E values, whichever branch ran, are also handed to putAnchorId.
                    if (FILE_NAME_E.equals(encodedName)) {
                        putAnchorId(value);
                    }
                }
            } else {
                Logger.info("insert2sd auth false!");
            }
        } catch (Throwable t) {
            Logger.error(t);
        }
        return ret;
    }

    /**
     * Loads from the store only when memory lacks E: Base64 decode, with FallbackCodec if that
     * fails, then decrypt and parse the JSON into E, M and c_time. Returns null, not "", when
     * nothing usable is found.
     */
    public String getCachedE() {
        try {
            if (TextUtils.isEmpty(memoryCache.get(KEY_E))) {
                byte[] plaintext;
                String source = store.getEData();
                if (!TextUtils.isEmpty(source)) {
                    byte[] cipher = null;
                    try {
                        cipher = Base64.decode(source, Base64.DEFAULT);
                    } catch (Throwable e) {
                    }
                    if (cipher == null) {
                        try {
                            cipher = FallbackCodec.decode(source, Base64.DEFAULT);
                        } catch (Throwable e) {
                        }
                    }
                    try {
                        plaintext = CipherUtil.decrypt(this.context, cipher, "20212102sjcudiab".getBytes());
                        JSONObject jsonObject = new JSONObject(new String(plaintext));
                        memoryCache.put(KEY_E, jsonObject.optString(KEY_E, ""));
                        memoryCache.put(KEY_M, jsonObject.optString(KEY_M, ""));
                        // A missing c_time becomes "0", so in getEGid the age exceeds any positive
                        // interval and reason "1" is added.
                        memoryCache.put(KEY_C_TIME, Long.toString(jsonObject.optLong(KEY_C_TIME, 0)));
                    } catch (Throwable e) {
                        Logger.error(e);
                    }
                }
            }
            String cache = memoryCache.get(KEY_E);
            if (!TextUtils.isEmpty(cache)) {
                return cache;
            }
        } catch (Throwable e) {
            Logger.error(e);
        }
        return null;
    }

    /**
     * Reads the file when storage is reachable without permission, or with both storage
     * permissions, then returns the map entry for magic; every miss or error gives "".
     */
    public String getCachedValue(String magic, String fileName) {
        String readBufferStr = "";
        try {
            if (StorageUtil.canAccessWithoutPermission()) {
                readBufferStr = readFile(fileName);
            } else if (PermissionUtil2.hasPermissions(context, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})) {
                readBufferStr = readFile(fileName);
            }

            if (!TextUtils.isEmpty(readBufferStr)) {
                LinkedHashMap<String, String> linkedHashMap = deserializeMap(readBufferStr);
                if (linkedHashMap != null && linkedHashMap.size() > 0) {
                    if (!TextUtils.isEmpty(magic)) {
                        String value = linkedHashMap.get(magic);
                        if (!TextUtils.isEmpty(value)) {
                            return value;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            Logger.error(e);
        }
        return "";
    }

    /**
     * Looks for the did in memory, then the store, then the storage file entry under the current
     * magic id. The first boolean is always false and the second is the storage-auth state;
     * memoryCache itself is returned, not a copy.
     */
    public Pair<Pair<Boolean, Boolean>, ConcurrentHashMap<String, String>> getDid() {
        try {
            if (TextUtils.isEmpty(memoryCache.get(KEY_DID))) {
                String source = store.getDidData();
                if (TextUtils.isEmpty(source)) {
                    String magic = MagicIdProvider.getInstance().getMagicId();
                    // The file value is the JSON text saveDid wrote, so it parses the same way as
                    // the store copy.
                    source = getInstance(this.context).getCachedValue(magic, FILE_NAME_SD_DID);
                    Logger.info(" want to retrieve did: " + source);
                }
                try {
                    if (!TextUtils.isEmpty(source)) {
                        JSONObject jsonObject = new JSONObject(source);
                        memoryCache.put(KEY_DID, jsonObject.optString(KEY_DID, ""));
                        memoryCache.put(KEY_M_DID, jsonObject.optString(KEY_M_DID, ""));
                        memoryCache.put(KEY_TAG_DID, jsonObject.optString(KEY_TAG_DID, ""));
                    }
                } catch (Throwable t) {
                    Logger.error(t);
                }
            }
            if (memoryCache != null && memoryCache.size() > 0) {
                String didValue = memoryCache.get(KEY_DID);
                // Only a non-empty did counts; m_did or tag_did alone yield the (false, false)
                // result with a null map.
                if (!TextUtils.isEmpty(didValue)) {
                    boolean sdAuth = PermissionUtil2.hasSdAuth(this.context);
                    return Pair.create(Pair.create(false, sdAuth), memoryCache);
                }
            }
        } catch (Throwable t) {
            Logger.error(t);
        }
        return Pair.create(Pair.create(false, false), null);
    }

    /**
     * Returns (update needed, reason codes) with memoryCache. Having no cached E, or any
     * exception, gives (true, "8") with a null map.
     */
    public Pair<Pair<Boolean, String>, ConcurrentHashMap<String, String>> getEGid() {
        try {
            ConfigReader reader = new ConfigReader(context);
            // Converts days to milliseconds; 7 days gives 7 * 86,400 * 1000 = 604,800,000.
            long interval = reader.getIntervalDays() * 60 * 60 * 24 * ONE_SECOND_MS;
            String e = getCachedE();
            if (!TextUtils.isEmpty(e)) {
                Logger.info("get eGid from cache");
                StringBuilder reason = new StringBuilder();
                boolean update = PermissionUtil2.isUpdateEnabled(context);
                // With updates disabled, update stays false and the reason stays empty, however
                // old the data is.
                if (update) {
                    String SDid = PermissionUtil2.getSdId(context);
                    boolean timeOk = true;
                    // A missing c_time makes parseLong throw, which the outer catch turns into
                    // (true, "8").
                    if (System.currentTimeMillis() - Long.parseLong(memoryCache.get(KEY_C_TIME)) < interval) {
                        timeOk = true;
                    } else {
                        timeOk = false;
                        reason.append("1");
                    }
                    boolean isMagicOK = true;
                    String magic_m = memoryCache.get(KEY_M);
                    // M must match the storage id: "2" means M is empty, "3" means the storage id
                    // is empty, and "4" means the two differ.
                    if (!TextUtils.isEmpty(magic_m) && magic_m.equals(SDid)) {
                        isMagicOK = true;
                    } else {
                        isMagicOK = false;
                        if (TextUtils.isEmpty(magic_m)) {
                            reason.append("2");
                        } else {
                            if (TextUtils.isEmpty(SDid)) {
                                reason.append("3");
                            } else {
                                reason.append("4");
                            }
                        }
                    }
                    // Either failed check keeps update true; an expired entry with a mismatched id
                    // gives the reason "14".
                    if (timeOk && isMagicOK) {
                        update = false;
                    }
                }
                return Pair.create(Pair.create(update, reason.toString()), memoryCache);
            }
        } catch (Throwable t) {
            Logger.error(t);
            return Pair.create(Pair.create(true, "8"), null);
        }
        return Pair.create(Pair.create(true, "8"), null);
    }

    /**
     * Clears only the did group, from memory, the store and the storage file; the file is deleted
     * only with write permission, and E data is untouched.
     */
    public void clearDid() {
        if (memoryCache != null) {
            memoryCache.remove(KEY_M_DID);
            memoryCache.remove(KEY_DID);
            memoryCache.remove(KEY_TAG_DID);
        }
        store.putDidData("");
        if (PermissionUtil2.hasPermissions(context, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
            Logger.info("clean sd did");
            File file = new File(StorageUtil.getStorageDir(context, false), new String(Base64.decode(FILE_NAME_SD_DID, Base64.DEFAULT)));
            if (file.exists() && file.isFile()) {
                boolean isDeleted = file.delete();
                Logger.info("sd did exist " + isDeleted);
            }
        } else {
            Logger.info("clean sd did no permission");
        }
    }

    /**
     * Returns the raw encrypted Base64 text of the E file; pass it to deserializeMap to get the
     * map.
     */
    public String readLocalFile() {
        return readFile(FILE_NAME_E);
    }
}
