/*
 * Static helpers for an Android driver app: network and telephony queries, shortcuts into system
 * settings, dialogs and toasts, file sizes and copies, AES and XOR string coding, and unit and
 * text-span formatting. Many methods reach the system through the application singleton instead of
 * a passed context. A few static fields carry state between calls: the loaded typeface, the screen
 * width and height, and the time of the last accepted click. Several helpers chain together.
 * installApk asks for install permission before it launches the installer, decryptHex feeds
 * hexToBytes into decryptAes, and getDirectorySize adds up getFileSize. Many failures are caught
 * and printed, and the method returns a default value.
 */
package com.peltelin.driver.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.PermissionChecker;

import com.didi.sdk.business.api.DialogManager;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.tools.utils.Schedulers;
import com.didichuxing.bigdata.dp.locsdk.PermissionSwitchUtils;
import com.didichuxing.foundation.util.FileLogger;
import com.peltelin.driver.R;
import com.peltelin.driver.app.HHDriverApplication;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Holds only static members, so each helper is called through the class name.
 */
public final class AppUtils2 {

    public static final String TAG = "AppUtils";

    /**
     * Divided by HALF_CIRCLE_DEGREES in metersToMapUnit, which gives about 111319.49 per degree
     * before the latitude cosine is applied.
     */
    public static final    double  EARTH_CIRCUMFERENCE = 2.003750834E7;
    public static final    double  EPSILON = 1e-07;
    public static final    int     DEF_SCALE = 2;
    public static final    int     DEFAULT_LIST_SIZE = 20;
    public static final    int     BUFFER_SIZE_SMALL = 128;
    public static final    int     BYTES_PER_KB = 1024;
    public static final    int     MILLIS_PER_SECOND = 1000;
    public static final    float   HALF_PIXEL_OFFSET = 0.5f;
    public static final    int     HALF_CIRCLE_DEGREES = 180;
    public static final    int     PASSWORD_LENGTH_LIMIT = 21;
    public static final    int     BYTE_MASK = 0xFF;
    public static final    int     HEX_RADIX = 16;

    public static final String VIPARA = "";
    public static final String DEFAULT_KEY = "";

    /**
     * Filled lazily by getTypeface. It stays null until a load succeeds, so a failed load is tried
     * again on the next call.
     */
    public static Typeface sTypeface;
    /**
     * Time in milliseconds of the last click that isFastClick accepted; rejected clicks leave it
     * unchanged.
     */
    public static long sLastClickTime;
    /**
     * Screen height in pixels cached by getScreenHeight. Zero means not yet measured. Once set it
     * is never refreshed, so later size or orientation changes are not seen.
     */
    public static int s_iScreenHeight;

    /**
     * Width counterpart of s_iScreenHeight, filled and reused by getScreenWidth in the same way.
     */
    public static int s_iScreenWidth;



    /**
     * Builds a pattern from the input's length minus one and reports whether the whole input
     * matches it. Null or empty input is replaced first, so length() is never called on null.
     */
    public static boolean matchesOwnLength(String str) {
        if (TextUtils.isEmpty(str)) {
            str = "";
        }
        String regex = "" + (str.length() - 1) + "";
        return Pattern.compile(regex).matcher(str).matches();
    }

