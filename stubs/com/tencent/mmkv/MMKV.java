// Stands in for MMKV (com.tencent.mmkv.MMKV), whose native library does not load here: a key-value store kept on disk,
// one file per id under the root directory that initialize sets.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MMKV {
    private static File root;
    private static final Map<String, MMKV> instances = new HashMap<>();

    private final String id;
    private final File file;
    private final HashMap<String, Object> values;

    private MMKV(String id, File file, HashMap<String, Object> values) {
        this.id = id;
        this.file = file;
        this.values = values;
    }

    /** initialize: files go under the app's files dir. */
    public static synchronized String q(Context context) {
        root = new File(context.getFilesDir(), "mmkv");
        root.mkdirs();
        instances.clear();
        return root.getAbsolutePath();
    }

    public static MMKV mmkvWithID(String mmapID) {
        return mmkvWithID(mmapID, 1);
    }

    /**
     * The mode is ignored here, unlike MMKV, where it picks single- or multi-process access.
     */
    @SuppressWarnings("unchecked")
    public static synchronized MMKV mmkvWithID(String mmapID, int mode) {
        if (root == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        MMKV kv = instances.get(mmapID);
        if (kv == null) {
            File file = new File(root, mmapID);
            HashMap<String, Object> values = new HashMap<>();
            if (file.exists()) {
                try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                    values = (HashMap<String, Object>) in.readObject();
                } catch (IOException | ClassNotFoundException e) {
                    values = new HashMap<>();
                }
            }
            kv = new MMKV(mmapID, file, values);
            instances.put(mmapID, kv);
        }
        return kv;
    }

    /** mmkvWithID(id, mode). */
    public static MMKV w(String mmapID, int mode) {
        return mmkvWithID(mmapID, mode);
    }

    /** mmkvWithAshmemFD: there is no ashmem here, the id names the store. */
    public static MMKV t(String mmapID, int fd, int metaFD, String cryptKey) {
        // The fds and cryptKey are ignored: MMKV would map the shared ashmem region and encrypt
        // with the key.
        return mmkvWithID(mmapID);
    }

    private synchronized boolean put(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        // Each write reserializes the whole map to the file, where MMKV writes through a memory
        // map instead.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(values);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private synchronized Object get(String key) {
        return values.get(key);
    }

    public boolean encode(String key, String value) { return put(key, value); }

    public boolean encode(String key, int value) { return put(key, (long) value); }

    public boolean encode(String key, long value) { return put(key, value); }

    public boolean encode(String key, boolean value) { return put(key, value); }

    public boolean encode(String key, Set<String> value) { return put(key, value == null ? null : new HashSet<>(value)); }

    /** encode(key, String). */
    public boolean n(String key, String value) { return encode(key, value); }

    public String decodeString(String key) { return decodeString(key, null); }

    public String decodeString(String key, String defaultValue) {
        Object v = get(key);
        return v instanceof String ? (String) v : defaultValue;
    }

    /** decodeString(key). */
    public String g(String key) { return decodeString(key); }

    /** decodeString(key, default). */
    public String h(String key, String defaultValue) { return decodeString(key, defaultValue); }

    public long decodeLong(String key) {
        Object v = get(key);
        return v instanceof Number ? ((Number) v).longValue() : 0L;
    }

    public int decodeInt(String key, int defaultValue) {
        Object v = get(key);
        return v instanceof Number ? ((Number) v).intValue() : defaultValue;
    }

    @SuppressWarnings("unchecked")
    public Set<String> decodeStringSet(String key) {
        Object v = get(key);
        return v instanceof Set ? new HashSet<>((Set<String>) v) : null;
    }

    public String mmapID() { return id; }

    /**
     * Fixed -1 here, and null from cryptKey, where MMKV returns the store's ashmem descriptors and
     * key.
     */
    public int ashmemFD() { return -1; }

    public int ashmemMetaFD() { return -1; }

    public String cryptKey() { return null; }
}
