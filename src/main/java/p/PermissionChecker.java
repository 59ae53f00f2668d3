/*
 * Reports whether every listed permission is currently granted to a context, and treats a null
 * context or null array as not granted.
 */
package p;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

public class PermissionChecker {

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean allPermissionsGranted(@NonNull Context context, @NonNull String[] permissions) {
        // Starts true, so an empty array counts as all granted; the loop keeps going after the
        // first denied permission.
        boolean allGranted = true;
        for (String permission : permissions) {
            int state = ContextCompat.checkSelfPermission(context, permission);
            if (state != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }
        }
        return allGranted;
    }

    public static boolean hasPermissions(@NonNull Context context, @NonNull String[] permissions) {
        if (context == null || permissions == null) {
            return false;
        }
        return allPermissionsGranted(context, permissions);
    }
}
