/*
 * Carries one location fix: coordinates, accuracy, heading, speed, times, provider, satellite
 * data, the org values and the fused-location fields. Fields are public and are also reached
 * through getters and setters. Many start at -1 or empty as unset markers. Validity is judged only
 * by a case-insensitive substring test on the provider name, and isSameLocation compares position
 * and motion values exactly.
 */
package ca;

import com.didi.hawaii.utils.StringUtil;

public class LocationInfo2 {
    public static final int ERROR_TYPE_BAD_JSON = 2;
    public static final int ERROR_TYPE_NETWORK = 1;
    public static final int ERROR_TYPE_OK = 0;
    public static final int ERROR_TYPE_UNKNOWN = 404;
    public static final int ERROR_TYPE_WGS84 = 4;
    /**
     * Contains "gps", so it passes the provider test. NETWORK_PROVIDER below does not, so a
     * network fix is not valid.
     */
    public static final String GPS_PROVIDER = "gps";
    /**
     * gpsStatus starts at GPS_STATUS_UNKNOWN (-1) until setGpsStatus stores one of these codes.
     */
    public static final int GPS_STATUS_AVAILABLE = 3;
    public static final int GPS_STATUS_DENIED = 2;
    public static final int GPS_STATUS_DISABLED = 0;
    public static final int GPS_STATUS_ENABLED = 1;
    public static final int GPS_STATUS_UNAVAILABLE = 4;
    public static final int GPS_STATUS_UNKNOWN = -1;
    public static final String NETWORK_PROVIDER = "network";
    public float accuracy;
    public double altitude;
    public float direction;
    public int flag;
    public String flpPoint;
    public int gpsStatus;
    public double latitude;
    public long localTime;
    public double longitude;
    public float nvdrc;
    public float orgAcc;
    public float orgDir;
    public double orgLat;
    public double orgLng;
    public String provider;
    public int satellitesNum;
    public String source;
    public long time;
    public float velocity;
    public float vdrDirection;
    /**
     * Starts at -1, the same unset marker the constructor uses for the other headings.
     */
    public float phoneDirection = -1;
    public boolean isBeiDou = false;
    /** The fused location's confidence and status, as the location adapter hands them on. */
    public float flpConfidence;
    /**
     * Has no initializer, so like flpConfidence it holds Java's default of 0 until written.
     */
    public int flpStatus;

    /**
     * -1 marks unset for nvdrc, direction, vdrDirection, satellitesNum, localTime, gpsStatus and
     * the four org values. Latitude and longitude start at 0, so an unfilled fix reads as point
     * 0,0, which isValid does not notice because it checks only the provider.
     */
    public LocationInfo2() {
        float unset = -1;
        this.nvdrc = unset;
        this.gpsStatus = -1;
        this.latitude = 0;
        this.longitude = 0;
        this.accuracy = 0;
        this.direction = unset;
        this.velocity = 0;
        this.time = 0;
        this.altitude = 0;
        this.flpPoint = "";
        this.satellitesNum = -1;
        this.provider = "";
        this.localTime = -1;
        this.vdrDirection = unset;
        this.flag = 0;
        this.source = "";
        this.orgLng = -1;
        this.orgLat = -1;
        this.orgDir = -1;
        this.orgAcc = -1;
    }

    /**
     * There is no null or empty guard, so a null provider throws a NullPointerException on
     * toLowerCase. The match is a case-insensitive substring test, so "GPS", "fused_gps" and "vdr"
     * all return true.
     */
    public static boolean isGpsOrVdr(String provider) {
        return provider.toLowerCase().contains("gps") || provider.toLowerCase().contains("vdr");
    }

    public String getSource() {
        return this.source;
    }

    public void setOrgDir(float orgDir) {
        this.orgDir = orgDir;
    }

    public int getSatellitesNum() {
        return this.satellitesNum;
    }

    public long getTime() {
        return this.time;
    }

    public void setFlpPoint(String flpPoint) {
        this.flpPoint = flpPoint;
    }

