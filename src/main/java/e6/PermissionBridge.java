package e6;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import permission.PermissionHelper;
import permission.PermissionRegistry;

/**
 * Thin wrapper over the registered PermissionHelper.
 */
public class PermissionBridge {
    /**
     * Reports no permission when no helper is registered.
     */
    public static boolean hasPermission(FragmentActivity fragmentActivity) {
        PermissionHelper permissionHelper = PermissionRegistry.getInstance().getPermissionHelper();
        if (permissionHelper != null) {
            return permissionHelper.hasPermission(fragmentActivity);
        }
        return false;
    }

    /**
     * Silent no-op when no helper is registered, here and in the other instance methods.
     */
    public void requestAudioPermission(Activity activity) {
        PermissionHelper permissionHelper = PermissionRegistry.getInstance().getPermissionHelper();
        if (permissionHelper != null) {
            permissionHelper.requestPermission(activity);
        }
    }

    public void showDialog(FragmentActivity fragmentActivity) {
        PermissionHelper permissionHelper = PermissionRegistry.getInstance().getPermissionHelper();
        if (permissionHelper != null) {
            permissionHelper.showDialog(fragmentActivity);
        }
    }

    public void attach(Fragment fragment) {
        PermissionHelper permissionHelper = PermissionRegistry.getInstance().getPermissionHelper();
        if (permissionHelper != null) {
            permissionHelper.attachFragment(fragment);
        }
    }
}
