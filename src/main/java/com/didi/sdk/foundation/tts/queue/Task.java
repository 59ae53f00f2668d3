package com.didi.sdk.foundation.tts.queue;

import java.util.concurrent.TimeUnit;

import taskpool.TaskPool;

/**
 * One entry of the playback queue (taskpool.TaskPool): its content, priority and id, and the states
 * the queue's dispatcher reads (cancelled, timed out, finished). The dispatcher takes the highest
 * priority first, and tasks of one priority in the order they were added; it calls {@link #onStart},
 * {@link #play}, then {@link #endPlay}, which returns once the playback is over, and
 * {@link #onFinished}. I is what the task was given, O what it reports.
 */
public abstract class Task<I, O> implements Comparable<Task<?, ?>> {

    /** The text the dispatcher plays; an empty one is started but not played. */
    public String content;
    protected final I input;
    private final Priority priority;
    private final long createdAt = System.currentTimeMillis();
    private volatile long timeoutMs;
    private volatile boolean canceled;
    private volatile boolean finished;
    private int id;
    private TaskPool taskPool;

    protected Task(I input, String content, Priority priority) {
        this.input = input;
        this.content = content;
        this.priority = priority == null ? Priority.INVALID : priority;
    }

    public Priority getPriority() {
        return priority;
    }

    public String getName() {
        return getClass().getSimpleName() + "#" + id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTaskPool(TaskPool taskPool) {
        this.taskPool = taskPool;
    }

    public TaskPool getTaskPool() {
        return taskPool;
    }

    /** The task is dropped when it has not played within this time from its creation (0: never). */
    public void setTimeout(long duration, TimeUnit unit) {
        this.timeoutMs = unit.toMillis(duration);
    }

    public boolean isTimeout() {
        return timeoutMs > 0 && System.currentTimeMillis() - createdAt > timeoutMs;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public boolean isFinished() {
        return finished;
    }

    /** A task with nothing to play and no priority is invalid. */
    public boolean isInvalid() {
        return priority == Priority.INVALID;
    }

    /** Cancels the task: a queued one is discarded, a playing one stops. */
    public void cancel() {
        if (!canceled && !finished) {
            canceled = true;
            onCanceled();
        }
    }

    public final void onFinished() {
        if (!finished) {
            finished = true;
            onEnd(canceled);
        }
    }

    /** The dispatcher took it off the queue without playing it (cancelled or too late). */
    public void onDiscarded() {
        finished = true;
        onEnd(true);
    }

    public abstract void onStart();

    /** Starts the playback. */
    public abstract void play();

    /** Waits until the playback that {@link #play} started is over. */
    public abstract void endPlay();

    protected abstract void onCanceled();

    /** The task is over; interrupted when it was cancelled or discarded. */
    protected abstract void onEnd(boolean interrupted);

    @Override
    public int compareTo(Task<?, ?> other) {
        if (priority.getValue() != other.priority.getValue()) {
            return other.priority.getValue() - priority.getValue();
        }
        return Integer.compare(id, other.id);
    }
}
