/*
 * Sends navigation UI tracking events through OmegaTracker, one event name per method with its
 * parameters. The recommended-POI and around-icon events also carry the driver id from
 * getDriverId; the red packet events do not.
 */
package so;

import com.didi.nav.driving.sdk.params.DrivingParams;

import n8.OmegaTracker;

public class NaviEventLogger {

    public static void logRecPoiClick(String recpoi) {
        OmegaTracker.create("map_navi_hmi_recpoi_ck")
                .put("driverid", getDriverId())
                .put("recpoi", recpoi)
                .track();
    }

    public static void logRecPoiSwitch(String recpoi) {
        OmegaTracker.create("map_navi_hmi_recpoi_sw")
                .put("driverid", getDriverId())
                .put("recpoi", recpoi)
                .track();
    }

    public static void logRedPacketClick(String taskId, String fenceId) {
        OmegaTracker.create("map_navi_hmi_redpacket_ck")
                .put("taskid", taskId)
                .put("fenceid", fenceId)
                .track();
    }

    public static String getDriverId() {
        String driverId = DrivingParams.getInstance().getDriverId();
        // Substitutes an empty string for a missing id, so the tracked parameter is never null.
        return driverId != null ? driverId : "";
    }

    /**
     * The key here is "driver_id", unlike "driverid" in the recommended-POI events.
     */
    public static void logAroundIconClick(String type) {
        OmegaTracker.create("map_navi_hmi_around_icon_ck")
                .put("icon_type", type)
                .put("driver_id", getDriverId())
                .track();
    }

    public static void logRedPacketSwitch(String taskId, String fenceId) {
        OmegaTracker.create("map_navi_hmi_redpacket_sw")
                .put("taskid", taskId)
                .put("fenceid", fenceId)
                .track();
    }
}
