/*
 * Decides whether the device has enough memory by comparing system and app memory readings against
 * thresholds passed in as a positional array of doubles. checkMemoryInfo copies that array into
 * shared static fields and then runs systemMemoryIsEnough and appMemoryIsEnough.
 * systemMemoryIsEnough parses the head of /proc/meminfo. appMemoryIsEnough reads Java heap figures
 * from Runtime and native heap figures from android.os.Debug. Each check converts its readings to
 * megabytes with two decimals, collects the failing ones, sends them with all its readings in a
 * tracking event when ExperimentConfig.isOmegaUploadEnabled() allows, and logs the outcome. A
 * disabled check, a bad config or any error makes a check return true, so the answer turns false
 * only on a non-negative reading at or below its threshold.
 */
package zy;

import android.os.Debug;
import android.text.TextUtils;

import com.didichuxing.omega.sdk.Omega;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import logging.Logger;

import s40.DeviceInfo;

import com.didichuxing.bigdata.dp.locsdk.impl.v3.FLPManager;
import eskf.ExperimentConfig;

/**
 * All members are static, and the s-prefixed fields are process-wide state that checkMemoryInfo
 * writes and the two checks read, so every caller shares one set of thresholds and flags.
 */
public class memory {
    public static final double FREE_VM_HEAP_SIZE_THRESHOLD = -1.0d;
    public static final double IS_USE_APP_MEMORY_INFO = 0.0d;
    public static final double IS_USE_SYSTEM_MEMORY_INFO = 0.0d;
    public static final String LOCSDK_ESKF_MEMORY_INFO_CONTROL = "eskf_memory_info_control";
    public static final String LOCSDK_ESKF_MEMORY_PARAM_FREE_VM_HEAP_SIZE = "free_vm_heap_size";
    public static final String LOCSDK_ESKF_MEMORY_PARAM_NATIVE_HEAP_ALLOCATED_SIZE = "native_heap_allocated_size";
    public static final String LOCSDK_ESKF_MEMORY_PARAM_NATIVE_HEAP_FREE_SIZE = "native_heap_free_size";
    public static final String LOCSDK_ESKF_MEMORY_PARAM_NATIVE_HEAP_SIZE = "native_heap_size";
    public static final String LOCSDK_ESKF_MEMORY_PARAM_PHONE_TYPE_NO_USE_APP_MEM = "phone_type_no_use_app_mem";
    public static final String LOCSDK_ESKF_MEMORY_PARAM_PHONE_TYPE_NO_USE_SYS_MEM = "phone_type_no_use_sys_mem";
    public static final String LOCSDK_ESKF_MEMORY_PARAM_SYSTEM_AVAIL_MEMORY = "system_avail_mem_enough_threshold";
    public static final String LOCSDK_ESKF_MEMORY_PARAM_SYSTEM_FREE_MEMORY = "free_system_memory";
    public static final String LOCSDK_ESKF_MEMORY_PARAM_SYSTEM_TOTAL_MEMORY = "system_total_mem_enough_threshold";
    public static final String LOCSDK_ESKF_MEMORY_PARAM_TOTAL_VM_HEAP_SIZE = "total_vm_heap_size";
    public static final String LOCSDK_ESKF_MEMORY_PARAM_USE_APP_MEMORY = "use_app_memory_info";
    public static final String LOCSDK_ESKF_MEMORY_PARAM_USE_SYSTEM_MEMORY = "use_system_memory_info";
    public static final String LOCSDK_ESKF_MEMORY_PARAM_VM_HEAP_SIZE_LIMIT = "vm_heap_size_limit";
    public static final String LOCSDK_ESKF_VIRTUAL_GYROSCOPE = "eskf_virtual_gyroscope_control";
    public static final String LOCSDK_ESKF_VIRTUAL_GYROSCOPE_PARAM_PHONE_TYPE = "phone_type";
    /**
     * Each MATCH_ value equals the capture-group number of that field in the /proc/meminfo pattern
     * in systemMemoryIsEnough: group 1 is MemTotal, 2 MemFree, 3 MemAvailable, 4 Buffers and 5
     * Cached.
     */
    public static final int MATCH_BUFFERS = 4;
    public static final int MATCH_CACHED = 5;
    public static final int MATCH_MEMAVAILABLE = 3;
    public static final int MATCH_MEMFREE = 2;
    public static final int MATCH_MEMTOTAL = 1;
    public static final double NATIVE_HEAP_ALLOCATED_SIZE_THRESHOLD = -1.0d;
    public static final double NATIVE_HEAP_FREE_SIZE_THRESHOLD = -1.0d;
    public static final double NATIVE_HEAP_SIZE_THRESHOLD = -1.0d;
    public static final double SYSTEM_AVAIL_MEMORY_THRESHOLD = -1.0d;
    public static final double SYSTEM_FREE_MEMORY_THRESHOLD = -1.0d;
    public static final double SYSTEM_TOTAL_MEMORY_THRESHOLD = -1.0d;
    public static final double TOTAL_VM_HEAP_SIZE_THRESHOLD = -1.0d;
    public static final double USE_APP_MEMORY_INFO_DETECTION = 1.0d;
    public static final double USE_SYSTEM_MEMORY_INFO_DETECTION = 1.0d;
    public static final double VM_HEAP_SIZE_LIMIT_THRESHOLD = -1.0d;
    /**
     * Threshold in MB for Runtime.maxMemory, taken from config index 5. With the default -1.0, any
     * non-negative reading is above it and passes, so a threshold only has effect once configured.
     */
    public static double sVmHeapSizeLimitThreshold = -1.0d;
    /**
     * MB threshold for Runtime.totalMemory, taken from config index 6.
     */
    public static double sTotalVmHeapSizeMemoryThreshold = -1.0d;
    /**
     * MB threshold for the free Java heap (Runtime.freeMemory), taken from config index 7.
     */
    public static double sAppFreeMemorySizeThreshold = -1.0d;
    /**
     * MB threshold for MemTotal from /proc/meminfo, taken from config index 1.
     */
    public static double sSystemTotalMemoryThreshold = -1.0d;
    /**
     * MB threshold for MemAvailable from /proc/meminfo, taken from config index 2.
     */
    public static double sSystemAvailMemoryThreshold = -1.0d;
    /**
     * The system check runs only when this equals exactly 1.0 (config index 0). The default -1.0
     * or any other value skips it, and the check returns true.
     */
    public static double sUseSystemMemoryInfo = -1.0d;
    /**
     * The app check runs only when this equals exactly 1.0 (config index 3), and it is otherwise
     * skipped as passing.
     */
    public static double sUseAppMemoryInfo = -1.0d;
    public static String PHONE_TYPE_NO_USE_SYS_MEM = "";
    public static String PHONE_TYPE_NO_USE_APP_MEM = "";
    /**
     * MB threshold for MemFree, taken from config index 4. It is used by the system check even
     * though it sits after the app flag in the array.
     */
    public static double sSystemFreeMemoryThreshold = -1.0d;
    /**
     * MB threshold for Debug.getNativeHeapAllocatedSize, taken from config index 8.
     */
    public static double sNativeHeapAllocatedSizeThreshold = -1.0d;
    /**
     * MB threshold for Debug.getNativeHeapSize, taken from config index 9.
     */
    public static double sNativeHeapSizeThreshold = -1.0d;
    /**
     * MB threshold for Debug.getNativeHeapFreeSize, taken from config index 10.
     */
    public static double sNativeHeapFreeSizeThreshold = -1.0d;

