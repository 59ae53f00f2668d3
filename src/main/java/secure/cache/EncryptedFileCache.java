/*
 * Wraps a FileCacheStore so that entry data is encrypted with a Crypto instance before it is
 * stored and decrypted after it is read. The store directory lives under the app's files
 * directory; the constructor opens it at once only if it already exists, otherwise the first cache
 * operation opens it through ensureOpen. Each overridden operation is synchronized on the instance
 * and calls ensureOpen first. Encryption or decryption failures are printed, then turn into null
 * reads or writes that are silently skipped.
 */
package secure.cache;

import android.content.Context;

import com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain;
import com.facebook.crypto.Crypto;
import com.facebook.crypto.Entity;
import com.facebook.crypto.exception.CryptoInitializationException;
import com.facebook.crypto.exception.KeyChainException;
import com.facebook.crypto.util.SystemNativeCryptoLibrary;

import java.io.File;
import java.io.IOException;

import diskcache.FileCacheStore;
import diskcache.KeyValueCache;

/**
 * On disk cache that encrypts entry data before storing it and decrypts it when reading.
 */
public class EncryptedFileCache implements
        KeyValueCache {
    /**
     * Equals 2,097,152 and is passed as the size argument to every FileCacheStore this class
     * creates.
     */
    public static final int CACHE_SIZE = 1024 * 1024 * 2;

    /**
     * encrypted crypto.
     */
    public Crypto crypto;

    /**
     * cache store file.
     */
    public File cacheFile;

    /**
     * initialize flag.
     */
    public boolean opened;

    /**
     * inner cache file store.
     */
    public FileCacheStore store;

    /**
     * Create an encrypted file cache instance.
     *
     * @param context    application context.
     * @param cacheName  cache dir name.
     *
     */
    public EncryptedFileCache(Context context, String cacheName) {
        // The key chain is backed by the context's shared preferences; get and put check
        // crypto.isAvailable before using it, so a native library that fails to load makes them
        // return early.
        crypto = new Crypto(new SharedPrefsBackedKeyChain(context), new SystemNativeCryptoLibrary());

        cacheFile = new File(context.getFilesDir().getAbsolutePath(), cacheName);
        // Only an existing directory is opened here; a missing one is created later by openStore
        // when ensureOpen first runs.
        if (cacheFile.exists()) {
            // The flag must be set before initialize, because initialize calls ensureOpen, which
            // would otherwise build a second store through openStore.
            opened = true;
            store = new FileCacheStore(cacheFile,
                    CACHE_SIZE);
            initialize();
        }
    }

    /**
     * clear all cache, include cache and information.
     */
    @Override
    public synchronized void  clear() {
        ensureOpen();
        store.clear();
    }

    /**
     * Get an item from the cache, or null if unavailable.
     *
     * @param key cache key
     * @return cache entry value, or null if unavailable.
     */
    @Override
    public synchronized KeyValueCache.Entry get(String key) {
        ensureOpen();

        // A null key is a miss and never reaches the store.
        if (key == null) {
            return null;
        }

        // If the crypto library is unusable, every read is a miss rather than returning
        // ciphertext.
        if (!crypto.isAvailable()) {
            return null;
        }

        KeyValueCache.Entry entry = store.get(key);

        if (entry == null || entry.data == null) {
            return null;
        }

        // Only data longer than one byte is decrypted; data of length 0 or 1 falls through and
        // reads as null.
        if (entry.data.length > 1) {
            try {
                // put encrypts with an Entity built from the same string, and decryption needs
                // that same entity.
                byte[] b = crypto.decrypt(entry.data, new Entity(""));
                // The store's entry object is returned with its data replaced by plaintext.
                entry.data = b;
                return entry;
            } catch (KeyChainException e) {
                e.printStackTrace();
                return null;
            } catch (CryptoInitializationException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } catch(Exception e) {
                e.printStackTrace();
                return null;
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
                return null;
            }
        }

        return null;
    }

    /**
     * Open the data store.
     */
    public final void openStore() {
        // Set before initialize runs: initialize calls ensureOpen, and without the flag ensureOpen
        // would call openStore again and recurse without end.
        opened = true;
        // Creates the directory and any missing parents; the result is ignored when it already
        // exists.
        cacheFile.mkdirs();

        store = new FileCacheStore(cacheFile,
                CACHE_SIZE);

        initialize();
    }

    /**
     * Place an item in the cache.
     *
     * @param key   cache key
     * @param entry cache entry value
     */
    @Override
    public synchronized void put(String key, KeyValueCache.Entry entry) {
        ensureOpen();

        // A null key or entry is dropped without any signal to the caller.
        if (key == null || entry == null) {
            return;
        }

        // With crypto unusable, nothing is stored, so unencrypted data never reaches the store.
        if (!crypto.isAvailable()) {
            return;
        }

        try {
            byte[] b = crypto.encrypt(entry.data, new Entity(""));
            // The caller's entry is changed in place and holds ciphertext once put returns.
            entry.data = b;
            // Reached only after encryption succeeds; on any caught failure nothing is written.
            store.put(key, entry);
        } catch (KeyChainException e) {
            e.printStackTrace();
        } catch (CryptoInitializationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    /**
     * Every synchronized operation calls this first, so in those paths the store is opened under
     * the instance lock.
     */
    public final void ensureOpen() {
        if (!opened) {
            openStore();
        }
    }

    @Override
    public synchronized void invalidate(String key, boolean updateLastModify) {
        ensureOpen();
        store.invalidate(key, updateLastModify);
    }

    @Override
    public synchronized void initialize() {
        ensureOpen();
        store.initialize();
    }

    @Override
    public synchronized void remove(String key) {
        ensureOpen();
        store.remove(key);
    }

    /**
     * Entry that never expires and never asks for a refresh, used to carry bytes into put.
     */
    public static class EmptyEntry extends KeyValueCache.Entry {

        @Override
        public boolean isExpired() {
            return false;
        }

        @Override
        public boolean refreshNeeded() {
            return false;
        }
    }
}
