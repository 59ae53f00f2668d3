/*
 * Gzip helpers in two styles. decompressToFile streams a gzip input into a file and returns the
 * file's absolute path; on any IOException it deletes the partial file and returns null. The other
 * two methods convert between UTF-8 strings and gzip bytes in memory, return null for null or
 * empty input, and pass IOExceptions to the caller.
 */
package com.didichuxing.bigdata.dp.locsdk.common.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Gzip工具类
 */
public class GzipUtils {

    /**
     * 把gzip流解压后保存到新的文件里
     *
     * @param gzipFileStream 需要解压缩的文件流，必须是使用gzip写出的的文件流
     * @param outDecompressFile 解压后的文件路径
     * @return 返回解压出来的文件的绝对路径，解压失败时返回null
     */
    public static String decompressToFile(InputStream gzipFileStream, File outDecompressFile){
        try (
                GZIPInputStream in = new GZIPInputStream(gzipFileStream);
                FileOutputStream out = new FileOutputStream(outDecompressFile);
        ) {
            // read returns -1 at end of stream, which stops the loop, so each pass writes only the
            // bytes just read.
            byte[] buffer = new byte[1024];
            int offset = -1;

            // 只写出本次实际读到的字节数
            while ((offset = in.read(buffer)) > 0) {
                out.write(buffer, 0, offset);
            }

            out.flush();
            return outDecompressFile.getAbsolutePath();

        } catch (IOException e) {
            e.printStackTrace();
            // A failed decompression must not leave a half-written file that later looks like a
            // valid result.
            if (outDecompressFile.exists()) outDecompressFile.delete(); // 如果异常了，需要删除产出的无用文件
        } finally {
            // This closes the caller's stream even when the GZIPInputStream constructor throws,
            // for example on a bad header, because then no resource was opened to close it.
            if (gzipFileStream != null) {
                try {
                    gzipFileStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Reached only after an IOException was caught above.
        return null;
    }

    /**
     * 把gzip压缩的字节解压成utf-8的String字符串，输入为空时返回null
     */
    public static String decompressBytesToString(byte[] in) throws IOException {
        // Bytes that are not gzip make the GZIPInputStream constructor throw a ZipException, which
        // is an IOException.
        if (in == null || in.length == 0)
            return null;

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream inStream = new ByteArrayInputStream(in);
        GZIPInputStream gunzip = new GZIPInputStream(inStream);
        byte[] buffer = new byte[1024];
        int n;
        while ((n = gunzip.read(buffer)) > 0)
            out.write(buffer, 0, n);
        gunzip.close();
        out.close();
        return out.toString("UTF-8");
    }

    /**
     * 把utf-8的String字符串直接转换成Gzip的字节结果，输入为空时返回null
     */
    public static byte[] compressToBytes(String in) throws IOException {
        if (in == null || in.length() == 0)
            return null;

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(in.getBytes("UTF-8"));
        // close() writes the gzip trailer, so it must run before toByteArray; without it the
        // returned bytes would be incomplete.
        gzip.close();
        out.close();
        return out.toByteArray();
    }

}
