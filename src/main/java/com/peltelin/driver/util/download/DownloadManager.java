/*
 * Keeps one running download in currentTask plus a waiting queue and a stopped queue, all matched
 * by URL ignoring case. It drives DownloadService by starting it with intents whose action is
 * add_task, del_task or stop_task and whose down_param extra is the task's DownloadParam. The
 * service reports back through a local broadcast, which the receiver registered in the constructor
 * turns into listener callbacks and queue moves. After complete, stop, error or delete it clears
 * currentTask and calls startNextTask, so the oldest waiting task runs next. Stopping or removing
 * the running task only sends a request; the fields change when the broadcast arrives.
 */
package com.peltelin.driver.util.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.AppLogger;
import com.peltelin.driver.R;

import java.io.File;
import java.util.Iterator;
import java.util.Vector;

/**
 * 下载管理
 */

public final class DownloadManager {
    /**
     * Set by getInstance; the instance keeps only the application context taken in the
     * constructor.
     */
    @SuppressLint("StaticFieldLeak")
    public static DownloadManager sInstance;
    /** 当前任务，只有一个 */
    public volatile DownloadTask currentTask;
    /** 等待队列，可以进入下一步任务 */
    public Vector<DownloadTask> waitingTasks = new Vector<>();
    /** 停止队列，需要恢复时，放到等待队列  */
    public Vector<DownloadTask> stoppedTasks = new Vector<>();
    /** 下载进度，状态回调 */
    public DownloadListener listener;
    /**
     * Application context, used to read strings, start DownloadService and register the broadcast
     * receiver.
     */
    public final Context context;

    /**
     * 获取单例实例
     * @param context 上下文
     * @return DownloadManager
     */
    public synchronized static DownloadManager getInstance(Context context) {
        // Created lazily under the class lock, so the first caller's context is the one kept and
        // later context arguments are ignored.
        if (null == sInstance) {
            sInstance = new DownloadManager(context);
        }
        return sInstance;
    }

    /**
     * 构造
     * @param context 上下文
     */
    public DownloadManager(Context context) {
        // Every instance built, including ones made with the public constructor outside
        // getInstance, registers its own receiver for download_progress_action.
        this.context = context.getApplicationContext();
        //注册本地下载广播接收器
        LocalBroadcastManager.getInstance(this.context).registerReceiver(progressReceiver, new IntentFilter("download_progress_action"));
    }

    /**
     * 发起新的下载任务，如果之前已有任务，则进入等待队列
     * @param targetUrl 下载地址
     * @param savePath 保存地址
     * @return 任务已存在时返回提示文案，否则为 null
     */
    public String addTask(String targetUrl, String savePath) {
        if (null != currentTask && targetUrl.equalsIgnoreCase(currentTask.mDownParam.getUrl())) {
            return context.getString(R.string.hh_main_same_task_exists);
        }
        if (!waitingTasks.isEmpty()) {
            for (DownloadTask t : waitingTasks) {
                if (targetUrl.equalsIgnoreCase(t.mDownParam.getUrl())) {
                    return context.getString(R.string.hh_main_same_task_exists);
                }
            }
        }
        if (stoppedTasks.size() > 0) {
            for (DownloadTask t : stoppedTasks) {
                if (targetUrl.equalsIgnoreCase(t.mDownParam.getUrl())) {
                    return context.getString(R.string.hh_main_same_task_exists);
                }
            }
        }
        DownloadTask newTask = new DownloadTask();
        newTask.mDownParam = new DownloadParam(targetUrl, savePath);
        // With no running task the new one is marked RUNNING and handed to the service at once;
        // otherwise it is appended and waits for startNextTask.
        if (null == currentTask) {
            currentTask = newTask;
            currentTask.mState = DownloadService.DownloadState.RUNNING;
            Intent intent = new Intent(context, DownloadService.class);
            intent.setAction("add_task");
            intent.putExtra("down_param", currentTask.mDownParam);
            context.startService(intent);
        } else {
            waitingTasks.add(newTask);
        }
        return null;
    }

    /**
     * 查找Task实例，依次查找当前任务、等待队列、停止队列
     * @param targetUrl 下载地址
     * @return DownloadTask
     */
    public DownloadTask findTask(String targetUrl) {
        // Searches in the order running, waiting, stopped and returns the first case-insensitive
        // match, or null when the URL is in none of them.
        if (null != currentTask && targetUrl.equalsIgnoreCase(currentTask.mDownParam.getUrl())) {
            return currentTask;
        }
        if (!waitingTasks.isEmpty()) {
            for (DownloadTask t : waitingTasks) {
                if (targetUrl.equalsIgnoreCase(t.mDownParam.getUrl())) {
                    return t;
                }
            }
        }
        if (!stoppedTasks.isEmpty()) {
            for (DownloadTask t : stoppedTasks) {
                if (targetUrl.equalsIgnoreCase(t.mDownParam.getUrl())) {
                    return t;
                }
            }
        }
        return null;
    }