    public float getOrgAcc() {
        return this.orgAcc;
    }

    /**
     * Longitude comes first, e.g. longitude 116.3 and latitude 39.9 give "116.3,39.9".
     */
    public String toLngLatString() {
        return this.longitude + "," + this.latitude;
    }

    public int getGpsStatus() {
        return this.gpsStatus;
    }

    public float getVelocity() {
        return this.velocity;
    }

    /**
     * Uses exact == on six doubles and floats, so values that differ only by rounding count as
     * different. Time, provider and the other fields are ignored, so fixes taken at different
     * times at the same point count as the same.
     */
    public boolean isSameLocation(LocationInfo2 mapLocation) {
        if (mapLocation == null) {
            return false;
        }
        return this.latitude == mapLocation.latitude && this.longitude == mapLocation.longitude && this.direction == mapLocation.direction && this.altitude == mapLocation.altitude && this.accuracy == mapLocation.accuracy && this.velocity == mapLocation.velocity;
    }

    public void setOrgAcc(float orgAcc) {
        this.orgAcc = orgAcc;
    }

    public float getDirection() {
        return this.direction;
    }

    public float getNvdrc() {
        return this.nvdrc;
    }

    public void setOrgLng(double orgLng) {
        this.orgLng = orgLng;
    }

    public double getAltitude() {
        return this.altitude;
    }

    public String getFlpPoint() {
        return this.flpPoint;
    }

    public void setSatellitesNum(int satellitesNum) {
        this.satellitesNum = satellitesNum;
    }

    public void setOrgLat(double orgLat) {
        this.orgLat = orgLat;
    }

    public double getOrgLat() {
        return this.orgLat;
    }

    public void setNvdrc(float nvdrc) {
        this.nvdrc = nvdrc;
    }

    /**
     * Always returns null here.
     */
    public String getNote() {
        return null;
    }

    public int getFlag() {
        return this.flag;
    }

    /**
     * Validity depends only on the provider name; coordinates, accuracy and time are not checked.
     */
    public boolean isValid() {
        return isRealGpsOrVdr();
    }

    public float getOrgDir() {
        return this.orgDir;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public double getOrgLng() {
        return this.orgLng;
    }

    /**
     * Returns false when StringUtil.isEmpty reports the provider empty. Otherwise it applies the
     * same case-insensitive gps or vdr substring test as isGpsOrVdr.
     */
    public boolean isRealGpsOrVdr() {
        if (StringUtil.isEmpty(this.provider)) {
            return false;
        }
        return this.provider.toLowerCase().contains("gps") || this.provider.toLowerCase().contains("vdr");
    }

    /**
     * Always returns null here.
     */
    public String getTag() {
        return null;
    }

    public void setVdrDirection(float value) {
        this.vdrDirection = value;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setGpsStatus(int gpsStatus) {
        this.gpsStatus = gpsStatus;
    }

    public String getProvider() {
        return this.provider;
    }

    public float getAccuracy() {
        return this.accuracy;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public float getFlpConfidence() {
        return this.flpConfidence;
    }

    public int getFlpStatus() {
        return this.flpStatus;
    }

    public float getVdrDirection() {
        return this.vdrDirection;
    }

    /**
     * The order is longitude, latitude, velocity, time, localTime, provider, direction,
     * vdrDirection, nvdrc, flag, gpsStatus, source, satellitesNum, isBeiDou. Accuracy, altitude,
     * the org values and the fused fields are left out.
     */
    @Override
    public String toString() {
        return "[" + this.longitude + ", " + this.latitude + ", " + this.velocity + ", " + this.time + ", " + this.localTime + ", " + this.provider + ", " + this.direction + ", " + this.vdrDirection + ", nvdrc:" + this.nvdrc + ", " + this.flag + ", " + this.gpsStatus + ", " + this.source + ", " + this.satellitesNum + ", " + this.isBeiDou + "]";
    }
}
