/*
 * Gathers the fixed fields a map problem report sends about its sender: Builder collects them one
 * setter at a time, turning each null into an empty string, and build copies them all into a new
 * FixInfo whose String fields are final. Fields set after construction, namely the report
 * listener, SDK version, nickname, default flag and night mode, stay mutable and public. As long
 * as no Builder field is assigned null directly, every final field of a built FixInfo is non-null,
 * at worst empty.
 */
package com.didi.sdk.keyreport.reportparameter.input;

import jq.ReportListener;

/**
 * Who files a map problem report and from which app: the fixed fields every report carries (user,
 * driver, city, app version, device, product, token), built with {@link Builder}; the listener hears
 * how the report went.
 */
public class FixInfo {
    /**
     * Final fields are copied once from the Builder in the constructor; a later change to that
     * Builder never reaches this instance.
     */
    public final String accKey;
    public final String appVersion;
    public final String carId;
    public final String cityId;
    public final String clientType;
    public final String deviceId;
    public final String driverId;
    public final String driverName;
    public final String imei;
    public final String phone;
    public final String platformType;
    public final String primaryInfo;
    public final String productId;
    public final String query;
    public final String requesterType;
    public final String secondaryInfo;
    public final String sourceType;
    public final String token;
    public final String traceId;
    /**
     * uid and userId are separate values with separate setters; setting one leaves the other
     * empty.
     */
    public final String uid;
    public final String userId;
    public final String userRole;
    public final String userType;
    /**
     * Coordinates stay text exactly as given; nothing here parses or range-checks them, and these
     * three have no getter, so readers use the fields.
     */
    public final String lng;
    public final String lat;
    public final String addressType;
    /**
     * Null until setReportListener is called, so getReportListener can return null.
     */
    public ReportListener reportListener;
    /** The report SDK's version, the driver's nickname, the default-report flag and night mode of the report window. */
    public String sdkVersion = "";
    /**
     * No setter exists for nickname in this class, so getNickname returns empty unless the field
     * is assigned directly.
     */
    public String nickname = "";
    /**
     * Set through setDefaultFlag; there is no getter, so it is read as the field. False by
     * default.
     */
    public boolean defaultFlag;
    public boolean nightMode;

    /**
     * Public and takes the Builder's public fields as they stand, so values assigned to those
     * fields directly, including null, skip the setters' null check and land here unchanged.
     */
    public FixInfo(Builder builder) {
        // Each line copies one Builder field; adding a field means adding it to Builder, to this
        // list and, if needed, a getter.
        this.accKey = builder.accKey;
        this.appVersion = builder.appVersion;
        this.carId = builder.carId;
        this.cityId = builder.cityId;
        this.clientType = builder.clientType;
        this.deviceId = builder.deviceId;
        this.driverId = builder.driverId;
        this.driverName = builder.driverName;
        this.imei = builder.imei;
        this.phone = builder.phone;
        this.platformType = builder.platformType;
        this.primaryInfo = builder.primaryInfo;
        this.productId = builder.productId;
        this.query = builder.query;
        this.requesterType = builder.requesterType;
        this.secondaryInfo = builder.secondaryInfo;
        this.sourceType = builder.sourceType;
        this.token = builder.token;
        this.traceId = builder.traceId;
        this.uid = builder.uid;
        this.userId = builder.userId;
        this.userRole = builder.userRole;
        this.userType = builder.userType;
        this.lng = builder.lng;
        this.lat = builder.lat;
        this.addressType = builder.addressType;
    }

    /**
     * False until setNightMode(true) is called.
     */
    public boolean isNightMode() {
        return nightMode;
    }

    public void setReportListener(ReportListener listener) {
        this.reportListener = listener;
    }

