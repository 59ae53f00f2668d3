package com.didi.sdk.business.core.broadorder.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

import java.io.Serializable;

/** Answer of dOrderCard: the order to show on the speed / serial order card. */
public class NOrderCardResponse extends BaseNetResponse implements Serializable {
    public BroadOrder data;
}
