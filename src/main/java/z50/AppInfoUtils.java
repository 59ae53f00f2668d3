package z50;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.net.InetAddress;

/**
 * The host app as the upgrade SDK sees it: package, version, screen width, kept from the
 * application context given to init.
 */
public final class AppInfoUtils {

    public static Context appContext;

    private AppInfoUtils() {
    }

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static String getPackageName() {
        return appContext == null ? "" : appContext.getPackageName();
    }

    public static PackageInfo getPackageInfo() {
        if (appContext == null) {
            return null;
        }
        try {
            return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The installed version code, 0 when unknown. */
    public static int getAppVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /** The installed version name, "" when unknown. */
    public static String getAppVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** Width of the screen in pixels, 0 before init. */
    public static int getScreenWidth() {
        return appContext == null ? 0 : appContext.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The address the host of a download url resolves to, "" when it can't be resolved. Blocks on
     * the name lookup, so it runs off the main thread.
     */
    public static String getHostIp(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            String host = PingUtils.getUrlHost(url);
            return TextUtils.isEmpty(host) ? "" : InetAddress.getByName(host).getHostAddress();
        } catch (Exception e) {
            return "";
        }
    }
}
