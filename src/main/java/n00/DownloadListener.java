/*
 * Callback contract for a download: progress updates, the finished file, cancellation, or an error
 * carrying one of the numeric failure codes declared below.
 */
package n00;

import java.io.File;

/**
 * 下载监听器
 */
public interface DownloadListener {
    int CONNECTION_FAIL = 1; // 不支持range
    int CONTENT_LENGTH_FAIL = 2; // 服务器返回的ContentLength为-1
    int NETWORK_IO_FAIL = 3;
    int CREATE_FILE_FAIL = 4;
    int NO_SPACE_FAIL = 5; // 空间不足
    int PATCH_MD5_CHECK_FAIL = 6;
    int MD5_CHECK_FAIL = 7;
    int PATCH_FAIL = 8;
    int PATCH_CREATE_FILE_FAIL = 9;
    int CONNECT_DB_FAILED = 10; //连接数据库失败

    void onProgress(int progress);

    void onComplete(File file);

    void onError(Throwable e, int errorCode);

    void onCancel();
}
