package com.megvii.liveness;

import android.content.DialogInterface;

import com.evvemex.csg.lv5.sdk.loading.LoadingActivity;

/**
 * The loading page's quit dialog, declined: the dialog closes and the loading goes on.
 */
public class QuitCancelListener implements DialogInterface.OnClickListener {
    public final LoadingActivity activity;

    public QuitCancelListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.quitDialog = null;
    }
}
