package com.megvii.liveness;

import android.content.DialogInterface;

import com.evvemex.csg.lv5.sdk.loading.LoadingActivity;

/**
 * The loading page's quit dialog, confirmed: the page closes and the detection ends as 1011
 * USER_CANCEL, told to the private host or the public controller.
 */
public class QuitConfirmListener implements DialogInterface.OnClickListener {
    public final LoadingActivity activity;

    public QuitConfirmListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        EventBuilder.source = "liveness-sdk";
        CachedToken.track(EventBuilder.InstanceHolder.instance.build("click_confirm_quit", activity.token, 4));
        LivenessManager.initializing = false;
        activity.finish();
        UploadRequest cancel = UploadRequest.USER_CANCEL;
        if (DebugConfig.privateMode) {
            SdkPrivateHolder.core.notifyError(cancel.code, cancel.message);
        } else {
            DetectController2.InstanceHolder.instance.notifyPreDetect(cancel.code, cancel.message);
        }
    }
}
