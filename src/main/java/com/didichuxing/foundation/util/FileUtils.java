package com.didichuxing.foundation.util;

import java.io.File;

/**
 * File helpers of the foundation library: deleting a file or a whole directory tree.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** Deletes the file, or the directory with everything in it. True when nothing is left. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }
}
