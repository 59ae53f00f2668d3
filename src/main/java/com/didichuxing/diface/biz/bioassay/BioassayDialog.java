/*
 * Collects a notice's message and buttons through chained setters, then show builds a fresh,
 * non-cancelable AlertDialog from them and closes any dialog it showed before. The button
 * listeners are set on the dialog's own buttons in onShow rather than through the builder, so a
 * tap runs the listener and the dialog does not close by itself.
 */
package com.didichuxing.diface.biz.bioassay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * The liveness page's notice: a title, a message and its buttons (the main one and the one to
 * leave), set for each showing; a button calls its listener, which dismisses it when it should.
 */
public class BioassayDialog {

    private final Activity activity;
    private final int titleRes;
    public final String tag;
    private int messageRes;
    private int buttonRes;
    private View.OnClickListener button;
    private int negativeRes;
    private View.OnClickListener negative;
    private AlertDialog dialog;

    public BioassayDialog(Activity activity, int titleRes, String tag) {
        this.activity = activity;
        this.titleRes = titleRes;
        this.tag = tag;
    }

    public BioassayDialog setMessage(int resId) {
        messageRes = resId;
        return this;
    }

    public BioassayDialog addButton(int textRes, View.OnClickListener listener) {
        buttonRes = textRes;
        button = listener;
        return this;
    }

    public BioassayDialog addNegativeButton(int textRes, View.OnClickListener listener) {
        negativeRes = textRes;
        negative = listener;
        return this;
    }

    public void show() {
        // A finishing page gets no dialog, and the buttons set for this showing are not cleared.
        if (activity.isFinishing()) {
            return;
        }
        dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(titleRes).setCancelable(false);
        if (messageRes != 0) {
            builder.setMessage(messageRes);
        }
        if (button != null) {
            builder.setPositiveButton(buttonRes, null);
        }
        if (negative != null) {
            builder.setNegativeButton(negativeRes, null);
        }
        final AlertDialog shown = builder.create();
        // The listeners are copied into finals before the fields are cleared below, so onShow
        // still sees them.
        final View.OnClickListener main = button;
        final View.OnClickListener leave = negative;
        shown.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                if (main != null) {
                    shown.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(main);
                }
                if (leave != null) {
                    shown.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(leave);
                }
            }
        });
        dialog = shown;
        // Buttons last for one showing only: the next show has none unless addButton or
        // addNegativeButton is called again, while the title and message stay.
        button = null;
        negative = null;
        shown.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next show starts fresh.
        dialog = null;
    }
}
