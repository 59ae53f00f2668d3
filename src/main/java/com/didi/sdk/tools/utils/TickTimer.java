package com.didi.sdk.tools.utils;

import android.os.CountDownTimer;

/**
 * A count-down on the main thread that ticks at an interval (the platform's count-down timer
 * underneath): each tick reaches {@link #onTickAlt}, which the caller hands on to {@link #onTick};
 * {@link #onFinish} at the end. start() runs it (again), cancel() stops it.
 */
public abstract class TickTimer {

    private final CountDownTimer timer;

    public TickTimer(long millisInFuture, long countDownInterval) {
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                onTickAlt(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                TickTimer.this.onFinish();
            }
        };
    }

    protected abstract void onTick(long millisUntilFinished);

    public abstract void onTickAlt(long millisUntilFinished);

    protected abstract void onFinish();

    public final void start() {
        timer.start();
    }

    public final void cancel() {
        timer.cancel();
    }
}
