package com.didi.sdk.foundation.push.didi.listener.broadorder;

/** Push of the broadcast-order flow: the driver did not get the order grabbed (oid, errno, errmsg, the PK reason). */
public abstract class HhOrderStriveFailDiPushListener extends HhJsonDmcPushListener {

    public static final int MSG_TYPE_STRIVE_FAIL = 2103;

    @Override
    public int getDmcType() {
        return MSG_TYPE_STRIVE_FAIL;
    }
}
