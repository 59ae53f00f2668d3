package com.didichuxing.bigdata.dp.locsdk;

import android.location.Location;
import android.os.Bundle;
import android.os.SystemClock;

import com.didi.flp.data_structure.FLPLocation;
import com.didichuxing.bigdata.dp.locsdk.common.DLocation;
import com.didichuxing.bigdata.dp.locsdk.common.DidiWifiLocation;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.BluetoothLocation;
import com.didichuxing.bigdata.dp.locsdk.trace.data.ETraceSource;

/**
 * The location SDK's fix: one position with the accuracy, bearing, speed, times, provider and
 * source that the engine found it with, and the coordinate system it is in (0 WGS-84, 1 GCJ-02).
 * The engine makes fixes from the system's GPS and network fixes, from its network location's
 * answers, from the fused positioning and from Bluetooth-relayed positions.
 */
public class DIDILocation {

    public static final String SOURCE_GPS = "gps";
    public static final String SOURCE_NLP_WIFI = "nlp_wifi";
    public static final String SOURCE_NLP_CELL = "nlp_cell";
    public static final String SOURCE_FLP_FLP = "flp_flp";
    public static final String SOURCE_FLP_GPS = "flp_gps";
    public static final String SOURCE_FLP_INERTIAL = "flp_inertial";
    public static final String SOURCE_FLP_VDR = "flp_vdr";
    public static final String SOURCE_FLP_BLUETOOTH_FLP = "flp_bluetooth_flp";
    public static final String SOURCE_FLP_BLUETOOTH_GPS = "flp_bluetooth_gps";
    public static final String SOURCE_BLUETOOTH_GPS = "bluetooth_gps";
    public static final String SOURCE_BLUETOOTH_CALCULATOR = "bluetooth_calculator";

    /** Coordinate type of a WGS-84 fix; 1 is GCJ-02. */
    public static final int COORDINATE_TYPE_WGS84 = 0;
    public static final int COORDINATE_TYPE_GCJ02 = 1;

    // The field names are read by reflection (DiLocateManager sets "longtitude" and "latitude").
    private double longtitude;
    private double latitude;
    private double altitude;
    private float accuracy;
    private float bearing;
    private float speed;
    private long time;
    private long elapsedRealtime;
    private long localTime;
    private String provider = "";
    private String source = "";
    private int coordinateType = COORDINATE_TYPE_WGS84;
    private int locationType;
    private boolean fromMockProvider;
    private Bundle extras = new Bundle();

    public DIDILocation() {
    }

