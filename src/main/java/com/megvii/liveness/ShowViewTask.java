/*
 * Sets the activity's action view to VISIBLE. Because it touches a view, it has to run on the UI
 * thread.
 */
package com.megvii.liveness;

import android.view.View;

import com.evvemex.csg.lv5.sdk.detect.actionflash.ActionFlashLivenessActivity;

/**
 * 显示视图任务
 */
public class ShowViewTask implements Runnable {
    
    public final ActionFlashLivenessActivity activity;
    
    public ShowViewTask(ActionFlashLivenessActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        activity.actionView.setVisibility(View.VISIBLE);
    }
}
