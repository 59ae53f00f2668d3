/*
 * Periodically samples system and app memory figures while an order is active and reports them to
 * Omega. checkAndUpload is the entry point: it calls uploadMemoryData only when the driver state
 * is 4. uploadMemoryData starts a per-order clock and uploads at most once per sample interval,
 * inside a window that opens a start delay after the first call and lasts the max collect time.
 * The three timing values come from an Apollo parameter toggle through refreshConfig, and they
 * stay UNSET, blocking every upload, until a load succeeds.
 */
package l1;

import android.text.TextUtils;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import j1.FlpEngine;

import nz.LocLogger;

import s40.DeviceInfo;

import xy.FlpApolloToggles;

import zy.MemoryInfoUtils;

/**
 * 内存数据采集Omega打点相关
 */
public class MemoryCollectOmegaUtils {

    /**
     * Marks a cached value that has not yet been loaded from Apollo.
     */
    public static final int UNSET = -1;
    /**
     * 事件id
     */
    public static final String OG_LOC_MEMORY_COLLECT = "pub_loc_memory_collect_bt";

    /**
     * 上传的控制参数存储key
     */
    public static final String KEY_UPLOAD_CONTROL = "loc_memory_collect_upload_control";
    /**
     * The sample-rate key inside the upload-control experiment; a rate of 0, which is also the
     * default, turns sampling off.
     */
    public static final String KEY_SAMPLE = "sample";
    public static final int SAMPLE_DISABLED = 0;
    /**
     * 采集周期的存储key
     */
    public static final String KEY_SAMPLE_TIME = "sample_time";
    /**
     * 采集持续时长的存储key
     */
    public static final String KEY_MAX_COLLECT_TIME = "max_collect_time";
    /**
     * 采集起始延迟时间的存储key
     */
    public static final String KEY_COLLECT_START_DELAY_TIME = "collect_start_delay_time";
    /**
     * 获取的控制参数
     */
    public static final String KEY_PARAMS_CONFIG = "loc_memory_collect_params_config";

    /**
     * 保存本次采集周期内的第一个gps定位时间
     */
    public static long firstOmegaUploadTime;
    /**
     * 保存上一次采集周期的采集时间戳
     */
    public static long lastOmegaUploadTime;

    /**
     * A per-mille sample rate loaded lazily by isSampled and then kept; UNSET means it has not
     * been loaded yet.
     */
    public static int cachedSampleRate = UNSET;

    /**
     * 是否记录首次上传时间的orderId标记位
     */
    public static String lastOrderId = "";
    /**
     * 采集周期控制参数
     */
    public static int sSampleTime = UNSET;
    /**
     * 从成功位置开始收集数据的最大周期
     */
    public static int sMaxCollectTime = UNSET;
    /**
     * 采集延时控制参数
     */
    public static int sCollectStartDelayTime = UNSET;

    /**
     * 是否小流量采集判断
     */
    public static boolean isSampled() {
        // Apollo is consulted only while the cache is UNSET, and a disallowed toggle pins the rate
        // at 0, so every later call returns false.
        if (UNSET == cachedSampleRate) {
            IToggle toggle = Apollo.getToggle(KEY_UPLOAD_CONTROL);
            if (toggle.allow()) {
                cachedSampleRate = toggle.getExperiment().getIntParam(KEY_SAMPLE, SAMPLE_DISABLED);
            } else {
                cachedSampleRate = SAMPLE_DISABLED;
            }
        }
        if (SAMPLE_DISABLED == cachedSampleRate || UNSET == cachedSampleRate) {
            return false;
        }
        return SampleUtils.sample(cachedSampleRate);
    }

    /**
     * 加载采集的3个控制相关参数
     */
    public static int[] loadParams() {
        // Returns the sample interval, max collect duration and start delay in that order,
        // defaulting to 10000, 180000 and 60000 ms for missing keys; returns null when the toggle
        // is off.
        IToggle toggle = Apollo.getToggle(KEY_PARAMS_CONFIG);

        if (toggle.allow()) {
            return new int[]{toggle.getExperiment().getIntParam(KEY_SAMPLE_TIME, 10000),
                    toggle.getExperiment().getIntParam(KEY_MAX_COLLECT_TIME, 180000),
                    toggle.getExperiment().getIntParam(KEY_COLLECT_START_DELAY_TIME, 60000)};
        }
        return null;
    }

