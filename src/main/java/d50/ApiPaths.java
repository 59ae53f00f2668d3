/*
 * Holds the method-name strings for remote calls as interface constants, so every implementer and
 * static importer shares one spelling. Most share one dotted prefix for distraction, risk,
 * heartbeat, collision, rule and journey reports; the jolt and safe-ride calls use other prefixes.
 */
package d50;

public interface ApiPaths {

    String API_KOP_TIME = "kop.time";

    String API_START_DISTRACTION = "pf.dss.startDistraction";

    String API_END_DISTRACTION = "pf.dss.endDistraction";

    String API_DISTRACTION_EXEMPT = "pf.dss.distractionExempt";

    String API_REPORT_DRIVER_INFO = "pf.dss.reportDriverInfo";

    String API_REPORT_RISK_BEHAVIOR = "pf.dss.reportRiskBehavior";

    /**
     * Constant names do not always echo their values, as here and for API_SENSOR_UPLOAD, so search
     * by the string value when tracing a call.
     */
    String API_REPORT_SERIES_RISK_BEHAVIOR = "pf.dss.reportDrivingRisk";

    String API_UPLOAD_RISK_INFO = "pf.dss.uploadRiskInfo";

    String API_GPS_UPLOAD = "pf.dss.heatbeat";

    String API_GPS_WITH_IMU_UPLOAD = "pf.dss.heartbeatWithIMU";

    String API_REPORT_COLLISION = "pf.dss.reportCollision";

    String API_GET_RULE_INFO = "pf.dss.getRuleInfo";

    String API_SENSOR_UPLOAD = "pf.dss.reportSuddenInfo";

    String API_JOURNEY_START = "pf.dss.startJourney";

    String API_JOURNEY_STOP = "pf.dss.endJourney";

    String API_REPORT_JOLT = "dss.xuanwu.b.reportBumpAlert";

    String API_GET_JOLT_DATA = "dss.xuanwu.b.getDrivingWarnDataByLocation";

    String API_SAFE_RIDE_CALL = "lj.dss.d.rideSafeCall";

    String API_SAFE_RIDE_POINTS = "lj.dss.d.rideSafePoints";
}
