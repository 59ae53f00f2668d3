/*
 * Copies byte streams and reads streams into strings using fixed 4096-element buffers. copy
 * delegates to copyWithBuffer, and copySize narrows its long byte count to an int. None of these
 * methods closes the streams passed in, and closeQuietly is there for callers to do so.
 */
package kz;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.Charset;

public class StreamUtils {

    public static final int BUFFER_SIZE = 4096;

    public static final int EOF = -1;

    public static long copy(InputStream input, OutputStream output) throws IOException {
        return copyWithBuffer(input, output, new byte[BUFFER_SIZE]);
    }

    public static int copySize(InputStream input, OutputStream output) throws IOException {
        long size = copy(input, output);
        // A copy over Integer.MAX_VALUE bytes returns -1 instead of a wrapped negative int,
        // although all the data has already been written.
        if (size > Integer.MAX_VALUE) {
            return -1;
        }
        return (int) size;
    }


    public static long copyWithBuffer(InputStream input, OutputStream output, byte[] buffer) throws IOException {
        long count = 0;
        int n = 0;
        // Loops until read reports EOF, and the returned count is the sum of bytes written across
        // all passes.
        while (EOF != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }
        return count;
    }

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
     * 使用默认的charset读取stream的内容为String
     *
     * @param is InputStream
     * @return 文字内容
     * @throws IOException
     * @deprecated 最好明确charset
     */
    @Deprecated
    public static String readStringDefault(InputStream is) throws IOException {
        return readString(is, Charset.defaultCharset());
    }

    /**
     * 读取stream的内容为String
     *
     * @param is      InputStream
     * @param charset 当charset为null表示charset为{@link Charset#defaultCharset()}
     * @return 文字内容
     * @throws IOException
     */
    public static String readString(InputStream is, Charset charset) throws IOException {
        StringBuilder sb = new StringBuilder();
        // A null charset falls back to the platform default. The reader wraps is and is never
        // closed here, so the caller still owns the stream.
        Reader reader = new InputStreamReader(is, ((charset == null) ? Charset.defaultCharset() : charset));
        char[] buffer = new char[BUFFER_SIZE];
        int nRead;
        while (EOF != (nRead = reader.read(buffer))) {
            // Appends only nRead chars per pass, because the buffer tail may still hold chars from
            // an earlier, longer read.
            sb.append(buffer, 0, nRead);
        }
        return sb.toString();
    }

}
