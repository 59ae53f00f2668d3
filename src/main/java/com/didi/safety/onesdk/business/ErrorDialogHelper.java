/*
 * Turns each eID reader error into a dialog. Every show method picks a ResultCode kind, a
 * localized message and its listeners, then passes them to showError. showError uses the base
 * class's backup dialog (other card or read again) when a backup listener is given, and its
 * one-button retry dialog when it is not. The kind's code is tracked as the dialog code and the
 * reader's own code as the sub-code. The chainable setters must run before a show call: the bury
 * point is read when the dialog is built, and the colour right after it is shown.
 */
package com.didi.safety.onesdk.business;

import android.app.Activity;
import android.view.View;

import com.didi.safety.onesdk.R;

import app.audio.listener.ResultCode;
import tf.OneSdkManager;

/**
 * The eID steps' error dialogs (the guide and the chip read of a OneSdk collect run): each error
 * of the reader has its message and its code; where the step has a backup card, the dialog offers
 * it beside reading again. Closing a dialog lets the step read again.
 */
public class ErrorDialogHelper extends DialogHelper {

    public ErrorDialogHelper(Activity activity) {
        super(activity);
    }

    /**
     * Returns this helper so it chains with the other setters. The bury point only tracks dialogs
     * that are built after it is set.
     */
    public ErrorDialogHelper setBuryPoint(BuryPoint.Builder buryPoint) {
        setBuryPointInfo(buryPoint);
        return this;
    }

    /**
     * Overridden only to narrow the return type, so a chain that starts here can still reach this
     * class's own setters.
     */
    @Override
    public ErrorDialogHelper setThemeColor(int themeColor) {
        super.setThemeColor(themeColor);
        return this;
    }

    /**
     * The action runs just before each dialog appears.
     */
    public ErrorDialogHelper setOnShow(Runnable onShow) {
        setOnShowAction(onShow);
        return this;
    }

    /**
     * The action runs whenever a dialog closes, whichever button closed it.
     */
    public ErrorDialogHelper setOnDismiss(Runnable onDismiss) {
        setOnDismissAction(onDismiss);
        return this;
    }

    /**
     * Messages come from OneSdkManager's localized strings, not from the activity's resources.
     */
    private static String text(int resId) {
        return OneSdkManager.getLocalizedString(resId);
    }

    /**
     * A null backup gives one retry button. Otherwise backup goes on the negative "use backup"
     * button and retry on the positive button. Example: showWrongCard(-5, r) is tracked as
     * (EID_WRONG_CARD.code, -5) and shows a single retry button.
     */
    private void showError(ResultCode kind, int code, int message, ButtonClickListener backup,
                           ButtonClickListener retry) {
        if (backup != null) {
            showBackupDialog(kind.code, code, text(message), null, backup, retry);
        } else {
            showRetryDialog(kind.code, code, text(message), retry);
        }
    }

    public void showMoveCard(int code, ButtonClickListener retry) {
        showError(ResultCode.EID_MOVE_CARD, code, R.string.safety_onesdk_eid_move_card, null, retry);
    }

    public void showMoveCardWithBackup(int code, ButtonClickListener backup, ButtonClickListener retry) {
        showError(ResultCode.EID_MOVE_CARD, code, R.string.safety_onesdk_eid_move_card, backup, retry);
    }

    /** The reader's cloud not reached (-13010). */
    public void showInitUnsupported(int code, ButtonClickListener retry) {
        showError(ResultCode.EID_NET_EXCEPTION, code, R.string.safety_onesdk_net_exception, null, retry);
    }

    public void showInitUnsupportedWithBackup(int code, ButtonClickListener backup, ButtonClickListener retry) {
        showError(ResultCode.EID_NET_EXCEPTION, code, R.string.safety_onesdk_net_exception, backup, retry);
    }

    public void showInitFail(int code, ButtonClickListener retry) {
        showError(ResultCode.EID_INIT_FAIL, code, R.string.safety_onesdk_eid_server_exp, null, retry);
    }

    public void showInitFailWithBackup(int code, ButtonClickListener backup, ButtonClickListener retry) {
        showError(ResultCode.EID_INIT_FAIL, code, R.string.safety_onesdk_eid_server_exp, backup, retry);
    }