    /**
     * 开始下一个任务
     */
    public final void startNextTask() {
        // Does nothing while a task is still running; otherwise removes index 0, so the waiting
        // queue runs first in, first out.
        if (null == currentTask && !waitingTasks.isEmpty()) {// 开始下一个任务
            currentTask = waitingTasks.remove(0);
            currentTask.mState = DownloadService.DownloadState.RUNNING;
            Intent intent = new Intent(context, DownloadService.class);
            intent.setAction("add_task");
            intent.putExtra("down_param", currentTask.mDownParam);
            context.startService(intent);
        }
    }

    /**
     * 删除某个下载任务
     * @param targetUrl 下载地址
     */
    public void removeTask(String targetUrl) {
        // The running task is only asked to be deleted; currentTask is cleared later when the
        // service broadcasts msg_type 5.
        if (null != currentTask && targetUrl.equalsIgnoreCase(currentTask.mDownParam.getUrl())) {//先处理当前任务
            Intent intent = new Intent(context, DownloadService.class);
            intent.setAction("del_task");
            intent.putExtra("down_param", currentTask.mDownParam);
            context.startService(intent);
            return;
        }

        if (!waitingTasks.isEmpty()) {// 然后在等待队列中查找
            // Removing through the iterator avoids the ConcurrentModificationException that
            // removing from the Vector inside a for-each would throw; only the first match is
            // removed.
            Iterator<DownloadTask> iterator = waitingTasks.iterator();//使用迭代器的删除方法删除
            while (iterator.hasNext()) {
                DownloadTask task = iterator.next();
                if (targetUrl.equalsIgnoreCase(task.mDownParam.getUrl())) {
                    iterator.remove();
                    String path = DownloadService.getSavedPath(context, task.mDownParam.getUrl());
                    // The partial file and its record are removed only when the service has a
                    // saved path for this URL.
                    if (!TextUtils.isEmpty(path)) {
                        File file = new File(path);
                        file.delete();
                        DownloadService.removeDownloadRecord(context, targetUrl);
                    }
                    return;
                }
            }
        }
        // Same removal as the waiting queue, for tasks that were stopped or failed.
        if (!stoppedTasks.isEmpty()) {// 然后在暂停队列中查找
            Iterator<DownloadTask> iterator = stoppedTasks.iterator();//使用迭代器的删除方法删除
            while (iterator.hasNext()) {
                DownloadTask task = iterator.next();
                if (targetUrl.equalsIgnoreCase(task.mDownParam.getUrl())) {
                    iterator.remove();
                    String path = DownloadService.getSavedPath(context, task.mDownParam.getUrl());
                    if (!TextUtils.isEmpty(path)) {
                        File file = new File(path);
                        file.delete();
                        DownloadService.removeDownloadRecord(context, targetUrl);
                    }
                    return;
                }
            }
        }
    }

    /**
     * 停止下载某个任务
     * @param targetUrl 下载地址
     */
    public void stopTask(String targetUrl) {
        // With nothing running the method returns without looking at the waiting queue.
        if (null == currentTask) {
            return;
        }
        // A running task is stopped by the service; it moves to stoppedTasks only when msg_type 3
        // arrives.
        if (targetUrl.equalsIgnoreCase(currentTask.mDownParam.getUrl())) {
            Intent intent = new Intent(context, DownloadService.class);
            intent.setAction("stop_task");
            intent.putExtra("down_param", currentTask.mDownParam);
            context.startService(intent);
            return;
        }
        // A waiting task has not been sent to the service yet, so it moves straight to
        // stoppedTasks marked STOP without a service call.
        if (!waitingTasks.isEmpty()) {
            Iterator<DownloadTask> iterator = waitingTasks.iterator();//使用迭代器的删除方法删除
            while (iterator.hasNext()) {
                DownloadTask task = iterator.next();
                if (targetUrl.equalsIgnoreCase(task.mDownParam.getUrl())) {
                    iterator.remove();
                    task.mState = DownloadService.DownloadState.STOP;
                    stoppedTasks.add(task);
                    return;
                }
            }
        }
    }