    /**
     * Returns true when both checks pass. The array needs at least 11 values in this order: system
     * flag, MemTotal, MemAvailable, app flag, MemFree, then the VM heap limit, total VM heap, free
     * VM heap, native allocated, native size and native free thresholds. Any entries past index 10
     * are ignored.
     */
    public static boolean checkMemoryInfo(double[] memoryInfoConfig) {
        boolean sysMemIsEnough;
        boolean appMemIsEnough;
        // A null or short array leaves the static fields as they were and answers true without
        // reading any memory figures.
        if (memoryInfoConfig != null && memoryInfoConfig.length >= 11) {
            sUseSystemMemoryInfo = memoryInfoConfig[0];
            sSystemTotalMemoryThreshold = memoryInfoConfig[1];
            sSystemAvailMemoryThreshold = memoryInfoConfig[2];
            sUseAppMemoryInfo = memoryInfoConfig[3];
            sSystemFreeMemoryThreshold = memoryInfoConfig[4];
            sVmHeapSizeLimitThreshold = memoryInfoConfig[5];
            sTotalVmHeapSizeMemoryThreshold = memoryInfoConfig[6];
            sAppFreeMemorySizeThreshold = memoryInfoConfig[7];
            sNativeHeapAllocatedSizeThreshold = memoryInfoConfig[8];
            sNativeHeapSizeThreshold = memoryInfoConfig[9];
            sNativeHeapFreeSizeThreshold = memoryInfoConfig[10];
            // Both checks are computed before they are combined, so each one logs and may send its
            // tracking event even when the other has already failed.
            sysMemIsEnough = systemMemoryIsEnough();
            appMemIsEnough = appMemoryIsEnough();
            Logger.getInstance().log("MemoryInfoUtils::sysMemIsEnough:" + sysMemIsEnough + ",appMemIsEnough:" + appMemIsEnough);
        } else {
            Logger.getInstance().log("MemoryInfoUtils::memoryInfoConfig is error");
            sysMemIsEnough = true;
            appMemIsEnough = true;
        }
        // For example, a passing system check and a failing app check give false. The error branch
        // always yields true.
        return sysMemIsEnough && appMemIsEnough;
    }

