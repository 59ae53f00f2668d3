/*
 * Static Android helpers that cover process identification, APK installation, storage and
 * file-size measurement, decryption of hex-encoded AES text, number and unit formatting, styled
 * text spans, network address lookup and simple dialogs. Most helpers get their Context from
 * FoundationHelper, so that class must be set up before they are called. Several helpers form
 * chains: decrypt turns hex into bytes and passes them to aesDecrypt; getDcimSize checks storage,
 * sums sizes with getDirSize and getFileSize, then formats the total with formatFileSize;
 * installApk may route through requestInstallPermission; and showMessage ends in showDialog. The
 * only state kept across calls is the lazily cached number typeface.
 */
package com.didi.sdk.foundation.tools;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.TextUtil;
import com.peltelin.driver.util.SystemServiceUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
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
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import s40.DeviceInfo;

public final class AppUtils2 {

    public static final String TAG = "AppUtils";

    /**
     * Divided by 180 in toLongitudeSpan, this gives the length of one degree of longitude at the
     * equator, about 111319.49 per degree, before latitude scaling.
     */
    public static final double EARTH_CIRCUMFERENCE = 20037508.34d;
    /**
     * Absolute tolerance used by isDoubleEqual, so 0.1 + 0.2 and 0.3 compare equal even though
     * their binary values differ.
     */
    public static final double EPSILON = 0.0000001;
    public static final int MIN_FREE_SPACE_MB = 20;
    public static final int THOUSAND = 1000;
    public static final int DEF_SCALE = 2;
    public static final float ROUND_OFFSET = 0.5f;
    /**
     * Its bytes are used as the CBC initialization vector in aesDecrypt, so data must have been
     * encrypted with the same IV bytes to decrypt correctly.
     */
    public static final String VIPARA = "0102030405060708";
    public static final int HEX_RADIX = 16;
    public static final int BUFFER_SIZE = 128;
    /**
     * Asset path read by getNumberTypeface; the font is loaded from the app's assets folder, not
     * from a file system path.
     */
    public static final String FONT_PATH = "fonts/BarlowSemiCondensed-Medium.ttf";
    public static final int HALF_CIRCLE_DEGREES = 180;
    public static final int API_LOLLIPOP = 21;
    public static final int KILOBYTE = 1024;

    public static int sCounter = 0;
    public static int sIndex = 0;
    /**
     * Lazily filled by getNumberTypeface; it stays null after a failed load, so the next call
     * tries to load again.
     */
    public static Typeface sNumberTypeface;


