package com.didi.sdk.business.api;

/**
 * The home page's cache flag: whether it may show what it cached from its last run. The home page
 * clears it when it starts.
 */
public class CacheFlagManager {

    private static final CacheFlagManager INSTANCE = new CacheFlagManager();

    private volatile boolean cacheFlag = true;

    public static CacheFlagManager getInstance() {
        return INSTANCE;
    }

    public void setCacheFlag(boolean useCache) {
        cacheFlag = useCache;
    }
}