    /**
     * [内存数据采集]根据时间上传内存相关数据到omega上
     *
     * @param currentOmegaUploadTime 当前采集时刻
     */
    public static void uploadMemoryData(long currentOmegaUploadTime) {
        // With no order id nothing is tracked, and the per-order clock and lastOrderId are left
        // unchanged.
        if (TextUtils.isEmpty(FlpEngine.mOrderId)) {
            return;
        }
        //如果orderId变了,重置统计标志
        if (firstOmegaUploadTime == 0 || !FlpEngine.mOrderId.equals(lastOrderId)) {
            // The first call for an order, or the first call after checkAndUpload zeroed the
            // clock, starts the start-delay countdown from now.
            firstOmegaUploadTime = currentOmegaUploadTime;
        }
        lastOrderId = FlpEngine.mOrderId;

        //不是第一条，关注下开始收集的时间
        if (sSampleTime > 0
                && sMaxCollectTime > 0
                && sCollectStartDelayTime > 0
                && currentOmegaUploadTime - lastOmegaUploadTime > sSampleTime
                && currentOmegaUploadTime - firstOmegaUploadTime > sCollectStartDelayTime
                && currentOmegaUploadTime - firstOmegaUploadTime < (sCollectStartDelayTime + sMaxCollectTime)) {

            // The timing gate above requires all three parameters to be positive, more than
            // sSampleTime since the last attempt, and a position strictly inside the window. With
            // the defaults and a first call at 0, a call at 70000 qualifies if the previous
            // attempt was before 60000, and calls at or after 240000 never do.
            if (isSampled()) {
                Map<String, Object> params = new HashMap<String, Object>();
                // A value of -1 marks a figure that was not read; both system values keep it when
                // readMemInfo returns empty text.
                double sysMemTotal = -1;
                double sysMemAvailiable = -1;
                double appMemVmHeapLimit = -1;
                double appMemTotalVmHeap = -1;
                double appMemFreeVmHeap = -1;
                double appMemUsedVmHeep = -1;
                double appMemNatiHeap = -1;
                double appMemNatiHeapAlloc = -1;
                double appMemNatiHeapFree = -1;
                double appMemNatiHeapUsed = -1;

                //系统总内存
                String sysMemInfo = MemoryInfoUtils.readMemInfo();
                if (!TextUtils.isEmpty(sysMemInfo)) {
                    // Each find matches one alternative, so only one group is non-null per match;
                    // groups 2, 4 and 5 are matched but never read.
                    Pattern pattern = Pattern.compile(
                            "MemTotal:\\s+(\\d+) kB|MemFree:\\s+(\\d+) kB|MemAvailable:\\s+(\\d+) kB|Buffers:\\s+(\\d+) kB|Cached:\\s+(\\d+) kB");
                    if (null != pattern) {
                        Matcher matcher = pattern.matcher(sysMemInfo);
                        if (null != matcher) {
                            while (matcher.find()) {
                                if (null != matcher.group(1)) {
                                    sysMemTotal = Long.parseLong(matcher.group(1));

                                }
                                if (null != matcher.group(3)) {
                                    sysMemAvailiable = Long.parseLong(matcher.group(3));
                                }
                            }
                            // Converts kB to MB rounded to two decimals; for example, 3906250 kB
                            // becomes 3814.7. A value still at -1 because no line matched rounds
                            // to 0.0.
                            sysMemTotal = Math.round(sysMemTotal / 1024.0 * 100.0) / 100.0;
                            sysMemAvailiable = Math.round(sysMemAvailiable / 1024.0 * 100.0) / 100.0;
                        } else {
                            LocLogger.getInstance().log("MemoryInfoUtils::matcher is null");
                        }
                    } else {
                        LocLogger.getInstance().log("MemoryInfoUtils::pattern is null");
                    }
                }

                //App申请的最大内存
                appMemVmHeapLimit = Math.round(MemoryInfoUtils.getMaxMemory()
                        / (1024.0 * 1024.0) * 100.0) / 100.0;
                //App申请的虚拟机内存
                appMemTotalVmHeap = Math.round(MemoryInfoUtils.getTotalMemory()
                        / (1024.0 * 1024.0) * 100.0) / 100.0;
                //App申请的可用虚拟机内存
                appMemFreeVmHeap = Math.round(MemoryInfoUtils.getFreeMemory()
                        / (1024.0 * 1024.0) * 100.0) / 100.0;
                //App已使用虚拟机内存
                appMemUsedVmHeep = Math.round(MemoryInfoUtils.getUsedMemory()
                        / (1024.0 * 1024.0) * 100.0) / 100.0;
                //App申请的native内存
                appMemNatiHeap = Math.round(MemoryInfoUtils.getNativeHeapSize()
                        / (1024.0 * 1024.0) * 100.0) / 100.0;
                //App已使用的native内存
                appMemNatiHeapAlloc = Math.round(MemoryInfoUtils.getNativeHeapAllocatedSize()
                        / (1024.0 * 1024.0) * 100.0) / 100.0;
                //App未使用的native内存
                appMemNatiHeapFree = Math.round(MemoryInfoUtils.getNativeHeapFreeSize()
                        / (1024.0 * 1024.0) * 100.0) / 100.0;
                //App实际使用的native内存
                appMemNatiHeapUsed = appMemNatiHeapAlloc - appMemNatiHeapFree;

                // Every figure is in MB with two decimals: the app values are byte counts divided
                // by 1048576, and native used is derived from the already rounded allocated and
                // free values.
                params.put("ad_sys_mem_total", sysMemTotal);
                params.put("ad_sys_mem_available", sysMemAvailiable);
                params.put("ad_app_mem_vm_heap_limit", appMemVmHeapLimit);
                params.put("ad_app_mem_total_vm_heap", appMemTotalVmHeap);
                params.put("ad_app_mem_free_vm_heap", appMemFreeVmHeap);
                params.put("ad_app_mem_used_vm_heap", appMemUsedVmHeep);
                params.put("ad_app_mem_nati_heap", appMemNatiHeap);
                params.put("ad_app_mem_nati_heap_alloc", appMemNatiHeapAlloc);
                params.put("ad_app_mem_nati_heap_free", appMemNatiHeapFree);
                params.put("ad_app_mem_nati_heap_used", appMemNatiHeapUsed);

                // The caller's timestamp is sent unchanged as gps_time_stamps; checkAndUpload
                // passes its currentTime straight through.
                params.put("gps_time_stamps", currentOmegaUploadTime);

                //其他通用参数
                String deviceModel = DeviceInfo.getDeviceModel();
                params.put("device_model", deviceModel);
                params.put("driver_state", FlpEngine.mDriverState);
                String orderId = FlpEngine.mOrderId;
                if (orderId != null) {
                    params.put("o_id", orderId);
                }
                params.put("is_back_ground", DeviceInfo.isBackground());
                params.put("is_eskf_version", FlpApolloToggles.isAlwaysEnabled());

                LocLogger.getInstance()
                        .log(
                                "MemoryCollectOmegaUtils::uploadMemoryDataOmega success:" + currentOmegaUploadTime + "," + sysMemTotal + "," + sysMemAvailiable
                                        + "," + appMemVmHeapLimit + "," + appMemTotalVmHeap + "," + appMemFreeVmHeap
                                        + "," + appMemUsedVmHeep + "," + appMemNatiHeapAlloc + "," + appMemNatiHeap
                                        + "," + appMemNatiHeapFree + "," + appMemNatiHeapUsed);

                Omega.trackEvent(OG_LOC_MEMORY_COLLECT, params);
            }

            // Recorded even when sampling rejects the upload, so the next attempt still waits a
            // full sSampleTime.
            lastOmegaUploadTime = currentOmegaUploadTime;
        }

    }

    /**
     * 刷新Omega的配置参数
     */
    public static void refreshConfig() {
        // When the toggle is off, the previous values are kept; these stay UNSET until a load
        // succeeds, which keeps uploads blocked.
        int[] params = loadParams();

        if (params != null) {
            sSampleTime = params[0];
            sMaxCollectTime = params[1];
            sCollectStartDelayTime = params[2];

            LocLogger.getInstance()
                    .log(
                            "MemoryCollectOmegaUtils::getLocMemoryCollectParams:" + sSampleTime + "," + sMaxCollectTime + ","
                                    + sCollectStartDelayTime);
        }
    }

    /**
     * 检查内存数据上传的条件
     *
     * @param currentTime 当前时间戳
     */
    public static void checkAndUpload(long currentTime) {
        // Non-positive timestamps are ignored and leave the per-order clock untouched.
        if (currentTime <= 0) {
            return;
        }

        // State 4 is the only one that collects; any other state zeroes firstOmegaUploadTime, so
        // the start delay restarts on the next qualifying call.
        if (FlpEngine.mDriverState == 4) {
            uploadMemoryData(currentTime);
        } else {
            firstOmegaUploadTime = 0;
        }
    }
}
