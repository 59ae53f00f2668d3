/*
 * Implements Downloader by fetching one file in parallel byte ranges. download checks the network,
 * duplicates and any finished file on the caller's thread, then a single-thread executor runs
 * dispatch. dispatch either resumes from ranges stored in the DAO or reads the content length and
 * splits it into threadCount ranges. Each range becomes a copy of the request that shares one
 * DownloadTask and goes to a DownloadQueue, whose workers start in the constructor. currentRequest
 * and downloadTask are shared state, reset for each dispatched request.
 */
package n00;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import l00.Downloader;
import l00.NetUtils;
import m00.DownloadDao;
import m00.DownloadInfo;
import z50.Logger;

public class FileManager implements Downloader {

    public final static String TAG = "UpgradeSDK_FileManager";

    public Handler handler;

    public Executor executor;

    public int threadCount;

    public Context context;

    public DownloadDao dao;

    public DownloadQueue queue;

    public Connection.Factory clientFactory;

    public DownloadTask downloadTask;

    public DownloadRequest currentRequest;

    public FileProvider2 fileProvider;

    public FileManager(Builder builder) {

        // The handler uses the main looper, so errors raised inside dispatch reach listeners on
        // the main thread.
        handler = new Handler(Looper.getMainLooper());
        // A single worker runs dispatches one at a time, so each request's currentRequest and
        // downloadTask are set up before the next dispatch replaces them.
        executor = Executors.newSingleThreadExecutor();

        clientFactory = Builder.getClientFactory(builder);
        context = Builder.getContext(builder);
        threadCount = Builder.getThreadCount(builder);
        dao = Builder.getDao(builder);
        fileProvider = Builder.getFileProvider(builder);

        queue = new DownloadQueue(threadCount, clientFactory, dao, context);
        // Workers run from construction, so ranges start downloading as soon as splitDownload or
        // resumeDownload adds them.
        queue.startDispatchers();

    }

    /**
     * 获取下载文件的 content-length
     */
    public final long fetchContentLength(DownloadRequest request) throws IOException {
        Connection connection = clientFactory.create(request.getUrl(), 0, 0);
        connection.connect(true);
        // dispatch treats -1 as an unknown length and rejects it.
        return connection.getContentLength();
    }

