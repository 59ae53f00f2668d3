/*
 * Blank means null or an empty String; whitespace is not blank.
 */
package ad0;

public class TextUtils {

    public static boolean isBlank(Object obj) {
        return obj == null || "".equals(obj);
    }
}
