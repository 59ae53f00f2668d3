/*
 * Holds download requests in a priority queue that a fixed set of DownloadThread workers drain,
 * and tracks every added request in a synchronized set used for duplicate checks, progress totals
 * and cancellation. startDispatchers creates the workers, all sharing pendingQueue, the factory,
 * the DAO and the context. add puts a request in both collections and links the request's task
 * back to this queue. remove drops a request from the tracking set only.
 */
package n00;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;

import m00.DownloadDao;
import z50.Logger;

public class DownloadQueue {

    public static final String TAG = "UpgradeSDK_RequestQueue";
    //分发线程的个数
    public DownloadThread[] threads;

    public Set<DownloadRequest> tasks;

    public PriorityBlockingQueue<DownloadRequest> pendingQueue;

    public Connection.Factory factory;

    public DownloadDao dao;

    public Context context;

    public DownloadQueue(int threadCount, Connection.Factory factory, DownloadDao dao, Context context) {
        tasks = Collections.synchronizedSet(new HashSet<DownloadRequest>());
        // The capacity of 4 is only a starting size, because a PriorityBlockingQueue grows as
        // needed and add never blocks.
        pendingQueue = new PriorityBlockingQueue<>(4);
        threads = new DownloadThread[threadCount];
        this.dao = dao;
        this.factory = factory;
        this.context = context;
    }

    //当前的任务是否已经存在
    public boolean isDuplicate(DownloadRequest request) {
        // Iterating a copy means threads that add or remove tasks during the loop cannot break it.
        List<DownloadRequest> copyList = new ArrayList<>(tasks);
        for (DownloadRequest req : copyList) {
            if (req == null) {
                continue;
            }
            if (request.getUrl().endsWith(req.getUrl())) {
                return true;
            }
        }
        return false;
    }

    public void startDispatchers() {
        // Existing workers are cancelled first, so a second call does not leave old threads taking
        // from the same pendingQueue.
        stopDispatchers();
        DownloadThread thread;
        for (int i = 0; i < threads.length; i++) {
            thread = new DownloadThread(pendingQueue, factory, i, dao, context);
            threads[i] = thread;
            thread.start();
        }
    }

    public void cancelAll() {
        Logger.log(TAG, "取消" + tasks.size() + "个下载任务");
        List<DownloadRequest> copyList = new ArrayList<>(tasks);
        for (DownloadRequest request : copyList) {
            request.cancel();
        }
        // Requests are cancelled before the set is cleared, so every tracked request receives
        // cancel.
        tasks.clear();
    }

    public void stopDispatchers() {
        for (DownloadThread thread : threads) {
            if (thread != null) {
                thread.cancel();
            }
        }
    }

    /**
     * Returns the sum of each tracked request's DownloadInfo progress, or 0 when nothing is
     * tracked.
     */
    public long getTotalProgress() {
        if (tasks.size() == 0) {
            return 0;
        }
        long p = 0;
        synchronized (this) {
            List<DownloadRequest> copyList = new ArrayList<>(tasks);
            for (DownloadRequest request : copyList) {
                if (request != null) {
                    p += request.getDownloadInfo().progress;
                }
            }
        }
        return p;
    }

    public void add(DownloadRequest request) {
        pendingQueue.add(request);
        tasks.add(request);
        // The shared task gets a back-reference to this queue.
        request.getTask().setQueue(this);
    }

    public void remove(DownloadRequest request) {
        synchronized (tasks) {
            // tasks.remove returns whether the request was present, and that value is logged.
            Logger.log(TAG, "移除下载任务" + tasks.remove(request) + " " + request);
        }
    }
}
