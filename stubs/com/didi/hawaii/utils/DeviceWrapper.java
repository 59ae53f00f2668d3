/*
 * Stands in for the map SDK's storage helper under the name its callers import
 * (com.didi.hawaii.utils.DeviceWrapper): deletes a file or a folder with what is in it, and copies a
 * folder's files into another.
 */
package com.didi.hawaii.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class DeviceWrapper {
    private DeviceWrapper() {
    }

    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /**
     * Copies the files and folders under from into to; root is the copy's top folder, which is
     * skipped when met under from (a copy into a folder of its own source).
     */
    public static void copyDir(String from, String to, String root) throws IOException {
        File source = new File(from);
        File[] children = source.listFiles();
        if (children == null) {
            return;
        }
        File target = new File(to);
        if (!target.exists() && !target.mkdirs()) {
            throw new IOException("cannot make " + to);
        }
        for (File child : children) {
            if (root != null && child.getCanonicalPath().equals(new File(root).getCanonicalPath())) {
                continue;
            }
            File copy = new File(target, child.getName());
            if (child.isDirectory()) {
                copyDir(child.getPath(), copy.getPath(), root);
            } else {
                Files.copy(child.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
