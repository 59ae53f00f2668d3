package com.didi.sdk.map.mappoiselect;

import com.didi.sdk.map.mappoiselect.model.DepartureAddress;

/**
 * Stand-in for the map SDK's departure-pin library: the pick-up address the departure pin
 * last reported, kept for the cards that ask for it later, and that pin, which is asked again on a refresh.
 */
public class DepartureLocator {
    private static final DepartureLocator INSTANCE = new DepartureLocator();
    private volatile DepartureAddress departureAddress;
    private volatile DepartureController controller;

    public static DepartureLocator getInstance() {
        return INSTANCE;
    }

    public DepartureAddress getDepartureAddress() {
        return departureAddress;
    }

    void setDepartureAddress(DepartureAddress departureAddress, DepartureController controller) {
        this.departureAddress = departureAddress;
        this.controller = controller;
    }

    public void refreshDeparture() {
        DepartureController current = controller;
        if (current != null) {
            current.refresh();
        }
    }
}