    /**
     * Negative scales are clamped to zero. new BigDecimal(double) takes the exact binary value,
     * and HALF_UP applies to that value. For example, 1.25 at scale 1 gives 1.3, but 2.675 at
     * scale 2 gives 2.67 because the stored double lies slightly below 2.675.
     */
    public static double roundToScale(double value, int scale) {
        if (scale < 0) {
            scale = 0;
        }
        return new BigDecimal(value).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Calls the connectivity service's setMobileDataEnabled by reflection. If the method is absent
     * or the call throws, the error is printed and the caller gets no signal.
     */
    public static void setMobileData(@NonNull Context context, boolean enabled) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            try {
                Class cmClass = cm.getClass();
                Method method = cmClass.getMethod("setMobileDataEnabled", new Class[]{Boolean.TYPE});
                method.invoke(cm, Boolean.valueOf(enabled));
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Each setting is written in its own try, so a failure on AUTO_TIME still lets AUTO_TIME_ZONE
     * be attempted. Writing Settings.Global needs WRITE_SECURE_SETTINGS; without it the
     * SecurityException is caught and printed.
     */
    public static void enableAutoTimeSettings() {
        Context context = HHDriverApplication.getInstance();
        try {
            Settings.Global.putInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Settings.Global.putInt(context.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the failure toast and moves focus back to the registration-code field so the user can
     * type it again.
     */
    public static void showRegLicenseFailure(EditText etRegCode) {
        ToastUtil.showInfoRes(R.string.hh_main_register_reg_license_fail);
        etRegCode.requestFocus();
    }

    /**
     * Passes msg as the dialog title, with a null message body.
     */
    public static void showMessageDialog(Context activity, String msg) {
        showDialog(activity, msg, null);
    }

    /**
     * Builds a one-button dialog through the DialogManager singleton. The button is type 1 and
     * closes the dialog on tap. Its label comes from a string resource read through the given
     * context, so that context must not be null.
     */
    public static void showDialog(Context activity, String title, String msg) {
        DialogManager.getInstance()
                .showDialog(activity, new DialogServiceProvider.DialogInfo.Builder()
                        .setTitle(title)
                        .setMessage(msg)
                        .setButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder().setType(1).setDismissOnClick(true).setText(activity.getString(R.string.hh_main_i_known)).build())
                        .build());
    }

    public static void showDialogOnCurrentActivity(String msg) {
        // Uses the activity that BaseRawActivity reports as topmost, so the dialog attaches to the
        // screen currently in front.
        Activity activity = BaseRawActivity.getTopActivity();
        showMessageDialog(activity, msg);
    }

    /**
     * Returns file.length() only after a FileInputStream opens, so a file that exists but can't be
     * opened gives 0. A null or missing file also gives 0 and is logged. The stream is closed in
     * finally.
     */
    public static long getFileSize(File file) {
        long file_size = 0L;
        FileInputStream fis = null;

        if (file != null && file.exists()) {
            try {
                fis = new FileInputStream(file);
                file_size = file.length();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fis != null)
                        fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            AppLogger.getLogger().e("AppUtils", "获取文件大小 文件不存在!");
        }

        return file_size;
    }


    /**
     * 安装apk
     *
     * @param context 上下文
     * @param apkPath 文件路径
     */
    public static void installApk(@NonNull final Context context, @NonNull final String apkPath) {
        // The chmod, the intent setup and the launch all run on a Schedulers worker, not on the
        // caller's thread.
        Schedulers.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Sets mode 644 on the APK. An IOException here is printed and the install
                    // still goes ahead.
                    String[] command = {"chmod", "644", apkPath};
                    Runtime runtime = Runtime.getRuntime();
                    runtime.exec(command);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                File file = new File(apkPath);

                Uri originalUri = Uri.fromFile(file);

                final Intent intent = new Intent(Intent.ACTION_VIEW);
                // 由于没有在Activity环境下启动Activity,设置下面的标签
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority must match a FileProvider declared in the manifest. getUriForFile
                // throws IllegalArgumentException if apkPath lies outside that provider's
                // configured paths.
                String authority = HHDriverApplication.getInstance().getPackageName() + ".fileprovider";
                Uri apkUri = FileProvider.getUriForFile(HHDriverApplication.getInstance(), authority, file);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                // From Android O on, this opens the unknown-sources page only when installs are
                // not yet allowed. The installer intent starts right after in either case.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    requestInstallPermission(context);
                }
                context.startActivity(intent);
            }
        });
    }

