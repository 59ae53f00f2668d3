/*
 * Checks on each call whether the app currently holds RECORD_AUDIO. It only reads the granted
 * state and never asks the user for the permission.
 */
package voice.assist;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/** Whether the app may use the microphone. */
public class SystemPermissionChecker {
    private final Context context;

    public SystemPermissionChecker(Context context) {
        this.context = context;
    }

    public boolean hasRecordPermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }
}
