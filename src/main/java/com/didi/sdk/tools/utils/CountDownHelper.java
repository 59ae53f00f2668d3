package com.didi.sdk.tools.utils;

import android.os.CountDownTimer;

/**
 * A count-down on the main thread: tells its listener the time left at each interval, then that
 * it has finished. cancel() stops it; a cancelled count-down says nothing more.
 */
public class CountDownHelper {

    public interface Listener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    private final CountDownTimer timer;

    public CountDownHelper(long millisInFuture, long countDownInterval, final Listener listener) {
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (listener != null) {
                    listener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onFinish();
                }
            }
        };
    }

    public void start() {
        timer.start();
    }

    public void cancel() {
        timer.cancel();
    }
}
