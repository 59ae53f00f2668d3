/*
 * File helpers built on plain java.io streams and MessageDigest. stripPrefixedCopy reads a whole
 * file into memory, drops a leading run of bytes through stripPrefix and writes the rest to a
 * sibling file. The two MD5 helpers share bytesToHex for their lowercase hex output. Failures are
 * swallowed everywhere, and callers see an empty string or an unchanged return value instead.
 */
package ag;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.util.Random;

public class FileUtils2 {

    public static File stripPrefixedCopy(File path, String prefixCustom) {
        // The sibling name is the original path with a random number from 0 to 99 appended, so
        // "a.jpg" can become "a.jpg42".
        File temp_file = new File(path.getAbsolutePath() + new Random().nextInt(100));
        RandomAccessFile raf = null;
        FileOutputStream fos_file = null;
        try {
            raf = new RandomAccessFile(path.getAbsolutePath(), "r");
            // The length is cast to int and read in one call, so the whole file must fit in a
            // single array.
            int bytesAvailable = (int) raf.length();
            byte[] buffer = new byte[bytesAvailable];
            raf.read(buffer, 0, bytesAvailable);
            // Gives null when the prefix is empty or covers the whole file; the write below then
            // fails and the exception is swallowed.
            byte[] added_data = stripPrefix(prefixCustom, buffer);
            fos_file = new FileOutputStream(temp_file.getAbsolutePath());
            fos_file.write(added_data);
            fos_file.close();
        } catch (Exception e) {

        } finally {
            kz.StreamUtils.closeQuietly(raf);
            closeQuietly(fos_file);
        }
        // Returned even when an earlier step failed, so the file's existence or content is not a
        // success signal.
        return temp_file;
    }

    // Function to convert byte array to Hex String
    public static String bytesToHex(byte[] byteArray) {
        StringBuilder sb = new StringBuilder();
        for (byte b : byteArray) {
            // Masking gives an unsigned value, so byte -1 prints as "ff" and byte 10 as "0a";
            // every byte adds exactly two characters.
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ioe) {
            // ignore
        }
    }

    /**
     * 获取文件摘要
     *
     * @param file 文件
     * @return 字符串
     */
    public static String md5OfFile(File file) {
        // A null, a directory or a missing path all yield the empty string, the same value
        // returned on a digest failure.
        if (file == null || !file.isFile()) {
            return "";
        }
        FileInputStream fis = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            fis = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            int length;

            // Reads stop at the first call that returns 0 or -1.
            while ((length = fis.read(buffer)) > 0) {
                md.update(buffer, 0, length);
            }

            byte[] bytes = md.digest();
            return bytesToHex(bytes);

        } catch (Exception e) {
            return "";
        } finally {
            closeQuietly(fis);
        }
    }

    /**
     * The file's bytes as UTF-8 text; an empty text when the file cannot be read.
     */
    public static String readFileContent(File file) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length;
            while ((length = fis.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        } finally {
            closeQuietly(fis);
        }
    }

    /**
     * Function to get MD5 hash as hex string
     *
     * @param data byte array input data to be hashed
     * @return String hashedData in formatted HEX String
     */
    public static String md5OfBytes(byte[] data) {
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] messageDigest = digest.digest(data);
            return bytesToHex(messageDigest);

        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Removes as many leading bytes as the custom text has in the platform default charset. For
     * example, "abc" is 3 bytes, so a 10-byte buffer yields its last 7 bytes. A null custom throws
     * here rather than returning null.
     */
    public static byte[] stripPrefix(String custom, byte[] buf_new) {
        byte[] buf_original;
        if (buf_new == null || buf_new.length == 0)
            return null;
        if (custom.equals("")) {
            return null;
        }
        int prefix_length = custom.getBytes().length;
        // A prefix as long as the data or longer leaves nothing, so null is returned rather than
        // an empty array.
        if (prefix_length >= buf_new.length) {
            return null;
        }
        buf_original = new byte[buf_new.length - prefix_length];
        System.arraycopy(buf_new, prefix_length, buf_original, 0, buf_original.length);
        return buf_original;
    }

}