    /**
     * Returns false only when the app check is enabled and at least one of six readings is
     * non-negative and not above its threshold. The six are the Java heap limit, total heap, free
     * heap, native allocated, native size and native free. Used heap and VmSize are only logged.
     */
    public static boolean appMemoryIsEnough() {
        boolean vmHeapLimitEnough;
        boolean totalVmHeapEnough;
        boolean freeVmHeapEnough;
        boolean nativeHeapAllocatedEnough;
        boolean nativeHeapEnough;
        boolean nativeHeapFreeEnough;
        try {
            // The comparison with 1.0 is exact, so a config value such as 2.0 or 1.0000001 counts
            // as disabled.
            if (sUseAppMemoryInfo == 1.0d) {
                // Converts bytes to MB rounded to two places. For example, 1,500,000 bytes /
                // 1048576 = 1.4305..., times 100 = 143.05, Math.round gives 143, so the result is
                // 1.43 MB. 268435456 bytes gives exactly 256.0.
                double vmHeapSizeLimit = Math.round((getMaxVmHeapSize() / 1048576.0d) * 100.0d) / 100.0d;
                double totalVmHeapSize = Math.round((getTotalVmHeapSize() / 1048576.0d) * 100.0d) / 100.0d;
                double freeVmHeapSize = Math.round((getFreeVmHeapSize() / 1048576.0d) * 100.0d) / 100.0d;
                double usedVmHeapSize = Math.round((getUsedVmHeapSize() / 1048576.0d) * 100.0d) / 100.0d;
                double nativeHeapAllocatedSize = Math.round((getNativeHeapAllocatedSize() / 1048576.0d) * 100.0d) / 100.0d;
                double nativeHeapSize = Math.round((getNativeHeapSize() / 1048576.0d) * 100.0d) / 100.0d;
                double nativeHeapFreeSize = Math.round((getNativeHeapFreeSize() / 1048576.0d) * 100.0d) / 100.0d;
                // VmSize comes from /proc/<pid>/status without unit conversion, so it stays in
                // that file's unit. A failed read gives -1, which is logged as -1.0.
                double vmSize = Math.round(getVmSize() * 100.0d) / 100.0d;
                Logger.getInstance().log("MemoryInfoUtils::appMemoryInfo:" + vmHeapSizeLimit + "," + totalVmHeapSize + "," + freeVmHeapSize + "," + usedVmHeapSize + "," + nativeHeapAllocatedSize + "," + nativeHeapSize + "," + nativeHeapFreeSize + "," + vmSize);
                // Collects a status label and value for each failing reading. It is sent only when
                // the upload flag below is set and is otherwise dropped.
                Map<String, Object> params = new HashMap<>();
                // A reading passes if it is negative or strictly above the threshold, so equality
                // fails. With a threshold of 256.0, a limit of exactly 256.0 MB is not enough,
                // while 256.01 is.
                if (vmHeapSizeLimit < 0.0d || vmHeapSizeLimit > sVmHeapSizeLimitThreshold) {
                    vmHeapLimitEnough = true;
                } else {
                    // Each failure adds a status label and the offending MB value under paired
                    // keys, so a report shows which limit failed and the reading that failed it.
                    params.put("ad_vm_heap_limit_status", "vm_heap_size_limit_not_enough");
                    params.put("ad_vm_heap_limit_not_enough", vmHeapSizeLimit);
                    vmHeapLimitEnough = false;
                }
                if (totalVmHeapSize < 0.0d || totalVmHeapSize > sTotalVmHeapSizeMemoryThreshold) {
                    totalVmHeapEnough = true;
                } else {
                    params.put("ad_total_vm_heap_status", "total_vm_heap_size_not_enough");
                    params.put("ad_total_vm_heap_not_enough", totalVmHeapSize);
                    totalVmHeapEnough = false;
                }
                if (freeVmHeapSize < 0.0d || freeVmHeapSize > sAppFreeMemorySizeThreshold) {
                    freeVmHeapEnough = true;
                } else {
                    params.put("ad_vm_free_mem_status", "free_memory_size_not_enough");
                    params.put("ad_vm_free_mem_not_enough", freeVmHeapSize);
                    freeVmHeapEnough = false;
                }
                if (nativeHeapAllocatedSize < 0.0d || nativeHeapAllocatedSize > sNativeHeapAllocatedSizeThreshold) {
                    nativeHeapAllocatedEnough = true;
                } else {
                    params.put("ad_nati_heap_alloc_status", "android_native_heap_allocated_size_not_enough");
                    params.put("ad_nati_heap_alloc_not_enough", nativeHeapAllocatedSize);
                    nativeHeapAllocatedEnough = false;
                }
                if (nativeHeapSize < 0.0d || nativeHeapSize > sNativeHeapSizeThreshold) {
                    nativeHeapEnough = true;
                } else {
                    params.put("ad_nati_heap_status", "native_heap_size_not_enough");
                    params.put("ad_nati_heap_not_enough", nativeHeapSize);
                    nativeHeapEnough = false;
                }
                if (nativeHeapFreeSize < 0.0d || nativeHeapFreeSize > sNativeHeapFreeSizeThreshold) {
                    nativeHeapFreeEnough = true;
                } else {
                    params.put("ad_nati_heap_free_status", "native_heap_free_size_not_enough");
                    params.put("ad_nati_heap_free_not_enough", nativeHeapFreeSize);
                    nativeHeapFreeEnough = false;
                }
                // When enabled, the event goes out on every run, not only on failure. It carries
                // all six readings, any failure keys added above, the device model, FLPManager's
                // order id and driver state, and the background flag.
                if (ExperimentConfig.isOmegaUploadEnabled()) {
                    params.put("ad_app_mem_info_detection", "true");
                    params.put("ad_app_mem_vm_heap_limit", vmHeapSizeLimit);
                    params.put("ad_app_mem_total_vm_heap", totalVmHeapSize);
                    params.put("ad_app_mem_free_vm_heap", freeVmHeapSize);
                    params.put("ad_app_mem_nati_heap_alloc", nativeHeapAllocatedSize);
                    params.put("ad_app_mem_nati_heap", nativeHeapSize);
                    params.put("ad_app_mem_nati_heap_free", nativeHeapFreeSize);
                    params.put("device_model", DeviceInfo.getDeviceModel());
                    params.put("order_id", FLPManager.mOrderId);
                    params.put("driver_state", FLPManager.mDriverState);
                    params.put("is_back_ground", DeviceInfo.isBackground());
                    Omega.trackEvent("pub_sensor_register_failed_bt", params);
                }
                // Any single failing reading makes the whole app check false. The failure log
                // repeats all eight readings in the same order as the earlier info log.
                if (!vmHeapLimitEnough || !totalVmHeapEnough || !freeVmHeapEnough || !nativeHeapAllocatedEnough || !nativeHeapEnough || !nativeHeapFreeEnough) {
                    Logger.getInstance().log("MemoryInfoUtils::app memory not enough:" + vmHeapSizeLimit + "," + totalVmHeapSize + "," + freeVmHeapSize + "," + usedVmHeapSize + "," + nativeHeapAllocatedSize + "," + nativeHeapSize + "," + nativeHeapFreeSize + "," + vmSize);
                    return false;
                }
            } else {
                Logger.getInstance().log("MemoryInfoUtils::not use app memory");
                return true;
            }
        } catch (Throwable e) {
            // Any Throwable, including one from the tracking call or the device info lookups,
            // falls through to the final return true.
            Logger.getInstance().log("appMemoryIsEnough throwable e:" + e.toString());
        }
        return true;
    }

