package com.didi.sdk.foundation.push.didi.listener;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.dpush.AbsPushRcvDataListener;
import com.didi.sdk.dpush.thread.ThreadMode;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.foundation.protobuf.OrderRealtimeFeeReqV2;
import com.didi.sdk.foundation.protobuf.PushMessageType;
import com.didi.sdk.tpush.protobuf.BinaryMsg;
import com.squareup.wire.Wire;

/**
 * The real-time fee push (an app push message of payload type OrderRealtimeFeeReqV2, wrapped in a
 * BinaryMsg) handed on the main thread to {@link #onPush} as the fee message. Registered through
 * PushProxy.addDataListener.
 */
public abstract class OrderFeeDiPushListener extends AbsPushRcvDataListener {

    protected final Wire wire = new Wire();

    public OrderFeeDiPushListener() {
        super(MsgType.kMsgTypeAppPushMessageReq.getValue(),
                PushMessageType.kPushMessageTypeOrderRealtimeFeeReqV2.getValue(), ThreadMode.MAIN);
    }

    /** One fee message, with the Wire instance that read it. */
    public abstract void onPush(Wire wire, OrderRealtimeFeeReqV2 msg);

    @Override
    public void onReceive(byte[] data) {
        if (data == null) {
            return;
        }
        OrderRealtimeFeeReqV2 msg;
        try {
            BinaryMsg binary = wire.parseFrom(data, BinaryMsg.class);
            msg = wire.parseFrom(binary.payload.toByteArray(), OrderRealtimeFeeReqV2.class);
        } catch (Exception e) {
            AppLogger.getLogger().error("OrderFeeDiPushListener -> failed to read the fee push. ", e);
            return;
        }
        onPush(wire, msg);
    }
}
