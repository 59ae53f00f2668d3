/*
 * Forwards permission checks and requests to the PermissionHelper held by ServiceLocator, looking
 * it up again on each call. When no helper is registered, hasPermission returns false and the
 * other methods do nothing, so callers need no null checks of their own.
 */
package e6;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import b6.PermissionHelper;
import b6.ServiceLocator;

public class PermissionBridge {
    public static boolean hasPermission(FragmentActivity fragmentActivity) {
        PermissionHelper permissionHelper = ServiceLocator.getInstance().getPermissionHelper();
        if (permissionHelper != null) {
            // Readiness is whatever the helper reports for this activity; no system permission
            // check happens here.
            return permissionHelper.isReady(fragmentActivity);
        }
        return false;
    }

    public void requestAudioPermission(Activity activity) {
        PermissionHelper permissionHelper = ServiceLocator.getInstance().getPermissionHelper();
        if (permissionHelper != null) {
            permissionHelper.init(activity);
        }
    }

    public void showDialog(FragmentActivity fragmentActivity) {
        PermissionHelper permissionHelper = ServiceLocator.getInstance().getPermissionHelper();
        if (permissionHelper != null) {
            permissionHelper.start(fragmentActivity);
        }
    }

    public void attach(Fragment fragment) {
        PermissionHelper permissionHelper = ServiceLocator.getInstance().getPermissionHelper();
        if (permissionHelper != null) {
            permissionHelper.attachFragment(fragment);
        }
    }
}
