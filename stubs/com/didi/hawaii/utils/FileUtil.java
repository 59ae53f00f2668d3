/*
 * Stands in for the map SDK's file helper (com.didi.hawaii.utils.FileUtil): writes bytes to a file.
 */
package com.didi.hawaii.utils;

import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtil {
    private FileUtil() {
    }

    /** Writes data to the file at path (appended when append is set); the bytes written, 0 on failure. */
    public static int writeBytes(byte[] data, String path, boolean append) {
        if (data == null || path == null) {
            return 0;
        }
        try (FileOutputStream out = new FileOutputStream(path, append)) {
            out.write(data);
            return data.length;
        } catch (IOException e) {
            return 0;
        }
    }
}
