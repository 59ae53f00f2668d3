/*
 * Builds a FreeDialog for each kind of message and routes every one through show. show only
 * displays a dialog on a FragmentActivity that is not finishing; on any other page the dialog is
 * dropped and its callback never runs. Each button dismisses its dialog before running the
 * caller's callback.
 */
package com.didi.payment.sign.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.didi.payment.sign.R;
import com.didi.sdk.view.dialog.AlertController;
import com.didi.sdk.view.dialog.FreeDialog;

import dialog.CommonDialog;

/** The sign flow's messages to the payer, each a dialog over the page that signs. */
public final class DialogUtil {

    /**
     * Every dialog is added to the fragment manager under this one tag.
     */
    private static final String TAG = "SignDialog";

    private DialogUtil() {
    }

    public static void showMessage(Activity activity, String msg) {
        show(activity, new FreeDialog.Builder(activity).setMessage(msg)
                .addButton(activity.getString(R.string.sign_dialog_ok), true, (dialog, which) -> dialog.dismiss()));
    }

    /** A message with a button to try again and one to leave it. */
    public static void showRetryDialog(Activity activity, String msg, CommonDialog.ConfirmCallback callback) {
        // Cancel only dismisses; only the retry button runs the callback.
        show(activity, new FreeDialog.Builder(activity).setMessage(msg)
                .addButton(activity.getString(R.string.sign_dialog_cancel), (dialog, which) -> dialog.dismiss())
                .addButton(activity.getString(R.string.sign_dialog_retry), true, (dialog, which) -> {
                    dialog.dismiss();
                    callback.onConfirm();
                }));
    }

    /**
     * Like showConfirmDialog with a title added; the callback runs on its single button.
     */
    public static void showSignErrorDialog(Activity activity, String title, String content,
            CommonDialog.ConfirmCallback callback) {
        show(activity, new FreeDialog.Builder(activity).setTitle(title).setMessage(content)
                .addButton(activity.getString(R.string.sign_dialog_ok), true, (dialog, which) -> {
                    dialog.dismiss();
                    callback.onConfirm();
                }));
    }

    /**
     * iconType is not read, so the dialog is the same as showMessage's.
     */
    public static void showInfoDialog(Activity activity, String msg, AlertController.IconType iconType) {
        showMessage(activity, msg);
    }

    public static void showConfirmDialog(Activity activity, String msg, CommonDialog.ConfirmCallback callback) {
        show(activity, new FreeDialog.Builder(activity).setMessage(msg)
                .addButton(activity.getString(R.string.sign_dialog_ok), true, (dialog, which) -> {
                    dialog.dismiss();
                    callback.onConfirm();
                }));
    }

    /** A message with a button that opens the url (where the missing app is to be had). */
    public static void showWebDialog(Activity activity, String msg, String url) {
        show(activity, new FreeDialog.Builder(activity).setMessage(msg)
                .addButton(activity.getString(R.string.sign_dialog_cancel), (dialog, which) -> dialog.dismiss())
                .addButton(activity.getString(R.string.sign_dialog_download), true, (dialog, which) -> {
                    dialog.dismiss();
                    // With a null or empty url the button only closes the dialog.
                    if (!TextUtils.isEmpty(url)) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                }));
    }

    private static void show(Activity activity, FreeDialog.Builder builder) {
        // A plain Activity or a finishing one gets nothing, since the dialog is shown through the
        // support fragment manager.
        if (activity instanceof FragmentActivity && !activity.isFinishing()) {
            builder.build().show(((FragmentActivity) activity).getSupportFragmentManager(), TAG);
        }
    }
}
