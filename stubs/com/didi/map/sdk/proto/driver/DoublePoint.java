package com.didi.map.sdk.proto.driver;

/*
 * Stand-in for the map SDK's driver-status protocol messages (com.didi.map.sdk.proto.driver,
 * Wire-generated in the SDK): plain holders of the fields the app fills.
 */
public class DoublePoint {
    public final float lat;
    public final float lng;
    public final int speed;
    public final float accuracy;
    public final long timestamp;
    public final long gpsTimestamp;
    public final LocationSource gpsSource;

    public DoublePoint(Builder builder) {
        lat = builder.lat;
        lng = builder.lng;
        speed = builder.speed;
        accuracy = builder.accuracy;
        timestamp = builder.timestamp;
        gpsTimestamp = builder.gpsTimestamp;
        gpsSource = builder.gpsSource;
    }

    public static class Builder {
        public float lat;
        public float lng;
        public int speed;
        public float accuracy;
        public long timestamp;
        public long gpsTimestamp;
        public LocationSource gpsSource;

        public DoublePoint build() {
            return new DoublePoint(this);
        }
    }
}
