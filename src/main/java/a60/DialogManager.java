/*
 * Shared state for the upgrade prompt: one upgrade view and one loading dialog, reached through a
 * single instance held by Holder. showUpgradeDialog first clears both, then gives up on a null
 * response, a finishing Activity or an Application context. Otherwise it tries the configured
 * custom view (UpgradeConfig.iUpgradeDialog) and falls back to a new UpgradeDialog. Progress and
 * install-button calls go to whichever view is stored in upgradeDialog, and only while that view
 * reports it is showing.
 */
package a60;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.didichuxing.upgrade.R;
import com.didichuxing.upgrade.sdk.UpgradeConfig;

import u50.UpgradeResponse;
import z50.UpgradeLogger;

public class DialogManager {

    public static final String TAG = "UpgradeSDK_Dialog";

    /**
     * The view in use, either the configured custom one or a default UpgradeDialog; the show
     * methods set it and closeDialog clears it.
     */
    public UpgradeView upgradeDialog = null;
    /**
     * Loading dialog from showRequestDialog; it is set back to null only when dismissRequestDialog
     * finds it showing.
     */
    public Dialog requestDialog = null;

    public static DialogManager getInstance() {
        return Holder.getInstance();
    }

    /**
     * Returns true only if every step, including the optional install button, completes without
     * throwing; false lets showUpgradeDialog fall back to the default view, which then replaces
     * upgradeDialog.
     */
    public final boolean showCustomDialog(UpgradeResponse response, UpgradeDialog.UpdateListener listener) {
        UpgradeLogger.logInfo(TAG, "showCustomDialog");
        try {
            upgradeDialog = UpgradeConfig.iUpgradeDialog;
            upgradeDialog.setResponse(response);
            upgradeDialog.setListener(listener);
            upgradeDialog.showDialog();
            // A package that was already downloaded (oldApk) lets the view offer installation at
            // once; the force flag is passed along unchanged.
            if (response.oldApk != null) {
                UpgradeLogger.logInfo(TAG, "old apk exists, show install btn.");
                upgradeDialog.showInstallButton(response.isForce, response.oldApk.getAbsolutePath());
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            UpgradeLogger.logInfo(TAG, "showCustomDialog failed :" + e.getMessage());
        }
        return false;
    }

    public void dismissRequestDialog() {
        try {
            // The field is cleared only after a showing dialog is dismissed; a dialog that is not
            // showing stays referenced.
            if (requestDialog != null && requestDialog.isShowing()) {
                requestDialog.dismiss();
                requestDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setProgress(int progress) {
        // Updates are dropped while no view is showing, for example after closeDialog has nulled
        // the field.
        if (upgradeDialog != null && upgradeDialog.isDialogShowing()) {
            upgradeDialog.updateProgress(progress);
        }
    }

    /**
     * Acts on the current dialog field, so it reaches whichever dialog, custom or default, is in
     * use.
     */
    public void resetProgress() {
        if (upgradeDialog != null) {
            upgradeDialog.resetProgress();
        }
    }

    public void showInstallButton(boolean forceUg, String apkPath) {
        if (upgradeDialog != null && upgradeDialog.isDialogShowing()) {
            upgradeDialog.showInstallButton(forceUg, apkPath);
        }
    }

    public void showUpgradeDialog(Context context, final UpgradeResponse response,
                                  final UpgradeDialog.UpdateListener listener) {
        // Both dialogs are dismissed before any check, so a null response or an unusable context
        // still leaves nothing of an earlier prompt on screen.
        dismissRequestDialog();
        closeDialog();
        if (response == null) {
            return;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        // A window dialog needs an Activity's window, so an Application context ends the call with
        // a warning only.
        if (context instanceof Application) {
            UpgradeLogger.logWarn(TAG, "context is application, can not show a upgradeDialog");
            return;
        }
        // a configured custom dialog is tried first, the default dialog is the fallback
        if (UpgradeConfig.iUpgradeDialog != null && showCustomDialog(response, listener)) {
            return;
        }
        {
            showDefaultDialog(context, response, listener);
        }
    }

    public void closeDialog() {
        // Only a showing view is closed and cleared; if closeDialog throws, the field keeps the
        // old view.
        if (upgradeDialog != null && upgradeDialog.isDialogShowing()) {
            try {
                upgradeDialog.closeDialog();
                upgradeDialog = null;
                UpgradeLogger.logWarn(TAG, "remove dialog");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike showCustomDialog it reports nothing back; a failure is only logged.
     */
    public final void showDefaultDialog(Context context, UpgradeResponse response, UpgradeDialog.UpdateListener listener) {
        UpgradeLogger.logInfo(TAG, "showDefaultDialog");
        try {
            upgradeDialog = new UpgradeDialog(context);
            upgradeDialog.setResponse(response);
            upgradeDialog.setListener(listener);
            upgradeDialog.showDialog();
            if (response.oldApk != null) {
                UpgradeLogger.logInfo(TAG, "old apk exists, show install btn.");
                upgradeDialog.showInstallButton(response.isForce, response.oldApk.getAbsolutePath());
            }
        } catch (Exception e) {
            UpgradeLogger.logInfo(TAG, "showDefaultDialog failed :" + e.getMessage());
        }
    }

    public void showRequestDialog(Context context) {
        // Untitled dialog with the loading layout; it stays until dismissRequestDialog runs, from
        // finishCheck or at the start of showUpgradeDialog.
        requestDialog = new Dialog(context);
        requestDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestDialog.setContentView(R.layout.layout_mas_request_dialog);
        requestDialog.show();
    }

    /**
     * A check ended without an upgrade dialog (no update, too soon, failed): its loading dialog, if
     * any, goes away.
     */
    public void finishCheck() {
        dismissRequestDialog();
    }

    public boolean isDialogShowing() {
        return upgradeDialog != null && upgradeDialog.isDialogShowing();
    }

    public static class Holder {

        /**
         * Created when Holder is first initialised, which happens on the first getInstance call.
         */
        public static DialogManager INSTANCE = new DialogManager();

        public static DialogManager getInstance() {
            return INSTANCE;
        }

    }
}
