/*
 * Runs one shared priority queue of tasks, which a Dispatcher built on that same queue consumes.
 * addTask restarts the dispatcher if it is not running, gives the task this pool and a fresh id,
 * and hands it to insertTask. insertTask compares its priority with the dispatcher's current task,
 * then appends it, replaces the current task with it, or drops it. Text tasks also get a timeout
 * estimated from their length. Cancelling works by filter over the current task and the queued
 * ones, while stopThread shuts the dispatcher down and empties both the queue and the id counter.
 */
package taskpool;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.didi.sdk.foundation.tts.queue.Priority;
import com.didi.sdk.foundation.tts.queue.Task;
import com.didi.sdk.foundation.tts.task.TtsTextTask;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import logbridge.Logger2;

public final class TaskPool {

    public final static float DEFAULT_CHAR_FACTOR = 0.6F;

    public final static int SECOND_MS = 1000;

    public final static int DEFAULT_TIMEOUT_MS = 30000;

    /**
     * Rows mean higher, equal and lower than the current task; columns are indexed by the new
     * task's priority value, which must stay within 0 to 4. A 1 cancels the current task and
     * queues the new one, a 0 queues it, and a -1 drops it.
     */
    public static final int[][] PRIORITY_TABLE = {
            {1, 0, 1, 0, 0},
            {1, 1, 1, 1, 1},
            {-1, 0, -1, 0, 0}
    };

    /**
     * Seconds of timeout per character of text; the field is static, so a change applies to every
     * pool.
     */
    public static float charFactor = DEFAULT_CHAR_FACTOR;

