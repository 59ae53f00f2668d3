package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.ProtoEnum;

/**
 * How a track point was located: by satellite, by network, or another way.
 */
public enum LocationType implements ProtoEnum {
    LOC_GPS(0),
    LOC_NET(1),
    LOC_OTHER(2);

    private final int value;

    LocationType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
