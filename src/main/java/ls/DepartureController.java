/*
 * Declares what a departure controller offers: adding and removing POI callbacks, start and stop,
 * visibility, a source name, fetching an address for a location, a loaded flag, bubble lookup by
 * class and tag, clearing the map and showing a marker.
 */
package ls;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.MarkerInfo;
import com.didi.sdk.map.common.base.bubble.BaseBubble;

import es.LocationInfo;

import ns.PoiCallback;

public abstract interface DepartureController {

    void addPoiCallback(PoiCallback callback);

    void start();

    void stop();

    void removePoiCallback(PoiCallback callback);

    void setVisible(boolean visible);

    void setSourceName(String sourceName);

    void fetchAddress(LocationInfo driverCarInfo);

    boolean isLoaded();

    <T extends BaseBubble> T getBubble(Class<T> bubbleClass, String tag);

    void clearMap();

    void showMarker(LatLng latLng, MarkerInfo markerInfo, boolean isCart, boolean canMove, boolean canLoadingIcon);
}
