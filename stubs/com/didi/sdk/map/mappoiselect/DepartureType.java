package com.didi.sdk.map.mappoiselect;

/** Stand-in for the map SDK's departure-pin library: the page a departure pin serves. */
public enum DepartureType {
    DEPARTURE_CONFIRM
}
