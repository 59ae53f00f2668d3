/*
 * Abstracts one network connection to a URL: a Factory creates it for a byte range, connect opens
 * it, data is read through read or the input stream, and close releases it.
 */
package n00;

import java.io.IOException;
import java.io.InputStream;

/**
 * 代表一个连接
 */
public interface Connection {

    /**
     * 根据url新建一个链接
     */
    interface Factory {
        /**
         * FileManager calls this with 0 and 0 and then connect(true) when it needs only the
         * content length.
         */
        Connection create(String url, long start, long end);
    }

    /**
     * 获取返回内容的长度
     */
    int getContentLength();

    /**
     * 是否支持断点续传
     */
    boolean isSuccessful();

    /**
     * 读取一个byte
     */
    int read() throws IOException;

    /**
     * 设置只读取head的数据
     */
    void connect(boolean isGetLength) throws IOException;

    /**
     * 获取文件输入流
     */
    InputStream getInputStream() throws IOException;

    /**
     * 关闭连接
     */
    void close();
}
