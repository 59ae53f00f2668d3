package com.didi.sdk.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A count-down on the main thread: onTick with the time left at each interval, then onFinish.
 * cancel() stops it. A very long count-down (Long.MAX_VALUE) simply never finishes.
 * notifyTick and onUpdate are hooks for subclasses; the timer itself calls onTick.
 */
public abstract class ClickTracker {

    private final long millisInFuture;
    private final long countDownInterval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finish = this::onFinish;
    private long stopTimeInFuture;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long delay;
            synchronized (ClickTracker.this) {
                if (!running) {
                    return;
                }
                long left = stopTimeInFuture - SystemClock.elapsedRealtime();
                if (left <= 0) {
                    running = false;
                    delay = -1;
                } else {
                    long start = SystemClock.elapsedRealtime();
                    onTick(left);
                    long spent = SystemClock.elapsedRealtime() - start;
                    delay = left < countDownInterval ? left - spent : countDownInterval - spent;
                    while (delay < 0) {
                        delay += countDownInterval;
                    }
                }
            }
            if (delay < 0) {
                onFinish();
            } else {
                handler.postDelayed(this, delay);
            }
        }
    };

    public ClickTracker(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval > 0 ? countDownInterval : 1000L;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    /** A hook for subclasses that pass a tick on. */
    public void notifyTick(long millisUntilFinished) {
    }

    /** A hook for subclasses that refresh on a tick. */
    public void onUpdate(long millisUntilFinished) {
    }

    public final synchronized ClickTracker start() {
        handler.removeCallbacks(tick);
        handler.removeCallbacks(finish);
        if (millisInFuture <= 0) {
            running = false;
            handler.post(finish);
            return this;
        }
        long now = SystemClock.elapsedRealtime();
        stopTimeInFuture = millisInFuture > Long.MAX_VALUE - now ? Long.MAX_VALUE : now + millisInFuture;
        running = true;
        handler.post(tick);
        return this;
    }

    public final synchronized void cancel() {
        running = false;
        handler.removeCallbacks(tick);
        handler.removeCallbacks(finish);
    }

    public synchronized boolean isRunning() {
        return running;
    }
}