    /**
     * Returns false only when the system check is enabled and MemTotal, MemAvailable or MemFree is
     * found and not above its MB threshold. Buffers and Cached are parsed and logged but never
     * compared.
     */
    public static boolean systemMemoryIsEnough() {
        boolean totalEnough;
        boolean availEnough;
        boolean freeEnough;
        try {
            if (sUseSystemMemoryInfo == 1.0d) {
                String memStr = getSysProcMemInfo();
                // getSysProcMemInfo returns an empty string when /proc/meminfo can't be read,
                // which lands in this else branch and passes the check.
                if (memStr != null && !memStr.isEmpty()) {
                    // Each alternative has one capture group, so on a given find() exactly one
                    // group is non-null. The " kB" suffix must be present, or that line yields no
                    // match. The comma joins between lines don't disturb matching, because each
                    // alternative is self-contained.
                    Pattern pattern = Pattern.compile("MemTotal:\\s+(\\d+) kB|MemFree:\\s+(\\d+) kB|MemAvailable:\\s+(\\d+) kB|Buffers:\\s+(\\d+) kB|Cached:\\s+(\\d+) kB");
                    if (pattern != null) {
                        Matcher matcher = pattern.matcher(memStr);
                        if (matcher != null) {
                            // -1 marks a field that was not found. The compared fields stay
                            // negative through the kB to MB rounding below, so a missing one
                            // always passes its threshold check.
                            double memTotal = -1.0d;
                            double memAvailable = -1.0d;
                            double memFree = -1.0d;
                            double buffers = -1.0d;
                            double cached = -1.0d;
                            // Scans the whole joined string. If a field name appeared twice, the
                            // later value would win, since each match overwrites its variable.
                            while (matcher.find()) {
                                if (matcher.group(1) != null) {
                                    // Long.parseLong throws on a value too large for a long, and
                                    // the catch below turns that into a passing result.
                                    memTotal = Long.parseLong(matcher.group(1));
                                }
                                if (matcher.group(2) != null) {
                                    memFree = Long.parseLong(matcher.group(2));
                                }
                                if (matcher.group(3) != null) {
                                    memAvailable = Long.parseLong(matcher.group(3));
                                }
                                if (matcher.group(4) != null) {
                                    buffers = Long.parseLong(matcher.group(4));
                                }
                                if (matcher.group(5) != null) {
                                    cached = Long.parseLong(matcher.group(5));
                                }
                            }
                            // Converts kB to MB with two decimals and keeps -1.0 for a missing
                            // field. For example, 3809036 kB / 1024 = 3719.7617..., which rounds
                            // to 3719.76 MB.
                            double dMemTotal = memTotal < 0.0d ? -1.0d : Math.round((memTotal / 1024.0d) * 100.0d) / 100.0d;
                            double dMemAvailable = memAvailable < 0.0d ? -1.0d : Math.round((memAvailable / 1024.0d) * 100.0d) / 100.0d;
                            double dMemFree = memFree < 0.0d ? -1.0d : Math.round((memFree / 1024.0d) * 100.0d) / 100.0d;
                            // A missing Buffers or Cached value stays -1 here and becomes -1/1024
                            // = -0.00098, which rounds to 0.0 in the log.
                            double dBuffers = Math.round((buffers / 1024.0d) * 100.0d) / 100.0d;
                            double dCached = Math.round((cached / 1024.0d) * 100.0d) / 100.0d;
                            Logger.getInstance().log("MemoryInfoUtils::sysMemoryInfo:" + dMemTotal + "," + dMemAvailable + "," + dMemFree + "," + dBuffers + "," + dCached);
                            Map<String, Object> params = new HashMap<>();
                            // The rule matches the app check: a missing (negative) value passes,
                            // and a value equal to the threshold fails.
                            if (dMemTotal < 0.0d || dMemTotal > sSystemTotalMemoryThreshold) {
                                totalEnough = true;
                            } else {
                                params.put("ad_sys_mem_total_status", "system_memory_total_not_enough");
                                params.put("ad_sys_mem_total_not_enough", dMemTotal);
                                totalEnough = false;
                            }
                            if (dMemAvailable < 0.0d || dMemAvailable > sSystemAvailMemoryThreshold) {
                                availEnough = true;
                            } else {
                                params.put("ad_sys_mem_avai_status", "system_memory_available_not_enough");
                                params.put("ad_sye_mem_avai_not_enough", dMemAvailable);
                                availEnough = false;
                            }
                            if (dMemFree < 0.0d || dMemFree > sSystemFreeMemoryThreshold) {
                                freeEnough = true;
                            } else {
                                params.put("ad_sys_mem_free_status", "system_memory_free_not_enough");
                                params.put("ad_sys_mem_free_not_enough", dMemFree);
                                freeEnough = false;
                            }
                            // When enabled, this is sent on every run with all three compared
                            // readings. It uses the same event name as the app check, so the
                            // ad_sys_ and ad_app_ keys tell the two apart.
                            if (ExperimentConfig.isOmegaUploadEnabled()) {
                                params.put("ad_sys_mem_info_detection", "true");
                                params.put("ad_sys_mem_total", dMemTotal);
                                params.put("ad_sys_mem_available", dMemAvailable);
                                params.put("ad_sys_mem_free", dMemFree);
                                params.put("device_model", DeviceInfo.getDeviceModel());
                                params.put("order_id", FLPManager.mOrderId);
                                params.put("driver_state", FLPManager.mDriverState);
                                params.put("is_back_ground", DeviceInfo.isBackground());
                                Omega.trackEvent("pub_sensor_register_failed_bt", params);
                            }
                            if (!freeEnough || !availEnough || !totalEnough) {
                                Logger.getInstance().log("MemoryInfoUtils::sysMemory is not enough:" + dMemTotal + "," + dMemAvailable + "," + dMemFree);
                                return false;
                            }
                        } else {
                            Logger.getInstance().log("MemoryInfoUtils::matcher is null");
                        }
                    } else {
                        Logger.getInstance().log("MemoryInfoUtils::pattern is null");
                    }
                } else {
                    Logger.getInstance().log("MemoryInfoUtils::procMemInfo is null or empty");
                }
            } else {
                Logger.getInstance().log("MemoryInfoUtils::not use system memory info");
            }
        } catch (Throwable e) {
            Logger.getInstance().log("systemMemoryIsEnough throwable e:" + e.toString());
        }
        // This return is reached after a pass, a disabled check, empty input or any Throwable, and
        // all of these answer true.
        return true;
    }

