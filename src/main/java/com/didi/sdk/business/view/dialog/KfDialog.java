package com.didi.sdk.business.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.peltelin.driver.R;

/**
 * The app's two-button dialog: a title, a message and a cancel and a confirm button. Subclasses may
 * give their own layout, which must hold the same view ids.
 */
public class KfDialog extends Dialog {

    /** Both buttons of the dialog. */
    public interface OnActionListener {
        void cancel();

        void confirm();
    }

    protected OnActionListener actionListener;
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
        setCancelable(false);
        bindText(R.id.dialog_title, title);
        bindText(R.id.dialog_message, message);
        bindText(R.id.dialog_cancel, cancelText);
        bindText(R.id.dialog_confirm, confirmText);
        findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.cancel();
            } else {
                dismiss();
            }
        });
        findViewById(R.id.dialog_confirm).setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.confirm();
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
}
