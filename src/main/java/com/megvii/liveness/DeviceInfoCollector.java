package com.megvii.liveness;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.display.DisplayManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.StatFs;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.peltelin.driver.util.SystemServiceUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Device Information Collection Module
 *
 * Provides sensor data collection and device risk identification capabilities,
 * supporting multiple types of device information and risk signal collection.
 */
public final class DeviceInfoCollector {

    // ==================== Hook Framework Detection Constants ====================

    /** Hook Framework lowercase names for detection */
    public static final String[] HOOK_FRAMEWORK_NAMES = {
            "frida", "bytehook", "shadowhook", "hookfunc",
            "substrate", "xposed", "lsposed", "edxposed",
            "sandhook", "yahfa", "whale"
    };

    // ==================== Network Port Constants ====================

    /** Risk ports for detection */
    public static final int[] RISK_PORTS = {5555, 27042};

    /** TCP port to Hex mapping for /proc/net/tcp detection */
    public static final String[] TCP_PORT_HEX = {"15B3", "69A2"};

    // ==================== Automation Constants ====================

    /** Automation tool package names */
    public static final String[] AUTOMATION_PACKAGE_NAMES = {
            "com.auto.clicker", "com.autoclicker", "com.accessibility.service", "com.script.auto",
            "com.auto.tap", "com.touch.helper", "com.assistive.touch", "com.auto.helper",
            "com.click.automation", "com.gesture.control", "com.macro.recorder", "com.task.automation",
            "com.auto.script", "com.touch.automation", "com.assistive.click", "com.auto.touch",
            "com.script.clicker", "com.auto.gesture", "com.macro.clicker", "com.tasker",
            "com.lloyd.auto", "com.automate", "com.ifttt", "com.auto.clicker.pro", "com.touch.macro"
    };

    /** Automation keywords */
    public static final String[] AUTOMATION_KEYWORDS = {
            "auto", "click", "gesture", "macro", "script", "automation", "tap", "touch"
    };

    // ==================== Sensor Data Constants ====================

    /** Sensor collection sample count */
    private static final int SENSOR_SAMPLE_COUNT = 10;

    /** Variance threshold for suspicious detection */
    private static final double VARIANCE_THRESHOLD = 0.001;

    /** Magnetic magnitude threshold for suspicious detection */
    private static final double MAGNETIC_MAGNITUDE_THRESHOLD = 0.1;

    // ==================== File Path Constants ====================

    /** Build Property file paths */
    public static final String[] BUILD_PROP_FILES = {
            "/system/build.prop",
            "/system/etc/build.prop",
            "/system/etc/prop.default",
            "/vendor/build.prop",
            "/system/vendor/build.prop",
            "/default.prop",
            "/system/build.prop.bak",
            "/system/build.prop.orig",
            "/odm/etc/build.prop",
            "/product/etc/build.prop"
    };

    // ==================== System Property Key Constants ====================

    /** Build property keys */
    public static final String[] BUILD_PROP_KEYS = {
            "ro.build.id",
            "ro.build.display.id",
            "ro.build.version.incremental",
            "ro.build.version.sdk",
            "ro.build.version.release",
            "ro.build.version.codename",
            "ro.product.model",
            "ro.product.brand",
            "ro.product.name",
            "ro.product.device",
            "ro.product.manufacturer",
            "ro.product.board",
            "ro.product.cpu.abi",
            "ro.product.cpu.abilist",
            "ro.build.fingerprint",
            "ro.build.host",
            "ro.build.user",
            "ro.build.tags",
            "ro.build.type",
            "ro.build.date",
            "ro.build.date.utc",
            "ro.build.description",
            "ro.build.version.security_patch",
            "ro.build.version.base_os",
            "ro.product.locale",
            "ro.product.locale.language",
            "ro.product.locale.region",
            "ro.wifi.channels",
            "ro.board.platform",
            "ro.chipname"};

    /** Hardware-related system property keys */
    public static final String[] HARDWARE_PROP_KEYS = {
            "ro.hardware",
            "ro.boot.hardware",
            "ro.boot.serialno",
            "ro.serialno",
            "ro.boot.verifiedbootstate",
            "ro.boot.flash.locked",
            "ro.boot.bootreason",
            "ro.boot.secureboot",
            "ro.debuggable",
            "ro.secure",
            "ro.crypto.state",
            "ro.build.flavor",
            "ro.build.product",
            "ro.build.version.all_codenames",
            "ro.build.version.min_supported_target_sdk",
            "ro.build.version.preview_sdk",
            "ro.product.first_api_level",
            "ro.odm.build.fingerprint",
            "ro.odm.build.id",
            "ro.odm.build.version.release",
            "ro.vendor.build.fingerprint",
            "ro.vendor.build.id",
            "ro.vendor.build.version.release",
            "ro.system.build.fingerprint",
            "ro.system.build.id",
            "ro.system.build.version.release",
            "ro.treble.enabled",
            "ro.vndk.version",
            "ro.bionic.arch",
            "ro.dalvik.vm.native.bridge",
            "dalvik.vm.heapgrowthlimit",
            "dalvik.vm.heapsize",
            "dalvik.vm.heapstartsize",
            "dalvik.vm.usejit",
            "init.svc.adbd",
            "init.svc.bootanim",
            "init.svc.zygote",
            "init.svc.servicemanager",
            "init.svc.surfaceflinger",
            "sys.boot_completed",
            "sys.boot.reason",
            "sys.user.0.ce_available",
            "sys.usb.state",
            "persist.sys.timezone",
            "persist.sys.locale",
            "persist.sys.dalvik.vm.lib.2",
            "persist.sys.device_provisioned",
            "gsm.version.baseband",
            "gsm.sim.state",
            "gsm.network.type",
            "gsm.operator.numeric",
            "net.bt.name",
            "net.tcp_def_init_rwnd",
            "ro.opengles.version",
            "ro.boottime.init"};

