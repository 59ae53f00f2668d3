package com.megvii.liveness;

import android.view.View;

import com.evvemex.csg.lv5.sdk.loading.LoadingActivity;

/**
 * Shows the loading page's close button once its views are laid out.
 */
public class SetupTask implements Runnable {
    public final LoadingActivity activity;

    public SetupTask(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.closeLayout.setVisibility(View.VISIBLE);
    }
}
