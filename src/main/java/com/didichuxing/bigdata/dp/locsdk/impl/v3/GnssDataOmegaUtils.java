/*
 * Holds shared static counters and constants for GNSS data reporting, plus a reset for the
 * real-count tally.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

/**
 * 通过OG上报的gnss数据
 **/


public class GnssDataOmegaUtils {
    public static final String OG_GNSS_INTERRUPTION = "pub_sensor_interruption_bt";

    public static int gnssRealNumber = 0;
    public static long lastOmegaUploadTime = 0;

    // 900000毫秒，15分钟上传一次
    public static final long OG_UPLOAD_SAMPLE_TIME_MS = 900000L;

    public static int gnssExpectNumber = 900;

    /**
     * Only the real count is zeroed; lastOmegaUploadTime and the expected count are left
     * unchanged.
     */
    public static void resetGnssRealNumber() {
        gnssRealNumber = 0;
    }
}