    /**
     * Takes everything after the last slash. A path with no slash comes back whole, because
     * lastIndexOf returns -1. Null input throws.
     */
    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf("/") + 1);
    }

    /**
     * Returns null when VIPARA is empty. Otherwise it loads the asset named by VIPARA once and
     * reuses sTypeface. A load exception is printed and leaves the cache null.
     */
    public static Typeface getTypeface() {
        if (StringUtil.isEmpty(VIPARA))
            return null;

        if (sTypeface == null) {
            try {
                AssetManager mgr = HHDriverApplication.getInstance().getAssets();
                sTypeface = Typeface.createFromAsset(mgr, VIPARA);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sTypeface;
    }

    /**
     * The cached height is checked before the context, so a null context still gets the cached
     * value. With no cache and a null context it returns 0.
     */
    public static int getScreenHeight(Context context) {

        if (s_iScreenHeight != 0) {
            return s_iScreenHeight;
        }

        if (context == null)
            return 0;

        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        s_iScreenHeight = dm.heightPixels;
        return s_iScreenHeight;
    }

    public static Bitmap decodeRawBitmap(int rawId) {
        // ARGB_8888 uses four bytes per pixel. inPurgeable and inInputShareable are deprecated
        // flags that newer Android versions ignore.
        final BitmapFactory.Options option = new BitmapFactory.Options();
        option.inPreferredConfig = Bitmap.Config.ARGB_8888;
        option.inPurgeable = true;
        option.inInputShareable = true;
        InputStream is = null;
        try {
            is = HHDriverApplication.getInstance().getResources().openRawResource(rawId);
            return BitmapFactory.decodeStream(is, null, option);
        } catch (Exception e) {
            // Any exception, such as a missing resource, returns null, and finally closes the
            // stream either way.
            return null;
        } finally {
            try {
                if (null != is) {
                    is.close();
                    is = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** {@code true} if password valid */
    public static boolean isNotDefaultPassword(String pwd) {
        // Rejects exactly "123456" and the empty string. Any other value, null included, counts as
        // valid.
        return !"123456".equals(pwd) && !"".equals(pwd);
    }

    @NonNull
    public static String getNetworkType() {
        Context context = HHDriverApplication.getInstance();
        String netType = "UNKNOWN";
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi is checked first and wins over any cellular connection.
        if (connectivityManager != null && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()) {
            return "wifi";
        }
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null)
            return netType;
        // Cellular types are grouped by standard: GPRS/EDGE/CDMA, then UMTS/EVDO/HSDPA, then LTE,
        // and each group assigns its own label. Any other type keeps UNKNOWN.
        switch (manager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
                netType = "";
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                netType = "";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                netType = "";
                break;
            default:
        }
        return netType;
    }

    /**
     * A null activity is ignored. Request code 100 lets the caller's onActivityResult recognise
     * the return. If the location screen is missing, it tries the general settings screen, and
     * only when that also fails does it show the state-specific error dialog.
     */
    public static void openLocationSettings(Activity activity, PermissionSwitchUtils.PermissionSwitchState enumSwitchState) {
        if (activity == null)
            return;

        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        try {
            activity.startActivityForResult(intent, 100);
        } catch (android.content.ActivityNotFoundException ex) {
            intent.setAction(Settings.ACTION_SETTINGS);
            try {
                activity.startActivityForResult(intent, 100);
            } catch (Exception e) {
                showLocationErrorDialog(enumSwitchState);
            }
        }
    }

    /**
     * Computes px = density * dp + 0.5 and truncates, which rounds to the nearest value for
     * non-negative input. Density 2.0 with 10 dp gives 20.5, so 20; density 1.5 with 3 dp gives
     * 5.0, so 5. If reading the metrics throws, dp itself is truncated and returned.
     */
    public static int dpToPx(Context context, float dp) {
        float px = dp;
        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            px = dm.density * dp + HALF_PIXEL_OFFSET;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) px;
    }

    /** include children */
    public static long getDirectorySize(File file) throws Exception {
        long size = 0;
        File flist[] = file.listFiles();
        if (flist == null || flist.length <= 0) {
            return size;
        }

        for (File item : flist) {
            if (item != null && item.exists()) {
                size = size + (item.isDirectory() ? getDirectorySize(item) : getFileSize(item));
            }
        }

        return size;
    }


    /**
     * Returns the initial empty value when READ_PHONE_STATE is not granted. Otherwise it returns
     * whatever getDeviceId gives, which may be null. Any Throwable, such as the SecurityException
     * newer Android versions raise for ordinary apps, is printed and the empty value returned.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String strDeviceId = "";
        try {
            int flag = PermissionChecker.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
            if (flag != PackageManager.PERMISSION_GRANTED) {
                return strDeviceId;
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                strDeviceId = tm.getDeviceId();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return strDeviceId;
    }


    /**
     * True only when an active network exists and reports itself connected.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return false;
        }
        info.isRoaming();
        return true;
    }

    /**
     * Settings.canDrawOverlays exists only from API 23 on.
     */
    public static boolean canDrawOverlays() {
        return Settings.canDrawOverlays(HHDriverApplication.getInstance());
    }


    /** opens development settings */
    public static void openDevelopmentSettings(Context context) {
        // Tries the standard developer-options action first. If no activity handles it, it targets
        // the Settings app's DevelopmentSettings component directly, and a second failure is only
        // printed.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException ex) {
            ex.printStackTrace();
            Intent fallbackIntent = new Intent();
            fallbackIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            fallbackIntent.setClassName("com.android.settings", "com.android.settings.DevelopmentSettings");
            try {
                context.startActivity(fallbackIntent);
            } catch (android.content.ActivityNotFoundException ex2) {
                ex2.printStackTrace();
            }
        }

    }

    /**
     * Decrypts with AES in CBC mode with PKCS5 padding. The IV comes from VIPARA's bytes and the
     * key from key's bytes in the platform default charset; AES accepts only 16, 24 or 32-byte
     * keys. Any failure, such as a bad key, bad padding or a null argument, is printed and null is
     * returned. The plaintext is decoded with the default charset.
     */
    public static String decryptAes(byte[] encryp, String key) {
        try {
            String cKeyVecotr = VIPARA;
            IvParameterSpec ivSpec = new IvParameterSpec(cKeyVecotr.getBytes());
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);
            byte[] original = cipher.doFinal(encryp);

            if (original != null)
                return new String(original);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static boolean isWifiConnected() {
        // 获取连接管理器
        ConnectivityManager cm = (ConnectivityManager) HHDriverApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }

        // 获取连接信息
        NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A missing Wi-Fi NetworkInfo counts as not connected.
        return info != null && info.isConnected();
    }

    /**
     * Returns true when less than MILLIS_PER_SECOND has passed since the last accepted click,
     * without updating the time, so the window is measured from the accepted click. Example: a
     * click is accepted at 0; a call at 400 gives true; a call at 1200 gives false and records
     * 1200. A zero or negative gap, as after a clock change, counts as a new click.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - sLastClickTime;
        if (0 < timeD && timeD < MILLIS_PER_SECOND) {
            return true;
        }
        sLastClickTime = time;
        return false;
    }

    /**
     * Divides by powers of 1024 and formats with two decimals, with no unit appended. For example,
     * 512 gives 512.00, 1536 gives 1.50 and 1048576 gives 1.00. A negative size falls into the
     * first branch, so -5 gives -5.00. Zero keeps the initial value.
     */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (size == 0) {
        } else if (size < 1024) {
            fileSizeString = df.format((double) size) + "";
        } else if (size < 1048576) {
            fileSizeString = df.format((double) size / 1024) + "";
        } else if (size < 1073741824) {
            fileSizeString = df.format((double) size / (1024 * 1024)) + "";
        } else {
            fileSizeString = df.format((double) size / (1024 * 1024 * 1024)) + "";
        }
        return fileSizeString;
    }

    /**
     * dp转px
     *
     * @param dpValue dp值
     * @return px
     */
    public static int dpToPxDefault(float dpValue) {
        // Uses the application's display metrics, so no caller context is needed.
        return dpToPx(HHDriverApplication.getInstance(), dpValue);
    }


    /**
     * Requires both isAvailable and isConnected on the active network. A null context, a missing
     * service or any exception gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return false;
            }
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Reads LOCATION_MODE with OFF as the fallback, so a missing value counts as off and every
     * other mode counts as on.
     */
    public static boolean isLocationModeOn() {
        return Settings.Secure.getInt(HHDriverApplication.getInstance().getContentResolver(),
                Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_OFF) != Settings.Secure.LOCATION_MODE_OFF;
    }

    public static boolean isAndroidQOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** The background reminder speaks only from Android Q on, where background starts are limited. */
    public static boolean isBackgroundTtsDisabled() {
        return !isAndroidQOrLater();
    }

    /** Run once at start-up: loads the app's typeface. */
    public static void init() {
        getTypeface();
    }



    /**
     * 获取SimOperator
     *
     * @return sim操作者
     */
    public static String getSimOperator3() {
        // A null operator string is replaced with an empty one before it is returned.
        TelephonyManager tm = (TelephonyManager) HHDriverApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        String simOperator = tm.getSimOperator();
        if (simOperator == null)
            simOperator = "";

        return simOperator;
    }


    /**
     * XORs each char of info with the key char at the same index modulo the key length, keeps the
     * low 8 bits, and Base64-encodes the bytes through Base64Util. For example, 'A' (0x41) with
     * key 'k' (0x6B) gives 0x2A. Chars above 0xFF lose their high byte. Empty input or key, or any
     * exception, returns null.
     */
    public static String xorEncrypt(String info, String password) {
        try {
            if (StringUtil.isEmpty(info) || StringUtil.isEmpty(password))
                return null;
            char[] infoChars = info.toCharArray();
            char[] keyChars = password.toCharArray();
            byte[] bytesEncrypt = new byte[infoChars.length];

            for (int i = 0; i < infoChars.length; i++) {
                //使用对位异或的方式加密解密
                bytesEncrypt[i] = (byte) ((infoChars[i] ^ keyChars[i % keyChars.length]) & 0XFF);
            }

            return Base64Util.encode(bytesEncrypt);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Colours the range only: a size of 0 skips the size span and false skips bold.
     */
    public static SpannableString buildColoredSpan(String rawText, int start, int end, int color) {
        return buildStyledSpan(rawText, start, end, color, 0, false);
    }

    /**
     * 设置文字颜色，可选字号（dp）与粗体
     */
    public static SpannableString buildStyledSpan(String rawText, int start, int end, int color, float textSize, boolean isBold) {
        SpannableString spannable = new SpannableString(rawText);
        // start and end must satisfy 0 <= start <= end <= rawText.length(), or setSpan throws.
        // EXCLUSIVE_EXCLUSIVE keeps the style from spreading to text inserted at either edge.
        spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (textSize > 0) {
            // The size is truncated to whole dip, so 14.7 becomes 14. The true flag makes it
            // density-independent.
            spannable.setSpan(new AbsoluteSizeSpan((int) textSize, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (isBold) {
            spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * 米按墨卡托转坐标系
     *
     * @param metersPerPixel 米每像素（在哪一级别地图中）
     * @param meters         实际距离（米）
     * @param latitude       当前所在纬度
     * @return 墨卡托坐标距离
     */
    public static double metersToMapUnit(float metersPerPixel, double meters, double latitude) {
        // Divides metersPerPixel * meters by EARTH_CIRCUMFERENCE * cos(latitude) / 180. At
        // latitude 0 that divisor is about 111319.49, so metersPerPixel 1 with 111319.49 meters
        // gives 1.0. At 60 degrees the cosine halves the divisor and the result doubles. Near ±90
        // the cosine approaches zero and the result grows without bound.
        double result = metersPerPixel * meters / (EARTH_CIRCUMFERENCE * Math.cos((latitude * Math.PI) / HALF_CIRCLE_DEGREES) / HALF_CIRCLE_DEGREES);
        try {
            // Rounds to four decimals by formatting and parsing back, with DecimalFormat's default
            // half-even rounding. If parsing fails, for example under a locale that uses a decimal
            // comma, the exception is printed and the unrounded value is kept.
            DecimalFormat df = new DecimalFormat("#.0000");
            result = Double.valueOf(df.format(result));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns null when the service or the active network is missing. Otherwise getNetworkTypeName
     * gives the local IP for Wi-Fi or mobile and null for other types.
     */
    public static String getActiveNetworkTypeName(@NonNull Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo netInfo = manager.getActiveNetworkInfo();
            if (netInfo != null) {
                return getNetworkTypeName(netInfo);
            }
        }
        return null;
    }


    /**
     * Android Q 以下，或已允许悬浮窗时返回 true
     */
    public static boolean isInstallPermissionGranted() {
        return !isAndroidQOrLater() || canDrawOverlays();
    }

    /**
     * WIFI 或移动网络下获取本机IP地址
     *
     * @param activeNetInfo 网络信息
     * @return IP地址，其他网络返回 null
     */
    public static String getNetworkTypeName(NetworkInfo activeNetInfo) {
        // Both branches make the same lookup; the type check only decides between an address and
        // null.
        if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return getLocalIpAddress();
        } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            // 需要getLocalIpAddress
            return getLocalIpAddress();
        }
        return null;
    }

    /**
     * 判断double类型的大小是否近似相等。
     */
    public static boolean isEqual(double num1, double num2) {
        // True when the absolute difference is under 1e-7, so 0.1 + 0.2 and 0.3 compare equal here
        // although == says false. The tolerance is fixed and does not scale with the size of the
        // values.
        return (Math.abs(num1 - num2) < EPSILON);
    }

    /**
     * 设置移动网络
     *
     * @param context 上下文
     * @param status  状态
     * @return 设置前移动网络是否开启，WIFI已连接时返回false
     */
    public static boolean setMobileDataIfNeeded(@NonNull Context context, boolean status) {
        // With Wi-Fi connected nothing is changed and false is returned, whatever the mobile data
        // state.
        if (isWifiConnected()) {
            return false;
        }

        boolean wasMobileDataEnabled = isMobileDataEnabled(context);
        // Acts only when the current state differs from the requested one. With status true and
        // data off, false == !true holds, so setMobileData(true) runs. The state read before any
        // change is returned.
        if (wasMobileDataEnabled == !status) {
            setMobileData(context, status);
        }
        return wasMobileDataEnabled;
    }


    /**
     * 16进制字符串转字节数组
     */
    public static byte[] hexToBytes(String data) {
        // Reads two hex digits per byte: "1f" gives 1*16+15 = 31, and "ff" gives 255, which is
        // stored as byte -1. With an odd length the last digit is ignored. A non-hex digit throws
        // NumberFormatException, empty input returns null and null input throws.
        if (data.length() < 1)
            return null;

        byte[] result = new byte[data.length() / 2];


        for (int i = 0; i < data.length() / 2; i++) {
            int high = Integer.parseInt(data.substring(i * 2, i * 2 + 1), HEX_RADIX);
            int low = Integer.parseInt(data.substring(i * 2 + 1, i * 2 + 2), HEX_RADIX);
            result[i] = (byte) (high * HEX_RADIX + low);
        }

        return result;
    }

    /**
     * 获取本机IPAddress
     */
    @Nullable
    public static String getLocalIpAddress() {
        try {
            // Walks every interface and address in enumeration order and returns the first one
            // that is neither loopback nor link-local. That address may be IPv6 or belong to an
            // interface other than the active network. Any Throwable, including a null
            // enumeration, gives null.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean areNotificationsEnabled2(Context context) {
        return androidx.core.app.NotificationManagerCompat.from(context).areNotificationsEnabled();
    }


    /**
     * 16进制解密
     */
    public static String decryptHex(String strHex, String password) {
        // Null or empty arguments return null before hexToBytes runs. A bad hex digit throws out
        // of hexToBytes uncaught, since only decryptAes catches its own errors.
        if (strHex == null || strHex.length() == 0 || password == null || password.length() == 0) {
            return null;
        }

        byte[] bytesEncrypt = hexToBytes(strHex);
        String strDecrypt = decryptAes(bytesEncrypt, password);
        return strDecrypt;
    }





    /**
     * Splits processName on commas without trimming, so "a, b" looks for " b", and compares each
     * name case-insensitively with the running processes. A null process list makes the loop
     * throw, which is caught and reported as false. On newer Android versions the list covers only
     * the caller's own processes.
     */
    public static boolean isAppRunning(String processName) {
        if (StringUtil.isEmpty(processName))
            return false;

        String[] processNameList = processName.split(",");
        ActivityManager ac = (ActivityManager) HHDriverApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appList = ac.getRunningAppProcesses();
        try {

            for (int i = 0; i < processNameList.length; i++) {
                for (ActivityManager.RunningAppProcessInfo info : appList) {
                    if (processNameList[i].equalsIgnoreCase(info.processName)) {
                        return true;
                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }



    /**
     * 是否为 http 或 https 地址
     */
    public static final boolean isHttpUrl(String url) {
        if (StringUtil.isEmpty(url)) {
            return false;
        }

        return url.startsWith("http:") || url.startsWith("https:");
    }

    public static String toSevenDecimalString(double value) {
        // Rounds half-up at seven decimals through roundToScale, so 1.23456789 gives 1.2345679.
        // String.valueOf may switch to exponent notation, so 0.0001 prints as 1.0E-4.
        return String.valueOf(roundToScale(value, 7));
    }

    public static final Drawable getDrawableById(final int id) {
        return ContextCompat.getDrawable(HHDriverApplication.getInstance(), id);
    }


    public static void showLocationErrorDialog(PermissionSwitchUtils.PermissionSwitchState enumSwitchState) {
        if (enumSwitchState == null)
            return;

        // GPS_ONLY and NETWORK_ONLY each get their own message, the latter the power-save text.
        // Every other state gets the general GPS error.
        showDialogOnCurrentActivity(enumSwitchState == PermissionSwitchUtils.PermissionSwitchState.LOCATION_SWITCH_GPS_ONLY ? StringUtil.getString(HHDriverApplication.getInstance(), R.string.hh_main_txt_dialog_gps_only_error_msg)
                : (enumSwitchState == PermissionSwitchUtils.PermissionSwitchState.LOCATION_SWITCH_NETWORK_ONLY ? StringUtil.getString(HHDriverApplication.getInstance(), R.string.hh_main_txt_dialog_power_save_mode_error_msg)

                : StringUtil.getString(HHDriverApplication.getInstance(), R.string.hh_main_txt_dialog_gps_error_msg)));
    }



    public static String readCpuUsage() {
        InputStream in = null;
        try {
            List<String> processCpuLines = new ArrayList<String>();
            Process process = Runtime.getRuntime().exec("");
            in = process.getInputStream();
            DataInputStream dis = new DataInputStream(in);
            int bSize = in.available();
            String line = null;
            // Collects every output line of the command before any parsing starts.
            while ((line = dis.readLine()) != null) {
                processCpuLines.add(line);//将结果添加到数组中
            }
            float maxCpu = 0f;
            for (String var : processCpuLines) {
                // Runs of spaces become a single '#', so split yields the columns, and only lines
                // with at least three columns are examined. In the parsing branches, the third
                // column loses its last character and is read as a float, and the largest value is
                // kept; one branch multiplies it by 1000 first.
                var = var.replaceAll(" +", "#");
                String[] processCpuInfo = var.split("#");
                if (processCpuInfo != null && processCpuInfo.length >= 3) {
                    if (processCpuInfo[2].endsWith("")) {
                        continue;
                    }
                    if (processCpuInfo[2].endsWith("")) {
                        if (Float.valueOf(processCpuInfo[2].substring(0, processCpuInfo[2].length() -1)) > maxCpu) {
                            maxCpu = Float.valueOf(processCpuInfo[2].substring(0, processCpuInfo[2].length() - 1));
                        }

                    } else {
                        if (processCpuInfo[2].endsWith("")) {
                            float data = 1000 * Float.valueOf(processCpuInfo[2].substring(0, processCpuInfo[2].length() - 1));
                            if (data > maxCpu) {
                                maxCpu = 1000 * Float.valueOf(processCpuInfo[2].substring(0, processCpuInfo[2].length() - 1));
                            }
                        }
                    }
                }
            }

            // The maximum comes back as text, 0.0 when no line is parsed. An IOException returns
            // null after the stream is closed. A NumberFormatException from a column is not caught
            // here and propagates.
            return String.valueOf(maxCpu);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Copies the installed APK at sourceDir into the upgrade directory under the same file name
     * and returns that name. Null is returned only when the package lookup fails. A copy error is
     * printed and the name is still returned, so the result does not show whether the copy
     * finished.
     */
    public static String copyApkToCache(Context context) {
        ApplicationInfo appInfo;
        try {
            PackageManager pm = context.getPackageManager();
            appInfo = pm.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        String fullPath = appInfo.sourceDir;
        String name = getFileName(fullPath);
        FileLogger.log(getUpgradeDirectory() + name);

        File targetFile;  //要复制到的目标文件地址
        int byteRead;  // 读取的字节数
        FileInputStream inStream = null;// 读入原文件
        FileOutputStream outStream = null;
        try {
            targetFile = new File(getUpgradeDirectory() + name);
            // createNewFile leaves an existing file in place, and FileOutputStream then truncates
            // it, so an older copy is overwritten.
            targetFile.createNewFile();
            File source = new File(fullPath);
            inStream = new FileInputStream(source);
            outStream = new FileOutputStream(targetFile);

            // Copies in 128 KB chunks; a read result of -1 or 0 ends the loop.
            byte[] buffer = new byte[128 * 1024];
            while ((byteRead = inStream.read(buffer)) > 0) {
                outStream.write(buffer, 0, byteRead);  //write:一次写入byteread个字节数据
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inStream != null) {
                    inStream.close();
                }
                if (outStream != null) {
                    outStream.flush();
                    outStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return name;
    }


    public static String urlEncode(String src) {
        if (StringUtil.isEmpty(src)) {
            return "";
        }

        // The one-argument URLEncoder.encode uses the platform default charset, and spaces become
        // '+' rather than %20.
        return URLEncoder.encode(src);
    }

    /**
     * Creates the directory under the app's files dir when missing and returns its absolute path
     * with a trailing separator, so callers can append a file name directly. An empty childDir
     * gives the files dir itself.
     */
    public static String getAppFilesDirPath(@NonNull final String childDir) {
        File dir = new File(com.didi.sdk.business.api.BusinessContext.getInstance().getAppContext().getFilesDir(),
                TextUtils.isEmpty(childDir) ? "" : childDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * getAppFilesDirPath creates the upgrade directory on first use and returns it with a trailing
     * separator.
     */
    public static String getUpgradeDirectory() {
        String filesDir = "" + File.separator;
        return getAppFilesDirPath(filesDir + "upgrade");
    }

    /**
     * Shows the same-password toast and refocuses the password field for correction.
     */
    public static void showSamePasswordError(EditText etRegPwd) {
        ToastUtil.showInfoRes(R.string.hh_main_register_same_password);
        etRegPwd.requestFocus();
    }

    /**
     * Shows the too-simple-password toast and refocuses the password field for correction.
     */
    public static void showSimplePasswordError(EditText etRegPwd) {
        ToastUtil.showInfoRes(R.string.hh_main_register_simple_password);
        etRegPwd.requestFocus();
    }

    /**
     * Delegates to openUnknownSourcesSettings, which is marked for API 26 and up, so callers need
     * the same version check that installApk makes.
     */
    public static void requestInstallPermission(Context context) {
        openUnknownSourcesSettings(context);
    }


    /**
     * 跳转 wifi settings
     *
     * @param activity Activity
     */
    public static void openWifiSettings(Activity activity) {
        // Opens Wi-Fi settings, falls back to the main settings screen, and shows a toast only
        // when both fail.
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_WIFI_SETTINGS);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            intent.setAction(Settings.ACTION_SETTINGS);
            try {
                activity.startActivity(intent);
            } catch (Exception ex) {
                ToastUtil.showInfoRes(R.string.hh_main_txt_dialog_wifi_error_msg);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void openUnknownSourcesSettings(final Context context) {
        // Nothing opens when the app is already allowed to install packages.
        if (context.getPackageManager().canRequestPackageInstalls()) {
            return;
        }
        // The package: URI opens this app's own entry on the unknown-sources page. If no activity
        // handles it, the exception is swallowed.
        Uri packageURI = Uri.parse("package:" + context.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }



    /**
     * Negation of matchesOwnLength, which handles null and empty input.
     */
    public static boolean isNotNumeric(String str) {
        return !matchesOwnLength(str);
    }

    /**
     * Reads the state through the hidden getMobileDataEnabled method by reflection. A missing
     * method or a failed call leaves the result false, which looks the same as mobile data being
     * off.
     */
    public static boolean isMobileDataEnabled(@NonNull Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean mobileDataEnabled = false;
        if (cm != null) {
            try {
                Class cmClass = cm.getClass();
                Method method = cmClass.getMethod("getMobileDataEnabled");
                mobileDataEnabled = (Boolean) method.invoke(cm);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return mobileDataEnabled;
    }

    /**
     * 获取本地屏幕宽度
     *
     * @param context
     * @return 屏幕宽度（像素）
     */
    public static int getScreenWidth(Context context) {
        // Same caching as getScreenHeight: the first measured width is kept for the life of the
        // process.
        if (0 != s_iScreenWidth) {
            return s_iScreenWidth;
        }

        if (null == context)
            return 0;

        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        s_iScreenWidth = dm.widthPixels;
        return s_iScreenWidth;
    }


}
