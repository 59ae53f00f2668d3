/*
 * Converts whole byte arrays to and from gzip format in memory, passing null through unchanged in
 * both directions.
 */
package app.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Gzip解压编码类
 */
public class GzipUtils2 {

    /**
     * 解压缩
     *
     * @param c 字节数组
     */
    public static byte[] decompress(byte[] c) throws IOException {
        // Null yields null; an empty non-null array still reaches the gzip header read below and
        // fails with an IOException.
        if (c == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(c);
        GZIPInputStream gzin = new GZIPInputStream(in);
        byte[] buffer = new byte[256];
        int len;
        try {
            // read returns -1 only at end of stream, so each pass copies up to 256 inflated bytes
            // until the payload is exhausted.
            while ((len = gzin.read(buffer)) >= 0) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return out.toByteArray();
        } finally {
            out.close();
            in.close();
            gzin.close();
        }
    }

    /**
     * 压缩请求字节数组
     *
     * @param c 字节数组
     */
    public static byte[] compress(byte[] c) throws IOException {
        if (c == null) {
            return null;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        OutputStream os = new GZIPOutputStream(bos);
        os.write(c);
        // Closing finishes deflation and writes the gzip trailer, so bos must be read only after
        // this call.
        os.close();
        return bos.toByteArray();
    }
}
