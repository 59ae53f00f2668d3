/*
 * Drives a subclass's tick on the handler from HandlerHolder: start posts tickRunnable after the
 * start delay from MonitorConfig, and each run calls tick and then re-posts itself every interval
 * milliseconds while running is true. stop clears the flag and removes any pending post.
 */
package c20;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class PeriodicTask {

    /**
     * Used in place of a zero interval; postDelayed reads it as milliseconds.
     */
    public static final int DEFAULT_INTERVAL = 300;

    public long interval;
    public AtomicBoolean running;
    public Runnable tickRunnable;

    public PeriodicTask(long interval) {
        this.running = new AtomicBoolean(false);
        this.tickRunnable = new Runnable() {
            @Override
            public void run() {
                PeriodicTask.this.tick();
                // Reschedule itself for as long as the task is running
                if (PeriodicTask.this.running.get()) {
                        HandlerHolder.getHandler().postDelayed(PeriodicTask.this.tickRunnable, PeriodicTask.this.interval);
                }
            }
        };
        // An interval of 0 falls back to the default
        if (0 == interval) {
            interval = DEFAULT_INTERVAL;
        }
        this.interval = interval;
    }

    public void start() {
        if (!running.get()) {
            running.set(true);
            // Removing first keeps a second copy of tickRunnable from being queued next to one
            // already pending.
            HandlerHolder.getHandler().removeCallbacks(tickRunnable);
            HandlerHolder.getHandler().postDelayed(tickRunnable, MonitorConfig.getInstance().getStartDelay());
        }
    }

    public void stop() {
        if (running.get()) {
            running.set(false);
            HandlerHolder.getHandler().removeCallbacks(tickRunnable);
        }
    }

    public abstract void tick();

}
