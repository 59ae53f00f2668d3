package com.didi.nav.driving.sdk.navi;

import android.app.Activity;
import android.app.AlertDialog;

import com.didi.nav.sdk.R;

/**
 * The arrival tips of the self-driving navigation page: a dialog over the page's activity that says
 * the destination is reached; its dismissal (by the driver or by the page going away) is told to
 * the listener with how it went.
 */
public class ScreenHelper {
    /** The tips were closed by the driver. */
    public static final int DISMISS_BY_USER = 1;
    /** The tips were closed because the page went away. */
    public static final int DISMISS_BY_RELEASE = 2;

    public final Activity activity;
    public AlertDialog dialog;

    public ScreenHelper(Activity activity) {
        this.activity = activity;
    }

    /** Every device shows the tips (they need the page's activity, see canShowArrivedTips). */
    public static boolean isSupported() {
        return true;
    }

    public boolean canShowArrivedTips() {
        return !activity.isFinishing();
    }

    public String getArrivedTts() {
        return activity.getString(R.string.nav_arrive_destination_tts);
    }

    public void showArrivedTips(final ArrivedTips.OnDismissListener listener) {
        final int[] dismissType = {DISMISS_BY_RELEASE};
        dialog = new AlertDialog.Builder(activity)
                .setMessage(getArrivedTts())
                .setPositiveButton(R.string.nav_arrive_confirm, (d, which) -> dismissType[0] = DISMISS_BY_USER)
                .setOnCancelListener(d -> dismissType[0] = DISMISS_BY_USER)
                .create();
        dialog.setOnDismissListener(d -> {
            dialog = null;
            listener.onDismiss(dismissType[0]);
        });
        dialog.show();
    }

    public void release() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
