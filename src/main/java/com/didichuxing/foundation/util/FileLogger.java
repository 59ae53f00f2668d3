package com.didichuxing.foundation.util;

import android.util.Log;

import java.io.File;

/** The foundation's file helpers: a log line, and emptying a directory. */
public final class FileLogger {

    private static final String TAG = "FileLogger";

    private FileLogger() {
    }

    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    /** Deletes what the directory holds; the directory itself stays. */
    public static void cleanDirectory(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                cleanDirectory(child);
            }
            if (!child.delete()) {
                log("cannot delete " + child);
            }
        }
    }

    public static void cleanDirectory(String path) {
        if (path != null) {
            cleanDirectory(new File(path));
        }
    }
}
