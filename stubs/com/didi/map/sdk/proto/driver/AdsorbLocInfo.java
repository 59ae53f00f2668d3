package com.didi.map.sdk.proto.driver;

/*
 * Stand-in for the map SDK's driver-status protocol messages (com.didi.map.sdk.proto.driver,
 * Wire-generated in the SDK): plain holders of the fields the app fills.
 */
public class AdsorbLocInfo {
    public final DriverLoc loc;
    public final long routeID;
    public final int geoIndex;
    public final int geoDistanceM;
    public final long linkID;
    public final String mapVersion;

    public AdsorbLocInfo(Builder builder) {
        loc = builder.loc;
        routeID = builder.routeID;
        geoIndex = builder.geoIndex;
        geoDistanceM = builder.geoDistanceM;
        linkID = builder.linkID;
        mapVersion = builder.mapVersion;
    }

    public static class Builder {
        public DriverLoc loc;
        public long routeID;
        public int geoIndex;
        public int geoDistanceM;
        public long linkID;
        public String mapVersion;

        public AdsorbLocInfo build() {
            return new AdsorbLocInfo(this);
        }
    }
}