    /**
     * 下载文件
     *
     * @param request 下载任务
     */
    @Override
    public void download(final DownloadRequest request) {

        // Failures before dispatch call the listener directly on the caller's thread, with code 1
        // for no network and code 4 for a file provider IOException.
        if (!NetUtils.isNetworkAvailable(context)) {
            request.getListener().onError(new IOException("net work not available"), 1);
            Logger.log(TAG, "当前网络不可用");
            return;
        }

        // A duplicate returns without any listener callback.
        if (queue.isDuplicate(request)) {
            Logger.log(TAG, "下载任务已经存在了");
            return;
        }
        final File downloadFile;
        try {

            if (!fileProvider.isReady()) {
                // This initializes the FileProvider2Impl singleton, which is the provider that
                // Builder supplies by default.
                FileProvider2Impl.getInstance().init(context);
            }
            File target = fileProvider.getApkFile(request.getMd5());
            // A finished file with this MD5 completes at once, with no network access.
            if (target != null && target.exists()) {
                Logger.log(TAG, "已经下载完成了");
                request.getListener().onComplete(target);
                return;
            }
            // Every range of this request writes into this one temporary file.
            downloadFile = fileProvider.getTempFile(request.getMd5());
        } catch (IOException e) {
            e.printStackTrace();
            request.getListener().onError(e, 4);
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Clearing downloadTask lets the split or resume step build a fresh task for this
                // request.
                downloadTask = null;
                currentRequest = request;
                dispatch(request, downloadFile);
            }
        });

    }

    public final void notifyComplete() {
        // Unlike notifyError, this calls the listener on the current thread.
        currentRequest.getListener().onComplete(fileProvider.getExistingApkFile(currentRequest.getMd5()));
    }

    @Override
    public File getFile(String url) {
        // Only the URL of the request being dispatched yields a file; any other URL, or none,
        // returns null.
        if (TextUtils.isEmpty(url) || currentRequest == null || !url.equals(currentRequest.getUrl())) {
            return null;
        }
        return fileProvider.getExistingApkFile(currentRequest.getMd5());
    }

    /**
     * 通知下载错误的信息
     */
    public final void notifyError(final Throwable throwable, final int errorCode) {
        // The request is captured before posting, so a later dispatch that replaces currentRequest
        // cannot redirect this callback.
        final DownloadRequest request = currentRequest;
        handler.post(new Runnable() {
            @Override
            public void run() {
                request.getListener().onError(throwable, errorCode);
            }
        });
    }

    /**
     * 分发任务
     */
    public final void dispatch(DownloadRequest request, File downloadFile) {
        boolean resume = false;//是否断点续传
        List<DownloadInfo> infos = dao.get(request.getUrl());
        // Any stored DownloadInfo row for the URL counts as an earlier partial download.
        if (infos != null && infos.size() > 0) {
            resume = true;
        }
        if (resume) {//曾经下载过了,就继续上次的进度下载
            resumeDownload(request, downloadFile);
        } else {//第一次下载
            long contentLength = 0;
            try {
                contentLength = fetchContentLength(request);
                // Space is checked before the -1 test, so hasSpace may receive -1.
                if (!fileProvider.hasSpace(contentLength)) {
                    notifyError(new IOException("not enough space."), 5);
                    return;
                }
            } catch (IOException e) {
                e.printStackTrace();
                notifyError(e, 1);
                return;
            }
            if (contentLength == -1) {
                notifyError(new IllegalArgumentException("content length 返回-1"), 1);
                Logger.log(TAG, "content length 返回-1");
                return;
            }
            Logger.log(TAG, "总长度:" + NetUtils.formatSize(contentLength));
            splitDownload(request, contentLength, downloadFile);
        }

    }

    /**
     * 分为 threadCount 份下载
     */
    public final void splitDownload(DownloadRequest request, long contentLength, File downloadFile) {
        // Example: with contentLength 1000 and threadCount 3, blockSize is 333 and the inclusive
        // ranges are 0–332, 333–665 and 666–999, because the last range takes the remainder.
        long blockSize = contentLength / threadCount;
        Logger.log(TAG, "平均长度:" + NetUtils.formatSize(blockSize));
        DownloadRequest newRequest;
        long start, end;
        for (int i = 0; i < threadCount; i++) {
            newRequest = request.copy();
            start = blockSize * i;
            end = i == threadCount - 1 ? contentLength - 1 : blockSize * (i + 1) - 1;
            newRequest.setDownloadInfo(DownloadInfo.create(request.getUrl(), start, end, i, contentLength));
            newRequest.setFile(downloadFile);
            // Only the first copy builds the task, and every range shares it as one of threadCount
            // parts.
            if (downloadTask == null) {
                downloadTask = new DownloadTask(newRequest, threadCount, contentLength, fileProvider);
            }

            newRequest.setStartPosition(start);
            newRequest.setEndPosition(end);

            newRequest.setTask(downloadTask);
            queue.add(newRequest);
        }
    }

    @Override
    public void stop() {
        queue.cancelAll();
    }

    /**
     * 断点续传
     */
    public final void resumeDownload(DownloadRequest request, File downloadFile) {
        List<DownloadInfo> infos = dao.get(request.getUrl());
        // An empty list passes this check but adds nothing; dispatch reaches this method only when
        // the list is non-empty.
        if (infos == null) {
            request.getListener().onError(new IOException("read cache file failed"), 10);
            return;
        }
        DownloadRequest newRequest;
        for (DownloadInfo info : infos) {
            newRequest = request.copy();
            newRequest.setDownloadInfo(info);
            //开始位置比当前进度小1B
            newRequest.setStartPosition(info.start + (info.progress > 0 ? info.progress - 1 : 0));
            // Progress is lowered by the same byte so that it matches the new start position.
            info.progress = info.progress > 0 ? info.progress - 1 : 0;
            newRequest.setEndPosition(info.end);
            newRequest.setFile(downloadFile);
            Logger.log(TAG, "线程 " + info.threadId + " 已经下载了 " + NetUtils.formatSize(info.progress));
            if (downloadTask == null) {
                // The part count is the number of stored rows, and the total size is taken from
                // the first row.
                downloadTask = new DownloadTask(newRequest, infos.size(), info.fileSize, fileProvider);
            }
            newRequest.setTask(downloadTask);
            queue.add(newRequest);
        }
    }

    @Override
    public void release() {
        queue.cancelAll();
        queue.stopDispatchers();
        if (executor instanceof ExecutorService) {
            ((ExecutorService) executor).shutdown();
        }
    }

    public static class Builder {
        /**
         * Used when threadCount is left at 0.
         */
        public static final int DEFAULT_THREAD_COUNT = 1;

        public Context context;

        public DownloadDao dao;

        public Connection.Factory clientFactory;

        public int threadCount;

        public FileProvider2 fileProvider;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setFileProvider(FileProvider2 fileProvider) {
            this.fileProvider = fileProvider;
            return this;
        }

        public Builder setDao(DownloadDao dao) {
            this.dao = dao;
            return this;
        }

        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static DownloadDao getDao(Builder builder) {
            return builder.dao;
        }

        public static int getThreadCount(Builder builder) {
            return builder.threadCount;
        }

        public static Connection.Factory getClientFactory(Builder builder) {
            return builder.clientFactory;
        }

        public static FileProvider2 getFileProvider(Builder builder) {
            return builder.fileProvider;
        }

        public Builder setClientFactory(Connection.Factory clientFactory) {
            this.clientFactory = clientFactory;
            return this;
        }

        public Builder setThreadCount(int threadCount) {
            this.threadCount = threadCount;
            return this;
        }

        public FileManager build() {
            // context and dao are required; the other fields get defaults below.
            if (context == null) {
                throw new NullPointerException("context must be not null");
            }
            if (dao == null) {
                throw new NullPointerException("downloadDao must be not null");
            }

            if (clientFactory == null) {
                clientFactory = new HttpConnection.DefaultFactory();
            }

            // Only 0 is replaced; any other value, including a negative one, is used as given.
            if (threadCount == 0) {
                threadCount = DEFAULT_THREAD_COUNT;
            }

            if (fileProvider == null) {
                fileProvider = FileProvider2Impl.getInstance();
            }

            return new FileManager(this);
        }

    }

}
