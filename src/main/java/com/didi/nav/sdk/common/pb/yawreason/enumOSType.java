package com.didi.nav.sdk.common.pb.yawreason;

import com.squareup.wire.ProtoEnum;

/** The visitor's operating system in the yaw-reason report. */
public enum enumOSType implements ProtoEnum {
    Android(0);

    private final int value;

    enumOSType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
