/*
 * An indeterminate ProgressDialog kept in a DialogFragment; the message and cancel listener are
 * held in fields so they are ready whenever the dialog is built.
 */
package com.sdk.address.fastframe;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/** The POI pages' waiting dialog: a message while a request runs, cancelable or not. */
public class ProgressDialogFragment extends DialogFragment {
    private CharSequence content;
    private DialogInterface.OnCancelListener cancelListener;

    public void setContent(CharSequence content, boolean cancelable) {
        this.content = content;
        setCancelable(cancelable);
        // If the dialog already exists its message changes now; otherwise onCreateDialog reads
        // content when it builds one.
        Dialog dialog = getDialog();
        if (dialog instanceof ProgressDialog) {
            ((ProgressDialog) dialog).setMessage(content);
        }
    }

    public void setCancelListener(DialogInterface.OnCancelListener listener) {
        this.cancelListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(requireContext());
        dialog.setMessage(content);
        dialog.setIndeterminate(true);
        return dialog;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // The listener hears a cancel only after DialogFragment's own handling has run.
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }
}
