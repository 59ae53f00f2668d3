/*
 * Returns its argument unchanged, or throws RuntimeException with the message when the argument is
 * null.
 */
package t60;

public class NullChecks {
    public static <T> T requireNonNull(T t, String message) {
        if (t == null) {
            throw new RuntimeException(message);
        }
        return t;
    }
}
