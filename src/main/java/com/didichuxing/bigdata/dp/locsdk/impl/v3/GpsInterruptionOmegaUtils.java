/*
 * Records GPS fix gaps and GPS provider status, and reports them as Omega events. All state lives
 * in public static fields shared by every caller. updateGpsInterruptionInfo takes a snapshot of
 * device, order, tunnel and satellite state, formats it as a string and stores it in a cache keyed
 * by timestamp. checkGpsInterruption measures the time between successive fixes and sends a report
 * when the gap exceeds sGpsInterruptTimeThreshold; that report includes the cached snapshots.
 * trackGpsProviderStatus sends provider-status events on its own. The cache and the threshold must
 * be assigned elsewhere before snapshots are stored or gaps are reported.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.location.Location;
import android.os.Build;

import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.Utils;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.cache.BoundedSizeMapCache;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;

import s40.DeviceInfo;

import eskf.EskfConfig;

import memory.MemoryInfo;

/**
 * 用于上报GPS中断相关信息
 */
public class GpsInterruptionOmegaUtils {

    public static final String OG_GPS_INTERRUPTION = "pub_gps_interruption_bt";
    public static final String OG_GPS_PROVIDER_STATUS = "pub_gps_provider_status_bt";

    /**
     * Tunnel scene codes; checkGpsInterruption only checks for TUNNEL_SCENE_IN.
     */
    public static final int TUNNEL_SCENE_UNKNOWN = -1;//未知
    public static final int TUNNEL_SCENE_EXIT = 0;    //不在隧道中
    public static final int TUNNEL_SCENE_READY = 1;    //即将进隧道
    public static final int TUNNEL_SCENE_IN = 2;       //在隧道中


    /**
     * Only set through setContext; while null, snapshots record a location switch level of -2.
     */
    public static Context sContext;
    /**
     * Fix time (Location.getTime, in milliseconds) of the last fix that got past the early returns
     * in checkGpsInterruption; 0 means no fix yet, so the first fix can never trigger a report.
     */
    public static long sLastGpsTime = 0;
    public static String sGpsProviderStatus = "";
    public static String sGpsProviderString = "";

    // 按时间戳记录的 GPS 状态信息
    public static BoundedSizeMapCache<Long, String> sGpsInterruptionStatusMapCache;
    public static double sGpsStatusCacheSampleTime = -1;
    // 最近一次记录的 GPS 状态信息
    public static String sGpsInterruptPeriodInfo = "";


    /**
     * The -1 and -2 values are placeholders until the first updateGpsInterruptionInfo call
     * replaces them.
     */
    public static boolean sIsBackGround = false;
    public static double sUsedVmSize = -1;
    public static boolean sIsEskfVersion = false;
    public static String sOrderId = "";
    public static int sDriverState = -1;
    public static int sLocSwitchLevel = -2;
    public static int sIsTunnel = -2; // 是否在隧道中：0，不在隧道中；1，即将进入隧道；2，进入隧道
    public static int sFixLocSatelliteNum = -1;
    public static int sTotalSatelliteNum = -1;
    public static float sGpsSignalLevel = -1;
    public static float sFixLocGpsSignalLevel = -1;
    /**
     * Must be positive for any report to be sent; for example, 5 means gaps longer than 5000 ms
     * are reported.
     */
    public static double sGpsInterruptTimeThreshold = -1;  // GPS 中断时间阈值；单位：秒


    /**
     * 设置 context
     */
    public static void setContext(Context context) {
        // A null argument keeps whatever context was set before.
        if (context == null) {
            return;
        }
        GpsInterruptionOmegaUtils.sContext = context;
    }


    /**
     * Nothing is refreshed or stored until sGpsInterruptionStatusMapCache has been assigned; the
     * statics below are overwritten on every call.
     */
    public static void updateGpsInterruptionInfo() {

        if (sGpsInterruptionStatusMapCache == null) return;

        sIsBackGround = DeviceInfo.isAppInBackground();
        sUsedVmSize = getUsedVmSize();
        sIsEskfVersion = EskfConfig.isAlwaysEnabled();
        sOrderId = FLPManager.mOrderId;
        sDriverState = FLPManager.mDriverState;

        if (sContext != null) {
            // The level can only be read with a context; -2 matches the initial placeholder value.
            sLocSwitchLevel = Utils.getLocationSwitchLevel(sContext);
        } else {
            sLocSwitchLevel = -2;
        }
        sIsTunnel = FLPManager.getTunnelState().getTunnelScene();
        sFixLocSatelliteNum = GpsManager.getInstance().getFixSatelliteNum();
        sTotalSatelliteNum = GpsManager.getInstance().getTotalSatelliteNum();
        sGpsSignalLevel = GpsManager.getInstance().getGpsSignalLevel();
        sFixLocGpsSignalLevel = GpsManager.getInstance().getFixGpsSignalLevel();

        // Builds comma-separated key:value pairs; sGpsProviderStatus and sGpsProviderString are
        // included as they currently stand, since this method does not write them.
        sGpsInterruptPeriodInfo = "gps_provider_status:" + sGpsProviderStatus +
                ",gps_provider_string:" + sGpsProviderString +
                ",is_back_ground:" + sIsBackGround +
                ",used_vm_size:" + sUsedVmSize +
                ",is_eskf_version:" + sIsEskfVersion +
                ",order_id:" + sOrderId +
                ",driver_state:" + sDriverState +
                ",loc_switch_level:" + sLocSwitchLevel +
                ",is_tunnel:" + sIsTunnel +
                ",fix_loc_satellite_num:" + sFixLocSatelliteNum +
                ",gps_signal_level:" + sGpsSignalLevel +
                ",total_satellite_num:" + sTotalSatelliteNum +
                ",fix_loc_gps_signal_level:" + sFixLocGpsSignalLevel;
        // Keyed by wall-clock milliseconds, so the interruption report carries a timeline of
        // snapshots.
        sGpsInterruptionStatusMapCache.put(System.currentTimeMillis(), sGpsInterruptPeriodInfo);

    }

