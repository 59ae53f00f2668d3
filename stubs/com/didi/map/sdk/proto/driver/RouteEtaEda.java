package com.didi.map.sdk.proto.driver;

/*
 * Stand-in for the map SDK's driver-status protocol messages (com.didi.map.sdk.proto.driver,
 * Wire-generated in the SDK): plain holders of the fields the app fills.
 */
public class RouteEtaEda {
    public final int eta;
    public final int eda;
    public final long routeId;
    public final NearestTrafficInfo nearTrafficInfo;

    public RouteEtaEda(Builder builder) {
        eta = builder.eta;
        eda = builder.eda;
        routeId = builder.routeId;
        nearTrafficInfo = builder.nearTrafficInfo;
    }

    public static class Builder {
        public int eta;
        public int eda;
        public long routeId;
        public NearestTrafficInfo nearTrafficInfo;

        public Builder eta(int eta) {
            this.eta = eta;
            return this;
        }

        public Builder eda(int eda) {
            this.eda = eda;
            return this;
        }

        public Builder routeId(long routeId) {
            this.routeId = routeId;
            return this;
        }

        public Builder nearTrafficInfo(NearestTrafficInfo nearTrafficInfo) {
            this.nearTrafficInfo = nearTrafficInfo;
            return this;
        }

        public RouteEtaEda build() {
            return new RouteEtaEda(this);
        }
    }
}
