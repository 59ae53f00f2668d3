package com.didi.sdk.map.common.base;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.common.base.model.CommonAddressResult;

/**
 * Stand-in for the map SDK's pin library: what a pin tells its page while it is moved and
 * the address under it is looked up.
 */
public interface PinAddressListener {
    void onAddressResult(CommonAddressResult result);

    void onFetchAddressFailed(LatLng latLng, String operation);

    void onStartDragging();

    void onDestinationLoading(LatLng latLng, String operation);

    void onDestinationAddressChanged(CommonAddressResult result);
}
