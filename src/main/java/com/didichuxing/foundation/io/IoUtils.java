/*
 * Stream helpers that copy, discard or read whole streams and readers into memory; only the
 * AndClose variants and closeQuietly close anything.
 */
package com.didichuxing.foundation.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;

public abstract class IoUtils {

    public static int copy(InputStream in, OutputStream out) throws IOException {
        // Copies in 8192-byte chunks until end of stream and returns the bytes copied; out is
        // flushed even when a read or write throws, and neither stream is closed.
        byte[] buffer = new byte[8192];
        int byteCount = 0;
        try {
            while (true) {
                int bytesRead = in.read(buffer);
                if (bytesRead == -1) {
                    break;
                }
                byteCount += bytesRead;
                out.write(buffer, 0, bytesRead);
            }
        } finally {
            out.flush();
        }
        return byteCount;
    }

    public static void drain(InputStream in) throws IOException {
        // skip may stop short of the end, so after each skip a single read checks for end of
        // stream and the loop repeats; that byte is discarded.
        do {
            in.skip(Long.MAX_VALUE);
        } while (in.read() != -1);
    }

    public static byte[] readBytes(InputStream in) throws IOException {
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while (true) {
            int count = in.read(buffer);
            if (count == -1) {
                break;
            }
            out.write(buffer, 0, count);
        }
        // An empty stream yields an empty array, never null; the stream is left open.
        return out.toByteArray();
    }

    /**
     * 读取全部字节后关闭输入流。
     *
     * @param in 输入流
     * @return 流对应的字节数组
     * @throws IOException
     */
    public static byte[] readBytesAndClose(InputStream in) throws IOException {
        try {
            return readBytes(in);
        } finally {
            // Closes in finally, so the stream is closed even when reading throws.
            in.close();
        }
    }

    public static String readString(Reader reader) throws IOException {
        char[] buffer = new char[1024];
        StringWriter out = new StringWriter();
        while (true) {
            int count = reader.read(buffer);
            if (count == -1) {
                break;
            }
            out.write(buffer, 0, count);
        }
        // Same loop as readBytes over 1024-char chunks; the reader is left open.
        return out.toString();
    }

    /**
     * 读取全部字符后关闭读取器。
     *
     * @param reader 读取器
     * @return 读取器对应的字符串
     * @throws IOException
     */
    public static String readStringAndClose(Reader reader) throws IOException {
        try {
            return IoUtils.readString(reader);
        } finally {
            reader.close();
        }
    }

    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                // Null is ignored and an IOException from close is swallowed; other exceptions
                // still propagate.
                c.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

}
