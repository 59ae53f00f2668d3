/*
 * File helpers for creating directories, hashing, copying and writing bytes. md5 hashes a file in
 * 1024-byte chunks and hex-encodes the digest through bytesToHex. copyFile and md5 release their
 * streams through closeQuietly in finally blocks. md5 and copyFile catch failures and return "" or
 * false, while writeBytes only prints them.
 */
package kz;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;

public class FileUtils2 {

    /**
     * Returns the absolute path whether the directory already existed or was just created; a
     * relative name resolves against the process working directory.
     */
    public static String ensureDir(String name) {
        File cacheDir = new File(name);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir.getAbsolutePath();
    }

    public static String md5(final File file) {
        // Null input, missing files and directories all yield "", the same value as a read or
        // digest failure.
        if (file == null || !file.isFile()) return "";
        FileInputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = in.read(buffer)) > 0) {
                digest.update(buffer, 0, len);
            }
            // MD5 produces 16 bytes, so a successful result is 32 lowercase hex characters.
            return bytesToHex(digest.digest());
        } catch (Exception e) {
            LogUtils.logError(e.getMessage());
            return "";
        } finally {
            closeQuietly(in);
        }
    }


    public static boolean copyFile(String from, String to) {
        FileInputStream is = null;
        FileOutputStream fs = null;
        try {
            // Any failed check or exception returns false. FileOutputStream creates or truncates
            // the destination, so a copy that fails midway can leave a partial file.
            File sourceFile = new File(from);
            if (!sourceFile.exists()) {
                return false;
            }
            if (!sourceFile.isFile()) {
                return false;
            }
            if (!sourceFile.canRead()) {
                return false;
            }
            // Streams are closed on the success path and again, quietly, in the finally block.
            is = new FileInputStream(from);
            fs = new FileOutputStream(to);
            byte[] buffer = new byte[1024];
            int byteread = 0;
            while ((byteread = is.read(buffer)) != -1) {
                fs.write(buffer, 0, byteread);
            }
            is.close();
            fs.flush();
            fs.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(is);
            closeQuietly(fs);
        }
        return true;
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // b & 0xff lifts the signed byte into 0..255, so byte -1 prints as "ff" rather than a
            // negative value; an empty array yields "".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }


    /**
     * Unconditionally close a <code>Closeable</code>. <p> Equivalent to {@link Closeable#close()}, except any exceptions will be ignored. This is typically
     * used in finally blocks. </p>
     */
    public static void closeQuietly(Closeable output) {
        try {
            if (output != null) {
                output.close();
            }
        } catch (IOException ioe) {
            // ignore
        }
    }

    /**
     * 写入字节
     *
     * @param data
     * @param dirName
     * @param resourceName
     */
    public static void writeBytes(byte[] data, String dirName, String resourceName) {
        // The directory is made first, and the named file inside it is replaced, not appended to;
        // callers get no signal when writing fails.
        String path = ensureDir(dirName);
        try {
            File file = new File(path, resourceName);
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(data);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
