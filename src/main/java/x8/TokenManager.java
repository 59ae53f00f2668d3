/*
 * Lazily creates one shared manager that looks up TokenProvider components through
 * ComponentRegistry when it is constructed and keeps one of them for callers to fetch through
 * getProvider.
 */
package x8;

import java.util.Iterator;

import registry.ComponentRegistry;

public class TokenManager {

    public TokenProvider provider;

    /**
     * Volatile, so the double-checked lazy init in getInstance publishes a fully constructed instance.
     */
    public static volatile TokenManager instance;

    public TokenManager() {
        loadProvider();
    }

    public static TokenManager getInstance() {
        // The unlocked check skips locking once the instance exists, and the second check inside
        // the lock stops two threads from both constructing one.
        if (instance == null) {
            synchronized (TokenManager.class) {
                if (instance == null) {
                    instance = new TokenManager();
                }
            }
        }
        return instance;
    }

    // keeps the last registered provider
    public final void loadProvider() {
        Iterator iterator = ComponentRegistry
                .load(TokenProvider.class)
                .iterator();
        // Each pass overwrites the field, so the last implementation returned wins; if none is
        // found, the field keeps its old value, which is null right after construction.
        while (iterator.hasNext()) {
            TokenProvider provider = (TokenProvider) iterator.next();
            this.provider = provider;
        }
    }

    public TokenProvider getProvider() {
        return provider;
    }


}
