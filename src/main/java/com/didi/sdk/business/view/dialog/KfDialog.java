package com.didi.sdk.business.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.peltelin.driver.R;

/**
 * The app's two-button dialog: a title, a message and a cancel and a confirm button. Subclasses may
 * give their own layout, which must hold the same view ids. The buttons go to the
 * {@link OnActionListener}, else to the {@link DialogListener}, else close the dialog. A dialog that
 * is an {@link OnBackPressedListener} is told of the back key. One dialog at a time may be marked
 * current ({@link #setCurrentDialog}).
 */
public class KfDialog extends Dialog {

    /** Both buttons of the dialog. */
    public interface OnActionListener {
        void cancel();

        void confirm();
    }

    /** Both buttons of the dialog: confirm, and cancel. */
    public interface DialogListener {
        void onConfirm();

        void cancel();
    }

    /** Both buttons of the dialog, as the agreement dialog names them. */
    public interface ButtonListener extends DialogListener {
    }

    /** Told when the back key is pressed while the dialog shows. */
    public interface OnBackPressedListener {
        void onBackKeyPressed();
    }

    private static KfDialog currentDialog;

    protected OnActionListener actionListener;
    protected DialogListener dialogListener;
    protected boolean cancelableOnShow;
    protected CharSequence title;
    protected CharSequence message;
    protected CharSequence cancelText;
    protected CharSequence confirmText;

    public KfDialog(Context context) {
        super(context);
    }

    /** The layout to show; it holds dialog_title, dialog_message, dialog_cancel and dialog_confirm. */
    protected int getLayoutId() {
        return R.layout.kf_dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        setCancelable(cancelableOnShow);
        bindText(R.id.dialog_title, title);
        bindText(R.id.dialog_message, message);
        bindText(R.id.dialog_cancel, cancelText);
        bindText(R.id.dialog_confirm, confirmText);
        findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.cancel();
            } else if (dialogListener != null) {
                dialogListener.cancel();
            } else {
                dismiss();
            }
        });
        findViewById(R.id.dialog_confirm).setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.confirm();
            } else if (dialogListener != null) {
                dialogListener.onConfirm();
            } else {
                dismiss();
            }
        });
    }

    protected void bindText(int id, CharSequence text) {
        TextView view = findViewById(id);
        if (text != null) {
            view.setText(text);
        }
        view.setVisibility(text == null && view.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setOnActionListener(OnActionListener listener) {
        this.actionListener = listener;
    }

    public void setDialogListener(DialogListener listener) {
        this.dialogListener = listener;
    }

    public void setButtonListener(ButtonListener listener) {
        setDialogListener(listener);
    }

    /** Shows the dialog; cancelable says whether back and outside touches close it. */
    public void show(boolean cancelable) {
        cancelableOnShow = cancelable;
        setCancelable(cancelable);
        show();
    }

    /** Closes the dialog. */
    public void dismissDialog() {
        dismiss();
    }

    @Override
    public void onBackPressed() {
        if (this instanceof OnBackPressedListener) {
            ((OnBackPressedListener) this).onBackKeyPressed();
        }
        super.onBackPressed();
    }

    /** Marks dialog as the one showing now (null: none). */
    public static void setCurrentDialog(KfDialog dialog) {
        currentDialog = dialog;
    }

    public static KfDialog getCurrentDialog() {
        return currentDialog;
    }
}
