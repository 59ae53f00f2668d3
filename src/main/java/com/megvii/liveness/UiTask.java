package com.megvii.liveness;

import android.view.View;

import com.evvemex.csg.lv5.sdk.loading.LoadingActivity;

/**
 * Stops the loading page's spinner and closes its quit dialog once the loading ended.
 */
public class UiTask implements Runnable {
    public final LoadingActivity activity;

    public UiTask(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingProgress.clearAnimation();
        activity.loadingProgress.setVisibility(View.GONE);
        if (activity.quitDialog != null && activity.quitDialog.isShowing()) {
            activity.quitDialog.dismiss();
        }
    }
}
