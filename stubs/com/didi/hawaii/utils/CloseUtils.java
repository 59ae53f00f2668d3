/*
 * Stands in for the map SDK's close helper (com.didi.hawaii.utils.CloseUtils): closes a stream or
 * file and ignores a failure or a null.
 */
package com.didi.hawaii.utils;

import java.io.Closeable;
import java.io.IOException;

public final class CloseUtils {
    private CloseUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
            // nothing to do: the caller is done with it
        }
    }
}
