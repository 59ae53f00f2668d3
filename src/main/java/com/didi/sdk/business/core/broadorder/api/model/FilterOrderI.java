/*
 * Contract for an order's business id and status, with state checks and setters that return the
 * object for chaining.
 */
package com.didi.sdk.business.core.broadorder.api.model;

public interface FilterOrderI {

    int getBusinessId();

    int getStatus();

    boolean isInProgress();

    boolean isCancelled();

    FilterOrderI setBusinessId(int businessId);

    boolean isPending();

    boolean isArrived();

    boolean isExpired();

    FilterOrderI setStatus(int status);
}
