package delegate;

import android.content.Context;

/**
 * Shows the navigation SDK's toasts in the host app's own style (the passenger side's).
 */
public interface ToastDelegate {
    void showConfirmToast(Context context, String message, int duration);

    void showSighToast(Context context, String message, int duration);
}
