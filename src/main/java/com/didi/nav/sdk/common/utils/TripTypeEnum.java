package com.didi.nav.sdk.common.utils;

/**
 * The stage of an order's trip a navigation page is for: picking the passenger up or sending the
 * passenger off.
 */
public enum TripTypeEnum {
    PICKUP,
    SENDOFF;

    /** The trip type's code as the arrival report sends it: 0 picking up, 1 sending off. */
    public int getCode() {
        return ordinal();
    }
}
