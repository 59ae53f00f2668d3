/*
 * Returns a fixed-size list backed by the given array through Arrays.asList.
 */
package kotlin.collections;

import java.util.Arrays;
import java.util.List;

public class hundredthirteenqqemtdfe_2 {
    public static <T> List<T> hundredthirteenwmoimkg(T[] array) {
        return Arrays.asList(array);
    }
}
