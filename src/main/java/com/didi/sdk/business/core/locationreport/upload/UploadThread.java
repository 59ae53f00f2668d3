/*
 * Runs location-report upload tasks one at a time on a dedicated background looper thread. At
 * class load a read-only map is built from every task that ComponentRegistry returns and that
 * carries AutoRegister, keyed by the annotation's alias. post wraps an Intent in a message, and
 * the handler hands it to handleIntent on this thread, which picks the task by the intent's action
 * and runs it with the app context and the intent extras. shutdown quits the looper and clears the
 * field that post checks, so later posts are dropped.
 */
package com.didi.sdk.business.core.locationreport.upload;

import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.core.locationreport.LocationReportBusinessServiceProviderImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import registry.ComponentRegistry;
import register.AutoRegister;

@SuppressWarnings("FieldCanBeLocal")
class UploadThread extends HandlerThread {
    public static final String TAG = "UploadThread";

    /**
     * Volatile because shutdown sets it to null, and post reads it on another thread to decide
     * whether to queue.
     */
    public volatile Looper looper;

    public final Handler handler;

    /**
     * Maps each alias to a task instance; tasks without AutoRegister are skipped.
     */
    public static final Map<String, UploadTask> TASK_MAP;
    // 按注解中的 action 别名收集上报任务
    static {
        Map<String, UploadTask> map = new HashMap<>();
        for (UploadTask t : ComponentRegistry.getAll(UploadTask.class)) {
            Class<? extends UploadTask> clazz = t.getClass();
            if (clazz.isAnnotationPresent(AutoRegister.class)) {
                AutoRegister anno = clazz.getAnnotation(AutoRegister.class);
                String alias = anno.alias();
                LocationReportBusinessServiceProviderImpl.log(UploadThread.TAG, "加载到坐标流上报任务：ACTION: " + alias + ", TASK: " + clazz.getName());
                // If two tasks share an alias, the one that comes later from getAll replaces the
                // earlier one.
                map.put(anno.alias(), t);
            }
        }
        // Read-only once class initialization ends, so handleIntent can read it on the upload
        // thread without locking.
        TASK_MAP = Collections.unmodifiableMap(map);
    }

    public UploadThread() {
        super(TAG, Process.THREAD_PRIORITY_URGENT_DISPLAY);
        // start must come before getLooper, which blocks until the new thread has made its looper,
        // so the handler below is bound to this thread.
        start();

        looper = getLooper();
        handler = new Handler(looper) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                handleIntent((Intent) msg.obj);
            }
        };
    }

    /**
     * Synchronized with shutdown, so a post sees either a live looper or null, never a looper
     * caught between quitting and clearing.
     */
    public synchronized void post(final Intent intent) {
        if (looper == null) {
            LocationReportBusinessServiceProviderImpl.log(TAG, "坐标流上报线程 -> 收到\"坐标流/基本信息\"上报消息，但意图为空！！");
            return;
        }
        // The intent rides as msg.obj with what = 0; handleMessage casts it back.
        Message msg = handler.obtainMessage(0, intent);
        msg.sendToTarget();
    }

    /**
     * Runs on the upload thread. It returns early on a null intent, a null action or an action
     * with no map entry, and it catches task exceptions so a failing task does not end the looper
     * thread.
     */
    public final void handleIntent(final Intent intent) {
        if (intent == null || intent.getAction() == null) {
            LocationReportBusinessServiceProviderImpl.log(TAG, "坐标流上报线程 -> 取消触发上报任务（意图/action为空）");
            return;
        }
        String action = intent.getAction();
        if (!TASK_MAP.containsKey(action)) {
            LocationReportBusinessServiceProviderImpl.log(TAG, "坐标流上报线程 -> 取消触发上报任务（未知action：" + action + "）");
            return;
        }
        try {
            UploadTask task = TASK_MAP.get(action);
            if (task != null) {
                task.execute(AppContextProvider.getInstance().getAppContext(), intent.getExtras());
            }
        } catch (Exception e) {
            LocationReportBusinessServiceProviderImpl.log(TAG, "坐标流上报线程 -> 上报任务异常 ", e);
        }
    }

    public synchronized void shutdown() {
        looper.quitSafely();
        looper = null;
        LocationReportBusinessServiceProviderImpl.log(TAG, "坐标流上报线程 -> 结束");
    }
}
