/*
 * Coordinates one download split across threadSize worker requests, turning their completions,
 * failures and progress into DownloadListener callbacks on the Android main thread. Each worker
 * reports through onThreadFinished or fail. pendingCount counts finished workers, and the worker
 * that brings it to threadSize triggers the FileProvider2 rename and onComplete. updateProgress
 * reads the byte total from the DownloadQueue given to setQueue, so setQueue must be called before
 * progress is polled. Every listener call goes through executor.
 */
package n00;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadTask {
    /**
     * Number of worker requests that have finished; compared with threadSize to find the last one.
     */
    public AtomicInteger pendingCount = new AtomicInteger();
    public long downloadedSize;
    public long fileSize;
    public int threadSize; // thread count
    public DownloadListener listener;
    public DownloadRequest request;

    public FileProvider2 fileProvider;

    public Executor executor;

    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Volatile so that flags set on one thread are seen by the threads that call updateProgress.
     */
    public volatile boolean canceled;
    public volatile boolean failed;

    public DownloadQueue queue;

    public DownloadTask(final DownloadRequest request, int threadSize, long fileSize, FileProvider2 fileProvider) {
        this.listener = request.getListener();
        this.request = request;
        this.threadSize = threadSize;
        this.fileSize = fileSize;
        this.fileProvider = fileProvider;
        // Posts each runnable to the main looper, so listener callbacks run in posting order on
        // the UI thread and never on a worker.
        this.executor = new Executor() {

            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        };
    }

    public void onThreadFinished(final DownloadRequest request) {
        removeFromQueue(request);

        // Only the thread whose count reaches threadSize reports 100 and renames the file.
        if (pendingCount.incrementAndGet() != threadSize) {
            return;
        }
        // Progress 100 is posted before the rename runs, so it reaches the listener ahead of
        // onComplete or onError.
        notifyProgress(100);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = fileProvider.rename(request.getMd5());
                    listener.onComplete(file);
                } catch (IOException e) {
                    e.printStackTrace();
                    listener.onError(e, 4);
                }
            }
        });
    }

    public synchronized void updateProgress() {
        if (canceled || failed) return;
        long total = queue.getTotalProgress();
        // A fileSize below 1 reports 100 and avoids dividing by zero; otherwise, for example, 512
        // of 2048 bytes gives (int) 25.0 = 25.
        int progress = fileSize < 1 ? 100 : (int) (total * 100.0 / fileSize);
        // A result of 0 is dropped, so the listener sees nothing until the download reaches at
        // least 1%.
        if (request != null && progress >= 1 && progress <= 100) {
            notifyProgress(progress);
        }
    }

    public void cancel() {
        if (canceled) {
            return;
        }
        canceled = true;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.onCancel();
            }
        });
    }

    public void fail(final DownloadRequest request, final Throwable throwable, final int code) {
        removeFromQueue(request);
        // Only the first failure is reported; every failing request is still removed from the
        // queue before this check.
        synchronized (this) {
            if (failed) {
                return;
            }
            failed = true;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.onError(throwable, code);
            }
        });
    }

    public final void notifyProgress(final int progress) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(progress);
            }
        });
    }

    public void setQueue(DownloadQueue queue) {
        this.queue = queue;
    }

    public void removeFromQueue(DownloadRequest request) {
        if (queue != null) {
            queue.remove(request);
        }
    }

}
