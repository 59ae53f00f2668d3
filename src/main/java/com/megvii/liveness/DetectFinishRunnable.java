/*
 * Ends a detection page using the values carried in a PageResultArgs. It unpacks the activity,
 * code, message, file, bytes and extras, passes them to reportInternal, then finishes the
 * activity.
 */
package com.megvii.liveness;

import com.evvemex.csg.lv5.sdk.base.DetectBaseActivity;
import com.evvemex.csg.lv5.sdk.base.PageResultArgs;

import java.util.HashMap;

/**
 * 检测完成线程任务
 */
public class DetectFinishRunnable implements Runnable {
    
    public final PageResultArgs args;
    
    public DetectFinishRunnable(PageResultArgs args) {
        this.args = args;
    }
    
    @Override
    public void run() {
        System.currentTimeMillis();
        DetectBaseActivity activity = args.activity;
        int resultCode = args.resultCode;
        String resultMessage = args.resultMessage;
        String resultFile = args.resultFile;
        byte[] resultBytes = args.resultBytes;
        HashMap extras = args.extras;
        
        // A page that is already closing gets no report and no second finish call.
        if (activity.isFinishing()) {
            return;
        }
        
        activity.reportInternal(resultCode, resultMessage, resultFile, resultBytes, extras);
        activity.finish();
    }
}
