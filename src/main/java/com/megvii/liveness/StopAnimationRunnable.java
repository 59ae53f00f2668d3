/*
 * Stops the holder's frames if they are set. Unlike stopAndHide, it leaves the view visible and
 * does not switch threads.
 */
package com.megvii.liveness;

/**
 * 停止动画线程任务
 */
public class StopAnimationRunnable implements Runnable {
    
    public final FrameAnimationHolder holder;
    
    public StopAnimationRunnable(FrameAnimationHolder holder) {
        this.holder = holder;
    }
    
    @Override
    public void run() {
        if (holder.frames != null) {
            holder.frames.stop();
        }
    }
}