    /** Dangerous permissions list */
    public static final String[] DANGEROUS_PERMISSIONS = {
            "android.permission.CAMERA",
            "android.permission.RECORD_AUDIO",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.READ_PHONE_STATE",
            "android.permission.READ_CONTACTS",
            "android.permission.WRITE_CONTACTS",
            "android.permission.READ_CALENDAR",
            "android.permission.WRITE_CALENDAR",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    // ==================== Main Collection Methods ====================

    /**
     * Collect device information
     *
     * @param context Application context
     * @param collectorMask Collector mask (0 for all, specific bits for individual collectors)
     * @return Collected device information map
     */
    public static Map<String, Object> collectDeviceInfo(Context context, int collectorMask) {
        Map<String, Object> result = new HashMap<>();

        // A null context gives an empty map, and no collector runs.
        if (context == null) {
            return result;
        }

        long startTime = System.currentTimeMillis();
        
        try {
            // Collect information based on mask
            if (isCollectorEnabled(collectorMask, 0)) {
                runTimed("DeviceIdentifier", () -> collectDeviceIdentifier(context, result));
            }

            if (isCollectorEnabled(collectorMask, 1)) {
                runTimed("DeviceHardware", () -> collectDeviceHardware(context, result));
            }

            if (isCollectorEnabled(collectorMask, 2)) {
                runTimed("SystemBuild", () -> collectSystemBuildInfo(context, result));
            }

            if (isCollectorEnabled(collectorMask, 3)) {
                runTimed("SecurityEnvironment", () -> collectSecurityEnvironment(context, result));
            }

            if (isCollectorEnabled(collectorMask, 4)) {
                runTimed("BatteryStatus", () -> collectBatteryStatus(context, result));
            }

            if (isCollectorEnabled(collectorMask, 5)) {
                runTimed("SensorData", () -> collectSensorData(context, result));
            }

            if (isCollectorEnabled(collectorMask, 6)) {
                runTimed("ScreenStatus", () -> collectScreenStatus(context, result));
            }

            if (isCollectorEnabled(collectorMask, 7)) {
                runTimed("NetworkConnectivity", () -> collectNetworkConnectivity(context, result));
            }

            if (isCollectorEnabled(collectorMask, 8)) {
                runTimed("WifiStatus", () -> collectWifiStatus(context, result));
            }

            if (isCollectorEnabled(collectorMask, 9)) {
                runTimed("LocalNetwork", () -> collectLocalNetwork(result));
            }

            // Collect Accessibility services status
            if (isCollectorEnabled(collectorMask, 10)) {
                runTimed("AccessibilityCheck", () -> collectAccessibilityCheck(context, result));
            }

        } catch (Exception e) {
            // Each collector catches its own failures, so only an exception that escapes one lands
            // here. It stops all later collectors, and the message is stored under the
            // DeviceIdentifier key whichever collector failed.
            result.put("DeviceIdentifier_CollectError", e.getMessage());
        }
        
        long totalTime = System.currentTimeMillis() - startTime;
        
        return result;
    }

    /**
     * Run a collection task with timing
     */
    public static void runTimed(String name, Runnable task) {
        long startTime = System.currentTimeMillis();
        try {
            // An exception from the task propagates to the caller. The finally block only takes
            // the end time.
            task.run();
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
        }
    }

    /**
     * Check if collector is enabled by mask
     *
     * Logic: If mask == 0, all enabled. Otherwise, check bit position
     *
     * @param mask Collector mask (0 = all enabled, specific bits = enable corresponding collector)
     * @param bitPosition Bit position to check
     * @return true if collector is enabled
     */
    public static boolean isCollectorEnabled(int mask, int bitPosition) {
        // Mask 0 means every collector runs, so there is no way to request none.
        if (mask == 0) {
            return true;
        }
        // Bit n enables collector n. For example, mask 5 (binary 101) runs only DeviceIdentifier
        // (bit 0) and SystemBuild (bit 2). Java masks shift distances to five bits, so a position
        // of 32 or more would alias a lower bit.
        return (mask & (1 << bitPosition)) != 0;
    }

    // ==================== Device Identifier Collection ====================

    /**
     * Collect device identifier related information
     *
     * Collection items:
     * - Boot ID: Unique device identifier generated at system startup
     * - Android ID: Unique identifier for Android device
     * - Install Time: First installation time of the app
     * - Risk State ID: Device risk state identifier
     * - Is First Launch: Whether this is the first launch
     * - Boot Uptime: Device uptime since boot in seconds
     * - Boot Count: Number of device boots
     *
     * @param context Application context for system service access
     * @param result Map to store collected information
     */
    public static void collectDeviceIdentifier(Context context, Map result) {
        // Boot ID
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/sys/kernel/random/boot_id"))) {
            String bootId = reader.readLine();
            if (bootId != null) {
                result.put("DeviceIdentifier_" + "BootID", bootId.trim());
            }
        } catch (IOException e) {
            // Ignore exception, cannot collect boot ID
        }

        // Android ID
        try {
            String androidId = SystemServiceUtil.getSecureSetting(null, context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (androidId != null) {
                result.put("DeviceIdentifier_" + "AndroidID", androidId);
            }
        } catch (Exception e) {
            // Collection failed
        }

        // Install Time
        try {
            PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            long installTime = pkgInfo.firstInstallTime;
            if (installTime > 0) {
                result.put("DeviceIdentifier_" + "InstallTime", installTime);
            }
        } catch (Exception e) {
            // Collection failed
        }

        // Risk State ID
        try {
            SharedPreferences prefs = context.getSharedPreferences("device_info_risk_prefs", Context.MODE_PRIVATE);
            String riskId = prefs.getString("risk_state_id", null);
            // A missing or empty stored ID is replaced by a new one. The new ID is a UUID with its
            // four hyphens removed, which leaves 32 hex characters. The ID then stays stable until
            // the app's data is cleared.
            if (riskId == null || riskId.isEmpty()) {
                riskId = UUID.randomUUID().toString().replace("-", "");
                // apply() writes asynchronously. The value is put into the result from the local
                // variable, so it does not wait for the write.
                prefs.edit().putString("risk_state_id", riskId).apply();
            }
            if (riskId != null) {
                result.put("DeviceIdentifier_" + "RiskStateID", riskId);
            }
        } catch (Exception e) {
            // Collection failed
        }

        // Is First Launch
        try {
            boolean isFirstLaunch = isFirstLaunch(context);
            result.put("DeviceIdentifier_" + "IsFirstLaunch", isFirstLaunch);
        } catch (Exception e) {
            // Collection failed
        }

        // Boot Uptime (seconds since boot)
        try {
            long bootUptimeMs = android.os.SystemClock.elapsedRealtime();
            // Integer division truncates, so 1999 ms gives 1 s. elapsedRealtime includes time
            // spent in deep sleep.
            long bootUptimeSeconds = bootUptimeMs / 1000;
            result.put("DeviceIdentifier_" + "BootUptimeSeconds", bootUptimeSeconds);
        } catch (Exception e) {
            // Collection failed
        }

        // Boot Count
        try {
            // The boot count is -1 when the setting is absent.
            int bootCount = android.provider.Settings.Global.getInt(
                    context.getContentResolver(),
                    android.provider.Settings.Global.BOOT_COUNT,
                    -1);
            result.put("DeviceIdentifier_" + "BootCount", bootCount);
        } catch (Exception e) {
            // Collection failed
        }
    }

    /**
     * Check if this is the first launch
     *
     * @param context Application context
     * @return true if first launch
     */
    public static boolean isFirstLaunch(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("device_info_risk_prefs", Context.MODE_PRIVATE);
        boolean isFirst = prefs.getBoolean("first_launch", true);
        // The first call after install flips the flag to false. Only that call ever returns true.
        // Any other caller of this method consumes the first-launch state for every later
        // collection.
        if (isFirst) {
            prefs.edit().putBoolean("first_launch", false).apply();
        }
        return isFirst;
    }

    // ==================== Device Hardware Information Collection ====================

    /**
     * Collect device hardware specifications
     *
     * Collection items:
     * - CPU Architecture: System CPU architecture
     * - CPU Cores: Number of logical CPU cores
     * - Total Memory: Total memory in MB
     * - Total Storage: Total storage capacity in GB
     * - Available Storage: Available storage space in GB
     * - Screen DPI: Screen density (dots per inch)
     * - Screen Resolution: Screen width and height in pixels
     * - UI Mode: Current UI mode type
     * - Display counts: Total and presentation displays
     *
     * @param context Application context for accessing resources
     * @param result Map to store collected information
     */
    public static void collectDeviceHardware(Context context, Map result) {
        // CPU Architecture
        String arch = null;
        String[] abis = Build.SUPPORTED_ABIS;
        // SUPPORTED_ABIS is in preference order, so index 0 is the primary ABI. CPU_ABI is used
        // only when that array is empty.
        if (abis != null && abis.length > 0) {
            arch = abis[0];
        } else {
            arch = Build.CPU_ABI;
        }
        result.put("DeviceHardware_" + "CPUArch", arch);

        // CPU Cores
        int cores = Runtime.getRuntime().availableProcessors();
        result.put("DeviceHardware_" + "CPUCores", cores);

        // Total Memory (MB)
        long totalMemoryMB = collectTotalMemoryMB();
        // -1 from collectTotalMemoryMB means the read failed. In that case the key is left out.
        if (totalMemoryMB > 0) {
            result.put("DeviceHardware_" + "TotalMemoryMB", totalMemoryMB);
        }

        // Storage
        long[] storage = collectStorageInfo(context);
        // A null array means StatFs failed. Both storage keys are then omitted together.
        if (storage != null) {
            result.put("DeviceHardware_" + "TotalStorageGB", storage[0]);
            result.put("DeviceHardware_" + "AvailableStorageGB", storage[1]);
        }

        // Screen DPI and Resolution
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        result.put("DeviceHardware_" + "ScreenDPI", metrics.densityDpi);
        result.put("DeviceHardware_" + "ScreenWidth", metrics.widthPixels);
        result.put("DeviceHardware_" + "ScreenHeight", metrics.heightPixels);

        // UI Mode
        try {
            int uiMode = context.getResources().getConfiguration().uiMode;
            result.put("DeviceHardware_" + "UIMode", uiMode);

            // Also store the readable UI mode type
            String uiModeType = "normal";
            // Only the type bits of uiMode are compared, so night-mode bits do not change the
            // result. An unlisted type keeps the "normal" label.
            switch (uiMode & Configuration.UI_MODE_TYPE_MASK) {
                case Configuration.UI_MODE_TYPE_NORMAL:
                    uiModeType = "normal";
                    break;
                case Configuration.UI_MODE_TYPE_DESK:
                    uiModeType = "desk";
                    break;
                case Configuration.UI_MODE_TYPE_CAR:
                    uiModeType = "car";
                    break;
                case Configuration.UI_MODE_TYPE_TELEVISION:
                    uiModeType = "television";
                    break;
                case Configuration.UI_MODE_TYPE_APPLIANCE:
                    uiModeType = "appliance";
                    break;
                case Configuration.UI_MODE_TYPE_WATCH:
                    uiModeType = "watch";
                    break;
                case Configuration.UI_MODE_TYPE_VR_HEADSET:
                    uiModeType = "vr_headset";
                    break;
            }
            result.put("DeviceHardware_" + "UIModeType", uiModeType);
        } catch (Exception e) {
            // UI Mode collection failed
        }

        // Display count - indicates external display connections (HDMI, etc.)
        try {
            DisplayManager displayManager = (DisplayManager) SystemServiceUtil.getSystemService(context, Context.DISPLAY_SERVICE);
            if (displayManager != null) {
                android.view.Display[] displays = displayManager.getDisplays();
                int totalDisplays = displays != null ? displays.length : 0;
                result.put("DeviceHardware_" + "TotalDisplayCount", totalDisplays);

                // Get presentation/secondary displays count
                android.view.Display[] presentationDisplays = displayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION);
                int presentationCount = presentationDisplays != null ? presentationDisplays.length : 0;
                result.put("DeviceHardware_" + "PresentationDisplayCount", presentationCount);

                // External display is assumed when any presentation display exists
                boolean hasExternalDisplay = presentationCount > 0;
                result.put("DeviceHardware_" + "HasExternalDisplay", hasExternalDisplay);
            }
        } catch (Exception e) {
            // Display count collection failed
        }
    }

    // ==================== System Build Information Collection ====================

    /**
     * Collect system build information
     *
     * Collection items:
     * - Basic Build info: Model, Manufacturer, Brand, Device, Fingerprint
     * - SDK Version: Android SDK version numbers
     * - App Target SDK: Target SDK version of current app
     * - CPU Info: Processor details from /proc/cpuinfo
     * - System File Hash: MD5 hash of build.prop file
     * - Build Props: Selected system properties
     * - BuildPropSummary: Beginning of /system/build.prop
     * - All Props: Complete system properties from getprop
     * - BuildPropFromFiles: Build properties extracted from system files
     * - Fingerprint consistency
     *
     * @param context Application context
     * @param result Map to store collected information
     */
    public static void collectSystemBuildInfo(Context context, Map result) {
        // Basic Build information
        result.put("SystemBuild_" + "BuildModel", Build.MODEL);
        result.put("SystemBuild_" + "BuildManufacturer", Build.MANUFACTURER);
        result.put("SystemBuild_" + "BuildBrand", Build.BRAND);
        result.put("SystemBuild_" + "BuildDevice", Build.DEVICE);
        result.put("SystemBuild_" + "BuildFingerprint", Build.FINGERPRINT);
        result.put("SystemBuild_" + "BuildVersionSDK", Build.VERSION.SDK_INT);
        result.put("SystemBuild_" + "BuildVersionRelease", Build.VERSION.RELEASE);

        // App Target SDK
        try {
            int targetSdk = context.getApplicationInfo().targetSdkVersion;
            result.put("SystemBuild_" + "AppTargetSdkVersion", targetSdk);
        } catch (Exception e) {
            // Ignore
        }

        // CPU Info
        String cpuInfo = collectCpuInfo();
        if (cpuInfo != null && !cpuInfo.isEmpty()) {
            result.put("SystemBuild_" + "CPUInfo", cpuInfo);
        }

        // System File Hash (MD5)
        String systemFileHash = collectSystemFileHash();
        if (systemFileHash != null) {
            result.put("SystemBuild_" + "SystemFileHash", systemFileHash);
        }

        // Build Properties via SystemProperties
        for (String key : BUILD_PROP_KEYS) {
            String value = getSystemProperty(key, "");
            if (value != null && !value.isEmpty()) {
                // Dots become underscores. For example, ro.build.id is stored as
                // SystemBuild_BuildProp_ro_build_id. Empty values are skipped, so unset properties
                // leave no key.
                String safeKey = "SystemBuild_BuildProp_" + key.replace(".", "_");
                result.put(safeKey, value);
            }
        }

        // Hardware-related Properties via SystemProperties
        for (String key : HARDWARE_PROP_KEYS) {
            String value = getSystemProperty(key, "");
            if (value != null && !value.isEmpty()) {
                // This uses the same prefix as the build keys, so a key listed in both arrays
                // writes the same entry twice.
                String safeKey = "SystemBuild_BuildProp_" + key.replace(".", "_");
                result.put(safeKey, value);
            }
        }

        // Build.prop file summary (limit to 12KB)
        String buildPropSummary = collectBuildPropSummary();
        if (buildPropSummary != null && !buildPropSummary.isEmpty()) {
            result.put("SystemBuild_" + "BuildPropSummary", buildPropSummary);
        }

        // All system properties via getprop (使用exec获取,不需要反射)
        String allProps = collectAllPropsViaExec();
        if (allProps != null && !allProps.isEmpty()) {
            result.put("SystemBuild_" + "BuildPropAll", allProps);
        }

        // All build.prop files content
        String allPropFiles = collectAllBuildPropFiles();
        if (allPropFiles != null && !allPropFiles.isEmpty()) {
            result.put("SystemBuild_" + "BuildPropFromFiles", allPropFiles);
        }

        // Fingerprint consistency check
        String buildFp = getSystemProperty("ro.build.fingerprint", "");
        String systemFp = getSystemProperty("ro.system.build.fingerprint", "");
        // An unset property reads as "". A device that sets only ro.build.fingerprint therefore
        // reports inconsistent, while two empty values compare equal and count as consistent.
        boolean fpConsistent = buildFp != null && buildFp.equals(systemFp);
        result.put("SystemBuild_" + "BuildFingerprintConsistent", fpConsistent);
    }

