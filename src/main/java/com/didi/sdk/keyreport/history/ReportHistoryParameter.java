/*
 * Carries the identity and order fields of a report-history request, filled through Builder one
 * setter per field. Being Serializable, it can travel as an extra, and because the context is
 * transient, a deserialized copy has a null context.
 */
package com.didi.sdk.keyreport.history;

import android.content.Context;

import java.io.Serializable;

/**
 * Who asks for the report history and of which order: the list page gets it as an extra, the
 * history requests send its fields. The context is not carried into the page.
 */
public class ReportHistoryParameter implements Serializable {
    public transient Context context;
    public String phone;
    public String appVersion;
    public String userId;
    public String productId;
    public String orderId;
    public String requestType;
    public String orderAddressStart;
    public String orderAddressEnd;
    public String extendValue;
    public String apolloKey;
    /**
     * True unless changed directly; Builder has no setter for it, nor for the two addresses,
     * extendValue or apolloKey, which stay null.
     */
    public boolean isDriverClient = true;

    public String getOrderId() {
        return orderId;
    }

    @Override
    public String toString() {
        // Phone, context, the addresses and the other extras are left out of the text.
        return "ReportHistoryParameter{orderId=" + orderId + ", productId=" + productId + ", userId=" + userId
                + ", appVersion=" + appVersion + ", requestType=" + requestType + "}";
    }

    public static class Builder {
        /**
         * build hands back this one instance each time, so a setter called after build changes the
         * object already returned.
         */
        private final ReportHistoryParameter parameter = new ReportHistoryParameter();

        public Builder setContext(Context context) {
            parameter.context = context;
            return this;
        }

        public Builder setPhone(String phone) {
            parameter.phone = phone;
            return this;
        }

        /**
         * The version name lands in appVersion.
         */
        public Builder setVersionName(String versionName) {
            parameter.appVersion = versionName;
            return this;
        }

        public Builder setUid(String uid) {
            parameter.userId = uid;
            return this;
        }

        public Builder setProductId(String productId) {
            parameter.productId = productId;
            return this;
        }

        public Builder setOrderId(String orderId) {
            parameter.orderId = orderId;
            return this;
        }

        public Builder setRequestType(String requestType) {
            parameter.requestType = requestType;
            return this;
        }

        public ReportHistoryParameter build() {
            return parameter;
        }
    }
}
