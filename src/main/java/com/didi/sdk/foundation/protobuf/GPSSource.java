package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.ProtoEnum;

/**
 * Where the driver's current fix came from, as a location report tells the collect server.
 */
public enum GPSSource implements ProtoEnum {
    GPSSourceFromGPSModel(1),
    GPSSourceFromNetwork(2);

    private final int value;

    GPSSource(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
