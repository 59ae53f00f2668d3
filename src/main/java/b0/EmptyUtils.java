/*
 * Null-tolerant emptiness and size checks for maps, collections, arrays and bundles: a null
 * argument counts as empty and has size zero, so callers need no separate null check.
 */
package b0;

import android.os.Bundle;

import java.util.Collection;
import java.util.Map;

public class EmptyUtils {
    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static int size(Object[] array) {
        return array == null ? 0 : array.length;
    }

    /**
     * int arrays need their own overload because an int[] is not an Object[].
     */
    public static boolean isEmpty(int[] array) {
        return array == null || array.length == 0;
    }


    public static boolean isEmpty(Bundle bundle) {
        return bundle == null || bundle.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

}
