/*
 * Runnable that passes the target's nativeHandle to Summer.D5 when that handle is non-zero.
 */
package com.megvii.liveness;

import com.evvemex.csg.lv5.lib.jni.Summer;

public class LivenessTask implements Runnable {
    public final LivenessDetector target;
    public LivenessTask(LivenessDetector livenessDetector) {
        target = livenessDetector;
    }
    @Override
    public void run() {
        long currentId = target.nativeHandle;
        currentId = Thread.currentThread().getId();
        // Checking and using the handle inside the LivenessDetector class lock serializes this
        // with other code that locks that class. It also skips a zero handle.
        synchronized(LivenessDetector.class) {
            if (target.nativeHandle != 0) {
                long id = target.nativeHandle;
                long currentId2 = Thread.currentThread().getId();
                Summer.getInstance().D5(target.nativeHandle);
            }
        }
    }
}
