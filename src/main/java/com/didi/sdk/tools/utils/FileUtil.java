package com.didi.sdk.tools.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.didi.sdk.business.api.AppContextProvider;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File and content helpers of the SDK modules: where a file or content address points, reading it,
 * writing bytes or a stream to it. Failures are reported as null / false, never thrown.
 */
public final class FileUtil {

    private FileUtil() {
    }

    /** The file path of a file: address, null for other schemes. */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /** Opening and closing streams of content addresses. */
    public static final class ContentStreams {
        private ContentStreams() {
        }

        /** The content behind the address, null when it cannot be opened. */
        public static InputStream openInputStream(Context context, Uri uri) {
            if (context == null || uri == null) {
                return null;
            }
            try {
                return context.getContentResolver().openInputStream(uri);
            } catch (FileNotFoundException | SecurityException e) {
                return null;
            }
        }

        public static void closeQuietly(Closeable closeable) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException ignored) {
                    // nothing left to do
                }
            }
        }
    }

    /** Writing bytes to content addresses. */
    public static final class Writers {
        private Writers() {
        }

        /** Writes the bytes to the address (through the app's content resolver); false on failure. */
        public static boolean writeBytesToUri(Uri uri, byte[] bytes) {
            if (uri == null || bytes == null) {
                return false;
            }
            OutputStream out = null;
            try {
                out = AppContextProvider.getInstance().getAppContext().getContentResolver().openOutputStream(uri);
                if (out == null) {
                    return false;
                }
                out.write(bytes);
                out.flush();
                return true;
            } catch (IOException | SecurityException e) {
                return false;
            } finally {
                ContentStreams.closeQuietly(out);
            }
        }
    }

    /** Writing a stream to a file. */
    public static final class StreamWriter {
        private StreamWriter() {
        }

        /** Copies the stream into the file at path (its folder is made); false on failure. */
        public static boolean writeStreamToFile(InputStream in, String path) {
            if (in == null || path == null) {
                return false;
            }
            File file = new File(path);
            File dir = file.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                return false;
            }
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return true;
            } catch (IOException e) {
                return false;
            } finally {
                ContentStreams.closeQuietly(in);
            }
        }
    }
}
