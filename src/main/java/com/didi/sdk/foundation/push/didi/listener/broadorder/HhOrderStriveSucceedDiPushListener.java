package com.didi.sdk.foundation.push.didi.listener.broadorder;

/** Push of the broadcast-order flow: the driver got the order grabbed (its oid). */
public abstract class HhOrderStriveSucceedDiPushListener extends HhJsonDmcPushListener {

    public static final int MSG_TYPE_STRIVE_SUCCEED = 2104;

    @Override
    public int getDmcType() {
        return MSG_TYPE_STRIVE_SUCCEED;
    }
}
