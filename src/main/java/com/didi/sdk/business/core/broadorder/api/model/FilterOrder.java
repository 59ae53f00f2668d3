/*
 * Holds an order's status code and business id and answers state questions by comparing the status
 * with fixed codes. Instances come from the public constructor or from a serving-order record
 * through from(). Setters change this same object and return it, so calls can be chained.
 */
package com.didi.sdk.business.core.broadorder.api.model;

import orderinfo.ServingOrderInfo;

public class FilterOrder implements FilterOrderI {

    public int mStatus;
    public int mBusinessId = 0;

    private FilterOrder() {
    }

    /**
     * Copies only the status and the business id; a null source throws NullPointerException.
     */
    public static FilterOrderI from(ServingOrderInfo servingOrderInfo) {
        return new FilterOrder(servingOrderInfo.getStatus(), servingOrderInfo.getBusinessId());
    }

    public FilterOrder(int status, int businessId) {
        mStatus = status;
        mBusinessId = businessId;
    }

    @Override
    public int getBusinessId() {
        return mBusinessId;
    }

    @Override
    public int getStatus() {
        return mStatus;
    }

    @Override
    public boolean isInProgress() {
        // Each state check matches exactly one code, so at most one holds at a time: pending 1, in
        // progress 2, arrived 3, cancelled 4, expired 2011. Any other code makes all of them
        // false.
        return mStatus == 2;
    }

    @Override
    public FilterOrder setStatus(int status) {
        this.mStatus = status;
        return this;
    }

    @Override
    public FilterOrder setBusinessId(int businessId) {
        mBusinessId = businessId;
        return this;
    }

    @Override
    public boolean isCancelled() {
        return mStatus == 4;
    }

    @Override
    public boolean isPending() {
        return mStatus == 1;
    }

    @Override
    public boolean isArrived() {
        return mStatus == 3;
    }

    @Override
    public boolean isExpired() {
        return mStatus == 2011;
    }

    @Override
    public String toString() {
        return "FilterOrder{" +
                "mStatus=" + mStatus +
                ", mBusinessId=" + mBusinessId +
                '}';
    }
}
