/*
 * Stands in for the map SDK's path check (com.didi.hawaii.utils.PathUtils): a path is invalid when it
 * is empty or names no folder that can be written.
 */
package com.didi.hawaii.utils;

import java.io.File;

public final class PathUtils {
    private PathUtils() {
    }

    public static boolean isInvalidPath(String path) {
        if (path == null || path.isEmpty()) {
            return true;
        }
        File dir = new File(path);
        return !dir.isDirectory() || !dir.canWrite();
    }
}
