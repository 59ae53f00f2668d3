/*
 * Reports a detection result to its DetectBaseActivity and then closes it. The steps match
 * DetectFinishRunnable, but the activity and all result values are captured as final fields when
 * the task is built, not read from a PageResultArgs.
 */
package com.megvii.liveness;

import com.evvemex.csg.lv5.sdk.base.DetectBaseActivity;

import java.util.HashMap;

/**
 * 检测完成任务
 */
public class DetectFinishTask implements Runnable {
    
    public final DetectBaseActivity activity;
    public final int resultCode;
    public final String resultMessage;
    public final String resultFile;
    public final byte[] resultBytes;
    public final HashMap extras;
    
    public DetectFinishTask(DetectBaseActivity activity, int resultCode, 
                           String resultMessage, String resultFile, 
                           byte[] resultBytes, HashMap extras) {
        this.activity = activity;
        this.resultCode = resultCode;
        this.resultMessage = resultMessage;
        this.resultFile = resultFile;
        this.resultBytes = resultBytes;
        this.extras = extras;
    }
    
    @Override
    public void run() {
        System.currentTimeMillis();
        
        // A page that is already finishing gets neither the reportInternal call nor another finish
        // call.
        if (activity.isFinishing()) {
            return;
        }
        
        // The report goes out while the activity is still open; finish follows only after it.
        activity.reportInternal(resultCode, resultMessage, resultFile, resultBytes, extras);
        activity.finish();
    }
}
