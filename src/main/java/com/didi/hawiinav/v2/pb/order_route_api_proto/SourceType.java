package com.didi.hawiinav.v2.pb.order_route_api_proto;

import com.squareup.wire.ProtoEnum;

/** The business an order-route request comes from, as the route server's protocol numbers it. */
public enum SourceType implements ProtoEnum {
    SourceTypeDefault(0),
    SourceTypeHxz(1),
    SourceTypeHonghu(2),
    SourceTypeTripcloud(3),
    SouceTypeKeQi(4);

    private final int value;

    SourceType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