    /**
     * Used Java heap in bytes, computed as the heap currently claimed from the VM minus its unused
     * part. The two Runtime calls are separate reads, so the heap can change between them.
     */
    public static long getUsedVmHeapSize() {
        return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
    }

    public static long getTotalVmHeapSize() {
        return Runtime.getRuntime().totalMemory();
    }

    public static long getFreeVmHeapSize() {
        return Runtime.getRuntime().freeMemory();
    }

    /**
     * The upper bound the Java heap may grow to, in bytes. Runtime.maxMemory returns
     * Long.MAX_VALUE when there is no limit.
     */
    public static long getMaxVmHeapSize() {
        return Runtime.getRuntime().maxMemory();
    }

    /**
     * Native heap figures are in bytes from android.os.Debug and cover the native allocator's heap
     * outside the Java heap.
     */
    public static long getNativeHeapAllocatedSize() {
        return Debug.getNativeHeapAllocatedSize();
    }

    public static long getNativeHeapSize() {
        return Debug.getNativeHeapSize();
    }

    public static long getNativeHeapFreeSize() {
        return Debug.getNativeHeapFreeSize();
    }

    /**
     * Returns the first five lines of /proc/meminfo, each followed by a comma, such as "MemTotal:
     * 3809036 kB,MemFree: ...,". On a read error it returns whatever was gathered so far, possibly
     * an empty string, but not null.
     */
    public static String getSysProcMemInfo() {
        BufferedReader br = null;
        FileReader fr = null;
        StringBuilder memStr = new StringBuilder();
        try {
            fr = new FileReader("/proc/meminfo");
            br = new BufferedReader(fr, 8192);
            int index = 0;
            // Only the first five lines of /proc/meminfo are collected
            while (true) {
                String line = br.readLine();
                // The count is checked after readLine, so a sixth line is read but discarded
                // before the loop stops.
                if (line == null || index >= 5) {
                    break;
                }
                memStr.append(line);
                memStr.append(",");
                index++;
            }
        } catch (Exception e) {
            Logger.getInstance().log("getSysProcMemInfo exception:" + e.toString());
        } finally {
            // Closing the BufferedReader also closes the FileReader it wraps, so the second close
            // has no further effect.
            try {
                if (br != null) {
                    br.close();
                }
                if (fr != null) {
                    fr.close();
                }
            } catch (IOException e) {
                Logger.getInstance().log("fr or br close exception:" + e.toString());
            }
        }
        return memStr.toString();
    }

