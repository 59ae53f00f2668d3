/*
 * In-memory LRU cache of at most 32 values, each stamped with its creation time and a lifetime in
 * milliseconds that decides expiry. Every read, write and removal on the LruCache runs inside a
 * block synchronized on that cache. get returns a value whether or not it has expired, so expiry
 * is checked separately through isExpired.
 */
package secure.cache;

import androidx.collection.LruCache;

public class MemoryCache<T> {
    /**
     * Lifetime sentinels: NON_EXPIRE never expires, ALWAYS_EXPIRE is expired from the moment it is
     * created.
     */
    public static final int NON_EXPIRE = -1;
    public static final int ALWAYS_EXPIRE = -2;

    public class Entry {
        public T value;

        public long duration;
        public long createdAt;

        public Entry(T value, long duration) {

            this.value = value;
            this.duration = duration;

            createdAt = System.currentTimeMillis();
        }

        public boolean isExpired() {
            // Example: a duration of 5000 stays fresh until more than 5000 ms have passed, so at
            // exactly 5000 ms the entry still counts as fresh.
            return duration == NON_EXPIRE
                    ? false
                    : duration == ALWAYS_EXPIRE
                    ? true
                    : System.currentTimeMillis() - createdAt > duration;
        }

        public T getValue() {
            return value;
        }
    }

    public static final int MAX_SIZE = 32;

    /**
     * Capacity counts entries, because LruCache's default size for each entry is 1.
     */
    public LruCache<String, Entry> cache = new LruCache(MAX_SIZE);

    public boolean isExpired(String key) {
        Entry entry = getEntry(key);
        // A missing key counts as expired.
        if (null == entry) {
            return true;
        }

        return entry.isExpired();
    }

    public final Entry getEntry(String key) {
        synchronized (cache) {
            return cache.get(key);
        }
    }

    public void put(String key, T value, long duration) {
        Entry entry = new Entry(value, duration);
        synchronized (cache) {
            cache.put(key, entry);
        }
    }

    public T get(String key) {
        Entry entry = getEntry(key);
        return null == entry ? null : entry.getValue();
    }

    public void remove(String key) {
        synchronized (cache) {
            cache.remove(key);
        }
    }
}
