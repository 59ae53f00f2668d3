package com.didi.sdk.util;

import java.util.Collection;

/**
 * Collection checks, reached as CollectionUtil.Companion (the form its callers use).
 */
public final class CollectionUtil {

    public static final Companion Companion = new Companion();

    private CollectionUtil() {
    }

    /** Companion access to the checks. */
    public static final class Companion {
        private Companion() {
        }

        /** True for null and for an empty collection. */
        public boolean isEmpty(Collection<?> collection) {
            return collection == null || collection.isEmpty();
        }
    }
}
