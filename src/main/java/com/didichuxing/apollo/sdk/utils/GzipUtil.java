/*
 * Static helpers that turn a GZIP stream into text and raw bytes into GZIP bytes, both in memory.
 * Each method closes the GZIP stream it created in a finally block and logs a failure to close
 * instead of rethrowing it. An error while reading or writing still propagates to the caller.
 */
package com.didichuxing.apollo.sdk.utils;

import com.didichuxing.apollo.sdk.log.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.io.IOUtils;

/**
 * GZIP 压缩与解压工具类
 */
public class GzipUtil {

    /**
     * 将 InputStream 解压为字符串
     *
     * @param is GZIP 压缩的输入流
     * @return 解压后的字符串
     */
    public static String decompress(final InputStream is) throws Exception {
        GZIPInputStream gis = null;
        try {
            gis = new GZIPInputStream(is);
            // IOUtils.toString reads to end of stream and decodes with the platform default
            // charset. Closing gis afterwards also closes the caller's stream.
            return IOUtils.toString(gis);
        } finally {
            if (gis != null) {
                try {
                    gis.close();
                } catch (IOException e) {
                    LogUtils.log(e.getMessage());
                }
            }
        }
    }

    /**
     * 将字节数组压缩为 GZIP 格式
     *
     * @param data 待压缩的字节数组
     * @return 压缩后的字节数组
     */
    public static byte[] compress(byte[] data) throws Exception {
        ByteArrayOutputStream bos = null;
        GZIPOutputStream gos = null;
        try {
            bos = new ByteArrayOutputStream();
            gos = new GZIPOutputStream(bos);
            gos.write(data);
            // finish writes the GZIP trailer into bos; without it toByteArray would return an
            // incomplete archive.
            gos.finish();
            return bos.toByteArray();
        } finally {
            if (gos != null) {
                try {
                    gos.close();
                } catch (IOException e) {
                    LogUtils.log(e.getMessage());
                }
            }
        }
    }
}