    /**
     * Starts the system package installer for the APK at apkPath; the work is handed to
     * Schedulers.execute, so this method returns before the installer is launched.
     */
    public static void installApk(@NonNull final Context context, @NonNull final String apkPath) {

        Schedulers.execute(new Runnable() {
            @Override
            public void run() {
                File apkFile = new File(apkPath);
                // Makes the file readable by everyone, not just its owner, so the installer
                // process can open it.
                apkFile.setReadable(true, false);
                // 创建URI
                Uri.fromFile(apkFile);
                // 创建Intent意图
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // setFlags replaces all flags, so it must run before addFlags; NEW_TASK is needed
                // because the context may not be an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Lets the installer read the content URI produced by FileProvider without holding
                // storage permissions itself.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // 通过ContentProvider的方式，获取Content类型的URI（核心）
                intent.setDataAndType(FileProvider.getUriForFile(FoundationHelper.getAppContext(),
                        FoundationHelper.getPackageName() + ".fileprovider",
                        apkFile),
                        "application/vnd.android.package-archive");
                // On Android 8.0 and later, installing from this app needs the unknown-sources
                // permission, so the settings screen is requested first; the installer intent is
                // started right after either way.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    //申请-未知应用安装
                    requestInstallPermission(context);
                }
                context.startActivity(intent);
            }
        });

    }

    /**
     * 判断当前进程是否为主进程
     *
     * @param context 上下文
     * @return 是否为主进程
     */
    public static boolean isMainProcess(Context context) {
        // A null or empty process name from getProcessName also counts as the main process, so the
        // method returns true when the name cannot be determined.
        String mainProcessName = DeviceInfo.getMainProcessName(context);
        String processName = getProcessName(context);
        AppLogger.getInstance().info("AppUtilsprocessName " + processName);
        return TextUtils.equals(mainProcessName, processName) || TextUtils.isEmpty(processName);
    }

    public static String getProcessName(Context context) {
        String processName = null;
        // API 28 added Application.getProcessName; older versions read the name through reflection
        // on the hidden ActivityThread.currentProcessName.
        if (Build.VERSION.SDK_INT >= 28) {
            processName = Application.getProcessName();
        } else {
            try {
                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                Method method = activityThread.getDeclaredMethod("currentProcessName", (Class<?>[]) new Class[0]);
                Object invoke = method.invoke(null, new Object[0]);
                processName = (String) invoke;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }

        // Fallback when neither lookup gave a name: find the running process whose pid matches
        // this process's pid. If getRunningAppProcesses returns null, the catch handles it and the
        // method returns null.
        int pid = android.os.Process.myPid();
        try {
            ActivityManager activityManager = (ActivityManager) SystemServiceUtils.getSystemService(context, Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // 格式化文件大小
    public static String formatFileSize(long size) {
        String suffix = "B";

        // The "#.00" pattern always prints two decimals, for example 1536 gives 1.50KB and 500
        // gives 500.00B.
        DecimalFormat decimalFormat = new DecimalFormat("#.00");

        // Exactly zero returns "0B" without decimals; negative sizes fall into the byte branch, so
        // -5 gives -5.00B.
        if (size == 0) {
            return "0B";
        }

        double value;
        if (size < KILOBYTE) {
            suffix = "B";
            return decimalFormat.format(size) + suffix;
        } else if (size < 1024 * 1024) {
            // 如果原字节数除于1024之后，少于1024，则可以直接以KB作为单位
            // 因为还没有到达要使用另一个单位的时候
            // 接下去以此类推
            value = size / 1024.0;
            suffix = "KB";
        } else if (size < 1024 * 1024 * 1024) {
            value = size / (1024.0 * 1024.0);
            suffix = "MB";
        } else {
            value = size / (1024.0 * 1024.0 * 1024.0);
            suffix = "GB";
        }

        return decimalFormat.format(value) + suffix;
    }

    /**
     * AES解密
     */
    public static String aesDecrypt(byte[] src, String password) {
        try {
            IvParameterSpec zeroIv = new IvParameterSpec(VIPARA.getBytes());
            SecretKeySpec key = new SecretKeySpec(password.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, zeroIv);
            byte[] result = cipher.doFinal(src);
            if (result != null) {
                // The plaintext bytes are decoded with the platform default charset.
                return new String(result);
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解密
     *
     * @param content 待解密内容
     * @param pwd     解密密码
     * @return 解密数据
     */
    public static String decrypt(String content, String pwd) {
        // A null or empty content or password returns null before any hex parsing or decryption.
        if ((content == null) || (content.length() == 0) || pwd == null || pwd.length() == 0) {
            return null;
        }

        byte[] result = hexStringToBytes(content);

        return aesDecrypt(result, pwd);
    }

    /**
     * Parses pairs of hex digits into bytes, for example "1aff" gives {0x1a, (byte) 0xff}. An odd
     * trailing digit is dropped, an empty string returns null, and a non-hex digit throws
     * NumberFormatException.
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString.length() < 1) {
            return null;
        }
        byte[] result = new byte[hexString.length() / 2];
        for (int i = 0; i < hexString.length() / 2; i++) {
            int high = Integer.parseInt(hexString.substring(i * 2, i * 2 + 1), HEX_RADIX);
            int low = Integer.parseInt(hexString.substring(i * 2 + 1, i * 2 + 2), HEX_RADIX);
            // The (byte) cast wraps values above 127, so "ff" = 15*16+15 = 255 becomes -1.
            result[i] = (byte)(high * 16 + low);
        }
        return result;
    }

    // uri编码
    public static String encodeUrl(String uri) {
        // Null or empty input returns an empty string instead of being passed to URLEncoder.
        if (TextUtil.isEmpty(uri)) {
            return "";
        }

        // The single-argument URLEncoder.encode uses the platform default charset and encodes
        // spaces as '+'.
        return URLEncoder.encode(uri);
    }

    public static String getSimOperator2() {
        String operator = ((TelephonyManager) SystemServiceUtils.getSystemService(FoundationHelper.getAppContext(), Context.TELEPHONY_SERVICE))
                .getSimOperator();
        // A null operator code becomes an empty string, so callers never get null.
        return (operator == null) ? "" : operator;
    }

    /**
     * Rounds half up to the given number of decimals; a negative count is clamped to 0, so
     * roundDouble(3.5, -1) gives 4.0.
     */
    public static double roundDouble(double src, int decimalPoints) {

        if (decimalPoints < 0) {
            decimalPoints = 0;
        }
        // BigDecimal(double) keeps the exact binary value, so 2.675, which is stored slightly
        // below that value, rounds to 2.67.
        BigDecimal bigDecimal = new BigDecimal(src);
        bigDecimal = bigDecimal.setScale(decimalPoints, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.doubleValue();
    }

    public static boolean isDoubleEqual(double double1, double double2) {
        return Math.abs(double1 - double2) < EPSILON;
    }

    /**
     * Converts a screen length to degrees of longitude at the given latitude. The pixel length
     * times scaleFactor gives a distance, and that distance is divided by the length of one
     * degree, which shrinks with cos(latitude).
     */
    public static double toLongitudeSpan(float pixelLen, double scaleFactor, double latitude) {
        double scale1 = EARTH_CIRCUMFERENCE * Math.cos((latitude * Math.PI) / HALF_CIRCLE_DEGREES);
        double scale = scale1 / 180.0d;
        // Example: at latitude 0 one degree is about 111319.49, so pixelLen 100 with scaleFactor
        // 10 gives 1000 / 111319.49 ≈ 0.008983.
        double len = pixelLen * scaleFactor / scale;
        try {
            // Rounds to four decimals through text, so 0.008983 becomes ".0090" and parses to
            // 0.009. If the default locale's separator cannot be parsed back, the unrounded value
            // is returned.
            DecimalFormat decimalFormat = new DecimalFormat("#.0000");
            String format = decimalFormat.format(len);
            return Double.valueOf(format);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return len;
    }

    public static SpannableString getColoredSpannable(String content, int begin, int end, int color) {
        return getSpannable(content, begin, end, color, 0, false);
    }

    /**
     * Applies a color to the range [begin, end), plus a dp size when size > 0 and bold when blod
     * is true. 33 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE, so text inserted at the range end takes on
     * the style.
     */
    public static SpannableString getSpannable(String content, int begin, int end, int color, float size, boolean blod) {
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new ForegroundColorSpan(color), begin, end, 33);
        if (size > 0) {
            // The true argument makes the size count as dp; the float is truncated, so 14.9
            // becomes 14.
            spannableString.setSpan(new AbsoluteSizeSpan((int) size, true), begin, end, 33);
        }
        if (blod) {
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), begin, end, 33);
        }
        return spannableString;
    }

    /**
     * 在当前页面弹出提示框
     *
     * @param msg 提示内容
     */
    public static void showMessage(final String msg) {
        // Shows the dialog on whatever context FoundationHelper reports as current.
        Context context = FoundationHelper.getCurrentContext();
        showMessageDialog(context,msg);

    }


    public static void showMessageDialog(Context context, String msg) {
        // The text is passed as the dialog's title and the message body is null.
        showDialog(context, msg, null);
    }

    /**
     * Wi-Fi and mobile networks both return the first non-loopback, non-link-local address of any
     * interface, not one tied to info. Any other network type returns null, and a null info
     * throws.
     */
    public static String getIpForNetwork(NetworkInfo info) {
        int type = info.getType();
        if (type == ConnectivityManager.TYPE_WIFI) {
            return getIpAddress();
        } else if (type == ConnectivityManager.TYPE_MOBILE) {
            return getIpAddress();
        } else {
            return null;
        }
    }

    /**
     * 获取ip地址
     */
    public static String getIpAddress() {
        Enumeration<NetworkInterface> networkEnumeration;
        try {
            networkEnumeration = NetworkInterface.getNetworkInterfaces();
            while (networkEnumeration.hasMoreElements()) {
                NetworkInterface network = networkEnumeration.nextElement();
                Enumeration<InetAddress> inetEnumeration = network.getInetAddresses();
                while (inetEnumeration.hasMoreElements()) {
                    InetAddress address = inetEnumeration.nextElement();
                    // Skips loopback and link-local addresses; the first remaining address is
                    // returned, whether it is IPv4 or IPv6.
                    if (!address.isLoopbackAddress() && !address.isLinkLocalAddress()) {
                        return SystemServiceUtils.getHostAddress(address);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Change DP to pixels
     */
    public static int dpToPx(float dp) {
        return dip2px(FoundationHelper.getAppContext().getApplicationContext(), dp);
    }

    /**
     * Change DP to pixels
     *
     * @param dp      the value in dp
     */
    public static int dip2px(Context context, float dp) {
        // Multiplies by density and adds 0.5 so the int cast rounds to the nearest pixel, for
        // example density 1.5 and 3dp gives 4.5 + 0.5 = 5. If resources cannot be read, the dp
        // value itself is returned, truncated.
        try {

            float result = context.getResources().getDisplayMetrics().density * dp + ROUND_OFFSET;
            return (int)result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int)dp;
    }

    // 解析 df 命令的输出，取第三列中的最大值（单位M）
    public static String getMaxAvailableDiskSpace() {
        InputStream is = null;
        Process process = null;
        try {
            List<String> results = new ArrayList<String>();
            String[] cmd = new String[] {"df"};
            // Runs the shell df command and reads every line of its standard output.
            process = Runtime.getRuntime().exec(cmd);

            is = process.getInputStream();
            DataInputStream dis = new DataInputStream(is);

            is.available();
            String output = dis.readLine();
            while (output != null) {
                results.add(output);
                output = dis.readLine();
            }
            float maxDiskSpace = 0f;
            Iterator<String> ite = results.iterator();
            while (ite.hasNext()) {
                String line = ite.next();
                // Runs of spaces collapse to '#' before splitting, so columns separated by several
                // spaces still map to array indexes.
                String[] arrays = line.replaceAll(" +", "#").split("#");
                if (arrays != null && arrays.length > 2) {

                    // For example "/data 25.9G 3.1G 22.8G" gives "3.1G" at index 2, which becomes
                    // 3100.0. Values in K are ignored, and G is scaled by 1000, not 1024.
                    String tmpSpace = arrays[2];
                    if (!tmpSpace.endsWith("K")) {

                        if (tmpSpace.endsWith("M")) {

                            float curSpace = Float.valueOf(tmpSpace.substring(0,
                                    tmpSpace.length() - 1));
                            if (curSpace > maxDiskSpace) {
                                maxDiskSpace = curSpace;
                            }
                        } else if (tmpSpace.endsWith("G")) {

                            float curSpace = 1000 * Float.valueOf(tmpSpace.substring(0,
                                    tmpSpace.length() - 1));
                            if (curSpace > maxDiskSpace) {
                                maxDiskSpace = curSpace;
                            }
                        }
                    }
                }
            }
            // Returns the largest value as a float with an "M" suffix, for example "3100.0M"; if
            // no line has an M or G third column, it returns "0.0M".
            return maxDiskSpace + "M";
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The process is destroyed and the stream closed on both the success and the
            // IOException paths; an IOException returns null.
            if (process != null) {
                process.destroy();
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * @return 外部存储可用空间是否大于20MB
     */
    public static boolean hasEnoughSdCardSpace() {
        boolean exist = isSdCardAvailable();
        if (!exist) {
            return false;
        }

        File rootDir = Environment.getExternalStorageDirectory();
        StatFs st = new StatFs(rootDir.getPath());
        long blockSize = st.getBlockSize();
        // blockSize is a long, so the product is computed in long; for example 10000 free blocks
        // of 4096 bytes gives 40,960,000 / 1,048,576 = 39 MB after integer division.
        long sdCardLeft = st.getAvailableBlocks() * blockSize / (1024 * 1024);

        // The check is strict, so exactly 20 MB free returns false.
        return sdCardLeft > MIN_FREE_SPACE_MB;
    }

    public static boolean isLocationEnabled() {
        // A missing setting reads as LOCATION_MODE_OFF, so it counts as disabled.
        int locationMode = Settings.Secure.getInt(FoundationHelper.getAppContext().getContentResolver(),
                Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
        return locationMode != Settings.Secure.LOCATION_MODE_OFF;
    }

    public static boolean canDrawOverlays() {
        return Settings.canDrawOverlays(FoundationHelper.getAppContext());
    }

    /**
     * 获取文件大小
     *
     * @param file 路径名
     * @return 文件大小
     */
    public static long getFileSize(File file) {
        long size = 0;
        FileInputStream fis = null;
        // A null or missing file logs a message and returns 0. Opening the stream first means a
        // file that cannot be opened also returns 0 rather than its length.
        if (file != null && file.exists()) {
            try {
                fis = new FileInputStream(file);
                size = file.length();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            FoundationHelper.log("AppUtils" + "获取文件大小" + " 文件不存在!");
        }
        return size;

    }

    /**
     * 获取目录大小
     *
     * @param dir 路径名
     * @return 目录大小
     * @throws Exception 异常
     */
    public static long getDirSize(File dir) throws Exception {
        long dirSize = 0;
        File[] files = dir.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                if (file != null && file.exists()) {
                    if (file.isDirectory()) {
                        dirSize += getDirSize(file);
                    } else {
                        dirSize += getFileSize(file);
                    }
                }
            }
        }
        return dirSize;
    }

    public static String getFileNameFromPath(String path) {
        // Returns the text after the last '/'; a path with no '/' comes back whole, and a trailing
        // '/' gives an empty string.
        return path.substring(path.lastIndexOf("/") + 1);

    }

    public static String getAppName(int pID) {
        Context context = FoundationHelper.getAppContext();
        // Reads the app_name string resource from the application context.
        String processName = context.getResources().getString(R.string.app_name);
        return processName;
    }

    /**
     * 密码是否不是简单密码（123456、654321）
     */
    public static boolean isValidPassword(String pwd) {

        // Only these two exact strings are rejected; null and every other value count as valid.
        if (("123456".equals(pwd)) || ("654321".equals(pwd))) {

            return false;
        }
        return true;
    }

    public static boolean hasRepeatedChars(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }

        // The group plus length-1 repeats must cover every character, so only a string made of one
        // character repeated matches. "aaaa" and "a" return true, "aaab" returns false, and text
        // containing a line break never matches because '.' skips it.
        String regex = "^.*(.)\\1{" + (text.length() - 1) + "}.*$";
        Pattern pattern = Pattern.compile(regex);
        java.util.regex.Matcher matcher = pattern.matcher(text);

        return matcher.matches();
    }

    /**
     * 创建文件路径
     */
    public static String createDirectoryPath(@NonNull String filePath) {
        StringBuilder builder = new StringBuilder();
        builder.append("upgrade dir ");
        builder.append(filePath);
        File file = new File(filePath);
        // Creates any missing parent directories. The path is returned with a trailing separator
        // whether or not creation succeeds.
        if (!file.exists()) {
            file.mkdirs();
        }

        return file.getAbsolutePath() + File.separator;
    }

    public static String getUpgradeDir() {
        // Resolves to an "upgrade" folder inside the app's cache directory, for example
        // <cache>/upgrade/.
        return createDirectoryPath(FoundationHelper.getAppContext().getCacheDir()
                .getAbsolutePath() + File.separator + "upgrade");
    }

    /**
     * 从 raw 资源中加载 Bitmap
     */
    public static Bitmap decodeRawBitmap(int resId) {
        InputStream in = null;
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Decodes at 32 bits per pixel; any decoding failure is swallowed, and null is
            // returned.
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            opts.inPurgeable = true;
            opts.inInputShareable = true;
            in = FoundationHelper.getAppContext().getResources().openRawResource(resId);
            bitmap = BitmapFactory.decodeStream(in, null, opts);

        } catch (Exception e) {

        } finally {
            // The raw resource stream is closed on every path once it has been opened.
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                in = null;
            }
        }
        return bitmap;
    }

    /**
     * 检查指定的进程是否正在运行
     *
     * @param pck     以逗号分隔的进程名
     * @return 是否有进程在运行
     */
    public static boolean isProcessRunning(String pck) {
        if (TextUtil.isEmpty(pck)) {
            return false;
        }
        // Names are split on commas without trimming, so "a, b" looks for " b" with a leading
        // space; matching ignores case.
        String[] pcks = pck.split(",");

        ActivityManager mam = (ActivityManager) SystemServiceUtils
                .getSystemService(FoundationHelper.getAppContext(), Context.ACTIVITY_SERVICE);
        // If this list is null, the loop below throws inside the try, and the method returns
        // false.
        List<ActivityManager.RunningAppProcessInfo> runningProcessList = mam.getRunningAppProcesses();
        try {
            for (int i = 0; i < pcks.length; i++) {
                for (ActivityManager.RunningAppProcessInfo AppProcess : runningProcessList) {
                    if (pcks[i].equalsIgnoreCase(AppProcess.processName)) {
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
     * 外部存储是否可用
     */
    public static boolean isSdCardAvailable() {
        boolean canUse = false;
        try {
            String state = Environment.getExternalStorageState();

            // Read-only and still-checking media also count as available, so callers that write
            // must not rely on this alone.
            if (Environment.MEDIA_MOUNTED.equalsIgnoreCase(state) || Environment.MEDIA_CHECKING.equalsIgnoreCase(state)
                    || Environment.MEDIA_MOUNTED_READ_ONLY.equalsIgnoreCase(state)) {
                canUse = true;
            }
        } catch (Throwable e) {
            FoundationHelper.log(Log.getStackTraceString(e));
        }

        return canUse;
    }

    public static final boolean isHttpUrl(String uri) {
        if (TextUtil.isEmpty(uri)) {
            return false;
        }

        if (uri.startsWith("http:") || uri.startsWith("https:")) {
            return true;
        }

        return false;
    }

    public static final Drawable getDrawable(int resource) {
        return ContextCompat.getDrawable(FoundationHelper.getAppContext(), resource);
    }

    public static boolean checkOverlayPermission() {
        // Before Android 10 the permission is assumed granted and not queried.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return canDrawOverlays();
        }
        return true;
    }

    public static boolean isAndroidQOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * 获取数字字体
     */
    public static Typeface getNumberTypeface() {
        if (TextUtil.isEmpty(FONT_PATH)) {
            return null;
        }
        // Loads the font once and reuses it afterwards; a failed load is logged and leaves the
        // cache null so a later call retries.
        if (sNumberTypeface == null) {
            try {
                sNumberTypeface = Typeface.createFromAsset(FoundationHelper.getAppContext().getAssets(), FONT_PATH);
            } catch (Exception e) {
                FoundationHelper.logError("Failed to load number font. ", e);
            }
        }
        return sNumberTypeface;
    }


    /**
     * 获取DCIM目录的大小
     */
    public static String getDcimSize() {
        if (!isSdCardAvailable()) {
            return null;
        }

        long total;
        try {
            // Sums the DCIM folder under external storage and formats it, for example 1,572,864
            // bytes gives 1.50MB; a missing folder gives "0B".
            total = getDirSize(new File(Environment.getExternalStorageDirectory() + "/DCIM"));
            return formatFileSize(total);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Turns on automatic time and automatic time zone. Writing global settings needs the
     * WRITE_SECURE_SETTINGS permission, and each write has its own try so a failure on the first
     * does not skip the second.
     */
    public static void enableAutoTime() {
        Context context = FoundationHelper.getAppContext();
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
     * 打开未知应用安装权限设置界面
     */
    public static void requestInstallPermission(Context context) {
        openInstallPermissionSettings(context);
    }

    /*
      * 申请-未知应用安装
      * */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void openInstallPermissionSettings(Context context) {
        // Returns early when the app already may install packages, so no settings screen opens.
        boolean canInstall = context.getPackageManager().canRequestPackageInstalls();
        if (canInstall) {
            return;
        }

        // The package: URI opens the unknown-sources screen for this app; NEW_TASK allows starting
        // it from a non-Activity context, and a failure to start is ignored.
        Uri packageUri = Uri.parse("package:" + FoundationHelper.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            //处理捕获的异常
        }
    }


    /**
     * Builds a dialog with a single button that closes it when tapped, then hands it to
     * FoundationHelper to show on the given context.
     */
    public static void showDialog(Context context, String title, String message) {
        DialogServiceProvider.DialogInfo.DialogButtonInfo dialogInfo = new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                .setText("我知道了")
                .setDismissOnClick(true)
                .setType(2).build();

        DialogServiceProvider.DialogInfo messageDialog = new DialogServiceProvider.DialogInfo.Builder()
                .setTitle(title).setMessage(message)
                .setButton(dialogInfo).build();
        FoundationHelper.showDialog(context, messageDialog);
    }


}
