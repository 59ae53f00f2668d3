/*
 * Declares the callback for reporting a changed address and a chosen point of interest, each with
 * its coordinates.
 */
package ns;

import com.didi.common.map.model.LatLng;

public interface PoiCallback extends com.didi.sdk.map.common.base.BaseCallback {
    void onAddressChanged(LatLng latLng, String address);

    void onPoiSelected(String poiName, LatLng latLng, String displayName);
}