    // ==================== Security Environment Information Collection ====================

    /**
     * Collect security environment information
     *
     * @param context Application context
     * @param result Map to store collected information
     */
    public static void collectSecurityEnvironment(Context context, Map result) {
        // Emulator Detection
        String emulatorBuild = "0";
        String fingerprint = Build.FINGERPRINT;

        // The checks run in order and the first match sets "1". The "sdk" and "Genymotion" matches
        // are case-sensitive substrings. The value is the string "1" or "0", not a Boolean.
        if (fingerprint != null &&
                (fingerprint.startsWith("generic") ||
                        fingerprint.contains("emulator"))) {
            emulatorBuild = "1";
        } else if (Build.MODEL != null && Build.MODEL.contains("sdk")) {
            emulatorBuild = "1";
        } else if (Build.MANUFACTURER != null && Build.MANUFACTURER.contains("Genymotion")) {
            emulatorBuild = "1";
        }
        result.put("SecurityEnvironment_" + "EmulatorBuild", emulatorBuild);

        // Developer Mode Check
        try {
            boolean developerMode = Settings.Global.getInt(
                    context.getContentResolver(),
                    Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) == 1;
            result.put("SecurityEnvironment_" + "DeveloperMode", developerMode ? "enabled" : "disabled");
            // Also store raw boolean
            result.put("SecurityEnvironment_" + "DeveloperModeEnabled", developerMode);
        } catch (Exception e) {
            result.put("SecurityEnvironment_" + "DeveloperMode", "unknown");
            result.put("SecurityEnvironment_" + "DeveloperModeError", e.getMessage());
        }

        // Root Status Check (using comprehensive su path detection)
        try {
            boolean isRooted = isRooted();
            result.put("SecurityEnvironment_" + "IsRooted", isRooted);
        } catch (Exception e) {
            result.put("SecurityEnvironment_" + "IsRootedError", e.getMessage());
        }

        // Bootloader Status
        String verifiedBootState = getSystemProperty("ro.boot.verifiedbootstate", "");
        if (!verifiedBootState.isEmpty()) {
            result.put("SecurityEnvironment_" + "BootloaderVerifiedBootState", verifiedBootState);
        }
        // Boolean: Bootloader counts as locked only when boot state is green and flash is locked
        boolean verifiedBootGreen = "green".equalsIgnoreCase(verifiedBootState);
        String flashLocked = getSystemProperty("ro.boot.flash.locked", "");
        boolean flashIsLocked = "1".equals(flashLocked);
        // Unlocked is reported when either check fails. Missing properties read as "" and
        // therefore report unlocked. For example, green with "1" gives false, and orange with "1"
        // gives true.
        boolean isBootloaderUnlocked = !verifiedBootGreen || !flashIsLocked;
        result.put("SecurityEnvironment_" + "BootloaderIsUnlocked", isBootloaderUnlocked);
        String buildDisplayId = getSystemProperty("ro.build.display.id", "");
        if (!buildDisplayId.isEmpty()) {
            result.put("SecurityEnvironment_" + "BootloaderBuildDisplayId", buildDisplayId);
        }
        String buildTags = getSystemProperty("ro.build.tags", "");
        if (!buildTags.isEmpty()) {
            result.put("SecurityEnvironment_" + "BootloaderBuildTags", buildTags);
        }
        if (!flashLocked.isEmpty()) {
            result.put("SecurityEnvironment_" + "BootloaderFlashLocked", flashLocked);
        }
        // Secure boot status
        String secureBoot = getSystemProperty("ro.boot.secureboot", "");
        if (!secureBoot.isEmpty()) {
            result.put("SecurityEnvironment_" + "BootloaderSecureBoot", secureBoot);
        }

        // USB/ADB Debugging Status, mock location and other developer options
        try {
            // Check ADB via system properties, sys.usb.config and sys.usb.state
            String adbEnabledProp = getSystemProperty("adb_enabled", "0");
            String usbConfig = getSystemProperty("sys.usb.config", "");
            String usbState = getSystemProperty("sys.usb.state", "");
            // Any one source is enough. contains("adb") matches composite USB configurations such
            // as "mtp,adb".
            boolean adbEnabledFromProps = "1".equals(adbEnabledProp) || usbConfig.contains("adb")
                    || usbState.contains("adb");

            // Check via Settings
            boolean adbEnabledFromSettings;
            try {
                adbEnabledFromSettings = Settings.Global.getInt(
                        context.getContentResolver(),
                        Settings.Global.ADB_ENABLED, 0) == 1;
            } catch (Exception e) {
                adbEnabledFromSettings = false;
            }

            // Debugging counts as enabled if either the properties or the setting say so. Both
            // parts are also stored separately.
            boolean usbDebuggingEnabled = adbEnabledFromProps || adbEnabledFromSettings;
            result.put("SecurityEnvironment_" + "USBDebuggingEnabled", usbDebuggingEnabled);
            result.put("SecurityEnvironment_" + "USBDebuggingFromProps", adbEnabledFromProps);
            result.put("SecurityEnvironment_" + "USBDebuggingFromSettings", adbEnabledFromSettings);
            result.put("SecurityEnvironment_" + "ADBSecure", getSystemProperty("ro.adb.secure", "1"));
            result.put("SecurityEnvironment_" + "ADBInputEnabled", "1".equals(getSystemProperty("persist.security.adbinput", "0")));
            result.put("SecurityEnvironment_" + "ADBInstallEnabled", "1".equals(getSystemProperty("persist.security.adbinstall", "0")));
            result.put("SecurityEnvironment_" + "UKSOpened", "1".equals(getSystemProperty("persist.security.uks_opened", "0")));
            result.put("SecurityEnvironment_" + "USBConfig", getSystemProperty("sys.usb.config", ""));
            result.put("SecurityEnvironment_" + "USBState", getSystemProperty("sys.usb.state", ""));

            // Mock Location Detection
            // Check if mock location is enabled in settings
            boolean mockLocationEnabled;
            try {
                mockLocationEnabled = android.provider.Settings.Secure.getInt(
                        context.getContentResolver(),
                        android.provider.Settings.Secure.ALLOW_MOCK_LOCATION, 0) == 1;
            } catch (Exception e) {
                mockLocationEnabled = false;
            }
            result.put("SecurityEnvironment_" + "MockLocationEnabled", mockLocationEnabled);

            // Also check the mock location app setting
            try {
                String mockApp = SystemServiceUtil.getSecureSetting(null, context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION);
                if (mockApp != null && !mockApp.isEmpty()) {
                    result.put("SecurityEnvironment_" + "MockLocationApp", mockApp);
                }
            } catch (Exception e) {
                // Ignore
            }

            // Stay Awake
            boolean stayAwake;
            try {
                // This setting is a bitmask of power sources, so any non-zero value, such as 3,
                // means stay awake is on.
                stayAwake = android.provider.Settings.Global.getInt(context.getContentResolver(), "stay_on_while_plugged_in", 0) != 0;
            } catch (Exception e) {
                stayAwake = false;
            }
            result.put("SecurityEnvironment_" + "StayAwakeEnabled", stayAwake);

            // Show Layout Bounds
            boolean layoutBounds;
            try {
                layoutBounds = android.provider.Settings.Global.getInt(context.getContentResolver(), "debug_view_attributes", 0) == 1;
            } catch (Exception e) {
                layoutBounds = false;
            }
            result.put("SecurityEnvironment_" + "ShowLayoutBounds", layoutBounds);

            // Show Pointer Location
            boolean pointerLocation;
            try {
                pointerLocation = android.provider.Settings.Secure.getInt(context.getContentResolver(), "pointer_location", 0) == 1;
            } catch (Exception e) {
                pointerLocation = false;
            }
            result.put("SecurityEnvironment_" + "ShowPointerLocation", pointerLocation);

            // Check if any developer feature is enabled
            boolean anyDevFeatureEnabled = false;
            int devSettings;
            try {
                devSettings = android.provider.Settings.Global.getInt(context.getContentResolver(), android.provider.Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);
            } catch (Exception e) {
                devSettings = 0;
            }
            // The developer options switch alone sets the flag. Otherwise any one of the
            // individual features collected above sets it.
            if (devSettings == 1) {
                anyDevFeatureEnabled = true;
            } else if (usbDebuggingEnabled || mockLocationEnabled || stayAwake || layoutBounds || pointerLocation
                    || "1".equals(getSystemProperty("persist.security.adbinput", "0"))
                    || "1".equals(getSystemProperty("persist.security.adbinstall", "0"))) {
                anyDevFeatureEnabled = true;
            }
            result.put("SecurityEnvironment_" + "HasAnyDeveloperFeature", anyDevFeatureEnabled);
        } catch (Exception e) {
            result.put("SecurityEnvironment_" + "DeveloperModeError", e.getMessage());
        }

        // Application Integrity Verification
        // Collect DEX/SO/Resource MD5 hashes
        try {
            String sourceDir = context.getApplicationInfo().sourceDir;
            if (sourceDir != null && new java.io.File(sourceDir).exists()) {
                // Only the entry named classes.dex is hashed, so further dex entries in the APK do
                // not affect DexHash.
                try (java.util.zip.ZipFile apkZip = new java.util.zip.ZipFile(sourceDir)) {
                    // Collect DEX MD5
                    java.util.zip.ZipEntry dexEntry = apkZip.getEntry("classes.dex");
                    if (dexEntry != null) {
                        byte[] dexHash = md5OfStream(apkZip.getInputStream(dexEntry));
                        if (dexHash != null) {
                            String dexHashHex = toHex(dexHash);
                            result.put("SecurityEnvironment_" + "DexHash", dexHashHex);
                        }
                        // ZipEntry.getSize returns -1 when the size is not known, and that value
                        // is stored as-is.
                        result.put("SecurityEnvironment_" + "DexSize", dexEntry.getSize());
                    }
                }
            }

            // Collect SO file MD5 using comprehensive scanning
            SoFileInfo soInfo = scanNativeLibraries(context);
            if (soInfo != null && soInfo.fileCount > 0) {
                result.put("SecurityEnvironment_" + "SoFileCount", soInfo.fileCount);
                if (soInfo.hashes != null && !soInfo.hashes.isEmpty()) {
                    result.put("SecurityEnvironment_" + "SoFileHashes", soInfo.hashes);

                    // Check for hook framework names in SO
                    String riskKeywords = findHookFrameworks(soInfo.hashes);
                    if (riskKeywords == null || riskKeywords.isEmpty()) {
                        result.put("SecurityEnvironment_" + "HasSoRiskKeywords", false);
                    } else {
                        result.put("SecurityEnvironment_" + "SoFileRiskKeywords", riskKeywords);
                        result.put("SecurityEnvironment_" + "HasSoRiskKeywords", true);
                    }
                }
            }

            // Collect Resource file MD5 (including arsc) from APK
            if (sourceDir != null && new java.io.File(sourceDir).exists()) {
                try (java.util.zip.ZipFile apkZip = new java.util.zip.ZipFile(sourceDir)) {
                    // Enumerate all entries
                    java.util.Enumeration<? extends java.util.zip.ZipEntry> entries = apkZip.entries();
                    int resourceCount = 0;
                    StringBuilder resourceHashes = new StringBuilder();

                    String[] resourceFiles = {
                            "resources.arsc",
                            "res/values/strings.xml",
                            "res/values/colors.xml"
                    };

                    while (entries.hasMoreElements()) {
                        java.util.zip.ZipEntry entry = entries.nextElement();
                        // Collect the listed resource files, especially arsc
                        for (String resFile : resourceFiles) {
                            // endsWith also matches the same relative path under other folders.
                            // break ensures each entry is hashed at most once.
                            if (entry.getName().equals(resFile) || entry.getName().endsWith(resFile)) {
                                try {
                                    byte[] hash = md5OfStream(apkZip.getInputStream(entry));
                                    if (hash != null) {
                                        if (resourceHashes.length() > 0) {
                                            resourceHashes.append(",");
                                        }
                                        resourceHashes.append(entry.getName()).append(":").append(toHex(hash));
                                        // The count covers entries actually hashed, so it can
                                        // exceed the three listed names when several entries end
                                        // alike.
                                        resourceCount++;
                                    }
                                } catch (Exception e) {
                                    // Skip
                                }
                                break;
                            }
                        }
                    }

                    // The count is written even when it is zero. The hash list appears only when
                    // at least one entry was hashed.
                    result.put("SecurityEnvironment_" + "ResourceFilesFound", resourceCount);
                    if (resourceHashes.length() > 0) {
                        result.put("SecurityEnvironment_" + "ResourceFileHashes", resourceHashes.toString());
                    }
                }
            }
        } catch (Exception e) {
            result.put("SecurityEnvironment_" + "IntegrityCheckError", e.getMessage());
        }

        // Debugging Detection
        try {
            // Check TracerPid
            boolean debuggerAttached = isDebuggerAttached();
            result.put("SecurityEnvironment_" + "DebuggerAttached", debuggerAttached);
        } catch (Exception e) {
            result.put("SecurityEnvironment_" + "DebuggerAttachedError", e.getMessage());
        }

        // Installer package name
        try {
            String installerPackage = context.getPackageManager()
                    .getInstallerPackageName(context.getPackageName());
            if (installerPackage != null && !installerPackage.isEmpty()) {
                result.put("SecurityEnvironment_" + "InstallerPackageName", installerPackage);
            } else {
                // No installer, such as a sideloaded install, is stored as an empty string rather
                // than omitted.
                result.put("SecurityEnvironment_" + "InstallerPackageName", "");
            }
        } catch (Exception e) {
            result.put("SecurityEnvironment_" + "InstallerPackageNameError", e.getMessage());
        }

        // Running processes
        try {
            ActivityManager am = (ActivityManager) SystemServiceUtil.getSystemService(context, Context.ACTIVITY_SERVICE);
            if (am != null) {
                java.util.List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
                // On recent Android versions this list usually holds only the caller's own
                // processes, so the count is commonly small.
                int processCount = processes != null ? processes.size() : 0;
                result.put("SecurityEnvironment_" + "RunningProcessCount", processCount);
            }
        } catch (Exception e) {
            result.put("SecurityEnvironment_" + "RunningProcessCountError", e.getMessage());
        }

        // Permission Status
        // Check if dangerous permissions are granted
        collectPermissionStatus(context, "SecurityEnvironment_", result);

        // Input Method Editor Info
        // Check enabled input methods
        collectInputMethodInfo(context, "SecurityEnvironment_", result);

        // Default Launcher
        try {
            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
            homeIntent.addCategory(Intent.CATEGORY_HOME);
            PackageManager pm = context.getPackageManager();
            // MATCH_DEFAULT_ONLY resolves to the user's default home activity. When no default is
            // set, the resolver activity may be returned instead.
            ResolveInfo resolveInfo = pm.resolveActivity(homeIntent, PackageManager.MATCH_DEFAULT_ONLY);
            if (resolveInfo != null && resolveInfo.activityInfo != null) {
                String defaultLauncher = resolveInfo.activityInfo.packageName;
                result.put("SecurityEnvironment_" + "DefaultLauncherPackage", defaultLauncher);
            }
        } catch (Exception e) {
            result.put("SecurityEnvironment_" + "DefaultLauncherError", e.getMessage());
        }

        // Screen Recording Detection
        // Detect possible screen recording via additional displays
        detectScreenRecording(context, "SecurityEnvironment_", result);
    }

