/*
 * Closes any non-null Closeable and swallows every Throwable, including Errors as well as
 * IOExceptions.
 */
package ag;

import java.io.Closeable;

public class IoUtils {
    public static void closeSilently(Closeable closeable) {
        try {
            if (closeable != null)
                closeable.close();
        } catch (Throwable e) {
            //ignore
        }
    }
}
