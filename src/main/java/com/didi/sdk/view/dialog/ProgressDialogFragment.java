/*
 * Shows an indeterminate ProgressBar and a text side by side in a white, padded row built in code.
 * Set the drawable and content before the fragment creates its view, as onCreateDialog and
 * onCreateView each read them once.
 */
package com.didi.sdk.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

/** A waiting dialog: a turning progress and a line of text, cancelable or not. */
public class ProgressDialogFragment extends DialogFragment {

    private CharSequence content;
    /**
     * False until setContent. If setContent is never called, the fragment keeps DialogFragment's
     * default of being cancelable, while outside touches do not cancel.
     */
    private boolean cancelable;
    private int indeterminateDrawable;

    /** The drawable the progress turns (0: the platform's). */
    public void setIndeterminateDrawable(int resId) {
        indeterminateDrawable = resId;
    }

    public void setContent(CharSequence content, boolean cancelable) {
        this.content = content;
        this.cancelable = cancelable;
        // The same flag drives the fragment's setCancelable here and setCanceledOnTouchOutside in
        // onCreateDialog.
        setCancelable(cancelable);
    }

    public CharSequence getContent() {
        return content;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
        Context context = inflater.getContext();
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(0xFFFFFFFF);
        ProgressBar progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        // With 0 the ProgressBar keeps the platform's turning drawable.
        if (indeterminateDrawable != 0) {
            progress.setIndeterminateDrawable(ContextCompat.getDrawable(context, indeterminateDrawable));
        }
        root.addView(progress);
        TextView text = new TextView(context);
        // A null content leaves the text view empty beside the progress.
        text.setText(content);
        text.setTextColor(0xFF333333);
        text.setPadding(pad / 2, 0, 0, 0);
        root.addView(text);
        return root;
    }
}