    /**
     * 检测 GPS 中断的情况并上报
     *
     * @param location 当前位置
     */
    public static void checkGpsInterruption(Location location) {

        // In any other interval mode, sLastGpsTime is left unchanged, so the next high-frequency
        // fix is measured against the last fix seen before.
        if (GpsManager.getInstance().getIntervalMode() != DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY.getCode()) {
            return;
        }
        // Fixes taken inside a tunnel neither trigger a report nor advance sLastGpsTime.
        if (FLPManager.getTunnelState().getTunnelScene() == TUNNEL_SCENE_IN) {
            return;
        }
        if (location == null) {
            return;
        }

        long nowGpsTime = location.getTime();
        long gpsInterruptTime = nowGpsTime - sLastGpsTime;
        // Example: threshold 3, last fix 1000000, this fix 1004500; the gap is 4500, which is more
        // than 3000, so a report is built.
        if (sLastGpsTime > 0 && sGpsInterruptTimeThreshold > 0 && gpsInterruptTime > sGpsInterruptTimeThreshold * 1000) {

            // The upload switch only controls reporting; sLastGpsTime still advances when it is
            // off.
            if (ApolloProxy.isGnssStatusUploadAllowed()) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("gps_provider_status", sGpsProviderStatus);
                params.put("gps_provider_string", sGpsProviderString);
                if (sGpsInterruptionStatusMapCache != null) {
                    // Adds the whole timeline of snapshots, formatted by the cache's toString.
                    params.put("gps_status_interruption_period", sGpsInterruptionStatusMapCache.toString());
                }
                params.put("gps_interruption_time", gpsInterruptTime);
                params.put("last_gps_time", sLastGpsTime);
                // From here on, values are read live rather than from the cached statics, so the
                // report reflects the moment the gap was detected.
                params.put("is_eskf_version", EskfConfig.isAlwaysEnabled());
                params.put("build_version_sdk_int", Build.VERSION.SDK_INT);
                params.put("device_model", DeviceInfo.getDeviceModel());
                params.put("is_back_ground", DeviceInfo.isAppInBackground());

                params.put("driver_state", FLPManager.mDriverState);
                params.put("order_id", FLPManager.mOrderId);
                params.put("used_vm_size", getUsedVmSize());
                params.put("loc_switch_level", Utils.getLocationSwitchLevel(sContext));
                params.put("is_tunnel", FLPManager.getTunnelState().getTunnelScene());
                params.put("fix_loc_satellite_num", GpsManager.getInstance().getFixSatelliteNum());
                params.put("gps_signal_level", GpsManager.getInstance().getGpsSignalLevel());
                params.put("total_satellite_num", GpsManager.getInstance().getTotalSatelliteNum());
                params.put("fix_loc_gps_signal_level", GpsManager.getInstance().getFixGpsSignalLevel());
                Omega.trackEvent(OG_GPS_INTERRUPTION, params);
            }
        }
        // Advanced after every fix that passes the early checks, including one that was just
        // reported, so a single long gap produces only one report.
        sLastGpsTime = location.getTime();

    }

    /**
     * Converts used heap bytes to MiB rounded to two decimals; for example, 1234567 bytes gives
     * 1.1774, then 117.74 rounds to 118, giving 1.18.
     */
    public static double getUsedVmSize() {
        double usedVmSize = 0;
        long usedVmHeapBytes = MemoryInfo.getUsedVmHeapBytes();
        double vmSize = usedVmHeapBytes / 1048576d;
        usedVmSize = Math.round(vmSize * 100) / 100.0;
        return usedVmSize;
    }

    /**
     * 上报GPS状态
     *
     * @param gpsProviderStr    GPS回调信息的字符串格式。
     * @param gpsProviderStatus GPS状态
     */
    public static void trackGpsProviderStatus(String gpsProviderStr, String gpsProviderStatus) {

        // Sends the values passed in, not the static provider fields.
        if (ApolloProxy.isGnssStatusUploadAllowed()) {

            HashMap<String, Object> params = new HashMap<>();
            params.put("gps_provider_string", gpsProviderStr);
            params.put("gps_provider_status", gpsProviderStatus);
            params.put("device_model", DeviceInfo.getDeviceModel());
            params.put("is_eskf_version", EskfConfig.isAlwaysEnabled());
            params.put("order_id", FLPManager.mOrderId);
            params.put("driver_state", FLPManager.mDriverState);
            params.put("is_back_ground", DeviceInfo.isAppInBackground());
            params.put("build_version_sdk_int", Build.VERSION.SDK_INT);

            Omega.trackEvent(OG_GPS_PROVIDER_STATUS, params);
        }
    }

}
