/*
 * Plain int constants rather than an enum, so callers compare raw values.
 */
package x7;

public class AppType {
    public static final int APP_DEFAULT = 0;
    public static final int APP_DRIVER = 1;
}
