package com.didi.sdk.tools.utils;

/**
 * The same count-down as {@link TickTimer} under the name that the small red envelope card uses:
 * each tick reaches {@link #dispatchTick}.
 */
public abstract class CountDownTicker extends TickTimer {

    public CountDownTicker(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public final void onTickAlt(long millisUntilFinished) {
        dispatchTick(millisUntilFinished);
    }

    public abstract void dispatchTick(long millisUntilFinished);
}
