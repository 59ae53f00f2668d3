package com.didichuxing.map.maprouter.sdk.base;

/**
 * The order's passenger as the map router is given it (see {@link PassengerInfo}), under the name
 * its callers import; it also carries the trip id of the order.
 */
public class hundredthirteengjigpuez_2 extends PassengerInfo {
    public String travelId = "";

    public void hundredthirteencjtqtfcj(String passengerId) {
        this.passengerId = passengerId;
    }

    public void hundredthirteenngqmsqts(String orderId) {
        this.orderId = orderId;
    }

    public void hundredthirteenqqemtdfe(String travelId) {
        this.travelId = travelId;
    }

    public String getTravelId() {
        return travelId;
    }

    /** Whether the passenger shares their position (see {@link #isLocSwitchOn}). */
    public boolean hundredthirteengwpxe() {
        return isLocSwitchOn();
    }
}
