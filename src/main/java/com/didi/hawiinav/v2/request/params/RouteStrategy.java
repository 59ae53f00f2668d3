package com.didi.hawiinav.v2.request.params;

/**
 * The driver's route preferences sent with a route request: arrive fast, let the server recommend,
 * time first, highway first, avoid jams, the toll choice (accept, reject or avoid tolls) and avoid
 * traffic restrictions.
 */
public class RouteStrategy {
    public boolean rapidArrival;
    public boolean autoRecommend;
    public boolean timeFirst;
    public boolean highwayFirst;
    public boolean avoidJam;
    public boolean acceptCharge;
    public boolean rejectCharge;
    public boolean avoidCharge;
    public boolean avoidRestrict;

    public boolean isRapidArrival() {
        return rapidArrival;
    }

    public boolean isAutoRecommend() {
        return autoRecommend;
    }

    public boolean isTimeFirst() {
        return timeFirst;
    }

    public boolean isHighwayFirst() {
        return highwayFirst;
    }

    public boolean isAvoidJam() {
        return avoidJam;
    }

    public boolean isAcceptCharge() {
        return acceptCharge;
    }

    public boolean isRejectCharge() {
        return rejectCharge;
    }

    public boolean isAvoidCharge() {
        return avoidCharge;
    }

    public boolean isAvoidRestrict() {
        return avoidRestrict;
    }
}
