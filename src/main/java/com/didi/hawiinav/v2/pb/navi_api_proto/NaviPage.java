package com.didi.hawiinav.v2.pb.navi_api_proto;

import com.squareup.wire.ProtoEnum;

/**
 * The navigation page a route request comes from.
 */
public enum NaviPage implements ProtoEnum {
    UnknownPage(0),
    Light(1),
    FullScreen(2),
    RouteView(3);

    private final int value;

    NaviPage(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