    /** A fix at a position (the map's own location marker is one). */
    protected DIDILocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longtitude = longitude;
        this.time = System.currentTimeMillis();
    }

    public static DIDILocation fromLocation(Location location) {
        return fromLocation(location, location.getProvider(), COORDINATE_TYPE_WGS84, System.currentTimeMillis());
    }

    public static DIDILocation fromLocation(Location location, String source, int coordinateType, long localTime) {
        if (location == null) {
            return null;
        }
        DIDILocation loc = new DIDILocation();
        loc.latitude = location.getLatitude();
        loc.longtitude = location.getLongitude();
        loc.altitude = location.getAltitude();
        loc.accuracy = location.getAccuracy();
        loc.bearing = location.getBearing();
        loc.speed = location.getSpeed();
        loc.time = location.getTime();
        loc.elapsedRealtime = location.getElapsedRealtimeNanos() / 1000000L;
        loc.provider = location.getProvider();
        loc.source = source;
        loc.coordinateType = coordinateType;
        loc.localTime = localTime;
        loc.fromMockProvider = location.isFromMockProvider();
        if (location.getExtras() != null) {
            loc.extras = new Bundle(location.getExtras());
        }
        return loc;
    }

    /**
     * A fix of the system's location service (WGS-84), from the given source; in the GCJ-02
     * coordinate system (coordinateType 1) the point is shifted to it. Null without a fix.
     */
    public static DIDILocation create(OSLocationWrapper wrapper, ETraceSource source, int coordinateType) {
        if (wrapper == null || wrapper.getLocation() == null) {
            return null;
        }
        Location location = wrapper.getLocation();
        String name = source == ETraceSource.gps ? SOURCE_GPS : location.getProvider();
        DIDILocation loc = fromLocation(location, name, coordinateType, wrapper.getTimestamp());
        if (coordinateType == COORDINATE_TYPE_GCJ02) {
            double[] gcj = EvilTransform.transform(loc.longtitude, loc.latitude, loc.altitude);
            loc.longtitude = gcj[0];
            loc.latitude = gcj[1];
        }
        return loc;
    }

    /** A fused fix (GCJ-02) under the source of its provider (gps, flp, vdr, inertial). */
    public static DIDILocation fromFlpLocation(FLPLocation flp) {
        if (flp == null) {
            return null;
        }
        DIDILocation loc = new DIDILocation();
        loc.latitude = flp.getLatitude();
        loc.longtitude = flp.getLongitude();
        loc.altitude = flp.getAltitude();
        loc.accuracy = flp.getAccuracy();
        loc.bearing = flp.getBearing();
        loc.speed = flp.getSpeed();
        loc.time = flp.getTime();
        loc.elapsedRealtime = SystemClock.elapsedRealtime();
        loc.localTime = System.currentTimeMillis();
        loc.provider = "gps";
        loc.source = "flp_" + flp.getProvider();
        // the fusion provider hands its fixes on shifted to GCJ-02 (f1.DefaultLocationProvider)
        loc.coordinateType = COORDINATE_TYPE_GCJ02;
        return loc;
    }

    /** A fix of the fused positioning's engine; its source "flp-vdr" becomes "flp_vdr". */
    public static DIDILocation fromDLocation(DLocation d) {
        if (d == null) {
            return null;
        }
        DIDILocation loc = new DIDILocation();
        loc.latitude = d.getLatitude();
        loc.longtitude = d.getLongitude();
        loc.altitude = d.getAltitude();
        loc.accuracy = d.getAccuracy();
        loc.bearing = d.getBearing();
        loc.speed = d.getSpeed();
        loc.time = d.getTime();
        loc.elapsedRealtime = d.getElapsedRealtimeMs();
        loc.localTime = d.getLocalTime() > 0 ? d.getLocalTime() : System.currentTimeMillis();
        loc.provider = "gps";
        loc.source = d.getSource().replace('-', '_');
        if (d.getExtraInfo() != null) {
            loc.extras = new Bundle(d.getExtraInfo());
        }
        return loc;
    }

    /** A position a Bluetooth device relayed to the phone. */
    public static DIDILocation fromBluetoothLocation(BluetoothLocation bt) {
        if (bt == null) {
            return null;
        }
        DIDILocation loc = new DIDILocation();
        loc.latitude = bt.getLat();
        loc.longtitude = bt.getLng();
        loc.altitude = bt.getAltitude();
        loc.accuracy = bt.getAccuracy();
        loc.bearing = bt.getBearing();
        loc.speed = bt.getSpeed();
        loc.time = bt.timestapLoc;
        loc.elapsedRealtime = bt.getLocalElapsedRealtime();
        loc.localTime = bt.localTime;
        loc.provider = BluetoothLocation.BLUETOOTH_PROVIDER;
        loc.source = bt.isNonGpsSource() ? SOURCE_BLUETOOTH_CALCULATOR : SOURCE_BLUETOOTH_GPS;
        return loc;
    }

    /** An answer of the network location (GCJ-02), under the source of what it was located by. */
    public static DIDILocation fromLocData(LocData data, String source) {
        if (data == null) {
            return null;
        }
        DIDILocation loc = new DIDILocation();
        loc.latitude = data.lat;
        loc.longtitude = data.lon;
        loc.accuracy = data.accuracy;
        loc.time = data.timestamp;
        loc.localTime = data.timestamp;
        loc.elapsedRealtime = data.elapsedRealtime;
        loc.provider = data.provider;
        loc.coordinateType = "gps".equals(data.provider) ? COORDINATE_TYPE_WGS84 : COORDINATE_TYPE_GCJ02;
        if (source != null) {
            loc.source = source;
        } else {
            loc.source = "didi_cell".equals(data.provider) ? SOURCE_NLP_CELL
                    : "gps".equals(data.provider) ? SOURCE_GPS : SOURCE_NLP_WIFI;
        }
        return loc;
    }

    /** A GPS fix as the location protocol's caches keep it. */
    public static DIDILocation loadFromGpsInfo(double lon, double lat, double dir, double acy, int coordinate,
                                               double spd, long ts) {
        DIDILocation loc = new DIDILocation();
        loc.longtitude = lon;
        loc.latitude = lat;
        loc.bearing = (float) dir;
        loc.accuracy = (float) acy;
        loc.coordinateType = coordinate;
        loc.speed = (float) spd;
        loc.time = ts;
        loc.localTime = ts;
        loc.elapsedRealtime = SystemClock.elapsedRealtime() - Math.max(0, System.currentTimeMillis() - ts);
        loc.provider = "gps";
        loc.source = SOURCE_GPS;
        return loc;
    }

    /** A copy of the fix at another point. */
    public static DIDILocation copyWithLngLat(DIDILocation other, double lng, double lat) {
        DIDILocation loc = copy(other);
        if (loc != null) {
            loc.longtitude = lng;
            loc.latitude = lat;
        }
        return loc;
    }

    public static DIDILocation copy(DIDILocation other) {
        if (other == null) {
            return null;
        }
        DIDILocation loc = new DIDILocation();
        loc.longtitude = other.longtitude;
        loc.latitude = other.latitude;
        loc.altitude = other.altitude;
        loc.accuracy = other.accuracy;
        loc.bearing = other.bearing;
        loc.speed = other.speed;
        loc.time = other.time;
        loc.elapsedRealtime = other.elapsedRealtime;
        loc.localTime = other.localTime;
        loc.provider = other.provider;
        loc.source = other.source;
        loc.coordinateType = other.coordinateType;
        loc.locationType = other.locationType;
        loc.fromMockProvider = other.fromMockProvider;
        loc.extras = other.extras == null ? null : new Bundle(other.extras);
        return loc;
    }

    public static DIDILocation copyOf(DIDILocation other) {
        return copy(other);
    }

    /** Distance in metres between two fixes; 0 when either is missing. */
    public static double distanceBetween(DIDILocation a, DIDILocation b) {
        if (a == null || b == null) {
            return 0;
        }
        return getDistanceWithDouble(a.longtitude, a.latitude, b.longtitude, b.latitude);
    }

    /** Distance in metres between two points, given as (lat1, lng1, lat2, lng2). */
    public static double distanceBetween(double lat1, double lng1, double lat2, double lng2) {
        float[] results = new float[1];
        Location.distanceBetween(lat1, lng1, lat2, lng2, results);
        return results[0];
    }

    /** Great-circle distance in metres between two points, given as (lng1, lat1, lng2, lat2). */
    public static double getDistanceWithDouble(double lng1, double lat1, double lng2, double lat2) {
        double r = 6378137.0d;
        double rLat1 = Math.toRadians(lat1);
        double rLat2 = Math.toRadians(lat2);
        double dLat = rLat2 - rLat1;
        double dLng = Math.toRadians(lng2) - Math.toRadians(lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(rLat1) * Math.cos(rLat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1.0d, Math.sqrt(h)));
    }

    /** A fix to hand a new listener at once: one with a point, not given by a mock provider. */
    public boolean isReliable() {
        return isEffective() && !fromMockProvider;
    }

    /** The fix as the fused positioning takes a network (Wi-Fi or cell) position; null for others. */
    public DidiWifiLocation getWifiLocation() {
        if (!SOURCE_NLP_WIFI.equals(source) && !SOURCE_NLP_CELL.equals(source)) {
            return null;
        }
        return new DidiWifiLocation(longtitude, latitude, accuracy, bearing, speed, time, 0, provider, 0);
    }

    /** A fix is effective when it has a point other than (0, 0). */
    public boolean isEffective() {
        return latitude != 0 || longtitude != 0;
    }

    /** A fix with a point set (not 0,0). */
    public boolean isValid() {
        return getLatitude() != 0 || getLongitude() != 0;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longtitude;
    }

    public void setLongitude(double longitude) {
        this.longtitude = longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public float getBearing() {
        return bearing;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getElapsedRealtime() {
        return elapsedRealtime;
    }

    public long getElapsedRealtimeNanos() {
        return elapsedRealtime * 1000000L;
    }

    public void setElapsedRealtimeNanos(long nanos) {
        this.elapsedRealtime = nanos / 1000000L;
    }

    public long getLocalTime() {
        return localTime;
    }

    public void setLocalTime(long localTime) {
        this.localTime = localTime;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSourceName() {
        return source;
    }

    public int getCoordinateType() {
        return coordinateType;
    }

    public void setCoordinateType(int coordinateType) {
        this.coordinateType = coordinateType;
    }

    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public int getLocType() {
        return locationType;
    }

    public boolean isFromMockProvider() {
        return fromMockProvider;
    }

    public Bundle getExtras() {
        return extras;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public String toString() {
        return "DIDILocation{lat=" + latitude + ", lng=" + longtitude + ", accuracy=" + accuracy
                + ", bearing=" + bearing + ", speed=" + speed + ", time=" + time + ", provider=" + provider
                + ", source=" + source + ", coordinateType=" + coordinateType + "}";
    }

    /** distanceBetween this fix and another. */
    public double distanceTo(DIDILocation other) {
        return distanceBetween(this, other);
    }

    /** The fix as the system's Location (provider, position, accuracy, bearing, speed, time). */
    public Location getLocation() {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longtitude);
        location.setAltitude(altitude);
        location.setAccuracy(accuracy);
        location.setBearing(bearing);
        location.setSpeed(speed);
        location.setTime(time);
        return location;
    }
}
