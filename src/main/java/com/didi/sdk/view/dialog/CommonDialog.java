/*
 * Builder collects the parts, and build hands the builder itself to a new fragment, which turns
 * them into a platform AlertDialog in onCreateDialog. The buttons get no platform listener. Once
 * the dialog shows, bind puts a click handler on each, which calls the builder's listener with
 * this fragment or, without one, dismisses.
 */
package com.didi.sdk.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * A confirm dialog: an optional icon and title, a message, and up to two buttons whose listeners
 * get the dialog and the pressed button. The dialog stays open until a listener dismisses it.
 */
public class CommonDialog extends DialogFragment {

    /**
     * Gets the fragment itself, so the listener can dismiss it; the view is the pressed button.
     */
    public interface OnButtonClickListener {
        void onClick(CommonDialog dialog, View view);
    }

    /**
     * Adds nothing; it lets callers pass a listener under this name.
     */
    public interface OnActionClickListener extends OnButtonClickListener {
    }

    /**
     * Not part of the saved fragment state; when null, onCreateDialog falls back to the plain
     * dialog of DialogFragment.
     */
    private Builder builder;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        if (builder == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        // Each part is set only when given: a null title or message leaves that area out, icon 0
        // means no icon, and a null button text means no such button.
        AlertDialog.Builder alert = new AlertDialog.Builder(requireContext());
        if (builder.title != null) {
            alert.setTitle(builder.title);
        }
        if (builder.message != null) {
            alert.setMessage(builder.message);
        }
        if (builder.icon != 0) {
            alert.setIcon(builder.icon);
        }
        if (builder.positiveText != null) {
            alert.setPositiveButton(builder.positiveText, null);
        }
        if (builder.negativeText != null) {
            alert.setNegativeButton(builder.negativeText, null);
        }
        final AlertDialog dialog = alert.create();
        // The buttons are wired after show so that a press leaves the dismissing to the listener.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                // getButton gives null for a button that was never set, which bind skips.
                bind(dialog.getButton(DialogInterface.BUTTON_POSITIVE), builder.positiveListener);
                bind(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), builder.negativeListener);
            }
        });
        return dialog;
    }

    /**
     * With a null listener the press dismisses, so a button set with no listener acts as a plain
     * close button.
     */
    private void bind(final View button, final OnButtonClickListener listener) {
        if (button == null) {
            return;
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(CommonDialog.this, view);
                } else {
                    dismiss();
                }
            }
        });
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private int icon;
        /**
         * True unless changed. build passes it to the fragment's setCancelable, which decides
         * whether the dialog can be cancelled.
         */
        private boolean cancelable = true;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private OnButtonClickListener positiveListener;
        private OnButtonClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setContent(CharSequence content) {
            return setMessage(content);
        }

        public Builder setIcon(int icon) {
            this.icon = icon;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, OnButtonClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(int textRes, OnButtonClickListener listener) {
            // The resource is resolved at once with the builder's context.
            return setPositiveButton(context.getString(textRes), listener);
        }

        public Builder setNegativeButton(CharSequence text, OnButtonClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textRes, OnButtonClickListener listener) {
            return setNegativeButton(context.getString(textRes), listener);
        }

        /** The platform dialog's own look: nothing to set beyond the given parts. */
        public Builder applyDefaultStyle() {
            // Changes nothing and returns the same builder, so chained calls keep working.
            return this;
        }

        public CommonDialog build() {
            CommonDialog dialog = new CommonDialog();
            dialog.builder = this;
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
