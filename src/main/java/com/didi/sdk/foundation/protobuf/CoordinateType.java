package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.ProtoEnum;

/**
 * The coordinate system of a position, numbered as the location engine numbers its fixes' types
 * (0 WGS84, 1 GCJ02, 2 BD09).
 */
public enum CoordinateType implements ProtoEnum {
    WGS_84(0),
    GCJ_02(1),
    BD_09(2);

    private final int value;

    CoordinateType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
