/*
 * Joins two strings by Java concatenation, so null becomes "null".
 */
package q70;

/** Joins texts. */
public class ConcatUtils {

    public static String concat(String first, String second) {
        return first + second;
    }
}
