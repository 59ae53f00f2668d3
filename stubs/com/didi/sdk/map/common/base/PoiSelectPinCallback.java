package com.didi.sdk.map.common.base;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.common.base.model.CommonAddressResult;

/**
 * Stand-in for the map SDK's pin library: the POI select pages' form of the pin's events.
 * The pin's own events arrive as a PinAddressListener's and are told here in this form.
 */
public interface PoiSelectPinCallback extends PinAddressListener {
    void onPinChanged(LatLng pinLocation, String coordinateType);

    void onFetchAddressStart();

    void onAddressSuccess(CommonAddressResult result);

    void onAddressReceived(CommonAddressResult result);

    @Override
    default void onAddressResult(CommonAddressResult result) {
        onAddressReceived(result);
    }

    @Override
    default void onStartDragging() {
    }

    @Override
    default void onDestinationLoading(LatLng latLng, String operation) {
        onPinChanged(latLng, "gcj02");
        onFetchAddressStart();
    }

    @Override
    default void onDestinationAddressChanged(CommonAddressResult result) {
        onAddressSuccess(result);
    }
}