    /**
     * Returns the first number on the VmSize line of this process's /proc status file, or -1 when
     * the file can't be read or holds no digits. In the shown code its result is only logged, by
     * appMemoryIsEnough.
     */
    public static long getVmSize() {
        try {
            // Integer.valueOf boxes the pid for String.format, giving a path such as
            // /proc/1234/status.
            String status = String.format("/proc/%s/status", Integer.valueOf(getPid()));
            if (!TextUtils.isEmpty(status)) {
                // readFile returns an empty string on failure, so an unreadable file skips both
                // searches and ends at -1.
                String statusString = readFile(status).trim();
                if (statusString != null && !statusString.isEmpty()) {
                    String[] lineStrings = statusString.split("\n");
                    if (lineStrings != null && lineStrings.length > 0) {
                        for (String line : lineStrings) {
                            // Matches on the line label. For example, "VmSize:\t  123456 kB"
                            // yields 123456, the first run of digits.
                            if (line != null && !line.isEmpty() && line.startsWith("VmSize")) {
                                Pattern pattern = Pattern.compile("\\d+");
                                if (pattern != null) {
                                    Matcher matcher = pattern.matcher(line);
                                    if (matcher != null && matcher.find()) {
                                        return Long.parseLong(matcher.group());
                                    }
                                }
                            }
                        }
                    }
                    // Fall back to the first number on the 13th line of the status file
                    if (lineStrings != null && lineStrings.length >= 13) {
                        Pattern pattern = Pattern.compile("\\d+");
                        if (pattern != null) {
                            Matcher matcher = pattern.matcher(lineStrings[12]);
                            if (matcher != null && matcher.find()) {
                                return Long.parseLong(matcher.group());
                            }
                        }
                    }
                }
            } else {
                Logger.getInstance().log("MemoryInfoUtils::status is null or empty");
            }
        } catch (Exception e) {
            Logger.getInstance().log("getVmSize exception:" + e.toString());
        }
        // -1 signals failure. Any exception also ends here, such as a NumberFormatException on a
        // digit run too long for a long.
        return -1L;
    }

