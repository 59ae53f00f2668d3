/*
 * Builder makes one FreeDialog up front, and its setters write straight into that instance's
 * fields, so build returns the same fragment every time. onCreateView builds everything in code,
 * top to bottom: the optional close mark, the title, the message, and a bar of the added buttons.
 * onStart applies the outside-touch rule once the platform dialog exists.
 */
package com.didi.sdk.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog with a title, a message and any number of buttons, built with {@link Builder} and shown
 * with {@link #show(androidx.fragment.app.FragmentManager, String)}. Each button tells its listener;
 * a button without one closes the dialog.
 */
public class FreeDialog extends DialogFragment {

    private CharSequence title;
    private CharSequence message;
    /**
     * Both default to true: the close mark shows and a touch outside cancels, unless the builder
     * says otherwise.
     */
    private boolean closeVisible = true;
    private boolean canceledOnTouchOutside = true;
    private FreeDialogParam.Orientation orientation = FreeDialogParam.Orientation.HORIZONTAL;
    private final List<FreeDialogParam.Button> buttons = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
        Context context = inflater.getContext();
        // 20 dp in pixels, truncated: at density 2.75 this is 55 px, and the button padding pad /
        // 2 is 27 px.
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(0xFFFFFFFF);
        if (closeVisible) {
            TextView close = text(context, "\u00d7", 0xFF999999);
            close.setGravity(Gravity.END);
            close.setOnClickListener(v -> dismiss());
            root.addView(close);
        }
        // An empty or null title or message adds no view at all.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = text(context, title, 0xFF333333);
            titleView.setTextSize(18);
            root.addView(titleView);
        }
        if (!TextUtils.isEmpty(message)) {
            root.addView(text(context, message, 0xFF666666));
        }
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(orientation == FreeDialogParam.Orientation.VERTICAL ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        for (final FreeDialogParam.Button button : buttons) {
            // A highlighted button takes the accent colour in place of its own textColor.
            TextView view = text(context, button.text, button.highlighted ? 0xFFFC9153 : button.textColor);
            view.setGravity(Gravity.CENTER);
            view.setPadding(pad / 2, pad / 2, pad / 2, pad / 2);
            // With a listener the dialog stays open unless the listener calls dismiss on the
            // dialog it is given.
            view.setOnClickListener(v -> {
                if (button.listener != null) {
                    button.listener.onClick(FreeDialog.this, v);
                } else {
                    dismiss();
                }
            });
            // Side by side, each button has width 0 and weight 1, so three buttons get a third of
            // the bar each. Stacked, each spans the full width with no weight.
            bar.addView(view, new LinearLayout.LayoutParams(
                    orientation == FreeDialogParam.Orientation.VERTICAL ? ViewGroup.LayoutParams.MATCH_PARENT : 0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, orientation == FreeDialogParam.Orientation.VERTICAL ? 0 : 1));
        }
        // The bar is added even with no buttons, as an empty row.
        root.addView(bar);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is not shown as a dialog, hence the check. Setting
        // the rule here, not in the builder, waits until the dialog exists.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
    }

    private static TextView text(Context context, CharSequence text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        return view;
    }

    public static class Builder {
        private final FreeDialog dialog = new FreeDialog();

        public Builder(Context context) {
        }

        public Builder setTitle(CharSequence title) {
            dialog.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            dialog.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            // Goes straight to the fragment's own setCancelable, unlike the other setters, which
            // only store a field read later.
            dialog.setCancelable(cancelable);
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceled) {
            dialog.canceledOnTouchOutside = canceled;
            return this;
        }

        /** Whether the close mark shows in the corner. */
        public Builder setCloseVisible(boolean visible) {
            dialog.closeVisible = visible;
            return this;
        }

        public Builder setButtonOrientation(FreeDialogParam.Orientation orientation) {
            dialog.orientation = orientation;
            return this;
        }

        public Builder addButton(CharSequence text, FreeDialogParam.OnClickListener listener) {
            return addButton(text, false, listener);
        }

        /** A button; a highlighted one is the main one. */
        public Builder addButton(CharSequence text, boolean highlighted, FreeDialogParam.OnClickListener listener) {
            // The button keeps the default text colour from FreeDialogParam.Button.Builder.
            return addCustomButton(new FreeDialogParam.Button.Builder(text).setHighlighted(highlighted).setListener(listener).build());
        }

        public Builder addCustomButton(FreeDialogParam.Button button) {
            dialog.buttons.add(button);
            return this;
        }

        public FreeDialog build() {
            return dialog;
        }
    }
}
