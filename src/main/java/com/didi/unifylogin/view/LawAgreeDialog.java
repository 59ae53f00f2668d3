/*
 * Wraps the agreement text in an alert dialog. The text set through setLawText (or its alias
 * setContent) is read when the dialog is built. The listener set through setClickListener (or
 * setOnClickListener) is read only when a button is tapped. Each button passes this dialog to the
 * listener, and without a listener the buttons only close it.
 */
package com.didi.unifylogin.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.didi.one.unifylogin.login.R;

/**
 * Asks for consent to the agreements when the user signs in without ticking them.
 */
public class LawAgreeDialog extends DialogFragment {

    /** The two answers of the dialog. */
    public interface OnClickListener {
        void onCancel(LawAgreeDialog dialog);

        void onConfirm(LawAgreeDialog dialog);
    }

    /**
     * Read only in onCreateDialog, so a change after the dialog is built does not reach the text
     * on screen.
     */
    public CharSequence lawText;
    /**
     * Read at click time, so it may be set after the dialog is shown. If it is null, both buttons
     * only close the dialog.
     */
    public OnClickListener clickListener;

    public void setLawText(CharSequence lawText) {
        this.lawText = lawText;
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setContent(CharSequence lawText) {
        setLawText(lawText);
    }

    public void setOnClickListener(OnClickListener clickListener) {
        setClickListener(clickListener);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        TextView message = new TextView(getActivity());
        // These padding values are pixels, so the inset varies with screen density.
        message.setPadding(48, 24, 48, 0);
        message.setText(lawText);
        // Lets links inside lawText, such as clickable spans, respond to taps instead of showing
        // as plain text.
        message.setMovementMethod(LinkMovementMethod.getInstance());
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.login_unify_law_dialog_title)
                .setView(message)
                .setNegativeButton(R.string.login_unify_str_cancel_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (clickListener != null) {
                            clickListener.onCancel(LawAgreeDialog.this);
                        }
                    }
                })
                .setPositiveButton(R.string.login_unify_law_dialog_agree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (clickListener != null) {
                            clickListener.onConfirm(LawAgreeDialog.this);
                        }
                    }
                })
                .create();
    }
}
