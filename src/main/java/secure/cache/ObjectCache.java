/*
 * Two-level cache that pairs an in-memory MemoryCache with an EncryptedFileCache stored under a
 * validated directory name. String, Parcelable and long puts keep the value in memory marked
 * ALWAYS_EXPIRE and queue its bytes for an encrypted disk write on the serial executor; putBytes
 * writes only to disk. Reads try memory first and fall back to the decrypted bytes from disk. The
 * disk cache is created once, lazily, under a class-wide lock the first time a method receives a
 * Context.
 */
package secure.cache;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

import cachebase.CacheHelper;
import cachebase.CacheListener;
import constant.ConstantHolder;
import constant.ConstantListener;
import diskcache.KeyValueCache;
import util.ByteUtils;
import util.ParcelableUtils;

public abstract class ObjectCache extends CacheHelper {
    public String cacheDirName;
    /**
     * Raw type, so it holds values of any kind: Long, String, Parcelable or anything passed to
     * putInMemory.
     */
    public MemoryCache memoryCache;

    /**
     * Volatile so that the double-checked creation in ensureEncryptedCache publishes a fully built
     * cache to other threads.
     */
    public volatile EncryptedFileCache encryptedCache;

    public ObjectCache(@NonNull String cacheDirName) {
        // Validation runs first, so an invalid name makes the constructor throw before any state
        // is set.
        validateCacheDirName(cacheDirName);
        this.cacheDirName = cacheDirName;
        memoryCache = new MemoryCache();
    }

    public static void validateCacheDirName(String cacheDirName) {
        if (cacheDirName.equals("com.didi.sdk.login.c.j")) {
            // this cache dir name is exempt from the business id check
            return;
        }
        // Throws when no ConstantListener has been registered with ConstantHolder.
        ConstantListener constantListener = ConstantHolder.getInstance().getConstantListener();
        if (constantListener == null) {
            throw new NullPointerException("ConstantListener not set, please call ConstantHolder.getInstance()."
                    + "setConstantListener");
        }
        // The name passes if it starts with any id; with ids {"a", "b"}, "b_cache" passes at the
        // second id, while an empty array leaves the flag true and throws.
        String[] legalIds = constantListener.getBusinessIds();
        boolean illegalCacheDirName = true;
        for (String legalId : legalIds) {
            if (cacheDirName.startsWith(legalId)) {
                illegalCacheDirName = false;
                break;
            }
        }
        if (illegalCacheDirName) {
            throw new IllegalArgumentException("cacheDirName not start with business id!");
        }
    }

    //------------------------ puts -------------------------------------

    public void putObject(Object object) {
        storeObject(object);
    }

    public void putString(Context context, String key, String string) {
        if (key == null || string == null) {
            return;
        }
        // The memory copy is already expired, so isExpired reports true at once, yet getFromMemory
        // still returns it.
        putExpiring(key, string);
        EncryptedFileCache.EmptyEntry entry = new EncryptedFileCache.EmptyEntry();
        // Encoded with the default charset, the same way readEntry re-encodes a String found in
        // memory.
        entry.data = string.getBytes();
        putEntryAsync(context, key, entry);
    }

    public void putParcelable(Context context, String key, Parcelable parcelable) {
        if (key == null || parcelable == null) {
            return;
        }
        putExpiring(key, parcelable);
        EncryptedFileCache.EmptyEntry entry = new EncryptedFileCache.EmptyEntry();
        entry.data = ParcelableUtils.toBytes(parcelable);
        putEntryAsync(context, key, entry);
    }

    public void putSerializable(Object serializable) {
        storeSerializable(serializable);
    }

    public void putLong(Context context, String key, long value) {
        if (key == null) {
            return;
        }
        putExpiring(key, value);
        EncryptedFileCache.EmptyEntry entry = new EncryptedFileCache.EmptyEntry();
        entry.data = ByteUtils.longToBytes(value);
        putEntryAsync(context, key, entry);
    }

