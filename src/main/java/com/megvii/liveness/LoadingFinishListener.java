/*
 * When loading ends, posts to the UI thread through LoadingActivity.postToUiThread and finishes
 * the activity. It then passes the code and message to SdkPrivateHolder.core. The token is
 * ignored.
 */
package com.megvii.liveness;

import com.evvemex.csg.lv5.sdk.loading.LoadingActivity;

public class LoadingFinishListener implements LoadingResultListener {
    public final LoadingActivity activity;

    public LoadingFinishListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingFinished(String token, int resultCode, String message) {
        LoadingActivity.postToUiThread(activity);
        this.activity.finish();
        SdkPrivateHolder.core.finishLoading(resultCode, message);
    }
}
