/*
 * Runs one worker thread that drains two queues: SecurityMessages, which go to SecurityLib.report,
 * and plain Runnables. Producers add under lock and signal notEmpty. The worker waits on notEmpty,
 * takes one item with messages ahead of tasks, and runs it after releasing the lock, swallowing
 * any Throwable. post and postTask drop items while no thread exists, whereas runWhenReady parks
 * them in pendingTasks until start forwards them. stop clears both queues and sets thread to null,
 * which makes the worker return.
 */
package com.didi.security.wireless;

import android.content.Context;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 安全消息控制器
 */
public class SecurityController {

    /**
     * Read only in start, so it must be set before the thread is created to take effect.
     */
    public static boolean highPriority;

    public ReentrantLock lock = new ReentrantLock();
    public Condition notEmpty = lock.newCondition();
    public Context context;
    /**
     * The worker keeps looping only while this field still refers to its own thread, so after stop
     * and a new start the old worker exits on its next check.
     */
    public volatile Thread thread;
    public volatile boolean stopped = false;
    public Queue<SecurityMessage> messageQueue = new LinkedList<>();
    public Queue<Runnable> taskQueue = new LinkedList<>();
    /** Tasks handed to runWhenReady before the worker started; start hands them to it. */
    public Queue<Runnable> pendingTasks = new LinkedList<>();
    public Runnable worker = new Runnable() {
        @Override
        public void run() {
            while (!stopped && thread == Thread.currentThread()) {
                lock.lock();
                Runnable runnable = null;
                SecurityMessage message = null;
                try {
                    // An InterruptedException leaves both message and runnable null, and the outer
                    // loop checks its conditions again.
                    while (!stopped && thread == Thread.currentThread() && messageQueue.isEmpty()
                            && taskQueue.isEmpty()) {
                        notEmpty.await();
                    }
                    if (thread != Thread.currentThread()) {
                        return;
                    }
                    // 处理消息
                    if (!messageQueue.isEmpty()) {
                        message = messageQueue.poll();
                    } else if (!taskQueue.isEmpty()) {
                        runnable = taskQueue.poll();
                    }
                } catch (InterruptedException e) {
                } finally {
                    lock.unlock();
                }
                // 在解锁的情况下执行
                try {
                    if (runnable != null) {
                        runnable.run();
                    } else if (message != null) {
                        dispatch(message);
                    }
                } catch (Throwable e) {
                }
            }
        }
    };

    public static SecurityController getInstance() {
        return SingletonClassInstance.getInstance();
    }

    /**
     * 设置优先级（WSG线程做为第一优先级）
     *
     * @param high boolean
     */
    public static void setHighPriority(boolean high) {
        SecurityController.highPriority = high;
    }

    /**
     * 启动处理线程
     */
    public final void start() {
        // Calling it again while a thread exists does nothing.
        if (thread != null) {
            return;
        }
        stopped = false;
        thread = new Thread(worker);
        thread.setName("WSGController");
        if (highPriority) {
            thread.setPriority(Thread.MAX_PRIORITY);
        }
        thread.start();
        Logger.debug("Controller", "start only Once");
        // The drain runs under the same monitor runWhenReady uses, and thread is already set, so
        // the loop forwards every task parked before start.
        synchronized (pendingTasks) {
            while (!pendingTasks.isEmpty()) {
                postTask(pendingTasks.poll());
            }
        }
    }

    /**
     * 停止处理线程
     */
    public final void stop() {
        if (thread == null) {
            return;
        }
        // The signal wakes a waiting worker so it sees stopped; anything still queued is
        // discarded.
        stopped = true;
        lock.lock();
        notEmpty.signal();
        messageQueue.clear();
        taskQueue.clear();
        lock.unlock();
        // With thread null, post and postTask drop their input and start can create a fresh
        // worker.
        thread = null;
    }

    /**
     * 发送一条消息
     *
     * @param message SecurityMessage
     */
    public void post(SecurityMessage message) {
        if (thread == null) {
            return;
        }
        lock.lock();
        messageQueue.add(message);
        notEmpty.signal();
        lock.unlock();
    }

    public void postTask(Runnable task) {
        if (thread == null) {
            return;
        }
        lock.lock();
        taskQueue.add(task);
        notEmpty.signal();
        lock.unlock();
    }

    /**
     * Runs the task on the worker once it runs: at once when it has started, else when start is
     * called.
     */
    public void runWhenReady(Runnable task) {
        // Checks thread under the pendingTasks monitor so that a task is either parked before
        // start drains the queue or posted after start has begun.
        synchronized (pendingTasks) {
            if (thread == null) {
                pendingTasks.add(task);
                return;
            }
        }
        postTask(task);
    }

    /**
     * 分发一条消息
     *
     * @param message SecurityMessage
     */
    public final void dispatch(SecurityMessage message) {
        SecurityLib.report(message.msgType, message.bizSource, message.eventType, message.eventData);
    }

    /**
     * 初始化
     *
     * @param ctx Context
     */
    public void init(Context ctx) {
        // Only the first call stores a context and starts the worker; later calls do nothing.
        if (context == null) {
            this.context = ctx;
            start();
        }
    }

    public static class SingletonClassInstance {
        public static final SecurityController INSTANCE = new SecurityController();

        private SingletonClassInstance() {
        }

        public static SecurityController getInstance() {
            return SingletonClassInstance.INSTANCE;
        }
    }
}
