/*
 * Builds an UpdateTimer for a task with a 60-second period and forwards pause, start, stop and
 * state queries to it. A null timer reads as inactive and cancelled.
 */
package d5;

public class TimerWrapper {
    public static final int DEFAULT_TIMEOUT_MILLIS = 60000;
    public UpdateTimer timer;

    public TimerWrapper(Runnable task) {
        timer = new UpdateTimer(task);
        timer.setTimeoutMillis(DEFAULT_TIMEOUT_MILLIS);
        // The flags start cleared, so isCancelled reads false until stop is called.
        timer.reset();
    }

    public void setPaused(boolean value) {
        if (timer != null) {
            timer.setPaused(value);
        }
    }

    public boolean isActive() {
        return timer != null && timer.isActive();
    }

    public void start() {
        if (timer != null) {
            timer.start();
        }
    }

    public boolean isCancelled() {
        return timer == null || timer.isCancelled();
    }

    public void stop() {
        if (timer != null) {
            timer.stop();
        }
    }
}
