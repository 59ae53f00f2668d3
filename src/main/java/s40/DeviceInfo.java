package s40;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.tools.utils.NetworkUtils;

/**
 * Facts about the device and the app that the SDK modules report: model, brand, OS version, the
 * app's package, version and id, its process, whether it is in the background, and an id of the
 * device. Each fact comes with or without a context; without one the app's context is used.
 */
public final class DeviceInfo {

    private static Context context;

    private DeviceInfo() {
    }

    public static void init(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    private static Context app(Context ctx) {
        if (ctx != null) {
            return ctx;
        }
        return context != null ? context : AppContextProvider.getInstance().getAppContext();
    }

    private static PackageInfo packageInfo(Context ctx) {
        Context c = app(ctx);
        try {
            return c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    // The device

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getModel(Context ctx) {
        return Build.MODEL;
    }

    public static String model() {
        return Build.MODEL;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceModel(Context ctx) {
        return Build.MODEL;
    }

    /** The phone's CPU as the device-info report names it: its hardware and its ABIs. */
    public static String getCpuInfo() {
        return android.os.Build.HARDWARE + " " + android.text.TextUtils.join(",", android.os.Build.SUPPORTED_ABIS);
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getBrand(Context ctx) {
        return Build.BRAND;
    }

    public static String getDeviceBrand(Context ctx) {
        return Build.BRAND;
    }

    public static String getManufacturer(Context ctx) {
        return Build.MANUFACTURER;
    }

    /** "Android" and the OS release, e.g. "Android 15". */
    public static String getOsVersion() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static String getOsVersion(Context ctx) {
        return getOsVersion();
    }

    public static String getOsVersionName() {
        return Build.VERSION.RELEASE;
    }

    public static String getSysVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSysVersion(Context ctx) {
        return Build.VERSION.RELEASE;
    }

    public static String getAndroidVersion(Context ctx) {
        return Build.VERSION.RELEASE;
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static String getDeviceType() {
        return "android";
    }

    /** An id of the device: apps may no longer read hardware ids, so this is the Android id. */
    public static String getDeviceId(Context ctx) {
        String id = Settings.Secure.getString(app(ctx).getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The device's code for the pay SDK: the device id. */
    public static String getDeviceCode(Context ctx) {
        return getDeviceId(ctx);
    }

    public static String getDeviceId() {
        return getDeviceId(null);
    }

    /** The device fingerprint (ddfp) the app's requests carry: the device's id. */
    public static String getDdfp(Context ctx) {
        return getDeviceId(ctx);
    }

    public static String getUuid() {
        return getDeviceId(null);
    }

    public static String getSerial() {
        return getDeviceId(null);
    }

    /** Ids the toggle SDK keys the device by: apps may no longer read the hardware ids, so each is the Android id. */
    public static String getHardwareId() {
        return getDeviceId(null);
    }

    public static String getDeviceInfoId() {
        return getDeviceId(null);
    }

    /** The SIM's subscriber id, which apps may no longer read: empty. */
    public static String getSubId() {
        return "";
    }

    /** The device in one line: brand, model and Android version. */
    public static String getDeviceInfoString() {
        return getBrand() + " " + getModel() + " " + getOsVersion();
    }

    public static String getDeviceInfoValue() {
        return getDeviceInfoString();
    }

    public static String getNetworkTypeName(Context ctx) {
        return NetworkUtils.getNetworkType(app(ctx));
    }

    // The app

    public static String getPackageName() {
        return app(null).getPackageName();
    }

    public static String getPackageName(Context ctx) {
        return app(ctx).getPackageName();
    }

    public static String packageName() {
        return getPackageName();
    }

    public static String getAppPackageName(Context ctx) {
        return getPackageName(ctx);
    }

    public static String getHostPackage(Context ctx) {
        return getPackageName(ctx);
    }

    /** The app's id, its package name. */
    public static String getAppId(Context ctx) {
        return getPackageName(ctx);
    }

    public static String getAppName(Context ctx) {
        Context c = app(ctx);
        return String.valueOf(c.getApplicationInfo().loadLabel(c.getPackageManager()));
    }

    public static String getAppVersion(Context ctx) {
        PackageInfo info = packageInfo(ctx);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getAppVersion() {
        return getAppVersion(null);
    }

    public static String getVersionName(Context ctx) {
        return getAppVersion(ctx);
    }

    public static String getDefaultAppVersion() {
        return getAppVersion();
    }

    /** The app's build, its version code. */
    public static String getBuildVersion() {
        return String.valueOf(getAppVersionCode());
    }

    public static int getAppVersionCode(Context ctx) {
        PackageInfo info = packageInfo(ctx);
        return info == null ? 0 : info.versionCode;
    }

    public static int getAppVersionCode() {
        return getAppVersionCode(null);
    }

    public static int getVersionCode(Context ctx) {
        return getAppVersionCode(ctx);
    }

    public static boolean isDebuggable(Context ctx) {
        return (app(ctx).getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebug() {
        return isDebuggable(null);
    }

    public static boolean isDebugBuild() {
        return isDebuggable(null);
    }

    // The process

    public static String getProcessName(Context ctx) {
        String name = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? android.app.Application.getProcessName() : null;
        return name != null ? name : getPackageName(ctx);
    }

    public static String getMainProcessName(Context ctx) {
        return getPackageName(ctx);
    }

    /** True while none of the app's pages is in the foreground. */
    public static boolean isBackground() {
        return AppContextProvider.getInstance().getForegroundActivity() == null;
    }

    public static boolean isInBackground() {
        return isBackground();
    }

    public static boolean isInBackground(Context ctx) {
        return isBackground();
    }

    public static boolean isAppInBackground() {
        return isBackground();
    }

    /** The secure setting that names the app chosen as the mock location app in the developer options. */
    public static String getMockLocationKey() {
        return "mock_location_app";
    }

    /** The mobile network's operator (MCC and MNC digits), "" without one. */
    public static String getNetworkOperator(Context ctx) {
        Context c = app(ctx);
        android.telephony.TelephonyManager tm = c == null ? null
                : (android.telephony.TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getNetworkOperator();
        return operator == null ? "" : operator;
    }

    /**
     * A phone that grants background location only with its own settings: one of the makers whose
     * systems hold it back (Huawei, Honor, Xiaomi, Oppo, Vivo).
     */
    public static boolean isNonStandardDevice(Context ctx) {
        String maker = android.os.Build.MANUFACTURER == null ? "" : android.os.Build.MANUFACTURER.toLowerCase(java.util.Locale.US);
        return maker.equals("huawei") || maker.equals("honor") || maker.equals("xiaomi")
                || maker.equals("oppo") || maker.equals("vivo");
    }

    /** The package of the page in the foreground: the app's own while one of its pages is shown, else "". */
    public static String getTopPackageName(Context ctx) {
        return isBackground() ? "" : getPackageName(ctx);
    }

    public static String getWebPackage(Activity activity) {
        return getPackageName(activity);
    }

    /** The memory class (MB of heap per app) the system gives the app; 0 when it cannot be asked. */
    public static int getMemoryClass() {
        Context c = app(null);
        android.app.ActivityManager am = c == null ? null
                : (android.app.ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
        return am == null ? 0 : am.getMemoryClass();
    }

    /** The app's signing certificate as an upper-case hex SHA-1; "" when it cannot be read. */
    public static String getSignature() {
        Context c = app(null);
        try {
            PackageInfo info = c.getPackageManager().getPackageInfo(c.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return "";
            }
            byte[] digest = java.security.MessageDigest.getInstance("SHA-1").digest(info.signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
