package com.didi.map.sdk.proto.driver;

/*
 * Stand-in for the map SDK's driver-status protocol messages (com.didi.map.sdk.proto.driver,
 * Wire-generated in the SDK): plain holders of the fields the app fills.
 */
public class TimestampMark {
    public final long timestamp;
    public final int type;
    public final enumOSType OS;

    public TimestampMark(Builder builder) {
        timestamp = builder.timestamp;
        type = builder.type;
        OS = builder.OS;
    }

    public static class Builder {
        public long timestamp;
        public int type;
        public enumOSType OS;

        public Builder timestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder type(int type) {
            this.type = type;
            return this;
        }

        public Builder OS(enumOSType OS) {
            this.OS = OS;
            return this;
        }

        public TimestampMark build() {
            return new TimestampMark(this);
        }
    }
}
