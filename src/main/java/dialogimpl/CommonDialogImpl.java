/*
 * Holds the DialogInfo given at construction and the two listeners; these can be set before or
 * after show, since the callbacks read the fields only when they fire. show hands the info to
 * DialogManager and keeps the returned dialog for dismiss, and the button callback passes the
 * button type, action type and key to the confirm listener.
 */
package dialogimpl;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.DialogManager;
import com.didi.sdk.business.api.DialogServiceProvider;

import dialog.CommonDialog;

/**
 * {@link CommonDialog} shown through the app's dialog service (DialogManager). A closeable info
 * lets the driver close the dialog without a button, which the cancel listener hears.
 */
public class CommonDialogImpl implements CommonDialog {

    private final DialogServiceProvider.DialogInfo info;
    private OnConfirmListener confirmListener;
    private OnCancelListener cancelListener;
    private DialogServiceProvider.Dialog dialog;

    public CommonDialogImpl(DialogServiceProvider.DialogInfo info) {
        this.info = info;
    }

    @Override
    public void setOnConfirmListener(OnConfirmListener listener) {
        this.confirmListener = listener;
    }

    @Override
    public void setOnCancelListener(OnCancelListener listener) {
        this.cancelListener = listener;
    }

    @Override
    public void show(FragmentActivity activity) {
        dialog = DialogManager.getInstance().showDialog(activity, info, (buttonType, actionType, key) -> {
            if (confirmListener != null) {
                confirmListener.onConfirm(buttonType, actionType, key);
            }
        });
        // The cancel hook is wired only when the info is closeable and the service returned an
        // android.app.Dialog; otherwise no cancel reaches the cancel listener.
        if (info.closeable && dialog instanceof android.app.Dialog) {
            android.app.Dialog shown = (android.app.Dialog) dialog;
            shown.setCancelable(true);
            shown.setOnCancelListener(d -> {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            });
        }
    }

    @Override
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
