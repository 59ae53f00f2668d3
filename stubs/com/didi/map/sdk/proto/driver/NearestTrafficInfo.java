package com.didi.map.sdk.proto.driver;

/*
 * Stand-in for the map SDK's driver-status protocol messages (com.didi.map.sdk.proto.driver,
 * Wire-generated in the SDK): plain holders of the fields the app fills.
 */
public class NearestTrafficInfo {
    public final long uniqueId;
    public final int remainEta;
    public final int remainEda;
    public final boolean isNowJam;

    public NearestTrafficInfo(Builder builder) {
        uniqueId = builder.uniqueId;
        remainEta = builder.remainEta;
        remainEda = builder.remainEda;
        isNowJam = builder.isNowJam;
    }

    public static class Builder {
        public long uniqueId;
        public int remainEta;
        public int remainEda;
        public boolean isNowJam;

        public Builder uniqueId(long uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        public Builder remainEta(int remainEta) {
            this.remainEta = remainEta;
            return this;
        }

        public Builder remainEda(int remainEda) {
            this.remainEda = remainEda;
            return this;
        }

        public Builder isNowJam(boolean isNowJam) {
            this.isNowJam = isNowJam;
            return this;
        }

        public NearestTrafficInfo build() {
            return new NearestTrafficInfo(this);
        }
    }
}
