package com.didi.sdk.business.core.locationreport;

import com.didi.sdk.business.core.broadorder.api.model.FilterOrderI;
import com.didi.sdk.foundation.protobuf.DriverOrderMoneyGetReqV2;

import java.io.Serializable;

/**
 * What one location report carries besides the fix: filled by CollectLocationInfoManager at each
 * tick (order, GPS source, business status, serving state, car level) and by CollectInfoUploadTask
 * from the local tracks (billing, the tracks' request, order status, track id).
 */
public class CollectInfo implements Serializable {

    public transient FilterOrderI mOrder;
    public int gpsSource;
    public int bizStatus;
    public int state;
    public String carLevel;
    public boolean isBilling;
    public transient DriverOrderMoneyGetReqV2 plutus_data;
    public int orderStatus;
    public String trackId;
}
