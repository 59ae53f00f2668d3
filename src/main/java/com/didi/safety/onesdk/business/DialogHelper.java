package com.didi.safety.onesdk.business;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.didi.safety.onesdk.R;

/**
 * The OneSdk pages' dialogs (the eID guide, chip-read and appeal steps): a message with the
 * buttons its kind needs, in the page's theme colour. A dialog's buttons close it and then run the
 * listener given for them (none given: they only close it); the show and dismiss actions run as
 * each dialog opens and closes (the chip-read page pauses reading under them), and each dialog is
 * tracked with its code and sub-code under the page's ids.
 */
public class DialogHelper {

    /** What a dialog button does once it has closed the dialog. */
    public interface ButtonClickListener {
        void onClick();
    }

    private final Activity activity;
    private int themeColor;
    private Runnable onShowAction;
    private Runnable onDismissAction;
    private BuryPoint.Builder buryPointInfo;

    public DialogHelper(Activity activity) {
        this.activity = activity;
    }

    public DialogHelper setThemeColor(int themeColor) {
        this.themeColor = themeColor;
        return this;
    }

    public DialogHelper setOnShowAction(Runnable onShowAction) {
        this.onShowAction = onShowAction;
        return this;
    }

    public DialogHelper setOnDismissAction(Runnable onDismissAction) {
        this.onDismissAction = onDismissAction;
        return this;
    }

    public void setBuryPointInfo(BuryPoint.Builder buryPointInfo) {
        this.buryPointInfo = buryPointInfo;
    }

    /** Leave the page? The first listener stays, the second leaves. */
    public void showExitDialog(ButtonClickListener stay, ButtonClickListener exit) {
        show(builder(0, 0).setMessage(R.string.safety_onesdk_df_appeal_cancel_default_title),
                R.string.safety_onesdk_dialog_cancel, stay, R.string.safety_face_compare_exit, exit);
    }

    /** A view of the page's own (such as how to switch NFC on) with one button. */
    public void showCustomDialog(View view, ButtonClickListener listener) {
        show(builder(0, 0).setView(view), 0, null, R.string.df_I_know, listener);
    }

    /** A step that can be done again: one button, which does it again. */
    public void showRetryDialog(int code, int subCode, String message, ButtonClickListener retry) {
        show(builder(code, subCode).setMessage(message), 0, null, R.string.safety_onesdk_dialog_retry, retry);
    }

    /** A call of a page (pageId) that failed: retry or cancel. */
    public void showRetryDialog(String pageId, int code, String message, ButtonClickListener retry, ButtonClickListener cancel) {
        show(builder(code, 0).setMessage(message),
                R.string.safety_onesdk_dialog_cancel, cancel, R.string.safety_onesdk_dialog_retry, retry);
    }

    /** A step that cannot go on: the second listener leaves; a first one, when given, stays. */
    public void showFailDialog(int code, int subCode, String message, ButtonClickListener stay, ButtonClickListener exit) {
        show(builder(code, subCode).setMessage(message),
                stay != null ? R.string.safety_onesdk_dialog_cancel : 0, stay, R.string.safety_face_compare_exit, exit);
    }

    /** The server's answer to a call of a page (pageId): its message, one button. */
    public void showErrorDialog(String pageId, int code, String message, ButtonClickListener listener) {
        show(builder(code, 0).setMessage(message), 0, null, R.string.df_I_know, listener);
    }

    /** A done step: its picture and message, one button. */
    public void showSuccessDialog(Activity activity, String message, int drawableId, ButtonClickListener listener) {
        show(builder(0, 0).setIcon(drawableId).setMessage(message), 0, null, R.string.df_I_know, listener);
    }

    /**
     * A step that another card may stand in for: its message (or a view of the page's own), the
     * first listener takes the other card, the second reads again.
     */
    public void showBackupDialog(int code, int subCode, String message, View view, ButtonClickListener backup,
                                 ButtonClickListener retry) {
        AlertDialog.Builder builder = builder(code, subCode);
        if (view != null) {
            builder.setView(view);
        } else {
            builder.setMessage(message);
        }
        show(builder, R.string.safety_onesdk_eid_use_backup, backup, R.string.safety_onesdk_dialog_retry, retry);
    }

    private AlertDialog.Builder builder(int code, int subCode) {
        if (buryPointInfo != null) {
            new BuryPoint(buryPointInfo).trackDialog(code, subCode);
        }
        return new AlertDialog.Builder(activity).setCancelable(false);
    }

    private void show(AlertDialog.Builder builder, int negativeText, final ButtonClickListener negative,
                      int positiveText, final ButtonClickListener positive) {
        if (negativeText != 0) {
            builder.setNegativeButton(negativeText, click(negative));
        }
        builder.setPositiveButton(positiveText, click(positive));
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (onDismissAction != null) {
                    onDismissAction.run();
                }
            }
        });
        if (activity.isFinishing()) {
            return;
        }
        AlertDialog dialog = builder.create();
        if (onShowAction != null) {
            onShowAction.run();
        }
        dialog.show();
        if (themeColor != 0) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(themeColor);
        }
    }

    private static DialogInterface.OnClickListener click(final ButtonClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick();
                }
            }
        };
    }
}
