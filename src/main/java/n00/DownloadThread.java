/*
 * Worker thread that takes DownloadRequests from a shared blocking queue, opens a ranged
 * connection for each one, and streams the body into the request's file at its start position.
 * Progress builds up in the request's DownloadInfo. The thread reports it to the owning
 * DownloadTask and stores it through DownloadDao: saved once the whole range is written, otherwise
 * updated so partial progress is kept. Failures go to task.fail with a listener error code. The
 * running flag and interrupt() stop the loop.
 */
package n00;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.SocketTimeoutException;
import java.util.concurrent.BlockingQueue;

import l00.NetworkUtils;
import m00.DownloadDao;
import m00.DownloadInfo;
import z50.LogUtils;

/**
 * 下载线程，真正执行下载任务
 */
public class DownloadThread extends Thread {
    /**
     * Read buffer of 102,400 bytes (100 KiB), allocated once per transferData call.
     */
    public static final int BUFFER_SIZE = 1024 * 100;
    public static final String DOWNLOADING_THREAD_NAME = "DownloadDispatcher-downloading";
    public static final String IDLE_THREAD_NAME = "DownloadDispatcher-Idle";
    // 任务队列
    public BlockingQueue<DownloadRequest> requestQueue;
    public Connection.Factory connectionFactory;
    public volatile boolean running = true;
    /**
     * Reset to false for each request taken, and set only once the full range has been read. It is
     * checked to skip the partial-progress update.
     */
    public volatile boolean completed; // 下载完成标记
    public DownloadDao dao;
    public int threadId;
    public DownloadInfo downloadInfo;
    public DownloadRequest request;
    public DownloadTask task;
    public Context context;
    public static final String LOG_TAG = "UpgradeSDK_Download";

    public DownloadThread(BlockingQueue<DownloadRequest> queue, Connection.Factory factory,
                   int id, DownloadDao dao, Context context) {
        this.requestQueue = queue;
        this.connectionFactory = factory;
        this.threadId = id;
        this.dao = dao;
        this.context = context;
    }

    /**
     * 从URL链接流读数据，并写入random access file中
     *
     * @param raf:         要写入数据的文件
     * @param inputStream: 服务器返回的数据流
     * @throws IOException
     */
    public final void transferData(RandomAccessFile raf, InputStream inputStream) throws IOException {

        byte[] buffer = new byte[BUFFER_SIZE];
        // Each pass checks the network, then cancellation, before reading. A lost network throws
        // SocketTimeoutException, an IOException that download() reports as NETWORK_IO_FAIL.
        while (running) {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                throw new SocketTimeoutException("网络连接失败");
            }
            if (request.isCanceled()) {
                task.cancel();
                LogUtils.log(LOG_TAG, "线程 " + downloadInfo.threadId + " 取消任务");
                return;
            }
            int len = inputStream.read(buffer);
            if (len < 0) {
                // The range is inclusive: start 0 and end 99 expect 100 bytes, so if the stream
                // ends at progress 80 this raises an error instead of completing.
                if (downloadInfo.progress < downloadInfo.end - downloadInfo.start + 1) {
                    throw new IOException("数据不完整");
                }
                // Set before the finally block in download() runs, so the partial update there is
                // skipped for a completed range.
                completed = true;
                LogUtils.log(LOG_TAG, "线程 " + downloadInfo.threadId + " 下载完成"+downloadInfo);
                if (downloadInfo.id != null) {
                    long requestSize = downloadInfo.end - downloadInfo.start + 1;
                    long progress = downloadInfo.progress;
                    if (requestSize == progress) { // 整段数据下载完整后才入库
                        dao.save(downloadInfo);
                    }
                }
                task.onThreadFinished(request);
                return; // 下载完成，入库
            }
            raf.write(buffer, 0, len);
            downloadInfo.progress += len;
            task.updateProgress();
        }
        LogUtils.log(LOG_TAG, "线程被主动停止了 结束文件读取任务");
    }

    /**
     * 取消下载线程
     */
    public void cancel() {
        running = false;
        // interrupt() wakes a thread blocked in requestQueue.take(), and running=false then ends
        // both the outer loop and the read loop.
        interrupt();
        LogUtils.log(LOG_TAG, "主动停止线程");
    }

    @Override
    public void run() {
        while (running) {
            try {
                setName(IDLE_THREAD_NAME); // 非下载状态，空闲中
                // Blocks until a request arrives; an interrupt here lands in the catch below.
                request = requestQueue.take();
                completed = false;
                setName(DOWNLOADING_THREAD_NAME);
                downloadInfo = request.getDownloadInfo();
                LogUtils.log(LOG_TAG, "thread id is " + downloadInfo.threadId + " 开始工作");
                task = request.getTask();
                download();
            } catch (InterruptedException e) {
                e.printStackTrace();
                LogUtils.log(LOG_TAG, "线程被 " + threadId + "打断了 completed" + completed);
                // downloadInfo and task still refer to the last request handled, and are null if
                // no request was ever taken.
                if (dao != null && !completed && downloadInfo != null) {
                    dao.update(downloadInfo);
                }
                if (task != null) {
                    task.removeFromQueue(request);
                }
            }
        }
    }

    public final void download() {
        Connection conn = connectionFactory.create(request.getUrl(),
                request.getStartPosition(), request.getEndPosition());
        RandomAccessFile raf = null;
        try {
            conn.connect(false);
            LogUtils.log(LOG_TAG, "剩余下载的大小:" + NetworkUtils.formatSize(conn.getContentLength()));
            if (!conn.isSuccessful()) {
                task.fail(request, null, DownloadListener.CONNECTION_FAIL);
                return;
            }
            if (conn.getContentLength() == -1) {
                task.fail(request, null, DownloadListener.CONTENT_LENGTH_FAIL);
                return;
            }
            InputStream inputStream = conn.getInputStream();
            // In "rwd" mode each change to the file's content is written through to storage
            // synchronously. Seeking to the start position puts this range's bytes at their own
            // offset in the file.
            raf = new RandomAccessFile(request.getFile(), "rwd");
            raf.seek(request.getStartPosition());
            transferData(raf, inputStream);
        } catch (IOException e) {
            e.printStackTrace();
            task.fail(request, e, DownloadListener.NETWORK_IO_FAIL);
            LogUtils.logError(LOG_TAG, "download --- " + e.getMessage());
        } finally {
            // Runs on every exit, including early fails and cancel. Unfinished progress is updated
            // so a later run can resume. The completed flag is reset when each new request is taken.
            if (dao != null && !completed) {
                dao.update(downloadInfo);
            }
            if (raf != null) {
                NetworkUtils.closeQuietly(raf);
            }
            conn.close();
        }
    }


}
