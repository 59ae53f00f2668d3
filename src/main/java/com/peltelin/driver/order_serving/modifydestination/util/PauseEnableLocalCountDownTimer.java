package com.peltelin.driver.order_serving.modifydestination.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown on the main thread that can be paused and resumed: it reports the time left once a
 * second, and a last time with 0 when it runs out. cancel() and pause() stop the ticks but keep
 * the time left for resume(); stop() and release() end it for good.
 */
public class PauseEnableLocalCountDownTimer {

    /** Told the time left, in milliseconds; 0 means the countdown has run out. */
    public interface OnTimeTickCallback {
        void onTimeTick(long leftTimeMills);
    }

    public static final long TICK_MILLIS = 1000L;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public OnTimeTickCallback callback;
    /** Time left when the ticks last stopped (or at the start). */
    public long leftMillis;
    /** When the running stretch ends on the elapsed-realtime clock; 0 while not running. */
    public long endAt;
    public boolean finished;

    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = Math.max(0, endAt - SystemClock.elapsedRealtime());
            if (left <= 0) {
                finish();
                return;
            }
            notifyTick(left);
            handler.postDelayed(this, Math.min(TICK_MILLIS, left));
        }
    };

    public PauseEnableLocalCountDownTimer(int seconds, OnTimeTickCallback callback) {
        this.leftMillis = Math.max(0, seconds) * 1000L;
        this.callback = callback;
    }

    public void startTimer() {
        if (finished || endAt != 0) {
            return;
        }
        endAt = SystemClock.elapsedRealtime() + leftMillis;
        handler.removeCallbacks(tick);
        tick.run();
    }

    public void pause() {
        if (endAt == 0) {
            return;
        }
        leftMillis = Math.max(0, endAt - SystemClock.elapsedRealtime());
        endAt = 0;
        handler.removeCallbacks(tick);
    }

    public void cancel() {
        pause();
    }

    public void resume() {
        startTimer();
    }

    public void stop() {
        handler.removeCallbacks(tick);
        endAt = 0;
        finished = true;
    }

    public void release() {
        stop();
        callback = null;
    }

    public final void finish() {
        stop();
        leftMillis = 0;
        notifyTick(0);
    }

    public final void notifyTick(long left) {
        if (callback != null) {
            callback.onTimeTick(left);
        }
    }
}
