/*
 * Runs a task repeatedly on one background thread, waiting up to mTimeoutMillis on mLock between
 * runs. start marks the timer active and launches a LooperThread if none is live; setPaused and
 * wakeLooper notify mLock so the wait ends early. stop cancels the current looper, which exits
 * once its wait returns. The flags are plain fields written by callers and read by the looper.
 */
package d5;

import android.os.Process;

public class UpdateTimer {

    private static final long TIMEOUT_MILLIS = 60000;
    public long mTimeoutMillis = TIMEOUT_MILLIS;
    public LooperThread mLooperThread;
    public Object mLock = new Object();
    public boolean active = false;
    public boolean cancelled;
    public boolean mPaused;
    public Runnable task;

    public class LooperThread extends Thread {
        public boolean cancelled = false;

        public LooperThread() {
            super("TrafficUpdateLooperThread");
        }

        public void cancel() {
            cancelled = true;
            wake();
        }

        public void wake() {
            synchronized (mLock) {
                mLock.notify();
            }
        }

        @Override
        public void run() {
            Process.setThreadPriority(10);

            while (!cancelled) {
                try {
                    synchronized (mLock) {
                        // Returns on timeout or on a notify from wake; a notify sent while the
                        // task is running is not kept, so it does not shorten the next wait.
                        mLock.wait(mTimeoutMillis);
                    }
                } catch (InterruptedException e) {
                    // An interrupt is only printed; the cancel and ownership checks below still
                    // decide whether the loop goes on.
                    e.printStackTrace();
                }

                // exit once this thread is no longer the timer's looper
                if (mLooperThread != this || cancelled) {
                    break;
                }

                if (!mPaused && task != null) {
                    task.run();
                }
            }
        }
    }

    public UpdateTimer(Runnable task) {
        this.task = task;
    }

    public void setPaused(boolean value) {
        mPaused = value;
        wakeLooper();
    }

    /**
     * Only resets the flags; a looper already cancelled stays finished until the next start.
     */
    public void reset() {
        cancelled = false;
        active = false;
    }

    public boolean isActive() {
        return active;
    }

    public void setTimeoutMillis(long value) {
        mTimeoutMillis = value;
    }

    /**
     * Synchronized on the timer itself, so concurrent starts leave at most one live looper; a
     * cancelled one is replaced rather than restarted, since a Java thread can run only once.
     */
    public final synchronized void ensureLooperStarted() {
        if (mLooperThread == null || mLooperThread.cancelled) {
            mLooperThread = new LooperThread();
            mLooperThread.start();
        }
    }

    public void start() {
        active = true;
        mPaused = false;
        ensureLooperStarted();
    }

    public void stop() {
        cancelled = true;
        active = false;
        if (mLooperThread != null) {
            // Once cancelled, a looper exits its loop for good; ensureLooperStarted starts a
            // new one on the next start.
            mLooperThread.cancel();
        }
    }

    public void wakeLooper() {
        if (mLooperThread != null) {
            mLooperThread.wake();
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
