package com.didi.nav.driving.sdk.params;

/**
 * The parameters the host gives the driving SDK: the driver, the token of the map services and
 * the city of the order (one holder, read under the names its callers use: sdk params, config,
 * order info, city info; the driver as user info).
 */
public class DrivingParams {
    public static final DrivingParams INSTANCE = new DrivingParams();

    /** The token of the map services and the city of the order. */
    public static class Params {
        public String token = "";
        public int cityId;

        public String getToken() {
            return token;
        }

        public int getCityId() {
            return cityId;
        }
    }

    public final Params params = new Params();
    public String driverId = "";

    public static DrivingParams getInstance() {
        return INSTANCE;
    }

    public Params getSdkParams() {
        return params;
    }

    public Params getConfig() {
        return params;
    }

    public Params getOrderInfo() {
        return params;
    }

    public Params getParams() {
        return params;
    }

    public Params getCityInfo() {
        return params;
    }

    public String getDriverId() {
        return driverId;
    }

    public DrivingParams getUserInfo() {
        return this;
    }

    public String getUserId() {
        return driverId;
    }

    /** The driver's session, as the app's service registry provides it. */
    public u7.DriverSession getDriverSession() {
        return registry.ComponentRegistry.load(u7.DriverSession.class).get();
    }
}
