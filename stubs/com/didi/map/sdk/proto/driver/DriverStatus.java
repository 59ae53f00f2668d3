/*
 * The message keeps the builder's own lists, so a list changed after build changes the message
 * too; a Wire message holds immutable copies.
 */
package com.didi.map.sdk.proto.driver;

import java.util.List;

/**
 * Stand-in for the map SDK's driver-status message (com.didi.map.sdk.proto.driver.DriverStatus):
 * the driver's order state and order id the navigation server is told, and the status report the
 * order map uploads (the driver, the page, the matched position, the remaining times and
 * distances).
 */
public class DriverStatus {
    public final int status;
    public final String orderId;
    public final long driverID;
    public final int bizType;
    public final String travelID;
    public final String orderID;
    public final enumAppPage AppPage;
    public final enumAppState AppState;
    public final VisitorInfo visitorInfo;
    public final AdsorbLocInfo AdsorbLocInfo;
    public final int abnormalScene;
    public final List<Integer> ETAs;
    public final List<Integer> EDAs;
    public final List<RouteEtaEda> etaEdaList;
    public final List<TimestampMark> timePointList;

    public DriverStatus(Builder builder) {
        this.status = builder.status;
        this.orderId = builder.orderId;
        this.driverID = builder.driverID;
        this.bizType = builder.bizType;
        this.travelID = builder.travelID;
        this.orderID = builder.orderID;
        this.AppPage = builder.AppPage;
        this.AppState = builder.AppState;
        this.visitorInfo = builder.visitorInfo;
        this.AdsorbLocInfo = builder.AdsorbLocInfo;
        this.abnormalScene = builder.abnormalScene;
        this.ETAs = builder.ETAs;
        this.EDAs = builder.EDAs;
        this.etaEdaList = builder.etaEdaList;
        this.timePointList = builder.timePointList;
    }

    /** Builds the message. */
    public static class Builder {
        public int status;
        public String orderId = "";
        public long driverID;
        public int bizType;
        public String travelID;
        public String orderID;
        public enumAppPage AppPage;
        public enumAppState AppState;
        public VisitorInfo visitorInfo;
        public AdsorbLocInfo AdsorbLocInfo;
        public int abnormalScene;
        public List<Integer> ETAs;
        public List<Integer> EDAs;
        public List<RouteEtaEda> etaEdaList;
        public List<TimestampMark> timePointList;

        /**
         * Only status and orderId get chained setters here; a Wire builder has one per field.
         */
        public Builder status(int status) {
            this.status = status;
            return this;
        }

        public Builder orderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public DriverStatus build() {
            return new DriverStatus(this);
        }
    }
}
