package com.didi.sdk.foundation.push.didi.listener.broadorder;

/** Push of the broadcast-order flow: a new broadcast order (the order as JSON). */
public abstract class HhBroadOrderDiPushListener extends HhJsonDmcPushListener {

    public static final int MSG_TYPE_NEW_ORDER = 2101;

    @Override
    public int getDmcType() {
        return MSG_TYPE_NEW_ORDER;
    }
}
