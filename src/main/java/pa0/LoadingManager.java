/*
 * Keeps at most one loading dialog per manager. Each show call dismisses and drops the current
 * dialog, builds a new one, registers the shared cancel listener and sets isShowing. The flag is
 * cleared by dismissLoading or by a user cancel, but not by other dismiss paths.
 */
package pa0;

import android.content.Context;
import android.content.DialogInterface;

import com.peltelin.driver.R;

public class LoadingManager {

    public Context context;
    public LoadingDialog loadingDialog;
    public boolean isShowing = false;
    /**
     * Shared by every dialog this manager creates. A cancel, such as the back key on a cancelable
     * dialog, clears the flag but leaves loadingDialog pointing at the closed dialog until the
     * next show or dismissLoading.
     */
    public DialogInterface.OnCancelListener cancelListener = new DialogInterface
            .OnCancelListener() {

        @Override
        public void onCancel(DialogInterface dialog) {

            isShowing = false;

        }

    };


    public LoadingManager(Context context) {
        this.context = context;
    }

    /**
     * Resets state outside the try, so even when dismiss throws the manager ends with no dialog
     * and isShowing false.
     */
    public void dismissLoading() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
        }
        loadingDialog = null;
        isShowing = false;
    }
    /**
     * Same flow as showLoadingWithMessage, but with the no-dim style.
     */
    public void showLoadingNoDim(boolean cancelable, String loadingStr) {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            loadingDialog = new LoadingDialog(context, R.style.LoadingDialogWithoutDim);
            loadingDialog.setOnCancelListener(cancelListener);
            loadingDialog.showWithMessage(cancelable, loadingStr);
            // Set even when show failed, because LoadingDialog.showWithMessage catches its own
            // exceptions and returns normally.
            isShowing = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * The try also covers resolving the default loading string from the context.
     */
    public void showLoading(boolean isCanCancel) {
        try {
            showLoadingWithMessage(isCanCancel, context.getString(R.string.hh_main_driver_sdk_loading));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any current dialog, so two quick calls leave only the second dialog on screen.
     */
    public void showLoadingWithMessage(boolean isCanCancel, String loadingStr) {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            loadingDialog = new LoadingDialog(context);
            loadingDialog.setOnCancelListener(cancelListener);
            loadingDialog.showWithMessage(isCanCancel, loadingStr);
            isShowing = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
