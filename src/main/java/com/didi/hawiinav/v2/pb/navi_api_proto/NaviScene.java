/*
 * Lists the eight scenes a route request may name, each bound to a fixed wire number from 0 to 7
 * that getValue returns for encoding.
 */
package com.didi.hawiinav.v2.pb.navi_api_proto;

import com.squareup.wire.ProtoEnum;

/**
 * The navigation scene a route request comes from.
 */
public enum NaviScene implements ProtoEnum {
    Unknown(0),
    Hotnavi(1),
    Aftermarket(2),
    HomepageDispatch(3),
    Intervene(4),
    Xversion(5),
    Selfnavi(6),
    PsgSelfnavi(7);

    private final int value;

    NaviScene(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
