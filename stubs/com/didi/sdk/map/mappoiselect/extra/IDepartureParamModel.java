package com.didi.sdk.map.mappoiselect.extra;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.sdk.map.mappoiselect.DepartureType;
import com.sdk.poibase.model.RpcPoi;

/**
 * Stand-in for the map SDK's departure-pin library: what the pin's page hands the library
 * (the map, the user, the product, the start and end places) for its start-point requests.
 */
public interface IDepartureParamModel {
    DepartureType getDepartureType();

    boolean isConfirmMode();

    int getAccessKeyId();

    String getMapVendorName();

    Context getContext();

    Map getMap();

    String getPassengerId();

    String getToken();

    boolean isGlobalRequest();

    int getProductId();

    String getAccKey();

    String getPhone();

    RpcPoi getStartPoi();

    RpcPoi getEndPoi();

    long getCurrentTime();
}
