package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.ProtoEnum;

/**
 * Why a broadcast order was not shown (or that it was), as the driver's filter report tells the
 * dispatch server.
 */
public enum DriverOrderFilterType implements ProtoEnum {
    DriverOrderFilterType_NewOrder(0),
    DriverOrderFilterType_NewOrderBroadcast(1),
    DriverOrderFilterType_Offline(2),
    DriverOrderFilterType_OnCalling(3),
    DriverOrderFilterType_OnOrderShowing(4),
    DriverOrderFilterType_OnSettingMode(5),
    DriverOrderFilterType_ViewCanNotShowOrder(6),
    DriverOrderFilterType_IsServerCanNotShowOrder(7),
    DriverOrderFilterType_AssignOtherStrived(8);

    private final int value;

    DriverOrderFilterType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
