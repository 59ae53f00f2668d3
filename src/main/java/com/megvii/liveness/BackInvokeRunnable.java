/*
 * Running it calls the listener's onBack once; a null listener throws when run.
 */
package com.megvii.liveness;

/**
 * 把返回事件交给页面的返回回调。
 */
public final class BackInvokeRunnable implements Runnable {
    public final BackInvokedListener listener;

    public BackInvokeRunnable(BackInvokedListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onBack();
    }
}
