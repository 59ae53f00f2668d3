/*
 * Builds a two-button dialog from string resources and hands it to the DialogManager with a
 * wrapping listener. The wrapper acts on the check button itself and then forwards every click to
 * the caller's listener, when there is one.
 */
package com.didi.sdk.tools.utils;

import android.content.Context;

import com.didi.sdk.business.api.DialogManager;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.core.setting.PermissionManageActivity;
import com.peltelin.driver.R;

/**
 * Tells the driver that a permission or the network keeps orders away: the dialog's second button
 * (type 1) opens the permission management page; the callback, when given, hears each button.
 */
public final class PermissionDialogUtil {

    /**
     * The wrapper compares which with BUTTON_CHECK, so these values must match what the dialog
     * reports for each button.
     */
    private static final int BUTTON_CANCEL = 2;
    private static final int BUTTON_CHECK = 1;

    private PermissionDialogUtil() {
    }

    public static void show(Context context, DialogServiceProvider.ClickListener listener) {
        // Without a context there are no strings to load and nowhere to show the dialog, so
        // nothing happens and the listener is never called.
        if (context == null) {
            return;
        }
        DialogServiceProvider.DialogInfo info = new DialogServiceProvider.DialogInfo.Builder()
                .setType(1)
                .setTitle(context.getString(R.string.hh_permission_dialog_title))
                .setMessage(context.getString(R.string.hh_permission_dialog_message))
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                        .setType(BUTTON_CANCEL).setText(context.getString(R.string.hh_permission_dialog_cancel)).build())
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                        .setType(BUTTON_CHECK).setText(context.getString(R.string.hh_permission_dialog_check)).build())
                .build();
        // The permission page is started before the caller's listener runs, so the listener hears
        // the check click after start has been called.
        DialogManager.getInstance().showDialog(context, info, (DialogServiceProvider.ClickListener) (which, type, key) -> {
            if (which == BUTTON_CHECK) {
                PermissionManageActivity.start(context);
            }
            if (listener != null) {
                listener.onClick(which, type, key);
            }
        });
    }
}
