package com.didi.map.sdk.proto.driver;

/*
 * Stand-in for the map SDK's driver-status protocol messages (com.didi.map.sdk.proto.driver,
 * Wire-generated in the SDK): plain holders of the fields the app fills.
 */
public class VisitorInfo {
    public final String didiVersion;
    public final String imei;
    public final String token;
    public final String phoneNum;
    public final enumOSType OS;
    public final long timeStampSec;

    public VisitorInfo(Builder builder) {
        didiVersion = builder.didiVersion;
        imei = builder.imei;
        token = builder.token;
        phoneNum = builder.phoneNum;
        OS = builder.OS;
        timeStampSec = builder.timeStampSec;
    }

    public static class Builder {
        public String didiVersion;
        public String imei;
        public String token;
        public String phoneNum;
        public enumOSType OS;
        public long timeStampSec;

        public VisitorInfo build() {
            return new VisitorInfo(this);
        }
    }
}
