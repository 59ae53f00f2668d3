/*
 * Static Android helpers for a driver app: they query running tasks and processes, bring the
 * launcher or the last activity to the front, dial support, build memory and crash text reports,
 * and cache device values. Several getters share volatile static caches (memoryClass,
 * cachedSignature, cachedUuid, packageInfo, deviceId, channel), which are filled on first use.
 * Each cache is read again only while it is still empty. The channel path links checkChannelLater,
 * loadChannel, persistDeviceId and saveDeviceId through one file, LOCALCHANNEL, in the PrefsStore
 * storage directory. A background check reads that file and, when no channel comes back, writes
 * the device id into it.
 */
package com.peltelin.driver.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Debug;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import ab0.PrefsStore;
import com.didi.sdk.business.api.AbTestConfig;
import com.didi.sdk.business.api.AppInfoProvider;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.DialogManager;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.DriverInfoProvider;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.SizeFormatter;
import com.peltelin.driver.R;
import com.peltelin.driver.app.HHDriverApplication;
import com.peltelin.driver.launcher.LauncherActivity;
import deviceid.DeviceIdReader;
import s40.DeviceInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Random;

/**
 * A final class of static helpers; callers never need an instance for any method below.
 */
public final class SystemUtil {
    /**
     * Zero means not yet fetched, and getCachedMemoryClass fills it. If DeviceInfo.getMemoryClass
     * itself returns 0, the lookup repeats on every call.
     */
    public static volatile int memoryClass = 0;

    public ActionCallback callback;

