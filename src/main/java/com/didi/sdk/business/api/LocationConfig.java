package com.didi.sdk.business.api;

/**
 * How the app locates the driver, given once to {@link LocationProvider#init(LocationConfig)}:
 * the locating mode, which location permissions are granted, the coordinate system, the current
 * order and the city-refresh settings. Built with {@link Builder}; unset values are the defaults.
 */
public class LocationConfig {

    /** Default mode when nothing is configured. */
    public static final int DEFAULT_MODE = 2;

    private int mode = DEFAULT_MODE;
    private Permission permission;
    @LocationInfo2.CoordinateTypeDef
    private int coordinateType = LocationInfo2.COORDINATE_TYPE_WGS84;
    private String orderId;
    private boolean useFlp;
    private String businessTag;
    private CityLocation cityLocation;
    /** The business the driver locates for (the app names none: the default source). */
    private com.didi.hawiinav.v2.pb.order_route_api_proto.SourceType sourceType =
            com.didi.hawiinav.v2.pb.order_route_api_proto.SourceType.SourceTypeDefault;

    public int getMode() {
        return mode;
    }

    public Permission getPermission() {
        return permission;
    }

    @LocationInfo2.CoordinateTypeDef
    public int getCoordinateType() {
        return coordinateType;
    }

    public String getOrderId() {
        return orderId;
    }

    public boolean isUseFlp() {
        return useFlp;
    }

    public String getBusinessTag() {
        return businessTag;
    }

    public CityLocation getCityLocation() {
        return cityLocation;
    }

    public com.didi.hawiinav.v2.pb.order_route_api_proto.SourceType getSourceType() {
        return sourceType;
    }

    /** Which location permissions the driver has granted. */
    public static class Permission {
        private final boolean gpsEnabled;
        private final boolean networkEnabled;

        public Permission(boolean gpsEnabled, boolean networkEnabled) {
            this.gpsEnabled = gpsEnabled;
            this.networkEnabled = networkEnabled;
        }

        public boolean isGpsEnabled() {
            return gpsEnabled;
        }

        public boolean isNetworkEnabled() {
            return networkEnabled;
        }
    }

    /** The driver's city lookup: how often it is refreshed. */
    public static class CityLocation {
        private final RefreshConfig refreshConfig;

        public CityLocation(RefreshConfig refreshConfig) {
            this.refreshConfig = refreshConfig;
        }

        public RefreshConfig getRefreshConfig() {
            return refreshConfig;
        }
    }

    /** The city refresh's interval and retries. */
    public static class RefreshConfig {
        private final long intervalMs;
        private final int retryCount;

        public RefreshConfig(long intervalMs, int retryCount) {
            this.intervalMs = intervalMs;
            this.retryCount = retryCount;
        }

        public long getIntervalMs() {
            return intervalMs;
        }

        public int getRetryCount() {
            return retryCount;
        }
    }

    /** Builds a {@link LocationConfig}. */
    public static class Builder {
        private final LocationConfig config = new LocationConfig();

        public Builder setMode(int mode) {
            config.mode = mode;
            return this;
        }

        public Builder setPermission(Permission permission) {
            config.permission = permission;
            return this;
        }

        public Builder setCoordinateType(@LocationInfo2.CoordinateTypeDef int coordinateType) {
            config.coordinateType = coordinateType;
            return this;
        }

        public Builder setOrderId(String orderId) {
            config.orderId = orderId;
            return this;
        }

        public Builder setUseFlp(boolean useFlp) {
            config.useFlp = useFlp;
            return this;
        }

        public Builder setBusinessTag(String businessTag) {
            config.businessTag = businessTag;
            return this;
        }

        public Builder setCityLocation(CityLocation cityLocation) {
            config.cityLocation = cityLocation;
            return this;
        }

        public LocationConfig build() {
            return config;
        }
    }
}