    public String getAccKey() {
        return accKey;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getCarId() {
        return carId;
    }

    public String getCityId() {
        return cityId;
    }

    public String getClientType() {
        return clientType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDriverId() {
        return driverId;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getImei() {
        return imei;
    }

    public String getPhone() {
        return phone;
    }

    public String getPlatformType() {
        return platformType;
    }

    public String getPrimaryInfo() {
        return primaryInfo;
    }

    public String getProductId() {
        return productId;
    }

    public String getQuery() {
        return query;
    }

    public String getRequesterType() {
        return requesterType;
    }

    public String getSecondaryInfo() {
        return secondaryInfo;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getToken() {
        return token;
    }

    public String getTraceId() {
        return traceId;
    }

    public String getUid() {
        return uid;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserRole() {
        return userRole;
    }

    public String getUserType() {
        return userType;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    /**
     * Unlike the Builder setters, this keeps null as null, so getSdkVersion may return null after
     * setSdkVersion(null).
     */
    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getNickname() {
        return nickname;
    }

    public void setDefaultFlag(boolean defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    /**
     * Night mode may change after construction, so a reader sees whatever was set last.
     */
    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    public ReportListener getReportListener() {
        return reportListener;
    }

    /** Sets the fields one at a time (unset ones are empty). */
    public static class Builder {
        /**
         * Public, so they can be read or assigned without the setters; build reads them at that
         * moment.
         */
        public String accKey = "";
        public String appVersion = "";
        public String carId = "";
        public String cityId = "";
        public String clientType = "";
        public String deviceId = "";
        public String driverId = "";
        public String driverName = "";
        public String imei = "";
        public String phone = "";
        public String platformType = "";
        public String primaryInfo = "";
        public String productId = "";
        public String query = "";
        public String requesterType = "";
        public String secondaryInfo = "";
        public String sourceType = "";
        public String token = "";
        public String traceId = "";
        public String uid = "";
        public String userId = "";
        public String userRole = "";
        public String userType = "";
        public String lng = "";
        public String lat = "";
        public String addressType = "";

        /** The reported place's longitude, latitude and kind (pickup, dropoff, home...). */
        public Builder setLng(String value) {
            // Null becomes empty and anything else is kept verbatim, blank or not, e.g.
            // setLng(null) stores empty and setLng(" 116.3 ") keeps the spaces.
            lng = value == null ? "" : value;
            return this;
        }

        public Builder setLat(String value) {
            lat = value == null ? "" : value;
            return this;
        }

        public Builder setAddressType(String value) {
            addressType = value == null ? "" : value;
            return this;
        }

        /**
         * Every setter returns this same Builder, so calls chain, e.g. new
         * Builder().setUid(u).setToken(t).build().
         */
        public Builder setAccKey(String value) {
            accKey = value == null ? "" : value;
            return this;
        }

        public Builder setAppVersion(String value) {
            appVersion = value == null ? "" : value;
            return this;
        }

        public Builder setCarId(String value) {
            carId = value == null ? "" : value;
            return this;
        }

        public Builder setCityId(String value) {
            cityId = value == null ? "" : value;
            return this;
        }

        public Builder setClientType(String value) {
            clientType = value == null ? "" : value;
            return this;
        }

        public Builder setDeviceId(String value) {
            deviceId = value == null ? "" : value;
            return this;
        }

        /**
         * Same null-to-empty rule; driverId and driverName are independent, and neither is derived
         * from uid or userId.
         */
        public Builder setDriverId(String value) {
            driverId = value == null ? "" : value;
            return this;
        }

        public Builder setDriverName(String value) {
            driverName = value == null ? "" : value;
            return this;
        }

        public Builder setImei(String value) {
            imei = value == null ? "" : value;
            return this;
        }

        /**
         * Stored verbatim; no format check is made on the phone text.
         */
        public Builder setPhone(String value) {
            phone = value == null ? "" : value;
            return this;
        }

        public Builder setPlatformType(String value) {
            platformType = value == null ? "" : value;
            return this;
        }

        public Builder setPrimaryInfo(String value) {
            primaryInfo = value == null ? "" : value;
            return this;
        }

        public Builder setProductId(String value) {
            productId = value == null ? "" : value;
            return this;
        }

        public Builder setQuery(String value) {
            query = value == null ? "" : value;
            return this;
        }

        /**
         * requesterType follows the same rule; as with each setter, calling it twice keeps only
         * the last value.
         */
        public Builder setRequesterType(String value) {
            requesterType = value == null ? "" : value;
            return this;
        }

        public Builder setSecondaryInfo(String value) {
            secondaryInfo = value == null ? "" : value;
            return this;
        }

        public Builder setSourceType(String value) {
            sourceType = value == null ? "" : value;
            return this;
        }

        /**
         * A null token becomes empty, so getToken never returns null for a value set this way.
         */
        public Builder setToken(String value) {
            token = value == null ? "" : value;
            return this;
        }

        public Builder setTraceId(String value) {
            traceId = value == null ? "" : value;
            return this;
        }

        public Builder setUid(String value) {
            uid = value == null ? "" : value;
            return this;
        }

        public Builder setUserId(String value) {
            userId = value == null ? "" : value;
            return this;
        }

        public Builder setUserRole(String value) {
            userRole = value == null ? "" : value;
            return this;
        }

        /**
         * The last of the identity setters; all share one shape: assign, mapping null to empty,
         * then return this.
         */
        public Builder setUserType(String value) {
            userType = value == null ? "" : value;
            return this;
        }

        /**
         * Each call builds a new FixInfo from the current values, so one Builder can make several
         * instances, each fixed at its own build.
         */
        public FixInfo build() {
            return new FixInfo(this);
        }
    }
}
