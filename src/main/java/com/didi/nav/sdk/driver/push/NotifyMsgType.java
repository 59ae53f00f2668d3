package com.didi.nav.sdk.driver.push;

import com.squareup.wire.ProtoEnum;

/**
 * The kinds of navigation notify message the server pushes to the driver (briralia.BriraLiaManager):
 * a passenger's route to pull (PullNavi), the traffic of the route (PushTraffic).
 */
public enum NotifyMsgType implements ProtoEnum {
    PullNavi(1),
    PushTraffic(2);

    private final int value;

    NotifyMsgType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
