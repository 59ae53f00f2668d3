/*
 * Downloads a file in three parallel blocks, with resume and an MD5 check. download first makes an
 * HTTP call to learn the content length, from the response body or else the content-length header.
 * startDownload then runs on the cached pool. It restores the saved per-block byte counts from
 * ProgressStore and keeps them only if there is one entry per task and the file exists. It submits
 * a DownloadTask for each unfinished block, polls every 500 ms to report progress, then clears the
 * saved progress and compares the file's MD5. addDownloadedBytes and notifyError are the entry
 * points for updating the shared byte total and for reporting errors to the current listener.
 */
package bh0;

import android.content.Context;
import android.os.SystemClock;

import ah0.ProgressStore;
import ch0.Md5Utils;
import com.didichuxing.foundation.net.rpc.http.hundredthirteenfhsyc_2;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.net.rpc.http.hundredthirteentfkejwpi_2;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.weltetor.speech.download.DownloadError;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载器
 */
public class DownloadManager {


    /**
     * Kept for the ProgressStore calls and passed to each DownloadTask.
     */
    public Context context;

    /**
     * Set by each startDownload call, so a later download changes where notifyError sends errors.
     */
    public DownloadListener listener;

    public final String logTag = "DownloadManager--->";

    /**
     * Obtained from rpcFactory under the "https" key in the constructor and used by download to
     * make the size request.
     */
    public HttpRpcClient httpService;

    /**
     * 线程池
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * 存放线程相关信息  目前定义大小为3即支持3个线程来下载
     */
    public DownloadTask tasks[];

    /**
     * 已下载的总字节数
     */
    public volatile long downloadedBytes;

    public RpcServiceFactory rpcFactory;



    /**
     * 各线程下载的进度
     */
    public Map<Integer, Integer> blockProgress = new ConcurrentHashMap<Integer, Integer>();

    /**
     * Created lazily by getInstance; once it is set, the context argument of later calls is
     * ignored.
     */
    public static DownloadManager instance;

    public DownloadManager(Context context) {
        this.context = context;
        rpcFactory = new RpcServiceFactory(context);
        httpService = rpcFactory
                .getRpcClient("https");
        // The array length fixes the block count; ceilDivide and the resume check both depend on
        // tasks.length.
        tasks = new DownloadTask[3];
    }

    public static DownloadManager getInstance(Context context) {
        // Locking on the class makes concurrent first calls construct only one manager.
        synchronized (DownloadManager.class) {
            if (instance == null) {
                instance = new DownloadManager(context);
            }
        }
        return instance;
    }