    /**
     * Asks ActivityManager for at most one running task and returns its top activity, or null when
     * the list is null or empty. On newer Android releases getRunningTasks reports only the
     * caller's own tasks, so the result is limited to what the platform exposes.
     */
    @Nullable
    public static ComponentName getTopActivity(Context context) {
        List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) context.getSystemService("activity")).getRunningTasks(1);
        if (runningTasks == null || runningTasks.size() < 1) {
            return null;
        }
        return runningTasks.get(0).topActivity;
    }

    /** A secure setting's value (table null or "secure"), or a "global" or "system" one. */
    public static String getSettingString(String table, ContentResolver resolver, String name) {
        // Any table other than "global" or "system", null included, falls through to
        // Settings.Secure. Because equals is called on the literal, a null table cannot throw
        // here.
        if ("global".equals(table)) {
            return Settings.Global.getString(resolver, name);
        }
        if ("system".equals(table)) {
            return Settings.System.getString(resolver, name);
        }
        return Settings.Secure.getString(resolver, name);
    }

    /**
     * Makes the same single-task query as getTopActivity but checks each step and returns an empty
     * string instead of null. Callers can therefore compare the class name without a null check.
     */
    public static String getTopActivityClassName(Context context) {
        List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) context.getSystemService("activity")).getRunningTasks(1);
        if (runningTasks != null && runningTasks.size() > 0) {
            ActivityManager.RunningTaskInfo runningTaskInfo = runningTasks.get(0);
            if (runningTaskInfo != null) {
                ComponentName topActivity = runningTaskInfo.topActivity;
                if (topActivity != null) {
                    return topActivity.getClassName();
                }
            }
        }
        return "";
    }

    public static final int KB = 1024;

    /**
     * The context is ignored and the answer comes from the application singleton's own flag;
     * bringToFrontIfNotForeground relies on this by passing null.
     */
    public static boolean isAppInForeground(Context context) {
        return HHDriverApplication.getInstance().isRunningInForeground();
    }

    /**
     * Scans every running process, and the app counts as not in background only if a process with
     * importance exactly 100 lists this package. A null process list counts as background. A match
     * only clears the flag and the loop continues, so process order does not change the result.
     */
    public static boolean isAppInBackground(Context context) {
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService("activity")).getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return true;
        }
        boolean inBackground = true;
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
            if (runningAppProcessInfo.importance == 100) {
                String[] pkgList = runningAppProcessInfo.pkgList;
                for (String pkg : pkgList) {
                    if (pkg.equals(context.getPackageName())) {
                        inBackground = false;
                    }
                }
            }
        }
        return inBackground;
    }

    /**
     * The context is unused here. The value comes from DeviceInfo, unlike queryMemoryClass, which
     * asks ActivityManager on each call.
     */
    public static int getCachedMemoryClass(Context context) {
        // This check-then-set is unsynchronized, so two threads may both fetch; the later write
        // wins, and the field is volatile so readers see it.
        if (memoryClass == 0) {
            memoryClass = DeviceInfo.getMemoryClass();
        }
        return memoryClass;
    }

    /**
     * Reads the per-app heap limit, in megabytes, straight from ActivityManager with no caching.
     */
    public static int queryMemoryClass(Context context) {
        return ((ActivityManager) context.getSystemService("activity")).getMemoryClass();
    }

    /**
     * Builds a launcher intent aimed explicitly at LauncherActivity. Because of the flags, an
     * existing task is brought forward rather than started over.
     */
    public static void bringAppToFront(Context context) {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setClass(context, LauncherActivity.class);
        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        intent.addFlags(270532608);
        // resolveActivity returning null skips the start without any log. Failures from
        // startActivity are logged, not rethrown.
        if (context != null && context.getPackageManager().resolveActivity(intent, 0) != null) {
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                AppLogger.getLogger().info("bringActivityToFront Exception: " + e.toString());
            }
        }
    }

    /**
     * Relies on the application's foreground flag and, when the app is not in the foreground,
     * relaunches through LauncherActivity. bringToFrontIfNotForeground instead moves the last
     * activity's task.
     */
    public static void ensureAppInForeground(Context context) {
        if (!isAppInForeground(context)) {
            bringAppToFront(context);
        }
    }

    /**
     * Moves the task of BaseRawActivity's last activity to the front; with no last activity it
     * logs and returns. Exceptions from moveTaskToFront, such as a SecurityException when the
     * reorder permission is missing, are logged only.
     */
    public static void bringActivityToFront() {
        ActivityManager activityManager = (ActivityManager) HHDriverApplication.getInstance().getSystemService("activity");
        Activity activity = BaseRawActivity.getLastActivity();
        if (activity == null) {
            AppLogger.getLogger().info("bringActivityToFront fail");
            return;
        }
        try {
            activityManager.moveTaskToFront(activity.getTaskId(), 1);
            AppLogger.getLogger().d("moveTaskToFront!");
        } catch (Exception e) {
            AppLogger.getLogger().logError("", e);
        }
    }

    /**
     * Each of the two Settings.Global writes has its own try. A failure on auto_time, for example
     * a SecurityException for an app not allowed to write global settings, does not stop the
     * auto_time_zone attempt.
     */
    public static void enableAutoTime(Context context) {
        try {
            Settings.Global.putInt(context.getContentResolver(), "auto_time", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Settings.Global.putInt(context.getContentResolver(), "auto_time_zone", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The action string is parsed as the whole URI, so callers pass the complete dial URI. Null or
     * empty input returns quietly. Only ActivityNotFoundException is caught, so other start
     * failures reach the caller.
     */
    public static void dialPhone(Context context, String action) {
        if (StringUtil.isEmpty(action)) {
            return;
        }
        try {
            context.startActivity(new Intent("android.intent.action.DIAL", Uri.parse(action)));
        } catch (ActivityNotFoundException e) {
            AppLogger.getLogger().info(Log.getStackTraceString(e));
        }
    }

    /**
     * Restricted to this package and LauncherActivity; the clear-task flag wipes the current task
     * so the app starts fresh from the launcher. Unlike bringAppToFront, there is no resolve check
     * and no catch.
     */
    public static void restartApp(Context context) {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.setPackage(DeviceInfo.getPackageName(context));
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setClass(context, LauncherActivity.class);
        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
        intent.addFlags(268468224);
        context.startActivity(intent);
    }

    // FLAG_SYSTEM | FLAG_UPDATED_SYSTEM_APP
    public static boolean isSystemApp(ApplicationInfo applicationInfo) {
        // Mask 129 is 1 + 128, the two flags named above; the method is true if either flag is
        // set.
        return (applicationInfo.flags & 129) != 0;
    }

    /**
     * Takes a comma-separated list of package names and returns true at the first one
     * PackageManager finds. For "a.b,c.d", it tries a.b and then c.d. Names are not trimmed, so
     * "a.b, c.d" looks up " c.d" with its space. Empty input, or any other exception, gives false.
     */
    public static boolean isAnyPackageInstalled(String pkg) {
        PackageManager packageManager;
        PackageInfo packageInfo;
        if (StringUtil.isEmpty(pkg)) {
            return false;
        }
        try {
            String[] split = pkg.split(",");
            packageManager = HHDriverApplication.getInstance().getPackageManager();
            if (split == null) {
                return false;
            }
            for (int i = 0; i < split.length; i++) {
                try {
                    packageInfo = packageManager.getPackageInfo(split[i], PackageManager.GET_ACTIVITIES);
                } catch (PackageManager.NameNotFoundException unused) {
                    packageInfo = null;
                }
                if (packageInfo != null) {
                    return true;
                }
            }
            return false;
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * Invoked by showCustomerServiceDialog on every button click, before the dial decision.
     */
    public interface ActionCallback {
        void onAction();
    }

    /**
     * Shows the same dialog with no callback, so a click only dials, and only for the confirm
     * button.
     */
    public static void callCustomerService(Context context) {
        showCustomerServiceDialog(context, null);
    }

    /**
     * The message is the configured service phone, or the phone string resource when that is
     * empty. The dialog is attached to BaseRawActivity's current activity, while the title and
     * button texts come from the passed context. The cancel button has type 2, and the highlighted
     * confirm button has type 1.
     */
    public static void showCustomerServiceDialog(final Context context, @Nullable final ActionCallback callback) {
        String string;
        String servicePhone = AppInfoProvider.getInstance().getAppConfig().getServicePhone();
        if (TextUtils.isEmpty(servicePhone)) {
            string = HHDriverApplication.getInstance().getBaseContext().getResources().getString(R.string.hh_main_customer_service_phone);
        } else {
            string = servicePhone;
        }
        DialogManager.getInstance().showDialog(BaseRawActivity.getCurrentActivity(), new DialogServiceProvider.DialogInfo.Builder().setTitle(context.getString(R.string.hh_main_more_pop_connect_us)).setMessage(string).addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder().setType(2).setText(context.getString(R.string.cancel)).build()).addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder().setType(1).setHighlighted(true).setText(context.getString(R.string.confirm)).build()).build(), new DialogServiceProvider.DialogListener() {

            // The callback runs for every button, cancel included. Only buttonType 1, the confirm
            // button built above, opens the dialer, and only if a current activity exists at click
            // time. A missing dialer is logged, not thrown.
            @Override
            public void onClick(int buttonType, int schemeType, @Nullable String key) {
                ActionCallback actionCallback = callback;
                if (actionCallback != null) {
                    actionCallback.onAction();
                }
                try {
                    if (buttonType == 1 && BaseRawActivity.getCurrentActivity() != null) {
                        BaseRawActivity.getCurrentActivity().startActivity(SystemUtil.createDialIntent());
                    }
                } catch (ActivityNotFoundException e) {
                    AppLogger.getLogger().info(Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * Uses the same phone fallback as the dialog. Adding "" only makes it a string for Uri.parse,
     * and no scheme is added here, so the configured value must already be a usable URI.
     */
    public static Intent createDialIntent() {
        String servicePhone = AppInfoProvider.getInstance().getAppConfig().getServicePhone();
        if (TextUtils.isEmpty(servicePhone)) {
            servicePhone = HHDriverApplication.getInstance().getBaseContext().getResources().getString(R.string.hh_main_customer_service_phone);
        }
        return new Intent("android.intent.action.DIAL", Uri.parse("" + servicePhone));
    }

    /**
     * Total device RAM in bytes, or 0 if the activity service is unavailable.
     */
    public static long getTotalMem() {
        ActivityManager activityManager = (ActivityManager) HHDriverApplication.getInstance().getSystemService("activity");
        if (activityManager == null) {
            return 0;
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.totalMem;
    }

    /**
     * Currently available device RAM in bytes, or 0 if the activity service is unavailable.
     */
    public static long getAvailMem() {
        ActivityManager activityManager = (ActivityManager) HHDriverApplication.getInstance().getSystemService("activity");
        if (activityManager == null) {
            return 0;
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem;
    }

    /**
     * Returns a value in the inclusive range min..max, with max given first. For max 5 and min 2,
     * nextInt(4) yields 0..3, which plus 2 gives 2..5. Equal bounds always return min. If max <
     * min, the bound is not positive and nextInt throws IllegalArgumentException.
     */
    public static int randomInt(int max, int min) {
        return new Random().nextInt((max - min) + 1) + min;
    }

    /**
     * Total PSS of this process from Debug.getMemoryInfo, in kilobytes.
     */
    public static long getTotalPss() {
        Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(memoryInfo);
        return memoryInfo.getTotalPss();
    }

    /**
     * Gives the same kilobyte PSS figure, fetched through getProcessMemoryInfo for this pid. It
     * returns 0 if the service or the result array is missing.
     */
    public static long getProcessTotalPss() {
        ActivityManager activityManager = (ActivityManager) HHDriverApplication.getInstance().getSystemService("activity");
        if (activityManager == null) {
            return 0;
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        Debug.MemoryInfo[] processMemoryInfo = activityManager.getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
        Debug.MemoryInfo ownMemoryInfo = (processMemoryInfo == null || processMemoryInfo.length <= 0) ? null : processMemoryInfo[0];
        if (ownMemoryInfo == null) {
            return 0;
        }
        return (long) ownMemoryInfo.getTotalPss();
    }

    /**
     * Builds a text report with one line per item. The first line is "yes" under system low memory
     * and empty otherwise. System totals are already bytes and go to SizeFormatter as is.
     * Per-process Debug values are kilobytes and are first multiplied by 1024, so a totalPss of
     * 2048 becomes 2097152 bytes. appMaxHeap is the raw memory class.
     */
    public static String getMemoryInfoReport(Context context) {
        Debug.MemoryInfo memoryInfo;
        if (context == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        ActivityManager.MemoryInfo systemMemoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(systemMemoryInfo);
        sb.append("");
        sb.append(systemMemoryInfo.lowMemory ? "yes" : "");
        sb.append("\n");
        sb.append("totalMem: ");
        sb.append(SizeFormatter.format(systemMemoryInfo.totalMem));
        sb.append("\n");
        sb.append("availMem: ");
        sb.append(SizeFormatter.format(systemMemoryInfo.availMem));
        sb.append("\n");
        sb.append("threshold: ");
        sb.append(SizeFormatter.format(systemMemoryInfo.threshold));
        sb.append("\n");
        sb.append("appMaxHeap: ");
        sb.append(activityManager.getMemoryClass() + "");
        sb.append("\n");
        Debug.MemoryInfo[] processMemoryInfo = activityManager.getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
        if (processMemoryInfo == null || processMemoryInfo.length <= 0) {
            memoryInfo = null;
        } else {
            memoryInfo = processMemoryInfo[0];
        }
        if (memoryInfo != null) {
            sb.append("totalPrivateDirty: ");
            sb.append(SizeFormatter.format(memoryInfo.getTotalPrivateDirty() * 1024));
            sb.append("\n");
            sb.append("totalPss: ");
            sb.append(SizeFormatter.format(memoryInfo.getTotalPss() * 1024));
            sb.append("\n");
            sb.append("totalSharedDirty: ");
            sb.append(SizeFormatter.format(memoryInfo.getTotalSharedDirty() * 1024));
            sb.append("\n");
        }
        return sb.toString();
    }

    /**
     * Formats one throwable without its causes. The header line is "Caused by: " unless root, then
     * the class name, then the localized message, which prints as "null" when absent. Each stack
     * frame follows as class.method(file:line). A null throwable returns an empty string.
     */
    public static String formatThrowable(Throwable cause, boolean root) {
        String prefix;
        if (cause == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (root) {
            prefix = "";
        } else {
            prefix = "Caused by: ";
        }
        sb.append(prefix);
        sb.append(cause.getClass().getName());
        sb.append(": ");
        sb.append(cause.getLocalizedMessage());
        sb.append("\n");
        StackTraceElement[] stackTrace = cause.getStackTrace();
        if (stackTrace != null && stackTrace.length > 0) {
            for (StackTraceElement stackTraceElement : stackTrace) {
                sb.append("");
                sb.append(stackTraceElement.getClassName());
                sb.append(".");
                sb.append(stackTraceElement.getMethodName());
                sb.append("(");
                sb.append(stackTraceElement.getFileName());
                sb.append(":");
                sb.append(stackTraceElement.getLineNumber());
                sb.append(")\n");
            }
        }
        return sb.toString();
    }

    /**
     * A null throwable gives an empty string. Otherwise the report holds device info, channel,
     * time and then the root throwable. Each cause follows in getCause order, each formatted with
     * the "Caused by: " prefix.
     */
    public static String buildCrashReport(Context context, Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(buildDeviceInfo(context));
        sb.append("\n");
        sb.append("channel: ");
        sb.append(AbTestConfig.getInstance().getChannel());
        sb.append("\n");
        sb.append("crashtime: ");
        sb.append(TimeUtil.formatCurrentTime(""));
        sb.append("\n");
        sb.append("crashlog:");
        sb.append("\n");
        sb.append(formatThrowable(throwable, true));
        for (Throwable cause = throwable.getCause(); cause != null; cause = cause.getCause()) {
            sb.append(formatThrowable(cause, false));
        }
        return sb.toString();
    }

    /**
     * The phone line holds a HashUtil hash of the driver's phone, not the raw number. The IMEI and
     * signature are joined with no separator, and the last line has no trailing newline;
     * buildCrashReport adds it.
     */
    public static String buildDeviceInfo(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append("device: " + Build.MANUFACTURER + " " + DeviceUtil.getModel() + "(" + Build.VERSION.RELEASE + ")\n");
        sb.append("phone: " + HashUtil.hash(DriverInfoProvider.getInstance().getPhone()) + "\n");
        StringBuilder idLine = new StringBuilder();
        idLine.append("imei: ");
        idLine.append(DeviceUtil.getImei(context));
        idLine.append("");
        idLine.append(getSignature(context));
        sb.append(idLine.toString());
        return sb.toString();
    }

    /**
     * Looks up any package by name with signatures and hashes the first signature's char string. A
     * missing package, or any other exception such as an empty signatures array, gives null.
     */
    @SuppressLint("PackageManagerGetSignatures")
    public static String getAppSignature(Context context, String pack) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // 64: PackageManager.GET_SIGNATURES
            PackageInfo packageInfo = packageManager.getPackageInfo(pack, 64);
            if (packageInfo != null) {
                return HashUtil.hash(packageInfo.signatures[0].toCharsString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * loadChannel and saveDeviceId both resolve this name under PrefsStore's storage directory.
     */
    public static final String CHANNEL_FILE_NAME = "LOCALCHANNEL";
    /**
     * This is the read buffer size. Longer contents are cut at 20 bytes, which can split a
     * multi-byte UTF-8 character.
     */
    public static final int CHANNEL_MAX_BYTES = 20;
    /**
     * Holds 36 characters, 26 lowercase letters then 10 digits, so randomString's nextInt(36)
     * covers exactly this string.
     */
    public static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";
    /**
     * These are lazy caches, volatile so a value written on one thread is seen by the others.
     */
    public static volatile String cachedSignature = null;
    public static volatile String channel = null;
    public static volatile String cachedUuid = null;
    public static volatile PackageInfo packageInfo = null;
    public static volatile String deviceId = null;

    /**
     * Null and empty both count as not cached, so an empty result from DeviceInfo is fetched again
     * on the next call.
     */
    public static String getSignature(Context context) {
        if (TextUtils.isEmpty(cachedSignature)) {
            cachedSignature = DeviceInfo.getSignature();
        }
        return cachedSignature;
    }

    /**
     * Works the same way as getSignature: an empty uuid is fetched again on each call.
     */
    public static String getUuid(Context context) {
        if (TextUtils.isEmpty(cachedUuid)) {
            cachedUuid = DeviceInfo.getUuid();
        }
        return cachedUuid;
    }

    /**
     * Uses double-checked locking on the volatile field, with DeviceUtil.class as the lock. If the
     * lookup throws, the field stays null and the next call retries.
     */
    public static PackageInfo getPackageInfo(Context context) {
        if (packageInfo == null) {
            synchronized (DeviceUtil.class) {
                if (packageInfo == null) {
                    try {
                        packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 16384);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return packageInfo;
    }

    /**
     * Uses double-checked locking on SystemUtil.class. Emptiness, not only null, triggers a read,
     * so an empty id from DeviceIdReader is read again each call.
     */
    public static String getDeviceId() {
        if (StringUtil.isEmpty(deviceId)) {
            synchronized (SystemUtil.class) {
                if (StringUtil.isEmpty(deviceId)) {
                    deviceId = DeviceIdReader.read(HHDriverApplication.getInstance(), "");
                }
            }
        }
        return deviceId;
    }

    // Reads the cached value from the local channel file.
    public static String loadChannel() {
        // A cached non-empty channel skips the file read entirely.
        if (!StringUtil.isEmpty(channel)) {
            return channel;
        }
        String absolutePath = PrefsStore.getStorageDir().getAbsolutePath();
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(new File(absolutePath, CHANNEL_FILE_NAME));
            byte[] bytes = new byte[CHANNEL_MAX_BYTES];
            // read returns the number of bytes it got. For an empty file it returns -1, which
            // makes the String constructor throw; channel then stays unchanged and the exception
            // is caught below. A missing file fails the same way through FileNotFoundException.
            channel = new String(bytes, 0, fileInputStream.read(bytes), StandardCharsets.UTF_8);
            checkChannel();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Exception unused) {
                }
            }
        }
        return channel;
    }

    // Writes the device id into the local channel file.
    public static void saveDeviceId() {
        // A null id makes write throw NullPointerException, which is caught below, leaving an
        // empty file behind.
        String value = getDeviceId();
        String absolutePath = PrefsStore.getStorageDir().getAbsolutePath();
        FileOutputStream fileOutputStream = null;
        try {
            // Opening truncates any existing file, so the old contents are gone even if the write
            // then fails.
            fileOutputStream = new FileOutputStream(new File(absolutePath, CHANNEL_FILE_NAME));
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream, StandardCharsets.UTF_8);
            outputStreamWriter.write(value);
            outputStreamWriter.flush();
            // Closing the writer also closes fileOutputStream, so the close in finally changes
            // nothing after a normal write.
            outputStreamWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception unused) {
                }
            }
        }
    }

    /**
     * Reverses in place and returns the same array. It swaps pairs up to length/2, so with 5
     * bytes, indices 0↔4 and 1↔3 swap and index 2 stays put. A null array throws
     * NullPointerException.
     */
    public static byte[] reverseBytes(byte[] value) {
        for (int i = 0; i < value.length >> 1; i++) {
            byte b = value[i];
            value[i] = value[(value.length - i) - 1];
            value[(value.length - i) - 1] = b;
        }
        return value;
    }

    /**
     * Each character is drawn uniformly from RANDOM_CHARS. Length 0 gives an empty string, and a
     * negative length throws IllegalArgumentException.
     */
    public static String randomString(int length) {
        if (length >= 0) {
            Random random = new Random();
            char[] chars = new char[length];
            for (int i = 0; i < length; i++) {
                chars[i] = RANDOM_CHARS.charAt(random.nextInt(36));
            }
            return new String(chars);
        }
        throw new IllegalArgumentException("length < 0");
    }

    public static void checkChannel() {
        StringUtil.isEmpty(channel);
    }

    /**
     * Passes null because isAppInForeground ignores its context.
     */
    public static void bringToFrontIfNotForeground() {
        if (!isAppInForeground(null)) {
            bringActivityToFront();
        }
    }

    /**
     * Runs through Schedulers.runInBackground so the file input and output stays off the calling
     * thread. When loadChannel finds neither a cached nor a readable value, the device id is
     * written to the channel file. A later loadChannel then reads back the first 20 bytes of that
     * id.
     */
    public static void checkChannelLater() {
        Schedulers.runInBackground(new Runnable() {

            @Override
            public void run() {
                if (StringUtil.isEmpty(SystemUtil.loadChannel())) {
                    SystemUtil.persistDeviceId();
                }
            }
        });
    }

    /**
     * Delegates to saveDeviceId; this is the method the background channel check calls.
     */
    public static void persistDeviceId() {
        saveDeviceId();
    }
}
