/*
 * Wraps one process-wide single-thread scheduled executor and schedules one-shot or fixed-rate
 * tasks on it, with all times in milliseconds. The executor is built when the first runner is
 * constructed, and getInstance returns a lazily created runner.
 */
package z20;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 定时任务执行器
 * 方法并不安全
 */
public class ScheduledRunner {

    public static ScheduledRunner instance;
    public static ScheduledExecutorService executor;

    public ScheduledRunner() {
        init();
    }

    public static ScheduledRunner getInstance() {
        if (instance == null) {
            instance = new ScheduledRunner();
        }
        return instance;
    }

    public void schedule(Runnable runnable, long delay) {
        executor.schedule(runnable, delay, TimeUnit.MILLISECONDS);
    }

    public final void init() {
        synchronized (ScheduledRunner.class) {
            // The executor is static and is built only when absent, under the class lock, so every
            // runner instance shares that one executor.
            if (null == executor) {
                executor = ThreadPoolFactory.Builder.scheduled(1).buildScheduledExecutor();
            }
        }
    }

    public void scheduleAtFixedRate(Runnable runnable, long initialDelay, long periodMs) {
        // initialDelay is also read as milliseconds, like the period.
        executor.scheduleAtFixedRate(runnable, initialDelay, periodMs, TimeUnit.MILLISECONDS);
    }
}
