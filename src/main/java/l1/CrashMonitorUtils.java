/*
 * Reports thread crash events to the Omega analytics SDK, gated by a sampling rate read from an
 * Apollo toggle. uploadCrashInfo asks isSampled; on a hit it sends a map holding the caller's key
 * and thread name, the device model, and the wall-clock time. The rate is cached in a static
 * field, and Apollo is only consulted while that field holds UNSET.
 */
package l1;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

import s40.DeviceInfo;

/**
 * 定位线程崩溃监控的omega采样打点
 */
public class CrashMonitorUtils {

    public static final String OG_LOC_CRASH_MONITOR = "pub_loc_crash_monitor_bt";

    /**
     * 开关的存储key
     */
    public static final String KEY_UPLOAD_CONTROL = "loc_crash_monitor_omega_upload_control";
    public static final String KEY_SAMPLE = "sample";
    public static final int SAMPLE_DISABLED = 0;
    public static final int UNSET = -1;
    /**
     * A per-mille rate as interpreted by SampleUtils.sample; UNSET means Apollo has not yet been
     * consulted.
     */
    public static int cachedSampleRate = UNSET;

    /**
     * flp主线程
     */
    public static final String FLP_V3_THREAD_NAME = "flp_v3_work_thread";

    /**
     * eskf后台线程
     */
    public static final String ESKF_THREAD_NAME = "eskf_work_thread";

    /**
     * flp子线程
     */
    public static final String FLP_INTERNAL_THREAD_NAME = "flp_internal_thread";


    /**
     * Synchronized on the class, which also serializes the lazy rate load in isSampled for callers
     * that come through here. The name argument becomes the map key, so each event carries a key
     * chosen by the caller.
     */
    public static synchronized void uploadCrashInfo(String name, String threadName) {
        if (isSampled()) {
            Map<String, Object> map = new HashMap<>();

            //名字
            map.put(name, threadName);

            //手机机型
            String deviceModel = DeviceInfo.getDeviceModel();
            map.put("device_model", deviceModel);

            //手机时间戳
            long sysTimestamp = System.currentTimeMillis();
            map.put("sys_time_stamp_ms", sysTimestamp);

            Omega.trackEvent(OG_LOC_CRASH_MONITOR, map);
        }
    }

    /**
     * 是否小流量采集判断
     */
    public static boolean isSampled() {
        // After the first call the cache holds a concrete value, so Apollo is not queried again; a
        // disallowed toggle caches 0, and every later call returns false.
        if (UNSET == cachedSampleRate) {
            IToggle toggle = Apollo.getToggle(KEY_UPLOAD_CONTROL);
            if (toggle.allow()) {
                cachedSampleRate = toggle.getExperiment().getIntParam(KEY_SAMPLE, SAMPLE_DISABLED);
            } else {
                cachedSampleRate = SAMPLE_DISABLED;
            }

        }

        // The UNSET check also covers an experiment parameter whose value is itself -1.
        if (SAMPLE_DISABLED == cachedSampleRate || UNSET == cachedSampleRate) {
            return false;
        }
        return SampleUtils.sample(cachedSampleRate);
    }
}