    /**
     * Unlike the other puts, this keeps nothing in memory, so getObject must read these bytes back
     * from disk; a null key is later ignored by EncryptedFileCache.put.
     */
    public void putBytes(Context context, String key, byte[] bytes) {
        EncryptedFileCache.EmptyEntry entry = new EncryptedFileCache.EmptyEntry();
        entry.data = bytes;
        putEntryAsync(context, key, entry);
    }

    public void remove(String key) {
        removeFromMemory(key);
        removeFromDisk(key);
    }

    public void removeFromMemory(String key) {
        memoryCache.remove(key);
    }

    public void setCallback(CacheListener callback) {
        addCallback(callback);
    }

    /**
     * Does nothing until a method that takes a Context has created the disk cache.
     */
    public void removeFromDisk(String key) {
        if (encryptedCache != null) {
            encryptedCache.remove(key);
        }
    }

    //----------------- gets -------------------------------------------------

    /**
     * Builds an entry from the in-memory value if there is one, otherwise from the encrypted disk cache.
     */
    public EncryptedFileCache.EmptyEntry readEntry(Context context, String key) {
        ensureEncryptedCache(context);
        if (encryptedCache == null) {
            return new EncryptedFileCache.EmptyEntry();
        }
        EncryptedFileCache.EmptyEntry entry = new EncryptedFileCache.EmptyEntry();

        Object object = getFromMemory(key);
        // Memory values are serialized the same way the puts serialize them, so the bytes match
        // the disk form; any other type, or a missing key, falls back to disk.
        if (object instanceof Long) {
            entry.data = ByteUtils.longToBytes((Long) object);
        } else if (object instanceof String) {
            entry.data = object.toString().getBytes();
        } else if (object instanceof Parcelable) {
            entry.data = ParcelableUtils.toBytes((Parcelable) object);
        } else {
            KeyValueCache.Entry cached = encryptedCache.get(key);
            // On a disk miss, data stays unset in the new entry.
            if (cached != null) {
                entry.data = cached.data;
            }
        }
        return entry;
    }

    public boolean isExpired(String key) {
        return memoryCache.isExpired(key);
    }

    public Object getObject(Context context, String key) {
        // A memory hit returns the stored object itself, such as a Long or String; otherwise the
        // raw decrypted bytes are returned, so callers may get different types.
        Object value = getFromMemory(key);
        if (null != value) {
            return value;
        }

        EncryptedFileCache.EmptyEntry entry = readEntry(context, key);
        if (null != entry) {

            value = entry.data;
        }

        return value;
    }

    //---------------------------- internal methods

    public void putExpiring(String key, Object object) {
        putInMemory(key, object, MemoryCache.ALWAYS_EXPIRE);
    }

    /**
     * Writes the entry to the encrypted disk cache on a background thread.
     */
    public void putEntryAsync(Context context, final String key, final EncryptedFileCache.EmptyEntry entry) {
        // Runs before the task is queued, so the runnable always sees a non-null cache; since the
        // write happens later, an immediate read may miss on disk but still find the memory copy.
        ensureEncryptedCache(context);
        // Serial executor: writes run one at a time in submission order.
        Executor executor = AsyncTask.SERIAL_EXECUTOR;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                encryptedCache.put(key, entry);
            }
        });
    }

    public Object getFromMemory(String key) {
        return memoryCache.get(key);
    }

    /**
     * The duration becomes the MemoryCache lifetime in milliseconds, or one of its sentinels.
     */
    public void putInMemory(String key, Object object, long expriredDuration) {
        memoryCache.put(key, object, expriredDuration);
    }

    public final void ensureEncryptedCache(Context context) {
        if (encryptedCache == null) {
            // The lock is class-wide, so creation is serialized across all ObjectCache instances;
            // the second null check stops a thread that waited on the lock from building another
            // cache.
            synchronized (ObjectCache.class) {
                if (encryptedCache == null) {
                    EncryptedFileCache cache = new EncryptedFileCache(context, cacheDirName);
                    // Initialized before it is published, which also opens a directory the
                    // constructor found missing.
                    cache.initialize();
                    // Assigned last, so other threads see either null or a ready cache.
                    encryptedCache = cache;
                }
            }
        }
    }
}
