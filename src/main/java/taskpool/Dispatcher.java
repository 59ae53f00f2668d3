package taskpool;

import android.text.TextUtils;

import com.didi.sdk.foundation.tts.engine.PlaybackCoordinator;
import com.didi.sdk.foundation.tts.queue.Task;

import logbridge.Logger2;

import java.util.concurrent.BlockingQueue;

/**
 * wrap tts task
 */
public final class Dispatcher extends Thread {

    public final BlockingQueue<Task<?, ?>> queue;
    // current task.
    public Task<?, ?> currentTask;
    public volatile boolean stopRequested = false;

    public volatile boolean running = false;

    public boolean isRunning() {
        return running;
    }

    public Dispatcher(BlockingQueue<Task<?, ?>> queue) {
        this.queue = queue;
    }

    public final Task<?, ?> takeTask() throws InterruptedException {
        Task<?, ?> task = queue.take();
        // Stale or cancelled tasks are discarded here and never played.
        if (task.isCanceled() || task.isTimeout()
                || task.isFinished()
                || task.isInvalid()) {
            Logger2.logInfo("Dispatcher：cancel or timeout " + task.isCanceled() + "," + task.isTimeout());
            task.onDiscarded();
            return null;
        }
        return task;
    }

    public void shutdown() {
        stopRequested = true;
        interrupt();
    }

    public Task<?, ?> getCurrentTask() {
        return currentTask;
    }

    public final void finishCurrentTask() {
        if (currentTask != null) {
            currentTask.onFinished();
            PlaybackCoordinator.completeNormalTask(currentTask.hashCode());
        }
        currentTask = null;
    }

    public final void startPlay() {
        if (currentTask != null) {
            currentTask.onStart();
            // Tasks with empty content get onStart but are not played.
            if (!TextUtils.isEmpty(currentTask.content)) {
                currentTask.play();
            }
        }
    }

    public final void endPlay() {
        try {
            // Errors are logged so one failing task does not stop the loop.
            currentTask.endPlay();
        } catch (Throwable e) {
            Logger2.logError("Dispatcher：end play error, ", e);
        }
    }

    @Override
    public void run() {
        // Runs at background priority to stay off the UI's CPU share.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        while (true) {
            try {
                Task<?, ?> task = takeTask();
                if (task == null) {
                    continue;
                }
                currentTask = task;
                PlaybackCoordinator.startNormalTask(task.hashCode());

                startPlay();
                endPlay();

                finishCurrentTask();
            } catch (InterruptedException e) {
                Logger2.logError("Dispatcher interrupted ", e);
                // An interrupt finishes the current task and clears running; the loop continues
                // unless shutdown requested it.
                finishCurrentTask();
                running = false;
                if (stopRequested)
                    return;
            }
        }
    }

    @Override
    public synchronized void start() {
        super.start();
        // Set after the thread starts, so isRunning is false until start returns.
        running = true;
    }
}
