package com.didi.sdk.foundation.push.didi.listener;

import androidx.annotation.Nullable;

import com.didi.sdk.foundation.protobuf.DriverMsgPayReq;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.foundation.protobuf.PushMessageType;
import com.didi.sdk.foundation.push.didi.listener.base.AbsNormalDiPushListener;
import com.squareup.wire.Wire;

/**
 * The pay push (an app push message of payload type DriverMsgPayReq, wrapped in a BinaryMsg),
 * handed on the main thread to {@link #onPayPush}.
 */
public abstract class PayDiPushListener extends AbsNormalDiPushListener<DriverMsgPayReq> {

    /** One pay push, with the Wire instance that read it. */
    public abstract void onPayPush(Wire wire, DriverMsgPayReq msg);

    @Override
    public MsgType getMsgCmd() {
        return MsgType.kMsgTypeAppPushMessageReq;
    }

    @Nullable
    @Override
    public PushMessageType getPushMessageType() {
        return PushMessageType.kPushMessageTypeDriverMsgPayReq;
    }

    @Override
    public Class<DriverMsgPayReq> getPayloadClass() {
        return DriverMsgPayReq.class;
    }

    @Override
    public void onPushMessage(Wire wire, DriverMsgPayReq msg) {
        onPayPush(wire, msg);
    }
}
