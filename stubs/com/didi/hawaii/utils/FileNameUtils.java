/*
 * Stands in for the map SDK's file name helper (com.didi.hawaii.utils.FileNameUtils): the file name
 * a URL names (its path's last part, without query or fragment).
 */
package com.didi.hawaii.utils;

public final class FileNameUtils {
    private FileNameUtils() {
    }

    public static String fromUrl(String url) {
        if (url == null) {
            return "";
        }
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
