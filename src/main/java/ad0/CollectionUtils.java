/*
 * Null-tolerant helpers for collections and maps. A null argument counts as empty and has size
 * zero, so callers need no separate null check.
 */
package ad0;

import java.util.Collection;
import java.util.Map;

public class CollectionUtils {

    public static boolean isEmptyMap(Map<?, ?> o) {
        return o == null || o.isEmpty();
    }

    public static boolean isEmpty(Collection<?> o) {
        return o == null || o.isEmpty();
    }

    /** The number of elements; 0 for null. */
    public static int size(Collection<?> o) {
        return o == null ? 0 : o.size();
    }
}
