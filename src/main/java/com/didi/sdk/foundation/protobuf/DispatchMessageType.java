package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.ProtoEnum;

/** The kinds of message the app sends to the dispatch server over the push channel. */
public enum DispatchMessageType implements ProtoEnum {
    kDispatchMessageTypeDriverFilterOrderReq(0x0201);

    private final int value;

    DispatchMessageType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