    // ==================== Battery Status Collection ====================

    /**
     * Collect battery status
     *
     * @param context Application context
     * @param result Map to store collected information
     */
    public static void collectBatteryStatus(Context context, Map result) {
        try {
            IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // A null receiver reads the sticky battery broadcast without registering anything, so
            // nothing needs unregistering.
            Intent batteryStatus = context.registerReceiver(null, ifilter);

            if (batteryStatus != null) {
                // Battery Level
                int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                // A missing scale (-1) or a zero scale skips the level, which avoids dividing by
                // zero. For example, level 45 of scale 100 gives 45.0.
                if (scale > 0) {
                    float batteryPct = (level * 100.0f / scale);
                    result.put("BatteryStatus_" + "BatteryLevel", batteryPct);
                }

                // Charging Status
                int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                boolean isCharging = (status == BatteryManager.BATTERY_STATUS_CHARGING ||
                        status == BatteryManager.BATTERY_STATUS_FULL);
                result.put("BatteryStatus_" + "IsCharging", isCharging);

                // Battery Temperature
                int temp = batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
                // The extra is in tenths of a degree Celsius, so 315 becomes 31.5. Zero and
                // negative readings are not stored.
                if (temp > 0) {
                    result.put("BatteryStatus_" + "BatteryTemperature", temp / 10.0);
                }

                // Battery Voltage
                int voltage = batteryStatus.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
                if (voltage > 0) {
                    result.put("BatteryStatus_" + "BatteryVoltage", voltage);
                }
            }

            // Battery Current (mA)
            BatteryManager bm = (BatteryManager) SystemServiceUtil.getSystemService(context, Context.BATTERY_SERVICE);
            if (bm != null) {
                int batteryCurrent = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
                // Integer.MIN_VALUE is the value returned when the property is unsupported.
                if (batteryCurrent != Integer.MIN_VALUE) {
                    // CURRENT_NOW is in microamperes, so -350000 becomes -350.0 mA. The sign
                    // convention varies by device.
                    result.put("BatteryStatus_" + "BatteryCurrent", batteryCurrent / 1000.0); // mA
                }
            }

        } catch (Exception e) {
            result.put("BatteryStatus_" + "BatteryInfoError", e.getMessage());
        }
    }

    // ==================== Screen Status Collection ====================

    /**
     * Collect screen status
     *
     * @param context Application context
     * @param result Map to store collected information
     */
    public static void collectScreenStatus(Context context, Map result) {
        try {
            // Screen Brightness
            int brightness = android.provider.Settings.System.getInt(
                    context.getContentResolver(),
                    android.provider.Settings.System.SCREEN_BRIGHTNESS);
            result.put("ScreenStatus_" + "ScreenBrightness", brightness);

            // Screen Off Timeout
            int screenTimeout = android.provider.Settings.System.getInt(
                    context.getContentResolver(),
                    android.provider.Settings.System.SCREEN_OFF_TIMEOUT);
            result.put("ScreenStatus_" + "ScreenOffTimeout", screenTimeout);

            // 3600000 ms is one hour. The key is written only when the timeout is longer than
            // that.
            if (screenTimeout == Integer.MAX_VALUE || screenTimeout > 3600000) { // > 1 hour
                result.put("ScreenStatus_" + "ScreenNeverOff", true);
            }

            // Screen State (On/Off)
            PowerManager pm = (PowerManager) SystemServiceUtil.getSystemService(context, Context.POWER_SERVICE);
            if (pm != null) {
                // isInteractive reflects whether the device is awake for user interaction, and is
                // used here as screen on or off.
                boolean isScreenOn = pm.isInteractive();
                result.put("ScreenStatus_" + "ScreenState", isScreenOn ? "On" : "Off");
            }

        } catch (Exception e) {
            result.put("ScreenStatus_" + "ScreenInfoError", e.getMessage());
        }
    }

    // ==================== Network Connectivity Collection ====================