    /**
     * 下载
     *
     * @param tag      任务标识符
     * @param path     文件保存路径
     * @param md5      下载文件MD5校验
     * @param listener 监听器
     * @return 始终返回false, 结果通过监听器回调
     */
    public boolean download(final String tag, final File path, final String md5, final DownloadListener listener) {

        // A null path is reported at once, before any network call; the listener must therefore be
        // non-null.
        if (path == null) {
            listener.onError(new Exception("the file ==null "), DownloadError.PARAMS_ERROR);
            return false;
        }

        // The tag is the only value given to the request builder.
        HttpRpcRequest request = new HttpRpcRequest.Builder().hundredthirteencfcthdz(tag).build();

        httpService.newCall(request)
                .hundredthirteengomzpfq(new hundredthirteenfhsyc_2.hundredthirteenwmoimkg_2() {
                    @Override
                    public void onSuccess(hundredthirteentfkejwpi_2 response) {
                        if (response.isSuccessful()) {
                            try {
                                //获取文件大小
                                long fileSize = response.hundredthirteenjwxtmua().getContentLength();

                                // A content length of zero or less falls back to parsing the
                                // content-length header; a missing or non-numeric header leaves
                                // fileSize unchanged and is only printed.
                                if (fileSize <= 0) {
                                    try {
                                        String value = response.hundredthirteenwmoimkg("content-length");
                                        fileSize = Long.parseLong(value);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Only a positive size starts the download; for example, a header
                                // of "0" ends in HTTP_ERROR.
                                if (fileSize > 0) {
                                    startDownload(tag, path, fileSize, md5, listener);
                                } else {
                                    listener.onError(new Exception("the fileSize < 0 "), DownloadError.HTTP_ERROR);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                listener.onError(e, DownloadError.NET_ERROR);
                            }
                        } else {
                            listener.onError(new Exception(response.hundredthirteenydyux()), DownloadError.HTTP_ERROR);
                        }
                    }

                    @Override
                    public void onFailure(HttpRpcRequest request, IOException e) {
                        listener.onError(e, DownloadError.NET_ERROR);
                    }
                });
        // The outcome always arrives through the listener callbacks, never through this value.
        return false;
    }


    /**
     * 开始下载
     *
     * @param tag      任务标识符
     * @param path     文件保存路径
     * @param fileSize 下载文件总大小
     * @param md5      下载文件MD5校验
     * @param listener 监听器
     */
    public final void startDownload(final String tag, final File path, final long fileSize, final String md5, final DownloadListener listener) {
        // Stored before the work is queued so that notifyError reaches this call's listener.
        this.listener = listener;

        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The manager is a shared singleton, so the totals left by an earlier download are
                // reset first.
                blockProgress.clear();
                downloadedBytes = 0;
                //读取该下载任务已保存的进度
                Map<Integer, Integer> progress = ProgressStore.getInstance().getProgress(context, tag);
                //判断是否有下载记录
                if (!progress.isEmpty()) {
                    // Saved counts are summed; for example, {0:4, 1:2, 2:0} gives downloadedBytes
                    // 6.
                    for (Map.Entry<Integer, Integer> entry : progress.entrySet()) {
                        blockProgress.put(entry.getKey(), entry.getValue());
                        //累加已下载的进度
                        downloadedBytes += blockProgress.get(entry.getKey());
                    }
                }

                //获取当前每个线程应该下载多少
                long block = ceilDivide(fileSize, tasks.length);

                //判断之前的下载记录是否有效
                if (blockProgress.size() != tasks.length || !path.exists()) {
                    blockProgress.clear();

                    for (int i = 0; i < tasks.length; i++) {
                        blockProgress.put(i, 0);
                    }
                    downloadedBytes = 0;
                }

                for (int i = 0; i < tasks.length; i++) {
                    long downloadBytes = blockProgress.get(i);
                    // A block whose count has reached block gets a null slot; with fileSize 10,
                    // block is 4, so a saved count of 4 skips that block.
                    if (downloadBytes < block) {
                        tasks[i] = new DownloadTask(DownloadManager.this, context, tag, path, downloadBytes, block, i);
                        executor.submit(tasks[i]);
                    } else {
                        tasks[i] = null;
                    }
                }
                // The initial map is saved before polling, so a record exists while the tasks run.
                ProgressStore.getInstance().saveProgress(context, tag, blockProgress);


                //是否仍有线程未完成下载的标记
                boolean isFinish;
                // Polling continues while any non-null task reports unfinished; progress is
                // reported at least once even if every slot is null.
                do {
                    isFinish = false;
                    for (int i = 0; i < tasks.length; i++) {
                        if (tasks[i] != null && !tasks[i].isFinished()) {
                            isFinish = true;
                        }
                    }
                    listener.onProgress(downloadedBytes, fileSize);
                    SystemClock.sleep(500);
                } while (isFinish);
                // Progress is removed before the MD5 check, so the record is gone whether the
                // check passes or fails.
                ProgressStore.getInstance().removeProgress(context, tag);


                //md5校验
                try {
                    String downloadMd5 = Md5Utils.md5(path);
                    if (md5.equals(downloadMd5)) {
                        listener.onComplete(tag, path.getAbsolutePath());
                    } else {
                        // Deleting the file makes the next path.exists() check fail, so a retry
                        // starts every block from zero.
                        path.delete();
                        listener.onError(new Exception("the file md5 is error"), DownloadError.MD5_ERROR);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onError(e, DownloadError.MD5_ERROR);
                }
            }
        });

    }

    /**
     * long进行除法时向上取整
     *
     * @param numerator   两数相除的被除数
     * @param denominator 两数相除的分母
     * @return 向上取整后的商
     */
    public final long ceilDivide(long numerator, int denominator) {
        // The divisor is widened before % and /; for 10 and 3, the remainder is 1 and the quotient
        // 3, giving 4, while 9 and 3 give 3.
        long longDenominator = (long) denominator;
        long remainder = numerator % longDenominator;
        long quotient = numerator / longDenominator;
        return (remainder == 0) ? quotient : (quotient + 1L);
    }

    public void notifyError(Exception e, DownloadError code) {
        // The listener is null until the first startDownload, and errors reported before then are
        // dropped.
        if (listener != null) {
            listener.onError(e, code);
        }
    }

    public void addDownloadedBytes(long bytes) {
        // Synchronized so concurrent calls from several tasks do not lose updates.
        synchronized (this) {
            downloadedBytes += bytes;
        }
    }
}