    public static boolean objectEquals(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public final AtomicInteger idCounter = new AtomicInteger();

    public Dispatcher dispatcher;

    public final PriorityBlockingQueue<Task<?, ?>> tasks = new PriorityBlockingQueue<>();

    /**
     * Set only after the dispatcher starts; while it is false, addTask rejects every task.
     */
    public boolean threadStarted = false;

    /**
     * Created when the class loads, and its constructor already starts the dispatcher thread.
     */
    public final static TaskPool instance = new TaskPool();

    public static TaskPool getInstance() {
        return instance;
    }

    public TaskPool() {
        startThread();
    }

    public void stopAllTasks() {
        Logger2.logInfo("TaskPool stop all task");
        for (Task task : tasks) {
            String name = task.getName();
            if (!TextUtils.isEmpty(name)) {
                if (task instanceof TtsTextTask) {
                }
            }
        }
        // The queue is cleared before the running task is cancelled, so the dispatcher finds no
        // next task to play once the cancelled one ends.
        tasks.clear();
        cancelCurrent(null);
    }

    /**
     * Logs a restart message whenever it returns false, but the restart itself is up to the
     * caller, as addTask does.
     */
    public final boolean isDispatcherAlive() {
        if (dispatcher != null && dispatcher.isRunning()) {
            return true;
        }
        Logger2.logInfo("TaskPool:  restart thread");
        return false;
    }

    public void stopTasksByTag(final Object tag) {
        Logger2.logInfo("TaskPool stop by tag " + tag);
        cancelTasks(new TaskFilter() {
            @Override
            public boolean matches(Task<?, ?> task) {
                if (tag != null) {
                    // A task matches only when tag equals its hashCode boxed as an Integer, so a
                    // tag of any other type matches nothing.
                    return objectEquals(tag, task.hashCode());
                }
                return false;
            }
        });
    }

    /**
     * The current task is tried first, and queued tasks are scanned only when it did not match, so
     * a filter that matches both cancels only the running task. Matching queued tasks are
     * cancelled where they stand, not removed, and a null filter cancels nothing.
     */
    public void cancelTasks(TaskFilter filter) {
        // must get lock firstly
        synchronized (tasks) {
            if (filter != null) {
                // current running may not be present on the queue, so cancel it
                boolean handled = cancelCurrent(filter);

                if (!handled) {
                    // cancel candidate task
                    for (Task<?, ?> task : tasks) {
                        if (filter.matches(task)) {
                            task.cancel();
                        }
                    }
                }
            }
        }
    }

    /**
     * dispatcher must be non-null here. Example: current priority 2 and new priority 3 give index
     * 1, and PRIORITY_TABLE[1][3] is 1, so the current task is cancelled and the new one queued. A
     * lower new priority of 0 gives PRIORITY_TABLE[2][0], which is -1, so the task is dropped.
     */
    public final <I, O> Task<I, O> insertTask(Task<I, O> task) {
        Task curTask = dispatcher.getCurrentTask();
        int status = 0;
        if (curTask != null) {
            Priority taskPriority = task.getPriority();
            Priority curTaskPriority = curTask.getPriority();
            int index;
            if (taskPriority.getValue() > curTaskPriority.getValue()) {
                // higher
                index = 1;
            } else if (taskPriority.getValue() == curTaskPriority.getValue()) {
                // equal
                index = 0;
            } else {
                // lower
                index = 2;
            }
            status = PRIORITY_TABLE[index][task.getPriority().getValue()];
            int size = tasks.size();
            Logger2.logInfo("TaskPool currentTaskPriority:" + curTaskPriority + ", taskPriority:" + taskPriority + "，状态 " + status + "， size " + size);
            if (status == 1) {
                // replace the current task
                Logger2.logInfo("TaskPool: data break");
                curTask.cancel();
                tasks.add(task);
            }
            // A dropped task is never queued, so null is returned as for other rejected tasks.
            if (status == -1) {
                Logger2.logInfo("TaskPool: data throw");
                return null;
            }
        }
        // append by default
        if (status == 0) {
            tasks.add(task);
        }

        if (task instanceof TtsTextTask) {
            String text = ((TtsTextTask) task).getText();
            // 估算一个超时时间
            double time;
            if (text != null) {
                // 根据字数决定超时时间，不精确
                time = Math.ceil(text.length() * charFactor);
            } else {
                // The default is in milliseconds, so it is converted to seconds before the
                // multiplication by SECOND_MS below.
                time = DEFAULT_TIMEOUT_MS / (double) SECOND_MS;
            }
            task.setTimeout((long) (time * SECOND_MS), TimeUnit.MILLISECONDS);
        }

        return task;
    }

    /**
     * Ids restart at 1 after each stopThread, since it resets the counter to 0.
     */
    public final int nextTaskId() {
        return idCounter.incrementAndGet();
    }

    /**
     * Returns true only when a running task exists and matches; a null filter cancels whatever
     * task is running.
     */
    public final boolean cancelCurrent(TaskFilter filter) {
        if (dispatcher != null) {
            Task curTask = dispatcher.getCurrentTask();
            if (curTask != null) {
                if (filter == null || filter.matches(curTask)) {
                    curTask.cancel();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Also called at the start of startThread, so every restart throws away the queued tasks and
     * resets the ids.
     */
    public synchronized void stopThread() {
        threadStarted = false;
        if (dispatcher != null) {
            dispatcher.shutdown();
        }
        tasks.clear();
        idCounter.set(0);
        Logger2.logInfo("TaskPool: stop thread");
    }

    /**
     * start schedule thread
     */
    public final synchronized void startThread() {
        stopThread();
        try {
            dispatcher = new Dispatcher(tasks);
            dispatcher.start();
            threadStarted = true;
        } catch (Exception e) {
            Logger2.logError("TaskPool: failed to start thread. ", e);
            // After a failed start threadStarted stays false, so addTask returns null until a
            // later restart succeeds.
            stopThread();
        }
    }

    public List<Task<?, ?>> getAllTasks() {
        return filterTasks(new TaskFilter() {
            @Override
            public boolean matches(Task<?, ?> task) {
                return true;
            }
        });
    }

    public List<Task<?, ?>> getTasksByTag(final Object tag) {
        return filterTasks(new TaskFilter() {
            @Override
            public boolean matches(Task<?, ?> task) {
                return objectEquals(task.hashCode(), tag);
            }
        });
    }

    /**
     * Only queued tasks are scanned, and the dispatcher's current task is not consulted; the
     * result is a new list.
     */
    public List<Task<?, ?>> filterTasks(TaskFilter filter) {
        List<Task<?, ?>> list = new LinkedList<>();
        synchronized (tasks) {
            for (Task<?, ?> task : tasks) {
                if (filter.matches(task)) {
                    list.add(task);
                }
            }
        }
        return list;

    }

    /**
     * add task
     */
    @Nullable
    public <I, O> Task<I, O> addTask(Task<I, O> task) {
        if (!isDispatcherAlive()) {
            startThread();
        }
        if (task == null) {
            return null;
        }
        if (!threadStarted) {
            return null;
        }

        // do not add task when priority is invalid.
        if (task.getPriority().getValue() == Priority.INVALID.getValue()) {
            return null;
        }
        task.setTaskPool(this);

        task.setId(nextTaskId());

        return insertTask(task);
    }

    public interface TaskFilter {
        boolean matches(Task<?, ?> task);
    }
}
