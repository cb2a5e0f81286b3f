package com.soltenex.p2p.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 本地文件缓存。Each key is one file under the app's cache dir ("CacheManager"), holding the
 * expiry time in milliseconds (-1 for none) followed by the serialized object. An expired entry
 * is deleted when it is read and reads as null.
 */
public class CacheManager {

    private static final String CACHE_DIR_NAME = "CacheManager";
    private static final long NO_EXPIRY = -1;

    private static final Map<String, CacheManager> instances = new HashMap<>();

    private final File cacheDir;

    private CacheManager(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static synchronized CacheManager get(Context context) {
        File dir = new File(context.getCacheDir(), CACHE_DIR_NAME);
        CacheManager manager = instances.get(dir.getAbsolutePath());
        if (manager == null) {
            manager = new CacheManager(dir);
            instances.put(dir.getAbsolutePath(), manager);
        }
        return manager;
    }

    /**
     * Saves value under key for the given number of seconds; seconds of 0 or less keep it with no
     * expiry.
     */
    public synchronized void put(String key, Serializable value, int seconds) {
        long expiry = seconds > 0 ? System.currentTimeMillis() + seconds * 1000L : NO_EXPIRY;
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(fileFor(key)));
            out.writeLong(expiry);
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
            fileFor(key).delete();
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * Returns the cached object, or null when there is none, it has expired or it cannot be read.
     */
    public synchronized Object getAsObject(String key) {
        File file = fileFor(key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        boolean expired = false;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            long expiry = in.readLong();
            if (expiry != NO_EXPIRY && System.currentTimeMillis() > expiry) {
                expired = true;
                return null;
            }
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(in);
            if (expired) {
                file.delete();
            }
        }
    }

    public synchronized boolean remove(String key) {
        return fileFor(key).delete();
    }

    private File fileFor(String key) {
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
