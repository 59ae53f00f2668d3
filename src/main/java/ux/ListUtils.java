/*
 * Null-tolerant checks: a null collection counts as empty, so isNotEmpty returns false for null.
 */
package ux;

import java.util.Collection;

/** The TTS SDK's list helpers. */
public final class ListUtils {

    private ListUtils() {
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return !isEmpty(list);
    }
}
