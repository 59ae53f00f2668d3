package com.didi.sdk.tools.utils;

import android.os.CountDownTimer;

/**
 * A timer that runs for a time and ticks at an interval (the platform's count-down timer):
 * {@link #onTick} at each interval, {@link #onFinish} at the end; start() runs it (again).
 */
public abstract class IntervalTimer extends CountDownTimer {

    public IntervalTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
