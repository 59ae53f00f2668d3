package so;

import com.didi.nav.driving.sdk.params.DrivingSdkParams;

import u7.DriverSession;
import n8.OmegaTracker;

/**
 * Fire-and-forget tracking events for navigation UI interactions.
 */
public class NaviEventLogger {

    public static void logRecPoiClick(String recpoi) {
        OmegaTracker.trackEvent("map_navi_hmi_recpoi_ck")
                .addParam("driverid", getDriverId())
                .addParam("recpoi", recpoi)
                .send();
    }

    public static void logRecPoiSwitch(String recpoi) {
        OmegaTracker.trackEvent("map_navi_hmi_recpoi_sw")
                .addParam("driverid", getDriverId())
                .addParam("recpoi", recpoi)
                .send();
    }

    /**
     * Red packet events carry task and fence ids but no driver id, unlike the other events.
     */
    public static void logRedPacketClick(String taskId, String fenceId) {
        OmegaTracker.trackEvent("map_navi_hmi_redpacket_ck")
                .addParam("taskid", taskId)
                .addParam("fenceid", fenceId)
                .send();
    }

    /**
     * Returns an empty string rather than null when no driver session exists, so event params are
     * never null from here.
     */
    public static String getDriverId() {
        DriverSession driverSession = DrivingSdkParams.getInstance().getDriverSession();
        return driverSession != null ? driverSession.getUserId() : "";
    }

    public static void logAroundIconClick(String type) {
        OmegaTracker.trackEvent("map_navi_hmi_around_icon_ck")
                .addParam("icon_type", type)
                .addParam("driver_id", getDriverId())
                .send();
    }

    public static void logRedPacketSwitch(String taskId, String fenceId) {
        OmegaTracker.trackEvent("map_navi_hmi_redpacket_sw")
                .addParam("taskid", taskId)
                .addParam("fenceid", fenceId)
                .send();
    }
}
