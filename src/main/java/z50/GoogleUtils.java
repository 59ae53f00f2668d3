/*
 * Opens store links: a trimmed URL goes to Google Play's AssetBrowserActivity when the Play Store
 * package is installed, and otherwise to whatever app the system picks for ACTION_VIEW.
 * isMarketUrl tells whether a string uses the "market:" scheme, and isPackageInstalled does the
 * install check.
 */
package z50;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class GoogleUtils {
    public static final String GOOGLE_PLAY_PACKAGE_NAME = "com.android.vending";
    public static final String ASSET_BROWSER_ACTIVITY = "com.android.vending.AssetBrowserActivity";
    public static final String TAG = "UpgradeSDK_GoogleUtils";

    /**
     * isNewTask adds FLAG_ACTIVITY_NEW_TASK, which is needed when context is not an Activity; a
     * failed start is only logged.
     */
    public static void openMarketUrl(Context context, String url, boolean isNewTask) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        final String marketUrl = url.trim();
        if (isPackageInstalled(context, GOOGLE_PLAY_PACKAGE_NAME)) {
            intent.setClassName(GOOGLE_PLAY_PACKAGE_NAME, ASSET_BROWSER_ACTIVITY);
            intent.setData(Uri.parse(marketUrl));
            if (isNewTask) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        } else {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(marketUrl));
            if (isNewTask) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }

        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.e(TAG, "open market url failed: " + marketUrl + ", e : " + e.getMessage());
        }

    }

    /**
     * Case-sensitive prefix test, so "MARKET:" or a leading space gives false.
     */
    public static boolean isMarketUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.startsWith("market:")) {
            return true;
        }
        return false;
    }

    /**
     * Any exception from getPackageInfo, a not-found name included, counts as not installed.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean packageExist = false;
        try {
            context.getPackageManager().getPackageInfo(packageName, 256);
            packageExist = true;
        } catch (Exception ignored) {
        }
        return packageExist;
    }
}
