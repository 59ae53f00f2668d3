package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.ProtoEnum;

/**
 * The payload types of app push messages ({@link MsgType#kMsgTypeAppPushMessageReq}): the unified
 * (DMC) message, whose payload is the message as JSON, the common message, the back-end reply, and
 * the real-time fee of an order in trip (an {@link OrderRealtimeFeeReqV2}) and an order's payment (a
 * {@link DriverMsgPayReq}).
 */
public enum PushMessageType implements ProtoEnum {
    kPushMessageTypeUnifyReq(0x0001),
    kPushMessageTypeCommonMsgReq(0x0002),
    kPushMessageTypeTransBackendRsp(0x0003),
    kPushMessageTypeOrderRealtimeFeeReqV2(0x0004),
    /** An order's passenger paid (a {@link DriverMsgPayReq}). */
    kPushMessageTypeDriverMsgPayReq(0x0005);

    private final int value;

    PushMessageType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
