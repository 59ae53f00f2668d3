/*
 * Keeps downloaded voice data in a weakly keyed in-memory map and as files in the app cache
 * directory, along with a per-key status map that records whether a voice was only downloaded or
 * meant to play. Memory keys come from KeyUtil.Companion.cacheKey and file names from
 * KeyUtil.fileName, both upper-cased, so callers pass the same raw key to store, isCached and
 * loadAudio. Reads try memory first and fall back to the file.
 */
package com.didi.sdk.foundation.msg_audio_player;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.tools.utils.FileUtil;
import com.didi.sdk.tools.utils.KeyUtil;
import com.didichuxing.foundation.io.IoUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.WeakHashMap;

public final class AudioCache {

    private static final String DISK_DIR = "announce";

    public static final int VALUE_ONLY_DOWN = 0;// presents only download
    public static final int VALUE_PLAY = 1;

    private static volatile AudioCache instance;

    private final HashMap<String, Integer> statusMap = new HashMap<>();
    /**
     * A WeakHashMap drops an entry once its key string is no longer strongly reachable, and
     * toCacheKey builds a new string on each call, so memory entries can vanish and every read
     * must keep the disk fallback.
     */
    private final WeakHashMap<String, byte[]> memoryCache = new WeakHashMap<>();

    public static AudioCache getInstance() {
        if (instance == null) {
            synchronized (AudioCache.class) {
                if (instance == null) {
                    instance = new AudioCache();
                }
            }
        }
        return instance;
    }

    public boolean isCached(String message) {
        // On a memory miss the answer depends only on whether the cache file exists, and a KeyUtil
        // failure counts as not cached.
        if (memoryCache.get(toCacheKey(message)) == null) {
            File base = AppContextProvider.getInstance().getAppContext().getCacheDir();
            base.mkdirs();
            File cacheFile;
            try {
                cacheFile = new File(base, KeyUtil.fileName(message).toUpperCase());
                return cacheFile.exists();
            } catch (Exception e) {
                return false;
            }
        }
        return memoryCache.containsKey(toCacheKey(message));
    }

    public boolean isOnlyDown(String message) {
        // The null check comes first because unboxing a missing status would throw; an absent key
        // counts as not only-downloaded.
        return statusMap.get(message) != null && statusMap.get(message) == VALUE_ONLY_DOWN;
    }

    private String toCacheKey(String audioKey) {
        return KeyUtil.Companion.cacheKey(audioKey).toUpperCase();
    }

    public String getFilePath(String audioKey) {
        File base = AppContextProvider.getInstance().getAppContext().getCacheDir();
        // mkdirs makes sure the cache directory exists before a writer uses the path, and the name
        // matches the one isCached probes.
        base.mkdirs();
        File cacheFile = new File(base, KeyUtil.fileName(audioKey).toUpperCase());
        return cacheFile.getAbsolutePath();
    }

    /** Forgets the statuses and the voices held in memory; files on disk stay. */
    public void clear() {
        statusMap.clear();
        memoryCache.clear();
    }

    public void clearStatus() {
        statusMap.clear();
    }

    public boolean hasStatus(String audioKey) {
        return statusMap.get(audioKey) != null;
    }

    public void removeStatus(String audioKey) {
        statusMap.remove(audioKey);
    }

    public void resetStatus(String audioKey) {
        // Only keys that already have a status are downgraded to VALUE_ONLY_DOWN; unknown keys
        // stay absent, so hasStatus stays false for them.
        if (statusMap.get(audioKey) != null) {
            setStatus(audioKey, VALUE_ONLY_DOWN);
        }
    }

    public void store(String audioKey, byte[] data, boolean fromMemory) {
        // Null or zero-length data is ignored, so an empty download never overwrites an existing
        // file or memory entry.
        if (data == null || data.length == 0) {
            return;
        }
        if (fromMemory) {
            memoryCache.put(toCacheKey(audioKey), data);
        } else {
            FileUtil.StreamWriter.writeStreamToFile(new ByteArrayInputStream(data), getFilePath(audioKey));
        }
    }

    public void setStatus(String message, int value) {
        statusMap.put(message, value);
    }

    public void putMemory(String audioKey, byte[] data) {
        store(audioKey, data, true);
    }

    public byte[] loadAudio(String audioKey) {
        byte[] data = memoryCache.get(toCacheKey(audioKey));
        if (data == null) {
            try {
                // A missing or unreadable file surfaces as IOException and yields null, so callers
                // must handle a null result.
                return IoUtils.readBytesAndClose(new FileInputStream(getFilePath(audioKey)));
            } catch (IOException e) {
                return null;
            }
        }
        return data;
    }

}
