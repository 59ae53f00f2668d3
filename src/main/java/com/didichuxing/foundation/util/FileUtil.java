package com.didichuxing.foundation.util;

/**
 * File-name helpers of the foundation library.
 */
public final class FileUtil {

    private FileUtil() {
    }

    /**
     * The extension of a file name or URL path (after its last dot, without query or fragment),
     * "" when it has none.
     */
    public static String getFileExtension(String path) {
        if (path == null) {
            return "";
        }
        int end = path.length();
        int q = path.indexOf('?');
        if (q >= 0) {
            end = q;
        }
        int h = path.indexOf('#');
        if (h >= 0 && h < end) {
            end = h;
        }
        String p = path.substring(0, end);
        int slash = p.lastIndexOf('/');
        int dot = p.lastIndexOf('.');
        return dot > slash ? p.substring(dot + 1) : "";
    }
}
