/*
 * Protobuf enum of a fix's origin; getValue returns the wire number: 0 for Unknown, 1 for GPS, 2
 * for Network.
 */
package com.didi.nav.sdk.driver.psglocation.pb;

import com.squareup.wire.ProtoEnum;

/** Where a passenger's reported fix came from. */
public enum LocationSource implements ProtoEnum {
    Unknown(0),
    GPS(1),
    Network(2);

    private final int value;

    LocationSource(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
