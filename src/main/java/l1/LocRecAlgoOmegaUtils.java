/*
 * Tracks how regularly the fusion algorithm delivers locations and reports a summary to Omega once
 * per 15-minute window of location time. onLocationReceived counts each fix and records gaps of at
 * least 1500 ms, keyed by the earlier fix's timestamp. When the window elapses it sends the count,
 * the gaps, the order and the driver state, then clears them. All state lives in static fields;
 * reset zeroes both timestamps, so the next fix starts a fresh window.
 */
package l1;

import com.didi.vdr.entity.DidiVDRLocation;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;

import j1.FlpEngine;

import s40.DeviceInfo;

import xy.FlpApolloToggles;

/**
  * 1.0 算法回调接受数据情况的打点相关
  *
  * 数据格式为Map-> key long  start time, value long 时间差
  * 时间差 start time - 上一个 start time 如果大于等于1500 毫秒则进行记录
  * 在本次采集周期的最后，收集整个map 当做参数上传
 */
public class LocRecAlgoOmegaUtils {
    /**
     * 这次参与采集的内容
     */
    public static HashMap<Long, Long> delayInfoMap = new HashMap<>();

    /**
     * 上次采集到经纬度的数据打点时间
     */
    public static long lastLocRecFromAlgoTime;

    /**
     * 事件id
     */
    public static final String OG_LOC_RECEIVE_FROM_ALGO = "pub_loc_receive_from_algo_bt";

    /**
     * 上次上传到omega上的时间戳
     */
    public static long lastOmegaUploadTime;

    /**
     * 当次采集周期收到的数据个数
     */
    public static int locRecFromAlgoCount;

    /**
     * 采集周期的最长时间
     */
    public static final long OG_UPLOAD_SAMPLE_TIME_MS = 15 * 60 * 1000;

    /**
     * 延时的时间间隔，大于等于1500才需要纪录
     */
    public static final long LOC_RECEIVE_FROM_ALGO_DELAY_TIME = 1500;

    /**
     * DidiVDRLocation到来时进行数据采集
     *
     * @param location 算法引擎回调的最新经纬度信息
     */
    public static void onLocationReceived(DidiVDRLocation location) {
        // The fix that triggers an upload is counted into the window being reported.
        locRecFromAlgoCount++;

        // 上次数据这次数据之间的时间差
        long lastDelay = location.ts - lastLocRecFromAlgoTime;
        // The greater-than-zero guard skips the first fix after reset, whose gap would equal its
        // whole timestamp. For example, fixes at 10000 and 12000 store the entry 10000→2000, while
        // a 1000 ms gap is ignored.
        if (lastLocRecFromAlgoTime > 0 && lastDelay >= LOC_RECEIVE_FROM_ALGO_DELAY_TIME) {
            delayInfoMap.put(lastLocRecFromAlgoTime, lastDelay);
        }
        lastLocRecFromAlgoTime = location.ts;

        // The first fix after reset only opens the window, and nothing is uploaded.
        if (lastOmegaUploadTime == 0) {
            com.didi.flp.utils.FlpLogUtils
                    .log("LocRecAlgoOmegaUtils lastOmegaUploadTime is zero,not upload" + location.ts);
            lastOmegaUploadTime = location.ts ;
        } else if (lastLocRecFromAlgoTime - lastOmegaUploadTime >= OG_UPLOAD_SAMPLE_TIME_MS) {
            // Reached once at least 900000 ms of location time have passed since the window
            // opened; for example, a window opened at 1000000 closes at the first fix at 1900000
            // or later.
            if (FlpApolloToggles.isLocRecAlgoUploadAllowed()) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("loc_total_count", locRecFromAlgoCount);
                if (!delayInfoMap.isEmpty()) {
                    // The map is sent as its toString text, and the key is left out entirely when
                    // no long gap occurred.
                    params.put("delay_info_array", delayInfoMap.toString());
                }
                params.put("device_model", DeviceInfo.getDeviceModel());
                params.put("order_id", FlpEngine.mOrderId);
                params.put("driver_state", FlpEngine.mDriverState);
                params.put("is_back_ground", DeviceInfo.isBackground());
                Omega.trackEvent(OG_LOC_RECEIVE_FROM_ALGO, params);
            }
            // The window restarts at this fix and its data is cleared whether or not the toggle
            // allowed the upload.
            lastOmegaUploadTime = location.ts;
            clearDelayInfo();
        }
    }

    /**
     * 重置上传的变量, 包括时间戳等等
     */
    public static void reset() {
        lastOmegaUploadTime = 0;
        lastLocRecFromAlgoTime = 0;
        clearDelayInfo();
    }

    public static void clearDelayInfo() {
        locRecFromAlgoCount = 0;
        delayInfoMap.clear();
    }
}
