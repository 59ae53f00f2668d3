/*
 * Like StopAnimationRunnable, it stops the holder's frames if they are set and leaves the view
 * unchanged.
 */
package com.megvii.liveness;

/**
 * 停止动画任务
 */
public class StopAnimationTask implements Runnable {
    
    public final FrameAnimationHolder holder;
    
    public StopAnimationTask(FrameAnimationHolder holder) {
        this.holder = holder;
    }
    
    @Override
    public void run() {
        if (holder.frames != null) {
            holder.frames.stop();
        }
    }
}
