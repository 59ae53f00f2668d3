/*
 * Stands in for the map SDK's file helper (com.didi.hawaii.utils.HWFileUtils): a file or folder
 * deleted with all it holds, and a path joined from a folder and a name.
 */
package com.didi.hawaii.utils;

import java.io.File;

public final class HWFileUtils {
    private HWFileUtils() {
    }

    /** Deletes the file, or the folder and everything in it (DeviceWrapper's delete). */
    public static void delete(File file) {
        DeviceWrapper.deleteFile(file);
    }

    public static String joinPath(String dir, String name) {
        return new File(dir, name).getPath();
    }
}
