/*
 * Carries a task together with its back helper; running it runs the task and nothing more.
 */
package com.megvii.liveness;

/**
 * 投递到页面主线程的返回事件。
 */
public final class PostedBackRunnable implements Runnable {
    public final BackCompatHelper back;
    public final Runnable task;

    public PostedBackRunnable(BackCompatHelper back, Runnable task) {
        this.back = back;
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
