/*
 * Keeps process-wide flags in a lazily created singleton: mark records a tag under a prefixed key
 * and isMarked reports whether that tag was ever marked.
 */
package com.kf.universal.pay.onecar.util;

import java.util.HashMap;

public class PayCache {
    public static final String CACHE_TAG = "PAY_CACHE_TAG";

    public HashMap<String, Object> map = new HashMap<>();

    public static PayCache instance;

    /**
     * Synchronized so concurrent first calls create a single instance.
     */
    public static synchronized PayCache getInstance() {
        if (instance == null) {
            instance = new PayCache();
        }
        return instance;
    }

    public void mark(String tag) {
        String mTag = CACHE_TAG + tag;
        // The stored value is never read; only whether the key exists matters.
        map.put(mTag, 1);
    }

    public boolean isMarked(String tag) {
        String mTag = CACHE_TAG + tag;
        return map.containsKey(mTag);

    }
}