    /**
     * Collect network connectivity information
     *
     * @param context Application context
     * @param result Map to store collected information
     */
    public static void collectNetworkConnectivity(Context context, Map result) {
        try {
            ConnectivityManager cm = (ConnectivityManager) SystemServiceUtil.getSystemService(context, Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                // Check VPN status
                Network activeNetwork = cm.getActiveNetwork();
                // With no active network, or null capabilities, neither HasVPN nor NetworkType is
                // written.
                if (activeNetwork != null) {
                    NetworkCapabilities caps = cm.getNetworkCapabilities(activeNetwork);
                    if (caps != null) {
                        result.put("NetworkConnectivity_" + "HasVPN",
                                caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN));
                        result.put("NetworkConnectivity_" + "NetworkType",
                                caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ? "WiFi" :
                                        caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? "Cellular" : "Other");
                    }
                }
            }

            // System Proxy
            String proxyHost = Proxy.getHost(context);
            int proxyPort = Proxy.getPort(context);
            // Proxy.getPort returns -1 when none is set. Only a host with a positive port is
            // reported, as host:port.
            String proxy = (proxyHost != null && proxyPort > 0) ? proxyHost + ":" + proxyPort : "None";
            result.put("NetworkConnectivity_" + "SystemProxy", proxy);

        } catch (Exception e) {
            result.put("NetworkConnectivity_" + "NetworkInfoError", e.getMessage());
        }
    }

    // ==================== WiFi Status Collection ====================

    /**
     * Collect WiFi status
     *
     * @param context Application context
     * @param result Map to store collected information
     */
    public static void collectWifiStatus(Context context, Map result) {
        try {
            // The application context is used to look up the Wi‑Fi service.
            WifiManager wm = (WifiManager) SystemServiceUtil.getSystemService(context.getApplicationContext(), Context.WIFI_SERVICE);
            if (wm == null) {
                result.put("WifiStatus_" + "WifiAvailable", false);
                return;
            }

            // WifiAvailable reflects whether WiFi is enabled
            // When WiFi is disabled no SSID/BSSID/RSSI is collected
            result.put("WifiStatus_" + "WifiAvailable", wm.isWifiEnabled());

            // WiFi disabled = no data collection
            if (!wm.isWifiEnabled()) {
                return;
            }

            // WiFi enabled = collect all available data
            try {
                WifiInfo wifiInfo = wm.getConnectionInfo();
                // Without connection info, the BSSID and SSID steps are also skipped.
                if (wifiInfo == null) {
                    return;
                }

                // RSSI
                int rssi = wifiInfo.getRssi();
                result.put("WifiStatus_" + "WifiRssi", rssi);

            } catch (Exception e) {
                result.put("WifiStatus_" + "WifiInfoError", e.getMessage());
                // An RSSI failure ends the method, so the BSSID and SSID are not attempted.
                return;
            }

            // BSSID
            try {
                String bssid = SystemServiceUtil.getWifiBssid();
                if (bssid != null && !bssid.isEmpty()) {
                    result.put("WifiStatus_" + "WifiBSSID", bssid);
                }
            } catch (Exception e) {
                // WiFi BSSID collection failed
            }

            // WiFi SSID
            try {
                String ssid = SystemServiceUtil.getWifiSsid();
                if (ssid != null && !ssid.isEmpty()) {
                    // Quotes are removed from the SSID, so "\"Home\"" is stored as Home.
                    result.put("WifiStatus_" + "WifiSSID", ssid.replace("\"", ""));
                }
            } catch (Exception e) {
                // WiFi SSID collection failed
            }

        } catch (Exception e) {
            result.put("WifiStatus_" + "WifiInfoError", e.getMessage());
        }
    }

    /**
     * Check if device is rooted using comprehensive su path detection
     *
     * @return true if device appears to be rooted
     */
    public static boolean isRooted() {
        String[] paths = {
                "/system/bin/su", "/system/xbin/su", "/sbin/su",
                "/data/local/su", "/data/local/bin/su",
                "/data/adb/magisk/magisk", "/data/adb/magisk/magisk64",
                "/data/adb/magisk/busybox",
                "/data/adb/ksu/ksud",
                "/dev/.magisk", "/cache/magisk", "/sbin/.magisk"
        };

        // The first existing path returns true, so later paths and ro.debuggable are not checked.
        for (String path : paths) {
            if (new java.io.File(path).exists()) {
                return true;
            }
        }

        // Check ro.debuggable
        try {
            String debuggable = getSystemProperty("ro.debuggable", "0");
            // A debuggable build is counted as rooted even when no su binary exists.
            if ("1".equals(debuggable)) {
                return true;
            }
        } catch (Exception e) {
            // Ignore
        }

        return false;
    }

    // ==================== Accessibility Services Status Collection ====================

    /**
     * Collect Accessibility services status
     *
     * @param context Application context
     * @param result Map to store collected information
     */
    public static void collectAccessibilityCheck(Context context, Map result) {
        try {
            AccessibilityManager am = (AccessibilityManager) SystemServiceUtil.getSystemService(context, Context.ACCESSIBILITY_SERVICE);

            // A missing manager writes only the count and HasAccessibilityServices. The automation
            // and targeted keys are left out.
            if (am == null) {
                result.put("AccessibilityCheck_" + "AccessibilityServicesCount", 0);
                result.put("AccessibilityCheck_" + "HasAccessibilityServices", false);
                return;
            }

            List<AccessibilityServiceInfo> accessibilityServices = am.getEnabledAccessibilityServiceList(
                    AccessibilityServiceInfo.FEEDBACK_ALL_MASK);

            // An empty or null list writes all four summary keys as zero or false, so readers can
            // tell "none enabled" apart from an error.
            if (accessibilityServices == null || accessibilityServices.isEmpty()) {
                result.put("AccessibilityCheck_" + "AccessibilityServicesCount", 0);
                result.put("AccessibilityCheck_" + "HasAccessibilityServices", false);
                result.put("AccessibilityCheck_" + "HasAutomationServices", false);
                result.put("AccessibilityCheck_" + "HasTargetedServices", false);
                return;
            }

            // Lists for collecting all accessibility service info
            List<String> serviceList = new ArrayList<>();
            List<String> automationToolList = new ArrayList<>();
            List<String> allServicesInfo = new ArrayList<>();
            boolean hasAutomationService = false;
            boolean hasTargetedService = false;
            String currentPackageName = context.getPackageName();

            // Get PackageManager for app label resolution
            android.content.pm.PackageManager pm = context.getPackageManager();

            for (AccessibilityServiceInfo info : accessibilityServices) {
                String packageName = info.getResolveInfo().serviceInfo.packageName;
                String serviceName = info.getResolveInfo().serviceInfo.name;
                serviceList.add(packageName);

                boolean isAutomationTool = false;

                // Method 1: Check by package name
                for (String automationPkg : AUTOMATION_PACKAGE_NAMES) {
                    // This is a case-insensitive substring match. For example, "com.tasker" also
                    // matches any package whose name contains it.
                    if (packageName.toLowerCase().contains(automationPkg.toLowerCase()) ||
                            packageName.toLowerCase().startsWith(automationPkg.toLowerCase())) {
                        isAutomationTool = true;
                        automationToolList.add(packageName);
                        hasAutomationService = true;
                        break;
                    }
                }

                // Check if the service is labelled with or belongs to the current package
                boolean isTargeted = false;
                try {
                    // A service counts as targeted if its label mentions this app's package name
                    // or if it belongs to this app.
                    if (info.getResolveInfo().loadLabel(pm).toString().toLowerCase().contains(
                            currentPackageName.toLowerCase()) ||
                            packageName.equals(currentPackageName)) {
                        isTargeted = true;
                        hasTargetedService = true;
                    }
                } catch (Exception e) {
                    // App label collection failed
                }

                // Build full service info string: package(markers):serviceName
                StringBuilder fullServiceInfo = new StringBuilder();
                fullServiceInfo.append(packageName);
                if (isAutomationTool) {
                    fullServiceInfo.append("(AUTO)");
                }
                if (isTargeted) {
                    fullServiceInfo.append("(TARGET)");
                }
                if (serviceName != null) {
                    fullServiceInfo.append(":").append(serviceName);
                }
                allServicesInfo.add(fullServiceInfo.toString());

                // Method 2: Check by accessibility capabilities (bit 0x20 is the gesture capability)
                try {
                    // A package already listed by name is not added again. Otherwise it is listed
                    // with a (GESTURE) suffix.
                    if ((info.getCapabilities() & 0x20) != 0) {
                        if (!automationToolList.contains(packageName)) {
                            automationToolList.add(packageName + "(GESTURE)");
                        }
                        hasAutomationService = true;
                    }
                } catch (Exception e) {
                    // Capability check failed
                }

                // Method 3: Check service description keywords
                try {
                    String description = info.getDescription() != null ? info.getDescription().toString() : "";
                    for (String keyword : AUTOMATION_KEYWORDS) {
                        // The keywords are lowercase and compared with the lowercased description
                        // as substrings, so "tap" matches any word containing it. The first hit
                        // ends the search.
                        if (description.toLowerCase().contains(keyword)) {
                            hasAutomationService = true;
                            if (!automationToolList.contains(packageName)
                                    && !automationToolList.contains(packageName + "(GESTURE)")) {
                                automationToolList.add(packageName + "(KEYWORD)");
                            }
                            break;
                        }
                    }
                } catch (Exception e) {
                    // Description check failed
                }
            }

            // The count is the number of enabled services. Several services from one package each
            // appear in the lists.
            result.put("AccessibilityCheck_" + "AccessibilityServicesCount", accessibilityServices.size());
            result.put("AccessibilityCheck_" + "AccessibilityServices", serviceList.toString());
            // Use ALL services info with markers and service names
            result.put("AccessibilityCheck_" + "AccessibilityServicesDetail", allServicesInfo.toString());
            result.put("AccessibilityCheck_" + "HasAccessibilityServices", true);
            result.put("AccessibilityCheck_" + "AutomationServicesCount", automationToolList.size());
            result.put("AccessibilityCheck_" + "AutomationServices", automationToolList.toString());
            result.put("AccessibilityCheck_" + "HasAutomationServices", hasAutomationService);
            result.put("AccessibilityCheck_" + "HasTargetedServices", hasTargetedService);
            result.put("AccessibilityCheck_" + "CurrentPackageName", currentPackageName);

        } catch (Exception e) {
            result.put("AccessibilityCheck_" + "AccessibilityDetectionError", e.getMessage());
        }
    }

    // ==================== Sensor Data Collection ====================

    /**
     * Collect sensor data in parallel
     * Includes Accelerometer, Gyroscope, Gravity, and Magnetometer
     *
     * @param context Application context
     * @param result Map to store collected information
     */
    public static void collectSensorData(Context context, Map<String, Object> result) {
        try {
            SensorManager sensorManager = (SensorManager) SystemServiceUtil.getSystemService(context, Context.SENSOR_SERVICE);
            if (sensorManager == null) {
                return;
            }

            // Create thread pool for parallel collection
            ExecutorService executor = Executors.newFixedThreadPool(4);

            try {
                // 并行采集各类传感器数据
                executor.submit(() -> collectSensor(sensorManager, "SensorData_", result,
                        Sensor.TYPE_ACCELEROMETER, "Accelerometer", true));
                executor.submit(() -> collectSensor(sensorManager, "SensorData_", result,
                        Sensor.TYPE_GYROSCOPE, "Gyroscope", true));
                executor.submit(() -> collectSensor(sensorManager, "SensorData_", result,
                        Sensor.TYPE_GRAVITY, "Gravity", true));
                executor.submit(() -> collectSensor(sensorManager, "SensorData_", result,
                        Sensor.TYPE_MAGNETIC_FIELD, "Magnetic", false));

                // Shutdown and wait for completion
                executor.shutdown();
                // The pool wait of 1200 ms is longer than the 1000 ms each sensor task waits. With
                // four threads, all four sensors can use their full wait in parallel. shutdownNow
                // then interrupts any task still waiting, and its await throws
                // InterruptedException, which collectSensor's catch swallows.
                executor.awaitTermination(1200L,
                        java.util.concurrent.TimeUnit.MILLISECONDS);

            } finally {
                if (!executor.isTerminated()) {
                    executor.shutdownNow();
                }
            }
        } catch (Exception e) {
            result.put("SensorData_" + "SensorDataError", e.getMessage());
        }
    }

    /**
     * Collect data from a specific sensor
     *
     * @param sensorManager Sensor manager instance
     * @param prefix Key prefix for results
     * @param result Map to store collected information
     * @param sensorType Sensor type constant
     * @param sensorName Human-readable sensor name
     * @param checkSuspicious Whether to check for suspicious values
     */
    public static void collectSensor(SensorManager sensorManager, String prefix,
                                     Map<String, Object> result, int sensorType, String sensorName,
                                     boolean checkSuspicious) {
        Sensor sensor = sensorManager.getDefaultSensor(sensorType);
        if (sensor == null) {
            return;
        }

        try {
            final List<Float> xValues = new ArrayList<>();
            final List<Float> yValues = new ArrayList<>();
            final List<Float> zValues = new ArrayList<>();
            final CountDownLatch latch = new CountDownLatch(1);

            SensorEventListener listener = new SensorEventListener() {
                @Override
                public void onSensorChanged(SensorEvent event) {
                    // Samples stop at SENSOR_SAMPLE_COUNT even if more events arrive before
                    // unregistering takes effect. Events with fewer than three values are dropped,
                    // so the x, y and z lists always have the same length.
                    if (event.values != null && event.values.length >= 3 && xValues.size() < SENSOR_SAMPLE_COUNT) {
                        xValues.add(event.values[0]);
                        yValues.add(event.values[1]);
                        zValues.add(event.values[2]);
                    }

                    // Once ten samples exist, the listener unregisters and opens the latch. Any
                    // later callback only counts down a latch that is already at zero, which has
                    // no effect. The countDown after the last add also makes the lists visible to
                    // the thread waiting in await.
                    if (xValues.size() >= SENSOR_SAMPLE_COUNT) {
                        sensorManager.unregisterListener(this);
                        latch.countDown();
                    }
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {
                    // Accuracy changed - not used
                }
            };

            // No Handler is passed, so Android delivers the callbacks on the main looper. If the
            // main thread stays blocked for the whole wait, the latch times out and nothing is
            // recorded for this sensor.
            sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_FASTEST);

            // Wait for sensor data collection to complete (up to 1000ms)
            boolean completed = latch.await(1000L, java.util.concurrent.TimeUnit.MILLISECONDS);

            if (completed && !xValues.isEmpty()) {
                int sampleCount = xValues.size();

                // Calculate means (local variables, thread safe)
                double meanX = sum(xValues) / sampleCount;
                double meanY = sum(yValues) / sampleCount;
                double meanZ = sum(zValues) / sampleCount;

                // Calculate variances (local variables, thread safe)
                double varX = variance(xValues);
                double varY = variance(yValues);
                double varZ = variance(zValues);

                // Synchronize only for writing to shared result map
                synchronized (result) {
                    result.put(prefix + sensorName + "Samples", sampleCount);
                    result.put(prefix + sensorName + "MeanX", meanX);
                    result.put(prefix + sensorName + "MeanY", meanY);
                    result.put(prefix + sensorName + "MeanZ", meanZ);
                    result.put(prefix + sensorName + "XVariance", varX);
                    result.put(prefix + sensorName + "YVariance", varY);
                    result.put(prefix + sensorName + "ZVariance", varZ);

                    // For Gravity sensor, also store the means under GravityX/Y/Z
                    if ("Gravity".equals(sensorName)) {
                        result.put(prefix + "GravityX", meanX);
                        result.put(prefix + "GravityY", meanY);
                        result.put(prefix + "GravityZ", meanZ);
                    }

                    // Special handling for Magnetic sensor
                    if ("Magnetic".equals(sensorName)) {
                        // The magnitude is the length of the mean vector. For example, means of
                        // (30, 0, 40) µT give 50. A value under 0.1 marks the sensor suspicious.
                        double magMagnitude = Math.sqrt(meanX * meanX + meanY * meanY + meanZ * meanZ);
                        result.put(prefix + "MagneticMagnitude", magMagnitude);

                        // Check magnetic magnitude for suspicious detection
                        if (magMagnitude < MAGNETIC_MAGNITUDE_THRESHOLD) {
                            result.put(prefix + "MagneticSuspicious", true);
                        }

                        // Also check if all variances are extremely low (artificial values)
                        if (varX < VARIANCE_THRESHOLD && varY < VARIANCE_THRESHOLD && varZ < VARIANCE_THRESHOLD) {
                            result.put(prefix + "MagneticSuspicious", true);
                        }
                    }

                    // Check for suspicious values
                    if (checkSuspicious) {
                        // Variance < 0.001 on all axes is treated as artificial/suspicious
                        if (varX < VARIANCE_THRESHOLD && varY < VARIANCE_THRESHOLD && varZ < VARIANCE_THRESHOLD) {
                            result.put(prefix + sensorName + "Suspicious", true);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Sensor collection failed
        }
    }

    // ==================== Math Utility Methods ====================

    /**
     * Calculate sum of list
     */
    public static double sum(List<Float> values) {
        // Floats are summed in double to limit rounding error.
        double sum = 0;
        for (float v : values) {
            sum += v;
        }
        return sum;
    }

    /**
     * Calculate variance of list
     */
    public static double variance(List<Float> values) {
        // An empty list returns 0 instead of dividing by zero.
        if (values.isEmpty()) {
            return 0;
        }
        // This is the population variance, dividing by n rather than n - 1. For example, samples
        // 1, 2, 3 have mean 2 and variance (1 + 0 + 1) / 3 ≈ 0.667.
        double mean = sum(values) / values.size();
        double variance = 0;
        for (float v : values) {
            variance += (v - mean) * (v - mean);
        }
        return variance / values.size();
    }

    // ==================== Memory Utility Methods ====================

    /**
     * Collect total memory in MB
     */
    private static long collectTotalMemoryMB() {
        try {
            RandomAccessFile reader = new RandomAccessFile("/proc/meminfo", "r");
            String line = reader.readLine();
            reader.close();

            // Only the first line of /proc/meminfo is read, and the kernel puts MemTotal there, in
            // kB. For example, "MemTotal: 3882380 kB" gives 3882380 / 1024 = 3791 MB. The regex
            // removes every non-digit, so any other digits on the line would be joined into the
            // number.
            if (line != null && line.startsWith("MemTotal:")) {
                String numStr = line.replaceAll("\\D+", "").trim();
                long kb = Long.parseLong(numStr);
                return kb / 1024L;
            }
        } catch (Exception e) {
            // Ignore
        }
        return -1;
    }

    // ==================== Storage Utility Methods ====================

    /**
     * Collect storage info - returns [totalGB, availableGB]
     */
    private static long[] collectStorageInfo(Context context) {
        try {
            StatFs statFs = new StatFs(context.getFilesDir().getAbsolutePath());
            long blockSize = statFs.getBlockSizeLong();
            long totalBlocks = statFs.getBlockCountLong();
            // Available blocks are those usable by this app, which can be fewer than the free
            // blocks.
            long availableBlocks = statFs.getAvailableBlocksLong();

            // 1073741824 is 2^30, so the results are whole GiB, truncated. For example,
            // 15,000,000,000 bytes gives 13. The product is done in long, so large volumes do not
            // overflow.
            long totalGB = (totalBlocks * blockSize) / 1073741824L;
            long availableGB = (availableBlocks * blockSize) / 1073741824L;

            return new long[]{totalGB, availableGB};
        } catch (Exception e) {
            return null;
        }
    }

    // ==================== Hash Utility Methods ====================

    /**
     * Find Hook framework names in SO file list
     *
     * @param soHashes SO file hashes string in format "filename:md5_hash,filename2:md5_hash2,..."
     * @return Comma-separated list of detected hook framework names, or null if none found
     */
    public static String findHookFrameworks(String soHashes) {
        // Null or empty input, or input with no matches, returns null and never an empty string.
        if (soHashes == null || soHashes.isEmpty()) {
            return null;
        }

        // Use HashSet to automatically deduplicate hook framework names
        Set<String> detectedFrameworks = new HashSet<>();
        // Entries have the form name:hash and are split on commas. A file name containing a comma
        // would be split into two entries.
        String[] entries = soHashes.split(",");

        for (String entry : entries) {
            // Extract filename part (before the colon)
            int colonIndex = entry.indexOf(':');
            String filename;
            if (colonIndex >= 0) {
                filename = entry.substring(0, colonIndex);
            } else {
                filename = entry;
            }
            String lowerFilename = filename.toLowerCase();

            // Check against known hook framework names (case-insensitive)
            for (String hookName : HOOK_FRAMEWORK_NAMES) {
                // Each file contributes at most its first matching name. The names are substring
                // matches, for example "whale" anywhere in the file name.
                if (lowerFilename.contains(hookName)) {
                    detectedFrameworks.add(hookName);
                    break;
                }
            }
        }

        if (detectedFrameworks.isEmpty()) {
            return null;
        }

        // Join unique hook framework names with comma
        StringBuilder result = new StringBuilder();
        boolean first = true;
        // HashSet has no defined order, so the joined names can come out in any order.
        for (String framework : detectedFrameworks) {
            if (!first) {
                result.append(",");
            }
            result.append(framework);
            first = false;
        }
        return result.toString();
    }

    /**
     * Convert byte array to hex string
     */
    public static String toHex(byte[] bytes) {
        // b & 0xFF avoids sign extension, so -1 becomes "ff". A 16-byte MD5 gives 32 hex
        // characters.
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }

    /**
     * Collect CPU architecture information from /proc/cpuinfo
     *
     * @return CPU information string or null
     */
    private static String collectCpuInfo() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            StringBuilder sb = new StringBuilder();
            int lineCount = 0;
            String[] keepKeys = {"Hardware", "Processor", "model name", "BogoMIPS"};

            // Stops after ten kept lines. Matching is a case-sensitive substring test anywhere in
            // the line.
            while ((line = reader.readLine()) != null && lineCount < 10) {
                for (String key : keepKeys) {
                    if (line.contains(key)) {
                        sb.append(line).append("\n");
                        lineCount++;
                        break;
                    }
                }
            }

            return sb.length() > 0 ? sb.toString().trim() : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Calculate hash of system files for modification detection
     *
     * @return System file hash or null
     */
    private static String collectSystemFileHash() {
        try {
            // Calculate hash of build.prop
            File buildProp = new File("/system/build.prop");
            if (buildProp.exists() && buildProp.canRead()) {
                MessageDigest md = MessageDigest.getInstance("MD5");
                try (BufferedReader reader = new BufferedReader(new FileReader(buildProp))) {
                    StringBuilder content = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        content.append(line).append("\n");
                    }
                    // The hash is taken over the lines rejoined with "\n" and encoded as UTF-8. It
                    // can differ from the file's raw MD5 when line endings differ or the last line
                    // has no newline.
                    byte[] digest = md.digest(content.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
                    return toHex(digest);
                }
            }
        } catch (Exception e) {
            // Hash calculation failed
        }
        return null;
    }

    // ==================== Permission Status Collection ====================

    /**
     * Collect permission status for dangerous permissions
     *
     * @param context Application context
     * @param prefix Key prefix for results
     * @param result Map to store collected information
     */
    public static void collectPermissionStatus(Context context, String prefix, Map<String, Object> result) {
        try {
            // Create JSON object to store all permission statuses
            JSONObject permissionObj = new JSONObject();

            for (String permission : DANGEROUS_PERMISSIONS) {
                // Check if permission is granted (PackageManager.PERMISSION_GRANTED = 0, PERMISSION_DENIED = -1)
                int status = context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
                // The prefix is removed from keys, so android.permission.CAMERA is stored as
                // CAMERA.
                permissionObj.put(permission.replace("android.permission.", ""), status);
            }

            result.put(prefix + "PermissionStatus", permissionObj.toString());
            result.put(prefix + "PermissionStatusNote", "0=granted, -1=denied");

        } catch (Exception e) {
            result.put(prefix + "PermissionStatusError", e.getMessage());
        }
    }

    // ==================== Input Method Info Collection ====================

    /**
     * Collect input method editor information
     * Note: getEnabledInputMethodList() returns the input methods enabled by the user
     *
     * @param context Application context
     * @param prefix Key prefix for results
     * @param result Map to store collected information
     */
    public static void collectInputMethodInfo(Context context, String prefix, Map<String, Object> result) {
        try {
            InputMethodManager imm = (InputMethodManager) SystemServiceUtil.getSystemService(context, Context.INPUT_METHOD_SERVICE);
            if (imm == null) {
                result.put(prefix + "InputMethodAvailable", false);
                return;
            }

            result.put(prefix + "InputMethodAvailable", true);

            // Get enabled input methods
            try {
                List<InputMethodInfo> enabledInputMethods = imm.getEnabledInputMethodList();

                // The package list is written only when at least one method is enabled. Otherwise
                // only a zero count is written.
                if (enabledInputMethods != null && !enabledInputMethods.isEmpty()) {
                    List<String> methodNames = new ArrayList<>();

                    for (InputMethodInfo methodInfo : enabledInputMethods) {
                        String packageName = methodInfo.getPackageName();
                        methodNames.add(packageName);
                    }

                    result.put(prefix + "EnabledInputMethods", methodNames.toString());
                    result.put(prefix + "EnabledInputMethodsCount", enabledInputMethods.size());
                } else {
                    result.put(prefix + "EnabledInputMethodsCount", 0);
                }
            } catch (Exception e) {
                // Enabled input methods collection failed
                result.put(prefix + "EnabledInputMethodsError", e.getMessage());
            }

            // Get default input method
            try {
                String defaultInputMethod = SystemServiceUtil.getSecureSetting(
                        null,
                        context.getContentResolver(),
                        Settings.Secure.DEFAULT_INPUT_METHOD);
                if (defaultInputMethod != null && !defaultInputMethod.isEmpty()) {
                    result.put(prefix + "DefaultInputMethod", defaultInputMethod);
                }
            } catch (Exception e) {
                result.put(prefix + "DefaultInputMethodError", e.getMessage());
            }

        } catch (Exception e) {
            result.put(prefix + "InputMethodInfoError", e.getMessage());
        }
    }

    // ==================== Screen Recording Detection ====================

    /**
     * Detect if screen may be being recorded or captured
     *
     * Detection method: more than one display (virtual display setup)
     *
     * @param context Application context
     * @param prefix Key prefix for results
     * @param result Map to store collected information
     */
    public static void detectScreenRecording(Context context, String prefix, Map<String, Object> result) {
        try {
            boolean screenRecordingDetected = false;
            List<String> recordingIndicators = new ArrayList<>();

            // Check for virtual display
            try {
                DisplayManager displayManager = (DisplayManager) SystemServiceUtil.getSystemService(context, Context.DISPLAY_SERVICE);
                if (displayManager != null) {
                    Display[] displays = displayManager.getDisplays();
                    // getDisplays includes the built-in display, so more than one display means at
                    // least one extra display of any kind.
                    if (displays != null && displays.length > 1) {
                        // More than one display is connected (could be screen mirroring or recording)
                        screenRecordingDetected = true;
                        recordingIndicators.add("VirtualDisplay");
                    }
                }
            } catch (Exception e) {
                // Virtual display check failed
            }

            result.put(prefix + "ScreenRecordingSuspected", screenRecordingDetected);
            if (!recordingIndicators.isEmpty()) {
                result.put(prefix + "ScreenRecordingIndicators", recordingIndicators.toString());
            }
            result.put(prefix + "ScreenRecordingDetectionNote", "Heuristic detection via VirtualDisplay count");

        } catch (Exception e) {
            result.put(prefix + "ScreenRecordingError", e.getMessage());
        }
    }

    // ==================== Build Properties Utility Methods ====================

    /**
     * Get system property using SystemProperties class via reflection
     */
    public static String getSystemProperty(String key, String defaultValue) {
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            java.lang.reflect.Method getMethod = systemPropertiesClass.getMethod("get", String.class, String.class);
            // SystemProperties is not public API, so it is reached by reflection. Any failure,
            // including the class being unavailable, returns defaultValue.
            Object result = getMethod.invoke(null, key, defaultValue);
            return (String) result;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Get all system properties using getprop command via exec (no reflection)
     * Returns JSON format for batch upload
     */
    private static String collectAllPropsViaExec() {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{"getprop"});
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {

                JSONObject jsonProps = new JSONObject();
                String line;
                while ((line = reader.readLine()) != null) {
                    // getprop output format: [key]: [value]
                    int bracketIndex = line.indexOf("]: [");
                    // A line like "[ro.a]: [b]" has "]: [" at the end of the key. The length test
                    // ensures at least one character follows it. Continuation lines of multi-line
                    // values lack the marker and are skipped.
                    if (bracketIndex > 0 && line.length() >= bracketIndex + 5) {
                        // Extract key: remove first [ and everything after ]:
                        String prop = line.substring(1, bracketIndex).trim();
                        // Extract value: remove [ from ]: [ to final ]
                        String value = line.substring(bracketIndex + 4).trim();
                        // Clean up value
                        if (value == null) {
                            value = "";
                        } else {
                            value = value.trim();
                            // Remove leading [
                            if (value.startsWith("[")) {
                                value = value.substring(1);
                            }
                            // Remove one trailing ] at a time (in case of nested brackets)
                            while (value.endsWith("]")) {
                                value = value.substring(0, value.length() - 1);
                            }
                        }
                        if (!prop.isEmpty()) {
                            try {
                                // A repeated key keeps the last value.
                                jsonProps.put(prop, value);
                            } catch (Exception e) {
                                // Skip properties that cannot be stored
                            }
                        }
                    }
                }
                // The process is destroyed once all output is read. Setting it to null stops the
                // finally block from destroying it again.
                process.destroy();
                process = null;

                String result = jsonProps.toString();
                // JSONObject.toString gives at least "{}", so an empty property set returns "{}"
                // rather than null.
                return result.length() > 0 ? result : null;
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (process != null) {
                try {
                    process.destroy();
                } catch (Exception e) {
                    // Process destroy failed
                }
            }
        }
    }

    /**
     * Collect build.prop file summary (up to 200 lines or 12KB)
     */
    private static String collectBuildPropSummary() {
        try {
            File buildProp = new File("/system/build.prop");
            if (buildProp.exists() && buildProp.canRead()) {
                StringBuilder sb = new StringBuilder(12288); // 12KB capacity
                try (BufferedReader reader = new BufferedReader(new FileReader(buildProp))) {
                    String line;
                    int lineCount = 0;
                    // Stops after 200 lines, or once the buffer holds at least 12288 characters.
                    // The limit is checked before each append, so the result can exceed 12288 by
                    // one line.
                    while ((line = reader.readLine()) != null && lineCount < 200 && sb.length() < 12288) {
                        sb.append(line).append("\n");
                        lineCount++;
                    }
                    return sb.length() > 0 ? sb.toString().trim() : null;
                }
            }
        } catch (Exception e) {
            // Build.prop summary collection failed
        }
        return null;
    }

    /**
     * Read all build.prop files and extract properties
     *
     * @return Combined build.prop data in JSON format
     */
    private static String collectAllBuildPropFiles() {
        try {
            JSONObject allProps = new JSONObject();

            for (String filePath : BUILD_PROP_FILES) {
                Map<String, String> props = readPropertyFile(filePath);
                // Files that are missing, unreadable or have no key=value lines are left out. Each
                // included file is keyed by its path.
                if (!props.isEmpty()) {
                    // Add file path as wrapper
                    JSONObject fileProps = new JSONObject();
                    for (Map.Entry<String, String> entry : props.entrySet()) {
                        try {
                            fileProps.put(entry.getKey(), entry.getValue());
                        } catch (Exception e) {
                            // Skip entries that cannot be stored
                        }
                    }
                    allProps.put(filePath, fileProps);
                }
            }

            return allProps.length() > 0 ? allProps.toString() : null;
        } catch (Exception e) {
            // Build.prop files collection failed
        }
        return null;
    }

    /**
     * Read property file and return as Map
     *
     * @param filePath Full path to property file
     * @return Property map (key=value)
     */
    public static Map<String, String> readPropertyFile(String filePath) {
        Map<String, String> props = new HashMap<>();

        try {
            File file = new File(filePath);
            if (!file.exists() || !file.canRead()) {
                return props;
            }

            try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), java.nio.charset.StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    line = line.trim();
                    // Skip empty lines and comments
                    if (line.isEmpty() || line.startsWith("#")) {
                        continue;
                    }
                    // Parse key=value pairs
                    int equalsIndex = line.indexOf('=');
                    // An index above zero rejects lines that start with '='. The split is at the
                    // first '=', so "a=b=c" gives key a and value "b=c". A repeated key keeps the
                    // last value.
                    if (equalsIndex > 0) {
                        String key = line.substring(0, equalsIndex).trim();
                        String value = equalsIndex < line.length() ? line.substring(equalsIndex + 1).trim() : "";
                        if (!key.isEmpty()) {
                            props.put(key, value);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // File read failed
        }

        return props;
    }

    // ==================== Security Collection Utility Methods ====================

    /**
     * Check if debugger is attached via /proc/self/status TracerPid
     *
     * @return true if debugger is detected, false otherwise
     */
    public static boolean isDebuggerAttached() {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/self/status"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Check TracerPid - if non-zero, a debugger is attached
                if (line.startsWith("TracerPid:")) {
                    // "TracerPid:" is 10 characters long. The rest of the line is the tracer's
                    // pid, which is 0 when no process is tracing this one.
                    String value = line.substring(10).trim();
                    return !"0".equals(value);
                }
            }
        } catch (Exception e) {
            // Ignore
        }
        return false;
    }

    /**
     * Calculate MD5 hash of file content
     * Used for SO file integrity verification
     *
     * @param file File to hash
     * @return MD5 hash bytes or null if failed
     */
    public static byte[] md5OfFile(File file) {
        try (FileInputStream fis = new FileInputStream(file)) {
            return md5OfStream(fis);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Calculate MD5 hash of input stream
     * Used for DEX and resource file integrity verification
     *
     * @param is Input stream to hash
     * @return MD5 hash bytes or null if failed
     */
    public static byte[] md5OfStream(java.io.InputStream is) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int bytesRead;
            // The stream is not closed here. md5OfFile closes its stream, and zip entry streams
            // close with their ZipFile.
            while ((bytesRead = is.read(buffer)) > 0) {
                md.update(buffer, 0, bytesRead);
            }
            return md.digest();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * SO scan result class for returning multiple values
     */
    public static class SoFileInfo {
        public final int fileCount;
        public final String hashes;

        public SoFileInfo(int fileCount, String hashes) {
            this.fileCount = fileCount;
            this.hashes = hashes;
        }
    }

    /**
     * Scan a single SO directory and collect file hashes
     *
     * @param soDirPath SO directory path
     * @return SoFileInfo object or null if directory doesn't exist
     */
    public static SoFileInfo scanSoDirectory(String soDirPath) {
        if (soDirPath == null || soDirPath.isEmpty()) {
            return null;
        }

        File soDir = new File(soDirPath);
        if (!soDir.exists() || !soDir.isDirectory()) {
            return null;
        }

        // The filter keeps only names ending in ".so". An empty or unlistable directory returns
        // null, just like a missing one.
        File[] soFiles = soDir.listFiles((dir, name) -> name != null && name.endsWith(".so"));
        if (soFiles == null || soFiles.length == 0) {
            return null;
        }

        StringBuilder soHashList = new StringBuilder();
        for (File soFile : soFiles) {
            try {
                byte[] soHash = md5OfFile(soFile);
                if (soHash != null) {
                    if (soHashList.length() > 0) {
                        soHashList.append(",");
                    }
                    soHashList.append(soFile.getName()).append(":").append(toHex(soHash));
                }
            } catch (Exception e) {
                // Ignore
            }
        }

        // fileCount counts every .so found, including files whose hash failed, so it can exceed
        // the number of entries in hashes.
        return new SoFileInfo(soFiles.length, soHashList.length() > 0 ? soHashList.toString() : null);
    }

    /**
     * Scan possible SO library locations for the app
     * Checks: nativeLibraryDir, lib/<abi> next to the APK, /proc/self/maps
     *
     * @param context Application context
     * @return SoFileInfo object with total SO count and hashes
     */
    public static SoFileInfo scanNativeLibraries(Context context) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        String packageName = context.getPackageName();

        // Method 1: Try nativeLibraryDir (standard)
        SoFileInfo result = scanSoDirectory(appInfo.nativeLibraryDir);
        // The first location that yields files wins, and later locations are not tried.
        if (result != null && result.fileCount > 0) {
            return result;
        }

        // Method 2: Try lib/<abi> in the APK's parent directory
        if (appInfo.sourceDir != null) {
            File apkFile = new File(appInfo.sourceDir);
            File parentDir = apkFile.getParentFile();
            if (parentDir != null && parentDir.exists()) {
                String cpuAbi = Build.CPU_ABI;
                if (cpuAbi == null || cpuAbi.isEmpty()) {
                    // arm64-v8a is used when CPU_ABI is empty.
                    cpuAbi = "arm64-v8a";
                }
                String parentLibPath = new File(parentDir, "lib" + File.separator + cpuAbi).getAbsolutePath();
                result = scanSoDirectory(parentLibPath);
                if (result != null && result.fileCount > 0) {
                    return result;
                }
            }
        }

        // Method 3: Read from /proc/self/maps - detect dynamic loading locations
        String dataDir = appInfo.dataDir;
        List<String> soPathsFromMaps = new ArrayList<>();

        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/self/maps"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Only look for .so files
                if (!line.contains(".so")) {
                    continue;
                }

                // The pathname is the last field of a maps line. A path containing a space would
                // be cut to its final part.
                int pathStart = line.lastIndexOf(' ');
                if (pathStart >= 0) {
                    String path = line.substring(pathStart + 1).trim();
                    if (!path.isEmpty() && path.endsWith(".so")) {
                        // Check if it's from our app's data or libs directory
                        if ((path.contains("/data/app/") && packageName != null && path.contains(packageName)) ||
                                (dataDir != null && path.startsWith(dataDir))) {
                            soPathsFromMaps.add(path);
                        }
                    }
                }
            }
        } catch (IOException ignored) {
            // If /proc/self/maps cannot be read, the result is null, even though the directory
            // scans may have run.
            return null;
        }

        // If found from maps, calculate hashes for those files
        if (!soPathsFromMaps.isEmpty()) {
            StringBuilder soHashList = new StringBuilder();
            int fileCount = 0;
            Set<String> seenPaths = new HashSet<>();
            for (String soPath : soPathsFromMaps) {
                // A library is mapped once per segment, so the same path appears several times and
                // is hashed only once.
                if (seenPaths.contains(soPath)) {
                    continue;
                }
                seenPaths.add(soPath);
                File soFile = new File(soPath);
                String fileName = soFile.getName();
                try {
                    byte[] soHash = md5OfFile(soFile);
                    if (soHash != null) {
                        if (soHashList.length() > 0) {
                            soHashList.append(",");
                        }
                        soHashList.append(fileName).append(":").append(toHex(soHash));
                        fileCount++;
                    }
                } catch (Exception e) {
                    // Ignore
                }
            }
            // Unlike scanSoDirectory, this count includes only files that were hashed.
            if (fileCount > 0) {
                return new SoFileInfo(fileCount, soHashList.toString());
            }
        }

        return null;
    }

    /**
     * Collect local IP addresses (private network)
     * Note: IP addresses don't require location permissions
     *
     * @param result Map to store collected information
     */
    public static void collectLocalNetwork(Map result) {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            List<String> localIps = new ArrayList<>();

            while (interfaces != null && interfaces.hasMoreElements()) {
                NetworkInterface iface = interfaces.nextElement();
                // Loopback interfaces are skipped entirely. IPv4 and IPv6 addresses from every
                // other interface are included.
                if (iface.isLoopback()) {
                    continue; // Skip loopback (usually 127.0.0.1)
                }

                Enumeration<InetAddress> addresses = iface.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress addr = addresses.nextElement();
                    if (!addr.isLoopbackAddress() && com.peltelin.driver.util.SystemServiceUtils.getHostAddress(addr) != null) {
                        localIps.add(com.peltelin.driver.util.SystemServiceUtils.getHostAddress(addr));
                    }
                }
            }

            if (!localIps.isEmpty()) {
                result.put("LocalNetwork_" + "LocalIPs", localIps.toString());
            }

            // Collection note
            result.put("LocalNetwork_" + "IpCollectionNote", "IP address collection does not require location permissions");

            // Additional network security checks

            // Check if tun0 interface is up (VPN indicator)
            boolean hasTun0 = false;
            try {
                NetworkInterface tun0 = NetworkInterface.getByName("tun0");
                // Only the interface named tun0 is checked. It counts only when it exists and is
                // up.
                hasTun0 = tun0 != null && tun0.isUp();
            } catch (Exception e) {
                // Ignore
            }
            result.put("LocalNetwork_" + "HasTun0", hasTun0);

            // Check risk ports: 5555 (ADB), 27042 (Frida)
            // Use ServerSocket bind detection - if bind fails, port is occupied by something
            Set<Integer> riskPortsSet = new HashSet<>();
            try {
                for (int port : RISK_PORTS) {
                    try {
                        // Try to bind to port with ServerSocket
                        new java.net.ServerSocket(port).close();
                        // If bind succeeds, port is free - safe
                    } catch (IOException e) {
                        // If bind fails, port is occupied - risk
                        riskPortsSet.add(port);
                    }
                }
            } catch (Exception e) {
                result.put("LocalNetwork_" + "PortScanError", e.getMessage());
            }
            // HasRiskPorts is always written. The port list appears only when at least one port
            // failed to bind.
            result.put("LocalNetwork_" + "HasRiskPorts", !riskPortsSet.isEmpty());
            if (!riskPortsSet.isEmpty()) {
                result.put("LocalNetwork_" + "OpenRiskPorts", riskPortsSet.toString());
            }

            // Read TCP entries for the risk ports from /proc/net/tcp
            String tcpConnections = readTcpConnections();
            if (tcpConnections != null && !tcpConnections.isEmpty()) {
                result.put("LocalNetwork_" + "TcpConnections", tcpConnections);
            }

        } catch (Exception e) {
            // Collection failed
            result.put("LocalNetwork_" + "IpInfoError", e.getMessage());
        }
    }

    /**
     * Read lines of /proc/net/tcp that mention one of the risk ports (up to 20 lines)
     *
     * @return Matching lines, or null if none
     */
    public static String readTcpConnections() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/net/tcp"));
            StringBuilder sb = new StringBuilder();
            String line;
            int lineCount = 0;
            int maxLines = 20;

            while ((line = reader.readLine()) != null && lineCount < maxLines) {
                // Check if line contains any of our target ports in hex
                for (String port : TCP_PORT_HEX) {
                    if (line.contains(":" + port)) {
                        sb.append(line).append("\n");
                        lineCount++;
                        break;
                    }
                }
            }
            reader.close();
            // Setting the reader to null stops the finally block from closing it a second time.
            reader = null;
            return sb.length() > 0 ? sb.toString().trim() : null;
        } catch (Exception e) {
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    // Ignore
                }
            }
        }
    }
}
