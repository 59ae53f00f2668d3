/*
 * A mutable holder for a position received over Bluetooth: float coordinates, motion values, a
 * byte source code and several timestamps. toLocation turns it into an android Location under the
 * BLUETOOTH_PROVIDER name. toSourceCode maps DIDILocation source strings to the byte codes -1 to
 * 4, and isValidSource and isNonGpsSource sort those codes. The fields are public and can also be
 * reached through plain setters and getters.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.location.Location;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.Utils;

/**
 * 蓝牙透传的定位数据封装，可转换成原生Location
 */
public class BluetoothLocation {

    public final static String BLUETOOTH_PROVIDER = "didi_bluetooth_transfer";

    /**
     * Stored as floats and widened with Utils.floatToDouble in toLocation.
     */
    public float lng;
    public float lat;
    public float accuracy; // 精度
    public float bearing; //方向
    public float speed;
    public float altitude; // 高度
    /**
     * One of the SOURCE_* codes. A new object starts at 0, which equals SOURCE_GPS.
     */
    public byte source; // 位置来源
    /**
     * timestapLoc and timestapMobile are not copied into the Location built by toLocation; they
     * are only stored and printed.
     */
    public long timestapLoc;
    public long timestapMobile;
    public long localElapsedRealtime; // 单位ms
    /**
     * Becomes the Location's time in toLocation.
     */
    public long localTime;

    public void setLng(float lng) {
        this.lng = lng;
    }

    public void setLat(float lat) {
        this.lat = lat;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setAltitude(float altitude) {
        this.altitude = altitude;
    }

    public void setSource(byte source) {
        this.source = source;
    }

    public byte getSource() {
        return source;
    }

    // 把DIDILocation的来源转换成来源编码
    public static byte toSourceCode(DIDILocation location) {
        String source = location.getSource();
        if (DIDILocation.SOURCE_FLP_FLP.equals(source)) {
            return SOURCE_FLP_FLP;
        } else if (DIDILocation.SOURCE_GPS.equals(source)) {
            return SOURCE_GPS;
        } else if (DIDILocation.SOURCE_FLP_GPS.equals(source)) {
            return SOURCE_FLP_GPS;
        } else if (DIDILocation.SOURCE_FLP_VDR.equals(source)) {
            return SOURCE_FLP_VDR;
        } else if (DIDILocation.SOURCE_FLP_INERTIAL.equals(source)) {
            return SOURCE_FLP_INERTIAL;
        } else {
            return SOURCE_UNKNOWN;
        }
    }

    /**
     * Valid codes run from 0 to 4 without gaps, which the range test in isValidSource relies on;
     * -1 lies outside that range.
     */
    public static final byte SOURCE_UNKNOWN = -1;
    public static final byte SOURCE_GPS = 0; // 真实GPS定位
    public static final byte SOURCE_FLP_GPS = 1; // FLP的GPS策略定位
    public static final byte SOURCE_FLP_FLP = 2; // FLP策略定位
    public static final byte SOURCE_FLP_VDR = 3; // VDR策略定位
    public static final byte SOURCE_FLP_INERTIAL = 4; // 惯导策略定位

    public void setTimestapLoc(long timestapLoc) {
        this.timestapLoc = timestapLoc;
    }

    public void setTimestapMobile(long timestapMobile) {
        this.timestapMobile = timestapMobile;
    }

    public void setLocalElapsedRealtime(long localElapsedRealtime) {
        this.localElapsedRealtime = localElapsedRealtime;
    }

    public void setLocalTime(long localTime) {
        this.localTime = localTime;
    }

    public float getLng() {
        return lng;
    }

    public float getLat() {
        return lat;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public float getBearing() {
        return bearing;
    }

    public float getSpeed() {
        return speed;
    }

    public float getAltitude() {
        return altitude;
    }

    // 是否是非gps的定位源
    public boolean isNonGpsSource() {
        // True for -1, for 2 to 4 and for any other byte outside 0 and 1. For example, 3 gives
        // true and 1 gives false.
        return source != SOURCE_FLP_GPS && source != SOURCE_GPS;
    }

    public boolean isValidSource() {
        // Only codes 0 to 4 pass; SOURCE_UNKNOWN and any other byte fail.
        return source >= SOURCE_GPS && source <= SOURCE_FLP_INERTIAL;
    }

    public long getTimestapLoc() {
        return timestapLoc;
    }

    public long getTimestapMobile() {
        return timestapMobile;
    }

    public long getLocalElapsedRealtime() {
        return localElapsedRealtime;
    }

    public long getLocalTime() {
        return localTime;
    }

    /**
     * Every value is set even when it is zero. The source code and both timestap fields are not
     * carried over. Elapsed time is converted from ms to ns: 1500 ms becomes 1500 × 1000 × 1000 =
     * 1500000000 ns.
     */
    public Location toLocation() {
        Location location = new Location(BLUETOOTH_PROVIDER);
        location.setLatitude(Utils.floatToDouble(lat));
        location.setLongitude(Utils.floatToDouble(lng));
        location.setAccuracy(accuracy);
        location.setBearing(bearing);
        location.setSpeed(speed);
        location.setAltitude(Utils.floatToDouble(altitude));
        location.setTime(localTime);
        location.setElapsedRealtimeNanos(localElapsedRealtime * 1000L * 1000L);
        return location;
    }

    @Override
    public String toString() {
        return "BluetoothLocationWrapper{" +
                "lng=" + lng +
                ", lat=" + lat +
                ", accuracy=" + accuracy +
                ", bearing=" + bearing +
                ", speed=" + speed +
                ", altitude=" + altitude +
                ", source=" + source +
                ", timestapLoc=" + timestapLoc +
                ", timestapMobile=" + timestapMobile +
                ", localElapsedRealtime=" + localElapsedRealtime +
                ", localTime=" + localTime +
                '}';
    }
}
