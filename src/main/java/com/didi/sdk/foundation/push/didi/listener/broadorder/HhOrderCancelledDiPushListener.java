package com.didi.sdk.foundation.push.didi.listener.broadorder;

/** Push of the broadcast-order flow: the passenger cancelled a broadcast order (its oid and the reason). */
public abstract class HhOrderCancelledDiPushListener extends HhJsonDmcPushListener {

    public static final int MSG_TYPE_ORDER_CANCELLED = 2102;

    @Override
    public int getDmcType() {
        return MSG_TYPE_ORDER_CANCELLED;
    }
}