    public void showNetError(int code, ButtonClickListener retry) {
        showError(ResultCode.EID_NET_EXCEPTION, code, R.string.safety_onesdk_net_exception, null, retry);
    }

    public void showNetErrorWithBackup(int code, ButtonClickListener backup, ButtonClickListener retry) {
        showError(ResultCode.EID_NET_EXCEPTION, code, R.string.safety_onesdk_net_exception, backup, retry);
    }

    public void showNfcError(int code, ButtonClickListener retry, ButtonClickListener cancel) {
        // With a cancel listener, the dialog offers cancel and retry. It is tracked with the
        // reader's code as the main code and 0 as the sub-code, not under EID_NFC_ERROR. Without a
        // cancel listener it is the one-button EID_NFC_ERROR retry dialog.
        if (cancel != null) {
            showRetryDialog(null, code, text(R.string.safety_onesdk_eid_msg_reread), retry, cancel);
        } else {
            showError(ResultCode.EID_NFC_ERROR, code, R.string.safety_onesdk_eid_msg_reread, null, retry);
        }
    }

    public void showNfcErrorWithBackup(int code, ButtonClickListener backup, ButtonClickListener retry) {
        showError(ResultCode.EID_NFC_ERROR, code, R.string.safety_onesdk_eid_msg_reread, backup, retry);
    }

    public void showTimeout(ButtonClickListener retry) {
        // A timeout has no reader code, so -1 is tracked as the sub-code.
        showError(ResultCode.EID_USER_TIME_OUT, -1, R.string.safety_onesdk_eid_timeout_retry, null, retry);
    }

    public void showTimeoutWithBackup(ButtonClickListener backup, ButtonClickListener retry) {
        showError(ResultCode.EID_USER_TIME_OUT, -1, R.string.safety_onesdk_eid_timeout_retry, backup, retry);
    }

    public void showWrongCard(int code, ButtonClickListener retry) {
        showError(ResultCode.EID_WRONG_CARD, code, R.string.safety_onesdk_eid_wrong_card, null, retry);
    }

    public void showWrongCardWithBackup(int code, ButtonClickListener backup, ButtonClickListener retry) {
        showError(ResultCode.EID_WRONG_CARD, code, R.string.safety_onesdk_eid_wrong_card, backup, retry);
    }

    /** How to switch NFC on (the page's view), then read again. */
    public void showOpenNfc(View view, ButtonClickListener listener) {
        showCustomDialog(view, listener);
    }

    public void showOpenNfcWithBackup(View view, ButtonClickListener backup, ButtonClickListener retry) {
        // The message is null here because a non-null view makes the backup dialog show the view
        // instead of a message.
        showBackupDialog(ResultCode.EID_NFC_CLOSE.code, 0, null, view, backup, retry);
    }

    /** A server's error code with its message: cancel (left) or again (right). */
    public void showCommonError(int code, String message, ButtonClickListener left, ButtonClickListener right) {
        // The order is swapped on purpose: right becomes retry on the positive, theme-coloured
        // button, and left becomes cancel on the negative button.
        showRetryDialog(null, code, message, right, left);
    }

    /** An error the step may leave for the other card (left) or read again after (right). */
    public void showRetryableError(int code, String message, ButtonClickListener left, ButtonClickListener right) {
        // The server's code is tracked as the dialog code with sub-code 0. Left takes the negative
        // "use backup" button.
        showBackupDialog(code, 0, message, null, left, right);
    }

    public void showServerError(int code, String message, ButtonClickListener listener) {
        showErrorDialog(null, code, message, listener);
    }

    public void showServerErrorWithAction(int code, String message, ButtonClickListener action,
                                          ButtonClickListener listener) {
        // Action goes on the "use backup" button and listener on the retry button.
        showBackupDialog(code, 0, message, null, action, listener);
    }

    public void showRequestError(int code, String message, ButtonClickListener listener) {
        showErrorDialog(null, code, message, listener);
    }

    public void showRequestErrorWithAction(int code, String message, ButtonClickListener action,
                                           ButtonClickListener listener) {
        showBackupDialog(code, 0, message, null, action, listener);
    }
}
