/*
 * Builds the app's dialogs for DialogServiceProvider callers. Both show and createDialog construct
 * an InfoDialog, whose constructor lays out the whole view from the DialogInfo at once. show then
 * displays it and records the info's page-show event with EventTracker; createDialog leaves
 * showing to the caller and records nothing. Loading dialogs come from LoadingDialogProvider
 * instead.
 */
package com.didi.sdk.business.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.EventTracker;

import bn.LoadingDialogProvider;

/**
 * The app's dialog provider: a plain dialog with the info's title, message and one button per
 * button info, in their order. Pressing a button reports it to the callback and, unless the button
 * (or the info) says otherwise, closes the dialog.
 */
public class DialogImpl implements DialogServiceProvider {

    @Override
    public DialogServiceProvider.Dialog show(Context context, DialogInfo info, Callback callback) {
        InfoDialog dialog = new InfoDialog(context, info, callback);
        dialog.show();
        // No event is tracked when the info carries none.
        if (info.pageShowEvent != null) {
            EventTracker.getInstance().track(info.pageShowEvent.eventId, info.pageShowEvent.params);
        }
        return dialog;
    }

    @Override
    public DialogServiceProvider.Dialog createDialog(Context context, DialogInfo info, Callback callback) {
        // Not displayed, and no page-show event is tracked here.
        return new InfoDialog(context, info, callback);
    }

    @Override
    public LoadingDialog createLoading(Context context, String message, boolean cancelable) {
        // Only message and cancelable come from the caller; the other two arguments are fixed for
        // every loading dialog made here.
        return LoadingDialogProvider.create(context, message, cancelable, true, null);
    }

    /**
     * Converts dp to whole pixels for the screen density, truncating: 20 dp at density 2.0 gives
     * 40 px, and 16 dp at 1.33 gives 21.28, so 21 px.
     */
    private static int dp(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** The dialog that a {@link DialogInfo} describes. */
    public static class InfoDialog extends android.app.Dialog implements DialogServiceProvider.Dialog {

        public final DialogInfo info;

        public InfoDialog(Context context, DialogInfo info, Callback callback) {
            super(context);
            this.info = info;
            // cancelable decides whether the back key can cancel the dialog.
            setCancelable(info.cancelable);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            int pad = dp(context, 20);
            root.setPadding(pad, pad, pad, pad);
            root.setBackgroundColor(Color.WHITE);
            // Title and message are added only when non-empty, so an info with neither gives a
            // dialog of buttons alone.
            if (!TextUtils.isEmpty(info.title)) {
                TextView title = new TextView(context);
                title.setText(info.title);
                title.setTextSize(18);
                title.setTextColor(Color.BLACK);
                title.setGravity(Gravity.CENTER);
                root.addView(title);
            }
            if (!TextUtils.isEmpty(info.message)) {
                TextView message = new TextView(context);
                message.setText(info.message);
                message.setTextSize(14);
                message.setTextColor(Color.DKGRAY);
                message.setPadding(0, dp(context, 12), 0, 0);
                root.addView(message);
            }
            LinearLayout bar = new LinearLayout(context);
            bar.setPadding(0, dp(context, 16), 0, 0);
            for (final DialogInfo.DialogButtonInfo button : info.buttons) {
                Button view = new Button(context);
                view.setText(button.text);
                view.setEnabled(button.enabled);
                if (button.highlight) {
                    // Highlighted buttons take the info's colour, else blue; the rest keep the
                    // button's default text colour.
                    view.setTextColor(info.color != null ? Color.parseColor(info.color) : Color.BLUE);
                }
                view.setOnClickListener(v -> {
                    // The dialog closes only when both the button's and the info's flag are set,
                    // and this happens before the callback runs.
                    if (button.dismissOnClick && info.dismissOnClick) {
                        dismiss();
                    }
                    if (callback != null) {
                        // Buttons built with an id only (setId/setButtonId: 1 confirm, 2 cancel)
                        // report their id as their type.
                        callback.onButtonClick(button.type != 0 ? button.type : button.id, button.actionType, button.key);
                    }
                });
                // Width 0 with weight 1 makes the buttons share the row equally; with three
                // buttons each takes a third.
                bar.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
            // An empty button list adds no bar, so no empty padded row appears.
            if (bar.getChildCount() > 0) {
                root.addView(bar);
            }
            // The content is set in the constructor, so the dialog is complete before anyone calls
            // show.
            setContentView(root);
        }
    }
}
