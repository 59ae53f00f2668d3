package com.didi.map.sdk.proto.driver;

/**
 * Stand-in for the map SDK's driver-status message (com.didi.map.sdk.proto.driver.DriverStatus):
 * the driver's order state and order id the navigation server is told.
 */
public class DriverStatus {
    public final int status;
    public final String orderId;

    public DriverStatus(Builder builder) {
        this.status = builder.status;
        this.orderId = builder.orderId;
    }

    /** Builds the message. */
    public static class Builder {
        public int status;
        public String orderId = "";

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
