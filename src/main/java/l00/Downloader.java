/*
 * Contract for a download engine: start a request, look up the finished file by URL, stop work,
 * and release resources.
 */
package l00;

import java.io.File;

import n00.DownloadRequest;

public interface Downloader {

    /**
     * 开启下载任务
     */
    void download(DownloadRequest request);

    /**
     * 查询下载后的文件
     */
    File getFile(String url);

    /**
     * 停止下载任务
     */
    void stop();

    /**
     * 销毁下载任务
     */
    void release();
}
