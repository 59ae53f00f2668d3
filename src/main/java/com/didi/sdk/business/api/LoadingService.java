package com.didi.sdk.business.api;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/**
 * One loading indicator over the top page: show() puts it up (once; a second show keeps the first),
 * hide() takes it down. Without a live page nothing shows.
 */
public final class LoadingService {

    private static final LoadingService INSTANCE = new LoadingService();

    private Dialog dialog;

    public static LoadingService getInstance() {
        return INSTANCE;
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        Activity activity = AppContextProvider.getInstance().getTopActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new Dialog(activity);
        dialog.setCancelable(false);
        dialog.setContentView(new ProgressBar(activity));
        dialog.show();
    }

    public void hide() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
