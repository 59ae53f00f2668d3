/*
 * Counts down a fixed span by posting MSG_TICK messages that reschedule themselves, measuring time
 * left against SystemClock.elapsedRealtime. start() fixes the end time and posts the first tick at
 * once. Each tick calls onTickAccurate for full intervals, onTick for the last short stretch, and
 * onFinish when time runs out. cancel() and the tick handler share the instance lock, and the
 * cancelled flag stops a tick that was already taken off the queue.
 */
package com.peltelin.driver.util;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * 描述： CountDownTimer
 */
public abstract class CountDownTimer {

    public final long millisInFuture;

    public final long countDownInterval;

    /**
     * Absolute end time on the elapsedRealtime clock, set by start() and read by every tick.
     */
    public long stopTimeMillis;

    public static final int MSG_TICK = 1;

    public boolean cancelled = false;
    public boolean isRunning = false;

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public synchronized final void cancel() {
        cancelled = true;
        isRunning = false;
        handler.removeMessages(MSG_TICK);
    }

    public synchronized final CountDownTimer start() {
        cancelled = false;
        // A zero or negative span finishes synchronously inside start() and posts no tick.
        if (millisInFuture <= 0) {
            isRunning = false;
            onFinish();
            return this;
        }
        isRunning = true;
        stopTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;
        handler.sendMessage(handler.obtainMessage(MSG_TICK));
        return this;
    }

    public boolean isRunning() {
        return isRunning;
    }

    public void onTick(long millisUntilFinished) {

    }

    public abstract void onFinish();

    public abstract void onTickAccurate(long millisUntilFinished);

    /**
     * The no-argument Handler constructor binds ticks to the looper of the thread that constructs
     * the timer.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            synchronized (CountDownTimer.this) {

                if (cancelled) {
                    return;
                }

                final long millisLeft = stopTimeMillis - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    isRunning = false;
                    onFinish();
                } else if (millisLeft < countDownInterval) {
                    // Waits for the remaining time, so the next tick should find none left and
                    // call onFinish.
                    onTick(millisLeft);
                    sendMessageDelayed(obtainMessage(MSG_TICK), millisLeft);
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTickAccurate(millisLeft);
                    // Subtracts the time onTickAccurate took. If it overran, whole intervals are
                    // added until the delay is non-negative: interval 1000 and a 2500 ms callback
                    // give -1500, then -500, then 500.
                    long delay = lastTickStart + countDownInterval - SystemClock.elapsedRealtime();
                    while (delay < 0) delay += countDownInterval;
                    sendMessageDelayed(obtainMessage(MSG_TICK), delay);
                }
            }
        }
    };
}