    /**
     * Reads the whole file as UTF-8 text with each line ending in '\n'. It returns an empty string
     * if opening fails, or the text read so far if reading fails midway.
     */
    public static String readFile(String filePath) {
        File file = new File(filePath);
        FileInputStream fis = null;
        String result = "";
        try {
            fis = new FileInputStream(file);
            result = convertStreamToString(fis);
        } catch (Exception e) {
            Logger.getInstance().log("getStringFromFile exception:" + e.toString());
        } finally {
            // The stream was already closed through the reader in convertStreamToString. This
            // close also covers the case where that reader was never built.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ex) {
                    Logger.getInstance().log("getStringFromFile IOException:" + ex.toString());
                }
            }
        }
        return result;
    }

    /**
     * Reads to the end of the stream, ending every line with '\n', including the last one even if
     * the source had no final newline. It closes the given stream through its reader.
     */
    public static String convertStreamToString(InputStream is) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            try {
                reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    sb.append(line).append('\n');
                }
            } catch (Exception e) {
                Logger.getInstance().log("convertStreamToString exception:" + e.toString());
            }
            // The return inside the try runs even after a caught exception, and the finally block
            // still closes the reader before the value is handed back.
            return sb.toString();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex) {
                    Logger.getInstance().log("convertStreamToString IOException:" + ex.toString());
                }
            }
        }
    }

    /**
     * The pid of the current process, used to build the /proc/<pid>/status path in getVmSize.
     */
    public static int getPid() {
        return android.os.Process.myPid();
    }
}
