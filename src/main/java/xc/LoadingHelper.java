/*
 * Keeps at most one LoadingDialog open per helper instance: each show replaces the previous
 * dialog, and dismissLoading closes it.
 */
package xc;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class LoadingHelper {
    public LoadingDialog dialog;

    public void showLoading(Context context, String message) {
        if (dialog != null) dismissLoading();
        // The previous dialog is already dismissed at this point, so a context that is not a
        // FragmentActivity ends with nothing shown.
        if (!(context instanceof FragmentActivity)) return;
        dialog = new LoadingDialog();
        dialog.setMessage(message);
        // Not cancelable, so the dialog stays up until dismissLoading is called.
        dialog.setCancelable(false);
        FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        dialog.show(fragmentManager, "loading");
    }

    public void showLoading(Context context){
        showLoading(context, null);
    }

    public void dismissLoading(){
        if (dialog != null){
            dialog.dismiss();
            dialog = null;
        }
    }
}