    /**
     * 恢复下载任务
     * @param targetUrl 下载地址
     */
    public void resumeTask(String targetUrl) {
        // Only stopped tasks can be resumed. If nothing is running, the task becomes current and
        // is sent with add_task. Otherwise it goes to the end of the waiting queue as IDLE.
        // Example: running B, waiting [C], stopped [A]; resuming A gives waiting [C, A].
        if (!stoppedTasks.isEmpty()) {
            Iterator<DownloadTask> iterator = stoppedTasks.iterator();//使用迭代器的删除方法删除
            while (iterator.hasNext()) {
                DownloadTask task = iterator.next();
                if (targetUrl.equalsIgnoreCase(task.mDownParam.getUrl())) {
                    iterator.remove();
                    if (null == currentTask) {
                        currentTask = task;
                        currentTask.mState = DownloadService.DownloadState.RUNNING;
                        Intent intent = new Intent(context, DownloadService.class);
                        intent.setAction("add_task");
                        intent.putExtra("down_param", currentTask.mDownParam);
                        context.startService(intent);
                    } else {
                        task.mState = DownloadService.DownloadState.IDLE;
                        waitingTasks.add(task);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Holds one listener; a new call replaces the old one, and null turns callbacks off while
     * queue bookkeeping still runs.
     */
    public void setListener(DownloadListener newListener) {
        this.listener = newListener;
    }

    /**
     * 下载进度消息接收器
     */
    public DownloadService.ProgressReceiver progressReceiver = new DownloadService.ProgressReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equalsIgnoreCase("download_progress_action")) {
                // A missing msg_type reads as 0, which matches no branch and is ignored.
                int msgType = intent.getIntExtra("msg_type", 0);
                if (msgType == 1) {// 进度更新
                    if (null != listener) {
                        String targetUrl = intent.getStringExtra("down_url");
                        // Missing extras read as 0; the listener receives total before progress,
                        // the reverse of the extra order.
                        long progress = intent.getLongExtra("task_progress", 0);
                        long total = intent.getLongExtra("task_total", 0);
                        listener.onProgress(targetUrl, total, progress);
                    }
                } else if (msgType == 2) {// 文件下载完毕
                    // Branches 2 to 5 update the queues whether or not a listener is set, and they
                    // need currentTask to be non-null when the broadcast arrives.
                    if (null != listener) {
                        AppLogger.getLogger().log("DownloadListener onComplete ---> DONE");
                        String targetUrl = intent.getStringExtra("down_url");
                        listener.onComplete(targetUrl);
                    }
                    // A completed task is marked DELETE and dropped from every queue, so adding
                    // the same URL later is accepted as a new task.
                    currentTask.mState = DownloadService.DownloadState.DELETE;
                    currentTask = null;
                    startNextTask();
                } else if (msgType == 3) {// 文件下载停止
                    if (null != listener) {
                        String targetUrl = intent.getStringExtra("down_url");
                        listener.onStop(targetUrl);
                    }
                    // Stop and error are handled alike: the task joins stoppedTasks, where
                    // resumeTask can restart it and removeTask can delete its file.
                    currentTask.mState = DownloadService.DownloadState.STOP;
                    stoppedTasks.add(currentTask);
                    currentTask = null;
                    startNextTask();
                } else if (msgType == 4) {// 文件下载出错
                    if (null != listener) {
                        String targetUrl = intent.getStringExtra("down_url");
                        String msg = intent.getStringExtra("err_msg");
                        listener.onError(targetUrl, msg);
                    }
                    currentTask.mState = DownloadService.DownloadState.STOP;
                    stoppedTasks.add(currentTask);
                    currentTask = null;
                    startNextTask();
                } else if (msgType == 5) {// 文件已删除
                    if (null != listener) {
                        String targetUrl = intent.getStringExtra("down_url");
                        listener.onDelete(targetUrl);
                    }
                    // A deleted task is dropped from every queue, as after completion.
                    currentTask.mState = DownloadService.DownloadState.DELETE;
                    currentTask = null;
                    startNextTask();
                }
            }
        }
    };

    /**
     * Each callback receives the URL from the broadcast's down_url extra, which is null when that
     * extra is missing.
     */
    public interface DownloadListener {
        /**
         * 更新下载进度
         * @param url      下载任务地址
         * @param total    总字节
         * @param progress 每次进度
         */
        void onProgress(String url, long total, long progress);

        /**
         * 回调下载完成
         * @param url 下载任务地址
         */
        void onComplete(String url);

        /**
         * 回调停止下载
         * @param url 地址
         */
        void onStop(String url);

        /**
         * 回调下载出错
         * @param url 地址
         * @param error 错误
         */
        void onError(String url, String error);

        /**
         * 回调删除任务
         * @param url 地址
         */
        void onDelete(String url);
    }
}
