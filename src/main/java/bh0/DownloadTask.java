/*
 * Downloads one byte range of a remote file into a shared local file, as one of the tasks a
 * DownloadManager runs. run builds a ranged request on the HTTPS client from the RPC factory and
 * passes a callback to the call. On success the callback writes the response body at rangeStart,
 * adding each read to this task's counter and the manager's total and saving progress for this
 * chunk index. Both callback paths set finished, and network failures go to the manager's
 * notifyError, while getDownloaded and isFinished read the atomic fields.
 */
package bh0;

import android.content.Context;

import com.didichuxing.foundation.net.rpc.http.hundredthirteenfhsyc_2;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.net.rpc.http.hundredthirteentfkejwpi_2;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.weltetor.speech.download.DownloadError;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class DownloadTask implements Runnable {
    /**
     * Each loop pass reads up to this many bytes, then writes, counts and saves them before the
     * next read.
     */
    public static final int BUFFER_SIZE = 8192;

    public File file;
    public Context context;
    public RpcServiceFactory rpcFactory;
    public HttpRpcClient httpClient;
    public long chunkSize;
    public int index;
    public AtomicLong downloaded;
    public AtomicBoolean finished = new AtomicBoolean(false);
    public DownloadManager downloader;
    public String url;
    public long start;

    public final String logTag = "DownLoadTask--->";

    public DownloadTask(DownloadManager downloader, Context context, String url, File file, long start, long chunkSize, int index) {
        this.downloader = downloader;
        this.context = context;
        this.file = file;
        this.url = url;
        this.chunkSize = chunkSize;
        this.index = index;
        this.start = start;
        // The counter begins at start, so getDownloaded and the saved progress include bytes from
        // an earlier run; start 1000 plus 500 new bytes reports 1500.
        this.downloaded = new AtomicLong(start);
        rpcFactory = new RpcServiceFactory(this.context);
        // The cast throws ClassCastException here if the factory's "https" client is not an
        // HttpRpcClient.
        this.httpClient = (HttpRpcClient) this.rpcFactory.getRpcClient("https");
    }

    public long getDownloaded() {
        return this.downloaded.get();
    }

    public boolean isFinished() {
        return this.finished.get();
    }


    @Override
    public void run() {
        // This chunk covers [index * chunkSize, (index + 1) * chunkSize - 1]; resume after the bytes already written
        long rangeStart = start + index * this.chunkSize;
        // With chunkSize 1000, index 2 and start 300, rangeStart is 2300 and rangeEnd is 2999, so
        // the header value is bytes=2300-2999.
        long rangeEnd = chunkSize * (index + 1) - 1;
        HttpRpcRequest request = new HttpRpcRequest.Builder().hundredthirteenvcvcv(this.url)
                .hundredthirteenzmkrpemfe("RANGE", "bytes="
                        + rangeStart
                        + "-"
                        + rangeEnd).build();
        this.httpClient.newCall(request)
                .hundredthirteengomzpfq(new hundredthirteenfhsyc_2.hundredthirteenwmoimkg_2() {

                    @Override
                    public void onSuccess(hundredthirteentfkejwpi_2 response) {
                        byte[] buffer = new byte[BUFFER_SIZE];
                        RandomAccessFile fs = null;
                        InputStream content = null;
                        try {
                            // Mode "rwd" writes file content synchronously on each write, and
                            // seeking to rangeStart puts the bytes at the same offsets they have
                            // in the remote file.
                            fs = new RandomAccessFile(file, "rwd");
                            fs.seek(rangeStart);

                            int readSize = 0;
                            content = response.hundredthirteenjwxtmua().getContent();
                            while ((readSize = content.read(buffer)) != -1) {
                                fs.write(buffer, 0, readSize);
                                downloaded.addAndGet(readSize);
                                downloader.addDownloadedBytes(readSize);
                                // Progress is saved after every buffer, keyed by url and chunk
                                // index, as the cumulative count.
                                progress.DownloadProgressStore.getInstance().saveProgress(context, url, index, downloaded.get());
                            }
                            new StringBuilder().append("onSuccess ").append(response.hundredthirteenydyux()).append("==>");
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Only IOException reaches the manager as NET_ERROR; any other
                            // exception is printed and not reported.
                            downloader.notifyError(e, DownloadError.NET_ERROR);
                        } catch (Exception e) {
                            e.printStackTrace();
                            e.getMessage();
                        } finally {
                            // This runs on every outcome, so isFinished means the task stopped,
                            // not that it succeeded.
                            finished.set(true);
                            try {
                                // Errors while closing are printed and not reported to the
                                // manager.
                                if (fs != null)
                                    fs.close();
                                if (content != null)
                                    content.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onFailure(HttpRpcRequest request, IOException exception) {
                        new StringBuilder().append("onFailure ==").append(exception.getMessage());
                        // finished is set before notifyError, so isFinished already returns true
                        // while the manager handles the error.
                        finished.set(true);
                        downloader.notifyError(exception, DownloadError.NET_ERROR);
                    }
                });
    }
}
