package com.didi.map.sdk.proto.driver;

/*
 * Stand-in for the map SDK's driver-status protocol messages (com.didi.map.sdk.proto.driver,
 * Wire-generated in the SDK): plain holders of the fields the app fills.
 */
public class DriverLoc {
    public final int direction;
    public final DoublePoint point;

    public DriverLoc(Builder builder) {
        direction = builder.direction;
        point = builder.point;
    }

    public static class Builder {
        public int direction;
        public DoublePoint point;

        public DriverLoc build() {
            return new DriverLoc(this);
        }
    }
}
