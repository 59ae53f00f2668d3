package com.didi.map.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the map SDK's disk cache (com.didi.map.common.DiskCache), with the two members its
 * users call: the bytes put under a path are kept as a file of that name in the cache's folder, and
 * read back as a stream; a path that was never put (or could not be written) has no stream.
 */
public class DiskCache {
    private final File dir;

    public DiskCache(File dir) {
        this.dir = dir;
    }

    public void put(String path, byte[] bytes) {
        File file = new File(dir, path);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (IOException e) {
            file.delete();
        }
    }

    public InputStream getInputStream(String path) {
        try {
            return new FileInputStream(new File(dir, path));
        } catch (IOException e) {
            return null;
        }
    }
}
