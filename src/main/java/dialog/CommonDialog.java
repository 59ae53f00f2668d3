package dialog;

import androidx.fragment.app.FragmentActivity;

/**
 * A dialog described by a DialogInfo, told to its caller by two listeners: the pressed button
 * (its id, the action code and the button's text), and a close without a button.
 */
public interface CommonDialog {

    interface OnConfirmListener {
        void onConfirm(int buttonId, int extraCode, String text);
    }

    interface OnCancelListener {
        void onCancel();
    }

    /** A confirm button that needs no more than being pressed (the sign flow's dialogs). */
    interface ConfirmCallback {
        void onConfirm();
    }

    void setOnConfirmListener(OnConfirmListener listener);

    void setOnCancelListener(OnCancelListener listener);

    void show(FragmentActivity activity);

    void dismiss();
}
