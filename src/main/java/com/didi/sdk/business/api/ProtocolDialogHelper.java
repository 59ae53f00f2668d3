package com.didi.sdk.business.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

/**
 * The driver's service protocol: whether the driver has agreed to it (kept in the app's
 * preferences; the launcher's agreement covers it until it is withdrawn with setAgreed(false)),
 * and the dialog that asks for it. Agreeing stores the choice and opens the home page;
 * disagreeing leaves the app where it is.
 */
public class ProtocolDialogHelper {

    private static final String PREFS = "hh_protocol";
    private static final String KEY_AGREED = "protocol_agreed";

    private static final ProtocolDialogHelper INSTANCE = new ProtocolDialogHelper();

    public static ProtocolDialogHelper getInstance() {
        return INSTANCE;
    }

    public boolean isAgreed() {
        return PreferenceManager.getInstance().getPreferences(PREFS).getBoolean(KEY_AGREED, true);
    }

    public void setAgreed(boolean agreed) {
        PreferenceManager.getInstance().getPreferences(PREFS).putBoolean(KEY_AGREED, agreed);
    }

    /** Asks the driver to agree; cancelable tells whether back may close the dialog. */
    public void showDialog(boolean cancelable, final Activity activity) {
        if (activity == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(com.peltelin.driver.R.string.hh_protocol_dialog_message)
                .setCancelable(cancelable)
                .setPositiveButton(com.peltelin.driver.R.string.hh_protocol_dialog_agree, (d, w) -> {
                    setAgreed(true);
                    activity.startActivity(new Intent(activity, RouteManager.getInstance().getMainActivityClass()));
                })
                .setNegativeButton(com.peltelin.driver.R.string.hh_protocol_dialog_disagree, null)
                .show();
    }
}
