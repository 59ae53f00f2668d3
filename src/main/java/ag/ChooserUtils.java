/*
 * Reports, once per process and then from a cached flag, whether an ACTION_CHOOSER intent wrapping
 * an image pick from external media resolves to an activity whose class name contains
 * ChooserActivityForCts.
 */
package ag;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;

public class ChooserUtils {

    /**
     * Null until the first check finishes; after that, every call returns this value without
     * asking the PackageManager again.
     */
    public static volatile Boolean cachedResult;


    public static boolean isChooserActivityAvailable(Activity activity) {

        if (cachedResult == null) {
            try {
                Intent intent = new Intent(Intent.ACTION_CHOOSER);
                Intent mediaIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.putExtra(Intent.EXTRA_INTENT, mediaIntent);
                intent.putExtra(Intent.EXTRA_TITLE, "");
                PackageManager packageManager = activity.getPackageManager();
                // Any Throwable from building or resolving the intent is caught below and cached
                // as false, so the check never throws and the query is not retried.
                ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);
                if (resolveInfo == null || resolveInfo.activityInfo == null) {
                    cachedResult = false;
                } else {
                    // 仅当系统选择器解析为 ChooserActivityForCts 时为 true
                    ActivityInfo activityInfo = resolveInfo.activityInfo;
                    cachedResult = activityInfo.name != null
                            && activityInfo.name.contains("ChooserActivityForCts");
                }
            } catch (Throwable throwable) {
                cachedResult = false;
            }
        }

        return cachedResult;
    }

}
