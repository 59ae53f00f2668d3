package utils;

import java.util.Collection;

/**
 * Collection checks of the navigation settings.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** True for null and for an empty collection. */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
