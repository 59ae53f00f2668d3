package dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/**
 * The notice shown beside a permission request: why the app asks (its title and text). One notice
 * at a time; a new one takes the place of the last, and it goes when the dialog it explains is
 * dismissed.
 */
public final class DialogHelper {
    public static final DialogHelper INSTANCE = new DialogHelper();

    private Dialog notice;

    private DialogHelper() {
    }

    public void showNotice(Activity activity, String title, String text) {
        onDialogDismissed();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        notice = new AlertDialog.Builder(activity).setTitle(title).setMessage(text).create();
        notice.show();
    }

    public void onDialogDismissed() {
        if (notice != null) {
            if (notice.isShowing()) {
                notice.dismiss();
            }
            notice = null;
        }
    }
}
