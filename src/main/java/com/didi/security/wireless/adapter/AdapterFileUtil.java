/*
 * Reads and writes UTF-8 text by file name inside the app's private files directory. A write
 * replaces the file's whole content.
 */
package com.didi.security.wireless.adapter;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Reads and writes a text file in the app's files folder; null when there is none. */
final class AdapterFileUtil {

    private AdapterFileUtil() {
    }

    static String readFile(Context context, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        // A missing path and a directory both count as no file.
        if (!file.isFile()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file's length. The loop stops at end of stream, so only
            // the bytes actually read become text.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Read errors turn into null, like a missing file, while writeFile passes its
            // IOException to the caller.
            return null;
        }
    }

    static void writeFile(Context context, String fileName, String text) throws IOException {
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), fileName))) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }
}
